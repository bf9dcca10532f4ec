/*
 * Collects one campaign lead on a form, works out the customer type and enquiry category from the
 * answers, and either sends the lead to the server or, with no network, saves it in the local
 * database. onCreate loads master lists through DBHelper and sends the user to sync if the state
 * list or the implement list is empty; otherwise it reads the saved session values and calls
 * initWidget, which builds the spinners and wires their listeners. On submit, validate() checks
 * the form. When online, sendAuthenticationReq logs in with the stored credentials through
 * LoginAsyncTask; on success handleLoginResponse calls sendRecordLeadReq, which posts the lead
 * through RecordLeadAsyncTask, and handleRecordLeadResponse reads the reply. The static fields and
 * the m_str* fields carry values between these steps, so validate() must run before the login
 * reply is handled.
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

public class RecordLeadActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Static, so the value lasts as long as the process and is shared by every instance of this
	 * activity. It holds the password after Base64 decoding and is what sendAuthenticationReq
	 * sends.
	 */
	private static String strpassword;
	private static String userid;
	/**
	 * Filled in onCreate from the Create_Campiagn table. Both the online request and the offline
	 * insert use it as the lead's campaign id.
	 */
	private static String Campiagn_Id = "";
	private static String CampEndDate = "";
	private static String CampUpdatedDate = "";
	private static String villageName;
	private static String uniqueid;
	private static String current_date = "";
	/**
	 * Only assigned on the non-sync branch of onCreate. Every later reader ("add_day_id",
	 * "total_records") runs from widgets that initWidget creates on that same branch, so it is set
	 * whenever they run.
	 */
	SharedPreferences sp1;
	/**
	 * Whole-string match of 3 to 15 characters drawn from lowercase letters, digits, underscore
	 * and hyphen. For example "ab_1" matches, while "AB" fails on both case and length.
	 */
	private static final String USERNAME_PATTERN = "^[a-z0-9_-]{3,15}$";
	private Spinner m_edtCurrentTractor, m_edtExchangeTractor, m_edtExpectedTimePeriodOfPurchse, m_edtIntenttoPurchase,
			m_edtInterestedmnmModel, m_edtTestDriveinCampaign, m_OwnedTractorMake, m_OwnedTractorModel, edtIntrestedInImplement, m_edt_purchase_year;
	private Spinner spnInterestMahindra;
	private TextView m_edtCustomerType, m_edtEnquiryCategory, m_edtCurrentDate,tv_implement;
	/**
	 * These rows are shown only while the current-tractor answer is "Yes". The current-tractor
	 * listener hides them again for "No" or "--SELECT--".
	 */
	LinearLayout ll_purchase_year, layoutTestDrive, llMake, llModel;
	private LinearLayout ll_implement;
	LinearLayout llMahindra;
	private ArrayAdapter<String> intestedmodelAdapter, mobileTypeAdapter, testDriveAdapterwhatsapp,IntrestedInImplementAdapter,
			testDriveAdapterinternet, expectedtimePurchaseAdapter, makeadapter, modeladapter, testDriveAdapter,purchaseYearAdapter;
	LinearLayout llMnmModel;
	ArrayList modelCategory;
	private Matcher matcher;
	private Pattern pattern;
	private Context m_context;
	private EditText m_edtCustName, m_edtVillage, m_edtMobileNo1, m_edtMobileNo2;
	private ArrayList<String> model_array_list;

    /**
     * Models of the make currently chosen in the owned-make spinner. The make listener replaces or
     * clears it on every selection, and its names fill the owned-model spinner after a leading
     * "--SELECT--".
     */
    private ArrayList<Modellist> ModelTypelist = new ArrayList<>();
	private ArrayList<Makelist> makeList = new ArrayList<>();
    private ArrayList<Modellist> modellist = new ArrayList<>();

    private ArrayList<String> make_array_list;
	private ArrayList<String> interstedModel_array_list;
	private ArrayList<String> Category_array_list;
	private String m_strCustName = "", m_strTestDrive = "", m_strCurrentDate = "", m_strCurrentTime = "", m_strVillage = "", m_strMobileNo1 = "",
			m_strMobileNo2 = "", m_strIntenttoPurchase = "", m_strInterestedmnmModel = "", m_strInterestedCompitionModel = "",
			m_strExpectedTimePeriodOfPurchse = "", strEnquiryCat = "";
	private ActionBar actionBar = null;
	private LoginAsyncTask m_loginAsyncTask;
	private ArrayList<CategoryModellist> CategoryTypelist = new ArrayList<>();
	private RecordLeadAsyncTask m_recordLeadAsyncTask;
	ArrayList<String> arrStateName = new ArrayList<>();
	ArrayList<String> arrCategoryName = new ArrayList<>();
	private String m_strCurrentTractor = "", m_strYearofPurchase = "", m_strExchangeTractor = "", m_strCustomerType = "", m_strTestDriveinCampaign = "",m_strOwnedMake = "", m_strOwnedModule = "";
	/**
	 * Set only by onUserSelectValue. validate() requires it to be non-empty while isImplemented is
	 * true, and the list is handed back to the picker dialog as "chkSelected" so that earlier
	 * choices reach it.
	 */
	private List<StateNameList> selectedImplementList = new ArrayList<>();
	/**
	 * Implement names from the database. An empty list sends the user to sync in onCreate, and
	 * each entry becomes one unchecked row in the implement picker.
	 */
	private List<ImplementMaster> implementMasterList = new ArrayList<>();
	/**
	 * True only while the implement spinner is at position 1. It controls whether the implement
	 * row is visible, the implement check in validate(), and the ImplementsYes_No and
	 * ImplementsName values sent or saved.
	 */
	private boolean isImplemented;
	/**
	 * Read from the "tractor" extra of the launching intent. "Yes" lets the user answer the
	 * test-drive spinner. Any other value locks that spinner and records "No", and a null value
	 * also records "No".
	 */
	private String tractorAvailable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordlead);
        actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// This first helper only loads the lists that gate the screen. An exception is swallowed,
		// so any list not yet reassigned keeps its empty initial ArrayList and then triggers the
		// sync prompt below.
		DBHelper dbHelperSync = new DBHelper(this);
		m_context = this;
		try {
			dbHelperSync.createDatabase();
			arrStateName = dbHelperSync.getNamesFromDBNew("State_Master");
			arrCategoryName = dbHelperSync.getCategoryNamesFromDBNew("Category_Master");
			implementMasterList=dbHelperSync.getImplementMasterList();
		} catch (Exception ex) {
			ex.getMessage();
		}
		// Only an empty list triggers the prompt; a null list from DBHelper does not. When the
		// prompt is shown, none of the fields below are set and initWidget is never called.
		if ((arrStateName != null && arrStateName.size() == 0) || (implementMasterList != null && implementMasterList.size() == 0)) {
			showSyncAlertBoxCallBack("Please sync first");
		} else {
			sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
			CampUpdatedDate = sp1.getString("CampUpdatedDate", null);
			// getExtras() is used without a null check, so the launching intent must carry extras.
			tractorAvailable = getIntent().getExtras().getString("tractor");

			SharedPreferences sp2 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
			uniqueid = sp2.getString("Users", null);
			userid = sp2.getString("UserId", null);
			String strpass = sp2.getString("Password", null);
			// The password is kept Base64-encoded in preferences and decoded here. The decoded
			// text is what goes into the authentication request.
			strpassword = convertStringToDecodedForm(strpass);

			long date = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			current_date = sdf.format(date);

			model_array_list = new ArrayList<>();
			make_array_list = new ArrayList<>();
			interstedModel_array_list = new ArrayList<>();

			// Compiled once and reused by validate(String), which stores its matcher in the
			// matcher field.
			pattern = Pattern.compile(USERNAME_PATTERN);

			DBHelper dbHelper = new DBHelper(this);
			dbHelper.createDatabase();
			makeList = dbHelper.getMakeFromMasterDB("Make_Master");
			dbHelper.getCodeFromName("Make_Master", "MAHINDRA");
			// If the database returns no category models, a single "--SELECT--" entry is used
			// instead. The interested-model spinner then always has an item, because later code
			// calls getSelectedItem().toString() on it.
			interstedModel_array_list = dbHelper.getCategoryMasterModel();
			if (interstedModel_array_list!=null && interstedModel_array_list.size()>0){

			}else{
				interstedModel_array_list = new ArrayList<>();
				interstedModel_array_list.add(0, "--SELECT--");
			}

            // Placeholder first, then make names from index 1, so spinner position i+1 matches
            // makeList index i. For example, makes [A, B] give ["--SELECT--", "A", "B"]. An empty
            // or null result still leaves the placeholder as the only item.
            if (makeList != null && makeList.size() > 0) {
                make_array_list.add(0, "--SELECT--");
                for (int i = 0; i < makeList.size(); i++) {
                    String name = makeList.get(i).getMakeName();
                    make_array_list.add(i + 1, name);
                }
            } else {
                make_array_list = new ArrayList<>();
                make_array_list.add(0, "--SELECT--");
            }

            createCutomActionBarTitle("Record Lead");

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));

            Campiagn_Id = dbHelper.getIDFromTable("Create_Campiagn");

			Category_array_list = new ArrayList<>();

			// The loop has no null check, so getNamesFromCategorylistDB must return a list and not
			// null.
			CategoryTypelist = dbHelper.getNamesFromCategorylistDB("Category_Master");
			for (int i = 0; i < CategoryTypelist.size(); i++) {
				String name = CategoryTypelist.get(i).getCategoryName();
				Category_array_list.add(name);
			}
			// saveVillage writes this preference after each saved or submitted lead.
			villageName = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE).getString("VillageName", null);

			// Runs only after the master data checks pass, so every widget field and listener
			// exists only on this branch.
			initWidget();
		}

	}

	/**
	 * Swaps the plain action bar title for an inflated custom view whose text is pageTitle.
	 * Centring is applied only on API 17 and up, where setTextAlignment exists; older devices keep
	 * the layout's own alignment.
	 */
	public  void createCutomActionBarTitle(String pageTitle){

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.custom_action_bar, null);
		TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}

		actionBartitle.setText(pageTitle);
		actionBar.setCustomView(v);
	}

	/**
	 * Shows message through BaseActivity.showInfo. All three button callbacks do nothing, so the
	 * dialog only informs the user.
	 */
	private void showActivateAlertBoxCallBack(String message) {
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

		BaseActivity.showInfo(message, cb, this);
	}

	/**
	 * Returns true only when the whole of username matches USERNAME_PATTERN. It uses the pattern
	 * compiled in onCreate and leaves the matcher in a field, so it must not be called before
	 * onCreate's else branch has run.
	 */
	public boolean validate(final String username) {
		matcher = pattern.matcher(username);
		return matcher.matches();

	}

	/**
	 * Same test as validate(String), but with a locally compiled pattern and no fields touched, so
	 * it works at any time.
	 */
	private boolean isValidUsername(String username) {
		Pattern pattern = Pattern.compile(USERNAME_PATTERN);
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();
	}

	/**
	 * OK returns to UserDaysListActivity with CLEAR_TOP and finishes this screen, so the form
	 * cannot be used without master data. m_context is assigned in onCreate before this method can
	 * be called from there.
	 */
	private void showSyncAlertBoxCallBack(String message) {
		AlertCallBack cb = new AlertCallBack() {

			@Override
			public void onAlertYESClick() {

			}

			@Override
			public void onAlertOKClick() {
				Intent mainIntent = new Intent(RecordLeadActivity.this, UserDaysListActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertNOClick() {

			}
		};
		BaseActivity.showInfo(message, cb, m_context);
	}

	/**
	 * Binds the views, builds the adapters and registers the listeners. Spinner listeners also
	 * fire for the initial selection after layout, so every listener must cope with "--SELECT--".
	 * The intent-to-purchase adapter is attached at the end of this method, before any
	 * layout-driven callback can read that spinner.
	 */
	private void initWidget() {
		m_context = this;
		m_edtCustName = (EditText) findViewById(R.id.edtcustname);
		m_edtCurrentDate = (TextView) findViewById(R.id.edtCurrentDate);
		m_edtVillage = (EditText) findViewById(R.id.edtVillage);
		m_edtMobileNo1 = (EditText) findViewById(R.id.edtMobile1);
		// DigitsKeyListener limits the first mobile number to digit input. The exact-length rule
		// is enforced later in validate().
		m_edtMobileNo1.setKeyListener(DigitsKeyListener.getInstance());
		m_edtMobileNo2 = (EditText) findViewById(R.id.edtMobileNo2);
		m_edtCurrentTractor = (Spinner) findViewById(R.id.edtCurrentTractorOwnership);
		m_OwnedTractorMake = (Spinner) findViewById(R.id.edtOwnedTractorMake);
		m_OwnedTractorModel = (Spinner) findViewById(R.id.edtOwnedTractorModel);
		m_edt_purchase_year=(Spinner)findViewById(R.id.m_edt_purchase_year);
		llMake = (LinearLayout) findViewById(R.id.ll_make);
		llModel = (LinearLayout) findViewById(R.id.ll_model);
		ll_purchase_year=(LinearLayout)findViewById(R.id.ll_purchase_year);

		m_edtExchangeTractor = (Spinner) findViewById(R.id.edtExchangeTractor);
		m_edtExpectedTimePeriodOfPurchse = (Spinner) findViewById(R.id.edtExpectedTimePeriodOfPurchse);
		m_edtIntenttoPurchase = (Spinner) findViewById(R.id.edtIntenttoPurchase);
		edtIntrestedInImplement=(Spinner)findViewById(R.id.edtIntrestedInImplement);
		m_edtInterestedmnmModel = (Spinner) findViewById(R.id.edtInterestedmnmModel);
		m_edtCustomerType = (TextView) findViewById(R.id.edtCustomerType);
		m_edtEnquiryCategory = (TextView) findViewById(R.id.edtEnquiryCategory);
		m_edtTestDriveinCampaign = (Spinner) findViewById(R.id.edtTestDriveinCampaign);
		spnInterestMahindra = (Spinner) findViewById(R.id.edt_mahindra);
		llMahindra = (LinearLayout) findViewById(R.id.ll_mahindra);
		modelCategory = new ArrayList();
		layoutTestDrive = (LinearLayout) findViewById(R.id.layout_testdrive);

		tv_implement=(TextView) findViewById(R.id.tv_implement);
		ll_implement=(LinearLayout)findViewById(R.id.ll_implement);

		findViewById(R.id.btn_select_implement).setOnClickListener(this);

		Resources res = getResources();
		m_OwnedTractorModel.setPrompt("--SELECT--");
		// This yes/no array backs several spinners. Listeners select fixed indexes 1 and 2 on them
		// and treat index 0 as "--SELECT--", so changing the order of this array changes which
		// answer they pick.
		String[] TestDriveAvailable = res.getStringArray(R.array.yes_no_array_name);
		String[] mobileTypeArray = res.getStringArray(R.array.mobile_Type_array);
		ArrayList<String> years = new ArrayList<String>();
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		years.add(0, "--SELECT--");
		for (int i = currentYear; i >= 1980; i--) {
			years.add(Integer.toString(i));
		}

		String[] expected_time_period_of_purchase = res.getStringArray(R.array.expected_time_purchase_array_name);

		intestedmodelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, interstedModel_array_list);
		intestedmodelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_edtInterestedmnmModel.setAdapter(intestedmodelAdapter);
		m_edtInterestedmnmModel.setPrompt("Select Model Details");

		// The purchase-year choices come from Utils.getPurchaseOfYearList. validate() reads the
		// selected text into m_strYearofPurchase and rejects "--SELECT--" when a tractor is owned.
		purchaseYearAdapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, Utils.getPurchaseOfYearList());
		purchaseYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_edt_purchase_year.setAdapter(purchaseYearAdapter);
		m_edt_purchase_year.setPrompt("--SELECT--");

		makeadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, make_array_list);
		makeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_OwnedTractorMake.setAdapter(makeadapter);
		m_OwnedTractorMake.setPrompt("Select Make Details");

		llMnmModel = (LinearLayout) findViewById(R.id.ll_mnm_model);

		// On each make selection, looks up the make code by its displayed name, loads that make's
		// models and rebuilds the owned-model spinner with "--SELECT--" first. A null code clears
		// ModelTypelist, so the model spinner is left with only the placeholder.
		m_OwnedTractorMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				DBHelper dbHelper = new DBHelper(RecordLeadActivity.this);
				dbHelper.createDatabase();
				String mcode = "";

				if (m_OwnedTractorMake.getSelectedItem().toString().trim() != null) {

					mcode = dbHelper.getMakeCodeFromName("Make_Master", m_OwnedTractorMake.getSelectedItem().toString().trim());
				}
                if (mcode != null) {

                    ModelTypelist = dbHelper.getAllModelDetailsModelTable("Model_Master", mcode);
                } else {
                    ModelTypelist.clear();
                }

				model_array_list = new ArrayList<>();
				model_array_list.add(0, "--SELECT--");
				if (ModelTypelist != null && ModelTypelist.size() > 0) {
					// The adapter is rebuilt on each pass of the loop. The last pass leaves the
					// spinner holding the placeholder followed by every model name, such as
					// ["--SELECT--", "M1", "M2"] for two models.
					for (int i = 0; i < ModelTypelist.size(); i++) {
						ModelTypelist.get(i).getModelCode();
						String ModelName = ModelTypelist.get(i).getModelName();
                        model_array_list.add(i + 1, ModelName);
                        modeladapter = new ArrayAdapter<>(RecordLeadActivity.this, android.R.layout.simple_spinner_item, model_array_list);
                        modeladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        m_OwnedTractorModel.setAdapter(modeladapter);
                    }
                } else {
                    model_array_list = new ArrayList<>();
                    model_array_list.add(0, "--SELECT--");
                    modeladapter = new ArrayAdapter<>(RecordLeadActivity.this, android.R.layout.simple_spinner_item, model_array_list);
                    modeladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    m_OwnedTractorModel.setAdapter(modeladapter);
                }
				// A new helper is opened on every selection and closed here once the model list is
				// built.
				dbHelper.close();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mobileTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mobileTypeArray);
		mobileTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The implement spinner reuses the yes/no array. Position 1 turns isImplemented on and
		// shows the implement row; positions 0 and 2 turn it off and hide the row. The row's label
		// text is kept either way.
		IntrestedInImplementAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
		IntrestedInImplementAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		edtIntrestedInImplement.setAdapter(IntrestedInImplementAdapter);

		edtIntrestedInImplement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					isImplemented=false;
					ll_implement.setVisibility(View.GONE);

				}
				else if(position==1){
					isImplemented=true;
					ll_implement.setVisibility(View.VISIBLE);

				}
				else if(position==2){
					isImplemented=false;
					ll_implement.setVisibility(View.GONE);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// One adapter instance backs the exchange, test-drive, interest, current-tractor and
		// intent spinners. Each spinner still keeps its own selection.
		testDriveAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
		testDriveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_edtExchangeTractor.setAdapter(testDriveAdapter);

		testDriveAdapterinternet = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
		testDriveAdapterinternet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		testDriveAdapterwhatsapp = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
		testDriveAdapterwhatsapp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		expectedtimePurchaseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, expected_time_period_of_purchase);
		expectedtimePurchaseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
		m_edtExpectedTimePeriodOfPurchse.setPrompt("Select Test Drive");

		m_edtTestDriveinCampaign.setAdapter(testDriveAdapter);
		spnInterestMahindra.setAdapter(testDriveAdapter);
		// Shows the interested-model row only when the interest spinner reads "YES", compared
		// without case; any other answer hides it.
		spnInterestMahindra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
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

		// Resets the dependent fields according to the current-tractor answer, then recomputes the
		// customer-type and enquiry-category labels. "--SELECT--" and "No" reset and disable make,
		// model and year and hide their rows. "Yes" reattaches and enables the make and model
		// spinners.
		m_edtCurrentTractor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {

					m_OwnedTractorMake.setEnabled(false);
					m_OwnedTractorMake.setSelection(0);

					m_OwnedTractorModel.setEnabled(false);
					m_OwnedTractorModel.setSelection(0);
					m_edt_purchase_year.setSelection(0);

					m_edtExchangeTractor.setEnabled(false);
					m_edtExchangeTractor.setSelection(0);

					m_edtEnquiryCategory.setText("");

					llMake.setVisibility(View.GONE);
					llModel.setVisibility(View.GONE);
					ll_purchase_year.setVisibility(View.GONE);

				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_OwnedTractorMake.setEnabled(false);
					m_OwnedTractorMake.setSelection(0);

					m_OwnedTractorModel.setEnabled(false);
					m_OwnedTractorModel.setSelection(0);
					m_edt_purchase_year.setSelection(0);

					// Enable, select index 2, then disable: the exchange spinner is moved to index
					// 2 and locked there, so the user cannot change the exchange answer while no
					// tractor is owned.
					m_edtExchangeTractor.setEnabled(true);
					m_edtExchangeTractor.setSelection(2);
					m_edtExchangeTractor.setEnabled(false);

					m_edtEnquiryCategory.setText("");

					llMake.setVisibility(View.GONE);
					llModel.setVisibility(View.GONE);
					ll_purchase_year.setVisibility(View.GONE);

				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {

					m_OwnedTractorMake.setAdapter(makeadapter);
					m_OwnedTractorModel.setAdapter(modeladapter);

					m_OwnedTractorMake.setEnabled(true);

					m_OwnedTractorModel.setEnabled(true);

					// With a tractor owned, the exchange answer is locked at index 2 only when the
					// intent is "No"; for any other intent the user may choose it.
					if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {

						m_edtExchangeTractor.setEnabled(true);
						m_edtExchangeTractor.setSelection(2);
						m_edtExchangeTractor.setEnabled(false);

					} else {
						m_edtExchangeTractor.setEnabled(true);
					}
					llMake.setVisibility(View.VISIBLE);
					llModel.setVisibility(View.VISIBLE);
					ll_purchase_year.setVisibility(View.VISIBLE);

				}
				// Customer-type table. Owner No with intent No gives DATABASE/DATABASE, and owner
				// No with intent Yes gives FTB with a blank category. Owner Yes with intent Yes
				// gives RTB with a blank category whatever the exchange answer, and owner Yes with
				// intent No gives DATABASE/DATABASE. Any "--SELECT--" in a test leaves both labels
				// as they were. Example: owner Yes, exchange No, intent Yes gives RTB, and the
				// expected-time listener later fills in the category.
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// The same table again, so the labels still follow the current spinner values when
				// the selection disappears.
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}
			}
		});
		// Applies the intent answer, then recomputes the labels. An unset or "No" ownership
		// disables the model and time spinners and hides the interest row, and "Yes" re-enables
		// them. The steps run in order, so the labels cleared at the "No" step are overwritten by
		// the table at the end; for example, owner No with intent No ends as DATABASE/DATABASE.
		m_edtIntenttoPurchase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						|| m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
					m_edtInterestedmnmModel.setEnabled(false);
					m_edtExpectedTimePeriodOfPurchse.setEnabled(false);
					m_edtEnquiryCategory.setEnabled(false);
					m_edtEnquiryCategory.setText("");
					llMahindra.setVisibility(View.GONE);

				}
				// Intent No with a tractor owned locks the exchange spinner at index 2. Intent Yes
				// with a tractor owned resets it to index 0 and leaves it editable, so the
				// exchange question must be answered again.
				if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {

					m_edtExchangeTractor.setEnabled(true);
					m_edtExchangeTractor.setSelection(2);
					m_edtExchangeTractor.setEnabled(false);

				} else if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtExchangeTractor.setEnabled(true);
					m_edtExchangeTractor.setSelection(0);

				} else if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtExchangeTractor.setEnabled(true);
					m_edtExchangeTractor.setSelection(2);
					m_edtExchangeTractor.setEnabled(false);
					m_edtExpectedTimePeriodOfPurchse.setEnabled(false);
				}
				// Unset or "No" intent clears the model and time choices and the labels, and hides
				// the interest row. The table below then fills the labels back in where a case
				// matches.
				if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")
						|| m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
					m_edtInterestedmnmModel.setEnabled(false);
					m_edtInterestedmnmModel.setSelection(0);
					m_edtExpectedTimePeriodOfPurchse.setEnabled(false);
					m_edtExpectedTimePeriodOfPurchse.setSelection(0);
					m_edtCustomerType.setText("");
					m_edtEnquiryCategory.setText("");
					llMahindra.setVisibility(View.GONE);
				}
				if (m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("yes")) {
					m_edtInterestedmnmModel.setEnabled(true);
					llMahindra.setVisibility(View.VISIBLE);
					m_edtExpectedTimePeriodOfPurchse.setEnabled(true);
				}
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtIntenttoPurchase.setEnabled(true);
					m_OwnedTractorModel.setEnabled(true);
				}

				// Same customer-type table as the current-tractor listener. Running it here means
				// the labels always reflect whichever spinner changed last.
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setEnabled(true);
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setEnabled(true);
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setEnabled(true);
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}
			}
		});

		// Recomputes the customer-type table, then lets the time choice decide the category. After
		// trim, and without regard to case, "0 - 30 Days" gives HOT, "31 - 60 Days" gives WARM and
		// "> 61 Days" gives COLD. Example: owner No, intent Yes, "31 - 60 Days" gives FTB and
		// WARM. Any other label keeps the category the table set.
		m_edtExpectedTimePeriodOfPurchse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// This check uses equals, which is case-sensitive, unlike the equalsIgnoreCase
				// tests elsewhere. Only an exact "Yes" re-enables the intent, owned-model and time
				// spinners.
				if (m_edtCurrentTractor.getSelectedItem().equals("No")) {
				} else if (m_edtCurrentTractor.getSelectedItem().equals("Yes")) {
					m_edtIntenttoPurchase.setEnabled(true);
					m_OwnedTractorModel.setEnabled(true);
					m_edtExpectedTimePeriodOfPurchse.setEnabled(true);
				}

				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {

					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}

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

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
					// Setting the adapter again resets the time spinner to its first item, so any
					// earlier time choice has to be picked again.
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}
			}
		});

		// An exchange answer of "Yes" moves the intent to index 1, which triggers the intent
		// listener if the intent was different. "No" or "--SELECT--" clears the customer type
		// before the table runs. An extra case clears the type when a tractor is owned, the
		// exchange is "No" and the intent is still unset.
		m_edtExchangeTractor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {

					m_edtIntenttoPurchase.setSelection(1);
				}

				else if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						|| m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {

					m_edtCustomerType.setText("");
				}
				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {

					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
					// Wherever the intent is Yes, the time spinner's adapter is reattached, which
					// puts its selection back on the first item. The user must then choose the
					// purchase period again.
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {

					m_edtCustomerType.setText("");

				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")) {

					m_edtIntenttoPurchase.setSelection(1);
				}

				else if (m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						|| m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
					// Unlike the selection callback, this callback also moves the intent back to
					// index 0 when the exchange answer is "No" or unset.
					m_edtIntenttoPurchase.setSelection(0);

					m_edtCustomerType.setText("");
				}

				if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No") && m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("FTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
					m_edtCustomerType.setText("RTB");
					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {

					m_edtCustomerType.setText("");

					m_edtEnquiryCategory.setText("");
					m_edtExpectedTimePeriodOfPurchse.setAdapter(expectedtimePurchaseAdapter);

				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				} else if (m_edtCurrentTractor.getSelectedItem().toString().equalsIgnoreCase("Yes")
						&& m_edtExchangeTractor.getSelectedItem().toString().equalsIgnoreCase("No")
						&& m_edtIntenttoPurchase.getSelectedItem().toString().equalsIgnoreCase("No")) {
					m_edtCustomerType.setText("DATABASE");
					m_edtEnquiryCategory.setText("DATABASE");
				}
			}
		});

		// Attached last, after the listeners that read this spinner are registered. This happens
		// before layout, so its getSelectedItem() is not null when those callbacks run.
		m_edtIntenttoPurchase.setAdapter(testDriveAdapter);
		m_edtIntenttoPurchase.setPrompt("Select Current Tractor");

		// Shows the capture time as a 12-hour clock with an AM/PM marker in the US locale.
		// handleLoginResponse parses this text back with the same pattern, so the two formats must
		// stay identical or the online submit fails during parsing.
		long date = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);
		String dateString = sdf.format(date);
		m_edtCurrentDate.setText(dateString);
		m_edtCurrentDate.setEnabled(false);

		m_edtVillage.requestFocus();

		// Reads the spinner right after its adapter is set, so it sees the first item of the
		// yes/no array. The make spinner is disabled here only if that first item is "No".
		String CurrentTractor = m_edtCurrentTractor.getSelectedItem().toString().trim();
		if (CurrentTractor.equalsIgnoreCase("No")) {
			m_OwnedTractorMake.setEnabled(false);
		}

		Button btnRecordLead = (Button) findViewById(R.id.btnRecordLeadCampaign);
		// Submit handler. validate() shows its own alert on failure and returns false, so nothing
		// more happens then. Online, the lead is sent only after a fresh login; offline, it is
		// written straight to the local database.
		btnRecordLead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DBHelper mDbHelper = new DBHelper(RecordLeadActivity.this);
				mDbHelper.createDatabase();

				// Reads the campaign end date from Create_Campiagn into the static field on every
				// submit.
				CampEndDate = mDbHelper.getCampiagnEndDateFromTable("Create_Campiagn");

				try {
					long date = System.currentTimeMillis();
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					sdf.format(date);
				} catch (Exception e) {
					Log.e("Date", e.getMessage());
				}

				if (validate()) {

					// Takes the interested-model text here because the offline insert and the
					// online path both need it after validation.
					if (m_edtInterestedmnmModel.getSelectedItem() != null) {
						m_strInterestedmnmModel = m_edtInterestedmnmModel.getSelectedItem().toString().trim();

					}
					if (isNetConnected()) {

						// The credentials come from the static fields set in onCreate. The lead
						// itself is sent later, from handleLoginResponse, once the server confirms
						// the login.
						sendAuthenticationReq(uniqueid, strpassword);
					} else {
						// No network: store the lead locally for a later sync
						saveVillage();
						// The campaign day id saved in preferences, or "" if none is stored. The
						// online request reads the same key.
						String campaignDayId = sp1.getString("add_day_id", "");
						mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorMake.getSelectedItem().toString());
						mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorModel.getSelectedItem().toString().trim());
						String interestedModel = m_edtInterestedmnmModel.getSelectedItem().toString();
						// The arguments are positional, so their order must match
						// DBHelper.insertRecordLead. Spinner texts are stored as shown,
						// "--SELECT--" included, unlike the online path, which blanks them.
						// "offline" marks the row, the year comes from validate(), and the
						// implement text is kept only while isImplemented is true.
						boolean inserted = mDbHelper.insertRecordLead(
								"",
								m_edtCustName.getText().toString().trim(),
								"",
								m_edtCurrentDate.getText().toString().trim(),
								m_edtVillage.getText().toString().trim(),
								m_edtMobileNo1.getText().toString().trim(),
								m_edtMobileNo2.getText().toString().trim(),
								m_edtCurrentTractor.getSelectedItem().toString().trim(),
								m_OwnedTractorMake.getSelectedItem().toString(),
								m_OwnedTractorModel.getSelectedItem().toString().trim(),
								m_strYearofPurchase,
								m_edtExchangeTractor.getSelectedItem().toString().trim(),
								m_edtCustomerType.getText().toString().trim(),
								"",
								m_edtIntenttoPurchase.getSelectedItem().toString().trim(),
								interestedModel,
								m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim(),
								m_edtEnquiryCategory.getText().toString().trim(),
								"offline",
								Campiagn_Id,
								"",
								"",
								campaignDayId,
								isImplemented?tv_implement.getText().toString():"");

						// Only a successful insert shows the alert whose OK returns to the day
						// list. A failed insert shows nothing and the form stays open.
						if (inserted){
							showRecordAlertBoxCallBack("Record Lead saved in local database, please sync");
						}

						mDbHelper.close();
					}
				}
			}
		});
		// Sets the initial test-drive answer. "Yes" takes the spinner's current value; any other
		// value selects index 2, locks the spinner and records "No". validate() and
		// handleLoginResponse apply the same rule again at submit time.
		if(tractorAvailable!=null){
			if(tractorAvailable.equalsIgnoreCase("Yes")){
				m_strTestDriveinCampaign = m_edtTestDriveinCampaign.getSelectedItem().toString();
			}else{
				m_edtTestDriveinCampaign.setSelection(2);
				m_edtTestDriveinCampaign.setEnabled(false);
				m_strTestDriveinCampaign = "No";
			}
		}else{
			m_strTestDriveinCampaign = "No";
		}
	}

	/**
	 * Replaces "--SELECT--" with "" in the spinner-backed arguments, builds the JSON body under
	 * the server's key names, and posts it through RecordLeadAsyncTask. The reply comes back to
	 * m_asyncRecordLeadCallBack. Text fields such as CustomerName, CustomerType and
	 * EnquiryCategory are sent unchanged.
	 */
	private void sendRecordLeadReq(String MobileType, String TestDriveTractorAvailable, String CurrentDateTime, String CustomerName, String Village, String Mobile1,
								   String Mobile2, String CurrentTractorOwneship, String OwnedTractorMake, String OwnedTractorModel, String YearofPurchase,
								   String ExchangeCurrentTractor, String CustomerType, String TestDriveinCampaign, String IntenttoPurchase, String InterestedMMModel,
								   String ExpectedTimePeriodofPurchase, String EnquiryCategory, String CampaignId, String userid, String DealerCode,
								   String Tehsilcode, String internetAvailability, String whatsAppAvailability) {

		if (MobileType.equalsIgnoreCase("--SELECT--")){
			MobileType = "";
		}
		if (TestDriveTractorAvailable.equalsIgnoreCase("--SELECT--")){
			TestDriveTractorAvailable = "";
		}
		if (CurrentTractorOwneship.equalsIgnoreCase("--SELECT--")){
			CurrentTractorOwneship = "";
		}
		if (OwnedTractorMake.equalsIgnoreCase("--SELECT--")){
			OwnedTractorMake = "";
		}
		if (OwnedTractorModel.equalsIgnoreCase("--SELECT--")){
			OwnedTractorModel = "";
		}
		if (YearofPurchase.equalsIgnoreCase("--SELECT--")){
			YearofPurchase = "";
		}
		if (ExchangeCurrentTractor.equalsIgnoreCase("--SELECT--")){
			ExchangeCurrentTractor = "";
		}
		if (internetAvailability.equalsIgnoreCase("--SELECT--")){
			internetAvailability = "";
		}
		if (whatsAppAvailability.equalsIgnoreCase("--SELECT--")){
			whatsAppAvailability = "";
		}
		if (TestDriveinCampaign.equalsIgnoreCase("--SELECT--")){
			TestDriveinCampaign = "";
		}
		if (IntenttoPurchase.equalsIgnoreCase("--SELECT--")){
			IntenttoPurchase = "";
		}
		if (InterestedMMModel.equalsIgnoreCase("--SELECT--")){
			InterestedMMModel = "";
		}
		if (ExpectedTimePeriodofPurchase.equalsIgnoreCase("--SELECT--")){
			ExpectedTimePeriodofPurchase = "";
		}
		// The same day id that the offline insert stores, read from sp1. It is sent as
		// CampaignAddDaysID.
		String campaignDayId = sp1.getString("add_day_id", "");
		BaseActivity.log("sendCreateCampiagnReq");
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("mobiletype", MobileType);
			jsonObj.put("CurrentDateTime", CurrentDateTime);
			jsonObj.put("TestDriveTractorAvailable", TestDriveTractorAvailable);
			jsonObj.put("CustomerName", CustomerName);
			jsonObj.put("Village", Village);
			jsonObj.put("Mobile1", Mobile1);
			// A second number made of ten zeros is sent as an empty string. Any other value is
			// sent as typed.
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
			jsonObj.put("CampaignAddDaysID",campaignDayId);
			// Both implement keys depend on isImplemented at the moment of sending. When it is
			// false, "No" and an empty name are sent even if the label still shows an earlier
			// choice.
			jsonObj.put("ImplementsYes_No",isImplemented?"Yes":"No");
			jsonObj.put("ImplementsName",isImplemented?tv_implement.getText().toString():"");
		} catch (JSONException e) {
			Log.e("Msg", "JSONException: " + e);
		}
		// The "normal" request type makes the task show its progress dialog with the given
		// message.
		m_recordLeadAsyncTask = new RecordLeadAsyncTask(m_asyncRecordLeadCallBack, this, "Recording Lead", "normal", jsonObj);
		m_recordLeadAsyncTask.execute("http://campaign-server.example/ws/CampMang.svc/RecordLeadsforCampaign");
	}

	/**
	 * Decodes Pass from Base64 and reads the bytes as UTF-8. The result is written to the static
	 * strpassword and returned. If decoding fails, the exception is swallowed and the previous
	 * value of strpassword is returned unchanged.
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
	 * Sends {"UserID": name, "Password": pass} through LoginAsyncTask, which shows an
	 * "Authenticating" dialog. The reply is handed to m_asyncLoginCallBack on the main thread.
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
		m_loginAsyncTask.execute("https://campaign-server.example/ws/CampMang.svc/Authentication");
	}

	LoginAsyncTaskCallback m_asyncLoginCallBack = new LoginAsyncTaskCallback() {

		@Override
		public void onAsyncTaskComplete(String response) {
			// LoginAsyncTask passes null when the request failed, so both null and empty replies
			// show the unable-to-connect alert and stop the submit.
			if (response != null && response.length() > 0) {
				handleLoginResponse(response);
			} else {
				showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
			}

		}
	};

	/**
	 * Expects {"AuthenticationResult": {"StatusMessage": ...}}. "Success", compared without case,
	 * continues to sending the lead; any other status shows an alert whose OK opens LoginActivity.
	 * A missing key or any later exception is only printed, so the user sees no message.
	 */
	private void handleLoginResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
			String message = objAuthenticationResult.getString("StatusMessage");
			DBHelper dbHelper = new DBHelper(this);
			dbHelper.createDatabase();

			if (message.equalsIgnoreCase("Success")) {
				// Reads the widgets again at reply time. m_strIntenttoPurchase and
				// m_strYearofPurchase are not re-read here; they still hold what validate() stored
				// on the click that started this login.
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

				// Same test-drive rule as in initWidget and validate(). A "Yes" extra takes the
				// spinner's current answer; anything else, or a null extra, sends "No".
				if(tractorAvailable!=null){
					if(tractorAvailable.equalsIgnoreCase("Yes")){
						m_strTestDriveinCampaign = m_edtTestDriveinCampaign.getSelectedItem().toString();
					}else{
						m_edtTestDriveinCampaign.setEnabled(false);
						m_strTestDriveinCampaign = "No";
					}
				}else{
					m_strTestDriveinCampaign = "No";
				}
				m_strInterestedmnmModel = m_edtInterestedmnmModel.getSelectedItem().toString();
				m_strExpectedTimePeriodOfPurchse = m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().trim();

				if (m_edtEnquiryCategory.getText().toString().trim() == null) {
					strEnquiryCat = "";
				} else {
					strEnquiryCat = m_edtEnquiryCategory.getText().toString().trim();
				}

				DBHelper mDbHelper = new DBHelper(this);

				SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);

				// Element 0 is passed as the dealer code and element 1 as the tehsil code. An
				// array with fewer than two elements throws, the outer catch swallows it, and no
				// lead is sent.
				String[] UpdateCampiagnInfo = mDbHelper.getUpdateCampaignDealerAndTehsilByCampID(Campiagn_Id);

				// A parse and format round trip with the pattern used to display the date. Text
				// that does not match throws ParseException into the outer catch, and no lead is
				// sent.
				Date currDt = outputDateFormat.parse(m_edtCurrentDate.getText().toString().trim());
				m_strCurrentDate = outputDateFormat.format(currDt);

				// MobileType and the last two availability arguments are passed as "", and
				// m_strTestDrive still holds its initial "" unless something assigns it.
				sendRecordLeadReq(
						"",
						m_strTestDrive,
						m_strCurrentDate,
						m_strCustName,
						m_strVillage,
						m_strMobileNo1,
						m_strMobileNo2,
						m_strCurrentTractor,
						m_strOwnedMake,
						m_strOwnedModule,
						m_strYearofPurchase,
						m_strExchangeTractor,
						m_strCustomerType,
						m_strTestDriveinCampaign,
						m_strIntenttoPurchase,
						m_strInterestedmnmModel,
						m_strExpectedTimePeriodOfPurchse,
						strEnquiryCat,
						Campiagn_Id,
						userid,
						UpdateCampiagnInfo[0].toString(),
						UpdateCampiagnInfo[1].toString().trim(),
						"",
						"");
			} else {
				showLoginAlertBoxCallBack("Unable to Login check with administrator");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * OK opens LoginActivity and finishes this screen. YES and NO do nothing.
	 */
	private void showLoginAlertBoxCallBack(String message) {
		AlertCallBack cb = new AlertCallBack() {

			@Override
			public void onAlertYESClick() {

			}

			@Override
			public void onAlertOKClick() {
				Intent mainIntent = new Intent(RecordLeadActivity.this, LoginActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertNOClick() {

			}
		};

		BaseActivity.showInfo(message, cb, this);
	}

	// create record lead
	RecordLeadAsyncTaskCallback m_asyncRecordLeadCallBack = new RecordLeadAsyncTaskCallback() {

		// A null reply means the request failed inside the task. The message is then shown with no
		// callback, so the form stays open.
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

	/**
	 * Expects RecordLeadsforCampaignResult with StatusMessage, LeadId, LeadHote, LeadCold and
	 * LeadWARM. A missing key throws JSONException, which is only logged. On "Success" it shows a
	 * toast, saves the village and opens the day list with CLEAR_TOP; any other status shows
	 * nothing.
	 */
	private void handleRecordLeadResponse(String Res) {

		if (Res != null) {
			try {

				JSONObject obj = new JSONObject(Res);
				JSONObject objAuthenticationResult = obj.getJSONObject("RecordLeadsforCampaignResult");
				String StatusMessage = objAuthenticationResult.getString("StatusMessage");
				objAuthenticationResult.getString("LeadId");

				int totalHotLeads = objAuthenticationResult.getInt("LeadHote");
				int totalColdLeads = objAuthenticationResult.getInt("LeadCold");
				int totalWarmLeads = objAuthenticationResult.getInt("LeadWARM");

				// The three counts are summed and stored before the status is checked, so any
				// reply that parses updates total_records. For example, 2 hot, 3 cold and 1 warm
				// store 6.
				int recordCount = totalColdLeads + totalHotLeads + totalWarmLeads;
				sp1.edit().putInt("total_records", recordCount).apply();

				DBHelper mDbHelper = new DBHelper(this);

				try {
					mDbHelper.createDatabase();
					if (StatusMessage.equalsIgnoreCase("Success")) {

						Toast.makeText(RecordLeadActivity.this, "Record Lead Successfully submitted on the server", Toast.LENGTH_SHORT).show();

						saveVillage();
						sp1.getString("add_day_id", "");
						mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorMake.getSelectedItem().toString());
						mDbHelper.getCodeFromName("Make_Master", m_OwnedTractorModel.getSelectedItem().toString().trim());
						mDbHelper.getCodeFromName("Make_Master", m_edtInterestedmnmModel.getSelectedItem().toString().trim());


						mDbHelper.close();
						Intent mainIntent = new Intent(RecordLeadActivity.this, UserDaysListActivity.class);
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mainIntent);

					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} catch (JSONException e) {
				Log.e("Msg", "JSONException: " + e);
			}
		}
	}

	/**
	 * Stores the trimmed village text under VillageName. commit() writes synchronously, so the
	 * value is saved before the next screen opens; onCreate reads it back into villageName.
	 */
	private void saveVillage() {
		SharedPreferences sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("VillageName", m_edtVillage.getText().toString().trim());
		editor.commit();
	}

	/**
	 * Copies the widget values into the m_str* fields that the submit paths use, then checks the
	 * form in a fixed order. It returns true only where valid is set. Every failure shows exactly
	 * one alert for the first missing field and returns false.
	 */
	private boolean validate() {
		boolean valid = false;
		m_strCustName = m_edtCustName.getText().toString().trim();
		m_strVillage = m_edtVillage.getText().toString().trim();
		m_strMobileNo1 = m_edtMobileNo1.getText().toString().trim();
		m_strMobileNo2 = m_edtMobileNo2.getText().toString().trim();
		m_strCurrentTractor = m_edtCurrentTractor.getSelectedItem().toString().trim();
		m_strYearofPurchase = m_edt_purchase_year.getSelectedItem().toString().trim();
		m_strExchangeTractor = m_edtExchangeTractor.getSelectedItem().toString().trim();
		m_strIntenttoPurchase = m_edtIntenttoPurchase.getSelectedItem().toString().trim();
		m_strOwnedMake = m_OwnedTractorMake.getSelectedItem().toString().trim();
		m_strOwnedModule = m_OwnedTractorModel.getSelectedItem().toString().trim();
		// With a null extra this leaves m_strTestDriveinCampaign as initWidget or the last login
		// reply set it.
		if (tractorAvailable != null) {
			if (tractorAvailable.equalsIgnoreCase("Yes")) {
				m_strTestDriveinCampaign = m_edtTestDriveinCampaign.getSelectedItem().toString().trim();
			} else {
				m_strTestDriveinCampaign = "No";
			}
		}
		// The implement check comes first. Choosing yes for implements without picking any shows
		// "Please Select Implements" and skips every other check.
		if (isImplemented && selectedImplementList.size() == 0) {
			showAlertBoxCallBack("Please Select Implements");
		} else {
			// The pattern check on the customer name runs, but its result does not affect valid.
			validate(m_strCustName);
			int len = m_strMobileNo1.length();
			m_strMobileNo2.length();
			if (m_strCustName.length() > 0) {
				// The branch for a test-drive value of "Yes" also requires a
				// test-drive-in-campaign answer. It then repeats the checks below in the same
				// order.
				if (m_strTestDrive.equalsIgnoreCase("Yes")) {
					if (m_strTestDriveinCampaign.length() > 0 && !m_strTestDriveinCampaign.equalsIgnoreCase("--SELECT--")) {
						if (m_strVillage.length() > 0) {
							if (m_strTestDrive.length() > 0) {
								if (len == 10) {
									if (!m_strMobileNo2.equalsIgnoreCase("")) {
										if (m_strMobileNo2.length() == 10) {
											if (m_strCurrentTractor.length() > 0 && !m_strCurrentTractor.equalsIgnoreCase("--SELECT--")) {
												if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
													if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
														if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
															if (m_strYearofPurchase.length() > 0 && !m_strYearofPurchase.equalsIgnoreCase("--SELECT--")) {
																if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
																	if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
																		if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
																			if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																				if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
																					if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
																							&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																						if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																								&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																							valid = true;
																						} else {
																							showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
																						}
																					} else {
																						showAlertBoxCallBack("Please Select Interested M&M Model");
																					}
																				} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																						&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																					valid = true;
																				} else {
																					showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
																showAlertBoxCallBack("Please Select Owned Tractor Purchase Year");
															}
														} else {
															showAlertBoxCallBack("Please Select Owned Tractor Model");
														}
													} else {
														showAlertBoxCallBack("Please Select Owned Tractor Make");
													}
												} else if (m_strIntenttoPurchase != null && m_strIntenttoPurchase.length() > 0
														&& !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
													if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
														if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
															if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
																if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
																		&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																	if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																			&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																		valid = true;
																	} else {
																		showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
																	}
																} else {
																	showAlertBoxCallBack("Please Select Interested M&M Model");
																}
															} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																	&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																valid = true;
															} else {
																showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
									} else if (m_strCurrentTractor.length() > 0 && !m_strCurrentTractor.equalsIgnoreCase("--SELECT--")) {
										if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
											if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
												if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
													if (m_strYearofPurchase.length() > 0 && !m_strYearofPurchase.equalsIgnoreCase("--SELECT--")) {
														if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
															if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
																if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
																	if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																		if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
																			if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
																					&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																				if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																						&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																					valid = true;
																				} else {
																					showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
																				}
																			} else {
																				showAlertBoxCallBack("Please Select Interested M&M Model");
																			}
																		} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																				&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																			valid = true;
																		} else {
																			showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
														showAlertBoxCallBack("Please Select Owned Tractor Purchase Year");
													}
												} else {
													showAlertBoxCallBack("Please Select Owned Tractor Model");
												}
											} else {
												showAlertBoxCallBack("Please Select Owned Tractor Make");
											}
										} else if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
											if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
												if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
													if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
														if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
																&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
															if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																	&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																valid = true;
															} else {
																showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
															}
														} else {
															showAlertBoxCallBack("Please Select Interested M&M Model");
														}
													} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
															&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
														valid = true;
													} else {
														showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
				} else if (m_strVillage.length() > 0) {
					if (len == 10) {
						if (!m_strMobileNo2.equalsIgnoreCase("")) {
							if (m_strMobileNo2.length() == 10) {
								if (m_strCurrentTractor.length() > 0 && !m_strCurrentTractor.equalsIgnoreCase("--SELECT--")) {
									// An owned tractor needs make, model, year, exchange and
									// intent answers, in that order. An intent of "Yes" also needs
									// the interest answer, then a model if that answer is YES,
									// then a purchase period.
									if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
										if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
											if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
												if (m_strYearofPurchase.length() > 0 && !m_strYearofPurchase.equalsIgnoreCase("--SELECT--")) {
													if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
														if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
															if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
																if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																	if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
																		if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
																				&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																			if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																					&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																				valid = true;
																			} else {
																				showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
																			}
																		} else {
																			showAlertBoxCallBack("Please Select Interested M&M Model");
																		}
																	} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																			&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																		valid = true;
																	} else {
																		showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
																	}
																} else {
																	showAlertBoxCallBack("Please Select Interested in Mahindra Model Purchase");
																}
															} else {
																valid = true;
															}
														} else {
															showAlertBoxCallBack("Please Select Intent to Purchase");
														}
													} else {
														showAlertBoxCallBack("Please Select Exchange Current Tractor");
													}
												} else {
													showAlertBoxCallBack("Please Select Owned Tractor Purchase Year");
												}
											} else {
												showAlertBoxCallBack("Please Select Owned Tractor Model");
											}
										} else {
											showAlertBoxCallBack("Please Select Owned Tractor Make");
										}
									} else if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
										if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
											if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
												if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
													if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
															&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
														if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
															valid = true;
														} else {
															showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
														}
													} else {
														showAlertBoxCallBack("Please Select Interested M&M Model");
													}
												} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
														&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
													valid = true;
												} else {
													showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
						} else if (m_strCurrentTractor.length() > 0 && !m_strCurrentTractor.equalsIgnoreCase("--SELECT--")) {
							if (m_strCurrentTractor.equalsIgnoreCase("Yes")) {
								if (m_strOwnedMake.length() > 0 && !m_strOwnedMake.equalsIgnoreCase("--SELECT--")) {
									if (m_strOwnedModule.length() > 0 && !m_strOwnedModule.equalsIgnoreCase("--SELECT--")) {
										if (m_strYearofPurchase.length() > 0 && !m_strYearofPurchase.equalsIgnoreCase("--SELECT--")) {
											if (m_strExchangeTractor.length() > 0 && !m_strExchangeTractor.equalsIgnoreCase("--SELECT--")) {
												if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
													if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
														if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
															if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
																if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
																		&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																	if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																			&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																		valid = true;
																	} else {
																		showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
																	}
																} else {
																	showAlertBoxCallBack("Please Select Interested M&M Model");
																}
															} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
																	&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
																valid = true;
															} else {
																showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
											showAlertBoxCallBack("Please Select Owned Tractor Purchase Year");
										}
									} else {
										showAlertBoxCallBack("Please Select Owned Tractor Model");
									}
								} else {
									showAlertBoxCallBack("Please Select Owned Tractor Make");
								}
							} else if (m_strIntenttoPurchase.length() > 0 && !m_strIntenttoPurchase.equalsIgnoreCase("--SELECT--")) {
								if (m_strIntenttoPurchase.equalsIgnoreCase("Yes")) {
									if (!spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
										if (spnInterestMahindra.getSelectedItem().toString().equalsIgnoreCase("YES")) {
											if (m_edtInterestedmnmModel.getSelectedItem().toString().length() > 0
													&& !m_edtInterestedmnmModel.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
												if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
														&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
													valid = true;
												} else {
													showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
												}
											} else {
												showAlertBoxCallBack("Please Select Interested M&M Model");
											}
										} else if (m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().length() > 0
												&& !m_edtExpectedTimePeriodOfPurchse.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")) {
											valid = true;
										} else {
											showAlertBoxCallBack("Please Select Expected Time Period Of Purchase");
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
						showAlertBoxCallBack(getString(R.string.mobileNo1));
					}
				} else {
					showAlertBoxCallBack("Please Enter Village Name");
				}
			} else {
				// An empty name after trimming is reported through showInfo directly, with no
				// callback.
				BaseActivity.showInfo(getString(R.string.enter_custname), null, m_context);
			}
		}
		return valid;
	}

	/**
	 * Posts a JSON body to the URL given to execute() and passes the first line of the reply, or
	 * null on failure, to the callback on the main thread. doInBackground always returns true, so
	 * success shows only in m_response.
	 */
	public class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {

		public ProgressDialog dialog;
		private JSONObject jsonobj = null;
		private String m_response;
		String m_reqType = "";
		private LoginAsyncTaskCallback myAsyncTaskCallback;
		private Context m_context;
		private String m_dialogMessage;

		public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
			m_reqType = reqType;
			myAsyncTaskCallback = asyncCallback;
			m_context = context;
			m_dialogMessage = message;
			this.jsonobj = jsonObject;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created whatever the request type. onPostExecute can then call
			// isShowing() on it even when it was never shown.
			dialog = new ProgressDialog(m_context);
			dialog.setIcon(R.drawable.loading);
			if (m_reqType.equalsIgnoreCase("normal")) {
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
				// The body is the JSON text encoded as UTF-8 and sent as application/json, with an
				// Accept header asking for JSON in return.
				StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
				entity.setContentType("application/json");
				httpPost.setEntity(entity);
				httpPost.setHeader("Accept", "application/json");

				HttpResponse resp = client.execute(httpPost);
				HttpEntity entity1 = resp.getEntity();
				InputStream content = entity1.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				// Only the first line of the body is kept, so the server's JSON must arrive on a
				// single line. Any I/O error leaves m_response null.
				m_response = reader.readLine();
				Log.e("Response", "Value " + m_response);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e2) {
				e2.printStackTrace();
			} catch (IOException e3) {
				e3.printStackTrace();
			}
			return true;
		}

	}

	/**
	 * Receives the raw reply text, or null if the request failed.
	 */
	public interface LoginAsyncTaskCallback {
		void onAsyncTaskComplete(String response);
	}

	/**
	 * Same request and reply handling as LoginAsyncTask. Its progress dialog cannot be closed by
	 * touching outside it and has no icon.
	 */
	public class RecordLeadAsyncTask extends AsyncTask<String, Void, Boolean> {
		RecordLeadAsyncTaskCallback myAsyncTaskCallback;
		String m_dialogMessage;
		String m_response;
		String m_reqType = "";
		Context m_context;
		private JSONObject jsonobj = null;
		private ProgressDialog dialog;

		public RecordLeadAsyncTask(RecordLeadAsyncTaskCallback asyncCallback, Context context, String message, String reqType, JSONObject jsonObject) {
			m_reqType = reqType;
			myAsyncTaskCallback = asyncCallback;
			m_context = context;
			m_dialogMessage = message;
			this.jsonobj = jsonObject;
		}

		@Override
		protected void onPreExecute() {
			// Created outside the request-type check so that onPostExecute can always call
			// isShowing() on it.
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
				// As in LoginAsyncTask, only the first line of the reply is kept, and a failure
				// leaves it null.
				m_response = reader.readLine();
				Log.e("Response", "Value " + m_response);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e2) {
				e2.printStackTrace();
			} catch (IOException e3) {
				e3.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * Receives the raw lead reply, or null if the request failed.
	 */
	public interface RecordLeadAsyncTaskCallback {
		void onAsyncTaskComplete(String response);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// Alert box method
	private void showAlertBoxCallBack(String message) {
		// A plain informational alert whose buttons do nothing. validate() uses it for every
		// failure except the empty customer name.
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

	private void showAlertBoxLoginCallBack(String message) {
		// Shows message through showInfo. Its OK button opens LoginActivity and finishes this
		// screen.
		AlertCallBack cb = new AlertCallBack() {

			@Override
			public void onAlertYESClick() {

			}

			@Override
			public void onAlertOKClick() {
				Intent mainIntent = new Intent(RecordLeadActivity.this, LoginActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertNOClick() {

			}
		};

		BaseActivity.showInfo(message, cb, m_context);
	}

	private void showRecordAlertBoxCallBack(String message) {
		// Used after an offline save. OK returns to UserDaysListActivity with CLEAR_TOP and
		// finishes this screen.
		AlertCallBack cb = new AlertCallBack() {

			@Override
			public void onAlertYESClick() {

			}

			@Override
			public void onAlertOKClick() {
				Intent mainIntent = new Intent(RecordLeadActivity.this, UserDaysListActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertNOClick() {

			}
		};

		BaseActivity.showInfo(message, cb, m_context);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		getFragmentManager();
		boolean handled = false;
		// The home button does the same as the back button: it returns to the day list with
		// CLEAR_TOP and finishes, whatever the state of the form.
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent mainIntent = new Intent(RecordLeadActivity.this, UserDaysListActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
				handled = true;
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	/**
	 * Returns true only when there is an active network that reports itself connected. A connected
	 * network that cannot reach the server still counts as online, and that failure shows up later
	 * as a null reply.
	 */
	private boolean isNetConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Replaces the default back behaviour. The form is dropped and the day list is opened with
	 * CLEAR_TOP.
	 */
	@Override
	public void onBackPressed() {
		Log.d("Campiagn Management", "onBackPressed Called");
		Intent mainIntent = new Intent(RecordLeadActivity.this, UserDaysListActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(mainIntent);
		finish();
	}
    @Override
    public void onClick(View v) {
        // Only the implement-picker button is handled. An exception while opening the dialog is
        // printed and the form stays as it was.
        switch(v.getId()){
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
	 * Opens the implement picker with one unchecked row per implement name. The StateNameAdapter
	 * static fields are reset before it is shown, so the previous label and checks do not carry
	 * over. The current selection is passed as "chkSelected" and IsRecordLeadActivity is set to
	 * true.
	 */
	private void showImplementMultiSelectDialog() {


		FragmentManager manager = RecordLeadActivity.this.getFragmentManager();
		DialogFragment dialog = new Fragment_Product_Selection();
		Bundle bundle = new Bundle();

		List<StateNameList> stateList = new ArrayList<StateNameList>();

		if (implementMasterList != null && implementMasterList.size() > 0) {

			for (int i = 0; i < implementMasterList.size(); i++) {

				// Concatenating with "" turns a null implement name into the text "null", so a row
				// is still shown for that entry.
				stateList.add(new StateNameList(implementMasterList.get(i).getImplementsName() + "", false));
			}
		}
		StateNameAdapter.strProductNameLabel = "";
		StateNameAdapter.chkselectedStatus = new ArrayList<>();

		bundle.putSerializable("StateNameList", (Serializable) stateList);
		bundle.putSerializable("chkSelected", (Serializable) selectedImplementList);
		bundle.putBoolean("IsRecordLeadActivity",true);

		dialog.setArguments(bundle);
		dialog.show(manager, Fragment_Product_Selection.TAG);
	}

	/**
	 * Public method that stores a picked implement label and list. The label becomes
	 * ImplementsName and the offline record's implement text, and the list is what the implement
	 * check in validate() counts.
	 */
	public void onUserSelectValue(String StateName, List<StateNameList> prodList) {

		tv_implement.setText(StateName.toString().trim());
		this.selectedImplementList = prodList;


	}

}
