/*
 * Screen that lets a signed-in user push a campaign's end date later, with remarks. Stored
 * credentials and the campaign id and current end date from the launching Intent are read first. A
 * Submit tap runs this chain: validate, a network check, then an authentication POST through
 * LoginAsyncTask. Only a "Success" reply triggers the extend POST through
 * ExtendCampiagnParsingTask. Each task hands the first line of its reply to a callback field,
 * which routes it to the matching handle method. The extend reply's StatusID then decides which
 * alert and follow-up navigation the user sees.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendCampiagnActivity extends AppCompatActivity {
    private ActionBar actionBar = null;
    private Context m_context;
    private String m_strExtendDate;
    private String m_strRemarks;
    /**
     * Static, so these values are shared by every instance of the activity and survive it;
     * onCreate overwrites them each time. uniqueid is sent as UserID for authentication, while
     * userid is the value sent as UserID in the extend request.
     */
    private static String uniqueid;
    private static String userid;
    private static String strpassword;
    /**
     * Set from the "campaign_id" Intent extra in onCreate and sent as "campaignid" in the extend
     * request.
     */
    private static String Campiagn_Id = "";
    /**
     * Copied from endDate inside validate and parsed there as MM/dd/yyyy to give the lower bound
     * for the new date.
     */
    private static String CampEndDate = "";
    private ExtendCampiagnParsingTask m_asyncTask;
    private LoginAsyncTask m_asyncLoginTask;
    private int progressBarStatus = 0;
    private String onlineFlag = "Online";
    private ImageView m_btnExtendedDate;
    private TextView m_edtextendedtDate;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Raw "end_date" Intent extra; it may be null when the launcher did not supply it, in which
     * case validate skips the end-date comparison.
     */
    static String endDate = "";
    private SimpleDateFormat dateFormatter;
    private EditText m_edtremarks;

    /**
     * Starts at the current moment and keeps the last date chosen through Startdate, so reopening
     * the text-field picker starts on the previous choice.
     */
    final Calendar mStartCalendar = Calendar.getInstance();
    /**
     * Assigned in initWidget after the text field's click listener is registered; this works
     * because that listener reads the field only when tapped.
     */
    DatePickerDialog.OnDateSetListener Startdate;


    /**
     * Shared by extend task runs; a null or empty reply, which is what the task delivers after any
     * network or IO exception, becomes the generic "unable to connect" alert.
     */
    ExtendCampiagnAsyncTaskCallback m_asyncCallBack = new ExtendCampiagnAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                handleExtendCampiagnResponse(response);
            } else {
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };

    //login

    LoginAsyncTaskCallback m_asyncLoginCallBack = new LoginAsyncTaskCallback() {
        // Same null/empty rule as the extend callback, but a non-empty reply goes to
        // handleLoginResponse, which may start the second request.
        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                handleLoginResponse(response);
            } else {
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar must return non-null here, i.e. the activity theme must supply an
        // action bar, since it is used before setContentView and without a null check.
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        createCutomActionBarTitle("Extend Campaign");

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));


        // The stored password is Base64 text; it is decoded once here and kept in the static
        // strpassword for the authentication request.
        SharedPreferences sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        uniqueid = sp1.getString("Users", null);
        userid = sp1.getString("UserId", null);
        String strpass = sp1.getString("Password", null);
        strpassword = convertStringToDecodedForm(strpass);

        DBHelper mDbHelper = new DBHelper(this);
        mDbHelper.createDatabase();


        // Both extras are read before setContentView and initWidget, so validate and the extend
        // request always see the values of the Intent that created this instance.
        Campiagn_Id = getIntent().getStringExtra("campaign_id");
        endDate = getIntent().getStringExtra("end_date");


        setContentView(R.layout.extendcampaign);

        initWidget();
    }

    /**
     * Replaces the default title with an inflated custom view whose TextView carries the given
     * text, hiding the built-in title so only one shows.
     */
    public void createCutomActionBarTitle(String title) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        // setTextAlignment exists only from API 17, so older devices keep the layout's default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    /**
     * Binds the views and wires the two date pickers and the Submit button. m_context is set here,
     * so the async tasks and alerts that use it work only after this has run.
     */
    private void initWidget() {

        m_context = this;
        m_edtextendedtDate = (TextView) findViewById(R.id.edtextendedtDate);
        m_edtremarks = (EditText) findViewById(R.id.edtremarks);
        m_btnExtendedDate = (ImageView) findViewById(R.id.btn_extendedDate);
        Button btnExtendCampaign = (Button) findViewById(R.id.btnExtendCampaign);
        m_edtextendedtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Month passed to the dialog is zero-based, matching Calendar.MONTH, so no
                // conversion is needed in either direction.
                new DatePickerDialog(ExtendCampiagnActivity.this, Startdate, mStartCalendar
                        .get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH),
                        mStartCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        Startdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Stores the chosen parts in mStartCalendar before formatting, so the label and
                // the next picker opening agree.
                mStartCalendar.set(mStartCalendar.YEAR, year);
                mStartCalendar.set(mStartCalendar.MONTH, monthOfYear);
                mStartCalendar.set(mStartCalendar.DATE, dayOfMonth);

                updateStartDateLabel();
            }
        };
        // Gives the calendar icon its own picker; it writes the same text field but does not
        // update mStartCalendar.
        setDateTimeField();
        btnExtendCampaign.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Authentication is sent first; the extend request is issued only from
                // handleLoginResponse after the server accepts the credentials.
                if (validate()) {
                    if (isNetConnected()) {
                        sendAuthenticationReq(uniqueid, strpassword);
                    } else {
                        showAlertBoxCallBack("Please Check Internet Connection");
                    }
                }

            }
        });

    }

    /**
     * Writes mStartCalendar as dd/MM/yyyy, the same pattern validate and handleLoginResponse parse
     * back.
     */
    private void updateStartDateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        m_edtextendedtDate.setText(sdf.format(mStartCalendar.getTime()));
    }

    /**
     * Reads CloseCampaignResult from the reply and branches on its StatusID string. StatusDate is
     * parsed only for statuses 0 and 3. A missing key ends in the logged JSONException, and a bad
     * date ends in the inner catch; in both cases the user sees nothing.
     */
    private void handleExtendCampiagnResponse(String response) {
        try {
            if (response != null) {
                JSONObject objJson = new JSONObject(response);
                JSONObject objAuthenticationResult = objJson.getJSONObject("CloseCampaignResult");
                String StatusMessage = objAuthenticationResult.getString("StatusMessage");
                String status = objAuthenticationResult.getString("StatusID");
                String StatusDate = objAuthenticationResult.getString("StatusDate");
                DBHelper mDbHelper = new DBHelper(this);
                try {
                    mDbHelper.createDatabase();
                    // Server dates arrive month-first and are shown day-first, so these two
                    // formats swap the day and month positions in the displayed text.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat outDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    // Status 1 and 4 use the alert whose OK opens AgencyCampaignList; any StatusID
                    // not listed here falls through silently.
                    if (status.equalsIgnoreCase("1")) {
                        showExtendAlertBoxCallBack("Campaign extended successfully.");

                    } else if (status.equalsIgnoreCase("2")) {
                        showExtendAlertBoxCallBack("Campaign extended successfully.");
                        // Status 2 also empties the "Close_Campiagn" table and goes straight to
                        // CampaignDetailsActivity with CLEAR_TOP, finishing this screen without
                        // waiting for the alert's OK.
                        mDbHelper.deleteAllFromMaster("Close_Campiagn");
                        Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        finish();

                    } else if (status.equalsIgnoreCase("3")) {
                        // Statuses 3 and 0 append the server's date to its own StatusMessage and
                        // keep the user on this screen to pick another date.
                        Date dtStatusDate = simpleDateFormat.parse(StatusDate);
                        String dtExtendedDate = outDateFormat.format(dtStatusDate);
                        showAlertBoxCallBack(StatusMessage + " is - " + dtExtendedDate);
                    } else if (status.equalsIgnoreCase("4")) {
                        showExtendAlertBoxCallBack("Campaign already extended.");
                    } else if (status.equalsIgnoreCase("0")) {
                        Date dtStatusDate = simpleDateFormat.parse(StatusDate);
                        String dtExtendedDate = outDateFormat.format(dtStatusDate);
                        showAlertBoxCallBack(StatusMessage + " is - " + dtExtendedDate);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException jsonExc) {
            // Reached when the reply is not JSON or lacks CloseCampaignResult or one of its three
            // string fields.
            Log.e("Msg", "JSONException: " + jsonExc);
        }
    }

    /**
     * Builds the icon's picker once, seeded with the date at setup time; its listener writes
     * dd/MM/yyyy through dateFormatter.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        m_btnExtendedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long date = System.currentTimeMillis();

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateString = sdf.format(date);

                // Lower the picker's minimum date by one second before showing it
                long newDate2 = fromDatePickerDialog.getDatePicker().getMinDate() - 1000;
                // The decrement is cumulative: every tap lowers the stored minimum by another 1000
                // ms.
                fromDatePickerDialog.getDatePicker().setMinDate(newDate2);

                fromDatePickerDialog.show();
            }
        });

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                m_edtextendedtDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Decodes Base64 text as UTF-8 and stores it straight into the static strpassword. The
     * assignment happens only after a successful decode, so otherwise the return value is whatever
     * strpassword already held.
     */
    private String convertStringToDecodedForm(String Pass) {
        try {
            byte[] data = Base64.decode(Pass, Base64.DEFAULT);
            strpassword = new String(data, "UTF-8");
        } catch (Exception e) {
            e.getMessage().toString();
        }
        return strpassword;
    }

    /**
     * Builds {"UserID", "Password"} and starts a new LoginAsyncTask; a JSONException here only
     * logs, and the task is still started with whatever was put.
     */
    public void sendAuthenticationReq(String name, String pass) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);

        } catch (JSONException jsonExc) {
            Log.e("Msg", "JSONException: " + jsonExc);
        }
        // A fresh task each time, since an AsyncTask instance can be executed only once.
        m_asyncLoginTask = new LoginAsyncTask(m_asyncLoginCallBack, m_context, "Authenticating...", "normal", jsonObj);
        m_asyncLoginTask.execute(new String[]{"https://campaign-service.example/ws/CampMang.svc/Authentication"});
    }

    /**
     * On a StatusMessage equal to "Success" (ignoring case), the picked date is converted to the
     * server's month-first form before sending. Any other message shows the alert that leads back
     * to LoginActivity. JSON, parse and other errors are only printed.
     */
    private void handleLoginResponse(String response) {
        try {
            JSONObject objJson = new JSONObject(response);
            JSONObject objAuthenticationResult = objJson.getJSONObject("AuthenticationResult");
            String message = objAuthenticationResult.getString("StatusMessage");
            DBHelper mDbHelper = new DBHelper(this);
            mDbHelper.createDatabase();
            if(message.equalsIgnoreCase("Success")) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // The field holds dd/MM/yyyy text from either picker; formatting with MM/dd/yyyy
                // swaps day and month to match what the server returns in StatusDate.
                Date m_Enddt = simpleDateFormat.parse(m_edtextendedtDate.getText().toString());

                SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String edate = outputDateFormat.format(m_Enddt);
                // Connectivity is checked again because time has passed since the first check
                // while authentication ran.
                if (isNetConnected()) {
                    sendExtendCampiagnReq(Campiagn_Id, edate, m_edtremarks.getText().toString().trim(), userid);
                } else {
                    showAlertBoxCallBack("Please Check Internet Connection...");
                }
            }
            else
            {
                showAlertBoxLoginCallBack("Unable to Authenticate check with administrator...");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same CloseCampaign service as a close would, with Action "E" marking this as an
     * extension; closedate carries the new end date in MM/dd/yyyy.
     */
    public void sendExtendCampiagnReq(String Campiagn_Id , String ExtendedDate, String Remarks, String userid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("campaignid", Campiagn_Id);
            jsonObj.put("closedate", ExtendedDate);
            jsonObj.put("UserID", userid);
            jsonObj.put("remarks", Remarks);
            jsonObj.put("Action", "E");


        } catch (JSONException jsonExc) {
            Log.e("Msg", "JSONException: " + jsonExc);
        }
        m_asyncTask = new ExtendCampiagnParsingTask(m_asyncCallBack, m_context, "Extending Campaign..", "normal", jsonObj);
        m_asyncTask.execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/CloseCampaign"});

    }
    /**
     * Returns true only when an extended date is entered, it is not earlier than the campaign end
     * date, and the trimmed remarks are non-empty. Each failing rule shows its own alert and
     * returns false. A date equal to the end date passes, because compareTo then returns 0.
     */
    private boolean validate() {

        m_strExtendDate = m_edtextendedtDate.getText().toString();
        m_strRemarks = m_edtremarks.getText().toString().trim();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy");
        Date dtEndDate = null;
        Date dtExtendedDate = null;

        try {
            DBHelper mDbHelper = new DBHelper(this);
            mDbHelper.createDatabase();
            // The Intent's end date is month-first while the picked date is day-first, so the two
            // are parsed with different patterns before comparing.
            CampEndDate = endDate;

                if (CampEndDate!=null)
                {
                    dtEndDate = simpleDateFormat2.parse(CampEndDate);
                }
                // An empty field makes this parse throw; the catch only logs, and the length check
                // below then shows the enter_extendeddate alert.
                dtExtendedDate = simpleDateFormat.parse(m_strExtendDate);


        } catch (Exception e) {
            Log.e("Msg", e.getMessage().toString());
        }


        if (m_strExtendDate.length() > 0) {
            // dtEndDate stays null when no end date was passed, which skips the range rule and
            // leaves only the remarks check.
            if (dtEndDate != null && dtExtendedDate.compareTo(dtEndDate)<0)
            {
                showAlertBoxCallBack("Extended Date cannot be before End date");
            }
            else {
                if (m_strRemarks.length() > 0) {
                    return true;
                } else {
                    showAlertBoxCallBack(getString(R.string.enter_remarks));
                }
            }

        } else {
            showAlertBoxCallBack(getString(R.string.enter_extendeddate));
        }
        return false;
    }

    /**
     * Shows an informational alert through BaseActivity.showInfo with empty handlers, so
     * dismissing it leaves the user on this screen.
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
        BaseActivity.showInfo(message, cb, m_context);
    }

    /**
     * OK sends the user to AgencyCampaignList with CLEAR_TOP and finishes this activity, so back
     * does not return to the extend form.
     */
    private void showExtendAlertBoxCallBack(String message) {

        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(ExtendCampiagnActivity.this, AgencyCampaignList.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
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

    /**
     * OK opens LoginActivity with CLEAR_TASK plus NEW_TASK, which replaces the whole task stack
     * and forces a fresh sign-in.
     */
    private void showAlertBoxLoginCallBack(String message) {

        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(ExtendCampiagnActivity.this, LoginActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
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

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true whenever an active network exists; NetworkInfo.isConnected is not consulted.
     */
    private boolean isNetConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null)
            return true;
        else
            return false;
    }

    /**
     * Runs the extend POST off the main thread: a progress dialog in onPreExecute, the request in
     * doInBackground, and the callback on the main thread in onPostExecute.
     */
    public class ExtendCampiagnParsingTask extends AsyncTask<String, Void, Boolean> {

        String m_response;
        ExtendCampiagnAsyncTaskCallback myAsyncTaskCallback;
        Context m_context;
        String m_dialogMessage;
        String m_reqType = "";
        private ProgressDialog dialog;

        private JSONObject jsonobj = null;

        public ExtendCampiagnParsingTask(ExtendCampiagnAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(m_context);
            // The dialog is shown only for reqType "normal"; it is still created otherwise, so
            // onPostExecute can call isShowing without a null check.
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(m_dialogMessage);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // m_response is null when doInBackground hit an exception, which the callback turns
            // into the connection-error alert.
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        /**
         * Posts the JSON body as UTF-8 with JSON content type and Accept headers, and keeps only
         * the first line of the reply. A reply spread over several lines would therefore reach the
         * handler incomplete.
         */
        @Override
        protected Boolean doInBackground(final String... args) {
            final String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");


                final HttpResponse resp = client.execute(httpPost);
                final HttpEntity entity1 = resp.getEntity();
                final InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The Boolean result is always true and onPostExecute ignores it; success is judged
            // solely by m_response.
            return true;
        }

    }

    /**
     * Delivers the raw reply line, or null after a failure, back to the activity on the main
     * thread.
     */
    public interface ExtendCampiagnAsyncTaskCallback {
        public void onAsyncTaskComplete(String response);
    }

    /**
     * Same request and callback pattern as ExtendCampiagnParsingTask, used for the authentication
     * call.
     */
    public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

        private String m_response;
        private LoginAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;
        String m_reqType = "";
        public ProgressDialog dialog;
        private JSONObject jsonobj = null;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the extend task, this dialog does not disable cancel-on-touch-outside, and it
            // sets an icon.
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(m_dialogMessage);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        /**
         * Identical to the extend task's background step: one POST, first line of the body kept,
         * exceptions leave m_response null.
         */
        @Override
        protected Boolean doInBackground(final String... args) {
            final String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");


                final HttpResponse resp = client.execute(httpPost);
                final HttpEntity entity1 = resp.getEntity();
                final InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e1) {

                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return true;
        }

    }

    /**
     * Receives the authentication reply line, or null after a failure, on the main thread.
     */
    public interface LoginAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getFragmentManager();

        switch (item.getItemId()) {

            // The action-bar up arrow behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Logs and defers to the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Log.d("Campiagn Management", "onBackPressed Called");
        super.onBackPressed();


    }
    /**
     * Non-cancelable confirmation: "Yes" finishes the activity and "No" only closes the dialog.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ExtendCampiagnActivity.this);

        alertDialogBuilder.setTitle("Do you want Exit ?");
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
