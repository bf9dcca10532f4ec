/*
 * Shows the signed-in agency's campaigns and, from the menu, refreshes the local master tables. On
 * start it reads the saved credentials from shared preferences, posts the user ID with Volley and
 * fills a RecyclerView with the returned campaigns. The sync item first authenticates with the
 * stored credentials. It then walks a fixed chain of inner AsyncTasks (category models, buyers,
 * campaign types, makes, models, sources), where each task's onPostExecute clears and refills one
 * master table through DBHelper and only then starts the next. A Retrofit state download runs
 * beside the chain, the model stage also launches dealer, district and tehsil requests, and the
 * static masterdialog opened at authentication is shared by every stage until the last one or a
 * failure path closes it.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import com.obnotec.mahindra.campiagnmanagement.Adapters.CampaignListAdapter;
import com.obnotec.mahindra.campiagnmanagement.Models.Campaign;
import com.obnotec.mahindra.campiagnmanagement.Models.SourceDetails;
import com.obnotec.mahindra.campiagnmanagement.POJO.State;
import com.obnotec.mahindra.campiagnmanagement.POJO.Statelist;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTaskCallback;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTaskCallback;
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
import com.obnotec.mahindra.campiagnmanagement.network.RestInterface;
import com.obnotec.mahindra.campiagnmanagement.network.StateDetails;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Activity behind the campaign list screen; its inner task classes reach its fields, callbacks and
 * alert helpers directly, so sync state lives on this instance and in its static fields.
 */
public class AgencyCampaignList extends AppCompatActivity {

    CampaignListAdapter adapter;
    RecyclerView campaignList;
    /**
     * Created empty in initView and filled only by the Volley response, so the adapter is always
     * handed a non-null list.
     */
    ArrayList<Campaign> campList;
    TextView noCampaign;
    FloatingActionButton fabAddCampaign;
    /**
     * Static so every inner sync stage can reach the one dialog the chain shares;
     * LoginMasterAsyncTask assigns a fresh one each time a sync starts, and later stages test
     * isShowing() to decide whether to go on or to report.
     */
    public static ProgressDialog masterdialog;
    /**
     * Loading dialog for the campaign-list request only, kept apart from masterdialog.
     */
    ProgressDialog dialog;
    private RecyclerView.LayoutManager mLayoutManager;
    private int progressBarStatus = 0;
    private ActionBar actionBar = null;
    SharedPreferences sharedPreferences;
    /**
     * Static copies of the saved credentials, set in initView; uniqueid and the decoded
     * strpassword are what the sync item sends for authentication.
     */
    private static String uniqueid;
    private static String userid;
    private static String strpassword;
    //Login Master Async Task
    private LoginMasterAsyncTask m_asyncLoginMasterTask;
    /**
     * A null or empty body, which LoginMasterAsyncTask leaves behind when its request throws,
     * becomes an unable-to-connect alert; any other body is parsed as the login reply.
     */
    LoginMasterAsyncTaskCallback m_asyncMasterLoginCallBack = new LoginMasterAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0)
                handleMasterLoginResponse(response);
            else
                showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
        }
    };
    /**
     * The dealer, district and tehsil callbacks drop null or empty bodies without any message, so
     * those downloads never end or report on the master sync.
     */
    DealerAsyncTaskCallback m_asyncDealerCallBack = new DealerAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0)
                handleDealerResponse(response);
        }
    };
    DistrictAsyncTaskCallback m_asyncDistrictCallBack = new DistrictAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0)
                handleDistrictResponse(response);
        }
    };
    TehsilAsyncTaskCallback m_asyncTehsilCallBack = new TehsilAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0)
                handleTehsilResponse(response);
        }
    };

    /**
     * Sets up the action bar with a custom centred title and a fixed background colour before
     * initView binds the views and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_campaign_list);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        createCutomActionBarTitle("Campaign List");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
        initView();
    }

    /**
     * Replaces the default title with the custom_action_bar layout; the default title is hidden so
     * only the inflated TextView shows the text.
     */
    public void createCutomActionBarTitle(String title) {
        //enable custom  action bar title
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        //set custom view
        View v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);

        //Set textAlignment who is not work in lower than 4.2(17 api)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    /**
     * Binds views, loads saved credentials and starts the first load; preferences are read before
     * the request because getOpenCampaignsListandStoreDb reads the user ID from sharedPreferences.
     */
    private void initView() {
        fabAddCampaign = (FloatingActionButton) findViewById(R.id.fab_add_campaign);
        campaignList = (RecyclerView) findViewById(R.id.rv_campaign_list);
        noCampaign = (TextView) findViewById(R.id.tv_no_campaign);
        mLayoutManager = new LinearLayoutManager(this);
        campaignList.setLayoutManager(mLayoutManager);
        sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        // Two different keys are used: "Users" feeds the sync login as its UserID, while "UserId"
        // is what the campaign-list request sends.
        uniqueid = sharedPreferences.getString("Users", null);
        userid = sharedPreferences.getString("UserId", null);
        String strpass = sharedPreferences.getString("Password", null);
        // The saved password is Base64-encoded; it is decoded once here and kept in the static
        // field for later sync requests.
        strpassword = convertStringToDecodedForm(strpass);
        campList = new ArrayList<>();

        // Opens CreateCampiagnActivity; the list is loaded only from initView, so it is not
        // refreshed on return unless the activity is recreated.
        fabAddCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgencyCampaignList.this, CreateCampiagnActivity.class);
                startActivity(intent);
            }
        });
        // Without a connection the list is never requested, and showAlert finishes the activity
        // once the user taps OK.
        if (Utils.isNetConnected(this)) {
            getOpenCampaignsListandStoreDb("http://campaign-service.example/ws/CampMang.svc/GetAllCampaignAgencyWise");
        } else {
            showAlert(this, "Please check internet connection");
        }

    }

    /**
     * Alert whose only button calls finish(), so dismissing it leaves this screen.
     */
    public void showAlert(Context context, String message) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context);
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
     * Posts a body of the form {"UserID": saved UserId} and turns the
     * GetAllCampaignAgencyWiseResult reply into Campaign rows held only in campList and a new
     * CampaignListAdapter. campList is not cleared first, so rows from a second call would be
     * appended to those already there.
     */
    private void getOpenCampaignsListandStoreDb(String url) {
        // Indeterminate dialog; the response listener dismisses it first thing, and the error
        // listener dismisses it too.
        dialog = ProgressDialog.show(AgencyCampaignList.this, "", "Loading. Please wait...", true);
        Map<String, String> params = new HashMap<>();
        String userId = sharedPreferences.getString("UserId", "");
        params.put("UserID", userId);
        RequestQueue queue = Volley.newRequestQueue(this);

        // new JSONObject(params) sends the map as a flat JSON body; Volley delivers both listeners
        // on the main thread, so views and toasts are touched directly.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        try {
                            // Any missing key, here or in a row, throws JSONException and drops
                            // into the catch below, where no adapter is set for this call.
                            JSONObject campaignListObject = response.getJSONObject("GetAllCampaignAgencyWiseResult");
                            String success = campaignListObject.getString("StatusMessage");
                            // This status check is case-sensitive, unlike the login and sync
                            // stages, which use equalsIgnoreCase.
                            if (success.equals("Success")) {
                                JSONArray array = campaignListObject.getJSONArray("CampaignList");
                                // An empty list only makes the no-campaign label visible; the
                                // adapter is still set below with the empty list.
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject campaignObj = (JSONObject) array.get(i);
                                        String campaignId = campaignObj.getString("CampaignID");
                                        String campaignName = campaignObj.getString("CampaignName");
                                        String state1 = campaignObj.getString("State1");
                                        String state2 = campaignObj.getString("State2");
                                        String startDate = campaignObj.getString("StartDate");
                                        String endDate = campaignObj.getString("EndDate");
                                        // Dates arrive with time and AM/PM; Utils.dateFormatter is
                                        // given that input pattern and a date-only output pattern
                                        // so rows show just the date.
                                        startDate = Utils.dateFormatter(startDate, "MM/dd/yyyy HH:mm:ss a", "MM/dd/yyyy");
                                        endDate = Utils.dateFormatter(endDate, "MM/dd/yyyy HH:mm:ss a", "MM/dd/yyyy");
                                        String campaignType = campaignObj.getString("CampaignType");

                                        // The comma is added only when a second state is present:
                                        // "A" and "B" give "A,B", while "A" and "" give "A".
                                        String finalState = state1 + (TextUtils.isEmpty(state2) ? "" : ",") + state2;
                                        // The two empty strings fill the constructor arguments for
                                        // which this reply carries no value.
                                        campList.add(new Campaign(campaignName, campaignId, finalState, "", "", startDate, endDate, campaignType));
                                    }
                                } else {
                                    noCampaign.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-Success status shows a toast; execution still reaches the
                                // adapter step below, which shows campList as it stands.
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                Toast.makeText(AgencyCampaignList.this, "No data available", Toast.LENGTH_LONG).show();
                            }

                            // Built after every reply that parses, so the RecyclerView shows the
                            // current campList even when it is empty.
                            adapter = new CampaignListAdapter(campList, AgencyCampaignList.this);
                            campaignList.setAdapter(adapter);
                        } catch (JSONException e) {
                            // Rows parsed before the exception stay in campList, but this path
                            // sets no adapter, so they are not shown.
                            e.printStackTrace();
                            if (dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(AgencyCampaignList.this, "Some error occoured", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts arrive here once the retry policy is used up.
                VolleyLog.d("", "Error: " + error.getMessage());
                if (dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Some error occoured", Toast.LENGTH_SHORT).show();
            }
        });
        // With DefaultRetryPolicy(7000, 1, 1) the first attempt times out after 7000 ms, one retry
        // is allowed, and multiplier 1 grows the retry's timeout by 7000 to 14000 ms, so about 21
        // s can pass before the error listener runs.
        req.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1));
        queue.add(req);
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; the result is written to the
     * static strpassword as a side effect, and if decoding throws, the earlier strpassword value
     * is returned unchanged.
     */
    private String convertStringToDecodedForm(String Pass) {
        try {
            byte[] data = Base64.decode(Pass, Base64.DEFAULT);
            strpassword = new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.getMessage().toString();
        }
        return strpassword;
    }

    /**
     * Inflates agency_menu, which supplies the sync item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.agency_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // The sync item needs a connection and uses the credentials read in initView; it
            // starts the master download chain through authentication.
            case R.id.sync:
                if (Utils.isNetConnected(this)) {
                    sendMasterAuthenticationReq(uniqueid, strpassword);
                } else {
                    Constants.showPopUp("Plese check internet connection", this);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    //Downloading Master starts here
    public void sendMasterAuthenticationReq(String name, String pass) {
        // Body for the login POST; LoginMasterAsyncTask sends it as JSON and hands the reply to
        // m_asyncMasterLoginCallBack.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {

            Log.e("Msg", "JSONException: " + e);
        }
        // reqType "normal" makes the task show masterdialog with the "Downloading Master" text,
        // and that dialog stays up across the chain's stages.
        m_asyncLoginMasterTask = new LoginMasterAsyncTask(m_asyncMasterLoginCallBack, this, "Downloading Master", "normal", jsonObj);
        m_asyncLoginMasterTask.execute("https://campaign-service.example/ws/CampMang.svc/Authentication");
    }

    /**
     * Parses the login reply; only a StatusMessage of "Success", in any letter case, moves on to
     * sync(), and any other message sends the user back to the login screen once they tap OK.
     */
    private void handleMasterLoginResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONObject AuthenticationResultObj = jsonObj.getJSONObject("AuthenticationResult");
            String message = AuthenticationResultObj.getString("StatusMessage");
            // createDatabase is called before the status check, so it runs whatever the login
            // outcome.
            DBHelper mDbHelper = new DBHelper(this);
            mDbHelper.createDatabase();
            if (message.equalsIgnoreCase("Success")) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                String currentDate = sdf.format(new Date());

                // Connectivity is checked again here; when offline, an alert is shown and no
                // download starts.
                if (Utils.isNetConnected(this)) {
                    sync();
                } else {
                    showAlertBoxCallBack("Please Check Internet Connection");
                }

            } else {
                showLoginAlertBoxCallBack("Unable to authenticate check with administrator");
            }
        } catch (Exception e) {
            // A reply that is not valid JSON or lacks AuthenticationResult or StatusMessage closes
            // masterdialog and ends the sync with an alert.
            e.printStackTrace();
            masterdialog.dismiss();
            showAlertBoxCallBack("Unable to sync");
        }

    }

    /**
     * Starts two independent downloads: the state list through Retrofit and the category-model
     * task that heads the AsyncTask chain. Neither waits for the other, so State_Master may be
     * written before or after the later tables.
     */
    private void sync() {
        try {
            // A Retrofit adapter is built on each sync with the service base path;
            // RestInterface.getState supplies the request itself.
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint("http://campaign-service.example/ws/CampMang.svc").build();
            RestInterface restInterface = adapter.create(RestInterface.class);
            // Retrofit's asynchronous callbacks run on the main thread on Android, so the toasts
            // and the database writes below run there.
            restInterface.getState(new retrofit.Callback<State>() {
                @Override
                public void success(State order, retrofit.client.Response response) {
                    String name = "Name :" + order.getStatelist();
                    List<Campaign> list = new ArrayList<>();
                    String s = "Name :" + order.getStatusMessage();
                    Log.e("Tag::", name);

                    // Code and name lists are filled in step, so index i of one matches index i of
                    // the other.
                    ArrayList<String> stateCodeArray = new ArrayList<String>();
                    ArrayList<String> stateNameArray = new ArrayList<String>();
                    StateDetails stateObject = new StateDetails();
                    List<Statelist> result = order.getStatelist();
                    if (result != null && result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            stateCodeArray.add(i, result.get(i).getStateCode().toString());
                            stateNameArray.add(i, result.get(i).getStateName().toString());
                        }
                    }
                    // stateObject receives the lists only when at least one state came back.
                    if (!stateCodeArray.isEmpty()) {
                        stateObject.setList_stateCode(stateCodeArray);
                        stateObject.setList_stateName(stateNameArray);
                    }

                    // A null state list skips the database and only shows a toast; otherwise
                    // State_Master is emptied and refilled.
                    if (result != null) {
                        if ((!result.equals("")) || (!result.isEmpty()) || (!result.equals(null))) {

                            DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                            try {
                                mDbHelper.createDatabase();
                                // Delete comes before insert so the table holds only this
                                // download; an exception in these steps is only printed.
                                mDbHelper.deleteAllFromMaster("State_Master");
                                mDbHelper.insertStatefromMaster(stateObject.getList_stateCode(), stateObject.getList_stateName());
                                mDbHelper.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(AgencyCampaignList.this.getApplicationContext(), "No State Details Data Available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A state download error is toasted, but it neither stops nor closes the
                    // category chain, which runs on its own.
                    String merror = error.getMessage();
                    Log.e("Tag::", merror);
                    Toast.makeText(AgencyCampaignList.this, error.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            });
            //getting Category Master
            CategoryModelParsingTask CategoryTask = new CategoryModelParsingTask(this, "Downloading Master", "normal", null);
            // First link of the chain; each stage starts the next only after storing its own
            // table.
            CategoryTask.execute("http://campaign-service.example/ws/CampMang.svc/ModelCategoryWise");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On OK the login screen opens with CLEAR_TASK and NEW_TASK, which clears this task's
     * activities so back cannot return here, and finish() ends this one as well.
     */
    private void showLoginAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(AgencyCampaignList.this, LoginActivity.class);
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

    private void handleDealerResponse(String response) {
        BaseActivity.log("test  handleDealerResponse");
        if (response != null) {
            try {
                DealerDetails dealerObject = new DealerDetails();
            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }
        }
    }

    private void handleDistrictResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");
        if (response != null) {
            try {
                DistrictDetails districtObject = new DistrictDetails();
            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }
        }
    }

    private void handleTehsilResponse(String response) {
        BaseActivity.log("test  handleTehsilResponse");
    }

    /** A master download that failed ends the sync: its dialog closes and the user is told. */
    private void endFailedSync() {
        // If a stage has already dismissed masterdialog, no alert is shown here, so a failed stage
        // reports through this method only while the dialog is still up.
        if (masterdialog.isShowing()) {
            masterdialog.dismiss();
            showAlertBoxCallBack("Unable to sync");
        }
    }

    /**
     * Info alert whose handlers are empty: tapping OK only closes it.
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
     * Single-method callback through which LoginMasterAsyncTask hands its raw reply, or null, back
     * on the main thread.
     */
    public interface LoginMasterAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    /**
     * Posts a JSON body to the URL given to execute and keeps the first line of the reply. The
     * Boolean result is always true and unused; the callback receives m_response instead.
     */
    public class LoginMasterAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Stays null if the request throws, which the callback then reports as unable to connect.
         */
        private String m_response;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        private LoginMasterAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;

        public LoginMasterAsyncTask(LoginMasterAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog replaces the static one on every run; it cannot be cancelled by the
            // user, so only code closes it.
            masterdialog = new ProgressDialog(m_context);
            masterdialog.setIcon(R.drawable.loading);
            masterdialog.setCancelable(false);
            // Only the "normal" request type shows the dialog; any other type leaves it created
            // but hidden, and later isShowing checks then see false.
            if (m_reqType.equalsIgnoreCase("normal")) {
                masterdialog.setMessage(m_dialogMessage);
                masterdialog.show();
            }
        }
        @Override
        protected void onPostExecute(Boolean success) {

            // Runs on the main thread, so the callback can show dialogs and start the next tasks.
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        @Override
        protected Boolean doInBackground(String... args) {

            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The body is sent as UTF-8 JSON, and Accept asks for JSON back.
                StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Only the first line of the reply is kept, so the parsers downstream see just
                // that line.
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // doInBackground runs off the main thread, so the alert is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {

                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                    }
                });
                masterdialog.dismiss();
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * First chain stage: GETs the series, HP and model tree, flattens it into three parallel lists
     * and, once Category_Master is refilled, starts CustomerParsingTask.
     */
    private class CategoryModelParsingTask extends AsyncTask<String, Void, String> {

        private String m_response;
        /**
         * Parallel lists: entry i of each describes one model together with its HP name and series
         * name.
         */
        ArrayList<String> modelNameArray = new ArrayList<String>();
        ArrayList<String> categoryCodeName = new ArrayList<String>();
        ArrayList<String> seriesNameArray = new ArrayList<String>();
        /**
         * Filled only when at least one model was found; inside the innermost loop the name
         * modelObject refers to a local JSONObject instead of this field.
         */
        ModelDetails modelObject = new ModelDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public CategoryModelParsingTask(Context context, String message, String reqType, JSONObject jsonObject) {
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
                HttpGet httpGet = new HttpGet(url);
                HttpResponse resp = client.execute(httpGet);
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);
                JSONObject AllCategoryResultObj = obj.getJSONObject("ModelCategoryWiseResult");
                String success = AllCategoryResultObj.getString("StatusMessage");
                // Any status other than "Success", ignoring case, falls through to return "",
                // which onPostExecute treats as a failed stage.
                if (success.equalsIgnoreCase("Success")) {
                    JSONArray seriesArray = AllCategoryResultObj.getJSONArray("SeriesList");
                    // Flattening example: one series S with HP entry H holding models M1 and M2
                    // gives categoryCodeName [H, H], modelNameArray [M1, M2] and seriesNameArray
                    // [S, S].
                    for (int k = 0; k < seriesArray.length(); k++) {
                        Log.d("k", k + "");
                        JSONObject serioesObject = (JSONObject) seriesArray.get(k);
                        String seriesName = serioesObject.getString("SeriesName");
                        JSONArray hpArray = serioesObject.getJSONArray("HPList");
                        for (int l = 0; l < hpArray.length(); l++) {
                            Log.d("l", l + "");
                            JSONObject subObj = (JSONObject) hpArray.get(l);
                            JSONArray modelArray = subObj.getJSONArray("ModelsList");
                            String hpName = ((JSONObject) hpArray.get(l)).getString("HPname");
                            for (int r = 0; r < modelArray.length(); r++) {
                                Log.d("r", r + "");
                                JSONObject modelObject = modelArray.getJSONObject(r);
                                String modelName = modelObject.getString("ModelNames");
                                categoryCodeName.add(hpName);
                                modelNameArray.add(modelName);
                                seriesNameArray.add(seriesName);
                                progressBarStatus = progressBarStatus + 20;
                            }

                        }
                    }
                    // With no models the lists are not attached, yet "true" is still returned, so
                    // an empty download still goes on to the database step.
                    if (!categoryCodeName.isEmpty()) {
                        modelObject.setList_categoryName(categoryCodeName);
                        modelObject.setList_modelName(modelNameArray);
                        modelObject.setSeriesArray(seriesNameArray);
                    }
                    return "true";
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                masterdialog.dismiss();
                e.printStackTrace();
            }
            // Every caught exception and every non-Success status end here with an empty string.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // Only "true" gets past this check; "" sends the chain to endFailedSync.
            if ((!result.equals("")) && (!result.isEmpty()) && (!result.equals(null))) {
                DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                try {
                    mDbHelper.createDatabase();
                    // The table is emptied before inserting, and the next stage starts only if
                    // both calls succeed, since any exception skips the execute below.
                    mDbHelper.deleteAllFromMaster("Category_Master");
                    mDbHelper.insertCategoryMaster(modelObject.getList_categoryName(), modelObject.getList_modelName(), modelObject.getSeriesArray());
                    CustomerParsingTask CustomerTask = new CustomerParsingTask(AgencyCampaignList.this, "Downloading Master", "normal", null);
                    CustomerTask.execute("http://campaign-service.example/ws/CampMang.svc/AllBuyers");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                endFailedSync();
            }
        }
    }

    /**
     * Second stage: GETs all buyers into parallel code and name lists, refills Customer_Master and
     * then starts CampiagnTypeParsingTask.
     */
    private class CustomerParsingTask extends AsyncTask<String, Void, String> {

        private String m_response;
        ArrayList<String> CustomerCodeArray = new ArrayList<String>();
        ArrayList<String> CustomerNameArray = new ArrayList<String>();
        CustomerDetails customerObject = new CustomerDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public CustomerParsingTask(Context context, String message, String reqType, JSONObject jsonObject) {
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
                HttpGet httpGet = new HttpGet(url);
                HttpResponse resp = client.execute(httpGet);
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);
                JSONObject AllCustomerResultObj = obj.getJSONObject("AllBuyersResult");
                // BuyerList is read before the status is checked, so a reply without it throws
                // JSONException whatever its status; either way the stage returns "".
                JSONArray AllCustomerResultArray = AllCustomerResultObj.getJSONArray("BuyerList");
                String success = AllCustomerResultObj.getString("StatusMessage");
                if (success.equalsIgnoreCase("Success")) {
                    for (int j = 0; j < AllCustomerResultArray.length(); j++) {
                        JSONObject subObj = AllCustomerResultArray.getJSONObject(j);
                        String CustomerCode = subObj.getString("BuyerCode");
                        Log.e("CustomerCode", CustomerCode);
                        // add(j, value) acts as a plain append here, because the list starts empty
                        // and gains one entry per pass, so j always equals its size.
                        CustomerCodeArray.add(j, CustomerCode);
                        String CustomerName = subObj.getString("BuyerName");
                        CustomerNameArray.add(j, CustomerName);
                        Log.e("CustomerName", CustomerName);
                    }
                    if (!CustomerCodeArray.isEmpty()) {
                        customerObject.setList_customerCode(CustomerCodeArray);
                        customerObject.setList_customerName(CustomerNameArray);
                    }
                    return "true";
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                masterdialog.dismiss();
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Same gate as the other stages: "true" continues the chain, "" goes to endFailedSync.
            if ((!result.equals("")) && (!result.isEmpty()) && (!result.equals(null))) {
                DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Customer_Master");
                    mDbHelper.insertCustomerMaster(customerObject.getList_customerCode(), customerObject.getList_customerName());
                    progressBarStatus = progressBarStatus + 20;
                    CampiagnTypeParsingTask CampiagnType = new CampiagnTypeParsingTask(AgencyCampaignList.this, "Downloading Master", "normal", null);
                    CampiagnType.execute("http://campaign-service.example/ws/CampMang.svc/AllCampaignType");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                endFailedSync();
            }
        }
    }

    /**
     * Third stage: POSTs with no body for campaign types, keeping a code, a name and a source code
     * per type; after Campaign_Type_Master is refilled it starts MakeParsingTask.
     */
    private class CampiagnTypeParsingTask extends AsyncTask<String, Void, String> {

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

        public CampiagnTypeParsingTask(Context context, String message, String reqType, JSONObject jsonObject) {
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
                // This and the later stages use POST with no body, while the first two stages use
                // GET.
                HttpPost httpPost = new HttpPost(url);
                HttpResponse resp = client.execute(httpPost);
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);
                JSONObject AllCustomerResultObj = obj.getJSONObject("AllCampaignTypeResult");
                JSONArray AllCustomerResultArray = AllCustomerResultObj.getJSONArray("CampaignTypeList");
                String success = AllCustomerResultObj.getString("StatusMessage");
                if (success.equalsIgnoreCase("Success")) {
                    for (int j = 0; j < AllCustomerResultArray.length(); j++) {
                        JSONObject subObj = AllCustomerResultArray.getJSONObject(j);
                        String CampTypeCode = subObj.getString("CampCode");
                        Log.e("CampCode", CampTypeCode);
                        CampTypeCodeArray.add(j, CampTypeCode);
                        String CampTypeName = subObj.getString("CampName");
                        CampTypeNameArray.add(j, CampTypeName);
                        Log.e("CampName", CampTypeName);
                        // The reply key is read as "SorceCode"; a row lacking that exact key
                        // throws and the stage returns "".
                        String SourceCode = subObj.getString("SorceCode");
                        SourceCodeArray.add(j, SourceCode);
                        Log.e("SourceCode", SourceCode);
                    }
                    if (!CampTypeCodeArray.isEmpty()) {
                        campTypeObject.setList_CampaignTypeCode(CampTypeCodeArray);
                        campTypeObject.setList_campiagnTypeName(CampTypeNameArray);
                        campTypeObject.setList_sourceCode(SourceCodeArray);
                    }
                    return "true";
                } else if (success == null) {
                    showAlertBoxCallBack("Unable to download Campaign Type");
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                masterdialog.dismiss();
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if ((!result.equals("")) && (!result.isEmpty()) && (!result.equals(null))) {
                DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Campaign_Type_Master");
                    // The three lists are inserted together; their lengths match because one loop
                    // fills all of them.
                    mDbHelper.insertCampiagnTypeMaster(campTypeObject.getList_CampaignTypeCode(), campTypeObject.getList_CampaignTypeName(), campTypeObject.getList_sourceCode());
                    progressBarStatus = progressBarStatus + 20;
                    MakeParsingTask MakeTask = new MakeParsingTask(AgencyCampaignList.this, "Downloading Master", "normal", null);
                    MakeTask.execute("http://campaign-service.example/ws/CampMang.svc/AllMake");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                endFailedSync();
            }
        }
    }

    /**
     * Fourth stage: POSTs for all makes, refills Make_Master with code and name pairs and then
     * starts ModelParsingTask.
     */
    private class MakeParsingTask extends AsyncTask<String, Void, String> {

        private String m_response;
        ArrayList<String> makeCodeArray = new ArrayList<String>();
        ArrayList<String> makeNameArray = new ArrayList<String>();
        MakeDetails makeObject = new MakeDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public MakeParsingTask(Context context, String message, String reqType, JSONObject jsonObject) {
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
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);
                JSONObject AllMakeResultObj = obj.getJSONObject("AllMakeResult");
                JSONArray AllMakeResultArray = AllMakeResultObj.getJSONArray("MakeList");
                String success = AllMakeResultObj.getString("StatusMessage");
                if (success.equalsIgnoreCase("Success")) {
                    for (int j = 0; j < AllMakeResultArray.length(); j++) {
                        JSONObject subObj = AllMakeResultArray.getJSONObject(j);
                        String MakeCode = subObj.getString("MakeCode");
                        Log.e("MakeCode", MakeCode);
                        makeCodeArray.add(j, MakeCode);
                        String MakeName = subObj.getString("MakeName");
                        makeNameArray.add(j, MakeName);
                        Log.e("MakeName", MakeName);
                    }
                    if (!makeCodeArray.isEmpty()) {
                        makeObject.setList_makeCode(makeCodeArray);
                        makeObject.setList_makeName(makeNameArray);
                    }
                    // A Success status with an empty MakeList still returns "true", so the stage
                    // goes on to its database step.
                    return "true";
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                masterdialog.dismiss();
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if ((!result.equals("")) && (!result.isEmpty()) && (!result.equals(null))) {
                DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                try {
                    mDbHelper.createDatabase();
                    // Cleared first, so only rows from this download are inserted.
                    mDbHelper.deleteAllFromMaster("Make_Master");
                    mDbHelper.insertMakefromMaster(makeObject.getList_makeCode(), makeObject.getList_makeName());
                    progressBarStatus = progressBarStatus + 20;
                    ModelParsingTask ModelTask = new ModelParsingTask(AgencyCampaignList.this, "Downloading Master", "normal", null);
                    ModelTask.execute("http://campaign-service.example/ws/CampMang.svc/AllMahindraModel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                endFailedSync();
            }
        }
    }

    /**
     * Fifth stage: POSTs for all models with their make codes and refills Model_Master. It then
     * starts the dealer, district, tehsil and source downloads, using the states saved for
     * campaign creation.
     */
    private class ModelParsingTask extends AsyncTask<String, Void, String> {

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

        public ModelParsingTask(Context context, String message, String reqType, JSONObject jsonObject) {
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
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);
                JSONObject AllModelResultObj = obj.getJSONObject("AllMahindraModelResult");
                JSONArray AllModelResultArray = AllModelResultObj.getJSONArray("MahindraModelList");
                String success = AllModelResultObj.getString("StatusMessage");
                if (success.equalsIgnoreCase("Success")) {
                    for (int j = 0; j < AllModelResultArray.length(); j++) {
                        JSONObject subObj = AllModelResultArray.getJSONObject(j);
                        String ModelCode = subObj.getString("ModelCode");
                        Log.e("ModelCode", ModelCode);
                        // Codes are trimmed before storing, but the model name is stored as
                        // received; only its logged copy is trimmed.
                        modelCodeArray.add(j, ModelCode.trim());
                        String ModelName = subObj.getString("ModelName");
                        modelNameArray.add(j, ModelName);
                        Log.e("MakeName", ModelName.trim());
                        String MakeCode = subObj.getString("MakeCode");
                        makeCodeArray.add(j, MakeCode.trim());
                    }
                    if (!modelCodeArray.isEmpty()) {
                        modelObject.setList_modelCode(modelCodeArray);
                        modelObject.setList_modelName(modelNameArray);
                        modelObject.setList_makeCode(makeCodeArray);
                    }
                    return "true";
                }
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // This stage, like SourceParsingTask and the login task, shows its own "Unable to
                // sync" alert on an I/O error; with the dialog then closed, endFailedSync adds no
                // second one.
                runOnUiThread(new Runnable() {

                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                    }
                });
                masterdialog.dismiss();
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            if ((!result.equals("")) && (!result.isEmpty()) && (!result.equals(null))) {
                // Database work and the follow-up downloads happen only while masterdialog is
                // still showing; with it hidden, a successful result does nothing further.
                if (masterdialog.isShowing()) {
                    DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                    try {
                        mDbHelper.createDatabase();
                        mDbHelper.deleteAllFromMaster("Model_Master");
                        mDbHelper.insertModelfromMaster(modelObject.getList_modelCode(), modelObject.getList_modelName(), modelObject.getList_makeCode());
                        progressBarStatus = progressBarStatus + 20;
                        // The state codes come from the Create_Campiagn table as one ";"-separated
                        // string.
                        String StateCode = mDbHelper.getStateCodeFromTable("Create_Campiagn");

                        String delimiter = ";";
                        // "A;B" gives state1 A and state2 B; "A" gives state1 A and an empty
                        // state2; from "A;B;C" only the first two are sent.
                        String[] arNameCode = StateCode.split(delimiter);
                        String State2 = "";
                        String State1 = "";
                        if (arNameCode.length == 1) {
                            State1 = arNameCode[0];
                        } else {
                            State1 = arNameCode[0];
                            State2 = arNameCode[1];
                        }

                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("state1", State1);
                        jsonObj.put("state2", State2);

                        // Dealer, district and tehsil tasks share one body and report to the
                        // callbacks at the top of the class; nothing waits for them, and
                        // SourceParsingTask starts right after.
                        DealerAsyncTask dealerTask = new DealerAsyncTask(m_asyncDealerCallBack, AgencyCampaignList.this, "Please wait downloading respective data", "normal", jsonObj);
                        dealerTask.execute("http://campaign-service.example/ws/CampMang.svc/AllDealer");

                        DistrictAsyncTask districtTask = new DistrictAsyncTask(m_asyncDistrictCallBack, AgencyCampaignList.this, "Please wait downloading respective data", "normal", jsonObj);
                        districtTask.execute("http://campaign-service.example/ws/CampMang.svc/AllDistrictofDealer");

                        TehsilAsyncTask tehsilTask = new TehsilAsyncTask(m_asyncTehsilCallBack, AgencyCampaignList.this, "Please wait downloading respective data", "normal", jsonObj);
                        tehsilTask.execute("http://campaign-service.example/ws/CampMang.svc/AllTehsil");


                        SourceParsingTask SourceTask = new SourceParsingTask(AgencyCampaignList.this, "Downloading Master", "normal", null);
                        SourceTask.execute("http://campaign-service.example/ws/CampMang.svc/AllSource");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                endFailedSync();
            }
        }
    }

    /**
     * Last stage: POSTs for all sources, reports the whole master download as done, and then
     * refills Source_Master.
     */
    private class SourceParsingTask extends AsyncTask<String, Void, String> {

        private String m_response;
        ArrayList<String> sourceCodeArray = new ArrayList<String>();
        ArrayList<String> sourceNameArray = new ArrayList<String>();
        SourceDetails sourceObject = new SourceDetails();
        String m_reqType = "";
        private JSONObject jsonobj = null;
        String response = null;
        private Context m_context;
        private String m_dialogMessage;

        public SourceParsingTask(Context context, String message, String reqType, JSONObject jsonObject) {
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
                HttpEntity responseEntity = resp.getEntity();
                InputStream content = responseEntity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                response = reader.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);
                JSONObject AllModelResultObj = obj.getJSONObject("AllSourceResult");
                JSONArray AllModelResultArray = AllModelResultObj.getJSONArray("SourceList");
                String success = AllModelResultObj.getString("StatusMessage");
                if (success.equalsIgnoreCase("Success")) {
                    for (int j = 0; j < AllModelResultArray.length(); j++) {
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
            } catch (JSONException e) {
                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                runOnUiThread(new Runnable() {

                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                    }
                });
                masterdialog.dismiss();
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            if ((!result.equals("")) && (!result.isEmpty()) && (!result.equals(null))) {
                // Success is announced and masterdialog closed before Source_Master is written
                // below, so a database exception there is only printed after the success alert.
                if (masterdialog.isShowing()) {
                    progressBarStatus = progressBarStatus + 20;
                    showAlertBoxCallBack("Master downloaded successfully");
                    masterdialog.dismiss();
                }
                // Runs whether or not the dialog was still showing, unlike the guarded step in
                // ModelParsingTask.
                DBHelper mDbHelper = new DBHelper(AgencyCampaignList.this);
                try {
                    mDbHelper.createDatabase();
                    mDbHelper.deleteAllFromMaster("Source_Master");
                    mDbHelper.insertSourcefromMaster(sourceObject.getList_sourceCode(), sourceObject.getList_sourceName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                endFailedSync();
            }
        }
    }
}
