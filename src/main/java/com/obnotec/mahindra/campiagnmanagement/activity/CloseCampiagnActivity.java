/*
 * Closes a campaign from a remarks screen by chaining JSON web calls whose replies come back
 * through AsyncTask callbacks on the UI thread. A tap on the close button checks the remarks and
 * the network, then posts the saved credentials to the authentication service. A successful login
 * triggers syncRecordLead, which posts every locally stored lead and then posts the close request.
 * The close reply's StatusID decides whether local campaign tables are wiped, an extension date is
 * stored or a message is shown, and each alert routes to the campaign list, the login screen or
 * back out. The static campaign id and credentials loaded in onCreate, and the activity's
 * ProgressDialog field, are the state these steps share.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.RecordLeadDetails;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CloseCampiagnActivity extends AppCompatActivity {
    byte[] byteFirstPictureArray, byteSecondPictureArray, byteThirdPictureArray, byteFourPictureArray;
    /**
     * Incremented once per lead posted in syncRecordLead; it is static and never reset in this
     * class, so it keeps counting across closes and across instances.
     */
    private static int recordcount = 0;
    private Context m_context;
    private String m_strRemarks;
    /**
     * Shared by UpdateCampiagnAsyncTask, CloseCampiagnParsingTask and RecordLeadAsyncTask, each of
     * whose onPreExecute replaces it; LoginAsyncTask declares its own dialog field instead.
     */
    private ProgressDialog dialog;
    private int progressBarStatus = 0;
    /**
     * Passed as the flag value when the closed campaign is recorded locally after a status 1
     * reply.
     */
    private String onlineFlag = "Online";
    private UpdateCampiagnAsyncTask m_UpdateCampiagnAsyncTask;
    private LoginAsyncTask m_asyncLoginTask;
    private CloseCampiagnParsingTask m_asyncTask;
    private RecordLeadAsyncTask m_recordLeadAsyncTask;
    /**
     * Campaign being closed, read from the launching intent's campaign_id extra; being static, it
     * outlives this instance and is shared with any other instance until onCreate overwrites it.
     */
    private static String Campiagn_Id = "";
    private static int updatedaycount = 0;
    private EditText m_edtremarks;
    /**
     * uniqueid is sent as UserID when authenticating, userid is sent as UserID in the lead and
     * close payloads, and strpassword holds the Base64-decoded password.
     */
    private static String uniqueid, userid, strpassword;
    private static boolean isdataavailable = false;
    /**
     * Filled from the local database in syncRecordLead; its entries are normalised in place before
     * each is posted.
     */
    List<RecordLeadDetails> recordLeadDetails = new ArrayList<>();

    /**
     * Second step of the flow: a null or empty reply, which is what the task delivers when its
     * request threw, shows a connection error whose OK finishes the activity.
     */
    LoginAsyncTaskCallback m_asyncLoginCallBack = new LoginAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                handleLoginResponse(response);
            } else {
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };

    /**
     * Set in onCreate before createCutomActionBarTitle reads it; it is null until then.
     */
    private ActionBar actionBar = null;

    /**
     * Loads the stored credentials and campaign id before inflating the layout; setContentView has
     * to come before initWidget, because its findViewById calls would otherwise find no views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        new DBHelper(this); // DB handler class
        createCutomActionBarTitle("Close Campaign");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
        SharedPreferences sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        uniqueid = sp1.getString("Users", null);
        userid = sp1.getString("UserId", null);
        String strpass = sp1.getString("Password", null);
        // The stored password is Base64 text; it is decoded here so sendAuthenticationReq can send
        // it as plain text.
        strpassword = convertStringToDecodedForm(strpass);
        final DBHelper mDbHelper = new DBHelper(this);
        mDbHelper.createDatabase();
        Intent i = getIntent();
        // Null when the intent carries no campaign_id extra.
        Campiagn_Id = i.getStringExtra("campaign_id");
        setContentView(R.layout.closecampaign);
        initWidget();
    }

    /**
     * Callback for UpdateCampiagnAsyncTask; unlike the login and close callbacks, an empty reply
     * shows an info box with no OK action instead of finishing.
     */
    UpdateCampiagnAsyncTaskCallback m_asyncCrateCampiagnCallBack = new UpdateCampiagnAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            BaseActivity.log("in UpdateCampiagnAsyncTaskCallback");
            if (response != null && response.length() > 0) {
                handleUpdateCampiagnResponse(response);
            } else {
                BaseActivity.showInfo(getString(R.string.unable_to_connect_to_server), null, m_context);
            }
        }
    };

    /**
     * Parses UpdateCampaignDaysResult.StatusMessage; malformed JSON or a missing key shows Server
     * Not Responding, whose OK finishes the activity.
     */
    private void handleUpdateCampiagnResponse(String Res) {
        String StatusMessage = null;
        if (Res != null) {
            try {
                JSONObject jObj = new JSONObject(Res);
                JSONObject objAuthenticationResult = jObj.getJSONObject("UpdateCampaignDaysResult");
                StatusMessage = objAuthenticationResult.getString("StatusMessage");
                final DBHelper mDbHelper = new DBHelper(this);
                try {
                    mDbHelper.createDatabase();
                    if (StatusMessage.equalsIgnoreCase("Success")) {
                    }
                    mDbHelper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
                showAlertBoxCallBack("Server Not Responding");
            }
        }
    }


    /**
     * Replaces the default title with the custom_action_bar layout; actionBar must already be set,
     * so this runs only after getSupportActionBar in onCreate.
     */
    public void createCutomActionBarTitle(String title) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        // setTextAlignment exists only from API 17, so older devices keep the layout's own
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    /**
     * Binds the remarks field and close button; m_context is set here, so helpers that pass
     * m_context to showInfo rely on initWidget having run.
     */
    private void initWidget() {
        m_context = this;
        m_edtremarks = (EditText) findViewById(R.id.edtremarks);
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = sdf.format(new Date());
        final Button btnCloseCampaign = (Button) findViewById(R.id.btnCloseCampaign);
        btnCloseCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank remarks stop here with a prompt, and only then is the network checked, so
                // no request starts without remarks.
                if (validate()) {
                    if (isNetConnected()) {
                        // uniqueid, not userid, is sent as the login id; the later lead and close
                        // payloads use userid.
                        sendAuthenticationReq(uniqueid, strpassword);
                    } else {
                        showAlertBoxCallBack("Please Check Internet Connection");
                    }
                }
            }
        });
    }// initWidget

    /**
     * Handles the CloseCampaign reply by StatusID: 1 closed now, 2 already extended, 3 server
     * message with an end date, 4 already closed, 0 refused; any other value does nothing. A
     * missing CloseCampaignResult, StatusMessage, StatusID or StatusDate throws JSONException,
     * which is only logged, so the user sees no alert and the close dialog has already been
     * dismissed.
     */
    private void handleCloseCampiagnResponse(String response) {
        String StatusMessage = null;
        String status = null;
        try {
            if (response != null) {
                JSONObject obj = new JSONObject(response);
                JSONObject objAuthenticationResult = obj
                        .getJSONObject("CloseCampaignResult");
                StatusMessage = objAuthenticationResult
                        .getString("StatusMessage");
                status = objAuthenticationResult
                        .getString("StatusID");
                String StatusDate = objAuthenticationResult
                        .getString("StatusDate");
                final DBHelper mDbHelper = new DBHelper(this);
                try {
                    mDbHelper.createDatabase();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    String ClosedDate = sdf.format(new Date());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat outDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    // Status 1: the local closed row is written first; the flag reset, VillageName
                    // removal and success alert happen only if that insert returns true, but the
                    // four campaign tables are cleared either way.
                    if (status.equalsIgnoreCase("1")) {
                        if (mDbHelper.insertClosedCamp(Campiagn_Id, ClosedDate, m_edtremarks.getText().toString(), onlineFlag)) {
                            setFlagCampDate("0");
                            SharedPreferences mPrefs = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
                            mPrefs.edit().remove("VillageName").commit();
                            showCloseAlertBoxCallBack("Campaign closed successfully");
                        }
                        // These deletions run before any tap on the alert can be handled, so the
                        // list screen the alert opens finds no local campaign data.
                        mDbHelper.deleteAllFromMaster("Create_Campiagn");
                        mDbHelper.deleteAllFromMaster("Add_Campaign_Day");
                        mDbHelper.deleteAllFromMaster("Record_Lead");
                        mDbHelper.deleteAllFromMaster("Close_Campiagn");
                        mDbHelper.close();
                    } else if (status.equalsIgnoreCase("2")) {
                        String exCloseDate = "";
                        mDbHelper.open();
                        if (StatusDate != null && !StatusDate.equalsIgnoreCase("")) {
                            // A date that does not match the pattern throws ParseException, which
                            // the inner handler only prints, so no alert appears.
                            Date exStatusDate = simpleDateFormat.parse(StatusDate);
                            exCloseDate = outDateFormat.format(exStatusDate);
                        }
                        // The alert, and its return to the list, appear only when
                        // updateCreateCampaign reports success.
                        if (mDbHelper.updateCreateCampaign(Campiagn_Id, exCloseDate)) {
                            showExtendAlertBoxCallBack("Campaign already extended.");
                        }
                        mDbHelper.close();
                    }
                    else if(status.equalsIgnoreCase("3")) {
                        // Status 3: here StatusDate also carries a time, read with the 12-hour hh
                        // field, and only its dd/MM/yyyy part is shown after the server's own
                        // message; OK finishes the activity.
                        String dtCloseDate="";
                        if (StatusDate != null && !StatusDate.equalsIgnoreCase("")) {
                            SimpleDateFormat simpleDateFormatTemp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                            Date dtStatusDate = simpleDateFormatTemp.parse(StatusDate);
                            dtCloseDate = outDateFormat.format(dtStatusDate);
                        }
                        showAlertBoxCallBack(StatusMessage + " End Date - " +dtCloseDate);
                    } else if (status.equalsIgnoreCase("4")) {
                        setFlagCampDate("0");
                        showCloseAlertBoxCallBack("Campaign already closed");
                        SharedPreferences mPrefs = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
                        mPrefs.edit().remove("VillageName").commit();
                        mDbHelper.deleteAllFromMaster("Create_Campiagn");
                        mDbHelper.deleteAllFromMaster("Add_Campaign_Day");
                        mDbHelper.deleteAllFromMaster("Record_Lead");
                        mDbHelper.deleteAllFromMaster("Close_Campiagn");
                        mDbHelper.close();
                    } else if (status.equalsIgnoreCase("0")) {
                        showAlertBoxCallBack("Unable to close.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
    }

    /**
     * Alert for an already extended campaign; OK opens AgencyCampaignList with
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the back stack comes to the top with the
     * activities above it removed, then this one finishes.
     */
    private void showExtendAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(CloseCampiagnActivity.this, AgencyCampaignList.class);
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
     * Writes the flag key into the CAMPIAGN_MANAGEMENT preferences; commit writes synchronously
     * before returning, so the next screen reads the new value.
     */
    private void setFlagCampDate(String updateFlag) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("flag", updateFlag);
        editor.commit();
    }

    /**
     * Decodes Base64 into UTF-8 text, stores it in the static strpassword and returns it; if
     * decoding throws, the field keeps its earlier value and that value is returned.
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
     * Starts the first network step; a JSONException while building the body is only logged, and
     * the task still posts whatever keys were added.
     */
    public void sendAuthenticationReq(String name, String pass) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        // The task shows its own Authenticating dialog and hands the first response line to
        // m_asyncLoginCallBack on the UI thread.
        m_asyncLoginTask = new LoginAsyncTask(m_asyncLoginCallBack, m_context, "Authenticating", "normal", jsonObj);
        m_asyncLoginTask.execute("https://campaign-service.example/ws/CampMang.svc/Authentication");
    }

    /**
     * Any StatusMessage other than Success, compared without case, routes to the login screen;
     * parse errors are only printed, so a malformed reply leaves the user on this screen with no
     * message.
     */
    private void handleLoginResponse(String response) {
        String StatusMessage = null;
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
            StatusMessage = objAuthenticationResult.getString("StatusMessage");

            final DBHelper mDbHelper = new DBHelper(this);
            mDbHelper.createDatabase();
            if (StatusMessage.equalsIgnoreCase("Success")) {
                // The network is checked again because it may have dropped during the login round
                // trip.
                if (isNetConnected()) {
                    syncRecordLead();
                } else {
                    showAlertBoxCallBack("Please Check Internet Connection");
                }
            } else {
                showLoginAlertBoxCallBack("Unable to Authenticate check with administrator");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts each locally stored lead, marks its row online, then posts the close request; with no
     * stored leads it goes straight to the close request, and with leads but no network it stops
     * with an alert that finishes the activity.
     */
    private void syncRecordLead() {

        DBHelper dbHelper = new DBHelper(this);
        dbHelper.createDatabase();

        // Credentials are read again here so the payloads carry the values currently stored.
        SharedPreferences sp1 = getSharedPreferences(
                "CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        uniqueid = sp1.getString("Users", null);
        userid = sp1.getString("UserId", null);

        String[] UpdateCampiagn;
        // Index 0 is sent as dealercode and index 1 as tehsilcode; null entries are blanked inside
        // the loop before use.
        UpdateCampiagn = dbHelper.getUpdateCampaignDealerAndTehsilByCampID(Campiagn_Id);


        try {
            recordLeadDetails = dbHelper.getRecordLead();
            if (recordLeadDetails != null && recordLeadDetails.size() > 0) {
                if (isNetConnected()) {
                    // execute() hands each task to AsyncTask's serial executor on API 11 and
                    // later, so the lead posts and the close post that follows run one after
                    // another in call order, while this loop itself waits for no reply.
                    for (int i = 0; i < recordLeadDetails.size(); i++) {
                        recordcount++;
                        // Drop-down fields hold the --SELECT-- placeholder when nothing was
                        // picked; both that text and null are sent as an empty string.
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
                        if (UpdateCampiagn[0] == null) {
                            UpdateCampiagn[0] = "";
                        }
                        if (UpdateCampiagn[1] == null) {
                            UpdateCampiagn[1] = "";
                        }

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("CurrentDateTime", recordLeadDetails.get(i).currentDate);
                            jsonObj.put("TestDriveTractorAvailable", recordLeadDetails.get(i).testDrive);
                            jsonObj.put("CustomerName", recordLeadDetails.get(i).customerName);
                            jsonObj.put("Village", recordLeadDetails.get(i).villageName);
                            jsonObj.put("Mobile1", recordLeadDetails.get(i).mobileNo1);
                            // A second mobile number equal to ten zeros is sent empty; otherwise
                            // the stored value is sent.
                            jsonObj.put("Mobile2", Utils.isNull(recordLeadDetails.get(i).mobileNo2, "").equals("0000000000") ? "" : recordLeadDetails.get(i).mobileNo2);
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
                            jsonObj.put("dealercode", UpdateCampiagn[0].toString());
                            jsonObj.put("tehsilcode", UpdateCampiagn[1].toString());
                        } catch (JSONException e) {
                            Log.e("Msg", "JSONException: " + e);
                        }
                        // Each lead gets its own task, and every reply goes through
                        // m_asyncRecordLeadCallBack to handleRecordLeadResponse.
                        m_recordLeadAsyncTask = new RecordLeadAsyncTask(m_asyncRecordLeadCallBack, this, "Closing Campaign", "normal", jsonObj);
                        m_recordLeadAsyncTask.execute("http://campaign-service.example/ws/CampMang.svc/RecordLeadsforCampaign");
                        // The row is marked online as soon as its post is queued, before the
                        // server has replied.
                        dbHelper.updateRecordLeadOffline(recordLeadDetails.get(i).campiagnID, "online", recordLeadDetails.get(i).rowid);
                    }
                    // The close date is today's device date in MM/dd/yyyy.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    String Closeddate = sdf.format(new Date());
                    sendCloseCampiagnReq(Campiagn_Id, Closeddate, m_edtremarks.getText().toString().trim(), userid);
                } else {
                    showAlertBoxCallBack("Please Check internet Connection...");
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                String Closeddate = sdf.format(new Date());
                sendCloseCampiagnReq(Campiagn_Id, Closeddate, m_edtremarks.getText().toString().trim(), userid);
            }
        } catch (Exception e) {
            // Any runtime failure in this method, such as a null dealer and tehsil array, is
            // logged and ends the flow with no alert.
            Log.e("Error :", e.getMessage());
        }
    }

    /**
     * Parses RecordLeadsforCampaignResult; StatusMessage and LeadId must both be present or the
     * reply is only logged as a JSONException, and only a Success reply closes the helper. Nothing
     * is written back to the local lead row here.
     */
    private void handleRecordLeadResponse(String Res) {
        String StatusMessage = null;
        String LeadId = null;
        if (Res != null) {
            try {
                JSONObject jObj = new JSONObject(Res);
                JSONObject objAuthenticationResult = jObj.getJSONObject("RecordLeadsforCampaignResult");
                StatusMessage = objAuthenticationResult.getString("StatusMessage");
                LeadId = objAuthenticationResult.getString("LeadId");
                final DBHelper mDbHelper = new DBHelper(this);
                try {
                    mDbHelper.createDatabase();
                    if (StatusMessage.equalsIgnoreCase("Success")) {
                        mDbHelper.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            }
        }
    }

    /**
     * Alert after a close with status 1 or 4; OK returns to AgencyCampaignList with CLEAR_TOP and
     * finishes this screen.
     */
    private void showCloseAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(CloseCampiagnActivity.this, AgencyCampaignList.class);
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
        BaseActivity.showInfo(message, cb, this);
    }

    /**
     * Shown when authentication fails; OK starts LoginActivity with CLEAR_TASK plus NEW_TASK,
     * which empties the current task so the login screen becomes its only activity.
     */
    private void showLoginAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(CloseCampiagnActivity.this, LoginActivity.class);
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
        BaseActivity.showInfo(message, cb, this);
    }

    /**
     * Builds the close payload with Action C and posts it; its reply goes through m_asyncCallBack
     * to handleCloseCampiagnResponse.
     */
    public void sendCloseCampiagnReq(String Campiagn_Id, String Closeddate, String Remarks, String userid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("campaignid", Campiagn_Id);
            jsonObj.put("closedate", Closeddate);
            jsonObj.put("UserID", userid);
            jsonObj.put("remarks", Remarks);
            jsonObj.put("Action", "C");
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        m_asyncTask = new CloseCampiagnParsingTask(m_asyncCallBack, m_context, "Closing Campaign", "normal", jsonObj);
        m_asyncTask.execute("http://campaign-service.example/ws/CampMang.svc/CloseCampaign");
    }

    /**
     * Remarks are trimmed first, so input of only spaces counts as empty and shows the
     * enter_remarks prompt; the trimmed text is kept in m_strRemarks.
     */
    private boolean validate() {
        boolean valid = true;
        m_strRemarks = m_edtremarks.getText().toString().trim();
        if (!(m_strRemarks.length() > 0)) {
            valid = false;
            BaseActivity.showInfo(getString(R.string.enter_remarks), null, m_context);
        }
        return valid;
    }

    /**
     * General error alert; OK only finishes this activity, returning to whatever screen launched
     * it.
     */
    private void showAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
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
     * Same routing as showLoginAlertBoxCallBack, but shown with m_context rather than this.
     */
    private void showAlertBoxLoginCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(CloseCampiagnActivity.this, LoginActivity.class);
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

    /**
     * Exit confirmation; setCancelable(false) means back and outside taps do not dismiss it, so
     * only Yes, which finishes, or No closes the dialog.
     */
    private void showAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Do you want Exit ?");
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True whenever the system reports an active default network, without checking that it is
     * connected or can reach the server.
     */
    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    /**
     * The home arrow enabled in onCreate is routed to the same path as the hardware back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        getFragmentManager();

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() { // android back key
        Log.d("Campiagn Management", "onBackPressed Called");
        super.onBackPressed();
    }

    /**
     * Receives the first line of the login response body, or null when the request failed; the
     * handlers parse it as JSON.
     */
    public interface LoginAsyncTaskCallback {
        void onAsyncTaskComplete(String xmlDoc);

    }

    public interface UpdateCampiagnAsyncTaskCallback {
        void onAsyncTaskComplete(String xmlDoc);

    }

    /**
     * Posts a JSON body and keeps one response line. Its own dialog field hides the activity's, so
     * login progress never touches the dialog the other tasks share.
     */
    public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {
        String m_reqType = "";
        private JSONObject jsonobj = null;
        public ProgressDialog dialog;
        private LoginAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_response;
        private String m_dialogMessage;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            this.m_context = context;
            m_dialogMessage = message;
            this.jsonobj = jsonObject;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            // Only the normal request type shows the dialog; other types run silently, and the
            // isShowing check in onPostExecute then skips the dismiss.
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(m_dialogMessage);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        /**
         * Runs on a worker thread and keeps only the first line of the body, so a reply spread
         * over several lines is cut after its first. Any failure leaves m_response null and still
         * returns true, so the callback sees null and reports no connection.
         */
        @Override
        protected Boolean doInBackground(String... args) {
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The body is sent UTF-8 encoded with a JSON content type, and the Accept header
                // asks for a JSON reply.
                StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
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
                e1.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Same post-and-read flow, but onPreExecute only replaces the activity's shared dialog without
     * showing it, and onPostExecute dismisses nothing before calling back.
     */
    public class UpdateCampiagnAsyncTask extends AsyncTask<String, Void, Boolean> {
        String m_reqType = "";
        private JSONObject jsonobj = null;
        UpdateCampiagnAsyncTaskCallback myAsyncTaskCallback;
        Context m_context;
        String m_dialogMessage;
        String m_response;

        public UpdateCampiagnAsyncTask(UpdateCampiagnAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            this.jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(m_context);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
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
     * Callback for the close request; it receives the first response line, or null when the
     * request failed.
     */
    public interface CloseCampiagnAsyncTaskCallback {
        void onAsyncTaskComplete(String xmlDoc);

    }

    public interface RecordLeadAsyncTaskCallback {
        void onAsyncTaskComplete(String xmlDoc);

    }

    /**
     * Shows its dialog through the activity's shared field, so what onPostExecute dismisses is
     * whatever that field holds when the reply arrives.
     */
    public class CloseCampiagnParsingTask extends AsyncTask<String, Void, Boolean> {
        String m_reqType = "";
        private JSONObject jsonobj = null;
        CloseCampiagnAsyncTaskCallback myAsyncTaskCallback;
        Context m_context;
        String m_dialogMessage;
        String m_response;

        public CloseCampiagnParsingTask(CloseCampiagnAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            this.jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            // Assigning here overwrites the reference any earlier task left in the shared field.
            dialog = new ProgressDialog(m_context);
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(m_dialogMessage);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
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
     * Per-lead post; onPreExecute stores a new, unshown dialog in the activity's shared field, and
     * onPostExecute dismisses whatever dialog that field holds at that moment if it is showing.
     */
    public class RecordLeadAsyncTask extends AsyncTask<String, Void, Boolean> {
        String m_reqType = "";
        private JSONObject jsonobj = null;
        RecordLeadAsyncTaskCallback myAsyncTaskCallback;
        Context m_context;
        String m_dialogMessage;
        String m_response;


        public RecordLeadAsyncTask(RecordLeadAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            this.jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(m_context);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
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
     * Close-step callback: a null or empty reply shows the connection error whose OK finishes the
     * activity.
     */
    CloseCampiagnAsyncTaskCallback m_asyncCallBack = new CloseCampiagnAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                handleCloseCampiagnResponse(response);
            } else {
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };

    /**
     * Lead-step callback: an empty reply shows a plain info box and does not stop the close
     * request already queued behind it.
     */
    RecordLeadAsyncTaskCallback m_asyncRecordLeadCallBack = new RecordLeadAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String response) {
            BaseActivity.log("in RecordLeadAsyncTaskCallback");
            if (response != null && response.length() > 0) {
                handleRecordLeadResponse(response);
            } else {
                BaseActivity.showInfo(getString(R.string.unable_to_connect_to_server), null, m_context);
            }
        }
    };

}
