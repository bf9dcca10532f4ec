package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.Adapters.CategoryNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.Adapters.ModelNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.Adapters.StateNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.Adapters.UserAdapter;
import com.obnotec.mahindra.campiagnmanagement.Models.Users;
import com.obnotec.mahindra.campiagnmanagement.POJO.Campiagnlist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Sourcelist;
import com.obnotec.mahindra.campiagnmanagement.POJO.Statelist;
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
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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

public class CreateCampiagnActivity extends AppCompatActivity {

    private ActionBar actionBar = null;
    private ImageView m_btnStartDate = null;
    private ImageView m_btnEndDate = null;
    private Button m_btnSelectState = null;
    private Button m_btnSelectCategory = null;
    private Button m_btnSelectModel = null;
    private TextView m_edtState = null;
    private TextView m_edtCategory = null;
    private TextView m_edtModel = null;
    private TextView m_edtStartDate;
    private TextView m_edtEndDate;
    /**
     * Picker dialogs opened by the calendar image buttons; setDateTimeField builds each of them
     * once, starting at today's date.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * dd/MM/yyyy formatter used by those pickers; the create click, handleLoginResponse and
     * showAlert parse the same pattern back out of the date fields.
     */
    private SimpleDateFormat dateFormatter;
    private Spinner ddlSource;
    private Spinner ddlCampiagnType;

    /**
     * These fields are static, so they outlive one activity instance. strpass holds the last
     * decoded password text, while onCreate reads strpassword and struserId from preferences.
     */
    private static String strpass = "";
    private static String strpassword;
    private static String struserId;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> sourceAdapter;
    private static String m_strUserName = "";
    /**
     * Static campaign id that the create click reads from the local Create_Campiagn table;
     * onOptionsItemSelected checks it to choose between leaving directly and asking for
     * confirmation.
     */
    private static String Campiagn_Id = "";
    private CampiagnMapingAsyncTask m_CampiagnMapingAsyncTask;

    /**
     * Preferences file CAMPIAGN_MANAGEMENT, which holds the stored login, password, user id and
     * company id read in onCreate and getAllUnallocatedUsers.
     */
    SharedPreferences sharedPreferences;

    /**
     * Login name from the Users preference; sendAuthenticationReq sends it under the UserID key.
     */
    private static String uniqueid;
    /**
     * Progress dialog for the agency-user request; both of that request's listeners dismiss it.
     */
    ProgressDialog dialog;

    /**
     * Master-table rows: statelist comes from State_Master and Sourcelist from Source_Master, and
     * campiagnTypelist is replaced whenever the source spinner selection changes.
     */
    ArrayList<Statelist> statelist = new ArrayList<>();
    ArrayList<Campiagnlist> campiagnTypelist = new ArrayList<>();
    ArrayList<Sourcelist> Sourcelist = new ArrayList<>();
    private Button m_btnUploadPic = null;

    /**
     * Reads the credentials, sets the layout, loads state, category and series names from the
     * local database, wires the widgets and asks the user to sync when no states are stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, so the calls below
        // need a theme that provides one.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.createCutomActionBarTitle("Create Campaign");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));

        sharedPreferences = this.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        uniqueid = sharedPreferences.getString("Users", null);
        // This local strpass shadows the static field; convertStringToDecodedForm writes its
        // decoded result into the static field and returns it.
        String strpass = sharedPreferences.getString("Password", null);
        struserId = sharedPreferences.getString("UserId", null);
        // The stored password is Base64 text; the decoded value is the one sent in the
        // authentication request.
        strpassword = this.convertStringToDecodedForm(strpass);

        // The layout must be set before initWidget runs, because its findViewById calls return
        // null without it.
        setContentView(R.layout.createcampaign);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        DBHelper dbHelper = new DBHelper(this);
        // Database failures are swallowed here. If the exception comes before the state list is
        // assigned, arrStateName keeps its empty initial list and the sync prompt below appears.
        try {
            dbHelper.createDatabase();
            arrStateName = dbHelper.getNamesFromDBNew("State_Master");
            arrCategoryName = dbHelper.getCategoryNamesFromDBNew("Category_Master");
            arrSeriesName = dbHelper.getSeriesNamesFromDBNew("Category_Master");

        } catch (Exception ex) {
            ex.getMessage();
        }
        // initWidget also sets m_context, which showSyncAlertBoxCallBack passes to showInfo, so
        // initWidget has to run first.
        this.initWidget();

        // An empty state master means the local tables have not been synced yet. The alert's OK
        // opens AgencyCampaignList and closes this screen. A null list skips the prompt entirely.
        if (arrStateName != null && arrStateName.size() == 0) {

            this.showSyncAlertBoxCallBack("Please sync first");

        }
        // Needs the image buttons that initWidget looks up.
        setDateTimeField();

    }

    /**
     * Spinner backing lists. The CampType, Source and Category lists start with the "--SELECT--"
     * placeholder at index 0, and validate treats that placeholder as no choice.
     */
    ArrayList<String> State_array_list;
    ArrayList<String> CampType_array_list;
    ArrayList<String> Source_array_list;
    ArrayList<String> Category_array_list;
    ArrayList<String> model_array_list;

    /**
     * Decodes the Base64 text into UTF-8 text, stores it in the static strpass and returns it. If
     * decoding throws, the catch leaves strpass unchanged and its previous value is returned.
     */
    private String convertStringToDecodedForm(String Pass) {
        try {
            // decode the Base64-stored password
            byte[] data = Base64.decode(Pass, Base64.DEFAULT);
            strpass = new String(data, "UTF-8");
        } catch (Exception e) {
            e.getMessage().toString();
        }
        return strpass;

    }

    /**
     * Replaces the default title with the custom_action_bar layout; its titleFragment1 text view
     * shows the given title.
     */
    public void createCutomActionBarTitle(String title) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v
                .findViewById(R.id.titleFragment1);
        // setTextAlignment exists only from API 17, so older devices keep the alignment set in the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    /**
     * Last checked lists that the selection dialogs hand back through the onUser*SelectValue
     * methods. Each one goes back to its dialog under chkSelected or isSelected, and each stays
     * null until its dialog first reports.
     */
    List<StateNameList> pList = null;
    List<CategoryNameList> cList = null;
    List<ModelNameList> mList = null;
    List<Users> mUserList = null;
    List<CategoryNameList> sList = null;
    /**
     * Agency users filled by getAllUnallocatedUsers. The user dialog receives this list, so the
     * list is empty until that request succeeds.
     */
    List<Users> userList = new ArrayList<>();
    /**
     * Name lists from the master tables. arrCategoryName and arrModelName are reloaded from the
     * current series and category text each time their dialog opens.
     */
    ArrayList<String> arrStateName = new ArrayList<>();
    ArrayList<String> arrCategoryName = new ArrayList<>();
    ArrayList<String> arrSeriesName = new ArrayList<>();
    ArrayList<String> arrModelName = new ArrayList<>();
    ArrayList<String> userName = new ArrayList<>();

    TextView tvUserSelect;
    Button btnSelectUser;

    EditText edtCampaignName;

    /**
     * Finds all views and attaches the selection, spinner, date and create listeners. It also
     * fills the source list from Source_Master and starts the agency-user request. onCreate calls
     * it once.
     */
    private void initWidget() {

        // The async tasks and alert helpers use m_context, so it must be set before any of them
        // run.
        this.m_context = this;
        m_edtStartDate = (TextView) findViewById(R.id.edtStartDate);
        m_edtEndDate = (TextView) findViewById(R.id.edtEndDate);
        ScrollView view1 = (ScrollView) findViewById(R.id.mainScrollView);
        m_edtremarks = (EditText) findViewById(R.id.edtremarks);
        m_btnStartDate = (ImageView) findViewById(R.id.btn_startDate);
        m_btnEndDate = (ImageView) findViewById(R.id.btn_endDate);
        m_btnSelectState = (Button) findViewById(R.id.btnStatefield);
        m_btnSelectCategory = (Button) findViewById(R.id.btnCategoryfield);
        m_btnSelectModel = (Button) findViewById(R.id.btnModelfield);
        m_btnSelectSeries = (Button) findViewById(R.id.btnSeries);

        m_edtState = (TextView) findViewById(R.id.edtState);
        m_edtCategory = (TextView) findViewById(R.id.edtCategory);
        m_edtSeries = (TextView) findViewById(R.id.edt_series);
        m_edtModel = (TextView) findViewById(R.id.edtModel);
        ddlSource = (Spinner) findViewById(R.id.edtSource);
        ddlCampiagnType = (Spinner) findViewById(R.id.edtCampiagnType);

        btnSelectUser = (Button) findViewById(R.id.btn_select_users);
        tvUserSelect = (TextView) findViewById(R.id.edt_users);

        edtCampaignName = (EditText) findViewById(R.id.edt_campaign_name);

        // The placeholders are inserted first, so loaded names begin at index 1.
        State_array_list = new ArrayList<String>();
        CampType_array_list = new ArrayList<String>();
        CampType_array_list.add(0, "--SELECT--");
        Source_array_list = new ArrayList<String>();
        Source_array_list.add(0, "--SELECT--");
        model_array_list = new ArrayList<String>();
        Category_array_list = new ArrayList<String>();
        Category_array_list.add(0, "--SELECT--");

        // Opens the state dialog with every state name unchecked, plus pList, the previous
        // selection. The dialog's result arrives in onUserSelectValue.
        m_btnSelectState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                DialogFragment dialog = new Fragment_Product_Selection();
                Bundle bundle = new Bundle();

                List<StateNameList> stateList = new ArrayList<StateNameList>();

                if (arrStateName != null && arrStateName.size() > 0) {
                    for (int i = 0; i < arrStateName.size(); i++) {
                        stateList.add(new StateNameList(arrStateName.get(i).toString(), false));
                    }
                }

                // The adapter keeps its label and check status in static fields. Resetting them
                // here makes each opening start empty instead of carrying over the previous
                // dialog's state.
                StateNameAdapter.strProductNameLabel = "";
                StateNameAdapter.chkselectedStatus = new ArrayList<>();

                // The list is passed through the Bundle as Serializable, so StateNameList has to
                // be serializable for setArguments to work.
                bundle.putSerializable("StateNameList", (Serializable) stateList);

                bundle.putSerializable("chkSelected", (Serializable) pList);

                dialog.setArguments(bundle);
                dialog.show(manager, Fragment_Product_Selection.TAG);

            }
        });

        // fetch data
        final DBHelper dbHelper = new DBHelper(this);
        dbHelper.createDatabase();
        // This DBHelper is captured by the source listener below, which runs every code and
        // campaign-type lookup through it.
        Sourcelist = dbHelper.getCodeAndNamesFromSourcelistDB("Source_Master");

        // The adapter is backed by Source_array_list. The source names are added further down this
        // method, after the placeholder that is already in the list.
        sourceAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Source_array_list);

        sourceAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ddlSource.setAdapter(sourceAdapter);

        // The spinner is given focus in code and opens its dropdown whenever it gains focus, so it
        // pops up as soon as it takes focus.
        ddlSource.setFocusable(true);
        ddlSource.setFocusableInTouchMode(true);
        ddlSource.requestFocus();
        ddlSource.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ddlSource.performClick();
                }

            }
        });

        // reload the campaign types belonging to the selected source
        ddlSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                    View view, int position, long id) {
                // Maps the chosen source name to its Source_Master code. A null code means no
                // matching row, and only the placeholder then stays in the type spinner.
                String scode = "";

                if (ddlSource.getSelectedItem().toString().trim() != null) {
                    scode = dbHelper.getCampCodeFromName("Source_Master",
                            ddlSource.getSelectedItem().toString().trim());
                }

                // When a code is found, the types for that source replace campiagnTypelist, and
                // the displayed list is emptied before it is refilled.
                if (scode != null) {
                    campiagnTypelist = dbHelper.getAllCampaignTable(
                            "Campaign_Type_Master", scode);
                    CampType_array_list.clear();

                } else {
                    campiagnTypelist.clear();

                }
                // Rebuilds the list as the placeholder followed by the type names; for example,
                // two types A and B give ["--SELECT--", "A", "B"]. A new adapter is set on every
                // pass, and the adapter from the last pass holds the complete list.
                if (campiagnTypelist != null && campiagnTypelist.size() > 0) {
                    CampType_array_list.add(0, "--SELECT--");
                    for (int i = 0; i < campiagnTypelist.size(); i++) {

                        campiagnTypelist.get(i).getCampiagnCode();
                        String campTypeName = campiagnTypelist.get(i)
                                .getCampiagnName();
                        // Inserting at i + 1 keeps the placeholder at index 0.
                        CampType_array_list.add(i + 1, campTypeName);

                        adapter = new ArrayAdapter<String>(
                                CreateCampiagnActivity.this,
                                android.R.layout.simple_spinner_item,
                                CampType_array_list);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        ddlCampiagnType.setAdapter(adapter);
                    }
                } else {
                    // When there are no types, the spinner gets a fresh list that holds only the
                    // placeholder. The type check in validate then fails until a source that has
                    // types is chosen.
                    CampType_array_list = new ArrayList<String>();
                    CampType_array_list.add(0, "--SELECT--");
                    adapter = new ArrayAdapter<String>(
                            CreateCampiagnActivity.this,
                            android.R.layout.simple_spinner_item,
                            CampType_array_list);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    ddlCampiagnType.setAdapter(adapter);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing a series clears the category and model text, because both of those dialogs
        // filter by the series field. The dialog receives all series names unchecked plus sList
        // and reports to onUserSeriesSelectValue.
        m_btnSelectSeries.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_edtCategory.setText("");
                m_edtModel.setText("");
                FragmentManager manager1 = getFragmentManager();
                DialogFragment dialog1 = new Fragment_series_Selection();
                Bundle bundle1 = new Bundle();

                List<CategoryNameList> seriesList = new ArrayList<CategoryNameList>();

                if (arrSeriesName != null && arrSeriesName.size() > 0) {
                    for (int i = 0; i < arrSeriesName.size(); i++) {
                        seriesList.add(new CategoryNameList(arrSeriesName.get(i).toString(), false));
                    }
                }

                CategoryNameAdapter.strCategoryNameLabel = "";
                CategoryNameAdapter.chkselectedStatus = new ArrayList<>();

                bundle1.putSerializable("CategoryNameList", (Serializable) seriesList);
                bundle1.putSerializable("chkSelected", (Serializable) sList);

                dialog1.setArguments(bundle1);
                dialog1.show(manager1, Fragment_Category_Selection.TAG);

            }
        });

        // Opens the agency-user dialog with userList and the previous selection mUserList. The
        // result arrives in onUserSelectionValue and becomes the AgencyUser array of the create
        // request.
        btnSelectUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                tvUserSelect.setText("");
                FragmentManager manager = getFragmentManager();
                DialogFragment dialog = new Fragment_user_selection();
                Bundle bundle = new Bundle();

                UserAdapter.strCategoryNameLabel = "";
                UserAdapter.chkselectedStatus = new ArrayList<>();

                bundle.putSerializable("Users", (Serializable) userList);
                bundle.putSerializable("isSelected", (Serializable) mUserList);

                dialog.setArguments(bundle);
                dialog.show(manager, Fragment_user_selection.TAG);

            }
        });

        // Clears category and model, then lists only the categories that belong to the series
        // currently shown in m_edtSeries.
        m_btnSelectCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_edtCategory.setText("");
                m_edtModel.setText("");
                FragmentManager manager1 = getFragmentManager();
                DialogFragment dialog1 = new Fragment_Category_Selection();
                Bundle bundle1 = new Bundle();

                List<CategoryNameList> categoryList = new ArrayList<CategoryNameList>();

                String NameCode = m_edtSeries.getText().toString();
                String delimiter = ";";
                // Splits the ';'-joined series label: "S1;S2" gives ["S1", "S2"], and an empty
                // field gives one empty string, so the query runs with [""].
                String[] arSeries = NameCode.split(delimiter);
                DBHelper mDbHelper = new DBHelper(CreateCampiagnActivity.this);
                mDbHelper.createDatabase();

                arrCategoryName = mDbHelper.getCategoryBySeries("Category_Master", arSeries);

                if (arrCategoryName != null && arrCategoryName.size() > 0) {
                    for (int i = 0; i < arrCategoryName.size(); i++) {
                        categoryList.add(new CategoryNameList(arrCategoryName.get(i).toString(), false));
                    }
                }

                CategoryNameAdapter.strCategoryNameLabel = "";
                CategoryNameAdapter.chkselectedStatus = new ArrayList<>();

                bundle1.putSerializable("CategoryNameList", (Serializable) categoryList);
                bundle1.putSerializable("chkSelected", (Serializable) cList);

                dialog1.setArguments(bundle1);
                dialog1.show(manager1, Fragment_Category_Selection.TAG);

            }
        });

        // Lists the models that match both the selected categories and the selected series, each
        // split on ';', and reports to onUserModelSelectValue. This button does not clear the
        // model field.
        m_btnSelectModel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FragmentManager manager = getFragmentManager();
                DialogFragment dialog = new Fragment_Model_Selection();
                Bundle bundle = new Bundle();
                List<ModelNameList> modelList = new ArrayList<ModelNameList>();

                String NameCode = m_edtCategory.getText().toString();

                String delimiter = ";";
                String[] arNameCode = NameCode.split(delimiter);

                String series = m_edtSeries.getText().toString();

                String[] arSeries = series.split(delimiter);
                DBHelper mDbHelper = new DBHelper(CreateCampiagnActivity.this);
                mDbHelper.createDatabase();

                // Each model name is wrapped unchecked; the dialog receives the previous selection
                // separately as mList.
                arrModelName = mDbHelper.getNamesFromModellistDB(
                        "Category_Master", arNameCode, arSeries);

                if (arrModelName != null && arrModelName.size() > 0) {
                    for (int i = 0; i < arrModelName.size(); i++) {
                        modelList.add(new ModelNameList(arrModelName.get(i).toString(), false));
                    }
                }

                ModelNameAdapter.strModelNameLabel = "";
                ModelNameAdapter.chkselectedStatus = new ArrayList<>();

                bundle.putSerializable("ModelNameList", (Serializable) modelList);

                bundle.putSerializable("chkSelected", (Serializable) mList);

                dialog.setArguments(bundle);

                dialog.show(manager, Fragment_Model_Selection.TAG);

            }
        });

        // Listener for pickers opened by tapping the start-date text. It stores the date in
        // mStartCalendar, so the next opening starts there, then refreshes the field.
        Startdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mStartCalendar.set(Calendar.YEAR, year);
                mStartCalendar.set(Calendar.MONTH, monthOfYear);
                mStartCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateStartDateLabel();
            }

        };

        // End-date counterpart of the listener above; it keeps its date in mEndCalendar.
        Enddate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mEndCalendar.set(Calendar.YEAR, year);
                mEndCalendar.set(Calendar.MONTH, monthOfYear);
                mEndCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateEndDateLabel();
            }

        };

        m_edtStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new picker is built on each tap and opens at the calendar's current value.
                new DatePickerDialog(CreateCampiagnActivity.this, Startdate, mStartCalendar
                        .get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH),
                        mStartCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        m_edtEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(CreateCampiagnActivity.this, Enddate, mEndCalendar
                        .get(Calendar.YEAR), mEndCalendar.get(Calendar.MONTH),
                        mEndCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        // Separate helper used for the master-list loads below; the create click also uses it for
        // getIDFromTable.
        final DBHelper mDbHelper = new DBHelper(this);

        // Builds "name-code" entries: a state named Alpha with code 07 becomes "Alpha-07".
        statelist = mDbHelper.getCodeAndNamesFromDBNew("State_Master");

        for (int i = 0; i < statelist.size(); i++) {

            String code = statelist.get(i).getStateCode();

            String name = statelist.get(i).getStateName();
            State_array_list.add(name + "-" + code);

        }

        // Source names are inserted at i + 1 so the placeholder stays first: sources P and Q give
        // ["--SELECT--", "P", "Q"].
        Sourcelist = mDbHelper.getCodeAndNamesFromSourcelistDB("Source_Master");

        for (int i = 0; i < Sourcelist.size(); i++) {

            String name = Sourcelist.get(i).getSourceName();

            Source_array_list.add(i + 1, name);
        }

        // Loads every campaign type, but the items shown in the type spinner come only from the
        // source listener above.
        campiagnTypelist = mDbHelper.getCodeAndNamesFromCampiagnlistDB("Campaign_Type_Master");

        // Same open-on-focus behaviour as the source spinner.
        ddlCampiagnType.setFocusable(true);
        ddlCampiagnType.setFocusableInTouchMode(true);
        ddlCampiagnType.requestFocus();
        ddlCampiagnType.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ddlCampiagnType.performClick();
                }

            }
        });

        Button btnCreateCampaign = (Button) findViewById(R.id.btnCreateCampaign);

        // Create flow: validate the fields, require both dates to be today or later and the end
        // not before the start, then authenticate. Creation continues in handleLoginResponse once
        // the login reply arrives.
        btnCreateCampaign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (validate()) {

                    try {
                        // Stores the local table's id in the static Campiagn_Id, which the home
                        // button reads later.
                        Campiagn_Id = mDbHelper.getIDFromTable("Create_Campiagn");
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date startDate = sdf.parse(m_edtStartDate.getText().toString());
                        Date endDate = sdf.parse(m_edtEndDate.getText().toString());
                        // Today's date and the entered dates are formatted as MM/dd/yyyy and
                        // parsed back, which drops the time of day, so the comparisons are by
                        // calendar day. At 15:30 today, curDt becomes today at 00:00, and a start
                        // date of today compares equal and passes.
                        Date strDate = new Date();
                        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                        String dt = formatter.format(strDate);
                        Date curDt = formatter.parse(dt);
                        String startdateString = formatter.format(startDate);
                        String enddateString = formatter.format(endDate);
                        Date sdate = formatter.parse(startdateString);
                        Date edate = formatter.parse(enddateString);

                        // both dates must be today or later
                        if (sdate.compareTo(curDt) >= 0 && edate.compareTo(curDt) >= 0) {

                            // If the start is after the end, an alert is shown and the end date is
                            // cleared so it must be picked again. Equal dates pass.
                            if (startDate.compareTo(endDate) > 0) {
                                showAlertBoxCallBack("End Date should not be Less than Start Date");
                                m_edtEndDate.setText("");

                            } else if (uniqueid != null && strpassword != null) {
                                if (isNetConnected()) {
                                    sendAuthenticationReq(uniqueid, strpassword);

                                } else {
                                    showAlertBoxCallBack("Please check internet connection");
                                }
                            }
                        } else {
                            // When both dates are past, only the start-date message is shown.
                            if (sdate.compareTo(curDt) < 0) {
                                showAlertBoxCallBack("Start Date should not be Past Date");
                            } else {
                                showAlertBoxCallBack("End Date should not be Past Date");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        // The agency-user list is requested once per screen, as the last step of initWidget.
        getAllUnallocatedUsers("http://campaign-service.example/ws/CampMang.svc/GetAllUser");
    }

    /**
     * POSTs {"UserID": companyId}. When GetAllUserResult.StatusMessage is exactly "Success", it
     * appends one display name and one unchecked Users entry for each GetUserList item. Each name
     * has the form "First Last(ID)": FirstName A, LastName B and ID 12 give "A B(12)".
     */
    private void getAllUnallocatedUsers(String url) {
        // Indeterminate dialog stored in the dialog field so that both listeners can dismiss it.
        dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        Map<String, String> params = new HashMap<String, String>();
        sharedPreferences.getString("UserId", "");
        // The UserID key carries the companyId preference, or an empty string when that preference
        // is absent.
        String companyId = sharedPreferences.getString("companyId", "");
        params.put("UserID", companyId);

        // A new Volley queue is created for each call. Volley runs the request on its own threads
        // and delivers the listeners on the main thread.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {

                            JSONObject userListObject = response.getJSONObject("GetAllUserResult");
                            // The comparison is case-sensitive; any other status shows "No data
                            // available".
                            if (userListObject.getString("StatusMessage").equals("Success")) {
                                JSONArray array = userListObject.getJSONArray("GetUserList");
                                // An empty array leaves the lists unchanged and shows no message.
                                if (array.length() > 0) {

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject campaignObj = (JSONObject) array.get(i);

                                        String name = campaignObj.getString("FirstName") + " " + campaignObj.getString("LastName") + "(" + campaignObj.getString("ID") + ")";
                                        String id = campaignObj.getString("ID");

                                        userName.add(name);
                                        // The Users entry keeps the raw ID; the create request
                                        // sends that ID as agencyUserID.
                                        userList.add(new Users(id, name, false));
                                    }

                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(CreateCampiagnActivity.this, "No data available", Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            // A missing key or a wrong type in the reply ends parsing; users
                            // appended before the failure stay in the lists.
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();

                            }
                            Toast.makeText(CreateCampiagnActivity.this, "Some error occoured", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures are logged through VolleyLog and reported with
                        // a short toast.
                        VolleyLog.d("", "Error: " + error.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Some error occoured", Toast.LENGTH_SHORT).show();
                    }
                });

        // Adding request to volley request queue
        queue.add(req);
    }

    /**
     * Dates for the create request. handleLoginResponse and showAlert's Yes store them as
     * MM/dd/yyyy, while updateStartDateLabel and updateEndDateLabel store them as dd/MM/yyyy.
     */
    private String m_StarteDate;
    private String m_EndDate;

    /**
     * This callback and the three below ignore null or empty replies, so a failed request ends its
     * branch silently.
     */
    DealerAsyncTaskCallback m_asyncDealerCallBack = new DealerAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {

                CreateCampiagnActivity.this.handleDealerResponse(response);

            }
        }
    };

    DistrictAsyncTaskCallback m_asyncDistrictCallBack = new DistrictAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {

                CreateCampiagnActivity.this.handleDistrictResponse(response);

            }
        }
    };

    private int progressBarStatus = 0;
    /**
     * A non-empty tehsil reply is the one that produces the success alert.
     */
    TehsilAsyncTaskCallback m_asyncTehsilCallBack = new TehsilAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {

                CreateCampiagnActivity.this.handleTehsilResponse(response);

            }
        }
    };

    /**
     * Receives the area reply, which fans out to the dealer, district and tehsil requests.
     */
    AreaAsyncTaskCallback m_asyncAreaCallBack = new AreaAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {

                CreateCampiagnActivity.this.handleAreaResponse(response);

            }
        }
    };

    private JSONObject jsonobj = null;

    /**
     * Runs after the area request returns text, whose content is not read. It resolves the state
     * label into codes and starts the dealer, district and tehsil requests, all with the same
     * {state1, state2} body.
     */
    private void handleAreaResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");
        try {
            try {
                if (response != null) {

                    DBHelper mDbHelper = new DBHelper(m_context);

                    String NameCode = m_edtState.getText().toString().trim();

                    String delimiter = ";";
                    String[] arNameCode = NameCode.split(delimiter);

                    String State2 = "";
                    String State1;
                    // "Alpha;Beta" yields State1 Alpha and State2 Beta. A single "Alpha" leaves
                    // State2 empty, and any names after the second are ignored.
                    if (arNameCode.length == 1) {
                        State1 = arNameCode[0];

                    } else {
                        State1 = arNameCode[0];
                        State2 = arNameCode[1];
                    }

                    String StateCode1 = mDbHelper.getCodeFromName("State_Master", State1);
                    // The empty second name is looked up as well.
                    String StateCode2 = mDbHelper.getCodeFromName("State_Master", State2);

                    if (StateCode1 != null && StateCode2 != null) {
                        String stateCodes = StateCode1 + ";" + StateCode2;
                    }

                    // org.json's put removes the key when the value is null, so a state without a
                    // code is left out of the body.
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("state1", StateCode1);
                    jsonObj.put("state2", StateCode2);

                    // for dealer data
                    DealerAsyncTask dealerTask = new DealerAsyncTask(m_asyncDealerCallBack, this,
                            "Please wait downloading respective data..",
                            "normal", jsonObj);
                    dealerTask
                            .execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/AllDealer"});

                    // for district data
                    DistrictAsyncTask districtTask = new DistrictAsyncTask(
                            m_asyncDistrictCallBack, this,
                            "Please wait downloading respective data..",
                            "normal", jsonObj);

                    districtTask
                            .execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/AllDistrictofDealer"});

                    // for tehsil data
                    TehsilAsyncTask tehsilTask = new TehsilAsyncTask(m_asyncTehsilCallBack,
                            this, "Please wait downloading respective data..",
                            "normal", jsonObj);

                    tehsilTask
                            .execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/AllTehsil"});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("Msg", "IOException: " + e);
        }

    }

    /**
     * Only logs on a non-null reply; the dealer text is not parsed here.
     */
    private void handleDealerResponse(String response) {
        BaseActivity.log("test  handleDealerResponse");
        if (response != null) {
            try {
                new DealerDetails();
            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }

        }
    }

    /**
     * The success message depends on this reply alone. Its OK button opens AgencyCampaignList with
     * CLEAR_TOP and finishes this screen.
     */
    private void handleTehsilResponse(String response) {
        BaseActivity.log("test  handleTehsilResponse");
        if (response != null) {
            try {
                showAlertSubMenuBoxCallBack("Campaign Created Successfully.");

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    Log.e("Msg", "IOException: " + e1);
                }
            }

        }
    }

    private void handleDistrictResponse(String response) {
        BaseActivity.log("test  handleUniqeIdResponse");
        if (response != null) {
            try {
                new DistrictDetails();
            } catch (Exception e) {
                Log.e("Msg", "IOException: " + e);
            }

        }
    }

    /**
     * Builds {"UserID", "Password"} from the stored login and starts LoginAsyncTask. The reply
     * reaches handleLoginResponse through m_asyncCallBack, or an unable-to-connect alert appears
     * when the reply is empty. It needs m_context, which initWidget sets.
     */
    public void sendAuthenticationReq(String name, String pass) {

        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);

        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }

        // The task shows an "Authenticating.." progress dialog because reqType is "normal".
        m_asyncTask = new LoginAsyncTask(m_asyncCallBack, m_context,
                "Authenticating..", "normal", jsonObj);

        m_asyncTask.execute(new String[]{"https://campaign-service.example/ws/CampMang.svc/Authentication"});

    }

    /**
     * When AuthenticationResult.StatusMessage is "Success" in any letter case, it resolves the
     * selected state, type and source names to codes. It then converts both dates to MM/dd/yyyy
     * and sends the create request with flag "N". Any other status shows an alert whose OK returns
     * to LoginActivity.
     */
    private void handleLoginResponse(String response) {

        try {
            JSONObject obj = new JSONObject(response);

            JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
            String message = objAuthenticationResult.getString("StatusMessage");

            DBHelper mDbHelper = new DBHelper(this);
            mDbHelper.createDatabase();

            String delimiter = ";";

            m_edtCategory.getText().toString();

            // for model json
            JSONArray mJSONArrayModelName = setupCampaignCategoryAndModelData();

            // The model array is built before this status check, so it is built even when
            // authentication fails.
            if (message.equalsIgnoreCase("Success")) {

                String NameCode = m_edtState.getText().toString();

                String StateName1;
                String StateName2 = "";

                String[] arNameCode = NameCode.split(delimiter);

                // Only the first two ';'-separated states are used: "A;B;C" sends the codes for A
                // and B. The getCodeFromName results go into StateName1 and StateName2, and
                // StateName2 stays empty when only one state is chosen.
                if (arNameCode.length > 1) {
                    String StateCode1 = arNameCode[0];

                    StateName1 = mDbHelper.getCodeFromName("State_Master", StateCode1);

                    String StateCode2 = arNameCode[1];

                    StateName2 = mDbHelper.getCodeFromName("State_Master", StateCode2);

                } else {
                    String StateCode1 = arNameCode[0];

                    StateName1 = mDbHelper.getCodeFromName("State_Master", StateCode1);
                }

                // Both spinner labels are looked up by name to get the codes sent in the request.
                String Campiagn_Type_Code = mDbHelper.getCodeFromName(
                        "Campaign_Type_Master", ddlCampiagnType
                                .getSelectedItem().toString().trim());

                String Source_Code = mDbHelper.getCodeFromName("Source_Master",
                        ddlSource.getSelectedItem().toString().trim());

                // The fields hold dd/MM/yyyy and the request takes MM/dd/yyyy, so 05/03/… becomes
                // 03/05/….
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                Date m_Start = (simpleDateFormat.parse(m_edtStartDate.getText()
                        .toString().trim()));

                Date endDt = (simpleDateFormat.parse(m_edtEndDate.getText().toString().trim()));

                SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy");

                m_StarteDate = outputDateFormat.format(m_Start);
                m_EndDate = outputDateFormat.format(endDt);

                // Connectivity is checked again before the second request; without a network, an
                // alert is shown and nothing is sent.
                if (isNetConnected()) {

                    sendCreateCampiagnReq(edtCampaignName.getText().toString(), StateName1, StateName2, Source_Code, Campiagn_Type_Code, mJSONArrayModelName, m_StarteDate.trim(), m_EndDate.trim(),
                            m_edtremarks.getText().toString().trim(), "N", struserId);

                } else {
                    showAlertBoxCallBack("Please Check Internet Connection");
                }

            } else {
                // The alert's OK clears the task and opens LoginActivity.
                showLoginAlertBoxCallBack("Unable to Authenticate check with administrator");

            }

        } catch (Exception s) {
            // JSON and date parse failures, including a reply that is not JSON, are only printed;
            // the progress dialog is already closed and no message appears.
            s.printStackTrace();
        }
    }

    /**
     * Builds the create body and starts CrateCampiagnAsyncTask; the reply goes to
     * handleCrateCampiagnResponse. A null value, such as a missing second state code, drops its
     * key because of how org.json's put handles null.
     */
    private void sendCreateCampiagnReq(String campaignName, String state1, String state2, String sourceid, String campaigntype,
            JSONArray modelname, String startdate, String enddate, String remarks, String isflag, String userId) {

        BaseActivity.log("sendCreateCampiagnReq");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("state1", state1);
            jsonObj.put("state2", state2);
            jsonObj.put("modelfocus", modelname);
            jsonObj.put("campaigntype", campaigntype);
            jsonObj.put("sourceid", sourceid);
            jsonObj.put("startdate", startdate);
            jsonObj.put("enddate", enddate);
            jsonObj.put("remarks", remarks);
            jsonObj.put("flag", isflag);
            jsonObj.put("userid", userId);
            jsonObj.put("CampaignName", campaignName);

            // One AgencyUser entry is added for each selected user, pairing the creator id with
            // the agency user's id, so two selected users give two entries. If the user dialog
            // never reported, mUserList is null and the array is sent empty.
            JSONArray userArray = new JSONArray();

            if (mUserList != null) {
                for (int k = 0; k < mUserList.size(); k++) {
                    JSONObject userObject = new JSONObject();
                    userObject.put("userid", struserId);
                    userObject.put("agencyUserID", mUserList.get(k).getUserId());
                    userArray.put(userObject);

                }
            }

            jsonObj.put("AgencyUser", userArray);

        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }

        // The task keeps a non-cancelable progress dialog on screen until the reply arrives.
        m_CrateCampiagnAsyncTask = new CrateCampiagnAsyncTask(
                m_asyncCrateCampiagnCallBack, this, "Creating Campaign..",
                "normal", jsonObj);

        m_CrateCampiagnAsyncTask
                .execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/CreateNewCampaign"});

    }

    /**
     * Posts the campaign id from m_strCampID, which handleCrateCampiagnResponse sets, together
     * with the user id. The reply goes to handleCampiagnMapingResponse through
     * m_asyncCampiagnMapingCallBack.
     */
    private void sendCampiagnMappingReq(String CampianID, String userId) {

        BaseActivity.log("sendCampiagnMappingReq");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("campaignid", m_strCampID);
            jsonObj.put("UserID", userId);
        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }

        m_CampiagnMapingAsyncTask = new CampiagnMapingAsyncTask(
                m_asyncCampiagnMapingCallBack, this, "Creating Campaign..",
                "normal", jsonObj);

        m_CampiagnMapingAsyncTask
                .execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/CampaignUserMapping"});

    }

    /**
     * When CampaignUserMappingResult.StatusID is "1", it saves the campaign locally under
     * m_strCampID and requests area data, the same continuation as a successful create. Any other
     * id does nothing.
     */
    private void handleCampiagnMapingResponse(String Res) {

        try {
            if (Res != null) {

                JSONObject obj = new JSONObject(Res);
                JSONObject objAuthenticationResult = obj.getJSONObject("CampaignUserMappingResult");

                String StatusID = objAuthenticationResult.getString("StatusID");
                objAuthenticationResult.getString("StatusMessage");

                DBHelper mDbHelper = new DBHelper(this);
                mDbHelper.createDatabase();

                if (StatusID
                        .equalsIgnoreCase("1")) {

                    String Campiagn_Type_Code = mDbHelper.getCodeFromName(
                            "Campaign_Type_Master", ddlCampiagnType
                                    .getSelectedItem().toString().trim());

                    String NameCode = m_edtState.getText().toString().trim();

                    String delimiter = ";";
                    String[] arNameCode = NameCode.split(delimiter);

                    String State2 = "";
                    String State1;
                    if (arNameCode.length == 1) {
                        State1 = arNameCode[0];

                    } else {
                        State1 = arNameCode[0];
                        State2 = arNameCode[1];
                    }

                    String StateCode1 = mDbHelper.getCodeFromName("State_Master", State1);
                    String StateCode2 = mDbHelper.getCodeFromName("State_Master", State2);
                    String stateCodes = "";

                    // Joins whichever codes exist: both give "c1;c2", only one gives that code
                    // alone, and none gives an empty string. The local row stores this string.
                    if (StateCode1 != null && StateCode2 != null) {
                        stateCodes = StateCode1 + ";" + StateCode2;
                    } else if (StateCode1 != null) {
                        stateCodes = StateCode1;
                    } else if (StateCode2 != null) {
                        stateCodes = StateCode2;
                    }

                    // The local row keeps the display labels of category and model and the dates
                    // exactly as typed, in dd/MM/yyyy.
                    mDbHelper.insertCreateCampaign(m_strCampID, stateCodes,
                            m_edtCategory.getText().toString(),
                            Campiagn_Type_Code, m_edtModel.getText().toString(),
                            m_edtStartDate.getText().toString(),
                            m_edtEndDate.getText().toString().trim(), m_edtremarks.getText().toString());
                    mDbHelper.close();

                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("state1", StateCode1);
                    jsonObj.put("state2", StateCode2);

                    AreaAsyncTask areaTask = new AreaAsyncTask(
                            m_asyncAreaCallBack, this,
                            "Please Wait Downloading Respective Data",
                            "normal", jsonObj);
                    areaTask.execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/AllAreaofState"});

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads CampaignId and UserName from CreateNewCampaignResult into m_strCampID and
     * m_strUserName before checking the status, so both are set even when creation is refused.
     * StatusID "1" stores the campaign and requests area data, "0" shows a failure toast, and any
     * other id only closes the helper.
     */
    private void handleCrateCampiagnResponse(String Res) {
        try {
            if (Res != null) {

                JSONObject obj = new JSONObject(Res);
                JSONObject objAuthenticationResult = obj.getJSONObject("CreateNewCampaignResult");

                // getString throws when a key is missing, which sends control straight to the
                // outer JSONException handler.
                String CampaignId = objAuthenticationResult.getString("CampaignId");
                m_strCampID = CampaignId;
                m_strUserName = objAuthenticationResult.getString("UserName");
                String StatusID = objAuthenticationResult.getString("StatusID");
                objAuthenticationResult.getString("StatusMessage");
                objAuthenticationResult.getString("CampaignStatus");

                DBHelper mDbHelper = new DBHelper(this);

                try {
                    mDbHelper.createDatabase();

                    String delimiter = ";";

                    String CategoryNameCode = m_edtCategory.getText().toString();
                    CategoryNameCode.split(delimiter);

                    String ModelNameCode = m_edtModel.getText().toString();
                    ModelNameCode.split(ModelNameCode);

                    // Status 1 means the server created the campaign, so the rest of the chain
                    // starts from here.
                    if (StatusID
                            .equalsIgnoreCase("1")) {
                        String Campiagn_Type_Code = mDbHelper.getCodeFromName(
                                "Campaign_Type_Master", ddlCampiagnType
                                        .getSelectedItem().toString().trim());

                        String NameCode = m_edtState.getText().toString().trim();

                        String[] arNameCode = NameCode.split(delimiter);

                        String State2 = "";
                        String State1;
                        if (arNameCode.length == 1) {
                            State1 = arNameCode[0];

                        } else {
                            State1 = arNameCode[0];
                            State2 = arNameCode[1];
                        }

                        String StateCode1 = mDbHelper.getCodeFromName("State_Master", State1);
                        String StateCode2 = mDbHelper.getCodeFromName("State_Master", State2);

                        String stateCodes = "";

                        if (StateCode1 != null && StateCode2 != null) {
                            stateCodes = StateCode1 + ";" + StateCode2;
                        } else if (StateCode1 != null) {
                            stateCodes = StateCode1;
                        } else if (StateCode2 != null) {
                            stateCodes = StateCode2;
                        }
                        // Saved under the server's CampaignId, with the state codes joined in the
                        // same way as in the mapping handler.
                        mDbHelper.insertCreateCampaign(CampaignId, stateCodes,
                                m_edtCategory.getText().toString(),
                                Campiagn_Type_Code, m_edtModel.getText().toString(),
                                m_edtStartDate.getText().toString(),
                                m_edtEndDate.getText().toString().trim(), m_edtremarks.getText().toString());
                        mDbHelper.close();

                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("state1", StateCode1);
                        jsonObj.put("state2", StateCode2);

                        // The area reply continues in handleAreaResponse, which fans out to the
                        // dealer, district and tehsil requests.
                        AreaAsyncTask areaTask = new AreaAsyncTask(
                                m_asyncAreaCallBack, this,
                                "Please wait downloading respective data",
                                "normal", jsonObj);
                        areaTask.execute(new String[]{"http://campaign-service.example/ws/CampMang.svc/AllAreaofState"});

                    } else if (StatusID
                            .equalsIgnoreCase("0")) {
                        // Refused creation: the user sees only the toast, nothing is stored and no
                        // further request starts.
                        mDbHelper.getCodeFromName(
                                "Campaign_Type_Master", ddlCampiagnType
                                        .getSelectedItem().toString().trim());

                        String NameCode = m_edtState.getText().toString().trim();

                        String[] arNameCode = NameCode.split(delimiter);

                        String State2 = "";
                        String State1;
                        if (arNameCode.length == 1) {
                            State1 = arNameCode[0];

                        } else {
                            State1 = arNameCode[0];
                            State2 = arNameCode[1];
                        }

                        String StateCode1 = mDbHelper.getCodeFromName("State_Master", State1);
                        String StateCode2 = mDbHelper.getCodeFromName("State_Master", State2);

                        if (StateCode1 != null && StateCode2 != null) {
                            String stateCodes = StateCode1 + ";" + StateCode2;
                        }
                        mDbHelper.close();

                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("state1", StateCode1);
                        jsonObj.put("state2", StateCode2);

                        Toast.makeText(this,
                                "Unable to Create Campaign Contact Administrator",
                                Toast.LENGTH_SHORT).show();

                    }
                    mDbHelper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            // Only JSON errors from the outer parse reach this handler; database and request
            // errors are caught in the inner block.
            Log.e("Msg", "JSONException: " + e);
        }

    }

    // builds a Brand/Category/Model entry for each selected model
    private JSONArray setupCampaignCategoryAndModelData() {
        // Splits the model label on ';' and, for each model, reads column 0 as Brand and column 1
        // as Category from the first row of the series query, so "M1;M2" gives two objects. An
        // empty field yields one lookup for "". If reading a row throws, the catch ends the loop
        // and the entries built so far are returned.
        JSONArray mJSONArray = new JSONArray();
        String ModelNameCode;
        String delimiter;

        try {
            DBHelper mDbHelper = new DBHelper(this);

            delimiter = ";";
            ModelNameCode = m_edtModel.getText().toString();
            ModelNameCode.split(delimiter);
            String[] arModelNameCode = ModelNameCode.split(delimiter);

            for (int i = 0; i < arModelNameCode.length; i++) {
                JSONObject jsonObj = new JSONObject();
                String ModelName1 = arModelNameCode[i];

                mDbHelper.getCategoryCodeFromName("Category_Master", ModelName1);

                Cursor seriesName = mDbHelper.getSerieesNamebyCat("Category_Master", ModelName1);
                seriesName.moveToFirst();

                jsonObj.put("Brand", seriesName.getString(0));
                jsonObj.put("Category", seriesName.getString(1));
                jsonObj.put("Model", ModelName1);

                seriesName.moveToNext();
                mJSONArray.put(jsonObj);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return mJSONArray;
    }

    /**
     * Confirmation for a campaign that already exists, naming its creator from m_strUserName. Yes
     * sends the create request again with flag "D"; No maps the current user to the campaign in
     * m_strCampID. The dialog can't be dismissed without choosing.
     */
    private void showAlert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Campaign already exists");

        // Created here and captured by the Yes handler for its code lookups.
        final DBHelper mDbHelper = new DBHelper(this);
        mDbHelper.createDatabase();

        // set dialog message
        alertDialogBuilder
                .setMessage("Campaign is already created by " + m_strUserName + ".Click Yes to create new campaign or Click No to use existing campaign")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Rebuilds the same values as handleLoginResponse, but sends flag "D"
                            // and does not check connectivity first.
                            JSONArray mJSONArray = setupCampaignCategoryAndModelData();

                            String NameCode = m_edtState.getText().toString();

                            String StateName1;
                            String StateName2 = "";
                            String delimiter = ";";

                            String[] arNameCode = NameCode.split(delimiter);

                            if (arNameCode.length > 1) {
                                String StateCode1 = arNameCode[0];

                                StateName1 = mDbHelper.getCodeFromName("State_Master", StateCode1);

                                String StateCode2 = arNameCode[1];

                                StateName2 = mDbHelper.getCodeFromName("State_Master", StateCode2);

                            } else {
                                String StateCode1 = arNameCode[0];

                                StateName1 = mDbHelper.getCodeFromName("State_Master", StateCode1);
                            }

                            String Campiagn_Type_Code = mDbHelper.getCodeFromName(
                                    "Campaign_Type_Master", ddlCampiagnType
                                            .getSelectedItem().toString().trim());

                            String Source_Code = mDbHelper.getCodeFromName("Source_Master",
                                    ddlSource.getSelectedItem().toString().trim());

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                            Date m_Start = (simpleDateFormat.parse(m_edtStartDate.getText()
                                    .toString().trim()));

                            Date endDt = (simpleDateFormat.parse(m_edtEndDate.getText().toString().trim()));

                            SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy");

                            m_StarteDate = outputDateFormat.format(m_Start);
                            m_EndDate = outputDateFormat.format(endDt);

                            sendCreateCampiagnReq(edtCampaignName.getText().toString(), StateName1, StateName2, Source_Code, Campiagn_Type_Code, mJSONArray, m_StarteDate.trim(), m_EndDate.trim(), m_edtremarks.getText().toString().trim(),
                                    "D", struserId);

                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // close the dialog and map the user to the existing campaign
                        dialog.cancel();
                        try {
                            // The mapping reply continues in handleCampiagnMapingResponse.
                            sendCampiagnMappingReq(m_strCampID, struserId);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    private CrateCampiagnAsyncTask m_CrateCampiagnAsyncTask;

    /**
     * Field values captured by validate. They are trimmed and keep their last values between
     * clicks.
     */
    private String m_strState = "";
    private String m_strCategory = "";
    private String m_strSource = "";
    private String m_strCampType = "";
    private String m_strModel = "";
    private String m_strStartDate = "";
    private String m_strEndDate = "";
    private String m_strRemarks = "";
    /**
     * Campaign id from the latest create reply; the mapping request sends it.
     */
    private String m_strCampID = "";
    private EditText m_edtremarks;
    private Button m_btnSelectSeries = null;
    private TextView m_edtSeries = null;

    /**
     * Null or empty replies, which the task delivers after any network failure, show the
     * unable-to-connect message instead of being parsed.
     */
    CrateCampiagnAsyncTaskCallback m_asyncCrateCampiagnCallBack = new CrateCampiagnAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            BaseActivity.log("in CrateCampiagnAsyncTaskCallback");
            if (response != null && response.length() > 0) {
                CreateCampiagnActivity.this.handleCrateCampiagnResponse(response);

            } else {
                BaseActivity.showInfo(getString(R.string.unable_to_connect_to_server), null, m_context);

            }
        }
    };

    /**
     * Copies the widget values into the m_str fields, then checks them in a fixed order: state,
     * source, type, category, model, start date, end date. It shows the message for the first
     * missing value and returns false. "--SELECT--" counts as missing in any letter case; for
     * example, a chosen source with the type left at the placeholder gives the enter_type message.
     * Series, users and remarks are not checked.
     */
    private boolean validate() {

        if (m_edtCategory.getText() != null) {
            m_strCategory = m_edtCategory.getText().toString().trim();

        }
        if (ddlSource.getSelectedItem() != null) {
            m_strSource = ddlSource.getSelectedItem().toString().trim();

        }
        if (ddlCampiagnType.getSelectedItem() != null) {
            m_strCampType = ddlCampiagnType.getSelectedItem().toString().trim();

        }

        if (m_edtState.getText() != null) {
            m_strState = m_edtState.getText().toString().trim();

        }

        if (m_edtModel.getText() != null) {
            m_strModel = m_edtModel.getText().toString().trim();

        }

        if (m_edtEndDate != null) {
            m_strEndDate = m_edtEndDate.getText().toString().trim();

        }
        if (m_edtremarks != null) {
            m_strRemarks = m_edtremarks.getText().toString().trim();

        }

        if (m_edtStartDate != null) {
            m_strStartDate = m_edtStartDate.getText().toString().trim();

        }

        // The state message goes through BaseActivity.showInfo with no callback; the other
        // messages go through showAlertBoxCallBack.
        if (m_strState.length() > 0) {

            if (m_strSource.length() > 0 && !m_strSource.equalsIgnoreCase("--SELECT--")) {

                if (m_strCampType.length() > 0 && !m_strCampType.equalsIgnoreCase("--SELECT--")) {
                    if (m_strCategory.length() > 0 && !m_strCategory.equalsIgnoreCase("--SELECT--")) {
                        if (m_strModel.length() > 0 && !m_strModel.equalsIgnoreCase("--SELECT--")) {

                            if (m_strStartDate.length() > 0) {

                                if (m_strEndDate.length() > 0) {

                                    // Reaching this point means every required value is present;
                                    // the date rules are checked afterwards by the create click.
                                    return true;
                                } else {
                                    showAlertBoxCallBack(getString(R.string.enter_enddate));
                                }
                            } else {
                                showAlertBoxCallBack(getString(R.string.enter_startdate));
                            }

                        } else {
                            showAlertBoxCallBack(getString(R.string.enter_model));
                        }
                    } else {
                        showAlertBoxCallBack(getString(R.string.enter_Category));
                    }
                } else {
                    showAlertBoxCallBack(getString(R.string.enter_type));
                }

            } else {
                showAlertBoxCallBack(getString(R.string.enter_Source));
            }

        } else {
            BaseActivity.showInfo(getString(R.string.enter_State), null, m_context);

        }
        return false;

    }

    /**
     * Listeners for the text-tap pickers, assigned in initWidget. The calendars start at the
     * current time and keep the last day picked.
     */
    DatePickerDialog.OnDateSetListener Startdate;
    DatePickerDialog.OnDateSetListener Enddate;

    final Calendar mStartCalendar = Calendar.getInstance();
    final Calendar mEndCalendar = Calendar.getInstance();

    /**
     * Wires the calendar image buttons to two pickers that are created once, starting at today's
     * date. Their listeners write the formatted date straight into the text fields and leave
     * mStartCalendar and mEndCalendar unchanged, so the two ways of picking a date keep separate
     * state.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();

        m_btnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long date = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String dateString = sdf.format(date);
                // Each opening sets the picker's minimum to one second earlier than its current
                // minimum before showing it.
                long newDate2 = fromDatePickerDialog.getDatePicker().getMinDate() - 1000;
                fromDatePickerDialog.getDatePicker().setMinDate(newDate2);
                fromDatePickerDialog.show();
            }

        });

        m_btnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long date = System.currentTimeMillis();
                long newDate1 = toDatePickerDialog.getDatePicker().getDayOfMonth() - 1000;
                toDatePickerDialog.getDatePicker().setMinDate(newDate1);
                toDatePickerDialog.show();
            }

        });

        // For Start Date
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // set(year, month, day) keeps the current time of day, but only the date reaches
                // the field through dateFormatter. monthOfYear is zero-based, as Calendar expects.
                newDate.set(year, monthOfYear, dayOfMonth);
                m_edtStartDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // For End Date
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                m_edtEndDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Inverse of convertStringToDecodedForm: encodes the UTF-8 bytes as Base64 on a single line.
     */
    private String convertStringToEncodedForm(String text) {

        byte[] data = null;
        try {
            data = text.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Base64-encode without line wraps
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Set to this activity in initWidget and passed to the tasks as their dialog context.
     */
    private Context m_context;

    private LoginAsyncTask m_asyncTask;

    /**
     * A null or empty reply means the request failed or returned nothing, so an alert is shown
     * instead of handling the response.
     */
    LoginAsyncTaskCallback m_asyncCallBack = new LoginAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                CreateCampiagnActivity.this.handleLoginResponse(response);
            } else {
                CreateCampiagnActivity.this.showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
            }
        }
    };

    /**
     * Posts its JSON body on a background thread to the URL passed to execute and hands back the
     * first line of the reply. The progress dialog is shown only when reqType is "normal",
     * compared without regard to case.
     */
    public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog dialog;
        private String m_response;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        private LoginAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback,
                Context context, String message, String reqType,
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
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(m_dialogMessage);
                dialog.show();
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            // m_response is null when the request threw, and the callback treats null as a
            // connection failure.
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
                // The body is the JSON text encoded as UTF-8 and labelled application/json; the
                // Accept header asks for JSON back.
                StringEntity entity = new StringEntity(jsonobj.toString(),
                        "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");

                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                // Only the first line is read, so a reply spread over several lines reaches the
                // callback cut after that line.
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);

            } catch (UnsupportedEncodingException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            } catch (IOException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            }

            // The return value is ignored; success is signalled only through m_response.
            return true;
        }

    }

    /**
     * Receives the first reply line of the login request, or null when the request failed.
     */
    public interface LoginAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    /**
     * Shows the message with a callback whose handlers do nothing, so pressing OK only closes the
     * alert.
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
     * OK restarts at LoginActivity in a new, cleared task and finishes this screen. setFlags sets
     * CLEAR_TASK and addFlags then adds NEW_TASK, which CLEAR_TASK needs in order to take effect.
     */
    private void showLoginAlertBoxCallBack(String message) {

        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {

                Intent mainIntent = new Intent(
                        CreateCampiagnActivity.this,
                        LoginActivity.class);
                mainIntent
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                CreateCampiagnActivity.this.startActivity(mainIntent);
                CreateCampiagnActivity.this.finish();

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
     * OK returns to AgencyCampaignList, clearing the activities above it, and finishes this
     * screen.
     */
    private void showAlertSubMenuBoxCallBack(String message) {

        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(
                        CreateCampiagnActivity.this,
                        AgencyCampaignList.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CreateCampiagnActivity.this.startActivity(mainIntent);
                CreateCampiagnActivity.this.finish();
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
     * Same navigation as the success alert; onCreate uses it when the local state table is empty.
     */
    private void showSyncAlertBoxCallBack(String message) {

        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertOKClick() {
                Intent mainIntent = new Intent(
                        CreateCampiagnActivity.this,
                        AgencyCampaignList.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CreateCampiagnActivity.this.startActivity(mainIntent);
                CreateCampiagnActivity.this.finish();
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

    public interface CampiagnMappingAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    /**
     * Same handling as the create callback: an empty reply shows the connection message.
     */
    CampiagnMappingAsyncTaskCallback m_asyncCampiagnMapingCallBack = new CampiagnMappingAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            BaseActivity.log("in m_asyncCampiagnMapingCallBack");
            if (response != null && response.length() > 0) {
                CreateCampiagnActivity.this.handleCampiagnMapingResponse(response);

            } else {
                BaseActivity.showInfo(getString(R.string.unable_to_connect_to_server), null, m_context);

            }
        }
    };

    /**
     * Same request flow as LoginAsyncTask, but its progress dialog can't be cancelled.
     */
    public class CampiagnMapingAsyncTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog dialog;
        private String m_response;
        String m_reqType = "";
        private JSONObject jsonobj = null;
        private CampiagnMappingAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;

        public CampiagnMapingAsyncTask(CampiagnMappingAsyncTaskCallback asyncCallback,
                Context context, String message, String reqType,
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
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(m_dialogMessage);
                dialog.setCancelable(false);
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
                StringEntity entity = new StringEntity(jsonobj.toString(),
                        "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");

                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);

            } catch (UnsupportedEncodingException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            } catch (IOException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            }

            return true;
        }

    }

    /**
     * Returns true exactly when the connectivity service reports an active network; whether that
     * network is connected is not examined.
     */
    private boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false; // 'Not connected' Case
        } else {
            return true;
        }
    }

    /**
     * Same flow as CampiagnMapingAsyncTask; it also logs the request body under the URL as the
     * tag.
     */
    public class CrateCampiagnAsyncTask extends AsyncTask<String, Void, Boolean> {

        public ProgressDialog dialog;
        private String m_response;
        String m_reqType = "";
        private JSONObject jsonobj = null;

        private CrateCampiagnAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;

        public CrateCampiagnAsyncTask(CrateCampiagnAsyncTaskCallback asyncCallback,
                Context context, String message, String reqType,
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
            dialog = new ProgressDialog(m_context);
            dialog.setIcon(R.drawable.loading);
            if (m_reqType.equalsIgnoreCase("normal")) {
                dialog.setMessage(m_dialogMessage);
                dialog.setCancelable(false);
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
                Log.e(url, jsonobj.toString());
                StringEntity entity = new StringEntity(jsonobj.toString(),
                        "UTF-8");
                entity.setContentType("application/json");
                httpPost.setEntity(entity);
                httpPost.setHeader("Accept", "application/json");

                HttpResponse resp = client.execute(httpPost);
                HttpEntity entity1 = resp.getEntity();
                InputStream content = entity1.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(content));
                m_response = reader.readLine();
                Log.e("Response", "Value " + m_response);

            } catch (UnsupportedEncodingException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            } catch (IOException e1) {
                dialog.dismiss();
                e1.printStackTrace();
            }

            return true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes the screen at once, without the confirmation that the home button can show.
     */
    @Override
    public void onBackPressed() {

        Log.d("Campiagn Management", "onBackPressed Called");

        finish();

    }

    /**
     * Home goes straight to AgencyHomeActivity when Campiagn_Id is null or empty and asks for
     * confirmation otherwise. Campiagn_Id is static and the create click sets it, so once a
     * non-empty id is stored, later home presses prompt until the value changes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fmgr = this.getFragmentManager();
        switch (item.getItemId()) {
            case android.R.id.home:

                if (Campiagn_Id != null) {

                    if (Campiagn_Id.equalsIgnoreCase("")) {
                        Intent mainIntent = new Intent(
                                CreateCampiagnActivity.this,
                                AgencyHomeActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CreateCampiagnActivity.this.startActivity(mainIntent);
                        CreateCampiagnActivity.this.finish();
                    } else {
                        this.showAlertClose();
                    }

                } else {
                    Intent mainIntent = new Intent(
                            CreateCampiagnActivity.this,
                            AgencyHomeActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CreateCampiagnActivity.this.startActivity(mainIntent);
                    CreateCampiagnActivity.this.finish();

                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Yes only finishes this screen, leaving the activities beneath it in the back stack; No
     * closes the dialog.
     */
    private void showAlertClose() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Do you want Exit ?");

        // set dialog message
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // just close the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Receives the state selection. The label goes into m_edtState, where later steps split it on
     * ';', and the checked list is kept for the dialog's next opening.
     */
    public void onUserSelectValue(String StateName, List<StateNameList> prodList) {

        m_edtState.setText(StateName.toString().trim());
        pList = prodList;
    }

    /**
     * Besides updating the field and cList, it saves the checked list as JSON under CategoryList
     * in the shared preferences file; commit writes synchronously.
     */
    public void onUserCategorySelectValue(String StateName, List<CategoryNameList> prodList) {

        m_edtCategory.setText(StateName.toString().trim());
        cList = prodList;

        // save selected categories
        SharedPreferences sharedPreferences = this.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(cList);
        editor.putString("CategoryList", jsonFavorites);
        editor.commit();
    }

    /**
     * The model label is later split on ';' into the entries of the modelfocus array.
     */
    public void onUserModelSelectValue(String StateName, List<ModelNameList> prodList) {
        m_edtModel.setText(StateName.toString().trim());
        mList = prodList;
    }

    /**
     * The kept list becomes the AgencyUser array of the create request.
     */
    public void onUserSelectionValue(String StateName, List<Users> prodList) {
        tvUserSelect.setText(StateName.toString().trim());
        mUserList = prodList;
    }

    /**
     * The series label filters both the category dialog and the model dialog.
     */
    public void onUserSeriesSelectValue(String SeriesName, List<CategoryNameList> serList) {
        m_edtSeries.setText(SeriesName.toString().trim());
        sList = serList;
    }

    /**
     * Writes the start calendar's date to the field and to m_StarteDate, both as dd/MM/yyyy.
     * handleLoginResponse later overwrites m_StarteDate with MM/dd/yyyy before sending.
     */
    private void updateStartDateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        m_edtStartDate.setText(sdf.format(mStartCalendar.getTime()));
        m_StarteDate = sdf1.format(mStartCalendar.getTime());
    }

    /**
     * End-date counterpart of updateStartDateLabel, using mEndCalendar and m_EndDate.
     */
    private void updateEndDateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        m_edtEndDate.setText(sdf.format(mEndCalendar.getTime()));
        m_EndDate = sdf1.format(mEndCalendar.getTime());
    }

    public interface LocationAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

    /**
     * Receives the first reply line of the create request, or null after a failure.
     */
    public interface CrateCampiagnAsyncTaskCallback {
        void onAsyncTaskComplete(String response);
    }

}
