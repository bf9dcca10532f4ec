/*
 * Runs the sign-in screen and, for field users, the first download of their campaign data. A valid
 * username and password clear the local campaign tables and are posted as JSON on a background
 * task. The AuthenticationResult reply is saved to the shared "CAMPIAGN_MANAGEMENT" preferences
 * and decides the next screen by UserType. A "User" login then chains several requests: the
 * campaign list, then areas, then dealer, district and tehsil lists. The fields StateCode,
 * CampaignId and the static stateCodes carry values from one step of that chain to the next. Each
 * handled login reply also sends the saved user id and notification token to the server.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.AreaAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.AreaAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.TehsilAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.TehsilAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.DealerDetails;
import com.obnotec.mahindra.campiagnmanagement.network.DistrictDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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

public class LoginActivity extends AppCompatActivity {
    private Context m_context;
    private LoginAsyncTask m_asyncTask;
    private EditText m_edtUser, m_edtPass;
    /**
     * Set in validate (the trimmed username and the Base64 of the trimmed password) and in
     * handleLoginResponse (the server's UserID), then persisted together by saveUserExistence.
     */
    private String m_strUserInWord, m_strPassWordEncoded, m_strUserIdInNumber;
    /**
     * Filled from the first campaign of the list in handleGetCampaignResponse; CampaignId is
     * reused for every day row inserted afterwards.
     */
    String StateCode, CampaignId, startDate, endDate;
    /**
     * Holds the decoded stored password; convertStringToDecodedForm also writes it, so it keeps
     * its last good value when decoding fails.
     */
    private String strpassword = "";
    SharedPreferences sp1;
    String campaignDayId, tractorFromTime1, tractorToTime1, tractorAvailableModel1;
    String tractorFromTime2, tractorToTime2, tractorAvailableModel2;
    /**
     * Overwritten for each day in the day loop of handleGetCampaignResponse, so after the loop
     * they hold the last day's values.
     */
    String dayState, dayDistrict, dayTehsil, dayArea, dayDealer;
    String dayCampaignStatus;
    /**
     * Static, so the joined state codes written by handleGetCampaignResponse are still there when
     * handleAreaResponse splits them again, even on another instance.
     */
    private static String stateCodes = "";
    String tractorFromTime3, tractorToTime3, tractorAvailableModel3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login layout is shown without an action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The same preferences file is opened by name in saveUserExistence, saveUpdateCampDate,
        // setFlagCampDate and sendRegistrationToServer, so all of them share one store.
        sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        String strpass = sp1.getString("Password", null);
        // A missing "Password" entry gives null, which leaves strpassword at its initial empty
        // string.
        strpassword = convertStringToDecodedForm(strpass);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because initWidget looks up views that exist only once
        // the layout is inflated.
        initWidget();
    }

    /**
     * Decodes Base64 text to a UTF-8 string and stores it in strpassword as well as returning it.
     * On null input, or when decoding throws, the previous strpassword value is returned
     * unchanged.
     */
    private String convertStringToDecodedForm(String Pass ) {
        if (Pass != null)
        {
            try
            {
                byte[] data = Base64.decode(Pass, Base64.DEFAULT);
                strpassword = new String(data, "UTF-8");
            } catch (Exception e) {
                e.getMessage().toString();
            }
            return strpassword;
        }
        else
        {
            return strpassword;
        }
    }

    private void initWidget() {
        m_context = this;
        m_edtUser = (EditText) findViewById(R.id.edtUsername);
        m_edtPass = (EditText) findViewById(R.id.edtPass);

        Button btnLogin = (Button) findViewById(R.id.btnLogin);

        Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // validate also stores the trimmed username and encoded password in fields, which
                // saveUserExistence later persists. Only when it passes are the four campaign
                // tables and the "flag" preference cleared, so this login starts with no campaign
                // rows from an earlier session.
                if (validate()) {
                    DBHelper mDbHelper = new DBHelper(LoginActivity.this);
                    mDbHelper.deleteAllFromMaster("Create_Campiagn");
                    mDbHelper.deleteAllFromMaster("Add_Campaign_Day");
                    mDbHelper.deleteAllFromMaster("Record_Lead");
                    mDbHelper.deleteAllFromMaster("Close_Campiagn");
                    setFlagCampDate("");
                    mDbHelper.close();
                    // The request carries the field text as typed; only the emptiness check in
                    // validate used the trimmed copies.
                    sendAuthenticationReq(m_edtUser.getText().toString(), m_edtPass.getText().toString());
                }
            }
        });
    }

    /**
     * Both branches write the same value under "CampUpdatedDate"; apply() saves it in the
     * background.
     */
    private void saveUpdateCampDate(String CampUpdated) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (CampUpdated.equalsIgnoreCase("")) {
            editor.putString("CampUpdatedDate", "");
        } else {
            editor.putString("CampUpdatedDate", CampUpdated);
        }
        editor.apply();
    }

    /**
     * Runs on the UI thread once LoginAsyncTask ends. A null reply (the request threw) or an empty
     * one shows the cannot-connect alert instead of parsing.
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
     * Parses {"AuthenticationResult":{...}}; the user is treated as logged in only when
     * StatusMessage equals "Success", ignoring case. Missing keys throw JSONException, which is
     * only logged, so the screen stays as it is with no alert.
     */
    private void handleLoginResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONObject objAuthenticationResult = jsonObj.getJSONObject("AuthenticationResult");

            if (objAuthenticationResult.getString("StatusMessage").equalsIgnoreCase("Success")) {
                m_strUserIdInNumber = objAuthenticationResult.getString("UserID");
                // Must follow the UserID assignment, because saveUserExistence persists
                // m_strUserIdInNumber along with the username and encoded password.
                saveUserExistence(true);

                // Each value is written with its own editor and a blocking commit(), so it is on
                // disk before the next screen reads it.
                sp1.edit().putString("usertype", objAuthenticationResult.getString("UserType")).commit();
                sp1.edit().putString("companyId", objAuthenticationResult.getString("CompanyID")).commit();
                String name = objAuthenticationResult.getString("FirstName");
                // LastName is optional; FirstName "First" with LastName "Last" is stored as "First
                // Last", and without LastName it is just "First".
                if (objAuthenticationResult.has("LastName"))
                    name += " " + objAuthenticationResult.getString("LastName");
                sp1.edit().putString("name", name).commit();

                // User type is matched exactly, case-sensitive: "User" starts the campaign
                // download and stays on this screen until it finishes, "Admin" and "Agency" move
                // on at once. Any other type leaves the user here with no message.
                if (objAuthenticationResult.getString("UserType").equals("User")) {
                    getCampaignData("http://campaign-portal.example/ws/CampMang.svc/GetCampianList");
                } else if (objAuthenticationResult.getString("UserType").equals("Admin")) {
                    Intent mainIntent = new Intent(LoginActivity.this, DashboardActivity.class);
                    // Clearing the top and finishing this activity keeps the login screen off the
                    // back stack.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LoginActivity.this.startActivity(mainIntent);
                    LoginActivity.this.finish();
                } else if (objAuthenticationResult.getString("UserType").equals("Agency")) {
                    Intent mainIntent = new Intent(LoginActivity.this, AgencyHomeActivity.class);
                    mainIntent.putExtra("name", name);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LoginActivity.this.startActivity(mainIntent);
                    LoginActivity.this.finish();
                }
            } else {
                showAlertBoxCallBack("Unable to Login check with administrator");
            }

        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        // Runs after every parsed reply, including a failed status or a JSON error, so it reads
        // whatever UserId is saved in preferences at this point.
        sendRegistrationToServer("http://campaign-portal.example/ws/CampMang.svc/registerNotificationToken");

    }

    /**
     * Both branches store the same value under "flag"; the login click calls it with "" to reset
     * the flag.
     */
    private void setFlagCampDate(String updateFlag) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (updateFlag.equalsIgnoreCase("")) {
            editor.putString("flag", "");
        } else {
            editor.putString("flag", updateFlag);
        }
        editor.apply();
    }

    /**
     * The body is {"UserID": name, "Password": pass} with the password as entered, not Base64
     * encoded. The reply arrives in m_asyncCallBack.
     */
    public void sendAuthenticationReq(String name, String pass) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        // The "normal" request type makes the task show a progress dialog with the given message
        // while it runs.
        m_asyncTask = new LoginAsyncTask(m_asyncCallBack, m_context, "Logging in..", "normal", jsonObj);
        m_asyncTask.execute(new String[]{"https://campaign-portal.example/ws/CampMang.svc/Authentication"});
    }

    /**
     * Returns true only when both the trimmed username and the encoded password are non-empty.
     * Base64 of an empty string is empty, so checking the encoded form is the same as checking the
     * password; for example "ab" encodes to "YWI=" (length 4) and passes. An empty username is
     * reported first, through a plain info dialog, before the password is checked.
     */
    private boolean validate() {
        m_strUserInWord = m_edtUser.getText().toString().trim();
        m_strPassWordEncoded = convertStringToEncodedForm(m_edtPass.getText().toString().trim());
        if (m_strUserInWord.length() > 0) {
            if (m_strPassWordEncoded.length() > 0) {
                return true;
            } else {
                showAlertBoxCallBack(getString(R.string.enter_pass));
            }
        } else {
            BaseActivity.showInfo(getString(R.string.enter_username), null, m_context);
        }
        return false;
    }

    /**
     * Writes the login flag, username, Base64 password and server UserId in one blocking commit();
     * onCreate reads "Password" back and decodes it on the next launch.
     */
    private void saveUserExistence(boolean isUserRegistered) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("Userstate", isUserRegistered);
        editor.putString("Users", m_strUserInWord);
        editor.putString("Password", m_strPassWordEncoded);
        editor.putString("UserId", m_strUserIdInNumber);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Turns the text into UTF-8 bytes and then into Base64 with NO_WRAP, so long values get no
     * line breaks; "ab" becomes "YWI=".
     */
    private String convertStringToEncodedForm(String text) {
        byte[] data = null;
        try {
            data = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Shows an info dialog whose buttons do nothing beyond closing it.
     */
    private void showAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            public void onAlertOKClick() {
            }

            public void onAlertYESClick() {
            }

            @Override
            public void onAlertNOClick() {

            }
        };
        BaseActivity.showInfo(message, cb, m_context);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; "Yes" finishes this activity and "No"
     * only closes the dialog.
     */
    private void showAlert() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Do you want Exit ?");
        alertDialogBuilder.setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LoginActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        Log.d("Campiagn Management", "onBackPressed Called");
        showAlert();
    }

    /**
     * Posts {"UserId": <server id>} with Volley; the listener runs on the main thread. Only the
     * first campaign in GetCampianListResult.CampianList is stored. An empty or null list goes
     * straight to the days list. Volley errors and JSON errors are only logged, which leaves the
     * user on this screen.
     */
    private void getCampaignData(String url) {

        JSONObject objJson = new JSONObject();
        try {
            objJson.put("UserId", m_strUserIdInNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, objJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONSE11111", response.toString());
                        try {

                            JSONObject obj = response.getJSONObject("GetCampianListResult");
                            // Concatenating with "" turns the value into text: a JSON array
                            // becomes its JSON string, which is parsed again below, and a JSON
                            // null becomes "null".
                            String campaignList = obj.get("CampianList") + "";

                            JSONArray campaignArr = new JSONArray();
                            // "null" (or a missing list) keeps the empty array, which sends the
                            // user to the days list with nothing synced.
                            if (campaignList != null && !campaignList.equalsIgnoreCase("null")) {
                                campaignArr = new JSONArray(campaignList);
                            }
                            if (campaignArr.length() > 0) {
                                handleGetCampaignResponse(campaignArr.getJSONObject(0));
                            } else {
                                Intent mainIntent = new Intent(LoginActivity.this, UserDaysListActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                LoginActivity.this.startActivity(mainIntent);
                                LoginActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        });
        queue.add(req);
        // The 7000 ms timeout is paired with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(
                7000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Saves the campaign's name, type, day id and tractor status to preferences. It then replaces
     * the local campaign and day rows, and starts the area download that begins the rest of the
     * chain. Any missing required key throws, ending the method before the downloads start.
     */
    private void handleGetCampaignResponse(JSONObject response) {
        try {

            StateCode = response.getString("StateCode");
            startDate = response.getString("StartDate");
            endDate = response.getString("EndDate");

            long currdate = System.currentTimeMillis();
            SimpleDateFormat currdatesdf = new SimpleDateFormat("dd/MM/yyyy");
            // Today's date as dd/MM/yyyy is stored as "day_date" each time a campaign is synced.
            String dayCurrentDate = currdatesdf.format(currdate);

            sp1.edit().putString("day_date", dayCurrentDate).apply();

            // A NewEndDate replaces the end date only if it is longer than two characters; "" or
            // "NA" keep the original EndDate.
            if (response.has("NewEndDate")) {
                String newEndDate = response.getString("NewEndDate");
                if (!newEndDate.isEmpty() && newEndDate.length() > 2) {
                    endDate = newEndDate;
                }

            }
            // The saved end date is the raw server string, before it is reformatted below.
            saveUpdateCampDate(endDate);
            CampaignId = response.getString("CampaignID");
            String CampaigndayId = response.getString("CampaignAddDaysID");
            String campaignName = response.getString("CampaignName");
            sp1.edit().putString("campaign_name", campaignName).apply();
            sp1.edit().putString("add_day_id", CampaigndayId).apply();

            String Campiagn_Type_Code = response.getString("CampaignType");
            sp1.edit().putString("campaign_type", Campiagn_Type_Code).apply();
            String CategoryName = response.getString("Category");
            String modelName = response.getString("ModelFocus");
            String remarks = "";
            // Server dates are read as MM/dd/yyyy hh:mm:ss in the US locale (hh is the 12-hour
            // field) and rewritten as dd/MM/yyyy. Both strings are formatted only after both
            // parses succeed, so a ParseException leaves startDateNew and endDateNew null, and
            // they are inserted that way.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
            Date startDateNewInDate = null, endDateNewInDate = null;
            String startDateNew = null, endDateNew = null;
            try {
                startDateNewInDate = dateFormatter.parse(startDate);
                endDateNewInDate = dateFormatter.parse(endDate);
                SimpleDateFormat requiredOutputDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                startDateNew = requiredOutputDateFormat.format(startDateNewInDate);
                endDateNew = requiredOutputDateFormat.format(endDateNewInDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            DBHelper mDbHelper = new DBHelper(LoginActivity.this);
            try {
                mDbHelper.createDatabase();
                // StateCode may hold up to two state codes separated by ";"
                String delimiter = ";";
                // "A;B" gives two codes; "A" gives one, and StateCode2 stays "". Any codes after
                // the second are ignored.
                String[] arNameCode = StateCode.split(delimiter);

                String StateCode1 = "", StateCode2 = "";
                if (arNameCode.length == 1) {
                    StateCode1 = arNameCode[0];
                } else {
                    StateCode1 = arNameCode[0];
                    StateCode2 = arNameCode[1];
                }

                stateCodes = "";
                // Both codes start as "" and split never yields null, so the first branch is the
                // one taken: "A" becomes "A;". handleAreaResponse splits that back to just "A",
                // since split drops trailing empty strings.
                if (StateCode1 != null && StateCode2 != null) {
                    stateCodes = StateCode1 + ";" + StateCode2;
                } else if (StateCode1 != null) {
                    stateCodes = StateCode1;
                } else if (StateCode2 != null) {
                    stateCodes = StateCode2;
                }

                // The table is emptied first so it holds only the campaign just received.
                mDbHelper.deleteAllFromMaster("Create_Campiagn");
                mDbHelper.insertCreateCampaign(CampaignId, stateCodes, CategoryName,
                        Campiagn_Type_Code, modelName, startDateNew, endDateNew, remarks);
                Toast.makeText(LoginActivity.this, "Campaign Synced Successfully.", Toast.LENGTH_SHORT).show();
                mDbHelper.close();
                //Day Logic Start

                JSONArray dayArr = response.getJSONArray("GetallUpdateDaysList");
                // The day rows for the campaign are replaced by the server's list.
                mDbHelper.deleteAllFromMaster("Add_Campaign_Day");
                // Each day's lead total is the sum of its three counts, e.g. cold 2, warm 3, hot 1
                // gives "6". DayDate defaults to "" and the status to "ACTIVE" when absent. A
                // missing count or other required key throws and stops the loop, and with it the
                // downloads below.
                for (int k = 0; k < dayArr.length(); k++) {
                    JSONObject jsonObj = (JSONObject) dayArr.get(k);
                    dayState = jsonObj.getString("StateCode");
                    dayArea = jsonObj.getString("AreaCode");
                    dayDealer = jsonObj.getString("DealerCode");
                    dayDistrict = jsonObj.getString("DistrictCode");
                    dayTehsil = jsonObj.getString("TehsilCode");
                    String campaignDayId = jsonObj.getString("CampaignAddDaysID");
                    String dayName = jsonObj.getString("DayName");
                    String dayDate = "";
                    if (jsonObj.has("DayDate")) {
                        dayDate = jsonObj.getString("DayDate");
                    }

                    if (jsonObj.has("CampaingStatus"))
                        dayCampaignStatus = jsonObj.getString("CampaingStatus");
                    else
                        dayCampaignStatus = "ACTIVE";

                    int totalCold = jsonObj.getInt("TotalCold");
                    int totalWarm = jsonObj.getInt("TotalWarm");
                    int totalhot = jsonObj.getInt("TotalHot");
                    String tractorAvailability = jsonObj.getString("Tractoravailibility");
                    int totalDayLeads = totalCold + totalWarm + totalhot;
                    mDbHelper.insertAddDay(CampaignId, dayName,
                            dayState, dayArea, dayDealer, dayDistrict, dayTehsil, "online",
                            dayCampaignStatus, "", "", "", "", "", dayDate, "0", campaignDayId, totalDayLeads + "", tractorAvailability);
                }

                //Day Logic End

                String tractorAvailableStatus = response.getString("Tractoravailibility");
                sp1.edit().putString("tractor_status", tractorAvailableStatus).apply();

                JSONObject jsonObj;
                jsonObj = new JSONObject();
                // state2 is "" when the campaign has a single state code.
                jsonObj.put("state1", StateCode1);
                jsonObj.put("state2", StateCode2);

                AreaAsyncTask areaAsyncTask = new AreaAsyncTask(m_asyncAreaCallBack, this,
                        "Please wait downloading respective data", "normal", jsonObj);
                areaAsyncTask.execute(new String[]{"http://campaign-portal.example/ws/CampMang.svc/AllAreaofState"});

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
    }


    /**
     * An empty or null area reply does nothing, so the dealer, district and tehsil downloads never
     * start and the success alert never appears.
     */
    AreaAsyncTaskCallback m_asyncAreaCallBack = new AreaAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if ((response != null) && (response.length() > 0)) {
                handleAreaResponse(response);
            }
        }
    };

    /**
     * The area reply is not parsed here; its arrival only triggers the next step. The state body
     * is rebuilt from the static stateCodes and used to start the dealer, district and tehsil
     * requests, each reporting to its own callback.
     */
    private void handleAreaResponse(String response) {

        BaseActivity.log("test  handleUniqeIdResponse");
        try {

            if (response != null) {
                try {
                    JSONObject jsonObj = null;
                    String NameCode = stateCodes;
                    String delimiter = ";";
                    // With stateCodes "A;" the split yields ["A"], so StateCode2 stays "" as in
                    // the first request.
                    String[] arNameCode = NameCode.split(delimiter);

                    String StateCode1 = "", StateCode2 = "";
                    if (arNameCode.length == 1) {
                        StateCode1 = arNameCode[0];
                    } else {
                        StateCode1 = arNameCode[0];
                        StateCode2 = arNameCode[1];
                    }
                    jsonObj = new JSONObject();
                    jsonObj.put("state1", StateCode1);
                    jsonObj.put("state2", StateCode2);
                    DealerAsyncTask dealerAsyncTask =  new DealerAsyncTask(m_asyncDealerCallBack, this,
                            "Please wait downloading respective data", "normal", jsonObj);
                    dealerAsyncTask.execute(new String[]{"http://campaign-portal.example/ws/CampMang.svc/AllDealer"});

                    DistrictAsyncTask districtAsyncTask =  new DistrictAsyncTask(m_asyncDistrictCallBack, this,
                            "Please wait downloading respective data", "normal", jsonObj);
                    districtAsyncTask.execute(new String[]{"http://campaign-portal.example/ws/CampMang.svc/AllDistrictofDealer"});

                    TehsilAsyncTask tehsilAsyncTask =  new TehsilAsyncTask(m_asyncTehsilCallBack, this,
                            "Please wait downloading respective data", "normal", jsonObj);
                    tehsilAsyncTask.execute(new String[]{"http://campaign-portal.example/ws/CampMang.svc/AllTehsil"});

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.e("Msg", "IOException: " + e);
        }

    }

    DealerAsyncTaskCallback m_asyncDealerCallBack = new DealerAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if ((response != null) && (response.length() > 0)) {
                handleDealerResponse(response);
            }
        }
    };

    /**
     * Completing the dealer download does not move the screen on; only the tehsil handler does
     * that.
     */
    private void handleDealerResponse(String response) {
        BaseActivity.log("test  handleDealerResponse");

        if (response != null) {
            try {
                DealerDetails dproductDetails = new DealerDetails();

            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }
        }

    }

    DistrictAsyncTaskCallback m_asyncDistrictCallBack = new DistrictAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if ((response != null) && (response.length() > 0)) {
                handleDistrictResponse(response);
            }
        }
    };

    TehsilAsyncTaskCallback m_asyncTehsilCallBack = new TehsilAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if ((response != null) && (response.length() > 0)) {
                handleTehsilResponse(response);
            }
        }
    };

    /**
     * Like the dealer handler, this does not change the screen when the district download
     * completes.
     */
    private void handleDistrictResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");

        if (response != null) {
            try {
                DistrictDetails dproductDetails = new DistrictDetails();


            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }
        }

    }

    /**
     * Only the tehsil reply leads on: a non-empty one shows the success alert, whether or not the
     * dealer and district downloads have finished.
     */
    private void handleTehsilResponse(String response) {
        BaseActivity.log("test  handleTehsilResponse");

        if (response != null) {
            try {
                showAlertSubMenuBoxCallBack("Campaign Data Synced Successfully.");

            } catch (Exception e) {

                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    Log.e("Msg", "IOException: " + e1);

                }

            }
        }

    }

    /**
     * "OK" opens the days list with CLEAR_TOP and finishes this activity; the other buttons do
     * nothing.
     */
    private void showAlertSubMenuBoxCallBack(String message) {

        AlertCallBack cb = new AlertCallBack() {
            SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            public void onAlertOKClick() {
                Intent mainIntent = new Intent(LoginActivity.this, UserDaysListActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                LoginActivity.this.startActivity(mainIntent);
                LoginActivity.this.finish();
            }

            public void onAlertYESClick() {
            }

            @Override
            public void onAlertNOClick() {

            }
        };
        BaseActivity.showInfo(message, cb, m_context);
    }

    /**
     * Posts {"UserID", "FCMID"} read from preferences under "UserId" and "token", so it depends on
     * saveUserExistence having committed the id before it runs. A failed login leaves whatever id
     * an earlier session saved. The reply and any error are only logged or inspected, never shown.
     */
    private void sendRegistrationToServer(String url) {
        Map<String, String> params = new HashMap<String, String>();
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        String struserId = sharedPreferences.getString("UserId", null);
        String token = sharedPreferences.getString("token", null);
        params.put("UserID", struserId);
        params.put("FCMID", token);

        // The queue is built on the application context, not this activity, and Admin and Agency
        // logins finish the activity right after this call.
        RequestQueue queue = Volley.newRequestQueue(getApplication());
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("StatusMsg").equals("Success")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("", "Error: " + error.getMessage());
            }
        });
        queue.add(req);
    }

    /**
     * Posts one JSON body to the URL given to execute() and passes the first line of the reply to
     * the callback on the UI thread. Any exception leaves m_response null, and the callback treats
     * that as a failed connection. doInBackground always returns true, and onPostExecute does not
     * use the result.
     */
    public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog dialog;
        private String m_dialogMessage;
        String m_reqType = "";
        private Context m_context;
        private String m_response;
        private LoginAsyncTaskCallback myAsyncTaskCallback;
        private JSONObject jsonobj = null;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqtype, JSONObject jsonObject) {
            m_reqType = reqtype;
            this.myAsyncTaskCallback = asyncCallback;
            m_context = context;
            this.m_dialogMessage = message;
            this.jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on every run but shown only for the "normal" request type,
            // which is why onPostExecute checks isShowing before dismissing it.
            this.dialog = new ProgressDialog(this.m_context);
            this.dialog.setIcon(R.drawable.loading);
            if (m_reqType.equalsIgnoreCase("normal")) {
                this.dialog.setMessage(this.m_dialogMessage);
                this.dialog.show();
            }
        }

        protected void onPostExecute(Boolean result) {
            if (this.dialog.isShowing()) {
                dialog.dismiss();
            }
            this.myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        protected Boolean doInBackground(String... params) {
            String url = params[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The body is sent as UTF-8 JSON, and the Accept header asks for a JSON reply.
                StringEntity postText = new StringEntity(jsonobj.toString(), "UTF-8");
                postText.setContentType("application/json");
                httpPost.setEntity(postText);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse response = client.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream instream = entity.getContent();
                BufferedReader rd = new BufferedReader(new InputStreamReader(instream));
                // Only the first line is kept, so a reply split across lines reaches the callback
                // cut off at its first line break.
                m_response = rd.readLine();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Implemented by m_asyncCallBack, which gets the raw reply text, or null when the request
     * failed.
     */
    public interface LoginAsyncTaskCallback {
        void onAsyncTaskComplete(String response);

    }
}
