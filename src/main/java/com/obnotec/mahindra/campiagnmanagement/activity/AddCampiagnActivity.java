/*
 * Lets a user add one day to an existing campaign. It fills linked state, area, dealer and
 * district spinners from the local database, and collects the day's date, name, status, remarks,
 * tehsil text and up to three test-drive model slots. On a button press the date is checked
 * against the campaign's start and end and its existing days, then the form is checked by validate
 * or validateHold, and a confirmation dialog is shown. Confirming first logs in again with the
 * stored credentials, and only a "Success" reply leads to sendUpdateCampiagnReq. Spinner listeners
 * share first-call flags, and addModelCount decides which model rows are shown, checked and sent.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obnotec.mahindra.campiagnmanagement.POJO.LocationMasterList;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.UpdateCampaignDetails;
import com.obnotec.mahindra.campiagnmanagement.util.TimerHelper;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCampiagnActivity extends AppCompatActivity {

    /**
     * Opened in initWidget to fill the model spinner and closed right after. The location spinner
     * listeners use a separate local helper declared later in initWidget, not this field.
     */
    DBHelper dbHelper;

    private static String Statecode = null;
    /**
     * Static, so the value carries over from one instance of this activity to the next in the same
     * process. It is read from the "Users" preference in onCreate and sent as UserID in the login
     * request.
     */
    private static String uniqueid;
    /**
     * Decoded password, set by convertStringToDecodedForm and sent with uniqueid when the user
     * confirms the new day. It is static like uniqueid.
     */
    private static String strpassword;
    private static String CampStartDate = "";
    /**
     * Campaign id from the "campaign_id" intent extra. It is sent as campaignid in both the ACTIVE
     * and the non-ACTIVE request.
     */
    private static String campiagn_Id = "";
    /**
     * Filled in onCreate from the state code stored in the Create_Campiagn table.
     */
    private static String State_Code = "";
    /**
     * Read from preferences in onCreate and tested in onBackPressed.
     */
    private static String CampUpdatedDate= "";
    /**
     * Today's date as dd/MM/yyyy, refreshed on each press of the update button.
     */
    private static String current_date = "";
    /**
     * Entries for the state spinner: index 0 is always "--SELECT--", followed by at most two
     * states taken from the intent extra.
     */
    ArrayList<String> State_array_list = new ArrayList<String>();
    /**
     * Area rows for the selected state. They are rebuilt by the initial fill in initWidget and
     * again by the state listener.
     */
    ArrayList<LocationMasterList> AreaLists = new ArrayList<LocationMasterList>();
    /**
     * Dealer rows for the selected area. Each row's code becomes the "(CODE)" suffix of its dealer
     * label.
     */
    ArrayList<LocationMasterList> DealerLists = new ArrayList<LocationMasterList>();
    /**
     * District rows for the selected dealer, loaded by the dealer listener.
     */
    ArrayList<LocationMasterList> DistrictLists = new ArrayList<LocationMasterList>();
    /**
     * Tehsil rows loaded by the district listener. The tehsil value that is sent comes from the
     * m_edtMandal text, not from these rows.
     */
    ArrayList<LocationMasterList> TehsilLists = new ArrayList<LocationMasterList>();
    /**
     * Display lists built alongside the row lists. Position 0 holds "--SELECT--" and row i sits at
     * position i + 1, so spinner position p maps to row p - 1.
     */
    ArrayList<String> area_array_list ;
    ArrayList<String> dealer_array_list ;
    ArrayList<String> tehsil_array_list ;
    ArrayList<String> district_array_list;
    private ArrayAdapter<String> stateAdapter;
    private ArrayAdapter<String> areaAdapter;
    private ArrayAdapter<String> DealerAdapter;
    private ArrayAdapter<String> DistrictAdapter;
    private ArrayAdapter<String> tehshilAdapter;
    private ArrayAdapter<String> campiagnStatuAdapter;
    private Spinner m_edtState;
    private Spinner m_edtArea;
    private Spinner m_edtDealer;
    private Spinner m_edtDistrict;
    private Spinner m_edtCampaignStatus;
    private EditText m_edtRemarks;
    /**
     * Free-text tehsil field. Its trimmed text, not a looked-up code, is what validate checks and
     * what is sent as tehsil.
     */
    private EditText m_edtMandal;
    private Context m_context;
    private UpdateCampiagnAsyncTask m_UpdateCampiagnAsyncTask;
    private LoginAsyncTask m_asyncTask;
    private Button m_btnUpdateCampaign=null;
    /**
     * Copies of the spinner and text values taken by validate, which is the only method that reads
     * them.
     */
    private String m_strState = "";
    private String m_strArea = "";
    private String m_strDealer = "";
    private String m_strDistrict = "";
    private String m_strTehshil = "";
    private String m_strCampign = "";
    private String m_strRemarks = "";
    /**
     * Separator for the comma-separated "state" intent extra.
     */
    String stateDelimiter = ",";
    /**
     * Set to 1 by the update button when the chosen date equals a day already in
     * CampaignDetailsActivity.dayList. It is reset to 0 before each scan.
     */
    int datePresentFlag = 0;
    /**
     * Campaign start and end, parsed as MM/dd/yyyy on each button press. Because they are fields,
     * a failed parse leaves the values from the last successful press, or null if no press has
     * parsed them yet.
     */
    Date m_startDt = null;
    Date m_endDt = null;
    /**
     * Raw intent extras: the states are comma-separated and both dates are MM/dd/yyyy.
     */
    String campaignstates,campaignStartDate,campaignEndDate;
    /**
     * Dealer label split at "(", kept as a field by the dealer listener.
     */
    String []arNameCode;
    private List<UpdateCampaignDetails> UpdateCampiagnInfo = new ArrayList<UpdateCampaignDetails>();


    /**
     * Assigned in onCreate before createCutomActionBarTitle, which works through this field.
     */
    private ActionBar actionBar = null;
    private static String userid;
    /**
     * First-call guards for the state, area, dealer and district spinners. Each listener ignores
     * its first onItemSelected call and only sets its flag. After that, every selection rebuilds
     * the list of the next level down.
     */
    private boolean flag = false;
    private boolean areaflag = false;
    private boolean dealerflag = false;
    private boolean districtflag = false;
    /**
     * Rows of State_Master. An empty list at startup means local data has not been synced, and the
     * form is not built.
     */
    ArrayList<String> arrStateName=new ArrayList<String>();
    ArrayList<String> arrCategoryName=new ArrayList<String>();


    /**
     * Optional photo bytes. Each non-null array is Base64-encoded into image1 to image4 of an
     * ACTIVE request; otherwise an empty string is sent.
     */
    byte[] byteFirstPictureArray;
    byte[] byteSecondPictureArray;
    byte[] byteThirdPictureArray;
    byte[] byteFourPictureArray;


    /**
     * Its text is sent as DayName in the update request.
     */
    EditText edtDayName;
    /**
     * Shows the chosen date and is also a tap target for the date picker. The update button later
     * parses its text as dd/MM/yyyy.
     */
    TextView edtDayDate;
    ImageView iv_calender;

    /**
     * States split from the extra. The field is set back to null once the state spinner has been
     * filled.
     */
    String[] stateArray;

    /**
     * Rows for test-drive models one to three, shown according to addModelCount.
     */
    LinearLayout modelDetailOne, modelDetailTwo, modelDetailThree;
    Spinner modelSelectOne, modelSelectTwo, modelSelectThree;

    // Test drive availability
    Spinner m_edtTestDrive;
    private ArrayAdapter<String> testDriveAdapter;

    /**
     * Buttons that show the next model row or hide the highest visible one.
     */
    ImageButton btnAddMoreModel, deleteMoreModel;

    LinearLayout addMoreModel;

    /**
     * Model-name adapter shared by all model rows: set on row one in initWidget and on rows two
     * and three when they are first shown.
     */
    private ArrayAdapter<String> adapter;
    /**
     * From and to times for each model row, shown as hh:mm AM/PM.
     */
    TextView fromTimeOne, toTimeOne, fromTimeTwo, toTimeTwo, fromTimeThree, toTimeThree;

    SharedPreferences.Editor editor;

    /**
     * Sections that are hidden for HOLD and TRANSIT status and shown for every other status.
     */
    LinearLayout llState, llArea, llDealer, llDistrict, llTehsil, llTestDrive;

    /**
     * Number of visible model rows: 0 while test drive is not "Yes", otherwise 1 to 3. validate
     * and sendUpdateCampiagnReq use it to decide which rows to check and send.
     */
    int addModelCount = 0;

    /**
     * The CAMPIAGN_MANAGEMENT preferences. They are read in onCreate and written with the tractor
     * choices and with the returned day id.
     */
    SharedPreferences sp1;

    File destination;

    /**
     * Registers an existing JPEG file with the media store so that gallery apps can list it. The
     * new row records the file path, the jpeg MIME type and the current time as the time taken.
     * The Uri returned by insert is discarded.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Stores the value under "CampUpdatedDate", the key onCreate reads into CampUpdatedDate.
     * commit writes synchronously on the calling thread.
     */
    private void saveUpdateCampDate( String CampUpdated ) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        //Creating editor to store values to shared preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //Adding values to editor
        editor.putString("CampUpdatedDate", CampUpdated);
        //Saving values to editor
        editor.commit();
    }

    /**
     * Stores the "flag" preference. handleUpdateCampiagnResponse sets it to "1" after a day is
     * added.
     */
    private void setFlagCampDate(String updateFlag) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        //Creating editor to store values to shared preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //Adding values to editor
        editor.putString("flag", updateFlag);
        //Saving values to editor
        editor.commit();
    }

    /**
     * Decodes the stored Base64 password to a UTF-8 string and also writes the result to the
     * static strpassword. If decoding throws, strpassword keeps its earlier value, which is null
     * the first time.
     */
    private String convertStringToDecodedForm(String Pass)
    {
        try{
            byte[] data = Base64.decode(Pass, Base64.DEFAULT);
            strpassword = new String(data, "UTF-8");
        }catch (Exception e){
            String mesg=e.getMessage().toString();
        }
        return strpassword;
    }

    /**
     * Builds the login body {UserID, Password} and runs LoginAsyncTask with request type "normal".
     * The type matters: LoginAsyncTask shows its progress dialog only for "normal" and calls
     * m_asyncCallBack only while that dialog is showing. With any other type, handleLoginResponse
     * would never be reached.
     */
    public void sendAuthenticationReq(String name,  String pass) {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        m_asyncTask = new LoginAsyncTask(this.m_asyncCallBack, this.m_context, "Authenticating", "normal", jsonObj);
        m_asyncTask.execute("https://campaign-api.example/ws/CampMang.svc/Authentication");
    }
    /**
     * Runs on the UI thread after the login POST. A null response means the request threw or the
     * body was empty. Both null and empty show the unable-to-connect message instead of being
     * parsed.
     */
    LoginAsyncTaskCallback m_asyncCallBack = new LoginAsyncTaskCallback() {

        public void onAsyncTaskComplete(String response) {
              if ((response != null) && (response.length() > 0)) {

                    handleLoginResponse(response);

            } else {
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };


    /**
     * Shows a message whose OK button opens LoginActivity and finishes this screen. It is used
     * when the login reply is not "Success".
     */
    private void showLoginAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {

                Intent mainIntent = new Intent(AddCampiagnActivity.this, LoginActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AddCampiagnActivity.this.startActivity(mainIntent);
                finish();

            }

            @Override
            public void onAlertYESClick() {
            }
            @Override
            public void onAlertNOClick() {
            }
        };
        BaseActivity.showInfo(message, cb, this);

    }

    /**
     * Second step after the user confirms. On a "Success" login reply it turns the form into
     * request values and calls sendUpdateCampiagnReq. For ACTIVE status it resolves state, area,
     * dealer and district to codes. For any other status it sends blanks and tractor "No". Any
     * exception, such as a reply without AuthenticationResult, ends in the "Unable to add Day"
     * alert.
     */
    private void handleLoginResponse(String response) {
        try {

            JSONObject  obj = new JSONObject(response);
            // A missing AuthenticationResult or StatusMessage throws JSONException, which the
            // outer catch turns into an alert.
            JSONObject  objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
            String message = objAuthenticationResult.getString("StatusMessage");
            DBHelper helper = new DBHelper(this);
            helper.createDatabase();

            // Compared ignoring case, so "SUCCESS" also passes.
            if( message.equalsIgnoreCase("Success")) {

                if(m_edtCampaignStatus.getSelectedItem().toString().equals("ACTIVE")) {

                    DBHelper dbHelper = new DBHelper(this);
                    dbHelper.createDatabase();

                    // get code from names in Spinners
                    String Dealer = m_edtDealer.getSelectedItem().toString().trim();
                        // Dealer labels are built by the area listener as "Name (CODE)", and
                        // splitting at "(" and then at ")" recovers CODE. Example: "Name (D12)"
                        // splits into ["Name ", "D12)"] and then gives "D12". A label without "(",
                        // such as "--SELECT--", leaves DealerCode empty.
                        String delimiter = "\\(";
                        String []arNameCode = Dealer.split(delimiter);
                        String delimitercode = "\\)";
                    String DealerCode = "";
                    if (arNameCode.length > 1) {
                        DealerCode = arNameCode[1].toString().split(delimitercode)[0].toString().trim();
                    }

                    // The area code is looked up by the displayed area name. The district lookup
                    // below takes the dealer code as well as the district name.
                    String AreaCode = dbHelper.getCodeFromNameLocationMaster("Area_Master",
                            "Area_Name", m_edtArea.getSelectedItem().toString());


                    String DistrictCode =  dbHelper.getDisterictCodeFromName("District_Master",
                            m_edtDistrict.getSelectedItem().toString(), DealerCode);

                    // Tehsil is sent exactly as typed in m_edtMandal, not as a code.
                    String TehsilCode = m_edtMandal.getEditableText().toString();

                    // The state name is upper-cased before the State_Master lookup, as the spinner
                    // listeners also do.
                    String scode = m_edtState.getSelectedItem().toString().trim().toUpperCase();

                    String testTractorAvailable = m_edtTestDrive.getSelectedItem().toString().trim();
                    // The placeholder becomes an empty string. For ACTIVE status, validate has
                    // already required a real choice.
                    if(testTractorAvailable.equals("--SELECT--")){
                        testTractorAvailable="";
                    }


                    scode = dbHelper.getCodeFromName("State_Master", scode);

                    // Photos are optional: a null byte array becomes an empty image string.
                    String image1 = "";
                    if( byteFirstPictureArray != null ) {
                        image1 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteFirstPictureArray);
                    }

                    String image2 = "";
                    if( byteSecondPictureArray != null ) {
                        image2 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteSecondPictureArray);
                    }

                    String image3 = "";
                    if( byteThirdPictureArray != null ) {
                        image3 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteThirdPictureArray);
                    }

                    String image4 = "";
                    if( byteFourPictureArray != null ) {
                        image4 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteFourPictureArray);
                    }

                    // Sent as createddate, in the format shown in edtDayDate.
                    String dayDate = edtDayDate.getText().toString().trim();

                    sendUpdateCampiagnReq(scode, AreaCode, DealerCode, DistrictCode, TehsilCode,
                            m_edtCampaignStatus.getSelectedItem().toString().trim(), campiagn_Id,
                            m_edtRemarks.getText().toString(), image1, image2, image3, image4,
                            userid, dayDate, testTractorAvailable);
                } else {

                    // Non-ACTIVE days carry only status, campaign id, remarks, user id, date and
                    // day name. Tractor "No" makes sendUpdateCampiagnReq add a single model entry
                    // with empty fields.
                    String dayDate = edtDayDate.getText().toString().trim();

                    sendUpdateCampiagnReq("","",
                            "", "", "", m_edtCampaignStatus.getSelectedItem().toString().trim(),
                            campiagn_Id, m_edtRemarks.getText().toString(), "", "", "" , "",
                            userid, dayDate, "No");
                }
              }
            else{
                // A failed login sends the user to the login screen once they press OK.
                showLoginAlertBoxCallBack("Unable to Login check with administrator");

            }


        } catch (Exception e) {
            e.printStackTrace();
            showAlertBoxCallBack("Unable to add Day");
        }
    }


    /**
     * Receives the first line of the login reply, or null if the request failed.
     */
    public interface LoginAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    /**
     * Posts a JSON body to the URL passed to execute and keeps the first line of the reply. It
     * always returns true, so a failure shows only as a null m_response.
     */
    public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Created in onPreExecute but shown only for "normal" requests.
         */
        public ProgressDialog dialog;
        private Context m_context;
        private String m_response;
        String m_reqType = "";

        private String m_dialogMessage;
        private JSONObject jsonobj = null;
        private LoginAsyncTaskCallback myAsyncTaskCallback;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            this.m_reqType = reqType;
            this.myAsyncTaskCallback = asyncCallback;
            this.m_context = context;
            this.m_dialogMessage = message;
            this.jsonobj = jsonObject;
        }

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (this.m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(this.m_dialogMessage);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                myAsyncTaskCallback.onAsyncTaskComplete(m_response);
            }
        }

        @Override
        protected Boolean doInBackground(String... args) {

            String url = args[0];
            Log.e("Message",url);
            HttpClient client = null;

            try {
                client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Only the first line is kept, so a reply with several lines is cut at the first
                // line break. An empty body makes readLine return null.
                m_response = reader.readLine();
                Log.e("Response","Value "+m_response);

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();

            }
            // Returns true even after an exception; callers look at m_response instead.
            return true;
        }
    }


    /**
     * Order matters here. The action bar is fetched before createCutomActionBarTitle uses it, and
     * the credentials are read before anything can be sent. setContentView comes before the
     * findViewById calls in initWidget, and m_context is set before showSyncAlertBoxCallBack uses
     * it. If State_Master has no rows, the sync prompt appears and initWidget never runs, so no
     * form widget is bound.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        createCutomActionBarTitle("Add Campaign");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
        sp1 = this.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        // Stored user name, user id and Base64 password; a missing key gives null.
        uniqueid = sp1.getString("Users", null);
        userid = sp1.getString("UserId", null);
        String strpass = sp1.getString("Password", null);
        strpassword=convertStringToDecodedForm(strpass);
        SharedPreferences prefs = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        CampUpdatedDate = prefs.getString("CampUpdatedDate", null);
        setContentView(R.layout.updatecampaign);
        DBHelper mDbHelper = new DBHelper(this);
        mDbHelper.createDatabase();
        m_context = this;
        // Check for Sync Request for Campaigns only
        try {
            // If the query throws, arrStateName stays the empty list it started as, and the sync
            // prompt below is shown.
            arrStateName = mDbHelper.getNamesFromDBNew("State_Master");
        }catch (Exception ex){
            String error=ex.getMessage();
        }

        // check if records available in State master table, else request for Sync
        if(arrStateName != null && arrStateName.size() == 0){
            showSyncAlertBoxCallBack("Please sync first");
        }else {
            UpdateCampiagnInfo = mDbHelper.getLastRecordUpdateCampaignDetails();

            // get Statecode in DB
            State_Code = mDbHelper.getStateCodeFromTable("Create_Campiagn");

            String s = State_Code;
            String delimiter = ";";
            String[] temp;

            temp = s.split(delimiter);

            // Fresh display lists are created before initWidget attaches the listeners that
            // rebuild them.
            area_array_list = new ArrayList<String>();
            dealer_array_list = new ArrayList<String>();
            tehsil_array_list = new ArrayList<String>();
            district_array_list = new ArrayList<String>();
            initWidget();

        }
    }

    /**
     * Replaces the default title with the custom_action_bar layout. Text alignment is set only on
     * API 17 and above, where setTextAlignment exists.
     */
    public void createCutomActionBarTitle(String title) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }
    /**
     * Binds every widget, reads the campaign extras and attaches all listeners. Listener bodies
     * run only after this method has returned, so they can use widgets bound further down, such as
     * edtDayDate in the calendar icon listener.
     */
    private void initWidget() {
        m_context = this;
        m_edtState = (Spinner) findViewById(R.id.edtState);
        m_edtArea = (Spinner) findViewById(R.id.edtArea);
        m_edtDealer = (Spinner) findViewById(R.id.edtDealer);
        m_edtDistrict = (Spinner) findViewById(R.id.edtDistrict);
        m_edtMandal = (EditText) findViewById(R.id.edtMandal);
        m_edtCampaignStatus = (Spinner) findViewById(R.id.edtCampiagnStatus);
        m_edtRemarks = (EditText) findViewById(R.id.edtremarks);
        m_btnUpdateCampaign = (Button) findViewById(R.id.btnUpdateCampaign);


        m_edtTestDrive = (Spinner) findViewById(R.id.edtTestDrive);
        modelSelectOne = (Spinner) findViewById(R.id.testdrive_model_1);
        modelSelectTwo = (Spinner) findViewById(R.id.testdrive_model_2);
        modelSelectThree = (Spinner) findViewById(R.id.testdrive_model_3);

        modelDetailOne = (LinearLayout) findViewById(R.id.model_detail_one);
        modelDetailTwo = (LinearLayout) findViewById(R.id.model_detail_two);
        modelDetailThree = (LinearLayout) findViewById(R.id.model_detail_three);
        addMoreModel = (LinearLayout) findViewById(R.id.add_more_model);


        fromTimeOne = (TextView) findViewById(R.id.edt_model_from_time_1);
        toTimeOne = (TextView) findViewById(R.id.edt_model_to_time_1);

        fromTimeTwo = (TextView) findViewById(R.id.edt_model_from_time_2);
        toTimeTwo = (TextView) findViewById(R.id.edt_model_to_time_2);

        fromTimeThree = (TextView) findViewById(R.id.edt_model_from_time_3);
        toTimeThree = (TextView) findViewById(R.id.edt_model_to_time_3);

        llState = (LinearLayout) findViewById(R.id.ll_state);
        llArea = (LinearLayout) findViewById(R.id.ll_area);
        llDealer = (LinearLayout) findViewById(R.id.ll_dealer);
        llDistrict = (LinearLayout) findViewById(R.id.ll_district);
        llTehsil = (LinearLayout) findViewById(R.id.ll_tehsil);
        llTestDrive = (LinearLayout) findViewById(R.id.ll_test_drive);

        // Extras from the caller. "state" holds comma-separated names, "start_date" and "end_date"
        // are MM/dd/yyyy (the update button parses them that way), and "campaign_id" is sent with
        // the day.
        campaignstates = getIntent().getStringExtra("state");
        campaignStartDate = getIntent().getStringExtra("start_date");
        campaignEndDate = getIntent().getStringExtra("end_date");
        campiagn_Id = getIntent().getStringExtra("campaign_id");

        edtDayName = (EditText) findViewById(R.id.edt_day_name);

        iv_calender = (ImageView) findViewById(R.id.img_date);

        // Opens a date picker at today's date. onDateSet gets a zero-based month, hence
        // monthOfYear + 1: day 5 with month index 2 gives "5/3/" plus the year.
        // TimerHelper.getFormatedDate then reformats that text for display.
        iv_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftKeyboard(v);

                Calendar myCalendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        edtDayDate.setText(TimerHelper.getFormatedDate(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddCampiagnActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DATE));
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -7);
                // Shows only the spinner fields of the picker, without the calendar view.
                datePickerDialog.getDatePicker().setCalendarViewShown(false);

                datePickerDialog.show();


            }
        });


        edtDayDate = (TextView) findViewById(R.id.edt_day_date);

        // Tapping the date text opens the same picker as the calendar icon.
        edtDayDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftKeyboard(v);

                Calendar myCalendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        edtDayDate.setText(TimerHelper.getFormatedDate(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddCampiagnActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DATE));
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -7);
                datePickerDialog.getDatePicker().setCalendarViewShown(false);

                datePickerDialog.show();


            }
        });

        btnAddMoreModel = (ImageButton) findViewById(R.id.btn_add_more_model);
        deleteMoreModel = (ImageButton) findViewById(R.id.btn_delete_more_model);

        // Gives the state spinner the initial focus, so focus does not start in a text field.
        m_edtState.setFocusable(true);
        m_edtState.setFocusableInTouchMode(true);
        m_edtState.requestFocus();

        // One Calendar shared by all six time pickers. Each listener writes the picked hour and
        // minute into it, and each picker opens at those values, so a new picker starts at the
        // last time picked in any field.
        final Calendar calendar = Calendar.getInstance();

        // The from-times start at the current time, so their length checks in validate pass
        // without a pick. This class does not prefill the to-times.
        final String currentTime12Hrs = Utils.getCurrentTime12Hrs();

        fromTimeOne.setText(currentTime12Hrs);
        fromTimeTwo.setText(currentTime12Hrs);
        fromTimeThree.setText(currentTime12Hrs);

        // Formats the pick as a 12-hour hh:mm AM/PM string. Calendar.HOUR is 0 at midnight and at
        // noon, shown as 12, and single digits get a leading zero. Example: 14:05 gives HOUR 2 and
        // PM, so "02:05 PM"; 00:07 gives "12:07 AM".
        TimePickerDialog.OnTimeSetListener onStartTimeListenerfromone = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String am_pm = "";

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                String strHrsToShow, strMinute;
                if (calendar.get(Calendar.HOUR) == 0) {
                    strHrsToShow = "12";
                } else {
                    strHrsToShow = "" + calendar.get(Calendar.HOUR);
                }
                strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

                if (strHrsToShow.length() == 1) {
                    strHrsToShow = "0" + strHrsToShow;
                }

                if (strMinute.length() == 1) {
                    strMinute = "0" + strMinute;
                }

                fromTimeOne.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

            }

        };

        // Same 12-hour formatting, written to toTimeOne.
        TimePickerDialog.OnTimeSetListener onStartTimeListenerToOne = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String am_pm = "";

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                String strHrsToShow, strMinute;
                if (calendar.get(Calendar.HOUR) == 0) {
                    strHrsToShow = "12";
                } else {
                    strHrsToShow = "" + calendar.get(Calendar.HOUR);
                }
                strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

                if (strHrsToShow.length() == 1) {
                    strHrsToShow = "0" + strHrsToShow;
                }

                if (strMinute.length() == 1) {
                    strMinute = "0" + strMinute;
                }

                toTimeOne.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

            }

        };


        // Same 12-hour formatting, written to fromTimeTwo.
        TimePickerDialog.OnTimeSetListener onStartTimeListenerFromTwo = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String am_pm = "";

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                String strHrsToShow, strMinute;
                if (calendar.get(Calendar.HOUR) == 0) {
                    strHrsToShow = "12";
                } else {
                    strHrsToShow = "" + calendar.get(Calendar.HOUR);
                }
                strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

                if (strHrsToShow.length() == 1) {
                    strHrsToShow = "0" + strHrsToShow;
                }

                if (strMinute.length() == 1) {
                    strMinute = "0" + strMinute;
                }

                fromTimeTwo.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

            }

        };

        // Same 12-hour formatting, written to toTimeTwo.
        TimePickerDialog.OnTimeSetListener onStartTimeListenerToTwo = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String am_pm = "";

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                String strHrsToShow, strMinute;
                if (calendar.get(Calendar.HOUR) == 0) {
                    strHrsToShow = "12";
                } else {
                    strHrsToShow = "" + calendar.get(Calendar.HOUR);
                }
                strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

                if (strHrsToShow.length() == 1) {
                    strHrsToShow = "0" + strHrsToShow;
                }

                if (strMinute.length() == 1) {
                    strMinute = "0" + strMinute;
                }

                toTimeTwo.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

            }

        };

        // Same 12-hour formatting, written to fromTimeThree.
        TimePickerDialog.OnTimeSetListener onStartTimeListenerFromThree = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String am_pm = "";

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                String strHrsToShow, strMinute;
                if (calendar.get(Calendar.HOUR) == 0) {
                    strHrsToShow = "12";
                } else {
                    strHrsToShow = "" + calendar.get(Calendar.HOUR);
                }
                strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

                if (strHrsToShow.length() == 1) {
                    strHrsToShow = "0" + strHrsToShow;
                }

                if (strMinute.length() == 1) {
                    strMinute = "0" + strMinute;
                }

                fromTimeThree.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

            }

        };

        // Same 12-hour formatting, written to toTimeThree.
        TimePickerDialog.OnTimeSetListener onStartTimeListenerToThree = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String am_pm = "";

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    am_pm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    am_pm = "PM";

                String strHrsToShow, strMinute;
                if (calendar.get(Calendar.HOUR) == 0) {
                    strHrsToShow = "12";
                } else {
                    strHrsToShow = "" + calendar.get(Calendar.HOUR);
                }
                strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

                if (strHrsToShow.length() == 1) {
                    strHrsToShow = "0" + strHrsToShow;
                }

                if (strMinute.length() == 1) {
                    strMinute = "0" + strMinute;
                }

                toTimeThree.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

            }

        };

        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
        String dateString = sdf.format(date);

        // false puts the picker in 12-hour mode. It opens at the hour and minute held in the
        // shared calendar.
        fromTimeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddCampiagnActivity.this, onStartTimeListenerfromone, calendar
                        .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();


            }
        });

        toTimeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddCampiagnActivity.this, onStartTimeListenerToOne, calendar
                        .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();

            }
        });

        fromTimeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddCampiagnActivity.this, onStartTimeListenerFromTwo, calendar
                        .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();

            }
        });

        toTimeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddCampiagnActivity.this, onStartTimeListenerToTwo, calendar
                        .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();

            }
        });

        fromTimeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddCampiagnActivity.this, onStartTimeListenerFromThree, calendar
                        .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();

            }
        });

        toTimeThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddCampiagnActivity.this, onStartTimeListenerToThree, calendar
                        .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();

            }
        });


        // Get data from DB to set in Model Select Spinner
        dbHelper = new DBHelper(this);
        // Model names come from the category master and are sorted, so every model row lists them
        // in the same order. The helper is closed once the adapter holds the list.
        dbHelper.createDatabase();
        dbHelper.open();
        ArrayList modelList = dbHelper.getCategoryMasterModel();
        Collections.sort(modelList);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, modelList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelSelectOne.setAdapter(adapter);
        dbHelper.close();


        // Moves addModelCount from 1 to 2 to 3, showing row two and then row three and attaching
        // the shared adapter. At 3 it only shows a toast. At 0 nothing happens, and the add bar is
        // hidden in that case anyway.
        btnAddMoreModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addModelCount == 1) {
                    // show model 2
                    modelDetailTwo.setVisibility(View.VISIBLE);
                    modelSelectTwo.setAdapter(adapter);
                    addModelCount++;
                } else if (addModelCount == 2) {
                    // show model 3
                    modelDetailThree.setVisibility(View.VISIBLE);
                    modelSelectThree.setAdapter(adapter);
                    addModelCount++;
                } else if (addModelCount == 3) {
                    Toast.makeText(AddCampiagnActivity.this, "Maximum three models can be added", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Hides the highest visible row and lowers addModelCount; row one cannot be removed. A
        // hidden row keeps its selection, but validate and sendUpdateCampiagnReq ignore rows above
        // addModelCount.
        deleteMoreModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addModelCount == 2) {
                    // hide model 2
                    modelDetailTwo.setVisibility(View.GONE);
                    addModelCount--;
                } else if (addModelCount == 3) {
                    // hide model 3
                    modelDetailThree.setVisibility(View.GONE);
                    addModelCount--;
                } else if (addModelCount == 1) {
                    Toast.makeText(AddCampiagnActivity.this, "Atleast One model details are mandatory", Toast.LENGTH_LONG).show();
                }

            }
        });


        /*
         * Test Drive option available or not
         */

        m_edtTestDrive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            SharedPreferences preferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!m_edtTestDrive.getSelectedItem().toString().equalsIgnoreCase(
                        "--SELECT--") && !m_edtTestDrive.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    if (m_edtTestDrive.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                        modelDetailOne.setVisibility(View.VISIBLE);
                        addMoreModel.setVisibility(View.VISIBLE);
                        addModelCount = addModelCount + 1;
                    }
                } else {
                    modelDetailOne.setVisibility(View.GONE);
                    modelDetailTwo.setVisibility(View.GONE);
                    modelDetailThree.setVisibility(View.GONE);
                    addMoreModel.setVisibility(View.GONE);
                    addModelCount = 0;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Status names come from resources. The code gives special meaning to ACTIVE, HOLD,
        // TRANSIT and "--SELECT--".
        Resources res = getResources();
        String[] campiagn_status = res.getStringArray(R.array.campiagn_status_array_name);

        // TestDriveAvailable List
        String TestDriveAvailable[] = res.getStringArray(R.array.yes_no_array_name);

        testDriveAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, TestDriveAvailable);
        m_edtTestDrive.setAdapter(testDriveAdapter);

        // TestDrive Options ends

        DBHelper dbHelper = new DBHelper(this);
        dbHelper.createDatabase();


        // Index 0 is the placeholder, and only the first two states of the extra are offered.
        // Example: "A,B,C" gives [--SELECT--, A, B].
        State_array_list.add(0, "--SELECT--");
        String StateName1 = "";
        String StateName2 = "";

        if (campaignstates != null) {

            stateArray = campaignstates.split(stateDelimiter);

        }
        if (stateArray != null) {

            if( stateArray.length == 1 ) {

                if( stateArray != null) {
                    StateName1 = stateArray[0];
                }

                if( StateName1 != null ) {
                    State_array_list.add(1, StateName1);
                }

            } else if( stateArray.length > 1 ) {

                StateName1 = stateArray[0];
                StateName2 = stateArray[1];

                State_array_list.add(1, StateName1);
                State_array_list.add(2, StateName2);

            } else {

                StateName1 = stateArray[0];

                State_array_list.add(1, StateName1);

            }

        }
        /*
         * Scode is to take values of particular Campaign covered state Code,
         * as per it areas comes
         */
        if( State_array_list != null) {
            // Initial area fill for the spinner's current item, which is position 0 right after
            // setAdapter. A null or empty state code leaves only the placeholder.
            stateAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, State_array_list);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            m_edtState.setAdapter(stateAdapter);
            area_array_list = new ArrayList<String>();
            String scode;
            if (m_edtState.getSelectedItem() == null) {
                scode = "";
            } else {
                scode = dbHelper.getCodeFromName("State_Master", m_edtState
                        .getSelectedItem().toString().trim().toUpperCase());
            }

            if (scode != null && !scode.equalsIgnoreCase(""))
                AreaLists = dbHelper.getAllAreaDetailsLocationTable("Area_Master",
                        scode);
            else {
                AreaLists.clear();

            }
            if (AreaLists != null && AreaLists.size() > 0) {
                area_array_list.add(0, "--SELECT--");
                // The adapter is replaced on each pass; the one set after the last pass holds the
                // full list.
                for (int i = 0; i < AreaLists.size(); i++) {
                    AreaLists.get(i).getAreaCode();
                    String AreaName = AreaLists.get(i).getAreaName();

                    area_array_list.add(i + 1, AreaName);

                    areaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_array_list);
                    areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    m_edtArea.setAdapter(areaAdapter);
                }
            } else {
                area_array_list = new ArrayList<String>();
                area_array_list.add(0, "--SELECT--");
                areaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, area_array_list);
                areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                m_edtArea.setAdapter(areaAdapter);
            }
        }

        // for Immediate reload of spinner when State Changed, I used flag type

        stateArray = null;

        // Rebuilds the area list when the state changes, once the first call has been skipped.
        // Unlike the initial fill, an empty code still runs the area query; only null clears the
        // list. The new adapter starts the area spinner at its placeholder.
        m_edtState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if(flag) {

                    area_array_list = new ArrayList<String>();
                    String scode= "";
                    if (m_edtState.getSelectedItem().toString().trim() != null) {
                        scode = dbHelper.getCodeFromName("State_Master",
                                m_edtState.getSelectedItem().toString().trim().toUpperCase());
                    }
                    if (scode != null)
                        AreaLists = dbHelper.getAllAreaDetailsLocationTable("Area_Master",
                                scode);

                    else {
                        AreaLists.clear();

                    }

                    if (AreaLists != null && AreaLists.size() > 0) {
                        area_array_list.add(0, "--SELECT--");
                        for (int i = 0; i < AreaLists.size(); i++) {
                            AreaLists.get(i).getAreaCode();
                            String AreaName = AreaLists.get(i).getAreaName();

                            area_array_list.add(i + 1, AreaName);

                            areaAdapter = new ArrayAdapter<String>(AddCampiagnActivity.this,
                                    android.R.layout.simple_spinner_item, area_array_list);
                            areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            m_edtArea.setAdapter(areaAdapter);
                        }

                    } else {
                        area_array_list = new ArrayList<String>();
                        area_array_list.add(0, "--SELECT--");
                        areaAdapter = new ArrayAdapter<String>(AddCampiagnActivity.this,
                                android.R.layout.simple_spinner_item, area_array_list);
                        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        m_edtArea.setAdapter(areaAdapter);
                    }

                }

                flag = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Looks up the area code by name and loads that area's dealers. Each label is "Name
        // (CODE)", the form that the dealer listener and handleLoginResponse split back into CODE.
        m_edtArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(areaflag) {
                    String acode= "";
                    dealer_array_list = new ArrayList<String>();


                    if (m_edtArea.getSelectedItem().toString().trim() != null) {
                        acode = dbHelper.getAreaCodeFromName("Area_Master",
                                m_edtArea.getSelectedItem().toString().trim());
                    }

                    if (acode != null)
                        DealerLists = dbHelper.getAllDealerDetailsLocationTable("Dealer_Master",
                                acode);

                    else {
                        DealerLists.clear();

                    }

                    if ((DealerLists != null) && (DealerLists.size() > 0)) {
                        dealer_array_list.add(0, "--SELECT--");
                        for (int i = 0; i < DealerLists.size(); i++) {
                            String DealerCode = DealerLists.get(i).getDealerCode();
                            String DealerName = DealerLists.get(i).getDealerName() + " (" + DealerCode + ")";
                            dealer_array_list.add(i + 1, DealerName);

                            DealerAdapter = new ArrayAdapter<String>(AddCampiagnActivity.this,
                                    android.R.layout.simple_spinner_item, dealer_array_list);
                            DealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            m_edtDealer.setAdapter(DealerAdapter);
                        }
                    } else {
                        dealer_array_list = new ArrayList<String>();
                        dealer_array_list.add(0, "--SELECT--");


                        DealerAdapter = new ArrayAdapter<String>(AddCampiagnActivity.this,
                                android.R.layout.simple_spinner_item, dealer_array_list);
                        DealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        m_edtDealer.setAdapter(DealerAdapter);
                    }
                }
                areaflag =true;
            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Gets the dealer code from the "Name (CODE)" label and loads that dealer's districts.
        // With the placeholder selected, the code is empty.
        m_edtDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(dealerflag) {
                    String dealercode = "";
                    district_array_list = new ArrayList<String>();
                    String acode="";
                    if (m_edtArea.getSelectedItem().toString().trim() != null) {
                        acode = dbHelper.getAreaCodeFromName("Area_Master",
                                m_edtArea.getSelectedItem().toString().trim());
                    }


                    if (m_edtDealer.getSelectedItem().toString().trim() != null) {
                        String Dealer = m_edtDealer.getSelectedItem().toString().trim();
                        String delimiter = "\\(";
                        arNameCode = Dealer.split(delimiter);
                        String delimitercode = "\\)";

                        if (arNameCode.length > 1) {
                            if( arNameCode[1] != null) {

                                dealercode = arNameCode[1].toString().split(delimitercode)[0].toString().trim();

                            }
                        }
                    }


                    if (dealercode != null)
                        DistrictLists = dbHelper.getAllDistrictDetailsLocationTable("District_Master", dealercode);
                    else
                        DistrictLists.clear();

                    if (DistrictLists.size() > 0) {
                        district_array_list.add(0, "--SELECT--");
                        for (int i = 0; i < DistrictLists.size(); i++) {
                            String DisctrictCode = DistrictLists.get(i).getDistrictCode();
                            String DistrictName = DistrictLists.get(i).getDistrictName();

                            district_array_list.add(i + 1, DistrictName);

                            DistrictAdapter = new ArrayAdapter<String>(AddCampiagnActivity.this,
                                    android.R.layout.simple_spinner_item, district_array_list);
                            DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            m_edtDistrict.setAdapter(DistrictAdapter);
                        }

                    } else {
                        district_array_list = new ArrayList<String>();
                        district_array_list.add(0, "--SELECT--");


                        DistrictAdapter = new ArrayAdapter<String>(AddCampiagnActivity.this,
                                android.R.layout.simple_spinner_item, district_array_list);
                        DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        m_edtDistrict.setAdapter(DistrictAdapter);
                    }



                }
                dealerflag=true;
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // HOLD and TRANSIT hide the location and test-drive sections, and every other value shows
        // them. The update button makes a related split: ACTIVE goes through validate, and any
        // other real status goes through validateHold, which needs only a remark.
        m_edtCampaignStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (m_edtCampaignStatus.getSelectedItem().toString().equals("HOLD") || m_edtCampaignStatus.getSelectedItem().toString().equals("TRANSIT")) {
                    llState.setVisibility(View.GONE);
                    llArea.setVisibility(View.GONE);
                    llDealer.setVisibility(View.GONE);
                    llDistrict.setVisibility(View.GONE);
                    llTehsil.setVisibility(View.GONE);
                    llTestDrive.setVisibility(View.GONE);

                } else {
                    llState.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    llDealer.setVisibility(View.VISIBLE);
                    llDistrict.setVisibility(View.VISIBLE);
                    llTehsil.setVisibility(View.VISIBLE);
                    llTestDrive.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Resolves the district code from the district name and the dealer code, then loads
        // TehsilLists for them. The placeholder name, in any case, skips the code lookup and
        // leaves tcode empty.
        m_edtDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(districtflag) {
                    String tcode= "";
                    tehsil_array_list = new ArrayList<String>();
                    String dealercode = "";String acode="";

                    if (m_edtArea.getSelectedItem().toString().trim() != null) {
                        acode = dbHelper.getAreaCodeFromName("Area_Master",
                                m_edtArea.getSelectedItem().toString().trim());
                    }

                    if (m_edtDealer.getSelectedItem().toString().trim() != null) {
                        String Dealer = m_edtDealer.getSelectedItem().toString().trim();
                        String delimiter = "\\(";
                        String []arNameCode = Dealer.split(delimiter);
                        String delimitercode = "\\)";
                        if (arNameCode.length > 1) {
                            if( arNameCode[1] != null) {
                                dealercode = arNameCode[1].toString().split(delimitercode)[0].toString().trim();
                            }
                        }
                    }

                    if (m_edtDistrict.getSelectedItem().toString() != null && !m_edtDistrict.getSelectedItem().toString().equalsIgnoreCase("--Select--")) {
                        tcode = dbHelper.getDisterictCodeFromName("District_Master",
                                m_edtDistrict.getSelectedItem().toString(), dealercode);
                    }

                    if (tcode != null)
                        TehsilLists = dbHelper.getAllTehsilDetailsLocationTable("Tehsil_Master",
                                tcode, dealercode);
                    else
                        TehsilLists.clear();

                }

                districtflag = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        campiagnStatuAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, campiagn_status);
        campiagnStatuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_edtCampaignStatus.setAdapter(campiagnStatuAdapter);

        // Checks run in a fixed order, and the first failure shows its message. A date must be
        // chosen and must not match an existing day. The campaign dates must have parsed, and the
        // day must lie within them. A status must be chosen, and then validate or validateHold
        // must pass. Only then does alertAndProceed ask for confirmation.
        m_btnUpdateCampaign.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                DBHelper mDbHelper = new DBHelper(AddCampiagnActivity.this);
                mDbHelper.createDatabase();

                /**
                 * Get the Current date
                 */
                long currdate = System.currentTimeMillis();
                SimpleDateFormat currdatesdf = new SimpleDateFormat("dd/MM/yyyy");
                current_date = currdatesdf.format(currdate);
                Date selectedDate = null;

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy");

                try {
                    // Campaign dates use MM/dd/yyyy, while the chosen day is parsed as dd/MM/yyyy
                    // below; each string must be parsed with its own format. A failed parse leaves
                    // the field unchanged, and if it is still null the generic error below is
                    // shown.
                    m_startDt = simpleDateFormat1.parse(campaignStartDate);
                    m_endDt = simpleDateFormat1.parse(campaignEndDate);
                } catch (Exception ex){
                    String mesg = ex.getMessage();
                }
                if (edtDayDate.getText().toString().trim().length() > 0) {

                    String daySelectedDate = edtDayDate.getText().toString().trim();
                    try {
                        // Text that does not parse leaves selectedDate null.
                        selectedDate = simpleDateFormat.parse(daySelectedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Check if new calendar day matched with the already added ones

                    datePresentFlag = 0;

                    // Existing days in CampaignDetailsActivity.dayList are parsed as MM/dd/yyyy,
                    // and any entry equal to the chosen day sets datePresentFlag. Entries that
                    // fail to parse are skipped.
                    for(int k=0; k<CampaignDetailsActivity.dayList.size(); k++){
                        Date dayDate;
                        try {
                            dayDate = simpleDateFormat1.parse(CampaignDetailsActivity.dayList.get(k).toString());
                            if(dayDate.compareTo(selectedDate) == 0) {
                                datePresentFlag = 1;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if(datePresentFlag != 1){

                        if (m_startDt != null && m_endDt != null) {

                            // start.compareTo(day) >= 0 and not 0 means the start is after the
                            // day. The next test, in the same way, means the end is before the
                            // day. Days equal to the start or end date pass, so the range is
                            // inclusive. Example: the day before the start is rejected, and the
                            // start day itself is accepted.
                            if(m_startDt.compareTo(selectedDate) >= 0 && m_startDt.compareTo(selectedDate) != 0){
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    Date dt = sdf.parse(campaignStartDate);
                                    String dateStartCamp = sdf.format(dt);
                                    showAlertBoxCallBack("Campaign can not add day before its start date "+ campaignStartDate);
                                } catch (Exception ex){
                                    String mesg=ex.getMessage();
                                }

                            }else if(m_endDt.compareTo(selectedDate) <= 0 && m_endDt.compareTo(selectedDate) != 0){

                                // The message shows the end date as the raw MM/dd/yyyy extra, as
                                // the start-date message above does.
                                showAlertBoxCallBack("Campaign can not add day after its End date "+ campaignEndDate);
                            }
                            else {

                                // The status must be a real choice. ACTIVE needs the full
                                // validate; every other status needs only validateHold.
                                if (m_edtCampaignStatus.getSelectedItem().toString().length() > 0 &&
                                        !m_edtCampaignStatus.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                    if (m_edtCampaignStatus.getSelectedItem().toString().equals("ACTIVE")) {
                                        if (validate()) {

                                            alertAndProceed();
                                        }
                                    } else {

                                        if (validateHold()) {

                                            alertAndProceed();


                                        }

                                    }
                                } else {

                                    showAlertBoxCallBack(getString(R.string.enter_Campiagn_Status));
                                }
                            }
                        }else{
                            // Reached while either campaign date has failed to parse on every
                            // press so far.
                            BaseActivity.showInfo("Some error occoured, Please try again!", null, m_context);
                        }
                    } else {
                        BaseActivity.showInfo("Day already added for selected date!", null, m_context);
                    }

                } else {
                    BaseActivity.showInfo("Please select the campaign day's date", null, m_context);
                }
            }
        });


    }

    /**
     * Asks for confirmation only when a network is reported. Yes starts the login request, and its
     * reply leads to the actual update. Without a network, showAlert closes this screen when OK is
     * pressed, so the form is lost.
     */
    private void alertAndProceed() {
        if (isNetConnected()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set dialog message
            alertDialogBuilder.setTitle("Please confirm");
            alertDialogBuilder.setMessage("Do you want to add the day?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            sendAuthenticationReq(uniqueid, strpassword);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        } else {
            showAlert(this, "Please check internet connection");
        }

    }

    /**
     * Message dialog whose OK button finishes the activity.
     */
    public void showAlert(Context context, String message) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        android.support.v7.app.AlertDialog.Builder builder;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){
            builder = new android.support.v7.app.AlertDialog.Builder(context);
        } else {
            builder = new android.support.v7.app.AlertDialog.Builder(context);
        }

        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Hides the keyboard using the window token of the tapped view, before a date picker opens.
     */
    public void hideSoftKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * True whenever the system reports an active network; the connected state of that network is
     * not checked.
     */
    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * Builds the UpdateCampaignDays body and posts it. Besides the arguments, it adds DayName from
     * edtDayName, an empty DayID, and Tractormodel, an array whose first entry is always present.
     * The tractor choices are also saved to preferences with apply, which writes in the
     * background. The task runs with request type "normal", so a progress dialog shows while it
     * works.
     */
    private void sendUpdateCampiagnReq(String state, String area, String dealer, String district, String tehshil,
                                       String campiagn, String campaignid, String remarks, String image1, String image2,
                                       String image3, String image4, String userid, String createddate, String tractorAvailable) {
        BaseActivity.log("sendCreateCampiagnReq");
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("state", state);
            jsonObj.put("area", area);
            jsonObj.put("dealer", dealer);
            jsonObj.put("district", district);
            jsonObj.put("tehsil", tehshil);
            jsonObj.put("campaignstatus", campiagn);
            jsonObj.put("campaignid", campaignid);
            jsonObj.put("remarks", remarks);
            jsonObj.put("image1", image1);
            jsonObj.put("image2", image2);
            jsonObj.put("image3", image3);
            jsonObj.put("image4", image4);
            jsonObj.put("userid", userid);
            jsonObj.put("createddate", createddate);
            jsonObj.put("Tractoravailibility", tractorAvailable);
            jsonObj.put("DayName", edtDayName.getText().toString());
            jsonObj.put("DayID", "");

            // Tractor status is saved under tractor_status before the model rows are read.
            sp1.edit().putString("tractor_status",tractorAvailable).apply();


            JSONArray modelArray = new JSONArray();

            HashMap model = new HashMap();
            // Compared ignoring case, so the "No" sent for non-ACTIVE days lands here. Row one is
            // sent with empty Model, FromTime and ToTime, and its preferences are blanked.
            if (tractorAvailable.equalsIgnoreCase("NO")) {

                model.put("Model", "");
                model.put("FromTime", "");
                model.put("ToTime", "");

                sp1.edit().putString("tractor_model1","").apply();
                sp1.edit().putString("tractor_fromtime1","").apply();
                sp1.edit().putString("tractor_totime1","").apply();

            } else {

                // Otherwise row one is read from the form. For ACTIVE days, validate has already
                // required its model and both times.
                model.put("Model", modelSelectOne.getSelectedItem().toString().trim());
                sp1.edit().putString("tractor_model1",modelSelectOne.getSelectedItem().toString().trim()).apply();
                model.put("FromTime", fromTimeOne.getText().toString().trim());
                sp1.edit().putString("tractor_fromtime1",fromTimeOne.getText().toString().trim()).apply();
                model.put("ToTime", toTimeOne.getText().toString().trim());
                sp1.edit().putString("tractor_totime1",toTimeOne.getText().toString().trim()).apply();


            }
            // The map becomes a JSON object with the keys Model, FromTime and ToTime.
            JSONObject tractorObject = new JSONObject(model);
            modelArray.put(tractorObject);

            // Rows two and three are sent only when addModelCount covers them and their model is
            // not the placeholder. Example: count 3 with row two on "--SELECT--" sends rows one
            // and three. Preferences for rows two and three are overwritten only when those rows
            // are sent, so older values can remain.
            if (addModelCount == 2 && modelSelectTwo.getSelectedItem().toString().trim().length() > 0 &&
                    !modelSelectTwo.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--")) {


                HashMap model2 = new HashMap();

                model2.put("Model", modelSelectTwo.getSelectedItem().toString().trim());
                model2.put("FromTime", fromTimeTwo.getText().toString().trim());
                model2.put("ToTime", toTimeTwo.getText().toString().trim());

                JSONObject tractorObject2 = new JSONObject(model2);
                modelArray.put(tractorObject2);

                sp1.edit().putString("tractor_model2",modelSelectTwo.getSelectedItem().toString().trim()).apply();
                sp1.edit().putString("tractor_fromtime2",fromTimeTwo.getText().toString().trim()).apply();
                sp1.edit().putString("tractor_totime2",toTimeTwo.getText().toString().trim()).apply();

            }
            if (addModelCount == 3) {
                if (modelSelectTwo.getSelectedItem().toString().trim().length() > 0 &&
                        !modelSelectTwo.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--")) {

                    HashMap model2 = new HashMap();

                    model2.put("Model", modelSelectTwo.getSelectedItem().toString().trim());
                    model2.put("FromTime", fromTimeTwo.getText().toString().trim());
                    model2.put("ToTime", toTimeTwo.getText().toString().trim());

                    JSONObject tractorObject2 = new JSONObject(model2);
                    modelArray.put(tractorObject2);

                    sp1.edit().putString("tractor_model2",modelSelectTwo.getSelectedItem().toString().trim()).apply();
                    sp1.edit().putString("tractor_fromtime2",fromTimeTwo.getText().toString().trim()).apply();
                    sp1.edit().putString("tractor_totime2",toTimeTwo.getText().toString().trim()).apply();

                }

                if (modelSelectThree.getSelectedItem().toString().trim().length() > 0 &&
                        !modelSelectThree.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--")) {

                    HashMap model3 = new HashMap();

                    model3.put("Model", modelSelectThree.getSelectedItem().toString().trim());
                    model3.put("FromTime", fromTimeThree.getText().toString().trim());
                    model3.put("ToTime", toTimeThree.getText().toString().trim());

                    JSONObject tractorObject3 = new JSONObject(model3);
                    modelArray.put(tractorObject3);

                    sp1.edit().putString("tractor_model3",modelSelectThree.getSelectedItem().toString().trim()).apply();
                    sp1.edit().putString("tractor_fromtime3",fromTimeThree.getText().toString().trim()).apply();
                    sp1.edit().putString("tractor_totime3",toTimeThree.getText().toString().trim()).apply();
                }

            }

            // Tractormodel holds one to three entries, in row order.
            jsonObj.put("Tractormodel", modelArray);


        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        // The callback passes the reply to handleUpdateCampiagnResponse.
        m_UpdateCampiagnAsyncTask = new UpdateCampiagnAsyncTask(m_asyncCrateCampiagnCallBack,
                AddCampiagnActivity.this, "Adding campaign day", "normal", jsonObj);
        m_UpdateCampiagnAsyncTask.execute("http://campaign-api.example/ws/CampMang.svc/UpdateCampaignDays");

    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into saved_images under external storage, creating
     * the folder if needed. The name is Image-n.jpg with n from 0 to 9999, so a repeated n deletes
     * and replaces the older file. Write errors are printed and otherwise ignored.
     */
    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * For non-ACTIVE status the only requirement is a remark. The length is checked without
     * trimming, so a remark of only spaces passes.
     */
    private boolean validateHold() {
        boolean valid = true;

        if (m_edtRemarks.getText().toString().length() > 0) {

        } else {
            valid = false;
            showAlertBoxCallBack("Please enter the remark");

        }
        return valid;
    }

    /**
     * Checks fields in a fixed order: date, state, area, dealer, district, tehsil text, status and
     * test-drive choice. For "Yes" it then checks row one's model and times, row two when
     * addModelCount is 2 or more, and row three when it is 3. The first failure shows its message
     * and falls through to return false; each success path returns valid, which is still true.
     */
    private boolean validate() {
        boolean valid = true;
        // Spinner values are copied into the m_str fields first. A null selection leaves a field
        // with its previous value, which starts as an empty string.
        if (m_edtState.getSelectedItem() != null) {
            m_strState = m_edtState.getSelectedItem().toString().trim(); // getting State value from list
        }

        if (m_edtArea.getSelectedItem() != null) {
            m_strArea = m_edtArea.getSelectedItem().toString().trim();// getting area value from list
        }
        if (m_edtDealer.getSelectedItem() != null) {
            m_strDealer = m_edtDealer.getSelectedItem().toString().trim(); // getting dealer value from list
        }
        if (m_edtDistrict.getSelectedItem() != null) {
            m_strDistrict = m_edtDistrict.getSelectedItem().toString().trim(); // getting district value from list
        }
        if (m_edtCampaignStatus.getSelectedItem() != null) {
            m_strCampign = m_edtCampaignStatus.getSelectedItem().toString().trim(); // getting Campiagn Status value from list
        }
        m_strRemarks = m_edtRemarks.getText().toString().trim(); // getting Remarks field value
        m_strTehshil = m_edtMandal.getText().toString().trim();

        String m_testdriveAvail = m_edtTestDrive.getSelectedItem().toString().trim();
        String txtModelSelectOne = modelSelectOne.getSelectedItem().toString().trim();

        // The date text must not be empty; the button handler has already checked the same
        // condition.
        if( edtDayDate.getText().toString().length() > 0) {
            if (m_strState.length() > 0 && !m_strState.equalsIgnoreCase("--SELECT--")) {
                if (m_strArea.length() > 0 && !m_strArea.equalsIgnoreCase("--SELECT--")) {
                    if (m_strDealer.length() > 0 && !m_strDealer.equalsIgnoreCase("--SELECT--")) {
                        if (m_strDistrict.length() > 0 && !m_strDistrict.equalsIgnoreCase("--SELECT--")) {
                            if (m_strTehshil.length() > 0 && !m_strTehshil.equalsIgnoreCase("--SELECT--")) {
                                if (m_strCampign.length() > 0 && !m_strCampign.equalsIgnoreCase("--SELECT--")) {

                                    // Check for Validation for Test Drive

                                    if(m_testdriveAvail.length() > 0 && !m_testdriveAvail.equalsIgnoreCase("--SELECT--")) {

                                        if(m_testdriveAvail.equalsIgnoreCase("yes")) {


                                            if(txtModelSelectOne.length() > 0 && !txtModelSelectOne.equalsIgnoreCase("--SELECT--")) {
                                                // fromTimeOne is prefilled with the current time in
                                                // initWidget, so this check fails only if that text
                                                // was cleared.
                                                if(fromTimeOne.getText().length() > 0) {

                                                    if(toTimeOne.getText().length() > 0) {
                                                        //  For Two or more Models
                                                        if(addModelCount >= 2) {


                                                            if(modelSelectTwo.getSelectedItem().toString().trim().length() > 0 &&
                                                                    !modelSelectTwo.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--")){


                                                                if(fromTimeTwo.getText().length() > 0) {

                                                                    if(toTimeTwo.getText().length() > 0) {

                                                                        // For Three Models for Test Drive
                                                                        if(addModelCount == 3){


                                                                            if(modelSelectThree.getSelectedItem().toString().trim().length() > 0 &&
                                                                                    !modelSelectThree.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--")) {

                                                                                if(fromTimeThree.getText().length() > 0) {

                                                                                    if(toTimeThree.getText().length() > 0) {
                                                                                        return valid;
                                                                                    } else {
                                                                                        showAlertBoxCallBack("Please select tractor availabiility TO TIME");
                                                                                    }
                                                                                } else {
                                                                                    showAlertBoxCallBack("Please select tractor availabiility FROM TIME");
                                                                                }

                                                                            } else {
                                                                                showAlertBoxCallBack("Please select the tractor available");
                                                                            }

                                                                        } else {
                                                                            return valid;
                                                                        }
                                                                    } else {
                                                                        showAlertBoxCallBack("Please select tractor availabiility TO TIME");
                                                                    }
                                                                } else {
                                                                    showAlertBoxCallBack("Please select tractor availabiility FROM TIME");
                                                                }

                                                            } else {
                                                                showAlertBoxCallBack("Please select the tractor available");

                                                            }

                                                        } else {
                                                            return valid;
                                                        }
                                                    } else {
                                                        showAlertBoxCallBack("Please select tractor availabiility TO TIME");
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please select tractor availabiility FROM TIME");
                                                }
                                            } else {

                                                showAlertBoxCallBack("Please select tractor available");

                                            }




                                        } else {
                                            // for No, pass it as valid
                                            return valid;
                                        }

                                    } else {
                                        showAlertBoxCallBack("Please Select the Tractor Availability");
                                    }

                                } else {
                                    showAlertBoxCallBack(getString(R.string.enter_Campiagn_Status));
                                }
                            } else {
                                showAlertBoxCallBack(getString(R.string.enter_Tehsil));
                            }
                        } else {
                            showAlertBoxCallBack(getString(R.string.enter_District));
                        }
                    } else {
                        showAlertBoxCallBack(getString(R.string.enter_Dealer));
                    }
                } else {
                    // The area, state and date messages use BaseActivity.showInfo with no
                    // callback. The rest go through showAlertBoxCallBack, whose callbacks do
                    // nothing.
                    BaseActivity.showInfo(getString(R.string.enter_Area), null, m_context);
                }
            } else {
                BaseActivity.showInfo(getString(R.string.enter_State), null, m_context);
            }
        } else {
            BaseActivity.showInfo("Please select the date", null, m_context);
        }
        // Reached only after a failure message has been shown.
        return false;
    }

    /**
     * Unlike LoginAsyncTask, UpdateCampiagnAsyncTask calls back whether or not its dialog was
     * showing. A null or empty reply means the POST failed or returned nothing.
     */
    UpdateCampiagnAsyncTaskCallback m_asyncCrateCampiagnCallBack = new UpdateCampiagnAsyncTaskCallback() {

        public void onAsyncTaskComplete(String response) {
            BaseActivity.log("in UpdateCampiagnAsyncTaskCallback");
              if ((response != null) && (response.length() > 0)) {

                    handleUpdateCampiagnResponse(response);

            } else {
                BaseActivity.showInfo(getString(R.string.unable_to_connect_to_server), null, m_context);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Results from started activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reads StatusMessage and CampaignAddDaysID from UpdateCampaignDaysResult. The id is saved as
     * add_day_id before the status is checked, so it is stored whatever the status. On "Success"
     * it sets the "flag" preference to "1", returns to CampaignDetailsActivity with CLEAR_TOP and
     * finishes. Otherwise it only shows a toast and the form stays open. A missing key ends in the
     * "Server Not Responding" alert.
     */
    private void handleUpdateCampiagnResponse(String Res) {
        try {

            if (Res != null) {


                JSONObject obj = new JSONObject(Res);
                JSONObject objAuthenticationResult = obj.getJSONObject("UpdateCampaignDaysResult");
                String StatusMessage = objAuthenticationResult.getString("StatusMessage");
                String CampaignAddDaysID = objAuthenticationResult.getString("CampaignAddDaysID");

                sp1.edit().putString("add_day_id", CampaignAddDaysID).apply();

                DBHelper dbHelper = new DBHelper(this);
                try {
                    dbHelper.createDatabase();

                    if (StatusMessage.equalsIgnoreCase("Success")) {

                        Toast.makeText(this, "Campaign Day Added Successfully", Toast.LENGTH_SHORT).show();
                        setFlagCampDate("1");

                        Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        finish();

                    } else {

                        Toast.makeText(this, "Unable to add Day", Toast.LENGTH_LONG).show();

                    }
                    dbHelper.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
            showAlertBoxCallBack("Server Not Responding");
        }
    }

    public interface UpdateCampiagnAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    /**
     * Sends the same POST as LoginAsyncTask, but onPostExecute always passes m_response to the
     * callback, including null.
     */
    public class UpdateCampiagnAsyncTask extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog dialog;
        Context m_context;
        String m_response;
        String m_dialogMessage;
        private JSONObject jsonobj = null;

        UpdateCampiagnAsyncTaskCallback myAsyncTaskCallback;
        String m_reqType = "";

        public UpdateCampiagnAsyncTask(UpdateCampiagnAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            this.m_reqType =  reqType;
            this.myAsyncTaskCallback = asyncCallback;
            this.m_context = context;
            this.m_dialogMessage = message;
            this.jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (this.m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(this.m_dialogMessage);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // Dismissed only if showing, since a request type other than "normal" never shows it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);

        }

        @Override
        protected Boolean doInBackground(String... args) {

            String url = args[0];
            Log.e("Message",url);
            HttpClient client = null;

            try {
                client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                m_response = reader.readLine();
                Log.e("Response","Value "+m_response);

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                e1.printStackTrace();
            }
            // Always true; m_response carries the outcome.
            return true;
        }
    }
    /**
     * Shows an information dialog whose buttons do nothing, so the user stays on the form.
     */
    private void showAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
            }

            @Override
            public void onAlertYESClick() {
            }
            @Override
            public void onAlertNOClick() {
            }
        };
        BaseActivity.showInfo(message, cb, this);

    }



    /**
     * The home arrow enabled in onCreate goes through onBackPressed, so it leaves the same way as
     * the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getFragmentManager();
        boolean returnValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
    /**
     * Exit confirmation: Yes finishes the activity, and No only closes the dialog.
     */
    private void showAlert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setTitle("Do you want Exit ?");
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        finish();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

    }
    /**
     * Whether or not CampUpdatedDate was found, back opens CampaignDetailsActivity with CLEAR_TOP
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Log.d("Campiagn Management", "onBackPressed Called");
        if (CampUpdatedDate != null){
            Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }else {
            Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }

    }
    /**
     * Used when State_Master is empty. OK opens AgencyCampaignList with CLEAR_TOP and finishes,
     * since the form was not built in that case. It relies on m_context, which onCreate sets
     * before calling this.
     */
    private void showSyncAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(AddCampiagnActivity.this, AgencyCampaignList.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AddCampiagnActivity.this.startActivity(mainIntent);
                finish();
            }

            @Override
            public void onAlertYESClick() {
            }
            @Override
            public void onAlertNOClick() {
            }
        };
        BaseActivity.showInfo(message, cb, m_context);

    }

}
