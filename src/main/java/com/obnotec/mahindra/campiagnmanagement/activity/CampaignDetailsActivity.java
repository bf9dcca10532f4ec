/*
 * Shows one campaign's details and its list of days, and offers buttons to add days, view users,
 * extend the campaign or close it. init fills the header from the Campaign passed in the intent,
 * or falls back to a campaign id kept in shared preferences. It then prompts to close the campaign
 * if the end date has passed, and posts the id with Volley to fetch the campaign's days. A Success
 * response rewrites the header and the shared text fields, builds the day list into a DayAdapter
 * and calls getStateArea. getStateArea looks up state codes locally and starts a chain of
 * master-data downloads: area first, then dealer, district, tehsil and source. The fields
 * stateText, startdateText, enddateText and campaignId are shared by the loading code and the
 * button handlers, which forward them to the next screens.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.DialogFragment;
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.Adapters.DayAdapter;
import com.obnotec.mahindra.campiagnmanagement.Fragments.UsersListFragment;
import com.obnotec.mahindra.campiagnmanagement.Models.Campaign;
import com.obnotec.mahindra.campiagnmanagement.Models.Days;
import com.obnotec.mahindra.campiagnmanagement.Models.SourceDetails;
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
import com.obnotec.mahindra.campiagnmanagement.util.Utils;
import com.github.clans.fab.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignDetailsActivity extends AppCompatActivity {

    TextView campaignType, campaignLocation, startDate, endDate;
    TextView state, tvCampaignId, aoName, tvNoDays, tvCampaignName;
    RecyclerView campaignDays;
    DayAdapter adapter;
    /**
     * Campaign values kept as text so the buttons can forward them; init fills them from the
     * intent's Campaign, and a successful days response overwrites the date and state fields.
     */
    String startdateText, enddateText, stateText, campaignId;

    /**
     * Rows for the RecyclerView; each successful days response appends to it, and the whole list
     * is handed to a new DayAdapter.
     */
    ArrayList<Days> daysList;
    /**
     * Request body built by getStateArea with the state1 and state2 codes; handleAreaResponse
     * reuses it for the dealer, district and tehsil requests, so getStateArea must run first.
     */
    JSONObject jsonObj;
    /**
     * Static, so it outlives this activity instance; it collects the formatted date of each day
     * and is cleared only in onCreate, so each new visit starts empty.
     */
    public static ArrayList dayList = new ArrayList();
    SharedPreferences sharedPreferences;

    private RecyclerView.LayoutManager mLayoutManager;
    ProgressDialog dialog;
    String stateCodes = "";
    /**
     * Set in init to today's date with the time of day removed; compared against endDateNewInDate.
     */
    Date currentdate = null;
    /**
     * End date parsed from the Campaign extra; left null when there is no extra or parsing fails,
     * which turns off the past-end-date prompt.
     */
    Date endDateNewInDate = null;

    private FloatingActionButton fabAddDays, fabViewUsers, fabExtend, fabClose;
    LinearLayout llDetails;

    /**
     * Static copy of the Campaign extra from the latest init, shared by every instance of this
     * activity.
     */
    static Campaign campaign;

    private ActionBar actionBar = null;

    /**
     * Sets up the action bar with a custom centred title, clears the static dayList left from an
     * earlier visit, then lets init wire the views and start the download.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_details);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        createCutomActionBarTitle("Campaign Details");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));

        dayList.clear();
        init();
    }

    /**
     * Replaces the default title with an inflated custom view; the standard title is switched off
     * so only one title shows. Text alignment is set only on API 17 and above, where
     * View.setTextAlignment exists.
     */
    public void createCutomActionBarTitle(String title) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);

        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    /**
     * Finds the views, attaches the four floating-button handlers, fills the header from the
     * Campaign extra, checks the end date and starts the days request. The handlers read
     * campaignId and the date and state text when tapped, not when attached, so they pick up
     * whatever the intent or a later response has stored by then.
     */
    public void init() {
        campaignDays = (RecyclerView) findViewById(R.id.rv_campaign_days);

        sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        tvCampaignId = (TextView) findViewById(R.id.campaign_id);
        campaignType = (TextView) findViewById(R.id.campaign_type);
        state = (TextView) findViewById(R.id.tv_state);
        startDate = (TextView) findViewById(R.id.start_date);
        endDate = (TextView) findViewById(R.id.end_date);
        tvNoDays = (TextView) findViewById(R.id.tv_no_days);
        llDetails = (LinearLayout) findViewById(R.id.ll_details);

        fabExtend = (FloatingActionButton) findViewById(R.id.menu_item_extend);
        fabClose = (FloatingActionButton) findViewById(R.id.menu_item_close);
        fabViewUsers = (FloatingActionButton) findViewById(R.id.menu_view_users);
        fabAddDays = (FloatingActionButton) findViewById(R.id.menu_add_day);
        tvCampaignName = (TextView) findViewById(R.id.tv_campaign_name);

        fabViewUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The users list gets the campaign id as a fragment argument under the key
                // campaign_id.
                DialogFragment dialog = new UsersListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("campaign_id", campaignId);
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
            }
        });

        fabAddDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the current text fields; if a days response has arrived, these are its
                // values rather than the intent's.
                Intent intent = new Intent(CampaignDetailsActivity.this, AddCampiagnActivity.class);
                intent.putExtra("state", stateText);
                intent.putExtra("start_date", startdateText);
                intent.putExtra("campaign_id", campaignId);
                intent.putExtra("end_date", enddateText);
                startActivity(intent);

            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseAlert();
            }
        });

        fabExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert();
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        daysList = new ArrayList<>();

        // The extra may be missing; then only campaignId is recovered from preferences, and the
        // header views keep their layout text until a days response fills them.
        campaign = (Campaign) getIntent().getSerializableExtra("campaign");

        // Campaign end dates are expected in MM/dd/yyyy with the US locale; any other form throws
        // ParseException and leaves endDateNewInDate null.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (campaign != null) {
            campaignId = campaign.getCampaignId();
            tvCampaignId.setText("Campaign ID: " + campaign.getCampaignId());
            campaignType.setText("Campaign Type: " + campaign.getCampaignType());
            tvCampaignName.setText("Campaign Name: " + campaign.getCampaignName());

            stateText = campaign.getState();
            startdateText = campaign.getStartDate();
            enddateText = campaign.getEndDate();
            campaignId = campaign.getCampaignId();

            state.setText("State: " + campaign.getState());
            startDate.setText("Start Date: " + campaign.getStartDate());
            endDate.setText("End Date: " + campaign.getEndDate());

            try {
                endDateNewInDate = dateFormatter.parse(campaign.getEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Falls back to an empty string when the preference was never written, and that empty
            // id is what the days request then sends.
            campaignId = sharedPreferences.getString("campaign_id", "");
        }

        try {
            long date = System.currentTimeMillis();
            // The same formatter both formats and parses, so the pattern differs from the end-date
            // one without harm; only the resulting Date values are compared. For example, a call
            // at 15:30 yields today's date at 00:00.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String current_date = sdf.format(date);

            // Round-trip through the format to drop the time of day
            currentdate = sdf.parse(current_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Date.compareTo returns -1 only when the end date is strictly before today's midnight, so
        // a campaign ending today is not flagged; an end date of yesterday gives -1 and shows the
        // close prompt.
        if (endDateNewInDate != null && endDateNewInDate.compareTo(currentdate) == -1) {
            showCloseCampaignAlert(this, "Please close the campaign as the End date is passed.");
        }

        // Without a connection the days request is skipped, and the alert's OK button finishes the
        // activity.
        if (Utils.isNetConnected(this))
            getDaysOfCampaign("http://campaign-service.example/ws/CampMang.svc/GetAllCampaignUpdateDays");
        else
            showAlert(this, "Please check internet connection");

    }

    /**
     * Used for the offline case: OK finishes the activity, while dismissing the dialog with the
     * back key leaves the empty screen open.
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
     * Prompts to close a campaign whose end date has passed; OK opens CloseCampiagnActivity with
     * the id and end date, and CANCEL only dismisses, leaving this screen usable.
     */
    public void showCloseCampaignAlert(Context context, String message) {

        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent = new Intent(CampaignDetailsActivity.this, CloseCampiagnActivity.class);
                        mainIntent.putExtra("campaign_id", campaignId);
                        mainIntent.putExtra("end_date", enddateText);
                        startActivity(mainIntent);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Splits the comma-separated stateText into at most two state names and looks up each name's
     * code in the State_Master table. It then sends the two codes as state1 and state2 to the area
     * endpoint, for example "A,B" gives names A and B, while a single name leaves the second name
     * as an empty string.
     */
    public void getStateArea() {
        DBHelper dbHelper = new DBHelper(this);
        dbHelper.createDatabase();
        String delimiter = ",";
        String[] temp = null;
        String StateCode1 = "", StateCode2 = "";
        String StateName1 = "", StateName2 = "";
        // stateText is null when no Campaign extra was passed and no days response has set it;
        // then both names stay empty.
        if (stateText != null) {
            // split drops trailing empty strings, so "A," gives one element, and an empty
            // stateText gives one empty element.
            temp = stateText.split(delimiter);
        }

        if (temp != null) {
            if (temp.length == 1) {
                if (temp != null) {
                    StateName1 = temp[0];
                }

            } else if (temp.length > 1) {
                // With three or more names, only the first two are kept.
                StateName1 = temp[0];
                StateName2 = temp[1];
            } else {
                StateName1 = temp[0];
            }
        }

        // Both names are upper-cased before lookup, and an empty second name is still looked up.
        String stateCode1 = dbHelper.getCodeFromName("State_Master", StateName1.toUpperCase());
        String stateCode2 = dbHelper.getCodeFromName("State_Master", StateName2.toUpperCase());

        if (temp != null && temp.length != 1) {
        }

        if (StateCode1 != null && StateCode2 != null)
            stateCodes = StateCode1 + ";" + StateCode2;
        else if (StateCode1 != null) {
            stateCodes = StateCode1;
        } else if (StateCode2 != null) {
            stateCodes = StateCode2;
        }

        // jsonObj is replaced on each call and later serves as the body of three more requests in
        // handleAreaResponse.
        jsonObj = new JSONObject();
        try {

            jsonObj.put("state2", stateCode2);
            jsonObj.put("state1", stateCode1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The area result returns through m_asyncAreaCallBack, which continues the download chain
        // in handleAreaResponse.
        AreaAsyncTask areaTask = new AreaAsyncTask(m_asyncAreaCallBack, this, "", "normal", jsonObj);
        areaTask.execute("http://campaign-service.example/ws/CampMang.svc/AllAreaofState");
    }


    /**
     * Ignores a null or empty response, so a failed area request ends the chain at this step with
     * no message.
     */
    AreaAsyncTaskCallback m_asyncAreaCallBack = new AreaAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String responseString) {
            if (responseString != null && responseString.length() > 0) {
                handleAreaResponse(responseString);
            }
        }
    };

    /**
     * Forwards only a non-empty dealer response; an empty one is dropped silently.
     */
    DealerAsyncTaskCallback m_asyncDealerCallBack = new DealerAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String responseString) {
            if (responseString != null && responseString.length() > 0) {
                handleDealerResponse(responseString);
            }
        }
    };

    /**
     * Forwards only a non-empty district response; an empty one is dropped silently.
     */
    DistrictAsyncTaskCallback m_asyncDistrictCallBack = new DistrictAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String responseString) {
            if (responseString != null && responseString.length() > 0) {
                handleDistrictResponse(responseString);
            }
        }
    };

    /**
     * Forwards only a non-empty tehsil response; an empty one is dropped silently.
     */
    TehsilAsyncTaskCallback m_asyncTehsilCallBack = new TehsilAsyncTaskCallback() {
        @Override
        public void onAsyncTaskComplete(String responseString) {
            if (responseString != null && responseString.length() > 0) {
                handleTehsilResponse(responseString);
            }
        }
    };

    private void handleDealerResponse(String response) {
        BaseActivity.log("test  handleDealerResponse");
        if (response != null) {
            @SuppressWarnings("unused")
            DealerDetails dealerDetails;
            try {
                dealerDetails = new DealerDetails();


            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }
        }
    }

    private void handleTehsilResponse(String response) {
        BaseActivity.log("test  handleTehsilResponse");
    }

    private void handleDistrictResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");
        if (response != null) {
            @SuppressWarnings("unused")
            DistrictDetails districtDetails;
            try {
                districtDetails = new DistrictDetails();

            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }
        }
    }

    /**
     * Any non-empty area response starts four more downloads: dealer, district and tehsil with the
     * shared state-code body, and source with no body. The area response text itself is not read
     * here.
     */
    private void handleAreaResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");
        if (response != null) {
            try {

                DBHelper mDbHelper = new DBHelper(this);

                String stateCodeArray = stateCodes;
                // jsonObj must still hold the codes set by getStateArea, which always runs before
                // the area callback can fire.
                DealerAsyncTask dealerTask = new DealerAsyncTask(m_asyncDealerCallBack, this, "", "normal", jsonObj);
                dealerTask.execute("http://campaign-service.example/ws/CampMang.svc/AllDealer");

                DistrictAsyncTask districtTask = new DistrictAsyncTask(m_asyncDistrictCallBack, this, "", "normal", jsonObj);
                districtTask.execute("http://campaign-service.example/ws/CampMang.svc/AllDistrictofDealer");
                TehsilAsyncTask tehsilTask = new TehsilAsyncTask(m_asyncTehsilCallBack, this, "", "normal", jsonObj);
                tehsilTask.execute("http://campaign-service.example/ws/CampMang.svc/AllTehsil");

                // The source task sends no body, and its results go straight into the
                // Source_Master table.
                SourceParsingTask SourceTask = new SourceParsingTask(this, "Downloading Master", "normal", null);
                SourceTask.execute("http://campaign-service.example/ws/CampMang.svc/AllSource");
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
     * Posts {"CampaignID": campaignId} with Volley while a modal progress dialog shows. A Success
     * status refreshes the header, rebuilds the list and calls getStateArea. Another status or a
     * JSON error shows a toast, and a network error only closes the dialog.
     */
    private void getDaysOfCampaign(String url) {

        dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);


        Map<String, String> params = new HashMap<String, String>();
        String userId = sharedPreferences.getString("UserId", "");

        params.put("CampaignID", campaignId);

        // A new request queue is made per call, and Volley delivers both listeners on the main
        // thread, so views are updated directly inside them.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        // Closes the dialog as soon as the response arrives, so the parsing
                        // branches below run with it already closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        try {
                            // Expected shape: GetAllCampaignUpdateDaysResult holding StatusMessage
                            // and CampaignAgencyList; any missing key throws JSONException and
                            // lands in the catch below.
                            JSONObject campaignListObject = response.getJSONObject("GetAllCampaignUpdateDaysResult");
                            String success = campaignListObject.getString("StatusMessage");

                            // Exact, case-sensitive match, unlike the source task, which ignores
                            // case.
                            if (success.equals("Success")) {


                                JSONArray array = campaignListObject.getJSONArray("CampaignAgencyList");

                                // Each entry overwrites the header and the text fields, so with
                                // several entries the last one wins, while the days of every entry
                                // pile up in daysList.
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject campaignObj = (JSONObject) array.get(i);
                                        String txtCampaignType = campaignObj.getString("CampaignType");

                                        String state1 = campaignObj.getString("State1");
                                        String state2 = campaignObj.getString("State2");
                                        String startdate = campaignObj.getString("StartDate");
                                        String enddate = campaignObj.getString("EndDate");

                                        // Server dates include a time of day in MM/dd/yyyy
                                        // HH:mm:ss a form; keeping only MM/dd/yyyy matches the
                                        // pattern init uses to parse the end date.
                                        startdate = Utils.dateFormatter(startdate, "MM/dd/yyyy HH:mm:ss a", "MM/dd/yyyy");
                                        enddate = Utils.dateFormatter(enddate, "MM/dd/yyyy HH:mm:ss a", "MM/dd/yyyy");

                                        startdateText = startdate;
                                        enddateText = enddate;

                                        // Adds the comma only when the second state is non-empty,
                                        // so "A" and "" give "A" and "A" and "B" give "A,B", the
                                        // form getStateArea splits again.
                                        String campstates = state1 + (state2.isEmpty() ? "" : ",") + state2;
                                        // This local int shadows the String field campaignId, so
                                        // the field that the buttons forward keeps its earlier
                                        // value.
                                        int campaignId = campaignObj.getInt("CampaignID");

                                        tvCampaignId.setText("Campaign ID: " + campaignId);
                                        campaignType.setText("Campaign Type: " + txtCampaignType);

                                        stateText = campstates;
                                        startdateText = startdate;

                                        state.setText("State: " + campstates);
                                        startDate.setText("Start Date: " + startdate);
                                        endDate.setText("End Date: " + enddate);

                                        DBHelper helper = new DBHelper(CampaignDetailsActivity.this);
                                        helper.open();

                                        JSONArray daysArray = campaignObj.getJSONArray("UpdateDayList");


                                        // tvNoDays is set per entry, so its final visibility
                                        // follows the day count of the last entry.
                                        if (daysArray.length() != 0) {
                                            tvNoDays.setVisibility(View.GONE);

                                            for (int j = 0; j < daysArray.length(); j++) {
                                                JSONObject object = (JSONObject) daysArray.get(j);
                                                int dayId = object.getInt("CampaignAddDaysID");
                                                String dealer = object.getString("DealerCode");

                                                String dayname = object.getString("DayName");
                                                String dayDate = object.getString("CreatedDate");
                                                dayDate = Utils.dateFormatter(dayDate, "MM/dd/yyyy HH:mm:ss a", "MM/dd/yyyy");

                                                String state = object.getString("StateCode");
                                                String area = object.getString("AreaCode");
                                                String district = object.getString("DistrictName");
                                                String tehsil = object.getString("TehsilName");
                                                String tractorAvailabilty = object.getString("Tractoravailibility");
                                                String campaignstatus = object.getString("CampaingStatus");

                                                String Remarks = object.getString("Remarks");

                                                String tractorAva1Model = "", tractorAva1FromTime = "", tractorAva1ToTime = "";
                                                String tractorAva2Model = "", tractorAva2FromTime = "", tractorAva2ToTime = "";
                                                String tractorAva3Model = "", tractorAva3FromTime = "", tractorAva3ToTime = "";

                                                // Tractor slots are read only when availability
                                                // equals "yes" in any letter case and the list key
                                                // exists. Up to three list entries fill slots 1 to
                                                // 3, further entries are ignored and missing ones
                                                // stay empty, so two entries leave slot 3 as "".
                                                if (tractorAvailabilty.equalsIgnoreCase("yes")) {
                                                    if (object.has("TractorAvailability1List")) {
                                                        JSONArray jsonArray = object.getJSONArray("TractorAvailability1List");
                                                        if (jsonArray.length() > 0) {
                                                            tractorAva1Model = jsonArray.getJSONObject(0).getString("Model");
                                                            tractorAva1FromTime = jsonArray.getJSONObject(0).getString("FromTime");
                                                            tractorAva1ToTime = jsonArray.getJSONObject(0).getString("ToTime");
                                                        }

                                                        if (jsonArray.length() > 1) {
                                                            tractorAva2Model = jsonArray.getJSONObject(1).getString("Model");
                                                            tractorAva2FromTime = jsonArray.getJSONObject(1).getString("FromTime");
                                                            tractorAva2ToTime = jsonArray.getJSONObject(1).getString("ToTime");
                                                        }

                                                        if (jsonArray.length() > 2) {
                                                            tractorAva3Model = jsonArray.getJSONObject(2).getString("Model");
                                                            tractorAva3FromTime = jsonArray.getJSONObject(2).getString("FromTime");
                                                            tractorAva3ToTime = jsonArray.getJSONObject(2).getString("ToTime");
                                                        }

                                                    }
                                                }

                                                // The static dayList gets each day's date and is not
                                                // reset between responses, only in onCreate.
                                                dayList.add(dayDate);

                                                // Days gets the numeric id of this entry, not the
                                                // String field.
                                                daysList.add(new Days(campaignId, dayId, dayname, dayDate, dealer, state, area, district, tehsil, tractorAvailabilty, campaignstatus, "", tractorAva1Model, tractorAva1FromTime, tractorAva1ToTime, tractorAva2Model, tractorAva2FromTime, tractorAva2ToTime, tractorAva3Model, tractorAva3FromTime, tractorAva3ToTime, Remarks));
                                            }
                                        } else {
                                            tvNoDays.setVisibility(View.VISIBLE);
                                        }
                                        helper.close();

                                    }

                                }


                                // The adapter is rebuilt even when no entry added a day, so the
                                // list then shows empty rather than keeping a stale adapter.
                                adapter = new DayAdapter(daysList, CampaignDetailsActivity.this, "Agency");
                                campaignDays.setLayoutManager(mLayoutManager);
                                campaignDays.setAdapter(adapter);

                                // Runs only after a Success status, once stateText holds the
                                // server's states, and starts the area-to-source download chain.
                                getStateArea();


                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // For another status, no list is built and no master data is
                                // downloaded; the user only sees this toast.
                                Toast.makeText(CampaignDetailsActivity.this, "No data available", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A JSON error may strike after part of daysList was filled; those
                            // days stay in the list, but no adapter is set in this call.
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(CampaignDetailsActivity.this, "Some error occoured", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed, and the screen keeps the intent's
                // values with no message to the user.
                VolleyLog.d("", "Error: " + error.getMessage());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
        queue.add(req);
    }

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


    /**
     * Downloads the source master list with a POST that has no body, on a background thread,
     * collecting codes and names into two lists kept in the same order. doInBackground returns
     * "true" on a Success status and an empty string otherwise, and onPostExecute replaces the
     * Source_Master rows only for "true".
     */
    private class SourceParsingTask extends AsyncTask<String, Void, String> {
        private String m_response;
        ArrayList<String> sourceCodeArray = new ArrayList<String>();
        ArrayList<String> sourceNameArray = new ArrayList<String>();
        SourceDetails sourceObject = new SourceDetails();
        String m_reqType = "";
        private Context m_context;
        private String m_dialogMessage;
        private JSONObject jsonobj = null;
        String response = null;

        public SourceParsingTask(Context context,
                                 String message, String reqType, JSONObject jsonobj) {
            m_reqType = reqType;
            m_context = context;
            m_dialogMessage = message;
            this.jsonobj = jsonobj;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {

            // Only the first URL argument is used.
            String url = args[0];
            Log.e("Message", url);

            try {

                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                HttpResponse resp = client.execute(httpPost);


                HttpEntity entity = resp.getEntity();

                InputStream content = entity.getContent();

                BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                // Reads only the first line of the body, so the whole JSON reply must arrive on
                // one line to parse.
                response = buffer.readLine();
                Log.e("Response", "Value " + response);

                JSONObject obj = new JSONObject(response);

                JSONObject AllModelResultObj = obj.getJSONObject("AllSourceResult");
                JSONArray AllModelResultArray = AllModelResultObj.getJSONArray("SourceList");
                String success = AllModelResultObj.getString("StatusMessage");
                // Case-insensitive status check; any other status falls through to the
                // empty-string return, and no table change follows.
                if (success.equalsIgnoreCase("Success")) {
                    for (int j = 0; j < AllModelResultArray.length(); j++) {
                        JSONObject subObj = AllModelResultArray.getJSONObject(j);

                        String SourceCode = subObj.getString("Code");
                        Log.e("SourceCode", SourceCode);
                        // add(j, ...) with j equal to the list's current size appends, so codes
                        // and names stay index-aligned.
                        sourceCodeArray.add(j, SourceCode);

                        String SourceName = subObj.getString("Name");
                        sourceNameArray.add(j, SourceName);
                        Log.e("SourceName", SourceName);
                    }
                    // An empty source list leaves sourceObject's lists unset, yet the task still
                    // returns "true".
                    if (!sourceCodeArray.isEmpty()) {
                        sourceObject.setList_sourceCode(sourceCodeArray);
                        sourceObject.setList_sourceName(sourceNameArray);
                    }
                    return "true";
                }

            } catch (final JSONException e) {

                Log.e("Msg", "JSONException: " + e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (final IOException e) {

                // Only I/O failures show the "Unable to sync" box, posted to the UI thread because
                // doInBackground runs off it; JSON and protocol errors are just logged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertBoxCallBack("Unable to sync");
                    }
                });
                e.printStackTrace();
            }

            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            // equals(null) is false for any string, so the test is true exactly when result is
            // empty, and only a "true" result goes on to rewrite the table.
            if (result.equals("") && result.isEmpty() && !result.equals(null)) {
                return;
            }

            DBHelper mDbHelper = new DBHelper(CampaignDetailsActivity.this);
            try {
                mDbHelper.createDatabase();
                // Existing rows are deleted first so the table holds only the newly downloaded
                // list.
                mDbHelper.deleteAllFromMaster("Source_Master");
                mDbHelper.insertSourcefromMaster(sourceObject.getList_sourceCode(), sourceObject.getList_sourceName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Asks to confirm extending the campaign; Yes opens ExtendCampiagnActivity with the campaign
     * id and the current end date text. The dialog can't be cancelled, so the user must press Yes
     * or No.
     */
    private void showAlert() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                CampaignDetailsActivity.this);

        // set title
        alertDialogBuilder.setTitle(" Extend Campaign");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure,you want to extend the campaign?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                Intent mainIntent = new Intent(CampaignDetailsActivity.this, ExtendCampiagnActivity.class);
                                mainIntent.putExtra("campaign_id", campaignId);
                                mainIntent.putExtra("end_date", enddateText);
                                startActivity(mainIntent);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Shows an info box whose OK, YES and NO callbacks are all empty, so pressing any button has
     * no further effect here.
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
     * Same flow as the extend dialog, but Yes opens CloseCampiagnActivity, the screen that the
     * past-end-date prompt in init also opens.
     */
    private void showCloseAlert() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                CampaignDetailsActivity.this);

        // set title
        alertDialogBuilder.setTitle(" Close Campaign");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure,you want to Close the campaign?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                Intent mainIntent = new Intent(CampaignDetailsActivity.this, CloseCampiagnActivity.class);
                                mainIntent.putExtra("campaign_id", campaignId);
                                mainIntent.putExtra("end_date", enddateText);
                                startActivity(mainIntent);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
}
