/*
 * Acts as the app's launch screen. It reads saved login and campaign values, then asks a remote
 * update service whether a forced update is needed if the network is up, or goes straight to
 * showSplash if it is not. Unless the update prompt is shown, showSplash waits two seconds and
 * routes by stored credentials and user type to login, agency home, dashboard or the day list. For
 * a connected "User" it first downloads the campaign list, rebuilds the local campaign and day
 * tables, and chains asynchronous area, dealer, district and tehsil downloads that end in a dialog
 * opening the day list. Static fields carry values between these callbacks.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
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
import com.obnotec.mahindra.campiagnmanagement.Models.VersionCheckResponse;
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
import com.obnotec.mahindra.campiagnmanagement.network.VolleySingleton;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields outlive any one instance and are read by the network and task callbacks below.
 * m_me keeps only the first instance created in the process, while m_context is replaced on every
 * init.
 */
public class MahindraMainActivity extends AppCompatActivity {
    public static MahindraMainActivity m_me= null;
    private static Context m_context=null;
    TextView tvVersion;
    /**
     * Filled from the Create_Campiagn table in showSplash, the table that
     * handleGetCampaignResponse rewrites.
     */
    private static String Campiagn_Id="";
    /**
     * Set once in onCreate to today's day, month and four-digit year joined by dashes.
     */
    private static String current_date = "";
    private static String CampUpdatedDate= "";
    private static String CampEndDate= "";
    private static String userNameInWord=null;
    private static String strpassword=null;
    private static String m_strflag=null;
    /**
     * Semicolon-joined state codes written in handleGetCampaignResponse and split again in
     * handleAreaResponse, so the campaign response must be handled before the area response.
     */
    private static String stateCodes="";
    private static String userid=null;
    SharedPreferences sp1;
    /**
     * Delay in milliseconds before showSplash's routing runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers Crashlytics through Fabric at the start of onCreate, before any other setup.
        Fabric.with(this, new Crashlytics());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme provides no action bar, hence the
        // check before hiding it.
        if (actionBar != null) {
            actionBar.hide();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setContentView(R.layout.activity_mahindra_main);
         // All preference reads and writes in this activity use this same file name, so keys such
         // as "flag", "CampUpdatedDate", "Users" and "Password" are shared across these methods.
         sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
         CampUpdatedDate = sp1.getString("CampUpdatedDate",null);
         m_strflag = sp1.getString("flag", null);
        try {
            long date = System.currentTimeMillis();
            // Uses the device's default locale and time zone for today's date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
             current_date = sdf.format(date);
        }catch (Exception e)
        {
            Log.e("Date",e.getMessage());
        }
        // Runs after setContentView because init looks up tv_version in the inflated layout.
        init();
    }

    private void init()
    {
        BaseActivity.log("In MAin Activity");
        if(m_me == null)
            m_me = this;
        m_context = this;
        tvVersion = (TextView)findViewById(R.id.tv_version);
        tvVersion.setText("Version: 1.8.2");
        // Both branches end in showSplash unless the update service demands a newer build, so the
        // connectivity check only decides whether the update check is attempted.
        if(Utils.isNetConnected(this))
        {
            checkForceUpdate();
        }
        else
        {
            showSplash();
        }
    }

    // The stored password is Base64-encoded.
    private String convertStringToDecodedForm(String Pass) {
        // The result is also stored in the static strpassword. A null input yields an empty
        // string. If decoding throws, the catch only builds a message, so the field keeps whatever
        // value it held before.
        if(Pass!=null) {
            try {
                // Base64.DEFAULT decoding, with the resulting bytes read as UTF-8 text.
                byte[] data = Base64.decode(Pass, Base64.DEFAULT);
                strpassword =  new String(data, "UTF-8");
            } catch (Exception e) {
                String errorString = "Error : " + e.getMessage().toString();
            }
        }
        else {
            strpassword = "";
        }
        return strpassword;
    }

    /**
     * Schedules the routing on the main thread after SPLASH_DISPLAY_LENGTH. Every routed branch
     * finishes this activity, so it is left off the back stack.
     */
    private void showSplash() {
        /** Display the splash screen for SPLASH_DISPLAY_LENGTH  */
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // createDatabase runs before the table reads so that they have a database to
                // query.
                DBHelper mDbHelper = new DBHelper(MahindraMainActivity.this);
                mDbHelper.createDatabase();
                Campiagn_Id = mDbHelper.getIDFromTable("Create_Campiagn");
                CampEndDate = mDbHelper.getCampiagnEndDateFromTable("Create_Campiagn");
                SharedPreferences sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
                 userNameInWord = sp1.getString("Users",null);
                String strpass = sp1.getString("Password",null);
                // A saved session counts only when both the username and the decoded password are
                // non-empty.
                strpassword =  convertStringToDecodedForm(strpass);
                userid = sp1.getString("UserId",null);
                // Defaults to an empty string, which the routing below sends to the login screen.
                String userType=sp1.getString("usertype", "");
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "dd/MM/yyyy");
                    Date d1 = null;
                    Date d2 = null;
                    if (CampEndDate != null && !CampEndDate.equalsIgnoreCase(""))
                    {
                        d1 = simpleDateFormat.parse(CampEndDate);
                    }
                    d2 = simpleDateFormat.parse(current_date);
                } catch (Exception e) {
                    e.getMessage();
                }
                // Missing or empty credentials always lead to LoginActivity, whatever the stored
                // user type.
                if (userNameInWord != null && !userNameInWord.equalsIgnoreCase("") && strpassword != null && !strpassword.equalsIgnoreCase("")) {
                    // Credentials without a user type also go to login, clearing the existing
                    // task.
                    if(userType == null || userType.equals("")){
                        Intent intent = new Intent(MahindraMainActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MahindraMainActivity.this.startActivity(intent);
                        MahindraMainActivity.this.finish();
                    }
                    else if(userType.equals("User")){
                        // An online "User" refreshes campaign data first and reaches the day list
                        // through getCampaignData's callbacks. Offline, the day list opens at once
                        // with whatever is already stored locally.
                        if (Utils.isNetConnected(MahindraMainActivity.this)) {
                            getCampaignData("http://campaign-api.example/ws/CampMang.svc/GetCampianList");
                        } else {
                            Intent intent = new Intent(MahindraMainActivity.this, UserDaysListActivity.class);
                            MahindraMainActivity.this.startActivity(intent);
                            MahindraMainActivity.this.finish();

                        }
                    }
                    else if(userType.equals("Agency")){
                        Intent intent = new Intent(MahindraMainActivity.this, AgencyHomeActivity.class);
                        MahindraMainActivity.this.startActivity(intent);
                        MahindraMainActivity.this.finish();
                    }
                    else if(userType.equals("Admin")){
                        Intent intent = new Intent(MahindraMainActivity.this, DashboardActivity.class);
                        MahindraMainActivity.this.startActivity(intent);
                        MahindraMainActivity.this.finish();
                    }
                }
                else {
                    Intent mainIntent = new Intent(MahindraMainActivity.this,LoginActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MahindraMainActivity.this.startActivity(mainIntent);
                    MahindraMainActivity.this.finish();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Writes s under the "flag" key that onCreate reads into m_strflag. commit writes
     * synchronously, unlike the apply calls elsewhere.
     */
    private void setFlagCampDate(String s) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("flag", s);
        editor.commit();
    }

    /**
     * Non-cancelable dialog with two exits: "Yes" opens ExtendCampiagnActivity and "No" opens
     * CloseCampiagnActivity. Each exit finishes this activity.
     */
    private void showAlert() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Do you want to Extend ?");
        alertDialogBuilder
                .setMessage("Campaign Date is expired. Do you want to extend?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent mainIntent = new Intent(MahindraMainActivity.this, ExtendCampiagnActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MahindraMainActivity.this.startActivity(mainIntent);
                        MahindraMainActivity.this.finish();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent mainIntent = new Intent(MahindraMainActivity.this,CloseCampiagnActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MahindraMainActivity.this.startActivity(mainIntent);
                        MahindraMainActivity.this.finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Shows a message through BaseActivity with handlers that do nothing, so dismissing it causes
     * no navigation.
     */
    private void showAlertBoxCallBack(String str_message)
    {
        AlertCallBack alretCallback = new AlertCallBack() {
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
        BaseActivity.showInfo(str_message, alretCallback, m_context);
    }
    public void onStop()
    {
        super.onStop();
    }
    public void onDestroy()
    {
        super.onDestroy();
    }
    public void onResume()
    {
        super.onResume();

    }
    /**
     * The action-bar home button is routed to the same back handling as the hardware back key.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.e("CampianMgmt", "onBackPressedhome Called");
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    public void  onBackPressed()
    {
        Log.e("CampianMgmt", "onBackPressed regualar Called");
        super.onBackPressed();
    }

    /**
     * POSTs a JSON body holding only the saved UserId. Every outcome ends at UserDaysListActivity:
     * directly when the list is empty, or through the dialog of showAlertSubMenuBoxCallBack after
     * success or failure.
     */
    private void getCampaignData(String url) {

        JSONObject objJson = new JSONObject();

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

                        Log.d("RESPONSE11111", response.toString());
                        try {

                            JSONObject object = response.getJSONObject("GetCampianListResult");
                            // Appending "" turns a JSON null into the text "null", which the next
                            // check treats like a missing list. An array value becomes its JSON
                            // text and is parsed again below.
                            String campaignList = object.get("CampianList")+"";
                            JSONArray array = new JSONArray();

                            if(campaignList !=null && !campaignList.equalsIgnoreCase("null"))
                            {
                                array = new JSONArray(campaignList);
                            }

                            // Only the first campaign in the list is used. An empty list skips
                            // syncing and opens the day list directly.
                            if(array.length()>0)
                            {
                                handleGetCampaignResponse(array.getJSONObject(0));
                            }
                            else
                            {
                                Intent mainIntent = new Intent(MahindraMainActivity.this,UserDaysListActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MahindraMainActivity.this.startActivity(mainIntent);
                                MahindraMainActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response shows "Unable to sync", whose OK button still
                            // opens the day list.
                            showAlertSubMenuBoxCallBack("Unable to sync");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                // Network failures take the same dialog path as parse failures, using the string
                // resource message.
                showAlertSubMenuBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }

        }
        );

        queue.add(req);
        // Timeout of 7000 ms, one retry and a backoff multiplier of 1, so at most two attempts of
        // seven seconds each.
        req.setRetryPolicy(new DefaultRetryPolicy(7*1000, 1, 1));
    }

    /**
     * Saves the campaign's dates and ids into preferences, replaces the Create_Campiagn row and
     * all Add_Campaign_Day rows, then starts the area download. Any failure after the first fields
     * are read shows "Unable to sync".
     */
    private void handleGetCampaignResponse(JSONObject objAuthenticationResult) {

        try {

            String StateCode = objAuthenticationResult.getString("StateCode");
            String startDate = objAuthenticationResult.getString("StartDate");
            String endDate = objAuthenticationResult.getString("EndDate");

            // get current date to save as day date key

            long currdate = System.currentTimeMillis();
            SimpleDateFormat currdatesdf = new SimpleDateFormat("dd/MM/yyyy");
            // Today's date with slashes, stored as day_date. This differs from current_date, which
            // uses dashes.
            final String dayCurrentDate = currdatesdf.format(currdate);

            sp1.edit().putString("day_date", dayCurrentDate).apply();

            if(objAuthenticationResult.has("NewEndDate")){

                String newEndDate = objAuthenticationResult.getString("NewEndDate");

                // A NewEndDate replaces EndDate only when it is longer than two characters, so
                // values such as "" or "NA" keep the original end date.
                if(!newEndDate.isEmpty() && newEndDate.length()>2){
                    endDate = newEndDate;
                }
            }

            // Stored in the server's raw format, before the reformatting below.
            saveUpdateCampDate(endDate);
            String CampaignId = objAuthenticationResult.getString("CampaignID");
            String CampaigndayId = objAuthenticationResult.getString("CampaignAddDaysID");
            sp1.edit().putString("add_day_id", CampaigndayId).apply();
            String Campiagn_Type_Code = objAuthenticationResult.getString("CampaignType");
            String CategoryName = objAuthenticationResult.getString("Category");
            String modelName = objAuthenticationResult.getString("ModelFocus");
            String remarks = "";

            // Server dates arrive month first with a time, and are rewritten below as
            // day/month/year without the time. If parsing fails, whichever of startDateNew and
            // endDateNew was not yet set stays null and is inserted that way.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.US);
            String startDateNew = null, endDateNew = null;

            try {
                Date startDateNewInDate = dateFormatter.parse(startDate);
                Date endDateNewInDate = dateFormatter.parse(endDate);

                SimpleDateFormat requiredOutputDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                startDateNew = requiredOutputDateFormat.format(startDateNewInDate);
                endDateNew = requiredOutputDateFormat.format(endDateNewInDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            DBHelper mDbHelper = new DBHelper(this);

            try {
                mDbHelper.createDatabase();

                String delimiter = ";";
                // Only the first two parts are kept. "A;B" gives StateCode1 "A" and StateCode2
                // "B", while "A" gives StateCode1 "A" and StateCode2 "".
                String[] arNameCode = StateCode.split(delimiter);
                String StateCode1="", StateCode2="";

                if(arNameCode.length == 1){
                    StateCode1 = arNameCode[0];
                }else{
                    StateCode1 = arNameCode[0];
                    StateCode2 = arNameCode[1];
                }

                stateCodes = "";
                // Both parts are non-null here, so the first branch runs. "A;B" stays "A;B", and a
                // single code "A" becomes "A;". Splitting "A;" in handleAreaResponse yields just
                // "A" again, because String.split drops trailing empty strings.
                if(StateCode1!=null && StateCode2!=null){
                    stateCodes = StateCode1+";"+StateCode2;
                }else if(StateCode1!=null){
                    stateCodes = StateCode1;
                }else if(StateCode2!=null){
                    stateCodes = StateCode2;
                }

                // Delete-then-insert leaves exactly one campaign row, the row showSplash reads the
                // campaign id and end date from.
                mDbHelper.deleteAllFromMaster("Create_Campiagn");
                mDbHelper.insertCreateCampaign(CampaignId, stateCodes, CategoryName, Campiagn_Type_Code, modelName, startDateNew, endDateNew, remarks);

                Toast.makeText(this, "Campaign Synced Successfully.", Toast.LENGTH_SHORT).show();

                mDbHelper.close();

                // A missing GetallUpdateDaysList key throws here and lands in the inner catch,
                // which shows "Unable to sync".
                JSONArray daysArray = objAuthenticationResult.getJSONArray("GetallUpdateDaysList");

                // Server days fully replace the local day table rather than being merged into it.
                mDbHelper.deleteAllFromMaster("Add_Campaign_Day");

                for(int k=0;k<daysArray.length();k++){

                    JSONObject dayObject = (JSONObject) daysArray.get(k);

                    String dayState = dayObject.getString("StateCode");
                    String dayArea = dayObject.getString("AreaCode");
                    String dayDealer = dayObject.getString("DealerCode");
                    String dayDistrict = dayObject.getString("DistrictCode");
                    String dayTehsil = dayObject.getString("TehsilCode");

                    String campaignDayId = dayObject.getString("CampaignAddDaysID");
                    String dayName = dayObject.getString("DayName");
                    String dayDate = "";
                    String dayCampaignStatus;
                    // DayDate is optional and defaults to an empty string. A missing
                    // CampaingStatus defaults to "ACTIVE".
                    if(dayObject.has("DayDate")){
                        dayDate = dayObject.getString("DayDate");
                    }

                    if(dayObject.has("CampaingStatus")){
                        dayCampaignStatus = dayObject.getString("CampaingStatus");
                    }else{
                        dayCampaignStatus = "ACTIVE";
                    }

                    int totalCold = dayObject.getInt("TotalCold");
                    int totalWarm = dayObject.getInt("TotalWarm");
                    int totalhot = dayObject.getInt("TotalHot");
                    String tractorAvailability = dayObject.getString("Tractoravailibility");

                    // The lead total is the sum of the three counts, stored as text. For example,
                    // 2 cold, 3 warm and 1 hot give "6".
                    int totalDayLeads = totalCold + totalWarm + totalhot;

                    // Each downloaded day is tagged "online" and keeps the server's
                    // CampaignAddDaysID.
                    mDbHelper.insertAddDay(CampaignId, dayName, dayState, dayArea, dayDealer, dayDistrict, dayTehsil, "online", dayCampaignStatus, "", "", "","","",dayDate, "0",campaignDayId,""+totalDayLeads,tractorAvailability);
                }

                // The campaign-level Tractoravailibility value is stored in preferences, separate
                // from each day's own value.
                String tractorAvailableStatus = objAuthenticationResult.getString("Tractoravailibility");
                sp1.edit().putString("tractor_status", tractorAvailableStatus).apply();

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("state1",StateCode1);
                jsonObj.put("state2",StateCode2);

                // Starts the download chain. m_asyncAreaCallBack passes a non-empty response on to
                // handleAreaResponse, which launches the remaining three tasks with the same
                // state1/state2 body.
                AreaAsyncTask areaTask = new AreaAsyncTask(m_asyncAreaCallBack, this, "Please wait downloading respective data", "normal", jsonObj);
                areaTask.execute(new String[] { "http://campaign-api.example/ws/CampMang.svc/AllAreaofState" });

            } catch (Exception e) {
                e.printStackTrace();
                showAlertSubMenuBoxCallBack("Unable to sync");
            }

        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
            showAlertSubMenuBoxCallBack("Unable to sync");
        }
    }

    /**
     * Stores the given end date under CampUpdatedDate, the key onCreate reads into the static
     * field of the same name.
     */
    private void saveUpdateCampDate(String CampUpdated) {
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(CampUpdated.equalsIgnoreCase(""))
            editor.putString("CampUpdatedDate","");
        else
            editor.putString("CampUpdatedDate",CampUpdated);
        editor.apply();
    }

    /**
     * The area response body is not parsed here. Any non-null response only triggers the dealer,
     * district and tehsil tasks, using state codes recovered from stateCodes.
     */
    private void handleAreaResponse(String response){
        DealerAsyncTask dealerTask;
        DistrictAsyncTask districtTask;
        TehsilAsyncTask tehsilTask;

        BaseActivity.log("test  handleUniqeIdResponse");
        try {

            if (response != null) {
                try {
                    DBHelper mDbHelper = new DBHelper(m_context);

                    String NameCode = stateCodes;
                    String delimiter = ";";
                    String[] arNameCode = NameCode.split(delimiter);
                    String StateCode1="", StateCode2="";
                    if(arNameCode.length == 1){
                        StateCode1 = arNameCode[0];
                    }else{
                        StateCode1 = arNameCode[0];
                        StateCode2 = arNameCode[1];
                    }

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("state1",StateCode1);
                    jsonObj.put("state2",StateCode2);
                    // All three tasks receive the same JSON body. Of their callbacks, only the
                    // tehsil one goes on to show the closing dialog.
                    dealerTask = new DealerAsyncTask(m_asyncDealerCallBack, this, "Please wait downloading respective data", "normal", jsonObj);
                    dealerTask.execute(new String[] { "http://campaign-api.example/ws/CampMang.svc/AllDealer" });
                    districtTask = new DistrictAsyncTask(m_asyncDistrictCallBack, this, "Please wait downloading respective data", "normal",jsonObj);
                    districtTask.execute(new String[] { "http://campaign-api.example/ws/CampMang.svc/AllDistrictofDealer" });
                    tehsilTask = new TehsilAsyncTask(m_asyncTehsilCallBack, this, "Please wait downloading respective data", "normal",jsonObj);
                    tehsilTask.execute(new String[] { "http://campaign-api.example/ws/CampMang.svc/AllTehsil" });
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Msg", "IOException: " + e);

        }
    }
    /**
     * Each task callback forwards only non-null, non-empty responses. Anything else ends that
     * branch silently, and for the tehsil task that means the final dialog never appears.
     */
    DealerAsyncTaskCallback m_asyncDealerCallBack = new DealerAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if (response !=null && response.length() > 0) {
                handleDealerResponse(response);
            }
        }
    };

    private void handleDealerResponse(String response){
        BaseActivity.log("test  handleDealerResponse");
        if (response != null) {
            try {

                DealerDetails dealerDetails = new DealerDetails();

            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);

            }
        }

    }
    DistrictAsyncTaskCallback m_asyncDistrictCallBack = new DistrictAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if (response !=null && response.length() > 0) {
                handleDistrictResponse(response);
            }
        }
    };

    TehsilAsyncTaskCallback m_asyncTehsilCallBack = new TehsilAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if (response !=null && response.length() > 0) {
                handleTehsilResponse(response);
            }
        }
    };

    /**
     * Gate between the area download and the dealer, district and tehsil downloads.
     */
    AreaAsyncTaskCallback m_asyncAreaCallBack = new AreaAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if (response !=null && response.length() > 0) {
                handleAreaResponse(response);
            }
        }
    };

    /**
     * This is the normal end of the online "User" path: the success dialog's OK button opens the
     * day list and finishes this activity.
     */
    private void handleTehsilResponse(String response){
        BaseActivity.log("test  handleTehsilResponse");
        if (response != null) {
            try {
                showAlertSubMenuBoxCallBack("Campaign Data Synced Successfully.");

            }catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    Log.e("Msg", "IOException: " + e1);
                }
            }
        }

    }

  private void handleDistrictResponse(String response){
        BaseActivity.log("test  handleUniqeIdResponse");
        if (response != null) {
            try {
                DistrictDetails dealerDetails = new DistrictDetails();
            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);

            }
        }

    }

    /**
     * Used for both success and failure messages. OK always opens UserDaysListActivity with
     * CLEAR_TOP and finishes this activity.
     */
    private void showAlertSubMenuBoxCallBack(String str_message)
    {
        AlertCallBack alretCallback = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(MahindraMainActivity.this,UserDaysListActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MahindraMainActivity.this.startActivity(mainIntent);
                MahindraMainActivity.this.finish();
            }

            @Override
            public void onAlertYESClick() {

            }

            @Override
            public void onAlertNOClick() {

            }
        };
        BaseActivity.showInfo(str_message, alretCallback, m_context);
    }
    /**
     * POSTs the package name and "ANDROID" to the update service. Every response or error path
     * leads either to the update prompt or to showSplash.
     */
    public void checkForceUpdate() {
        JSONObject jsonBody = null;
        try {

            jsonBody = new JSONObject();
            jsonBody.put("PACKAGE_NAME", "com.obnotec.mahindra.campiagnmanagement");
            jsonBody.put("AppType", "ANDROID");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String URL = "https://appupdate.example/api/ForceUpdate/GetAppDetails";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, URL, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Gson maps the whole JSON response onto VersionCheckResponse.
                        VersionCheckResponse vcr = new Gson().fromJson(response.toString(), VersionCheckResponse.class);

                        // The prompt appears only when the status code is "200", the first
                        // result's force flag is true and its version code is not 12. A forced
                        // result with version code 13 shows the prompt, while 12 or an unforced
                        // result continues to showSplash.
                        if ( vcr != null && vcr.getStatusCode() != null && vcr.getStatusCode().equalsIgnoreCase("200")) {
                            if (vcr.getResultObject().get(0).getFORCEUPDATE()) {
                                if (vcr.getResultObject().get(0).getVERSIONCODE().intValue() != 12) {
                                    showAlertUpdate(MahindraMainActivity.this.getString(R.string.str_new_version_available),
                                            MahindraMainActivity.this.getString(R.string.str_update_new_version_msg),
                                            vcr.getResultObject().get(0).getDOWNLOADLINK());
                                } else {
                                    showSplash();
                                }
                            } else {
                                showSplash();
                            }
                        } else
                            showSplash();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", "" + error.getMessage());
                // A failing update service does not block launch, because errors continue to the
                // splash routing.
                showSplash();
            }
        });

        // Timeout of 60000 ms, one retry and a backoff multiplier of 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        // Uses the shared VolleySingleton queue, whereas getCampaignData builds its own queue.
        VolleySingleton.getsInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Posts to the UI thread and builds a non-cancelable dialog whose only button opens
     * downloadLink in a viewing app and finishes this activity. If building or showing the dialog
     * throws, launch continues through showSplash.
     */
    private void showAlertUpdate(final String title, final String message, final String downloadLink) {
        MahindraMainActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(MahindraMainActivity.this,
                            R.style.Theme_AppCompat_Light_Dialog_Alert);
                    alert.setTitle(title);
                    alert.setMessage(message);
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The link comes from the update service response and is parsed as-is
                            // into a Uri.
                            i.setData(Uri.parse(downloadLink));
                            // NEW_TASK lets the viewer start as its own task, since this activity
                            // finishes right after.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MahindraMainActivity.this.startActivity(i);

                            MahindraMainActivity.this.finish();
                        }
                    });

                    alert.setCancelable(false);
                    alert.show();
                } catch (Exception e) {
                    showSplash();
                }
            }
        });
    }

}
