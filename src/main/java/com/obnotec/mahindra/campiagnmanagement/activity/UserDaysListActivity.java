/*
 * Shows the current campaign's days from the local database under a header with campaign ID, name,
 * type, states, user and a lead total. It also offers logout, lead upload and master re-download
 * from the menu. Uploading first authenticates with the stored Base64-decoded password, then posts
 * each offline lead in its own task and marks it online once the service reports success. Master
 * download is a chain of tasks: categories, customers, campaign types, makes, models, then dealer,
 * district, tehsil, implement and source lists, then the campaign, after which init rebuilds the
 * screen. Static fields carry the context, dialogs, flags and counters these callbacks share.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.Adapters.UserDayAdapter;
import com.obnotec.mahindra.campiagnmanagement.Models.Days;
import com.obnotec.mahindra.campiagnmanagement.Models.SourceDetails;
import com.obnotec.mahindra.campiagnmanagement.POJO.State;
import com.obnotec.mahindra.campiagnmanagement.POJO.Statelist;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.GetImplementMasterTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.TehsilAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.TehsilAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.constants.Constants;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.CampaignTypeDetails;
import com.obnotec.mahindra.campiagnmanagement.network.CustomerDetails;
import com.obnotec.mahindra.campiagnmanagement.network.DealerDetails;
import com.obnotec.mahindra.campiagnmanagement.network.DistrictDetails;
import com.obnotec.mahindra.campiagnmanagement.network.MakeDetails;
import com.obnotec.mahindra.campiagnmanagement.network.ModelDetails;
import com.obnotec.mahindra.campiagnmanagement.network.RecordLeadDetails;
import com.obnotec.mahindra.campiagnmanagement.network.RestInterface;
import com.obnotec.mahindra.campiagnmanagement.network.StateDetails;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * The screen is built entirely in init, which onCreate calls and which the end of a successful
 * master download calls again; each run re-reads the preferences and database and rebuilds the
 * list and header, so data written by a download appears only after init has run again.
 */
public class UserDaysListActivity extends AppCompatActivity {
    RecyclerView campaignDays;
    TextView tvName;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView tvnoData;
    DBHelper helper;
    /**
     * Static so the static helpers and the response handlers can use it; init assigns it, so
     * handleRecordLeadResponse and handleGetCampaignResponse depend on init having run first in
     * this process.
     */
    static SharedPreferences sharedPreferences;
    TextView tvCamapignType;
    /**
     * Result of the most recent upload authentication: handleLoginResponse sets it, and
     * syncRecordLead and handleRecordLeadResponse read it to choose between the completion message
     * and the server-failure message.
     */
    static boolean isSuccess;
    TextView tvCampaignId;
    TextView tvCampaignName;
    TextView tvTotalRecords;
    TextView tvStates;
    LinearLayout llCampaignInfo;

    /**
     * Untyped list of Days rows handed to UserDayAdapter; init starts it as a new empty list on
     * every run, so calling init again after a download does not duplicate days.
     */
    ArrayList daysList;
    private int progressBarStatus = 0;
    private static LoginAsyncTask m_asyncTask;
    private LoginMasterAsyncTask m_asyncLoginMasterTask;
    /**
     * Set to 1 by the send-data menu item just before authenticating; showLoginAlertBoxCallBack
     * checks it before the logout flag, shows the sync-completed message and puts it back to 0.
     */
    static int synRecordbtnClick = 0;
    private static RecordLeadAsyncTask m_recordLeadAsyncTask;
    UserDayAdapter adapter;
    final Activity activity = this;
    /**
     * Snapshot of the offline leads taken each time an upload authentication request is built; its
     * size decides whether the authentication dialog is shown and when the started uploads count
     * as complete.
     */
    private static List<RecordLeadDetails> recordLeadDetailssize=new ArrayList<RecordLeadDetails>();
    /**
     * Offline leads used by init for the record total and by syncRecordLead for uploading;
     * syncRecordLead clears it after starting one task per lead.
     */
    private static List<RecordLeadDetails> recordLeadDetails = new ArrayList<RecordLeadDetails>();
    private static String Campiagn_Id="";
    private static String userid;
    /**
     * Both uniqueid and userNameInWords come from the Users preference: uniqueid is sent for the
     * master-download login and userNameInWords for the upload and logout login, while userid goes
     * inside each uploaded lead.
     */
    private static String uniqueid;
    /**
     * Static context used by the static alert helpers, saveUserExistence and the upload path; init
     * and both authentication senders assign it, so it refers to whichever activity last ran one
     * of them.
     */
    static Context m_context;
    /**
     * Shared handler for the response to each single lead upload; a null body, which
     * RecordLeadAsyncTask passes on any network exception, or an empty one shows a connection
     * alert, and only a non-empty body is parsed.
     */
    RecordLeadAsyncTaskCallback m_asyncRecordLeadCallBack  = new RecordLeadAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            BaseActivity.log("in RecordLeadAsyncTaskCallback");
            if(response != null && response.length()>0){
                handleRecordLeadResponse(response);
            }else{
                BaseActivity.showInfo("Unable to connect to server",	null, m_context);
            }
        }
    };
    private static String userNameInWords;
    /**
     * Decoded password, filled in by convertStringToDecodedForm during init and reused for every
     * authentication request this screen sends.
     */
    private static String strpassword;
    /**
     * Handles the response to either upload authentication sender; a null body, which
     * LoginAsyncTask passes when its request throws, produces a connection alert instead of
     * parsing.
     */
    LoginAsyncTaskCallback m_asyncCallBack  = new LoginAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if(response != null && response.length()>0){
                handleLoginResponse(response);
            }else{
                showAlertBoxCallBack("Unable to Connect to server");
            }
        }
    };
    private ActionBar actionBar=null;
    /**
     * Count of lead uploads started by syncRecordLead; RecordLeadAsyncTask puts it back to 0 once
     * it equals the snapshot size, so the next upload round counts from zero.
     */
    private static int recordcnt;
    /**
     * Set from each upload's StatusMessage in handleRecordLeadResponse and read right afterwards
     * by that upload's wrapper callback, so it only ever describes the response just handled.
     */
    private static boolean leadTaken;

    /**
     * Set to 1 by the logout menu item; showLoginAlertBoxCallBack looks at it only when
     * synRecordbtnClick is not 1.
     */
    static int logoutBtnclick=0;
    /**
     * Sum of the per-day lead totals that init computes from the days table; a local variable of
     * the same name in handleRecordLeadResponse shadows it there.
     */
    static int recordCount=0;
    /**
     * Rebuilt by handleGetCampaignResponse from the campaign's state codes before it stores the
     * campaign row.
     */
    private static String stateCodes="";
    /**
     * masterdialog belongs to the master-download chain and recorddialog to authentication and
     * lead upload; both are static so the static task classes and the response handlers can reach
     * and dismiss them.
     */
    public static ProgressDialog masterdialog;
    public static ProgressDialog recorddialog;
    /**
     * Shows the closing message of an upload or logout round, chosen by whichever menu flag is
     * set; the message argument is not used, and when neither flag is 1 nothing is shown.
     */
    private static void showLoginAlertBoxCallBack(String message) {

        if(synRecordbtnClick==1)
        {
            AlertCallBack cb = new AlertCallBack() {

                @Override
                public void onAlertYESClick() {

                }

                @Override
                public void onAlertOKClick() {

                }

                @Override
                public void onAlertNOClick() {

                }
            };
            BaseActivity.showInfo("Data sync completed!", cb, m_context);
            // Cleared once the message is shown, so a later logout is not mistaken for a data
            // sync.
            synRecordbtnClick=0;
        }
else
        if(logoutBtnclick==1)
        {
            AlertCallBack cb = new AlertCallBack() {

                @Override
                public void onAlertYESClick() {

                }

                @Override
                public void onAlertOKClick() {
                    // Password and user id are cleared from the preferences before the login
                    // screen starts, so the next session has to log in again.
                    saveUserExistence(true);
                    Intent mainIntent = new Intent(m_context,LoginActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setFlags overwrites the value set on the line above, so the intent carries
                    // NEW_TASK and CLEAR_TASK, which start the login screen as the root of a fresh
                    // task and remove this activity.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    m_context.startActivity(mainIntent);

                }

                @Override
                public void onAlertNOClick() {

                }
            };
            BaseActivity.showInfo("Logout Successfully", cb, m_context);
            // Reset after showing, so the flag does not survive into the next round.
            logoutBtnclick=0;
        }


    }
    /**
     * The action bar is fetched before createCutomActionBarTitle because that method works on the
     * actionBar field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_days_list);
        actionBar = getSupportActionBar();
        createCutomActionBarTitle("Campaign Days");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
        init();
    }

    /**
     * Decodes the Base64 text with the default flags and turns the bytes into a UTF-8 string; the
     * result is stored in the static strpassword field and that field is what gets returned.
     */
    private  String convertStringToDecodedForm(String Pass) {
        byte[] data;
        try {
            data = Base64.decode(Pass, Base64.DEFAULT);
            strpassword = new String(data, "UTF-8");
        } catch (Exception e) {
            e.getMessage().toString();
        }

        return strpassword;
    }
    /**
     * Adds the logout, send-data and sync items that onOptionsItemSelected handles.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_menu, menu);
        return true;
    }
    /**
     * Replaces the standard title with an inflated custom view carrying the given text; centring
     * through setTextAlignment runs only on API 17 and later, where that method exists.
     */
    public void createCutomActionBarTitle(String title) {

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        actionBartitle.setText(title);
        actionBar.setCustomView(v);

    }

    /**
     * Back asks for confirmation through showAlert instead of leaving the screen at once.
     */
    @Override
    public void onBackPressed() {
        showAlert();
    }
    /**
     * Rebuilds the screen from the preferences and database, may start a master download, decodes
     * the stored password and, when online, starts an upload authentication so waiting leads go to
     * the service.
     */
    private void init(){
        // The same preferences file is used across this class for campaign, user and sync values.
        sharedPreferences=getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        campaignDays=(RecyclerView)findViewById(R.id.rv_days_list);
        tvName=(TextView)findViewById(R.id.tv_name);
        mLayoutManager = new LinearLayoutManager(this);
        tvnoData=(TextView)findViewById(R.id.tv_no_data);
        tvCampaignId=(TextView)findViewById(R.id.tv_campaignid);
        tvCampaignName=(TextView)findViewById(R.id.tv_campaign_name);
        tvCamapignType=(TextView)findViewById(R.id.tv_campaign_type);
        llCampaignInfo=(LinearLayout)findViewById(R.id.ll_campaign_info);
        daysList=new ArrayList();
        m_context=this;
        String campName=sharedPreferences.getString("campaign_name","");

        String type=sharedPreferences.getString("campaign_type","");
        tvTotalRecords=(TextView)findViewById(R.id.tv_total_records);
        tvStates=(TextView)findViewById(R.id.tv_state);
        helper=new DBHelper(UserDaysListActivity.this);
        // The helper stays open until the close further down, so every table lookup in this method
        // has to happen between these two points.
        helper.open();
        if(!type.isEmpty()){
            String typeName = helper.getNameFromCode("Campaign_Type_Master", type);
            // A type code with no name in Campaign_Type_Master means master data has not been
            // downloaded yet, so a non-cancelable dialog opens and sync starts the download; its
            // last step calls init again, which then finds the name.
            if(typeName==null){

                masterdialog = new ProgressDialog(this);
                masterdialog.setIcon(R.drawable.loading);
                masterdialog.setCancelable(false);
                masterdialog.setMessage("Loading Master data...");
                masterdialog.show();

                sync();
                tvCamapignType.setText("Campaign type: "+typeName);
            }else{
                tvCamapignType.setText("Campaign type: "+typeName);
            }
        }
        tvCampaignName.setText("Campaign Name : "+campName);
        recordLeadDetails = helper.getRecordLead();
        Cursor cursor=helper.getCampaignDays();
        // The cursor is moved to its first row before counting; with zero rows the placeholder
        // text is shown instead of the list.
        if(cursor!=null) {
            cursor.moveToFirst();
            if(cursor.getCount()>0){
                recordCount=0;
                // Each iteration reads one day row, advances the cursor, resolves dealer and area
                // codes to names and appends a Days entry; district and tehsil stay as codes.
                for (int i = 0; i <cursor.getCount(); i++) {
                    String dayname=cursor.getString(cursor.getColumnIndex("dayName"));
                    int campaignId=cursor.getInt(cursor.getColumnIndex("Campiagn_Id"));
                    int dayId=cursor.getInt(cursor.getColumnIndex("CampaignAddDaysID"));
                    String dayDate=cursor.getString(cursor.getColumnIndex("UpdateDate"));
                    String dealer=cursor.getString(cursor.getColumnIndex("Dealer_Code"));
                    String area=cursor.getString(cursor.getColumnIndex("Area_Code"));
                    String district=cursor.getString(cursor.getColumnIndex("District_Code"));
                    String tehsil=cursor.getString(cursor.getColumnIndex("Tehsil_Code"));
                    String totalLeads=cursor.getString(cursor.getColumnIndex("totalLeads"));
                    String tractorAvailability=cursor.getString(cursor.getColumnIndex("tractorAvailability"));
                    // The cursor moves on right after the columns are read, so the name lookups
                    // that follow do not affect which row is read next.
                    cursor.moveToNext();
                    String dealerName=helper.getNameFromCode("Dealer_Master",dealer);
                    String areaName=helper.getNameFromCode("Area_Master",area);
                    // Cuts the stored timestamp, which carries a time and an AM/PM marker, down to
                    // its month/day/year part for display.
                    dayDate= Utils.dateFormatter(dayDate, "MM/dd/yyyy HH:mm:ss a", "MM/dd/yyyy");
                    daysList.add(new Days(campaignId,dayId,dayname,dayDate,dealerName,"",areaName,district,tehsil,tractorAvailability,"",totalLeads,"","","","","","","","","",""));
                    // Adapter and layout manager are set inside the loop, so once the last row is
                    // added the list shows every day.
                    adapter=new UserDayAdapter(daysList,UserDaysListActivity.this,"User");
                    campaignDays.setLayoutManager(mLayoutManager);
                    campaignDays.setAdapter(adapter);
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // totalLeads, which would end init at this row.
                    recordCount+=Integer.parseInt(totalLeads);
                }



                // total_records is 0 until an upload response has stored a count; for example 3
                // offline leads and day totals 5 and 7 show "Total Record: 15", while a stored 20
                // shows "Total Record: 23".
                if(sharedPreferences.getInt("total_records",0)==0){
                    tvTotalRecords.setText("Total Record: "+(recordLeadDetails.size()+recordCount));
                }else{
                    tvTotalRecords.setText("Total Record: "+(recordLeadDetails.size()+sharedPreferences.getInt("total_records",0)));
                }

            }else{
                tvnoData.setVisibility(View.VISIBLE);
            }
        }
        // Campaign id of the stored campaign row; it is null-checked further down to decide
        // whether the info block is shown.
        Campiagn_Id =helper.getIDFromTable("Create_Campiagn");
        String StateCode=helper.getStateCodeFromTable("Create_Campiagn");
        String delimiter = ";";
        String[] arNameCode = null;
        // The campaign row keeps up to two state codes separated by a semicolon: "A;B" gives
        // State1 "A" and State2 "B", while a single code "A" leaves State2 as the empty string.
        arNameCode = StateCode.split(delimiter);

        String State1=null,State2="";
        if(arNameCode.length==1){
            State1 = arNameCode[0];

        }else{
            State1 = arNameCode[0];
            State2 = arNameCode[1];

        }
        String statesName1=helper.getNameFromCode("State_Master",State1);
        String statesName2=helper.getNameFromCode("State_Master",State2);
String states;
        // Two names are joined with a comma only when the second lookup found a name; otherwise
        // only the first state name is shown.
        if(statesName2!=null){
            states=statesName1+","+statesName2;
        }else{
            states=statesName1;
        }
        tvStates.setText("State: "+states);
        // Closed here because all database lookups for the header and list are done.
        helper.close();


        if(Campiagn_Id!=null) {
            tvCampaignId.setText("Campaign ID: "+Campiagn_Id);
        }
        else{
            // Without a stored campaign id the whole campaign info block is hidden.
            llCampaignInfo.setVisibility(View.GONE);
        }
        uniqueid = sharedPreferences.getString("Users", null);
        String name=sharedPreferences.getString("name","");
        tvName.setText("User: "+name);


        // Credentials saved by the login screen are read again; Password holds Base64 text that is
        // decoded before use.
        SharedPreferences sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        userNameInWords = sp1.getString("Users", null);
        userid = sp1.getString("UserId", null);
        String strpass=sp1.getString("Password", null);
        strpassword=convertStringToDecodedForm(strpass);

        // Authentication runs on every init while online, with no dialog; on success
        // handleLoginResponse calls syncRecordLead, which uploads waiting leads or shows the
        // closing message.
        if(Utils.isNetConnected(UserDaysListActivity.this)){
            sendAuthenticationReqCheckingInternet(userNameInWords, strpassword, UserDaysListActivity.this);

        }
    }

    private void callCategoryMaster() {
    }

    /**
     * Each action checks connectivity before any request; without a connection only an alert or
     * popup is shown and no flag is changed except for logout.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch(item.getItemId()) {
            case R.id.user_logout:
                // The flag is set before the connection check, so it stays 1 even when offline and
                // the request is not sent.
                logoutBtnclick=1;

                if(Utils.isNetConnected(UserDaysListActivity.this)){
                    sendAuthenticationReq(userNameInWords, strpassword, UserDaysListActivity.this);

                }else{
                    showAlertBoxCallBack("Please check internet Connection");
                }
                // The logout case returns the superclass result instead of true.
                flag = super.onOptionsItemSelected(item);

                break;
            case R.id.send_data:
                if(Utils.isNetConnected(UserDaysListActivity.this)){
                    // Set only when online, just before authentication, so the closing message
                    // after the uploads reads as a sync completion.
                    synRecordbtnClick=1;
                    sendAuthenticationReq(userNameInWords, strpassword, UserDaysListActivity.this);

                }else{
                    showAlertBoxCallBack("Please check internet Connection");
                }

                break;



            case R.id.user_sync:
                if(Utils.isNetConnected(UserDaysListActivity.this)){
                    // Master download authenticates with the Users value and the decoded password;
                    // success continues in handleMasterLoginResponse.
                    sendMasterAuthenticationReq(uniqueid, strpassword);
                }else{
                    Constants.showPopUp("Plese check internet connection", UserDaysListActivity.this);
                }

                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
    /**
     * Reads AuthenticationResult.StatusMessage; "Success" in any letter case records isSuccess and
     * starts the lead upload, anything else records failure and shows an alert; malformed JSON is
     * only printed.
     */
    private void handleLoginResponse(String response) {
        try{
            JSONObject obj = new JSONObject(response);
            //Getting Authentication Result values in JSON.
            JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
            String statusMsg = objAuthenticationResult.getString("StatusMessage");
            DBHelper mDbHelper = new DBHelper(m_context);
            mDbHelper.createDatabase();
            if(statusMsg.equalsIgnoreCase("Success")){
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                String currDateTime = sdf.format(new Date());

                isSuccess=true;
                // Connectivity is checked again because the response may come back after the
                // connection dropped.
                if(Utils.isNetConnected(m_context)){
                    syncRecordLead();
                }else{
                    showAlertBoxCallBack("Please Check Internet Connection");
                }
            } else{
                isSuccess=false;
                showAlertBoxCallBack("Unable to authenticate check with administrator");
            }

        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses one upload response, records whether the lead was accepted, stores the service's lead
     * total in preferences and, once the number of started uploads equals the snapshot size, shows
     * the closing message for the current round.
     */
    private void handleRecordLeadResponse(String Res) {
        JSONObject obj;
        try {
            if(Res!=null){
                obj = new JSONObject(Res);
                JSONObject objAuthenticationResult = obj.getJSONObject("RecordLeadsforCampaignResult");
                String StatusMessage= objAuthenticationResult.getString("StatusMessage");
                // Read right after this method returns by the upload's wrapper callback, which
                // marks the lead online only when this is true.
                leadTaken = StatusMessage.equalsIgnoreCase("Success");
                String leadId= objAuthenticationResult.getString("LeadId");

                // The three counts are summed, for example 4 hot, 2 cold and 1 warm give 7, which
                // init later shows as the total alongside the offline leads.
                int totalHotLeads = objAuthenticationResult.getInt("LeadHote");
                int totalColdLeads = objAuthenticationResult.getInt("LeadCold");
                int totalWarmLeads = objAuthenticationResult.getInt("LeadWARM");


                // This local shadows the static recordCount; only the preference is updated here.
                int recordCount = totalColdLeads + totalHotLeads + totalWarmLeads;
                sharedPreferences.edit().putInt("total_records", recordCount).apply();


                try{
                    if(StatusMessage.equalsIgnoreCase("Success")){
                        if(!isSuccess){
                            isSuccess=false;
                        }else{
                            isSuccess=true;
                        }
                        // Compares the count of started uploads with the snapshot taken before
                        // authentication; RecordLeadAsyncTask resets recordcnt to 0 once they
                        // match, and it does so after this handler has run.
                        if(recordcnt>0&&recordLeadDetailssize.size()>0&&recordcnt==recordLeadDetailssize.size())
                        {
                            if(isSuccess){
                                showLoginAlertBoxCallBack("");

                            }else{
                                showAlertBoxCallBack("Unable to Logout due to server failure, please try again");

                            }
                        }

                    }
                    else{
                        // Any status other than success marks the round as failed for the messages
                        // that follow.
                        isSuccess=false;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: "+e);
        }
    }
    /**
     * Authentication has succeeded when this runs: it loads the offline leads, sends each as JSON
     * in its own RecordLeadAsyncTask and marks a lead online only when its own response reports
     * success; with no leads it shows the closing message at once.
     */
    private void syncRecordLead(){
        DBHelper dbHelper = new DBHelper(m_context);
        dbHelper.createDatabase();
        SharedPreferences sp1 = m_context.getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        userNameInWords = sp1.getString("Users", null);
        userid = sp1.getString("UserId", null);
        Campiagn_Id=dbHelper.getIDFromTable("Create_Campiagn");
        // Index 0 carries the campaign's dealer code and index 1 its tehsil code; both are put
        // into every lead sent below.
        String[] UpdateCampiagnInfo = dbHelper.getUpdateCampaignDealerAndTehsilByCampID(Campiagn_Id);

        try{

            recordLeadDetails = dbHelper.getRecordLead();
            if(recordLeadDetails!=null&&recordLeadDetails.size()>0)
            {
                if(Utils.isNetConnected(m_context)){

                    for (int i = 0; i < recordLeadDetails.size(); i++) {
// Counts the uploads started, compared later with the snapshot size to detect the end of the
// round.
recordcnt++;

                        // A null value or the spinner placeholder "--SELECT--" in any of these
                        // fields is sent as an empty string, so the service never receives the
                        // placeholder text.
                        if (recordLeadDetails.get(i).testDrive == null || recordLeadDetails.get(i).testDrive.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).testDrive = "";
                        }
                        if (recordLeadDetails.get(i).currentTractorOwnership == null || recordLeadDetails.get(i).currentTractorOwnership.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).currentTractorOwnership = "";
                        }
                        if (recordLeadDetails.get(i).ownedTractorMake == null || recordLeadDetails.get(i).ownedTractorMake == null || recordLeadDetails.get(i).ownedTractorMake.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).ownedTractorMake = "";
                        }
                        if (recordLeadDetails.get(i).ownedTractorModel == null || recordLeadDetails.get(i).ownedTractorModel.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).ownedTractorModel = "";
                        }
                        if (recordLeadDetails.get(i).yearOfPurchase == null || recordLeadDetails.get(i).yearOfPurchase == null || recordLeadDetails.get(i).yearOfPurchase.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).yearOfPurchase = "";
                        }
                        if (recordLeadDetails.get(i).exchangeCurrentTractor == null || recordLeadDetails.get(i).exchangeCurrentTractor.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).exchangeCurrentTractor = "";
                        }
                        if (recordLeadDetails.get(i).testDrivInCampiagn == null || recordLeadDetails.get(i).testDrivInCampiagn.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).testDrivInCampiagn = "";
                        }
                        if (recordLeadDetails.get(i).intenToPurchase == null || recordLeadDetails.get(i).intenToPurchase.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).intenToPurchase = "";
                        }
                        if (recordLeadDetails.get(i).interestedMNMModel == null || recordLeadDetails.get(i).interestedMNMModel.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).interestedMNMModel = "";
                        }
                        if (recordLeadDetails.get(i).expectedTimePeriodOfPurchase == null || recordLeadDetails.get(i).expectedTimePeriodOfPurchase.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).expectedTimePeriodOfPurchase = "";
                        }
                        if (recordLeadDetails.get(i).villageName == null || recordLeadDetails.get(i).villageName.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).villageName = "";
                        }
                        if (recordLeadDetails.get(i).mobileType == null || recordLeadDetails.get(i).mobileType.equalsIgnoreCase("--SELECT--")) {
                            recordLeadDetails.get(i).mobileType = "";
                        }

                        if (UpdateCampiagnInfo[0].toString() == null) {
                            UpdateCampiagnInfo[0] = "";
                        }
                        if (UpdateCampiagnInfo[1].toString() == null) {
                            UpdateCampiagnInfo[1] = "";
                        }
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("CurrentDateTime",recordLeadDetails.get(i).currentDate );
                            jsonObj.put("TestDriveTractorAvailable", recordLeadDetails.get(i).testDrive);
                            jsonObj.put("CustomerName", recordLeadDetails.get(i).customerName);
                            jsonObj.put("Village", recordLeadDetails.get(i).villageName);
                            jsonObj.put("Mobile1", recordLeadDetails.get(i).mobileNo1);
                            // A second mobile number made of ten zeros is sent as an empty string;
                            // Utils.isNull supplies "" for a null number before the comparison.
                            jsonObj.put("Mobile2", (Utils.isNull(recordLeadDetails.get(i).mobileNo2,"").equals("0000000000")?"":recordLeadDetails.get(i).mobileNo2));
                            jsonObj.put("mobiletype", recordLeadDetails.get(i).mobileType);
                            jsonObj.put("CurrentTractorOwneship", recordLeadDetails.get(i).currentTractorOwnership);
                            jsonObj.put("OwnedTractorMake", recordLeadDetails.get(i).ownedTractorMake);
                            jsonObj.put("OwnedTractorModel", recordLeadDetails.get(i).ownedTractorModel);
                            jsonObj.put("YearofPurchase", recordLeadDetails.get(i).yearOfPurchase);
                            jsonObj.put("ExchangeCurrentTractor", recordLeadDetails.get(i).exchangeCurrentTractor);
                            jsonObj.put("CustomerType", recordLeadDetails.get(i).custType);
                            jsonObj.put("TestDriveinCampaign", recordLeadDetails.get(i).testDrivInCampiagn);
                            jsonObj.put("IntenttoPurchase", recordLeadDetails.get(i).intenToPurchase);
                            jsonObj.put("InterestedMandMModel", recordLeadDetails.get(i).interestedMNMModel);
                            jsonObj.put("ExpectedTimePeriodofPurchase", recordLeadDetails.get(i).expectedTimePeriodOfPurchase);
                            jsonObj.put("EnquiryCategory", recordLeadDetails.get(i).enquiryCategory);
                            jsonObj.put("CampaignId", recordLeadDetails.get(i).campiagnID);
                            jsonObj.put("userid", userid);
                            jsonObj.put("dealercode", UpdateCampiagnInfo[0].toString());
                            jsonObj.put("tehsilcode", UpdateCampiagnInfo[1].toString());
                            jsonObj.put("internetavailable", recordLeadDetails.get(i).internetAvailability);
                            jsonObj.put("whatsappavailable", recordLeadDetails.get(i).WhatsaApp_availability);
                            jsonObj.put("CampaignAddDaysID", recordLeadDetails.get(i).campaignAddDaysId);
                            // A lead with an empty or null implement list is sent as "No" with an
                            // empty name, and any other list as "Yes" with the names unchanged.
                            jsonObj.put("ImplementsYes_No", TextUtils.isEmpty(recordLeadDetails.get(i).implementNames) ? "No" : "Yes");
                            jsonObj.put("ImplementsName", TextUtils.isEmpty(recordLeadDetails.get(i).implementNames) ? "" : recordLeadDetails.get(i).implementNames);

                        } catch (JSONException e) {
                            Log.e("Msg", "JSONException: " + e);
                        }
                        // The lead is captured in a final local so the callback still knows its
                        // campaign id and row id after the shared list is cleared below.
                        final RecordLeadDetails lead = recordLeadDetails.get(i);
                        m_recordLeadAsyncTask = new RecordLeadAsyncTask(
                                new RecordLeadAsyncTaskCallback() {
                                    @Override
                                    public void onAsyncTaskComplete(String response) {
                                        // Cleared first so that a null or unparseable response,
                                        // which never sets it, leaves the lead offline.
                                        leadTaken = false;
                                        m_asyncRecordLeadCallBack.onAsyncTaskComplete(response);
                                        // the lead stays offline, to be sent again, until the service takes it in
                                        if (leadTaken) {
                                            dbHelper.updateRecordLeadOffline(lead.campiagnID,"online",lead.rowid);
                                        }
                                    }
                                }, m_context,
                                "Uploading record lead..", "normal", jsonObj);
                        // Since Android 3.0 AsyncTask.execute runs tasks one at a time on a shared
                        // serial executor, so the uploads go out in list order, queued behind any
                        // other task started the same way.
                        m_recordLeadAsyncTask
                                .execute(new String[] {"http://campaigns.example/ws/CampMang.svc/RecordLeadsforCampaign" });


                    }

                    // Clearing is possible because each task already holds its own JSON body and
                    // the callback holds its lead.
                    recordLeadDetails.clear();

                }else{
                    showAlertBoxCallBack("Please check internet connection");
                }

            }else{
                // No offline leads: the round is complete, so the message depends only on the
                // authentication result.
                if(isSuccess){
                    showLoginAlertBoxCallBack("");

                }else{
                    showAlertBoxCallBack("Unable to Logout due to server failure, please try again");

                }
            }
        }catch(Exception ex){
            Log.e("Error :", ex.getMessage());
        }
    }

    /**
     * Upload authentication used by init: it takes the offline-lead snapshot, builds the
     * UserID/Password body and runs LoginAsyncTask with an empty request type, so no progress
     * dialog appears.
     */
    public void sendAuthenticationReqCheckingInternet(String name,String pass,Context context){
        m_context=context;
        DBHelper dbHelper = new DBHelper(context);

        // The snapshot is taken before the request is sent, so leads saved while it runs are not
        // counted in this round.
        recordLeadDetailssize = dbHelper.getRecordLead();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID",name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: "+e);
        }
        m_asyncTask = new LoginAsyncTask(m_asyncCallBack, context,"Logging off..","", jsonObj);
        m_asyncTask.execute(new String[] {"https://campaigns.example/ws/CampMang.svc/Authentication" });

    }
    /**
     * Menu version of the upload authentication; same body and snapshot, but with request type
     * "normal", so LoginAsyncTask may show the authenticating dialog.
     */
    public void sendAuthenticationReq(String name,String pass,Context context){
        m_context=context;
        DBHelper dbHelper = new DBHelper(context);

        recordLeadDetailssize = dbHelper.getRecordLead();

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID",name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: "+e);
        }
        m_asyncTask = new LoginAsyncTask(m_asyncCallBack, context,"Authenticating..","normal", jsonObj);
        m_asyncTask.execute(new String[] {"https://campaigns.example/ws/CampMang.svc/Authentication" });

    }

    /**
     * Sends an authentication POST on a background thread and passes the first line of the reply,
     * or null when the request threw, to the callback on the main thread.
     */
    public static class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

        private String m_response;
        LoginAsyncTaskCallback myAsyncTaskCallback = null;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        private Context m_context;
        private String m_dialogMessage;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is assigned to the shared static field on every run, replacing the
            // reference other code dismisses.
            recorddialog = new ProgressDialog(m_context);

            // With "normal", the dialog shows only when the snapshot is empty, or non-cancelably
            // when the snapshot is null; with offline leads waiting it stays hidden, and
            // RecordLeadAsyncTask closes it at the end of the round if it is showing.
            if(m_reqType.equalsIgnoreCase("normal")){
                if(recordLeadDetailssize!=null){
                    if(recordLeadDetailssize.size()==0){
                        recorddialog.setMessage(m_dialogMessage);
                        recorddialog.show();
                    }

                }else{
                    recorddialog.setMessage(m_dialogMessage);
                    recorddialog.show();
                    recorddialog.setCancelable(false);
                }
            }
        }
        @Override
        protected void onPostExecute(Boolean success) {

            // With no offline leads no uploads follow, so the dialog is closed here before the
            // callback runs.
            if(recordLeadDetailssize.size()==0){
                if(recorddialog.isShowing()){
                    recorddialog.dismiss();

                }
            }
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }
        @Override
        protected Boolean doInBackground(String... args) {

            String url = args[0];
            Log.e("Message",url);

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(),"UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Only the first line of the body is read, so the service's JSON is expected on a
                // single line.
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();

            }
            // Returns true whatever happened; failure is signalled only by m_response staying
            // null.
            return true;
        }
    }


    /**
     * Receives the raw response line, or null after a network exception.
     */
    public static interface LoginAsyncTaskCallback {
        public void onAsyncTaskComplete(String response);

    }
    /** A master download that failed ends the sync: its dialog closes and the user is told. */
    private void endFailedSync() {
        if (masterdialog.isShowing()) {
            masterdialog.dismiss();
            showAlertBoxCallBack("Unable to sync");
        }
    }

    /**
     * Static so the static tasks and handlers can alert; it uses m_context, and every button is a
     * no-op.
     */
    private static void showAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertYESClick() {

            }

            @Override
            public void onAlertOKClick() {

            }

            @Override
            public void onAlertNOClick() {

            }
        };
        BaseActivity.showInfo(message, cb, m_context);
    }

    /**
     * Posts the user id with Volley, takes the first campaign from
     * GetCampianListResult.CampianList and passes it to handleGetCampaignResponse; an empty list
     * or a JSON null changes nothing.
     */
    private void getCampaignData(String url){
        JSONObject objJson=new JSONObject();
        try {
            objJson.put("UserId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, objJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONSE11111",response.toString());
                        try {
                            JSONObject object=response.getJSONObject("GetCampianListResult");
                            // The value is turned into text, so a JSON null arrives as the string
                            // "null" and is treated as no campaigns.
                            String campaignList=""+object.get("CampianList");

                            JSONArray array=new JSONArray();
                            if(campaignList!=null&&!campaignList.equalsIgnoreCase("null")){
                                array=new JSONArray(campaignList);
                            }

                            if(array.length()>0){
                                // Only the first campaign in the list is used; any others are
                                // ignored.
                                handleGetCampaignResponse(array.getJSONObject(0));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; no alert is shown and no retry happens beyond the retry
                // policy.
                VolleyLog.d("TAG", "Error: " + error.getMessage());


            }
        });
        queue.add(req);
        // Timeout of 7000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(7000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    /**
     * Marks the user state in preferences, keeps the login name and blanks the password and user
     * id; commit writes synchronously, so the values are stored before the login screen starts.
     */
    private static void saveUserExistence(boolean isUserRegistered) {
        SharedPreferences sharedPreferences = m_context.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Userstate", isUserRegistered);
        editor.putString("Users",userNameInWords);
        editor.putString("Password","");
        editor.putString("UserId","");
        editor.commit();
    }

    /**
     * Confirmation dialog for Back: Yes finishes the activity, No just closes the dialog;
     * setCancelable(false) means touching outside does not dismiss it.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Do you want Exit ?");

        // set dialog message
        alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close
                        // current activity
                        UserDaysListActivity.this.finish();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /**
     * Starts master download by authenticating with the given name and password;
     * LoginMasterAsyncTask shows the master dialog, which the download chain uses to the end.
     */
    public void sendMasterAuthenticationReq(String name,String pass){

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID",name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: "+e);
        }
        m_asyncLoginMasterTask = new LoginMasterAsyncTask(
                m_asyncMasterLoginCallBack, this,"Downloading Master","normal", jsonObj);
        m_asyncLoginMasterTask.execute(new String[] {"https://campaigns.example/ws/CampMang.svc/Authentication" });

    }
    /**
     * A null or empty authentication reply shows the connection message; anything else goes to
     * handleMasterLoginResponse.
     */
    LoginMasterAsyncTaskCallback m_asyncMasterLoginCallBack  = new LoginMasterAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if(response != null && response.length()>0){
                handleMasterLoginResponse(response);
            }else{
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };

    public interface LoginMasterAsyncTaskCallback {
        public void onAsyncTaskComplete(String response);
    }
    /**
     * Inner, not static, so it can call runOnUiThread and the activity's alert helpers from its
     * background step.
     */
    public class LoginMasterAsyncTask extends AsyncTask<String, Void, Boolean> {

        private String m_response;
        private LoginMasterAsyncTaskCallback myAsyncTaskCallback;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        private Context m_context;
        private String m_dialogMessage;

        public LoginMasterAsyncTask(LoginMasterAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared master dialog; later steps in the chain test and dismiss this
            // instance.
            masterdialog = new ProgressDialog(m_context);
            masterdialog.setIcon(R.drawable.loading);
            masterdialog.setCancelable(false);
            // Shown only for the "normal" request type, with the message passed in by
            // sendMasterAuthenticationReq.
            if(m_reqType.equalsIgnoreCase("normal")){
                masterdialog.setMessage(m_dialogMessage);
                masterdialog.show();

            }
        }
        @Override
        protected void onPostExecute(Boolean success) {
            // The callback receives null when the request threw, which produces the connection
            // message.
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }
        @Override
        protected Boolean doInBackground(String... args) {

            String url = args[0];
            Log.e("Message",url);

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(),"UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                // The alert is posted to the main thread because doInBackground runs on a worker
                // thread.
                runOnUiThread(new Runnable() {

                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                    }

                });

                masterdialog.dismiss();
                e1.printStackTrace();

            }
            return true;
        }
    }
    /**
     * On a "Success" status in any letter case and while online, starts the master download in
     * sync; a failed status or any parsing exception closes the dialog and alerts.
     */
    private void handleMasterLoginResponse(String response) {
        try{
            JSONObject obj = new JSONObject(response);
            //Getting Authentication Result values in JSON.
            JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
            String statusMsg = objAuthenticationResult.getString("StatusMessage");
            DBHelper mDbHelper = new DBHelper(this);
            mDbHelper.createDatabase();
            if(statusMsg.equalsIgnoreCase("Success")){

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                String currDateTime = sdf.format(new Date());

                if(Utils.isNetConnected(this)){
                    sync();
                }else{
                    showAlertBoxCallBack("Please Check Internet Connection");
                }


            }else{
                masterdialog.dismiss();
                showAlertBoxCallBack("Unable to authenticate check with administrator");
            }

        }catch (Exception e) {
            e.printStackTrace();
            masterdialog.dismiss();
            showAlertBoxCallBack("Unable to sync");
        }
    }

    /**
     * Starts two independent downloads: the state list through Retrofit, which replaces
     * State_Master, and the category task, which begins the chain of master tasks ending in
     * getCampaignData and init.
     */
    private void sync(){

       try{
           RestAdapter adapter = new RestAdapter.Builder()
                   .setEndpoint("http://campaigns.example/ws/CampMang.svc")
                   .build();

           RestInterface restInterface = adapter.create(RestInterface.class);
           // getState runs asynchronously and its result is written on its own, so the state table
           // may be updated before or after the later master steps.
           restInterface.getState(new retrofit.Callback<State>() {
               @Override
               public void success(State order, retrofit.client.Response response) {

                   String name= "Name :" + order.getStatelist();
                   List<Statelist> Value;
                   Value = new ArrayList<Statelist>();
                   String VN = "Name :" + order.getStatusMessage();
                   Log.e("Tag::", name);
                   ArrayList<String> stateCodeArray = new ArrayList<String>();
                   ArrayList<String> stateNameArray = new ArrayList<String>();
                   StateDetails stateObject = new StateDetails();
                   List<Statelist> result = order.getStatelist();
                   // Codes and names are collected in matching order, so index i of both lists
                   // describes the same state.
                   if (result != null && result.size() > 0) {
                       for (int i = 0; i < result.size(); i++) {
                           stateCodeArray.add(i, result.get(i).getStateCode().toString());
                           stateNameArray.add(i, result.get(i).getStateName().toString());
                       }
                   }
                   if (!stateCodeArray.isEmpty()) {
                       stateObject.setList_stateCode(stateCodeArray);
                       stateObject.setList_stateName(stateNameArray);

                   }
                   if (result != null) {
                       // A list never equals a string, so this test passes for any non-null list
                       // and the state table is replaced even when the list is empty.
                       if (!result.equals("") || !result.isEmpty() || !result.equals(null)) {
                           DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                           try {
                               mDbHelper.createDatabase();
                               // Old states are deleted before the new ones are inserted, so the
                               // table holds only the latest download.
                               mDbHelper.deleteAllFromMaster("State_Master");
                               mDbHelper.insertStatefromMaster(stateObject.getList_stateCode(), stateObject.getList_stateName());
                               mDbHelper.close();
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   } else {
                       Toast.makeText(getApplicationContext(), "No State Details Data Available", Toast.LENGTH_SHORT).show();
                   }
               }
               @Override
               public void failure(RetrofitError error) {
                   String merror = error.getMessage();
                   Log.e("Tag::", merror);
                   Toast.makeText(UserDaysListActivity.this, error.getMessage().toString(), Toast.LENGTH_LONG).show();
               }
           });
           // Categories are the first step of the task chain; each task starts the next from its
           // onPostExecute only when its own download succeeded.
           CategoryModelParsingTask CategoryTask = new CategoryModelParsingTask(UserDaysListActivity.this,
                   "Downloading Master","normal",null);
           CategoryTask.execute("http://campaigns.example/ws/CampMang.svc/ModelCategoryWise");

       }catch (Exception e) {
           e.printStackTrace();
       }

    }

    /**
     * Stores the downloaded campaign and its days: dates and ids go to preferences, the campaign
     * row and day rows replace the existing tables, and when the master dialog reference exists
     * the screen is refreshed through init.
     */
    private void handleGetCampaignResponse(JSONObject objAuthenticationResult) {



        try{

            String StateCode= objAuthenticationResult.getString("StateCode");
            String startDate= objAuthenticationResult.getString("StartDate");
            String endDate= objAuthenticationResult.getString("EndDate");
            Long currdate = System.currentTimeMillis();
            SimpleDateFormat currdatesdf = new SimpleDateFormat("dd/MM/yyyy");
            String dayCurrentDate = currdatesdf.format(currdate);
            // Today's date is stored as day/month/year, independent of the campaign's dates.
            sharedPreferences.edit().putString("day_date",dayCurrentDate).apply();


            // A NewEndDate longer than two characters takes the place of EndDate, both for the
            // stored update date and for the campaign row.
            if(objAuthenticationResult.has("NewEndDate")){
                String newEndDate=objAuthenticationResult.getString("NewEndDate");
                if(!newEndDate.isEmpty()&&newEndDate.length()>2){
                    endDate=newEndDate;
                }
            }
            saveUpdateCampDate(endDate);
            String CampaignId= objAuthenticationResult.getString("CampaignID");
            String CampaigndayId= objAuthenticationResult.getString("CampaignAddDaysID");
            // The campaign's add-days id is kept in preferences for other screens.
            sharedPreferences.edit().putString("add_day_id",CampaigndayId).apply();
            String Campiagn_Type_Code= objAuthenticationResult.getString("CampaignType");
            String CategoryName= objAuthenticationResult.getString("Category");
            String modelName= objAuthenticationResult.getString("ModelFocus");
            String remarks = "";
            // Input dates are month/day/year with a 12-hour time; they are stored as
            // day/month/year without time.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss",Locale.US);
            Date startDateNewInDate,endDateNewInDate;
            String startDateNew=null;
            String endDateNew=null;
            try
            {
                // Both strings are parsed before either result is assigned, so if either parse
                // fails both output dates stay null.
                startDateNewInDate = dateFormatter.parse(startDate);
                endDateNewInDate = dateFormatter.parse(endDate);
                SimpleDateFormat requiredOutputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                startDateNew = requiredOutputDateFormat.format(startDateNewInDate);
                endDateNew = requiredOutputDateFormat.format(endDateNewInDate);
            }
            catch(ParseException e)
            {

                e.printStackTrace();
            }
            DBHelper mDbHelper = new DBHelper(this);
            try{



                mDbHelper.createDatabase();
                String delimiter = ";";
                String[] arNameCode = null;
                // "A;B" gives State1 "A" and State2 "B"; a single code leaves State2 as "".
                arNameCode = StateCode.split(delimiter);

                String State1,State2="";
                if(arNameCode.length==1){
                    State1 = arNameCode[0];

                }else{
                    State1 = arNameCode[0];
                    State2 = arNameCode[1];

                }
                String StateCode1=State1;
                String StateCode2=State2;

                stateCodes="";
                // Neither part is ever null here, so the first branch is taken: "A;B" stays "A;B"
                // and a single "A" is stored as "A;".
                if(StateCode1!=null&&StateCode2!=null){
                    stateCodes=StateCode1+";"+StateCode2;
                }else if(StateCode1!=null){
                    stateCodes=StateCode1;
                }else if(StateCode2!=null){
                    stateCodes=StateCode2;
                }
                // The campaign table keeps one row: the old one is deleted before the new one is
                // inserted.
                mDbHelper.deleteAllFromMaster("Create_Campiagn");
                mDbHelper.insertCreateCampaign(CampaignId,stateCodes,CategoryName,Campiagn_Type_Code,modelName,startDateNew,endDateNew,remarks);

                Toast.makeText(this, "Campaign Synced Successfully.", Toast.LENGTH_SHORT).show();
                mDbHelper.close();

                //some steps for the Add days

                JSONArray daysArray= objAuthenticationResult.getJSONArray("GetallUpdateDaysList");
                // All stored days are replaced by the downloaded list, so days that exist only on
                // the device are removed.
                mDbHelper.deleteAllFromMaster("Add_Campaign_Day");
                for(int k=0;k<daysArray.length();k++){
                    JSONObject dayObject=(JSONObject)daysArray.get(k);
                    String dayState=dayObject.getString("StateCode");
                    String dayArea=dayObject.getString("AreaCode");
                    String dayDealer=dayObject.getString("DealerCode");
                    String dayDistrict=dayObject.getString("DistrictCode");
                    String dayTehsil=dayObject.getString("TehsilCode");
                    String campaignDayId=dayObject.getString("CampaignAddDaysID");
                    String dayName=dayObject.getString("DayName");
                    String dayDate="";
                    if(dayObject.has("DayDate")){
                        dayDate=(dayObject.getString("DayDate")) ;
                    }
                    String dayCampaignStatus;
                    // Days without a status field are stored as ACTIVE.
                    if(dayObject.has("CampaingStatus")){
                         dayCampaignStatus=dayObject.getString("CampaingStatus");
                    }else{
                        dayCampaignStatus="ACTIVE";
                    }

                    int totalCold=dayObject.getInt("TotalCold");
                    int totalWarm=dayObject.getInt("TotalWarm");
                    int totalhot=dayObject.getInt("TotalHot");

                    String tractorAvailability=dayObject.getString("Tractoravailibility");
                    // The day's lead total is the sum of its three counts, for example 2 cold, 3
                    // warm and 1 hot store "6".
                    int totalDayLeads=totalCold+totalWarm+totalhot;
                    // Downloaded days are stored with the "online" status because they already
                    // exist on the service.
                    mDbHelper.insertAddDay(CampaignId,dayName,dayState,dayArea,dayDealer,dayDistrict,dayTehsil,"online",dayCampaignStatus,"","",
                            "","","",dayDate,"0",campaignDayId,""+totalDayLeads,tractorAvailability);

                }

                String tractorAvailableStatus = objAuthenticationResult.getString("Tractoravailibility");
                sharedPreferences.edit().putString("tractor_status", tractorAvailableStatus).apply();
                if(masterdialog!=null){ // dismissed already once the models were in
                    progressBarStatus += 20;
                    showAlertBoxCallBack("Master downloaded successfully");
                    masterdialog.dismiss();
                    // init re-reads the campaign and days just written, so the header and list
                    // reflect the download.
                    init();
                }

            }catch (Exception e) {
                e.printStackTrace();
            }

        }catch(JSONException e){
            Log.e("Msg", "JSONException: "+e);

        }
    }
    private void handleDealerResponse(String response) {
        BaseActivity.log("test  handleDealerResponse");
        if (response != null) {
            DealerDetails dealerObj;
            try {
                dealerObj = new DealerDetails();
            } catch (Exception e) {
                Log.e("Msg", "IOException: "+e);
            }
        }
    }
    /**
     * Given to DealerAsyncTask in ModelParsingTask; a null or empty response is dropped without an
     * alert.
     */
    DealerAsyncTaskCallback m_asyncDealerCallBack  = new DealerAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if(response != null && response.length()>0){
                handleDealerResponse(response);
            }
        }
    };

    /**
     * Given to DistrictAsyncTask in ModelParsingTask; a null or empty response is dropped without
     * an alert.
     */
    DistrictAsyncTaskCallback m_asyncDistrictCallBack  = new DistrictAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if(response != null && response.length()>0){
                handleDistrictResponse(response);
            }
        }
    };

    private void handleDistrictResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");
        if (response != null) {
            DistrictDetails districtObj;
            try {
                districtObj = new DistrictDetails();

            } catch (Exception e) {
                Log.e("Msg", "IOException: "+e);
            }
        }
    }

    /**
     * Given to TehsilAsyncTask in ModelParsingTask; a null or empty response is dropped without an
     * alert.
     */
    TehsilAsyncTaskCallback m_asyncTehsilCallBack  = new TehsilAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if(response != null && response.length()>0){
                handleTehsilResponse(response);
            }
        }
    };

    private void handleTehsilResponse(String response) {
        BaseActivity.log("test  handleTehsilResponse");
    }
    /**
     * Stores the campaign end date that handleGetCampaignResponse chose; a null argument throws
     * NullPointerException at equalsIgnoreCase.
     */
    private void saveUpdateCampDate(String CampUpdated)	{
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(CampUpdated.equalsIgnoreCase("")){
            editor.putString("CampUpdatedDate", "");
        }else{
            editor.putString("CampUpdatedDate",CampUpdated);

        }

        editor.apply();
    }

    /**
     * First task of the master chain: GETs the series/HP/model tree, flattens it into three
     * parallel lists, replaces Category_Master and then starts the customer download.
     */
    private class CategoryModelParsingTask extends AsyncTask<String,Void,String>{
        private String m_response;
        ArrayList<String> modelNameArray = new ArrayList<String>();
        ArrayList<String> categoryCodeName = new ArrayList<String>();
        ArrayList<String> seriesNameArray = new ArrayList<String>();
        ModelDetails modelObject = new ModelDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public CategoryModelParsingTask(Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            Log.e("Message",url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                HttpResponse resp = client.execute(httpGet);
                HttpEntity entity1 = resp.getEntity();

                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);
                JSONObject obj = new JSONObject(response);
                JSONObject AllCategoryResultObj = obj.getJSONObject("ModelCategoryWiseResult");
                String success = AllCategoryResultObj.getString("StatusMessage");
                if(success.equalsIgnoreCase("Success")){
                    JSONArray seriesArray = AllCategoryResultObj.getJSONArray("SeriesList");
                    // Flattening example: one series with two HP groups of 3 and 2 models adds
                    // five entries to each list, each entry carrying its HP name, model name and
                    // series name.
                    for(int k = 0;k < seriesArray.length();k++){

                        Log.d("k",k+"");
                        JSONObject serioesObject = (JSONObject) seriesArray.get(k);
                        String seriesName = serioesObject.getString("SeriesName");
                        JSONArray hpArray = serioesObject.getJSONArray("HPList");
                        for(int l = 0;l < hpArray.length();l++){
                            Log.d("l",l+"");
                            JSONArray modelArray = ((JSONObject) hpArray.get(l)).getJSONArray("ModelsList");
                            String hpName = ((JSONObject) hpArray.get(l)).getString("HPname");
                            for(int r=0; r< modelArray.length(); r++){
                                Log.d("r",r+"");
                                JSONObject modelObject = modelArray.getJSONObject(r);
                                String modelName = modelObject.getString("ModelNames");
                                categoryCodeName.add(hpName);
                                modelNameArray.add(modelName);
                                seriesNameArray.add(seriesName);
                                progressBarStatus += 20;

                            }
                        }
                    }
                    // The lists are handed to the model object only when at least one model was
                    // found.
                    if(!categoryCodeName.isEmpty()) {
                        modelObject.setList_categoryName(categoryCodeName);
                        modelObject.setList_modelName(modelNameArray);
                        modelObject.setSeriesArray(seriesNameArray);
                    }
                    // "true" marks success; every other path returns "", which onPostExecute
                    // treats as failure.
                    return "true";
                }
            } catch (JSONException e1) {
                Log.e("Msg", "JSONException: "+e1);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                masterdialog.dismiss();
                e1.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result){
            // An empty result ends the chain through endFailedSync; otherwise categories are
            // replaced and the next task starts.
            if(result.equals("") || result.isEmpty() || result.equals(null)) {
                endFailedSync();
            }else{
                DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Category_Master");
                    mDbHelper.insertCategoryMaster(modelObject.getList_categoryName(), modelObject.getList_modelName(),modelObject.getSeriesArray());
                    // Customers are the next link; if inserting categories throws, the chain stops
                    // here with only a printed trace.
                    CustomerParsingTask CustomerTask = new CustomerParsingTask(UserDaysListActivity.this,
                            "Downloading Master","normal",null);
                    CustomerTask.execute("http://campaigns.example/ws/CampMang.svc/AllBuyers");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Downloads vehicle makes as parallel code and name lists, replaces Make_Master and then
     * starts the model download.
     */
    private class MakeParsingTask extends AsyncTask<String,Void,String> {
        private String m_response;
        ArrayList<String> makeCodeArray = new ArrayList<String>();
        ArrayList<String> makeNameArray = new ArrayList<String>();
        MakeDetails makeObject = new MakeDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public MakeParsingTask(Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            Log.e("Message",url);
            try {
                HttpClient client = new DefaultHttpClient();
                // Posted without a body; the service answers with the full make list.
                HttpPost httpPost = new HttpPost(url);
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();

                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);
                JSONObject obj = new JSONObject(response);
                JSONObject AllMakeResultObj = obj.getJSONObject("AllMakeResult");
                // MakeList is read before StatusMessage, so a reply without the list throws
                // JSONException and yields "" even when the status is failure.
                JSONArray AllMakeResultArray = AllMakeResultObj.getJSONArray("MakeList");
                String success = AllMakeResultObj.getString("StatusMessage");
                if(success.equalsIgnoreCase("Success")){
                    for(int j = 0;j < AllMakeResultArray.length();j++){

                        JSONObject subObj = AllMakeResultArray.getJSONObject(j);
                        String MakeCode = subObj.getString("MakeCode");
                        Log.e("MakeCode",MakeCode);
                        makeCodeArray.add(j,MakeCode);
                        String MakeName = subObj.getString("MakeName");
                        makeNameArray.add(j,MakeName);
                        Log.e("MakeName",MakeName);
                    }
                    if(!makeCodeArray.isEmpty()) {
                        makeObject.setList_makeCode(makeCodeArray);
                        makeObject.setList_makeName(makeNameArray);
                    }
                    return "true";
                }
            } catch (JSONException e1) {
                Log.e("Msg", "JSONException: "+e1);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                masterdialog.dismiss();
                e1.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result){
            if(result.equals("") || result.isEmpty() || result.equals(null)) {
                endFailedSync();
            }else{
                DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                try {
                    mDbHelper.createDatabase();
                    // Makes are replaced before the model task starts, so models are stored after
                    // their makes.
                    mDbHelper.deleteAllFromMaster("Make_Master");
                    mDbHelper.insertMakefromMaster(makeObject.getList_makeCode(), makeObject.getList_makeName());
                    progressBarStatus += 20;
                    ModelParsingTask ModelTask = new ModelParsingTask(UserDaysListActivity.this,
                            "Downloading Master","normal",null);
                    ModelTask.execute("http://campaigns.example/ws/CampMang.svc/AllMahindraModel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Downloads lead sources, then starts the campaign download and replaces Source_Master; it is
     * the last master task before the campaign itself.
     */
    private class SourceParsingTask extends AsyncTask<String,Void,String> {
        private String m_response;
        ArrayList<String> sourceCodeArray = new ArrayList<String>();
        ArrayList<String> sourceNameArray = new ArrayList<String>();
        SourceDetails sourceObject = new SourceDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public SourceParsingTask(Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();

                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);
                JSONObject obj = new JSONObject(response);
                JSONObject AllModelResultObj = obj.getJSONObject("AllSourceResult");
                JSONArray AllModelResultArray = AllModelResultObj.getJSONArray("SourceList");
                String success = AllModelResultObj.getString("StatusMessage");
                if(success.equalsIgnoreCase("Success")){
                    for(int j = 0;j < AllModelResultArray.length();j++){

                        JSONObject subObj = AllModelResultArray.getJSONObject(j);
                        String SourceCode = subObj.getString("Code");
                        Log.e("SourceCode", SourceCode);
                        sourceCodeArray.add(j, SourceCode);
                        String SourceName = subObj.getString("Name");
                        sourceNameArray.add(j, SourceName);
                        Log.e("SourceName", SourceName);
                    }
                    if (!sourceCodeArray.isEmpty()) {
                        sourceObject.setList_sourceCode(sourceCodeArray);
                        sourceObject.setList_sourceName(sourceNameArray);
                    }
                    return "true";
                }
            } catch (JSONException e1) {
                Log.e("Msg", "JSONException: "+e1);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                // On a network error the alert is posted and init runs again on the main thread,
                // so the screen shows whatever is already stored.
                runOnUiThread(new Runnable() {

                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                        init();
                    }

                });
                masterdialog.dismiss();
                e1.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("") || result.isEmpty() || result.equals(null)) {
                endFailedSync();
            } else {

                // Volley delivers its response on the main thread, which is busy with this method,
                // so the source table is written before handleGetCampaignResponse can run.
                getCampaignData("http://campaigns.example/ws/CampMang.svc/GetCampianList");

                DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Source_Master");
                    mDbHelper.insertSourcefromMaster(sourceObject.getList_sourceCode(), sourceObject.getList_sourceName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Downloads models with their make codes, all trimmed, replaces Model_Master and fans out to
     * the dealer, district, tehsil, implement and source downloads.
     */
    private class ModelParsingTask extends AsyncTask<String,Void,String> {
        private String m_response;
        ArrayList<String> modelCodeArray = new ArrayList<String>();
        ArrayList<String> modelNameArray = new ArrayList<String>();
        ArrayList<String> makeCodeArray = new ArrayList<String>();
        ModelDetails modelObject = new ModelDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public ModelParsingTask(Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            Log.e("Message",url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();

                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);
                JSONObject obj = new JSONObject(response);
                JSONObject AllModelResultObj = obj.getJSONObject("AllMahindraModelResult");
                JSONArray AllModelResultArray = AllModelResultObj.getJSONArray("MahindraModelList");
                String success = AllModelResultObj.getString("StatusMessage");
                if(success.equalsIgnoreCase("Success")){
                    for(int j = 0;j < AllModelResultArray.length();j++){

                        JSONObject subObj = AllModelResultArray.getJSONObject(j);
                        String ModelCode = subObj.getString("ModelCode");
                        Log.e("ModelCode",ModelCode);
                        // Code, name and make code are trimmed and added at the same index, so the
                        // three lists stay aligned.
                        modelCodeArray.add(j,ModelCode.trim());
                        String ModelName = subObj.getString("ModelName");
                        modelNameArray.add(j,ModelName.trim());
                        Log.e("MakeName",ModelName);
                        String MakeCode = subObj.getString("MakeCode");
                        makeCodeArray.add(j,MakeCode.trim());
                    }
                    if(!modelCodeArray.isEmpty()) {
                        modelObject.setList_modelCode(modelCodeArray);
                        modelObject.setList_modelName(modelNameArray);
                        modelObject.setList_makeCode(makeCodeArray);
                    }
                    return "true";
                }
            } catch (JSONException e1) {
                Log.e("Msg", "JSONException: "+e1);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                runOnUiThread(new Runnable() {

                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                    }

                });
                masterdialog.dismiss();
                e1.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result){
            if(result.equals("") || result.isEmpty() || result.equals(null)) {
                endFailedSync();
            }else if(masterdialog.isShowing()){

                DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Model_Master");
                    mDbHelper.insertModelfromMaster(modelObject.getList_modelCode(), modelObject.getList_modelName(),modelObject.getList_makeCode());
                    progressBarStatus += 20;

                    // State codes come from the campaign row already stored on the device, since
                    // the new campaign is downloaded only after the source step.
                    String StateCode=mDbHelper.getStateCodeFromTable("Create_Campiagn");
                    String delimiter = ";";
                    String[] arNameCode = null;
                    arNameCode = StateCode.split(delimiter);

                    String State1,State2="";
                    if(arNameCode.length==1){
                        State1 = arNameCode[0];

                    }else{
                        State1 = arNameCode[0];
                        State2 = arNameCode[1];

                    }
                    // The dealer, district and tehsil requests all get the same body with state1
                    // and state2; state2 is "" when the campaign has one state.
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("state1",State1);
                    jsonObj.put("state2", State2);
                    // The master dialog closes here; the dealer, district and tehsil tasks are
                    // given a separate please-wait message string.
                    masterdialog.dismiss();
                    DealerAsyncTask dealerTask = new DealerAsyncTask(m_asyncDealerCallBack, UserDaysListActivity.this,getString(R.string.pls_wait_download_respective_data),"normal", jsonObj);
                    dealerTask.execute(new String[] {"http://campaigns.example/ws/CampMang.svc/AllDealer" });

                    DistrictAsyncTask districtTask = new DistrictAsyncTask(m_asyncDistrictCallBack, UserDaysListActivity.this,getString(R.string.pls_wait_download_respective_data),"normal", jsonObj);
                    districtTask.execute(new String[] {"http://campaigns.example/ws/CampMang.svc/AllDistrictofDealer" });

                    TehsilAsyncTask tehsilTask = new TehsilAsyncTask(m_asyncTehsilCallBack, UserDaysListActivity.this,getString(R.string.pls_wait_download_respective_data),"normal", jsonObj);
                    tehsilTask.execute(new String[] {"http://campaigns.example/ws/CampMang.svc/AllTehsil" });

                    // The implement master is downloaded by its own task and does not feed the
                    // next step.
                    GetImplementMasterTask implementMasterTask = new GetImplementMasterTask(UserDaysListActivity.this);
                    implementMasterTask.execute();

                    //start for source.
                    SourceParsingTask SourceTask = new SourceParsingTask(UserDaysListActivity.this,
                            "Downloading Master","normal",null);
                    SourceTask.execute("http://campaigns.example/ws/CampMang.svc/AllSource");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Downloads campaign types with their source codes as three parallel lists, replaces
     * Campaign_Type_Master and then starts the make download.
     */
    private class CampiagnTypeParsingTask extends AsyncTask<String,Void,String> {
        private String m_response;
        ArrayList<String> CampTypeCodeArray = new ArrayList<String>();
        ArrayList<String> CampTypeNameArray = new ArrayList<String>();
        ArrayList<String> SourceCodeArray = new ArrayList<String>();
        CampaignTypeDetails campTypeObject = new CampaignTypeDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public CampiagnTypeParsingTask(Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            Log.e("Message",url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();

                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);
                JSONObject obj = new JSONObject(response);
                JSONObject AllCustomerResultObj = obj.getJSONObject("AllCampaignTypeResult");
                JSONArray AllCustomerResultArray = AllCustomerResultObj.getJSONArray("CampaignTypeList");
                String success = AllCustomerResultObj.getString("StatusMessage");
                if(success.equalsIgnoreCase("Success")){
                    for(int j = 0;j < AllCustomerResultArray.length();j++){

                        JSONObject subObj = AllCustomerResultArray.getJSONObject(j);
                        String CampTypeCode = subObj.getString("CampCode");
                        Log.e("CampCode",CampTypeCode);
                        // Code, name and source code are added at index j, keeping the three lists
                        // aligned.
                        CampTypeCodeArray.add(j,CampTypeCode);
                        String CampTypeName = subObj.getString("CampName");
                        CampTypeNameArray.add(j,CampTypeName);
                        Log.e("CampName",CampTypeName);
                        String SourceCode = subObj.getString("SorceCode");
                        SourceCodeArray.add(j,SourceCode);
                        Log.e("SourceCode",SourceCode);
                    }
                    if(!CampTypeCodeArray.isEmpty()) {
                        campTypeObject.setList_CampaignTypeCode(CampTypeCodeArray);
                        campTypeObject.setList_campiagnTypeName(CampTypeNameArray);
                        campTypeObject.setList_sourceCode(SourceCodeArray);
                    }
                    return "true";
                } else if(success == null){
                    showAlertBoxCallBack("Unable to download Campaign Type");
                }

            } catch (JSONException e1) {
                Log.e("Msg", "JSONException: "+e1);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                // On a network error init runs again on the main thread so the screen shows what
                // is already stored.
                runOnUiThread(new Runnable() {

                    public void run() {
                        init();
                    }

                });
                masterdialog.dismiss();
                e1.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result){
            if(result.equals("") || result.isEmpty() || result.equals(null)) {
                endFailedSync();
            }else{
                DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Campaign_Type_Master");
                    // Types are written before the make task starts, so the type lookup in init
                    // can find names once the chain reaches its end.
                    mDbHelper.insertCampiagnTypeMaster(campTypeObject.getList_CampaignTypeCode(), campTypeObject.getList_CampaignTypeName(),campTypeObject.getList_sourceCode());
                    progressBarStatus += 20;
                    MakeParsingTask MakeTask = new MakeParsingTask(UserDaysListActivity.this,
                            "Downloading Master","normal",null);
                    MakeTask.execute("http://campaigns.example/ws/CampMang.svc/AllMake");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Downloads buyer codes and names with a GET, replaces Customer_Master and then starts the
     * campaign type download.
     */
    private class CustomerParsingTask extends AsyncTask<String,Void,String> {
        private String m_response;
        ArrayList<String> CustomerCodeArray = new ArrayList<String>();
        ArrayList<String> CustomerNameArray = new ArrayList<String>();
        CustomerDetails customerObject = new CustomerDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public CustomerParsingTask(Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String url = args[0];
            Log.e("Message",url);
            try {
                HttpClient client = new DefaultHttpClient();
                // A GET with no body, like the category request.
                HttpGet httpGet = new HttpGet(url);
                HttpResponse resp = client.execute(httpGet);
                HttpEntity entity1 = resp.getEntity();

                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);
                JSONObject obj = new JSONObject(response);
                //Getting AllCustomer result values in JSON.
                JSONObject AllCustomerResultObj = obj.getJSONObject("AllBuyersResult");
                JSONArray AllCustomerResultArray = AllCustomerResultObj.getJSONArray("BuyerList");
                String success = AllCustomerResultObj.getString("StatusMessage");
                if(success.equalsIgnoreCase("Success")){
                    for(int j = 0;j < AllCustomerResultArray.length();j++){

                        JSONObject subObj = AllCustomerResultArray.getJSONObject(j);
                        String CustomerCode = subObj.getString("BuyerCode");
                        Log.e("CustomerCode",CustomerCode);
                        CustomerCodeArray.add(j,CustomerCode);
                        String CustomerName = subObj.getString("BuyerName");
                        CustomerNameArray.add(j,CustomerName);
                        Log.e("CustomerName",CustomerName);
                    }
                    if(!CustomerCodeArray.isEmpty()) {
                        customerObject.setList_customerCode(CustomerCodeArray);
                        customerObject.setList_customerName(CustomerNameArray);
                    }
                    return "true";
                }
            } catch (JSONException e1) {
                Log.e("Msg", "JSONException: "+e1);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                masterdialog.dismiss();
                e1.printStackTrace();
            }
            return "";
        }
        @Override
        protected void onPostExecute(String result){
            if(result.equals("") || result.isEmpty() || result.equals(null)) {
                endFailedSync();
            }else{
                DBHelper mDbHelper = new DBHelper(UserDaysListActivity.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Customer_Master");
                    // The customer table is replaced wholesale; any failure here stops the chain
                    // without an alert.
                    mDbHelper.insertCustomerMaster(customerObject.getList_customerCode(), customerObject.getList_customerName());
                    progressBarStatus += 20;
                    CampiagnTypeParsingTask CampiagnType = new CampiagnTypeParsingTask(UserDaysListActivity.this,
                            "Downloading Master","normal",null);
                    CampiagnType.execute("http://campaigns.example/ws/CampMang.svc/AllCampaignType");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts one lead's JSON in the background and hands the first line of the reply, or null when
     * the request threw, to its callback; at the end of a round it closes the record dialog and
     * resets the counter.
     */
    public static class RecordLeadAsyncTask extends AsyncTask<String, Void, Boolean> {

        String m_response;
        RecordLeadAsyncTaskCallback myAsyncTaskCallback = null;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        Context m_context;
        String m_dialogMessage;

        public RecordLeadAsyncTask(RecordLeadAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject)
        {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        /**
         * Shows no dialog of its own; any progress dialog comes from LoginAsyncTask.
         */
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onPostExecute(Boolean success) {

            // The callback runs first, so handleRecordLeadResponse sees recordcnt before it is
            // reset below.
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
            // When the started count equals the snapshot size, the dialog is closed if showing and
            // recordcnt goes back to 0 for the next round.
            if(recorddialog!=null&&recordcnt>0&&recordLeadDetailssize.size()>0&&recordcnt==recordLeadDetailssize.size()){
                if(recorddialog.isShowing()){
                    recorddialog.dismiss();
                }
                 recordcnt=0;
            }
        }
        @Override
        protected Boolean doInBackground(String... args) {

            String url = args[0];
            Log.e("Message",url);

            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity = new StringEntity(jsonobj.toString(),"UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Only the first line of the reply is read; the service's JSON is expected on one
                // line.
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
     * Receives the raw response line of one lead upload, or null after a network exception.
     */
    public static interface RecordLeadAsyncTaskCallback {
        public void onAsyncTaskComplete(String response);
    }

}
