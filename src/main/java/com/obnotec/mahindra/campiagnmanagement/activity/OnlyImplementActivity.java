/*
 * Collects one customer lead for the current campaign and either posts it to a web service or
 * stores it locally. It runs in one of two modes: a general lead, or an implements-only lead when
 * the launching intent sets for_implementation. onCreate checks that synced master data exists,
 * loads preference values and lists, and calls initWidget, whose spinner listeners keep the
 * dependent fields, customer type and enquiry category consistent. When the user records the lead,
 * validate() gates everything. Online, the chain runs sendAuthenticationReq, LoginAsyncTask,
 * handleLoginResponse, sendRecordLeadReq, RecordLeadAsyncTask and handleRecordLeadResponse;
 * offline, DBHelper.insertRecordLead stores the lead. Several fields are static, and
 * handleLoginResponse reuses values that validate() captured.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotec.mahindra.campiagnmanagement.Adapters.StateNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.Models.ImplementMaster;
import com.obnotec.mahindra.campiagnmanagement.POJO.CategoryModellist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Makelist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Modellist;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener only for the implement-selection button; the record button
 * gets its own anonymous listener in initWidget. onCreate calls methods on getSupportActionBar()
 * directly, so the activity theme must supply a support action bar. Most view fields are bound
 * only when the synced-data check in onCreate passes, so every listener and callback below assumes
 * that branch ran.
 */
public class OnlyImplementActivity extends AppCompatActivity implements View.OnClickListener {
    // Create instances for data
    ArrayList<String> arrStateName = new ArrayList<>();
    /**
     * Category names read from Category_Master in the same try block as the state names, during
     * the sync check in onCreate.
     */
    ArrayList<String> arrCategoryName = new ArrayList<>();
    ArrayList modelCategory;
    /**
     * These are static, so every instance of the activity in the process shares them and they
     * outlive recreation. Campiagn_Id is reloaded from Create_Campiagn each time onCreate passes
     * the sync check. CampEndDate is refreshed from the same table on every press of the record
     * button.
     */
    private static String Campiagn_Id = "", CampEndDate = "", current_date = "", CampUpdatedDate = "";

    /**
     * Preferences handle, assigned only in the synced branch of onCreate. The offline save,
     * sendRecordLeadReq and handleRecordLeadResponse all read add_day_id or write total_records
     * through it, so they rely on onCreate having taken that branch.
     */
    SharedPreferences sp1;
    private Context m_context;
    /**
     * The most recent request tasks. A new task object is built for every request because an
     * AsyncTask instance can be executed only once.
     */
    private LoginAsyncTask m_loginAsyncTask;
    private RecordLeadAsyncTask m_recordLeadAsyncTask;
    /**
     * Models for the owned make currently selected. The make spinner listener replaces or clears
     * this list each time the make selection changes, and then rebuilds model_array_list from it.
     */
    private ArrayList<Modellist> ModelTypelist = new ArrayList<Modellist>();
    private ArrayList<Modellist> modellist = new ArrayList<Modellist>();
    private ArrayList<Makelist> makeList = new ArrayList<Makelist>();
    /**
     * Backing lists for the spinners. The make and model lists keep "--SELECT--" at index 0, so
     * position 0 is the placeholder and real entries start at position 1.
     */
    private ArrayList<String> model_array_list;
    private ArrayList<String> make_array_list;
    private ArrayList<String> interstedModel_array_list;
    private ArrayList<String> Category_array_list;
    /**
     * The expected-time adapter is built once in initWidget and then attached again to the same
     * spinner in several listener branches, whenever the computed customer type needs an expected
     * time.
     */
    private ArrayAdapter<String> expectedtimePurchaseAdapter, intestedmodelAdapter;
    private Spinner m_edtCurrentTractor, m_edtExpectedTimePeriodOfPurchse;
    private Spinner m_edtIntenttoPurchase;
    private Spinner m_edtTestDriveinCampaign, spnInterestMahindra, m_edtExchangeTractor;
    private Spinner m_OwnedTractorMake, m_OwnedTractorModel, m_edtInterestedmnmModel;
    private TextView tv_implement, m_edtCustomerType, m_edtEnquiryCategory, m_edtCurrentDate;
    private LinearLayout llMnmModel, llMahindra, layoutTestDrive, llMake, llModel;
    private ArrayAdapter<String> mobileTypeAdapter, modeladapter, testDriveAdapterinternet, testDriveAdapterwhatsapp, testDriveAdapter, makeadapter;
    /**
     * Receives the raw first line of the record-lead reply on the main thread. A null or empty
     * value means the request threw or the body was empty, so the user sees the unable-to-connect
     * message. Any other text goes to handleRecordLeadResponse for JSON parsing.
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
    private EditText m_edtCustName, m_edtVillage, m_edtMobileNo1, m_edtMobileNo2;
    private String m_strCustName = "";
    /**
     * Snapshots of the form. validate() fills most of them on the button press, and
     * handleLoginResponse re-reads several from the views before building the request. The order
     * therefore matters: m_strIntenttoPurchase is never re-read and keeps the value captured by
     * validate().
     */
    private String m_strTestDrive = "", m_strCurrentDate = "", m_strCurrentTime = "", m_strVillage = "", m_strMobileNo1 = "", m_strMobileNo2 = "", m_strCurrentTractor = "", m_strExchangeTractor = "", m_strCustomerType = "", m_strTestDriveinCampaign = "", m_strOwnedMake = "", m_strOwnedModule = "";
    private String m_strIntenttoPurchase = "";
    private String m_strInterestedmnmModel = "";
    private String m_strInterestedCompitionModel = "", m_strExpectedTimePeriodOfPurchse = "", strEnquiryCat = "";
    /**
     * Static copies of the stored login id, user id and decoded password. They are reset from the
     * CAMPIAGN_MANAGEMENT preferences each time onCreate passes the sync check, and the login
     * request sends them as UserID and Password.
     */
    private static String villageName, uniqueid, userid, strpassword;
    /**
     * Value of the "tractor" intent extra. "Yes", compared ignoring case, lets the user answer the
     * test-drive question. Any other value, or a missing extra, forces the answer to "No" and
     * locks that spinner.
     */
    private String tractorAvailable;
    private ActionBar actionBar = null;
    /**
     * Read from the for_implementation extra, default false. It picks the action bar title, which
     * rows initWidget shows, whether validate() demands at least one implement, and which intent,
     * model and implement values sendRecordLeadReq sends.
     */
    private boolean isImplemented;
    private ArrayList<CategoryModellist> CategoryTypelist = new ArrayList<CategoryModellist>();
    private LinearLayout ll_implement, ll_exchange_tracker, ll_expected_time_to_purchase;
    /**
     * Implements chosen in the selection dialog. onUserSelectValue replaces the list, and it is
     * handed back to the dialog as the pre-selected set. In implement mode an empty list blocks
     * saving.
     */
    private List<StateNameList> selectedImplementList = new ArrayList<>();
    /**
     * A null or empty login reply means the HTTP call failed or returned nothing, and a plain
     * dismissible alert reports it. Any other text is parsed by handleLoginResponse.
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
     * Implement names from the local master table. An empty list counts as unsynced data in
     * onCreate, and each entry becomes one unchecked option in the multi-select dialog.
     */
    private List<ImplementMaster> implementMasterList = new ArrayList<>();
    private LinearLayout ll_intentToPurchase;
    /**
     * pattern is compiled once in the synced branch of onCreate; each validate(String) call
     * overwrites matcher.
     */
    private Matcher matcher;
    private Pattern pattern;
    /**
     * The whole string must be 3 to 15 characters drawn from lowercase letters, digits, underscore
     * and hyphen. For example, "ab_1" matches, "ab" is too short, and "Abc" fails on the capital
     * letter.
     */
    private static final String USERNAME_PATTERN = "^[a-z0-9_-]{3,15}$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup has to run in order: load the lists, check for synced data, read preferences and
        // extras, build the make and category lists, then bind views. initWidget builds adapters
        // from every list prepared here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_implement_activity);
         /* Create an instance for actionbar */
        actionBar = getSupportActionBar();
        // Shows the up arrow. Its clicks arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        DBHelper dbHelperSync = new DBHelper(this);
        m_context = this;
        // Any exception while opening or reading the database is swallowed, and each list keeps
        // whatever value it had when the failure happened. For example, a failure before the first
        // read leaves arrStateName as its initial empty list, which then triggers the sync prompt
        // below.
        try {
            dbHelperSync.createDatabase();
            arrStateName = dbHelperSync.getNamesFromDBNew("State_Master");
            arrCategoryName = dbHelperSync.getCategoryNamesFromDBNew("Category_Master");
            implementMasterList = dbHelperSync.getImplementMasterList();
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Check Data is synced or not
        if ((arrStateName != null && arrStateName.size() == 0) || (implementMasterList != null && implementMasterList.size() == 0)) {
            showSyncAlertBoxCallBack("Please sync first");    // If data is not synced, ask the user to sync first
        } else {
            sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
            CampUpdatedDate = sp1.getString("CampUpdatedDate", null);
            // getExtras() must be non-null here, so the activity has to be started with at least
            // one extra. The "tractor" and "for_implementation" values come from that bundle.
            Bundle bundle = getIntent().getExtras();
            tractorAvailable = bundle.getString("tractor");
            isImplemented = bundle.getBoolean("for_implementation", false);
            SharedPreferences sp2 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
            uniqueid = sp2.getString("Users", null);
            userid = sp2.getString("UserId", null);
            String strpass = sp2.getString("Password", null);
            // The stored password is Base64 text. It is decoded once here so that
            // sendAuthenticationReq can send the plain value.
            strpassword = convertStringToDecodedForm(strpass);
            long date = System.currentTimeMillis();
            // current_date holds month/day/year with no time, in the default locale. The form's
            // own time stamp is built separately in initWidget with a different pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            current_date = sdf.format(date);
            model_array_list = new ArrayList<>();
            make_array_list = new ArrayList<>();
            interstedModel_array_list = new ArrayList<>();
            // Compiled once so that validate(String) can reuse it. It must happen before
            // initWidget wires the record button, whose validate() path calls validate(String).
            pattern = Pattern.compile(USERNAME_PATTERN);
            DBHelper dbHelper = new DBHelper(OnlyImplementActivity.this);
            dbHelper.createDatabase();
            // Make records for the owned-make spinner; their names are copied into make_array_list
            // below.
            makeList = dbHelper.getMakeFromMasterDB("Make_Master");
            dbHelper.getCodeFromName("Make_Master", "MAHINDRA");
            // If the category model list comes back null or empty, it is replaced by a single
            // "--SELECT--" entry. The interested-model spinner then still has one item, and
            // validate() treats that item as "not chosen".
            interstedModel_array_list = dbHelper.getCategoryMasterModel();
            if (interstedModel_array_list == null || !(interstedModel_array_list.size() > 0)) {
                interstedModel_array_list = new ArrayList<>();
                interstedModel_array_list.add(0, "--SELECT--");
            }
            // Builds ["--SELECT--", name1, name2, ...]. With makes A and B the list is
            // ["--SELECT--","A","B"], so a make's spinner position is its index in makeList plus
            // one. A null or empty result still yields the single placeholder.
            if (makeList != null) {
                if (makeList.size() > 0) {
                    make_array_list.add(0, "--SELECT--");
                    for (int i = 0; i < makeList.size(); i++) {
                        String name = makeList.get(i).getMakeName();
                        make_array_list.add(i + 1, name);
                    }
                } else {
                    make_array_list = new ArrayList<>();
                    make_array_list.add(0, "--SELECT--");
                }
            } else {
                make_array_list = new ArrayList<>();
                make_array_list.add(0, "--SELECT--");
            }
            // The title follows the mode: implement mode and general lead mode each get their own
            // text.
            createCutomActionBarTitle((isImplemented) ? "Only Implement" : "Record Lead");
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
            // Campaign id from Create_Campiagn. It is sent as CampaignId online and stored with
            // offline records.
            Campiagn_Id = dbHelper.getIDFromTable("Create_Campiagn");
            Category_array_list = new ArrayList<String>();
            // Category names copied in table order.
            CategoryTypelist = dbHelper.getNamesFromCategorylistDB("Category_Master");
            for (int i = 0; i < CategoryTypelist.size(); i++) {
                String name = CategoryTypelist.get(i).getCategoryName();
                Category_array_list.add(name);
            }
            // Village name saved by saveVillage after an earlier lead, read into the static field.
            SharedPreferences pref = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
            villageName = pref.getString("VillageName", null);
            // Views are bound only after every list above is ready, because initWidget builds its
            // adapters from them.
            initWidget();

        }
    }

    // method to create the custom action bar title
    public void createCutomActionBarTitle(String title) {
        // Replaces the default title with an inflated custom view, and hides the default title so
        // the text is not shown twice.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        // setTextAlignment needs API 17, so older devices keep whatever alignment the layout
        // itself gives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    /**
     * Shows a message whose three buttons all do nothing, so dismissing it leaves the screen
     * unchanged.
     */
    private void showActivateAlertBoxCallBack(String message) {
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
     * Validate that the username matches the username pattern
     *
     * @param username
     * @return true for valid format ,false for invalid format
     */
    public boolean validate(final String username) {
        // Whole-string match against USERNAME_PATTERN using the shared pattern field, which
        // onCreate compiles in its synced branch. The matcher is kept in a field and replaced on
        // every call.
        matcher = pattern.matcher(username);
        return matcher.matches();
    }

    /**
     * Checks the given text against the username pattern.
     */
    private boolean isValidUsername(String username) {
        // Performs the same test but compiles its own Pattern on each call, so it does not depend
        // on onCreate and does not touch the shared fields.
        Pattern pattern = Pattern.compile(USERNAME_PATTERN);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    /**
     * Sync prompt. OK goes back to the day list and finishes this screen, because a form without
     * synced data cannot be filled in.
     */
    private void showSyncAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(OnlyImplementActivity.this, UserDaysListActivity.class);
                // CLEAR_TOP brings an existing day-list instance forward and removes the
                // activities above it, instead of stacking a second copy.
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
     * Binds every view and attaches adapters and listeners. The listeners form a small rule
     * engine: each time one of the current-tractor, intent, exchange or expected-time spinners
     * changes, the customer type and enquiry category texts are recomputed from the current
     * answers.
     */
    private void initWidget() {
        m_context = OnlyImplementActivity.this;
        m_edtCustName = (EditText) findViewById(R.id.edtcustname);
        m_edtCurrentDate = (TextView) findViewById(R.id.edtCurrentDate);
        m_edtVillage = (EditText) findViewById(R.id.edtVillage);
        m_edtMobileNo1 = (EditText) findViewById(R.id.edtMobile1);
        // DigitsKeyListener with no arguments accepts only the digits 0 to 9, with no sign or
        // decimal point. The 10-character check in validate() is therefore effectively a 10-digit
        // check.
        m_edtMobileNo1.setKeyListener(new DigitsKeyListener());
        m_edtMobileNo2 = (EditText) findViewById(R.id.edtMobileNo2);
        m_edtCurrentTractor = (Spinner) findViewById(R.id.edtCurrentTractorOwnership);
        m_OwnedTractorMake = (Spinner) findViewById(R.id.edtOwnedTractorMake);
        m_OwnedTractorModel = (Spinner) findViewById(R.id.edtOwnedTractorModel);
        llMake = (LinearLayout) findViewById(R.id.ll_make);
        llModel = (LinearLayout) findViewById(R.id.ll_model);
        m_edtExchangeTractor = (Spinner) findViewById(R.id.edtExchangeTractor);
        m_edtExpectedTimePeriodOfPurchse = (Spinner) findViewById(R.id.edtExpectedTimePeriodOfPurchse);
        m_edtIntenttoPurchase = (Spinner) findViewById(R.id.edtIntenttoPurchase);
        ll_intentToPurchase = (LinearLayout) findViewById(R.id.ll_intentToPurchase);
        tv_implement = (TextView) findViewById(R.id.tv_implement);
        ll_implement = (LinearLayout) findViewById(R.id.ll_implement);
        ll_exchange_tracker = (LinearLayout) findViewById(R.id.ll_exchange_tracker);
        ll_expected_time_to_purchase = (LinearLayout) findViewById(R.id.ll_expected_time_to_purchase);
        // Only this button is routed to the activity's own onClick, which opens the implement
        // multi-select dialog.
        findViewById(R.id.btn_select_implement).setOnClickListener(this);
        m_edtInterestedmnmModel = (Spinner) findViewById(R.id.edtInterestedmnmModel);
        m_edtCustomerType = (TextView) findViewById(R.id.edtCustomerType);
        m_edtEnquiryCategory = (TextView) findViewById(R.id.edtEnquiryCategory);
        m_edtTestDriveinCampaign = (Spinner) findViewById(R.id.edtTestDriveinCampaign);
        spnInterestMahindra = (Spinner) findViewById(R.id.edt_mahindra);
        llMahindra = (LinearLayout) findViewById(R.id.ll_mahindra);
        // Reset to an empty list each time the views are bound.
        modelCategory = new ArrayList<>();
        layoutTestDrive = (LinearLayout) findViewById(R.id.layout_testdrive);
        Resources res = getResources();
        // The prompt is the title of the spinner's dialog-mode picker.
        m_OwnedTractorModel.setPrompt("--SELECT--");

        String[] TestDriveAvailable = res.getStringArray(R.array.yes_no_array_name);
        final String[] mobileTypeArray = res.getStringArray(R.array.mobile_Type_array);
        ArrayList<String> arr = new ArrayList<String>();
        final int yearCurr = Calendar.getInstance().get(Calendar.YEAR);
        arr.add(0, "--SELECT--");
        for (int i = yearCurr; i >= 1980; i--) {
            arr.add(Integer.toString(i));
        }
        String[] expected_time_period_of_purchase = res.getStringArray(R.array.expected_time_purchase_array_name);
        // Adapters and lists are built from the fields prepared in onCreate, so each spinner
        // starts on position 0, the placeholder, whenever that entry exists.
        intestedmodelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, interstedModel_array_list);
        intestedmodelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_edtInterestedmnmModel.setAdapter(intestedmodelAdapter);
        m_edtInterestedmnmModel.setPrompt("Select Model Details");
        makeadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, make_array_list);
        makeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_OwnedTractorMake.setAdapter(makeadapter);
        m_OwnedTractorMake.setPrompt("Select Make Details");
        llMnmModel = (LinearLayout) findViewById(R.id.ll_mnm_model);
        // Runs when the make selection changes, including the first layout pass. It rebuilds the
        // model spinner from Model_Master for the chosen make's code, opening its own DBHelper and
        // closing it at the end.
        m_OwnedTractorMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A separate helper per callback, because the helper from onCreate is local to
                // that method.
                DBHelper dbHelper = new DBHelper(OnlyImplementActivity.this);
                dbHelper.createDatabase();
                String mcode = "";
                if (m_OwnedTractorMake.getSelectedItem().toString().trim() != null) {
                    mcode = dbHelper.getMakeCodeFromName("Make_Master", m_OwnedTractorMake.getSelectedItem().toString().trim());
                }
                // A null code from the lookup clears the old model list, leaving only the
                // placeholder in the spinner. A non-null code loads that make's models.
                if (mcode != null) {
                    ModelTypelist = dbHelper.getAllModelDetailsModelTable("Model_Master", mcode);
                } else {
                    ModelTypelist.clear();
                }
                // The list is rebuilt from scratch so models of a previously chosen make never
                // linger. Names go in at i + 1, after the placeholder; two models give a list of
                // size 3.
                model_array_list = new ArrayList<String>();
                model_array_list.add(0, "--SELECT--");
                if (ModelTypelist != null) {
                    if (ModelTypelist.size() > 0) {
                        for (int i = 0; i < ModelTypelist.size(); i++) {
                            ModelTypelist.get(i).getModelCode();
                            String ModelName = ModelTypelist.get(i).getModelName();
                            model_array_list.add(i + 1, ModelName);
                            // A fresh adapter is set on every pass through the loop, and the one
                            // set on the last pass holds the complete list. modeladapter keeps
                            // that last adapter, and the current-tractor listener attaches it
                            // again when the answer becomes Yes.
                            modeladapter = new ArrayAdapter<String>(OnlyImplementActivity.this, android.R.layout.simple_spinner_item, model_array_list);
                            modeladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            m_OwnedTractorModel.setAdapter(modeladapter);
                        }
                    } else {
                        model_array_list = new ArrayList<String>();
                        model_array_list.add(0, "--SELECT--");
                        modeladapter = new ArrayAdapter<String>(OnlyImplementActivity.this, android.R.layout.simple_spinner_item, model_array_list);
                        modeladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        m_OwnedTractorModel.setAdapter(modeladapter);
                    }
                } else {
                    model_array_list = new ArrayList<String>();
                    model_array_list.add(0, "--SELECT--");
                    modeladapter = new ArrayAdapter<String>(OnlyImplementActivity.this, android.R.layout.simple_spinner_item, model_array_list);
                    modeladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    m_OwnedTractorModel.setAdapter(modeladapter);

                }
                // Closed here because each selection opens a new helper.
                dbHelper.close();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mobileTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mobileTypeArray);
        mobileTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // This single adapter, built from R.array.yes_no_array_name, backs the exchange,
        // test-drive, interest, current-tractor and intent spinners. All five therefore offer the
        // same entries at the same positions, so setSelection(1) or setSelection(2) picks the same
        // entry on each.
        testDriveAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
        testDriveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_edtExchangeTractor.setAdapter(testDriveAdapter);

        testDriveAdapterinternet = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
        testDriveAdapterinternet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        testDriveAdapterwhatsapp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
        testDriveAdapterwhatsapp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Expected-time choices come from a string array. The expected-time listener compares the
        // selected text against "0 - 30 Days", "31 - 60 Days" and "> 61 Days".
        expectedtimePurchaseAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, expected_time_period_of_purchase);
        expectedtimePurchaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
        m_edtExpectedTimePeriodOfPurchse.setPrompt("Select Test Drive");
        m_edtTestDriveinCampaign.setAdapter(testDriveAdapter);
        spnInterestMahindra.setAdapter(testDriveAdapter);
        // The interested-model row is shown only for an exact, case-sensitive "YES"; any other
        // entry hides it. validate() reads this same spinner, ignoring case, to decide whether an
        // interested model is required.
        spnInterestMahindra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spnInterestMahindra.getSelectedItem().toString().equals("YES")) {
                    llMnmModel.setVisibility(View.VISIBLE);
                } else {
                    llMnmModel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        m_edtCurrentTractor.setAdapter(testDriveAdapter);
        m_edtCurrentTractor.setPrompt("Select Current Tractor");
        // Current tractor ownership drives whether make, model and exchange can be answered.
        // Customer type and enquiry category are then recomputed from all three yes/no spinners.
        m_edtCurrentTractor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // For the placeholder, make, model and exchange are disabled, reset to position 0
                // and hidden. In implement mode the exchange selection is left alone, so the
                // position chosen for it at the end of initWidget is kept.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                    m_OwnedTractorMake.setEnabled(false);
                    m_OwnedTractorMake.setSelection(0);
                    m_OwnedTractorModel.setEnabled(false);
                    m_OwnedTractorModel.setSelection(0);
                    m_edtExchangeTractor.setEnabled(false);
                    // Implement mode keeps its preset exchange answer even when the tractor
                    // question is back at the placeholder.
                    if (!isImplemented) {
                        m_edtExchangeTractor.setSelection(0);
                    }
                    m_edtEnquiryCategory.setText("");
                    llMake.setVisibility(View.GONE);
                    llModel.setVisibility(View.GONE);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_OwnedTractorMake.setEnabled(false);
                    m_OwnedTractorMake.setSelection(0);
                    m_OwnedTractorModel.setEnabled(false);
                    m_OwnedTractorModel.setSelection(0);
                    m_edtExchangeTractor.setEnabled(false);
                    m_edtExchangeTractor.setSelection(0);
                    m_edtEnquiryCategory.setText("");
                    llMake.setVisibility(View.GONE);
                    llModel.setVisibility(View.GONE);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_OwnedTractorMake.setAdapter(makeadapter);
                    m_OwnedTractorModel.setAdapter(modeladapter);
                    m_OwnedTractorMake.setEnabled(true);
                    m_OwnedTractorModel.setEnabled(true);
                    m_edtExchangeTractor.setEnabled(true);
                    llMake.setVisibility(View.VISIBLE);
                    llModel.setVisibility(View.VISIBLE);
                }
                // Decision table, repeated in the other listeners so that whichever spinner
                // changes last recomputes the result. Tractor No and intent No give
                // DATABASE/DATABASE; No and Yes give FTB with a blank category. Tractor Yes with
                // exchange Yes or No and intent Yes gives RTB with a blank category; with intent
                // No it gives DATABASE/DATABASE. Any placeholder matches no case and leaves both
                // texts as they were.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }
            }

            // Applies the same table when the spinner loses its selection, for example when its
            // adapter has no items.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }
            }
        });
        // Intent to purchase enables or disables the purchase detail fields and then recomputes
        // the same customer-type table.
        m_edtIntenttoPurchase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no tractor, or none chosen yet, the model, expected-time and enquiry fields
                // are disabled, the category is cleared and the interest row is hidden.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") || m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                    m_edtInterestedmnmModel.setEnabled(false);
                    m_edtExpectedTimePeriodOfPurchse.setEnabled(false);
                    m_edtEnquiryCategory.setEnabled(false);
                    m_edtEnquiryCategory.setText("");
                    llMahindra.setVisibility(View.GONE);
                }
                // Intent No or the placeholder also resets model and expected time to position 0
                // and clears both texts. The table below may then refill them; for example,
                // tractor No with intent No ends as DATABASE/DATABASE.
                if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No") || m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {

                    m_edtInterestedmnmModel.setEnabled(false);
                    m_edtInterestedmnmModel.setSelection(0);
                    m_edtExpectedTimePeriodOfPurchse.setEnabled(false);
                    m_edtExpectedTimePeriodOfPurchse.setSelection(0);
                    m_edtCustomerType.setText("");
                    m_edtEnquiryCategory.setText("");
                    llMahindra.setVisibility(View.GONE);
                }
                // Intent Yes re-enables the model and expected-time spinners and shows the
                // interest row, so the expected time can set HOT, WARM or COLD.
                if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("yes")) {
                    m_edtInterestedmnmModel.setEnabled(true);
                    m_edtExpectedTimePeriodOfPurchse.setEnabled(true);
                    llMahindra.setVisibility(View.VISIBLE);
                }
                // An exact "Yes" on the tractor question keeps the intent and owned-model spinners
                // enabled.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtIntenttoPurchase.setEnabled(true);
                    m_OwnedTractorModel.setEnabled(true);
                }
                // The table is the same as in the current-tractor listener, but this branch also
                // enables the customer type view for No and No.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setEnabled(true);
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }


            }

            // The fallback table for a lost selection; here it also enables both text views in the
            // No and No case.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setEnabled(true);
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setEnabled(true);
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }

            }

        });

        // The expected time first recomputes the customer type and then overrides the enquiry
        // category with a temperature for the chosen period.
        m_edtExpectedTimePeriodOfPurchse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String CurrentTractor = m_edtCurrentTractor.getSelectedItem().toString();
                // Only an exact "Yes" on the tractor question re-enables these spinners; "No" and
                // the placeholder leave them untouched.
                if (!CurrentTractor.equals("No")) {
                    if (CurrentTractor.equals("Yes")) {
                        m_edtIntenttoPurchase.setEnabled(true);
                        m_OwnedTractorModel.setEnabled(true);
                        m_edtExpectedTimePeriodOfPurchse.setEnabled(true);
                    }
                }
                // The table runs first and may set the category to DATABASE or blank before the
                // period check below replaces it.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");

                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }

                // Runs after the table, so it wins: "0 - 30 Days" gives HOT, "31 - 60 Days" WARM
                // and "> 61 Days" COLD, compared after trimming and ignoring case. Any other text
                // keeps the table's value. For example, tractor No, intent Yes and "31 - 60 Days"
                // end as type FTB with category WARM.
                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim().equalsIgnoreCase("0 - 30 Days")) {
                    m_edtEnquiryCategory.setText("HOT");
                }
                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim().equalsIgnoreCase("31 - 60 Days")) {
                    m_edtEnquiryCategory.setText("WARM");
                }
                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim().equalsIgnoreCase("> 61 Days")) {
                    m_edtEnquiryCategory.setText("COLD");
                }
            }

            // If the selection is lost, the table applies, and the expected-time adapter is
            // attached again in each case that yields FTB or RTB.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                    // Attaching the adapter again gives the spinner its choices back when the
                    // customer type needs an expected time.
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }

            }
        });

        // The exchange answer can move the intent spinner, and it recomputes the customer type
        // using one extra rule for an intent that is still unanswered.
        m_edtExchangeTractor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Yes on exchange moves the intent spinner to position 1 of the shared adapter.
                // When that changes the position, the intent listener fires and recomputes the
                // fields again.
                if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtIntenttoPurchase.setSelection(1);
                } else if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
                        || m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                    m_edtCustomerType.setText("");
                }

                // The same table as the other listeners, plus the case of tractor Yes, exchange No
                // and the intent placeholder, which clears only the customer type.
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                    m_edtCustomerType.setText("");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }
            }

            // Without a selection, exchange Yes sets intent to position 1 and exchange No or the
            // placeholder puts intent back to position 0, before the table is applied.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtIntenttoPurchase.setSelection(1);
                } else if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
                        || m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                    // Putting intent back on the placeholder means the table below finds no match
                    // unless tractor, exchange and intent line up with one of its cases.
                    m_edtIntenttoPurchase.setSelection(0);
                    m_edtCustomerType.setText("");
                }
                if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("FTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                    m_edtCustomerType.setText("RTB");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                    m_edtCustomerType.setText("");
                    m_edtEnquiryCategory.setText("");
                    m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                } else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes") && m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
                    m_edtCustomerType.setText("DATABASE");
                    m_edtEnquiryCategory.setText("DATABASE");
                }

            }
        });

        // The intent spinner gets its adapter only after the listeners that read it are
        // registered. Their callbacks are delivered on layout, after initWidget returns.
        m_edtIntenttoPurchase.setAdapter(testDriveAdapter);
        m_edtIntenttoPurchase.setPrompt("Select Current Tractor");

        long date = System.currentTimeMillis();
        // Time stamp shown on the form, using a 12-hour clock with an AM/PM marker in the US
        // locale so the marker text does not vary. handleLoginResponse parses this exact text back
        // with the same pattern, so the two patterns must change together.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
        String dateString = sdf.format(date);
        m_edtCurrentDate.setText(dateString);
        // Reads the initial selection, which is position 0 of the shared adapter. The make spinner
        // is disabled here only if that first entry reads "No".
        String CurrentTractor = m_edtCurrentTractor.getSelectedItem().toString().trim();
        if (CurrentTractor.equalsIgnoreCase("No")) {
            m_OwnedTractorMake.setEnabled(false);
        }
        Button btnRecordLead = (Button) findViewById(R.id.btnRecordLeadCampaign);
        // Record button. It opens a DBHelper, refreshes CampEndDate and runs validate(). If
        // validation fails, the alert that validate() showed is the only feedback and nothing is
        // saved or sent.
        btnRecordLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                DBHelper mDbHelper = new DBHelper(OnlyImplementActivity.this);
                mDbHelper.createDatabase();
                // Written to the static field on every press.
                CampEndDate = mDbHelper.getCampiagnEndDateFromTable("Create_Campiagn");
                try {
                    long date = System.currentTimeMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    sdf.format(date);
                } catch (Exception e) {
                    Log.e("Date", e.getMessage());
                }
                // validate() also stores the form into the m_str fields. The online path depends
                // on that, because handleLoginResponse sends m_strIntenttoPurchase without
                // re-reading it.
                if (validate()) {
                    if (m_edtInterestedmnmModel.getSelectedItem() != null)
                        m_strInterestedmnmModel = m_edtInterestedmnmModel.getSelectedItem().toString().trim();
                    // Online, the app authenticates first and sends the lead only after a
                    // successful login reply. Offline, the lead goes straight to the local table.
                    if (isNetConnected()) {
                        sendAuthenticationReq(uniqueid, strpassword);
                    } else {

                        // Saves the village first, so the next lead screen can read VillageName
                        // whether or not the insert below succeeds.
                        saveVillage();
                        // Campaign day id stored in preferences under add_day_id, defaulting to an
                        // empty string.
                        String campaignDayId = sp1.getString("add_day_id", "");
                        mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorMake.getSelectedItem().toString());
                        mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorModel.getSelectedItem().toString().trim());
                        String interestedModel = m_edtInterestedmnmModel.getSelectedItem().toString();
                        // Stores the displayed values as they stand, placeholders included, with
                        // the "offline" marker, campaign id, day id and implement label. The
                        // confirmation alert, whose OK leaves the screen, appears only when the
                        // insert reports success.
                        if (mDbHelper.insertRecordLead("", m_edtCustName.getText().toString().trim(), "", m_edtCurrentDate.getText().toString().trim(), m_edtVillage.getText().toString().trim(), m_edtMobileNo1.getText().toString().trim(), m_edtMobileNo2.getText().toString().trim(), m_edtCurrentTractor.getSelectedItem().toString().trim(), m_OwnedTractorMake.getSelectedItem().toString(), m_OwnedTractorModel.getSelectedItem().toString().trim(), "", m_edtExchangeTractor.getSelectedItem().toString().trim(), m_edtCustomerType.getText().toString().trim(), "", m_edtIntenttoPurchase.getSelectedItem().toString().trim(), interestedModel, m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim(), m_edtEnquiryCategory.getText().toString().trim(), "offline", Campiagn_Id, "", "", campaignDayId, tv_implement.getText().toString())) {
                            showRecordAlertBoxCallBack("Record Lead saved in local database, please sync");
                        }
                        mDbHelper.close();
                    }
                }
            }
        });
        // This repeats the test-drive rule for the initial state: a tractor value other than "Yes"
        // selects position 2 and locks the spinner, and a missing value records "No" without
        // locking it.
        if (tractorAvailable != null) {
            if (tractorAvailable.equalsIgnoreCase("Yes")) {
                m_strTestDriveinCampaign = m_edtTestDriveinCampaign.getSelectedItem().toString();
            } else {
                m_edtTestDriveinCampaign.setSelection(2);
                m_edtTestDriveinCampaign.setEnabled(false);
                m_strTestDriveinCampaign = "No";
            }
        } else {
            m_strTestDriveinCampaign = "No";
        }
        // Implement mode preselects position 2 on intent and exchange and hides those rows along
        // with expected time. The user cannot change them there and picks implements instead.
        if (isImplemented) {
            m_edtIntenttoPurchase.setSelection(2);
            m_edtExchangeTractor.setSelection(2);
            ll_intentToPurchase.setVisibility(View.GONE);
            ll_implement.setVisibility(View.VISIBLE);
            ll_exchange_tracker.setVisibility(View.GONE);
            ll_expected_time_to_purchase.setVisibility(View.GONE);
        } else {
            ll_intentToPurchase.setVisibility(View.VISIBLE);
            ll_implement.setVisibility(View.GONE);
            ll_exchange_tracker.setVisibility(View.VISIBLE);
            ll_expected_time_to_purchase.setVisibility(View.VISIBLE);
        }
    }
    /************************ Method for sending the record lead request *******************************/

    private void sendRecordLeadReq(String MobileType, String TestDriveTractorAvailable, String CurrentDateTime,
                                   String CustomerName, String Village, String Mobile1, String Mobile2, String CurrentTractorOwneship, String OwnedTractorMake,
                                   String OwnedTractorModel, String YearofPurchase, String ExchangeCurrentTractor, String CustomerType,
                                   String TestDriveinCampaign, String IntenttoPurchase, String InterestedMMModel, String ExpectedTimePeriodofPurchase,
                                   String EnquiryCategory, String CampaignId, String userid, String DealerCode,
                                   String Tehsilcode, String internetAvailability, String whatsAppAvailability, String implement) {

        // Every spinner-derived argument equal to "--SELECT--", ignoring case, becomes an empty
        // string before sending, so the server never receives the placeholder. CustomerType and
        // EnquiryCategory come from text views and pass through unchanged.
        if (MobileType.equalsIgnoreCase("--SELECT--")) {
            MobileType = "";
        }
        if (TestDriveTractorAvailable.equalsIgnoreCase("--SELECT--")) {
            TestDriveTractorAvailable = "";
        }
        if (CurrentTractorOwneship.equalsIgnoreCase("--SELECT--")) {
            CurrentTractorOwneship = "";
        }
        if (OwnedTractorMake.equalsIgnoreCase("--SELECT--")) {
            OwnedTractorMake = "";
        }
        if (OwnedTractorModel.equalsIgnoreCase("--SELECT--")) {
            OwnedTractorModel = "";
        }
        if (YearofPurchase.equalsIgnoreCase("--SELECT--")) {
            YearofPurchase = "";
        }
        if (ExchangeCurrentTractor.equalsIgnoreCase("--SELECT--")) {
            ExchangeCurrentTractor = "";
        }
        if (internetAvailability.equalsIgnoreCase("--SELECT--")) {
            internetAvailability = "";
        }
        if (whatsAppAvailability.equalsIgnoreCase("--SELECT--")) {
            whatsAppAvailability = "";
        }
        if (TestDriveinCampaign.equalsIgnoreCase("--SELECT--")) {
            TestDriveinCampaign = "";
        }
        if (IntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
            IntenttoPurchase = "";
        }
        if (InterestedMMModel.equalsIgnoreCase("--SELECT--")) {
            InterestedMMModel = "";
        }
        if (ExpectedTimePeriodofPurchase.equalsIgnoreCase("--SELECT--")) {
            ExpectedTimePeriodofPurchase = "";
        }
        // In implement mode, intent and interested model are sent empty, whatever initWidget
        // preselected on the intent spinner.
        if (isImplemented) {
            IntenttoPurchase = "";
            InterestedMMModel = "";
        }
        // Day id read from preferences under add_day_id, the same key the offline save uses.
        String campaignDayId = sp1.getString("add_day_id", "");
        BaseActivity.log("sendCreateCampiagnReq");
        // If put throws a JSONException, filling stops, but the request below still runs with
        // whatever keys were added before the failure.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mobiletype", MobileType);
            jsonObj.put("CurrentDateTime", CurrentDateTime);
            jsonObj.put("TestDriveTractorAvailable", TestDriveTractorAvailable);
            jsonObj.put("CustomerName", CustomerName);
            jsonObj.put("Village", Village);
            jsonObj.put("Mobile1", Mobile1);
            // A Mobile2 that compares equal to ten zeros is sent as an empty string; any other
            // value is sent as given.
            jsonObj.put("Mobile2", Utils.isNull(Mobile2, "").equals("0000000000") ? "" : Mobile2);
            jsonObj.put("CurrentTractorOwneship", CurrentTractorOwneship);
            jsonObj.put("OwnedTractorMake", OwnedTractorMake);
            jsonObj.put("OwnedTractorModel", OwnedTractorModel);
            jsonObj.put("YearofPurchase", YearofPurchase);
            jsonObj.put("ExchangeCurrentTractor", ExchangeCurrentTractor);
            jsonObj.put("CustomerType", CustomerType);
            jsonObj.put("TestDriveinCampaign", TestDriveinCampaign);
            jsonObj.put("IntenttoPurchase", IntenttoPurchase);
            jsonObj.put("InterestedMandMModel", InterestedMMModel);
            jsonObj.put("ExpectedTimePeriodofPurchase", ExpectedTimePeriodofPurchase);
            jsonObj.put("EnquiryCategory", EnquiryCategory);
            jsonObj.put("CampaignId", CampaignId);
            jsonObj.put("userid", userid);
            jsonObj.put("dealercode", DealerCode);
            jsonObj.put("tehsilcode", Tehsilcode);
            jsonObj.put("internetavailable", internetAvailability);
            jsonObj.put("whatsappavailable", whatsAppAvailability);
            jsonObj.put("CampaignAddDaysID", campaignDayId);
            // ImplementsYes_No is "Yes" only in implement mode, and ImplementsName carries the
            // selected implement label only in that mode; otherwise it is empty.
            jsonObj.put("ImplementsYes_No", isImplemented ? "Yes" : "No");
            jsonObj.put("ImplementsName", !isImplemented ? "" : implement);


        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }

        // The post runs on a background thread. The reply reaches m_asyncRecordLeadCallBack on the
        // main thread after the progress dialog closes.
        m_recordLeadAsyncTask = new RecordLeadAsyncTask(m_asyncRecordLeadCallBack, this, "Recording Lead", "normal", jsonObj);
        m_recordLeadAsyncTask.execute("http://campaign-service.example/ws/CampMang.svc/RecordLeadsforCampaign");
    }

    /**
     * For Decoding the password
     **/
    private String convertStringToDecodedForm(String Pass) {
        // Decodes with Base64.DEFAULT and reads the bytes as UTF-8. The static strpassword is
        // written inside, so if decoding throws, the method returns the previous value, which is
        // null on first use in the process.
        try {
            byte[] data = Base64.decode(Pass, Base64.DEFAULT);
            // The result lands in the static field as well as being returned.
            strpassword = new String(data, "UTF-8");
        } catch (Exception e) {
            e.getMessage().toString();
        }
        return strpassword;
    }

    /**
     * Posts UserID and Password as a JSON body with the login dialog text. The reply comes back
     * through m_asyncLoginCallBack, which starts the record-lead step on success.
     */
    public void sendAuthenticationReq(String name, String pass) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }
        m_loginAsyncTask = new LoginAsyncTask(m_asyncLoginCallBack, m_context, "Authenticating", "normal", jsonObj);
        m_loginAsyncTask.execute("https://campaign-service.example/ws/CampMang.svc/Authentication");
    }

    /**
     * Expects {"AuthenticationResult":{"StatusMessage":...}}. A missing key, unparsable text or
     * any later exception is caught at the end and printed, and in that case no lead is sent and
     * no alert is shown.
     */
    private void handleLoginResponse(String response) {
        try {
            // Create JSONObject from JSON response
            JSONObject obj = new JSONObject(response);
            // getJSONObject and getString throw when the key is absent, so a reply without this
            // structure goes straight to the catch.
            JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
            String message = objAuthenticationResult.getString("StatusMessage");
            new DBHelper(OnlyImplementActivity.this).createDatabase();
            // "Success", compared ignoring case, is the only value that continues; any other
            // status sends the user to the login screen.
            if (message.equalsIgnoreCase("Success")) {
                m_strCurrentDate = m_edtCurrentDate.getText().toString().trim();
                m_strCustName = m_edtCustName.getText().toString().trim();
                m_strVillage = m_edtVillage.getText().toString();
                m_strMobileNo1 = m_edtMobileNo1.getText().toString().trim();
                m_strMobileNo2 = m_edtMobileNo2.getText().toString().trim();
                m_strCurrentTractor = m_edtCurrentTractor.getSelectedItem().toString().trim();
                m_strOwnedMake = m_OwnedTractorMake.getSelectedItem().toString().trim();
                m_strOwnedModule = m_OwnedTractorModel.getSelectedItem().toString().trim();
                m_strExchangeTractor = m_edtExchangeTractor.getSelectedItem().toString().trim();
                if (m_edtCustomerType.getText().toString().trim() != null) {
                    m_strCustomerType = m_edtCustomerType.getText().toString().trim();
                }
                // The test-drive answer is re-read with the same rule as initWidget, so a change
                // made after validate() is still sent.
                if (tractorAvailable != null) {
                    if (tractorAvailable.equalsIgnoreCase("Yes")) {
                        m_strTestDriveinCampaign = m_edtTestDriveinCampaign.getSelectedItem().toString();
                    } else {
                        m_edtTestDriveinCampaign.setEnabled(false);
                        m_strTestDriveinCampaign = "No";
                    }
                } else {
                    m_strTestDriveinCampaign = "No";
                }
                // The interested model and expected time are read from the spinners at reply time,
                // not from the button press.
                m_strInterestedmnmModel = m_edtInterestedmnmModel.getSelectedItem().toString();
                m_strExpectedTimePeriodOfPurchse = m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim();
                if (m_edtEnquiryCategory.getText().toString().trim() == null) {
                    strEnquiryCat = "";
                } else {
                    strEnquiryCat = m_edtEnquiryCategory.getText().toString().trim();
                }
                DBHelper dbHelper = new DBHelper(OnlyImplementActivity.this);
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
                // Index 0 is passed as the dealer code and index 1 as the tehsil code. The array
                // must have at least two entries, or the indexing throws and the request is
                // abandoned in the catch.
                String[] UpdateCampiagnInfo = dbHelper.getUpdateCampaignDealerAndTehsilByCampID(Campiagn_Id);
                // Parses the displayed time stamp and formats it back with the same pattern, so
                // the text sent matches that pattern. Text that does not parse throws
                // ParseException, which is caught below, and no lead is sent.
                Date currDt = outputDateFormat.parse(m_edtCurrentDate.getText().toString().trim());
                m_strCurrentDate = outputDateFormat.format(currDt);
                // Mobile type, year of purchase, internet and WhatsApp answers are sent empty.
                // m_strIntenttoPurchase is the value captured by validate() when the button was
                // pressed.
                sendRecordLeadReq("", m_strTestDrive, m_strCurrentDate, m_strCustName, m_strVillage, m_strMobileNo1, m_strMobileNo2, m_strCurrentTractor,
                        m_strOwnedMake, m_strOwnedModule, "", m_strExchangeTractor, m_strCustomerType, m_strTestDriveinCampaign,
                        m_strIntenttoPurchase, m_strInterestedmnmModel, m_strExpectedTimePeriodOfPurchse, strEnquiryCat, Campiagn_Id, userid,
                        UpdateCampiagnInfo[0].toString(), UpdateCampiagnInfo[1].toString().trim(), "", "", tv_implement.getText().toString());

            } else {
                // A non-Success status leads to the login screen through the alert's OK.
                showLoginAlertBoxCallBack("Unable to Login check with administrator");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Alert whose OK discards the whole task and opens the login screen.
     */
    private void showLoginAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(OnlyImplementActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the task before the login screen
                // starts, so Back cannot return to this form.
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

    // Async task for the authentication request
    public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Progress dialog; it is always created but shown only for the "normal" request type.
         */
        public ProgressDialog dialog;
        /**
         * Stays null unless the HTTP exchange completes and the body has a line. onPostExecute
         * passes it to the callback as it is, and the callback treats null as a connection
         * failure.
         */
        private String m_response;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        private LoginAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;

        /**
         * Stores everything the background call needs. The JSON object is only serialized later,
         * in doInBackground.
         */
        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType,
                             JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created in every case, so onPostExecute can call isShowing() on it
            // whether or not it was shown. It carries an icon and the caller's message.
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(m_dialogMessage);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The dialog is dismissed before the callback runs, so an alert the callback shows is
            // not hidden behind it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Runs on the main thread after the background call, whether it succeeded or not.
            myAsyncTaskCallback.onAsyncTaskComplete(m_response);
        }

        @Override
        protected Boolean doInBackground(String... args) {

            // Only the first URL argument is used.
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                StringEntity entity;
                // The JSON text is encoded as UTF-8, with an application/json content type and
                // Accept header.
                entity = new StringEntity(jsonobj.toString(), "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");
                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Only the first line of the body is kept, so the reply must carry its JSON on one
                // line. An empty body gives null.
                m_response = reader.readLine();
                reader.close();
                client.getConnectionManager().shutdown();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // Whenever this method returns, it returns true. The callbacks judge success by the
            // response text alone.
            return true;
        }
    }

    /**
     * Implemented by m_asyncLoginCallBack; it receives the raw reply line or null.
     */
    public interface LoginAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Message-only alert used by validate() and the login callback. OK just dismisses it, leaving
     * the form as it was filled.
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
     * Same navigation as showLoginAlertBoxCallBack: OK clears the task and opens the login screen.
     */
    private void showAlertBoxLoginCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(OnlyImplementActivity.this, LoginActivity.class);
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
     * Shown after a successful offline save. Only its OK leaves the form, going back to the day
     * list with CLEAR_TOP and finishing this screen.
     */
    private void showRecordAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(OnlyImplementActivity.this, UserDaysListActivity.class);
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
     * Up/home goes back to the day list with CLEAR_TOP and finishes this screen; every other item
     * is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        getFragmentManager();
        boolean handled = false;
        // handled comes from the superclass for any item other than home.
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent mainIntent = new Intent(this, UserDaysListActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Uses the same request and response handling as LoginAsyncTask, for the record-lead post. The
     * difference is the dialog: it has no icon and cannot be dismissed by touching outside it.
     */
    public class RecordLeadAsyncTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog dialog;
        String m_response;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        RecordLeadAsyncTaskCallback myAsyncTaskCallback;
        Context m_context;
        String m_dialogMessage;

        /**
         * The arguments match LoginAsyncTask; the JSON object is serialized only when the task
         * runs.
         */
        public RecordLeadAsyncTask(RecordLeadAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        @Override
        protected void onPreExecute() {
            // Created unconditionally for the same reason as in LoginAsyncTask: onPostExecute
            // checks isShowing() on it.
            dialog = new ProgressDialog(m_context);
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
            // A null m_response here means the post failed, and the record-lead callback shows the
            // connection message.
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
                // Only the first line of the reply is read, so handleRecordLeadResponse receives
                // single-line JSON or null.
                m_response = reader.readLine();
                reader.close();
                client.getConnectionManager().shutdown();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The value is fixed; the callback works only from m_response.
            return true;
        }
    }

    // Callback interface for the Record Lead Async Task
    public interface RecordLeadAsyncTaskCallback {
        /**
         * Implemented by m_asyncRecordLeadCallBack.
         */
        void onAsyncTaskComplete(String response);
    }

    /**
     * Reports only that an active network exists and is connected. The server may still be
     * unreachable, in which case the task's null reply produces the connection error rather than
     * an offline save.
     */
    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Expects RecordLeadsforCampaignResult holding StatusMessage, LeadId and three integer lead
     * counts. Any missing key throws a JSONException, which is logged, and then nothing else
     * happens: no count is saved and no navigation occurs.
     */
    private void handleRecordLeadResponse(String Res) {
        if (Res != null) {
            // Create JSONObject from JSON response
            try {
                JSONObject obj = new JSONObject(Res);
                JSONObject objAuthenticationResult = obj.getJSONObject("RecordLeadsforCampaignResult");
                String StatusMessage = objAuthenticationResult.getString("StatusMessage");
                objAuthenticationResult.getString("LeadId");
                // getInt also accepts numeric strings, but it throws for other text, which ends
                // the handling here.
                int totalHotLeads = objAuthenticationResult.getInt("LeadHote");
                int totalColdLeads = objAuthenticationResult.getInt("LeadCold");
                int totalWarmLeads = objAuthenticationResult.getInt("LeadWARM");
                // Sum of the three counts; for example, 4 hot, 2 cold and 1 warm store 7 under
                // total_records. It is written before the status check, so a reply with counts but
                // a non-Success status still updates it.
                int recordCount = totalColdLeads + totalHotLeads + totalWarmLeads;
                sp1.edit().putInt("total_records", recordCount).apply();
                DBHelper mDbHelper = new DBHelper(OnlyImplementActivity.this);
                try {
                    mDbHelper.createDatabase();
                    // On success the user sees a toast, the village is saved for the next lead,
                    // and the day list is opened. Any exception inside this block is printed and
                    // the screen stays as it is.
                    if (StatusMessage.equalsIgnoreCase("Success")) {
                        Toast.makeText(this, "Record Lead Successfully submitted on the server", Toast.LENGTH_SHORT).show();
                        saveVillage();
                        sp1.getString("add_day_id", "");
                        mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorMake.getSelectedItem().toString());
                        mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorModel.getSelectedItem().toString().trim());
                        mDbHelper.getCodeFromName("Make_Master", m_edtInterestedmnmModel.getSelectedItem().toString().trim());
                        mDbHelper.close();

                        // Opens the day list with CLEAR_TOP, which brings an existing instance
                        // forward.
                        Intent mainIntent = new Intent(this, UserDaysListActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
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
     * Stores the trimmed village text under VillageName, the key onCreate reads into villageName.
     */
    private void saveVillage() {
        // Storing the village for  use in next page
        SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("VillageName", m_edtVillage.getText().toString().trim());
        // commit() writes synchronously, so the value is saved before the navigation that follows.
        editor.commit();

    }

    //Method created to validate all the fields are entered correctly or not.
    private boolean validate() {
        // Returns true only when every field required by the current answers is filled. At the
        // first missing field it shows that field's alert and returns false, so at most one alert
        // appears per press.
        boolean valid = false;
        m_strCustName = m_edtCustName.getText().toString().trim();
        m_strVillage = m_edtVillage.getText().toString().trim();
        m_strMobileNo1 = m_edtMobileNo1.getText().toString().trim();
        m_strMobileNo2 = m_edtMobileNo2.getText().toString().trim();
        // The selected texts are captured here. handleLoginResponse later sends
        // m_strIntenttoPurchase exactly as stored at this point.
        m_strCurrentTractor = m_edtCurrentTractor.getSelectedItem().toString().trim();
        m_strExchangeTractor = m_edtExchangeTractor.getSelectedItem().toString().trim();
        m_strIntenttoPurchase = m_edtIntenttoPurchase.getSelectedItem().toString().trim();
        m_strOwnedMake = m_OwnedTractorMake.getSelectedItem().toString().trim();
        m_strOwnedModule = m_OwnedTractorModel.getSelectedItem().toString().trim();

        // Applies the same test-drive rule as initWidget. A null tractor value leaves the earlier
        // m_strTestDriveinCampaign in place.
        if (tractorAvailable != null) {
            if (tractorAvailable.equalsIgnoreCase("Yes")) {
                m_strTestDriveinCampaign = m_edtTestDriveinCampaign.getSelectedItem().toString().trim();
            } else {
                m_strTestDriveinCampaign = "No";
            }
        }
        // In implement mode, at least one chosen implement is checked before anything else.
        if (isImplemented && selectedImplementList.size() == 0) {
            showAlertBoxCallBack("Please Select Implements");
        } else {
            validate(m_strCustName);
            // The customer name only has to be non-empty after trimming. A blank name shows the
            // enter-name message through BaseActivity.showInfo with no callback.
            if (m_strCustName.length() > 0) {
                // This branch also demands a test-drive answer; after that, both branches run the
                // same checks in the same order.
                if (m_strTestDrive.equalsIgnoreCase("Yes")) {
                    if (m_strTestDriveinCampaign.length() > 0 && !m_strTestDriveinCampaign.equalsIgnoreCase("--SELECT--")) {
                        if (m_strVillage.length() > 0) {
                            if (m_strTestDrive.length() > 0) {
                                int length = m_strMobileNo1.length();
                                if (length == 10) {
                                    if (!m_strMobileNo2.equalsIgnoreCase("")) {
                                        if (m_strMobileNo2.length() == 10) {
                                            if ((m_strCurrentTractor.length() > 0) && !(m_strCurrentTractor.equalsIgnoreCase("--SELECT--"))) {
                                                if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
                                                    if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
                                                        if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
                                                            if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
                                                                if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                                    if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                                        if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                            if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                                                if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                    if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                        valid = true;
                                                                                    } else {
                                                                                        showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                                    }
                                                                                } else {
                                                                                    showAlertBoxCallBack("Please Select Interested M&M Model");
                                                                                }
                                                                            } else {
                                                                                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                    valid = true;
                                                                                } else {
                                                                                    showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                                }
                                                                            }
                                                                        } else {
                                                                            showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                                        }
                                                                    } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                                        valid = true;
                                                                    }
                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Intent to Purchase");
                                                                }
                                                            } else {
                                                                showAlertBoxCallBack("Please Select Exchange Current Tractor");
                                                            }

                                                        } else {
                                                            showAlertBoxCallBack("Please Select Owned Tractor Model");
                                                        }
                                                    } else {
                                                        showAlertBoxCallBack("Please Select Owned Tractor Make");
                                                    }
                                                } else if (((m_strIntenttoPurchase != null) && m_strIntenttoPurchase.length() > 0) && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                    if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                        if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                            if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                                if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                    if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                        valid = true;
                                                                    } else {
                                                                        showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                    }
                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Interested M&M Model");
                                                                }
                                                            } else {
                                                                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                    valid = true;
                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                }
                                                            }
                                                        } else {
                                                            showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                        }
                                                    } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                        valid = true;
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please Select Intent to Purchase");
                                                }
                                            } else {
                                                showAlertBoxCallBack("Please Select Current Tractor Ownership");
                                            }
                                        } else {
                                            showAlertBoxCallBack(getString(R.string.mobileNo2));
                                        }
                                    } else {
                                        if ((m_strCurrentTractor.length() > 0) && !(m_strCurrentTractor.equalsIgnoreCase("--SELECT--"))) {
                                            if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
                                                if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
                                                    if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
                                                        if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
                                                            if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                                if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                                    if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                        if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                                            if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                    valid = true;
                                                                                } else {
                                                                                    showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                                }
                                                                            } else {
                                                                                showAlertBoxCallBack("Please Select Interested M&M Model");
                                                                            }
                                                                        } else {
                                                                            if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                valid = true;
                                                                            } else {
                                                                                showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                            }
                                                                        }
                                                                    } else {
                                                                        showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                                    }
                                                                } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                                    valid = true;
                                                                }
                                                            } else {
                                                                showAlertBoxCallBack("Please Select Intent to Purchase");
                                                            }
                                                        } else {
                                                            showAlertBoxCallBack("Please Select Exchange Current Tractor");
                                                        }

                                                    } else {
                                                        showAlertBoxCallBack("Please Select Owned Tractor Model");
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please Select Owned Tractor Make");
                                                }
                                            } else {
                                                if (((m_strIntenttoPurchase.length() > 0)) && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                    if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                        if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                            if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                                if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                    if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                        valid = true;
                                                                    } else {
                                                                        showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                    }
                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Interested M&M Model");
                                                                }
                                                            } else {
                                                                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                    valid = true;
                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                }
                                                            }
                                                        } else {
                                                            showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                        }
                                                    } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                        valid = true;
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please Select Intent to Purchase");
                                                }
                                            }
                                        } else {
                                            showAlertBoxCallBack("Please Select Current Tractor Ownership");

                                        }
                                    }
                                } else {
                                    showAlertBoxCallBack(getString(R.string.mobileNo1));
                                }
                            } else {
                                showAlertBoxCallBack(getString(R.string.enter_pass));
                            }
                        } else {
                            showAlertBoxCallBack("Please Enter Village Name");
                        }
                    } else {
                        showAlertBoxCallBack("Please Select Test Drive in Campaign");
                    }
                } else {

                    // Order of checks: village non-empty, Mobile1 exactly 10 characters, Mobile2
                    // empty or exactly 10, current tractor chosen, then for Yes the make, model
                    // and exchange, then intent. For example, a 9-digit Mobile1 stops at the
                    // mobileNo1 message even if later fields are blank.
                    if (m_strVillage.length() > 0) {
                        int length = m_strMobileNo1.length();

                        // Length is counted on the trimmed text; with the digits-only key
                        // listener, 10 characters means 10 digits.
                        if (length == 10) {
                            // Mobile2 is optional. An empty value goes to the same tractor checks
                            // as the filled-in branch, and a filled value must also be 10
                            // characters long.
                            if (!m_strMobileNo2.equalsIgnoreCase("")) {
                                if (m_strMobileNo2.length() == 10) {
                                    // The placeholder or an empty selection on current tractor
                                    // stops here with the ownership message.
                                    if ((m_strCurrentTractor.length() > 0) && !(m_strCurrentTractor.equalsIgnoreCase("--SELECT--"))) {
                                        // Owning a tractor requires a make, a model and an
                                        // exchange answer, in that order, before intent is
                                        // checked.
                                        if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
                                            if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
                                                if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
                                                    if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
                                                        if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                            // Intent Yes requires an answer on the interest
                                                            // spinner; intent No is enough by itself to pass.
                                                            if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                                if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                    // YES on the interest spinner also requires an
                                                                    // interested model before the expected time. Any
                                                                    // other answer needs only the expected time.
                                                                    if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                                        if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                            if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                                valid = true;
                                                                            } else {
                                                                                showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                            }
                                                                        } else {
                                                                            showAlertBoxCallBack("Please Select Interested M&M Model");
                                                                        }
                                                                    } else {
                                                                        if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                            valid = true;
                                                                        } else {
                                                                            showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                        }
                                                                    }

                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                                }
                                                            } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                                valid = true;
                                                            }
                                                        } else {
                                                            showAlertBoxCallBack("Please Select Intent to Purchase");
                                                        }
                                                    } else {
                                                        showAlertBoxCallBack("Please Select Exchange Current Tractor");
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please Select Owned Tractor Model");
                                                }
                                            } else {
                                                showAlertBoxCallBack("Please Select Owned Tractor Make");
                                            }
                                        } else {

                                            // Without a tractor, make, model and exchange are
                                            // skipped and the checks start at intent, with the
                                            // same rules as above.
                                            if (((m_strIntenttoPurchase.length() > 0)) && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                    if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                        if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                            if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                    valid = true;
                                                                } else {
                                                                    showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                }
                                                            } else {
                                                                showAlertBoxCallBack("Please Select Interested M&M Model");
                                                            }
                                                        } else {
                                                            if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                valid = true;
                                                            } else {
                                                                showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                            }
                                                        }
                                                    } else {
                                                        showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                    }
                                                } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                    valid = true;
                                                }
                                            } else {
                                                showAlertBoxCallBack("Please Select Intent to Purchase");
                                            }
                                        }
                                    } else {
                                        showAlertBoxCallBack("Please Select Current Tractor Ownership");
                                    }
                                } else {
                                    showAlertBoxCallBack(getString(R.string.mobileNo2));
                                }
                            } else {
                                // This is the empty-Mobile2 path, and its tractor and purchase
                                // checks match those on the filled-in path.
                                if ((m_strCurrentTractor.length() > 0) && !(m_strCurrentTractor.equalsIgnoreCase("--SELECT--"))) {
                                    if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
                                        if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
                                            if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
                                                if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
                                                    if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                        if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                            if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                                    if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                        if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                            valid = true;
                                                                        } else {
                                                                            showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                        }
                                                                    } else {
                                                                        showAlertBoxCallBack("Please Select Interested M&M Model");
                                                                    }
                                                                } else {
                                                                    if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                        valid = true;
                                                                    } else {
                                                                        showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                                    }
                                                                }

                                                            } else {
                                                                showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                            }
                                                        } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                            valid = true;
                                                        }
                                                    } else {
                                                        showAlertBoxCallBack("Please Select Intent to Purchase");
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please Select Exchange Current Tractor");
                                                }

                                            } else {
                                                showAlertBoxCallBack("Please Select Owned Tractor Model");
                                            }
                                        } else {
                                            showAlertBoxCallBack("Please Select Owned Tractor Make");
                                        }
                                    } else {

                                        if (((m_strIntenttoPurchase.length() > 0)) && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                            if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
                                                if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                    if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
                                                        if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0 && !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                            if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                                valid = true;
                                                            } else {
                                                                showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                            }
                                                        } else {
                                                            showAlertBoxCallBack("Please Select Interested M&M Model");
                                                        }
                                                    } else {
                                                        if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0 && !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
                                                            valid = true;
                                                        } else {
                                                            showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
                                                        }
                                                    }
                                                } else {
                                                    showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
                                                }
                                            } else if (m_strIntenttoPurchase.equalsIgnoreCase("No") || m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
                                                valid = true;
                                            }

                                        } else {
                                            showAlertBoxCallBack("Please Select Intent to Purchase");
                                        }
                                    }
                                } else {
                                    showAlertBoxCallBack("Please Select Current Tractor Ownership");

                                }
                            }
                        } else {
                            showAlertBoxCallBack(getString(R.string.mobileNo1));
                        }
                    } else {
                        showAlertBoxCallBack("Please Enter Village Name");
                    }
                }
            } else {
                // The missing-name message uses showInfo directly with no callback, so OK just
                // closes it.
                BaseActivity.showInfo(getString(R.string.enter_custname), null, m_context);
            }
        }
        // false also covers the implement-mode case where no implement was chosen.
        return valid;
    }

    /**
     * Only the implement button is routed here. Any exception while opening the dialog is printed
     * and the tap has no visible effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_implement:
                try {
                    showImplementMultiSelectDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens the implement multi-select dialog with every master implement as an option and the
     * current choice passed separately.
     */
    private void showImplementMultiSelectDialog() {
        FragmentManager manager = getFragmentManager();
        DialogFragment dialog = new Fragment_Product_Selection();
        Bundle bundle = new Bundle();
        List<StateNameList> stateList = new ArrayList<>();
        // Use this for IMPLEMENTS MultiSelect
        if (implementMasterList != null && implementMasterList.size() > 0) {
            for (int i = 0; i < implementMasterList.size(); i++) {
                stateList.add(new StateNameList("" + implementMasterList.get(i).getImplementsName(), false));
            }
        }
        // Resets static state held by StateNameAdapter, so the label and checks from an earlier
        // dialog do not carry over into this one.
        StateNameAdapter.strProductNameLabel = "";
        StateNameAdapter.chkselectedStatus = new ArrayList<>();
        // The lists are cast to Serializable to fit the Bundle API. IsImplementList tells the
        // fragment which kind of list it is showing.
        bundle.putSerializable("StateNameList", (Serializable) stateList);
        bundle.putSerializable("chkSelected", (Serializable) selectedImplementList);
        bundle.putBoolean("IsImplementList", true);
        dialog.setArguments(bundle);
        // The fragment manager shows the dialog under the fragment class's TAG.
        dialog.show(manager, Fragment_Product_Selection.TAG);
    }

    /************************************ Callback for user select  *******************************
     * <p>
     * This method is responsible for when user select data from the dialog box
     *
     * @param StateName - Selected value
     **/
    public void onUserSelectValue(String StateName, List<StateNameList> prodList) {
        // Stores the label text and the chosen list. The label is sent as ImplementsName and saved
        // offline, and validate() checks the list's size in implement mode.
        tv_implement.setText(StateName.toString().trim());
        selectedImplementList = prodList;
    }
}
