/*
 * Edits one campaign day, passed in by the launching intent as a serialized Days object, and posts
 * the changes to a web service. onCreate reads state and category names from the local DBHelper
 * database and either asks for a sync or calls initWidget. initWidget prefills the form and chains
 * spinner listeners so state fills area, area fills dealer, dealer fills district, and district
 * loads tehsil records. Submitting validates the form and authenticates with stored credentials;
 * only a Success reply leads to sendUpdateCampiagnReq. The update reply decides which
 * CAMPIAGN_MANAGEMENT preference keys are written and whether the screen returns to
 * CampaignDetailsActivity.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obnotec.mahindra.campiagnmanagement.Models.Days;
import com.obnotec.mahindra.campiagnmanagement.POJO.LocationMasterList;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.UpdateCampaignDetails;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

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

/**
 * Screen state lives in fields shared by the anonymous listeners that initWidget creates, so those
 * listeners read whatever the fields hold at the moment they fire, not at the moment they were
 * built.
 */
public class UpdateCampiagnActivity extends AppCompatActivity
{

	private ArrayAdapter<String> testDriveAdapter;

	private boolean flag = true;
	/**
	 * Each flag gates the body of its matching spinner listener, and each listener sets its flag
	 * back to true after running, so a value that is true stays true through later selections.
	 */
	private boolean areaflag = true, dealerflag = true, districtflag = true, tehsilflag = false;
	/**
	 * Static, so it is shared by every instance of this screen; onCreate sets it from the "DAY"
	 * extra, and the validation, prefill and request code all read it, including DayName in the
	 * update request.
	 */
	static Days currentDay;
	/**
	 * Assigned only in the onCreate branch that runs when state names exist, so
	 * sendUpdateCampiagnReq and handleUpdateCampiagnResponse rely on onCreate having taken that
	 * branch.
	 */
	SharedPreferences sp1;
	private ArrayAdapter<String> adapter;
	SharedPreferences.Editor editor;

	/**
	 * Holds "--SELECT--" at index 0, then one or two state names that onCreate looks up from the
	 * day's ';'-separated state codes.
	 */
	ArrayList<String> State_array_list = new ArrayList<>();
	ArrayList<String> images_array_list = new ArrayList<>();

	ImageButton btnAddMoreModel;

	LinearLayout addMoreModel;

	private Context m_context;

	private Spinner m_edtState, m_edtArea, m_edtDealer, m_edtDistrict, m_edtCampaignStatus;
	Spinner m_edtTestDrive;
	private EditText m_edtMandal, m_edtRemarks;

	private ArrayAdapter<String> campiagnStatuAdapter;
	private ArrayAdapter<String> stateAdapter;
	private ArrayAdapter<String> areaAdapter;
	private ArrayAdapter<String> DistrictAdapter;
	private ArrayAdapter<String> DealerAdapter;
	private ArrayAdapter<String> tehshilAdapter;

	/**
	 * Static ids copied from currentDay in onCreate; Campiagn_Id and CampaignAddDaysID go into the
	 * update request as campaignid and DayID.
	 */
	private static String Campiagn_Id = "", CampaignAddDaysID = "", State_Code = "", CampUpdatedDate = "";

	private TextView m_tvphotograph1 = null, m_tvphotograph2 = null, m_tvphotograph3 = null, m_tvphotograph4 = null;
	private Button m_btnUpdateCampaign = null;
	/**
	 * strpassword holds the decoded stored password and uniqueid the "Users" preference; together
	 * they form the authentication request. The image strings are static and are only overwritten
	 * when a captured picture exists, so each keeps its last encoded value for later requests.
	 */
	private static String strpassword, uniqueid, userid, image1 = "", image2 = "", image3 = "", image4 = "";

	File destination;
	String encodeOne, encodeTwo, encodeThree, encodeFour;
	long date;
	String dateString;

	LinearLayout modelDetailOne, modelDetailTwo, modelDetailThree;
	LinearLayout llArea, llState, llDealer, llDistrict, llTehsil, llTestDrive;

	/**
	 * Filled by onActivityResult with a re-compressed JPEG of each captured photo;
	 * handleLoginResponse Base64-encodes whichever arrays are non-null.
	 */
	private static byte[] byteFirstPictureArray, byteSecondPictureArray, byteThirdPictureArray, byteFourPictureArray;

	ArrayList<String> arrStateName = new ArrayList<>();
	ArrayList<String> arrCategoryName = new ArrayList<>();

	private List<UpdateCampaignDetails> UpdateCampiagnInfo = new ArrayList<>();

	public static Context m_updatecontext;
	/**
	 * Request codes for the four photo slots; onActivityResult maps 1 to 4 to the files image1.jpg
	 * to image4.jpg and to the matching byte array.
	 */
	final int CAMERA_CAPTURE = 1, CAMERA_CAPTURE_SECOND = 2, CAMERA_CAPTURE_THIRD = 3, CAMERA_CAPTURE_FOUR = 4;
	/**
	 * Number of tractor-model rows in use: 0 while test drive is not Yes, and up to 3 through the
	 * add button. validate and sendUpdateCampiagnReq use it to decide how many rows to check and
	 * send. The Yes branch of the test-drive listener counts row one, and the prefill in
	 * initWidget counts rows two and three.
	 */
	private int addModelCount = 0;

	/**
	 * Trimmed copies of the form values, written by validate before its checks run.
	 */
	private String m_strState = "", m_strArea = "", m_strDealer = "", m_strDistrict = "", m_strTehshil = "", m_strCampign = "",
			m_strRemarks = "";

	Spinner modelSelectOne, modelSelectTwo, modelSelectThree;

	TextView fromTimeOne, fromTimeTwo, fromTimeThree;
	TextView toTimeOne, toTimeTwo, toTimeThree;

	String tractorModel1, tractorModel2, tractorModel3;
	String tractorFromTime1, tractorFromTime2, tractorFromTime3;
	String tractorToTime1, tractorToTime2, tractorToTime3;

	/**
	 * Returned by getInstance; set only when onCreate passes the sync check, so it stays null
	 * until some instance has done so.
	 */
	static UpdateCampiagnActivity activityUpdateCamp;

	private ActionBar actionBar = null;

	/**
	 * Today's date as dd/MM/yyyy, refreshed before each request; on Success it is saved as
	 * CampUpdatedDate.
	 */
	private static String current_date = "";

	private UpdateCampiagnAsyncTask m_UpdateCampiagnAsyncTask;
	private LoginAsyncTask m_asyncTask;
	/**
	 * Receives the update reply on the UI thread. A null or empty reply means doInBackground
	 * caught an exception or read nothing, so the user sees the "unable to connect" message and
	 * the form stays open.
	 */
	UpdateCampiagnAsyncTaskCallback m_asyncCrateCampiagnCallBack = new UpdateCampiagnAsyncTaskCallback()
	{

		@Override
		public void onAsyncTaskComplete(String response)
		{
			BaseActivity.log("in UpdateCampiagnAsyncTaskCallback");
			if (response != null && response.length() > 0)
			{
				handleUpdateCampiagnResponse(response);
			} else
			{
				BaseActivity.showInfo(getString(R.string.unable_to_connect_to_server), null, m_context);
			}
		}
	};

	ImageView imFirstPicture;
	ImageView imSecondPicture;
	ImageView imThirdPicture;
	ImageView imFourthPicture;
	DBHelper dbHelper;
	TextView edtDayDate;
	String StateName1 = "", StateName2 = "";
	/**
	 * Display lists rebuilt by the cascading listeners; each starts with "--SELECT--" so position
	 * 0 never stands for a real location.
	 */
	ArrayList<String> area_array_list, dealer_array_list, tehsil_array_list, district_array_list;

	/**
	 * Location records read from DBHelper; the spinner lists above are built from their names, and
	 * the codes are resolved again from names when the request is made.
	 */
	ArrayList<LocationMasterList> AreaLists = new ArrayList<>();
	ArrayList<LocationMasterList> DealerLists = new ArrayList<>();
	ArrayList<LocationMasterList> DistrictLists = new ArrayList<>();
	ArrayList<LocationMasterList> TehsilLists = new ArrayList<>();

	/**
	 * Stores the date of the last successful update under "CampUpdatedDate"; commit writes
	 * synchronously, so onCreate and handleUpdateCampiagnResponse read the new value on their next
	 * call.
	 */
	private void saveUpdateCampDate(String CampUpdated)
	{
		SharedPreferences sharedPreferences = UpdateCampiagnActivity.this.getSharedPreferences("CAMPIAGN_MANAGEMENT",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("CampUpdatedDate", CampUpdated);
		editor.commit();

	}

	/**
	 * Writes the "flag" preference; handleUpdateCampiagnResponse sets it to "0" after a Success
	 * reply.
	 */
	private void setFlagCampDate(String updateFlag)
	{
		SharedPreferences sharedPreferences = UpdateCampiagnActivity.this.getSharedPreferences("CAMPIAGN_MANAGEMENT",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("flag", updateFlag);
		editor.commit();

	}

	/**
	 * Base64-decodes the stored password into UTF-8 text. Because strpassword is static and the
	 * catch leaves it untouched, a failed decode (for example a null preference) returns whatever
	 * value the field held before.
	 */
	private String convertStringToDecodedForm(String Pass)
	{
		try
		{
			byte[] data = Base64.decode(Pass, Base64.DEFAULT);
			strpassword = new String(data, "UTF-8");
		} catch (Exception e)
		{
			e.getMessage().toString();
		}
		return strpassword;
	}

	/**
	 * Builds the {"UserID", "Password"} body and starts LoginAsyncTask with the "normal" type so a
	 * progress dialog shows; the reply comes back to m_asyncCallBack on the UI thread, and only
	 * from there does the campaign update start.
	 */
	public void sendAuthenticationReq(String name, String pass)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("UserID", name);
			jsonObj.put("Password", pass);
		} catch (JSONException e)
		{
			Log.e("Msg", "JSONException: " + e);
		}

		m_asyncTask = new LoginAsyncTask(m_asyncCallBack, m_context, "Authenticating", "normal", jsonObj);
		m_asyncTask.execute("https://campaign-service.example/ws/CampMang.svc/Authentication");
	}

	/**
	 * A null or empty authentication reply shows the connection error and leaves the form as it
	 * was; any other reply is parsed by handleLoginResponse.
	 */
	LoginAsyncTaskCallback m_asyncCallBack = new LoginAsyncTaskCallback()
	{
		@Override
		public void onAsyncTaskComplete(String response)
		{
			if (response != null && response.length() > 0)
			{
				handleLoginResponse(response);
			} else
			{
				showAlertBoxCallBack(getString(R.string.unable_to_connect_to_server));
			}
		}
	};

	/**
	 * OK clears the task and opens LoginActivity; FLAG_ACTIVITY_CLEAR_TASK only takes effect
	 * together with FLAG_ACTIVITY_NEW_TASK, which is why both are set.
	 */
	private void showLoginAlertBoxCallBack(String message)
	{
		AlertCallBack cb = new AlertCallBack()
		{
			@Override
			public void onAlertOKClick()
			{
				Intent mainIntent = new Intent(UpdateCampiagnActivity.this, LoginActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertYESClick()
			{
			}

			@Override
			public void onAlertNOClick()
			{
			}
		};
		BaseActivity.showInfo(message, cb, UpdateCampiagnActivity.this);
	}

	/**
	 * Expects {"AuthenticationResult": {"StatusMessage": ...}}. On Success it turns the current
	 * form selections into location codes, encodes any captured photos and calls
	 * sendUpdateCampiagnReq. Any exception, including missing JSON keys, ends in the "Unable to
	 * update campaign" alert.
	 */
	private void handleLoginResponse(String response)
	{
		try
		{
			JSONObject obj = new JSONObject(response);
			JSONObject objAuthenticationResult = obj.getJSONObject("AuthenticationResult");
			String message = objAuthenticationResult.getString("StatusMessage");

			DBHelper mDbHelper = new DBHelper(this);
			mDbHelper.createDatabase();

			// The comparison ignores case, so "SUCCESS" and "success" are also accepted.
			if (message.equalsIgnoreCase("Success"))
			{
				DBHelper dbHelper = new DBHelper(this);
				dbHelper.createDatabase();

				// Dealer labels are built as "Name (Code)" by the area listener. For "North Yard
				// (D123)", splitting on "(" gives "North Yard " and "D123)", and splitting the
				// second part on ")" gives "D123". A label without "(" leaves DealerCode empty.
				String Dealer = m_edtDealer.getSelectedItem().toString().trim();
				String delimiter = "\\(";
				String arNameCode[] = Dealer.split(delimiter);
				String delimitercode = "\\)";

				String DealerCode = "";
				if (arNameCode.length > 1)
				{
					DealerCode = arNameCode[1].toString().trim().split(delimitercode)[0].toString().trim();
				}
				String AreaCode = dbHelper.getCodeFromNameLocationMaster("Area_Master", "Area_Name",
						m_edtArea.getSelectedItem().toString());
				// District codes are resolved by name together with the dealer code, so the same
				// district name under another dealer gives a different code.
				String DistrictCode = dbHelper.getDisterictCodeFromName("District_Master", m_edtDistrict.getSelectedItem()
						.toString().trim(), DealerCode);
				dbHelper.getTehsilCodeFromName("Tehsil_Master", m_edtMandal.getEditableText().toString(), DealerCode,
						DistrictCode);
				// the tehsil is sent as typed by the user
				String TehsilCode = m_edtMandal.getEditableText().toString();

				String scode = m_edtState.getSelectedItem().toString().trim();
				String testTractorAvailable = m_edtTestDrive.getSelectedItem().toString().trim();
				// The placeholder is replaced with an empty string so that "--SELECT--" is never
				// sent as the availability value.
				if (testTractorAvailable.equals("--SELECT--"))
				{
					testTractorAvailable = "";
				}
				// The request carries the state code, not the display name, looked up in
				// State_Master.
				scode = dbHelper.getCodeFromName("State_Master", scode);

				// Each photo is encoded only when onActivityResult has filled its array; otherwise
				// the static string keeps its earlier value, which is empty until a photo is
				// taken.
				if (byteFirstPictureArray == null)
				{

				} else
				{
					image1 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteFirstPictureArray);
				}

				if (byteSecondPictureArray == null)
				{

				} else
				{
					image2 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteSecondPictureArray);
				}

				if (byteThirdPictureArray == null)
				{

				} else
				{
					image3 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteThirdPictureArray);
				}

				if (byteFourPictureArray == null)
				{

				} else
				{
					image4 = com.obnotec.mahindra.campiagnmanagement.network.Base64.encodeBytes(byteFourPictureArray);
				}

				// current_date and dayDate are both today in dd/MM/yyyy; dayDate is sent as
				// createddate.
				long currdate = System.currentTimeMillis();
				SimpleDateFormat currdatesdf = new SimpleDateFormat("dd/MM/yyyy");
				current_date = currdatesdf.format(currdate);

				// The user id is read again from preferences so the request carries the value
				// stored at this moment.
				SharedPreferences sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
				uniqueid = sp1.getString("Users", null);
				userid = sp1.getString("UserId", null);
				SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy");
				String dayDate = dayFormat.format(currdate);

				sendUpdateCampiagnReq(scode, AreaCode, DealerCode, DistrictCode, TehsilCode, m_edtCampaignStatus
						.getSelectedItem().toString().trim(), Campiagn_Id, m_edtRemarks.getText().toString(), image1, image2,
						image3, image4, userid, dayDate, testTractorAvailable, CampaignAddDaysID);
			} else
			{
				// A non-Success authentication status sends the user back to the login screen once
				// OK is pressed.
				showLoginAlertBoxCallBack("Unable to Login check with administrator");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			showAlertBoxCallBack("Unable to update campaign ");
		}
	}

	/**
	 * Expects {"UpdateCampaignDaysResult": {"StatusMessage", "CampaignAddDaysID"}}. Both keys are
	 * read before the status is checked, so a reply missing either one goes to the outer
	 * JSONException branch.
	 */
	private void handleUpdateCampiagnResponse(String Res)
	{
		try
		{
			if (Res != null)
			{
				JSONObject obj = new JSONObject(Res);
				JSONObject objAuthenticationResult = obj.getJSONObject("UpdateCampaignDaysResult");
				String StatusMessage = objAuthenticationResult.getString("StatusMessage");
				String CampaignAddDaysID = objAuthenticationResult.getString("CampaignAddDaysID");
				// The returned day id is stored under "add_day_id" whatever the status turns out
				// to be.
				sp1.edit().putString("add_day_id", CampaignAddDaysID).apply();
				DBHelper dbHelper = new DBHelper(this);
				try
				{
					dbHelper.createDatabase();

					long date = System.currentTimeMillis();
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
					String dateString = sdf.format(date);

					// "day_date" is what sendUpdateCampiagnReq compares with today to tell whether
					// this day was already updated today. It is written before the status is
					// checked, so a Fail reply also records today.
					sp1.edit().putString("day_date", dateString).apply();

					sdf1.format(date);

					String DealerCode;
					String DistrictCode;

					DealerCode = "";
					if (m_edtDealer.getSelectedItem().toString().trim() != null)
					{
						String Dealer = m_edtDealer.getSelectedItem().toString().trim();
						String delimiter = "\\(";
						String arNameCode[] = Dealer.split(delimiter);
						String delimitercode = "\\)";
						if (arNameCode.length > 1)
						{
							DealerCode = arNameCode[1].toString().split(delimitercode)[0].toString().trim();
						}
					}

					dbHelper.getCodeFromNameLocationMaster("Area_Master", "Area_Name",
							m_edtArea.getSelectedItem().toString().trim());
					DistrictCode = dbHelper.getDisterictCodeFromName("District_Master", m_edtDistrict.getSelectedItem()
							.toString(), DealerCode);
					dbHelper.getTehsilCodeFromName("Tehsil_Master", m_edtMandal.getEditableText().toString(),
							DealerCode, DistrictCode);
					m_edtMandal.getEditableText().toString();

					CampUpdatedDate = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE).getString(
							"CampUpdatedDate", null);

					long currdate = System.currentTimeMillis();
					SimpleDateFormat currdatesdf = new SimpleDateFormat("dd/MM/yyyy");
					current_date = currdatesdf.format(currdate);

					long currdate1 = System.currentTimeMillis();
					SimpleDateFormat currdatesdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
					currdatesdf1.format(currdate1);

					dbHelper.getCodeFromName("State_Master", m_edtState.getSelectedItem().toString());

					// Success resets "flag" to "0", saves today as CampUpdatedDate and returns to
					// CampaignDetailsActivity with CLEAR_TOP. Fail shows an alert and keeps the
					// form. Any other status does nothing visible.
					if (StatusMessage.equalsIgnoreCase("Success"))
					{

						setFlagCampDate("0");
						saveUpdateCampDate(current_date);

						Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mainIntent);
						finish();
					}
					else if (StatusMessage.equalsIgnoreCase("Fail"))
					{

						showAlertBoxCallBack("Unable to update campaign ");

					}

					// Reached only when no exception was thrown above; the inner catch just prints
					// the stack trace.
					dbHelper.close();

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		} catch (JSONException e)
		{
			Log.e("Msg", "JSONException: " + e);
			showAlertBoxCallBack("Server Not Responding");
			Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			finish();
		}
	}

	/**
	 * Gives other code access to the instance that last passed the sync check in onCreate.
	 */
	public static UpdateCampiagnActivity getInstance()
	{
		return activityUpdateCamp;
	}

	/**
	 * Requires a "DAY" extra holding a Days object. If no state names are stored locally, it only
	 * shows the sync prompt, whose OK goes back to the details screen, and skips all widget setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatecampaign);
		DBHelper dbHelper = new DBHelper(this);
		m_context = this;

		try
		{
			dbHelper.createDatabase();
			arrStateName = dbHelper.getNamesFromDBNew("State_Master");
			arrCategoryName = dbHelper.getCategoryNamesFromDBNew("Category_Master");
		} catch (Exception ex)
		{
			ex.getMessage();
		}

		currentDay = (Days) getIntent().getSerializableExtra("DAY");

		// If the database read throws, arrStateName keeps its initial empty list, so this branch
		// also covers a failed read.
		if (arrStateName != null && arrStateName.size() == 0)
		{
			showSyncAlertBoxCallBack("Please sync first");
		} else
		{
			activityUpdateCamp = this;
			m_updatecontext = this;
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			createCutomActionBarTitle("Update Campaign");
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));

			sp1 = this.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
			uniqueid = sp1.getString("Users", null);
			userid = sp1.getString("UserId", null);

			// The password is decoded once here and kept in the static strpassword, which
			// sendAuthenticationReq later sends.
			String strpass = sp1.getString("Password", null);
			strpassword = convertStringToDecodedForm(strpass);

			CampUpdatedDate = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE).getString("CampUpdatedDate",
					null);

			DBHelper mDbHelper = new DBHelper(this);
			mDbHelper.createDatabase();

			UpdateCampiagnInfo = mDbHelper.getLastRecordUpdateCampaignDetails();

			Campiagn_Id = "" + currentDay.getCampaignId();
			CampaignAddDaysID = "" + currentDay.getCampaignDayId();
			// The day's state field may hold two codes separated by ';'. With codes "10;12", split
			// gives two entries and both names go into the list after the placeholder; a single
			// code gives one entry.
			State_Code = currentDay.getState();
			String s = State_Code;
			String delimiter = ";";

			String arNameCode[] = State_Code.split(delimiter);

			State_array_list.add(0, "--SELECT--");
			area_array_list = new ArrayList<String>();
			dealer_array_list = new ArrayList<String>();
			tehsil_array_list = new ArrayList<String>();
			district_array_list = new ArrayList<String>();

			if (arNameCode.length > 1)
			{
				String StateCode1 = arNameCode[0];
				StateName1 = mDbHelper.getNameFromCode("State_Master", StateCode1);
				String StateCode2 = arNameCode[1];
				StateName2 = mDbHelper.getNameFromCode("State_Master", StateCode2);
				State_array_list.add(1, StateName1);
				State_array_list.add(2, StateName2);
			} else
			{
				String StateCode1 = arNameCode[0];
				StateName1 = mDbHelper.getNameFromCode("State_Master", StateCode1);
				State_array_list.add(1, StateName1);
			}
			initWidget();
		}
	}

	/**
	 * Replaces the default action bar title with an inflated custom view; setTextAlignment exists
	 * only from API 17 (JELLY_BEAN_MR1), so older devices keep the layout's own alignment.
	 */
	public void createCutomActionBarTitle(String title)
	{
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		View v = LayoutInflater.from(UpdateCampiagnActivity.this).inflate(R.layout.custom_action_bar, null);

		TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}
		actionBartitle.setText(title);

		actionBar.setCustomView(v);

	}

	/**
	 * OK returns to CampaignDetailsActivity with CLEAR_TOP and closes this screen, which has no
	 * widgets set up when this prompt is shown.
	 */
	private void showSyncAlertBoxCallBack(String message)
	{
		AlertCallBack cb = new AlertCallBack()
		{
			@Override
			public void onAlertOKClick()
			{
				Intent mainIntent = new Intent(UpdateCampiagnActivity.this, CampaignDetailsActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertYESClick()
			{
			}

			@Override
			public void onAlertNOClick()
			{
			}
		};
		BaseActivity.showInfo(message, cb, m_context);
	}

	/**
	 * Binds views and fills the status and test-drive spinners from currentDay. For an ACTIVE day
	 * it also sets up the location spinners, time pickers, model rows and the cascading listeners.
	 * The update button and the status listener are set up for every day.
	 */
	private void initWidget()
	{

		m_context = this;

		m_edtState = (Spinner) findViewById(R.id.edtState);
		m_edtArea = (Spinner) findViewById(R.id.edtArea);
		m_edtDealer = (Spinner) findViewById(R.id.edtDealer);
		m_edtDistrict = (Spinner) findViewById(R.id.edtDistrict);
		m_edtMandal = (EditText) findViewById(R.id.edtMandal);
		m_edtCampaignStatus = (Spinner) findViewById(R.id.edtCampiagnStatus);
		m_edtRemarks = (EditText) findViewById(R.id.edtremarks);
		m_btnUpdateCampaign = (Button) findViewById(R.id.btnUpdateCampaign);

		m_edtTestDrive = (Spinner) findViewById(R.id.edtTestDrive);
		btnAddMoreModel = (ImageButton) findViewById(R.id.btn_add_more_model);

		deleteMoreModel = (ImageButton) findViewById(R.id.btn_delete_more_model);

		modelSelectOne = (Spinner) findViewById(R.id.testdrive_model_1);
		modelSelectTwo = (Spinner) findViewById(R.id.testdrive_model_2);
		modelSelectThree = (Spinner) findViewById(R.id.testdrive_model_3);

		modelDetailOne = (LinearLayout) findViewById(R.id.model_detail_one);
		modelDetailTwo = (LinearLayout) findViewById(R.id.model_detail_two);
		modelDetailThree = (LinearLayout) findViewById(R.id.model_detail_three);

		addMoreModel = (LinearLayout) findViewById(R.id.add_more_model);

		fromTimeOne = (TextView) findViewById(R.id.edt_model_from_time_1);
		toTimeOne = (TextView) findViewById(R.id.edt_model_to_time_1);

		fromTimeTwo = (TextView) findViewById(R.id.edt_model_from_time_2);
		toTimeTwo = (TextView) findViewById(R.id.edt_model_to_time_2);

		fromTimeThree = (TextView) findViewById(R.id.edt_model_from_time_3);
		toTimeThree = (TextView) findViewById(R.id.edt_model_to_time_3);

		edtDayDate = (TextView) findViewById(R.id.edt_day_date);

		llState = (LinearLayout) findViewById(R.id.ll_state);
		llArea = (LinearLayout) findViewById(R.id.ll_area);
		llDealer = (LinearLayout) findViewById(R.id.ll_dealer);
		llDistrict = (LinearLayout) findViewById(R.id.ll_district);
		llTehsil = (LinearLayout) findViewById(R.id.ll_tehsil);
		llTestDrive = (LinearLayout) findViewById(R.id.ll_test_drive);

		// Shows the day's date as stored in the Days object, without reformatting it.
		edtDayDate.setText(currentDay.getDate());

		Resources res = getResources();
		String[] TestDriveAvailable = res.getStringArray(R.array.yes_no_array_name);
		testDriveAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TestDriveAvailable);
		m_edtTestDrive.setAdapter(testDriveAdapter);
		// The selection is found by matching the day's availability text against the "yes/no"
		// array entries.
		m_edtTestDrive.setSelection(testDriveAdapter.getPosition(currentDay.getTractorAvailability()));

		String[] campiagn_status = res.getStringArray(R.array.campiagn_status_array_name);

		campiagnStatuAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, campiagn_status);

		campiagnStatuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_edtCampaignStatus.setAdapter(campiagnStatuAdapter);
		m_edtCampaignStatus.setSelection(campiagnStatuAdapter.getPosition(currentDay.getCampaignstatus()));

		DBHelper dbHelper = new DBHelper(this);
		dbHelper.createDatabase();

		// Only an ACTIVE day gets the location chain, model rows and prefill below; other days
		// show just status and remarks.
		if (currentDay.getCampaignstatus().equals("ACTIVE"))
		{

			if (State_array_list != null)
			{
				stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, State_array_list);
				stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_edtState.setAdapter(stateAdapter);
			}

			// The first decoded state name is preselected; this selection fires the state
			// listener, which starts the area, dealer and district chain.
			m_edtState.setSelection(stateAdapter.getPosition(StateName1));
			m_edtState.setFocusable(true);
			m_edtState.setFocusableInTouchMode(true);
			m_edtState.requestFocus();

			// setting time for model detail one
			final Calendar calendar = Calendar.getInstance();

			final String currentTime12Hrs = Utils.getCurrentTime12Hrs();

			// Turns the picked time into a 12-hour label. hourOfDay 14 and minute 30 give HOUR 2,
			// shown as "02:30 PM"; hourOfDay 0 and minute 5 give HOUR 0, shown as "12:05 AM".
			TimePickerDialog.OnTimeSetListener onStartTimeListenerfromone = new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					String am_pm = "";

					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);

					if (calendar.get(Calendar.AM_PM) == Calendar.AM)
					{
						am_pm = "AM";
					} else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
					{
						am_pm = "PM";
					}

					String strHrsToShow = (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + "";

					String strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

					if (strHrsToShow.length() == 1)
						strHrsToShow = "0" + strHrsToShow;
					if (strMinute.length() == 1)
						strMinute = "0" + strMinute;
					fromTimeOne.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

				}
			};

			// Same formatting as the from-time listener above, writing to the first row's to-time
			// field.
			TimePickerDialog.OnTimeSetListener onStartTimeListenerToOne = new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					String am_pm = "";

					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);

					if (calendar.get(Calendar.AM_PM) == Calendar.AM)
					{
						am_pm = "AM";
					} else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
					{
						am_pm = "PM";
					}

					String strHrsToShow = (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + "";

					String strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

					if (strHrsToShow.length() == 1)
						strHrsToShow = "0" + strHrsToShow;
					if (strMinute.length() == 1)
						strMinute = "0" + strMinute;
					toTimeOne.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

				}
			};

			// setting time for model detail two
			TimePickerDialog.OnTimeSetListener onStartTimeListenerFromTwo = new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					String am_pm = "";

					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);

					if (calendar.get(Calendar.AM_PM) == Calendar.AM)
					{
						am_pm = "AM";
					} else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
					{
						am_pm = "PM";
					}

					String strHrsToShow = (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + "";

					String strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

					if (strHrsToShow.length() == 1)
						strHrsToShow = "0" + strHrsToShow;
					if (strMinute.length() == 1)
						strMinute = "0" + strMinute;
					fromTimeTwo.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

				}
			};

			TimePickerDialog.OnTimeSetListener onStartTimeListenerToTwo = new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					String am_pm = "";

					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);

					if (calendar.get(Calendar.AM_PM) == Calendar.AM)
					{
						am_pm = "AM";
					} else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
					{
						am_pm = "PM";
					}

					String strHrsToShow = (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + "";

					String strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

					if (strHrsToShow.length() == 1)
						strHrsToShow = "0" + strHrsToShow;
					if (strMinute.length() == 1)
						strMinute = "0" + strMinute;
					toTimeTwo.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

				}
			};

			// setting time for model detail three
			TimePickerDialog.OnTimeSetListener onStartTimeListenerFromThree = new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					String am_pm = "";

					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);

					if (calendar.get(Calendar.AM_PM) == Calendar.AM)
					{
						am_pm = "AM";
					} else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
					{
						am_pm = "PM";
					}

					String strHrsToShow = (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + "";

					String strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

					if (strHrsToShow.length() == 1)
						strHrsToShow = "0" + strHrsToShow;
					if (strMinute.length() == 1)
						strMinute = "0" + strMinute;
					fromTimeThree.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

				}
			};

			TimePickerDialog.OnTimeSetListener onStartTimeListenerToThree = new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute)
				{
					String am_pm = "";

					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);

					if (calendar.get(Calendar.AM_PM) == Calendar.AM)
					{
						am_pm = "AM";
					} else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
					{
						am_pm = "PM";
					}

					String strHrsToShow = (calendar.get(Calendar.HOUR) == 0 ? "12" : calendar.get(Calendar.HOUR)) + "";

					String strMinute = String.valueOf(calendar.get(Calendar.MINUTE));

					if (strHrsToShow.length() == 1)
						strHrsToShow = "0" + strHrsToShow;
					if (strMinute.length() == 1)
						strMinute = "0" + strMinute;
					toTimeThree.setText(strHrsToShow + ":" + strMinute + " " + am_pm);

				}
			};

			// The time of day when the form was built, formatted "hh:mm aa" in the US locale.
			// sendUpdateCampiagnReq uses dateString as a ToTime value, so it reflects when the
			// screen was opened, not when the request is sent.
			date = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
			dateString = sdf.format(date);

			// listener for set tractor time for model 1
			fromTimeOne.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The last argument false opens the picker in 12-hour mode, matching the
					// labels the listeners write.
					new TimePickerDialog(UpdateCampiagnActivity.this, onStartTimeListenerfromone, calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE), false).show();
				}
			});

			toTimeOne.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new TimePickerDialog(UpdateCampiagnActivity.this, onStartTimeListenerToOne, calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE), false).show();
				}
			});

			// listener for set tractor time for model 2
			fromTimeTwo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new TimePickerDialog(UpdateCampiagnActivity.this, onStartTimeListenerFromTwo, calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE), false).show();
				}
			});

			toTimeTwo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new TimePickerDialog(UpdateCampiagnActivity.this, onStartTimeListenerToTwo, calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE), false).show();
				}
			});

			// listener for set tractor time for model 3
			fromTimeThree.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new TimePickerDialog(UpdateCampiagnActivity.this, onStartTimeListenerFromThree, calendar
							.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
				}
			});

			// The tehsil is free text taken from the day, not a spinner choice; the request sends
			// it exactly as it appears in this field.
			m_edtMandal.setText(currentDay.getTehsil());

			toTimeThree.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					new TimePickerDialog(UpdateCampiagnActivity.this, onStartTimeListenerToThree, calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE), false).show();
				}
			});

			dbHelper.createDatabase();
			dbHelper.open();

			// The list is sorted once and the one adapter is shared by all three model spinners,
			// so an index into modelList is also a spinner position; the prefill loops below rely
			// on this.
			final ArrayList<String> modelList = dbHelper.getCategoryMasterModel();
			Collections.sort(modelList);

			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, modelList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			modelSelectOne.setAdapter(adapter);
			dbHelper.close();

			// The add button reveals the next row: a count of 1 shows row two, 2 shows row three,
			// and 3 only shows a toast. A count of 0 (test drive not Yes) does nothing.
			btnAddMoreModel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (addModelCount == 1)
					{
						modelDetailTwo.setVisibility(View.VISIBLE);
						modelSelectTwo.setAdapter(adapter);
						addModelCount++;
					} else if (addModelCount == 2)
					{
						modelDetailThree.setVisibility(View.VISIBLE);
						modelSelectThree.setAdapter(adapter);
						addModelCount++;
					} else if (addModelCount == 3)
					{
						Toast.makeText(UpdateCampiagnActivity.this, "Maximum three models can be added", Toast.LENGTH_LONG).show();
					}
				}
			});

			// The delete button always hides the highest visible row: 3 hides row three, 2 hides
			// row two, and 1 only warns that one row is required.
			deleteMoreModel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (addModelCount == 2)
					{
						modelDetailTwo.setVisibility(View.GONE);
						addModelCount--;
					} else if (addModelCount == 3)
					{
						modelDetailThree.setVisibility(View.GONE);
						addModelCount--;
					} else if (addModelCount == 1)
					{
						Toast.makeText(UpdateCampiagnActivity.this, "Atleast One model details are mandatory", Toast.LENGTH_LONG)
								.show();
					}

				}
			});

			// Yes shows row one and the add controls and adds one to addModelCount. "No" or the
			// placeholder hides every row and resets the count to 0. Any other value changes
			// nothing.
			m_edtTestDrive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				SharedPreferences preferences = UpdateCampiagnActivity.this.getSharedPreferences("CAMPIAGN_MANAGEMENT",
						Context.MODE_PRIVATE);

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{

					if (!m_edtTestDrive.getSelectedItem().toString().equalsIgnoreCase("--SELECT--")
							&& !m_edtTestDrive.getSelectedItem().toString().equalsIgnoreCase("No"))
					{
						if (m_edtTestDrive.getSelectedItem().toString().equalsIgnoreCase("Yes"))
						{
							modelDetailOne.setVisibility(View.VISIBLE);
							addMoreModel.setVisibility(View.VISIBLE);
							addModelCount++;
						}
					} else
					{
						modelDetailOne.setVisibility(View.GONE);
						modelDetailTwo.setVisibility(View.GONE);
						modelDetailThree.setVisibility(View.GONE);
						addMoreModel.setVisibility(View.GONE);
						addModelCount = 0;

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{

				}
			});

			// Looks up the selected state's code, loads its areas and installs a new area adapter.
			// Installing it fires the area listener, which fills dealers, whose selection in turn
			// fills districts. The day's area is preselected by the name looked up from its stored
			// code.
			m_edtState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
				{
					if (flag)
					{

						area_array_list = new ArrayList<String>();

						String scode = "";
						if (m_edtState.getSelectedItem().toString().trim() != null)
						{
							scode = dbHelper.getCodeFromName("State_Master", m_edtState.getSelectedItem().toString().trim());
						}

						if (scode != null)
						{
							AreaLists = dbHelper.getAllAreaDetailsLocationTable("Area_Master", scode);
						} else
						{
							AreaLists.clear();
						}

						String txtArea = dbHelper.getNameFromCode("Area_Master", currentDay.getArea());

						// The adapter is rebuilt on every loop pass; the one left on the spinner
						// after the last pass holds every area name after the placeholder.
						if (AreaLists != null && AreaLists.size() > 0)
						{
							area_array_list.add(0, "--SELECT--");
							for (int j = 0; j < AreaLists.size(); j++)
							{
								String AreaCode = AreaLists.get(j).getAreaCode();
								String AreaName = AreaLists.get(j).getAreaName();
								area_array_list.add(j + 1, AreaName);
								areaAdapter = new ArrayAdapter<String>(UpdateCampiagnActivity.this,
										android.R.layout.simple_spinner_item, area_array_list);
								areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								m_edtArea.setAdapter(areaAdapter);
								m_edtArea.setSelection(areaAdapter.getPosition(txtArea));

							}
						} else
						{
							// With no areas for the state, the spinner offers only the
							// placeholder.
							area_array_list = new ArrayList<>();
							area_array_list.add(0, "--SELECT--");
							areaAdapter = new ArrayAdapter<String>(UpdateCampiagnActivity.this, android.R.layout.simple_spinner_item,
									area_array_list);
							areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							m_edtArea.setAdapter(areaAdapter);
							m_edtArea.setSelection(areaAdapter.getPosition(currentDay.getArea()));

						}

					}
					flag = true;

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView)
				{

				}
			});

			// Takes the dealer code from the "Name (Code)" label, loads that dealer's districts
			// and preselects the day's district, which is matched as display text.
			m_edtDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
				{
					if (dealerflag)
					{
						String dealercode = "";
						district_array_list = new ArrayList<>();
						String acode = "";
						if (m_edtArea.getSelectedItem().toString().trim() != null)
						{
							acode = dbHelper.getAreaCodeFromName("Area_Master", m_edtArea.getSelectedItem().toString()
									.trim());
						}
						String Dealer = m_edtDealer.getSelectedItem().toString().trim();
						String delimiter = "\\(";
						String arNameCode[] = Dealer.split(delimiter);
						String delimitercode = "\\)";
						if (arNameCode.length > 1)
						{
							String arNameCode1[] = arNameCode[1].toString().split(delimitercode);
							if (m_edtDealer.getSelectedItem().toString().trim() != null)
							{
								dealercode = arNameCode1[0].toString().trim();
							}
						}

						if (dealercode != null)
						{
							DistrictLists = dbHelper.getAllDistrictDetailsLocationTable("District_Master", dealercode);
						} else
						{
							DistrictLists.clear();
						}

						// As with areas, the last adapter built in the loop holds the full
						// district list after the placeholder.
						if (DistrictLists.size() > 0)
						{
							district_array_list.add(0, "--SELECT--");
							for (int j = 0; j < DistrictLists.size(); j++)
							{
								String DistrictCode = DistrictLists.get(j).getDistrictCode();
								String DistrictName = DistrictLists.get(j).getDistrictName();

								district_array_list.add(j + 1, DistrictName);
								DistrictAdapter = new ArrayAdapter<String>(UpdateCampiagnActivity.this,
										android.R.layout.simple_spinner_item, district_array_list);
								DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								m_edtDistrict.setAdapter(DistrictAdapter);
								m_edtDistrict.setSelection(DistrictAdapter.getPosition(currentDay.getDistrict()));
							}
						} else
						{
							district_array_list = new ArrayList<>();
							district_array_list.add(0, "--SELECT--");
							DistrictAdapter = new ArrayAdapter<String>(UpdateCampiagnActivity.this,
									android.R.layout.simple_spinner_item, district_array_list);
							DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							m_edtDistrict.setAdapter(DistrictAdapter);
							m_edtDistrict.setSelection(DistrictAdapter.getPosition(currentDay.getDistrict()));
						}
					}

					dealerflag = true;

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView)
				{

				}
			});

			// Resolves the district code from its name and the dealer code, then loads
			// TehsilLists; no spinner is filled because the tehsil is typed.
			m_edtDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
				{
					if (districtflag)
					{
						String tcode = "";
						tehsil_array_list = new ArrayList<String>();
						String dealercode = "";

						if (m_edtArea.getSelectedItem().toString().trim() != null)
						{
							String acode = dbHelper.getAreaCodeFromName("Area_Master", m_edtArea.getSelectedItem().toString()
									.trim());
						}

						String Dealer = m_edtDealer.getSelectedItem().toString().trim();
						String delimiter = "\\(";
						String arNameCode[] = Dealer.split(delimiter);
						String delimitercode = "\\)";
						if (arNameCode.length > 1)
						{
							String arNameCode1[] = arNameCode[1].toString().split(delimitercode);
							if (m_edtDealer.getSelectedItem().toString().trim() != null)
							{
								dealercode = arNameCode1[0].toString().trim();
							}
						}

						if (m_edtDistrict.getSelectedItem().toString().trim() != null)
						{
							tcode = dbHelper.getDisterictCodeFromName("District_Master", m_edtDistrict.getSelectedItem()
									.toString().trim(), dealercode);
						}

						if (tcode != null)
						{
							TehsilLists = dbHelper.getAllTehsilDetailsLocationTable("Tehsil_Master", tcode, dealercode);
						} else
						{
							TehsilLists.clear();
						}

					}
					districtflag = true;
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView)
				{

				}
			});

			// Loads dealers for the selected area code and labels each "Name (Code)". The day's
			// dealer is preselected by comparing the text before "(" in each label with the dealer
			// name looked up from Dealer_Master.
			m_edtArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
				{
					if (areaflag)
					{

						String acode = "";

						dealer_array_list = new ArrayList<>();
						if (m_edtArea.getSelectedItem().toString().trim() != null)
						{
							acode = dbHelper.getAreaCodeFromName("Area_Master", m_edtArea.getSelectedItem().toString().trim());
						}

						if (acode != null)
						{
							DealerLists = dbHelper.getAllDealerDetailsLocationTable("Dealer_Master", acode);
						} else
						{
							DealerLists.clear();
						}

						String textDealerName = dbHelper.getNameFromCode("Dealer_Master", currentDay.getDealer());

						if (DealerLists != null && DealerLists.size() > 0)
						{
							dealer_array_list.add(0, "--SELECT--");
							for (int j = 0; j < DealerLists.size(); j++)
							{
								String DealerCode = DealerLists.get(j).getDealerCode();
								String DealerName = DealerLists.get(j).getDealerName() + " (" + DealerCode + ")";
								dealer_array_list.add(j + 1, DealerName);
								DealerAdapter = new ArrayAdapter<>(UpdateCampiagnActivity.this,
										android.R.layout.simple_spinner_item, dealer_array_list);
								DealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								m_edtDealer.setAdapter(DealerAdapter);

								if (DealerAdapter != null)
								{
									for (int k = 0; k < DealerAdapter.getCount(); k++)
									{
										String spinnerItem = DealerAdapter.getItem(k);
										String delimiter = "\\(";
										String arNameCode[] = spinnerItem.toString().split(delimiter);

										// For the label "North Yard (D123)", the part before "("
										// trims to "North Yard", which must equal the stored
										// dealer name exactly; the first match wins.
										if (textDealerName != null && textDealerName.trim().equals(arNameCode[0].trim()))
										{
											m_edtDealer.setSelection(k);
											break;
										}
									}
								}
							}
						} else
						{
							dealer_array_list = new ArrayList<>();
							dealer_array_list.add(0, "--SELECT--");
							DealerAdapter = new ArrayAdapter<String>(UpdateCampiagnActivity.this,
									android.R.layout.simple_spinner_item, dealer_array_list);
							DealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							m_edtDealer.setAdapter(DealerAdapter);
							if (DealerAdapter != null)
							{
								for (int k = 0; k < DealerAdapter.getCount(); k++)
								{
									String spinnerItem = DealerAdapter.getItem(k);
									String delimiter = "\\(";
									String arNameCode[] = spinnerItem.toString().split(delimiter);

									if (textDealerName != null && textDealerName.trim().equals(arNameCode[0].trim()))
									{
										m_edtDealer.setSelection(k);
										break;
									}
								}
							}
						}
					}
					areaflag = true;

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView)
				{

				}
			});

			// Prefills rows only when the day says "yes" in any case. Row one's count comes from
			// the test-drive listener's Yes branch, so only rows two and three add to
			// addModelCount here.
			if ((currentDay.getTractorAvailability() != null) && currentDay.getTractorAvailability().equalsIgnoreCase("yes"))
			{
				if (!Utils.isNull(currentDay.getTractorAva1Model()))
				{
					// Matches the stored model name against the sorted list; the loop does not
					// stop at the first hit, so if a name appears twice the later position is
					// selected.
					for (int i = 0; i < modelList.size(); i++)
					{
						if (modelList.get(i).equals(currentDay.getTractorAva1Model()))
						{
							modelSelectOne.setSelection(i);
						}
					}
					fromTimeOne.setText(Utils.isNull(currentDay.getTractorAva1FromTime(), currentTime12Hrs));
					toTimeOne.setText(Utils.isNull(currentDay.getTractorAva1ToTime(), getString(R.string.empty)));
				}

				if (!Utils.isNull(currentDay.getTractorAva2Model()))
				{

					modelDetailTwo.setVisibility(View.VISIBLE);
					modelSelectTwo.setAdapter(adapter);
					addModelCount++;

					for (int i = 0; i < modelList.size(); i++)
					{
						if (modelList.get(i).equals(currentDay.getTractorAva2Model()))
						{
							modelSelectTwo.setSelection(i);
						}
					}

					fromTimeTwo.setText(Utils.isNull(currentDay.getTractorAva2FromTime(), currentTime12Hrs));
					toTimeTwo.setText(Utils.isNull(currentDay.getTractorAva2ToTime(), getString(R.string.empty)));

				}

				if (!Utils.isNull(currentDay.getTractorAva3Model()))
				{

					modelDetailThree.setVisibility(View.VISIBLE);
					modelSelectThree.setAdapter(adapter);
					addModelCount++;

					for (int i = 0; i < modelList.size(); i++)
					{
						if (modelList.get(i).equals(currentDay.getTractorAva3Model()))
						{
							modelSelectThree.setSelection(i);
						}
					}

					fromTimeThree.setText(Utils.isNull(currentDay.getTractorAva3FromTime(), currentTime12Hrs));
					toTimeThree.setText(Utils.isNull(currentDay.getTractorAva3ToTime(), getString(R.string.empty)));

				}

			} else
			{
				// Without stored tractor data, every from-time field starts at the current time
				// and the to-time fields stay as laid out.
				fromTimeOne.setText(currentTime12Hrs);
				fromTimeTwo.setText(currentTime12Hrs);
				fromTimeThree.setText(currentTime12Hrs);
			}

			m_edtRemarks.setText(currentDay.getRemarks());
		}

		// Requires a non-placeholder status. ACTIVE runs the full validate and any other status
		// needs only remarks; then it checks connectivity. Authentication is always the first
		// network call, and the update follows from its callback.
		m_btnUpdateCampaign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (m_edtCampaignStatus.getSelectedItem().toString().length() > 0
						&& !m_edtCampaignStatus.getSelectedItem().toString().equalsIgnoreCase("--SELECT--"))
				{
					if (m_edtCampaignStatus.getSelectedItem().toString().equals("ACTIVE"))
					{
						if (validate())
						{
							if (isNetConnected())
							{
								sendAuthenticationReq(uniqueid, strpassword);
							} else
							{
								// This alert's OK closes the screen, so the user must reopen the
								// day to try again.
								showAlert(UpdateCampiagnActivity.this, "Please check internet connection");
							}
						}
					} else
					{
						if (validateHold())
						{
							if (isNetConnected())
							{
								sendAuthenticationReq(uniqueid, strpassword);
							} else
							{
								showAlert(UpdateCampiagnActivity.this, "Please check internet connection");
							}
						}
					}

				} else
				{
					showAlertBoxCallBack(getString(R.string.enter_Campiagn_Status));
				}

			}
		});

		// HOLD or TRANSIT hides the location and test-drive sections; every other status shows
		// them. Hidden fields keep their values and are still read when the request is built.
		m_edtCampaignStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			{
				if (m_edtCampaignStatus.getSelectedItem().toString().equals("HOLD")
						|| m_edtCampaignStatus.getSelectedItem().toString().equals("TRANSIT"))
				{

					llState.setVisibility(View.GONE);
					llArea.setVisibility(View.GONE);
					llDealer.setVisibility(View.GONE);
					llDistrict.setVisibility(View.GONE);
					llTehsil.setVisibility(View.GONE);

					llTestDrive.setVisibility(View.GONE);
				} else
				{

					llState.setVisibility(View.VISIBLE);
					llArea.setVisibility(View.VISIBLE);
					llDealer.setVisibility(View.VISIBLE);
					llDistrict.setVisibility(View.VISIBLE);
					llTehsil.setVisibility(View.VISIBLE);

					llTestDrive.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});
	}

	/**
	 * Both API branches build the same dialog; OK finishes this activity.
	 */
	public void showAlert(Context context, String message)
	{
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			builder = new AlertDialog.Builder(context);
		else
			builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Builds the update body from the resolved codes, the images, the ids and the tractor rows,
	 * and posts it with UpdateCampiagnAsyncTask. While building rows it also saves each sent row
	 * to "tractor_model", "tractor_fromtime" and "tractor_totime" preference keys, numbered 1 to
	 * 3.
	 */
	private void sendUpdateCampiagnReq(String state, String area, String dealer, String district, String tehshil,
			String campiagn, String campaignid, String remarks, String image1, String image2, String image3, String image4,
			String userid, String createddate, String tractorAvailable, String campaignAddDaysID)
	{
		BaseActivity.log("sendCreateCampiagnReq");
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("state", state);
			jsonObj.put("area", area);
			jsonObj.put("dealer", dealer);
			jsonObj.put("district", district);
			jsonObj.put("tehsil", tehshil);
			jsonObj.put("campaignstatus", campiagn);
			jsonObj.put("campaignid", campaignid);
			jsonObj.put("remarks", remarks);
			jsonObj.put("image1", image1);
			jsonObj.put("image2", image2);
			jsonObj.put("image3", image3);
			jsonObj.put("image4", image4);
			jsonObj.put("userid", userid);
			jsonObj.put("createddate", createddate);
			jsonObj.put("DayID", campaignAddDaysID);
			jsonObj.put("DayName", currentDay.getDayName());

			// "tractor_status" is read with "" as the default, so a missing key matches neither
			// "YES" nor "NO".
			String status = sp1.getString("tractor_status", "");

			long date = System.currentTimeMillis();
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
			String currentDate = sdf1.format(date);

			// "day_date" is written by handleUpdateCampiagnResponse. On the first update it is "",
			// parsing fails, UpdateDate stays null and the not-same-day branch runs.
			String updateDayDate = sp1.getString("day_date", "");
			Date UpdateDate = null;
			Date currentdate = null;

			try
			{
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
				UpdateDate = simpleDateFormat.parse(updateDayDate);
				currentdate = simpleDateFormat.parse(currentDate);
			} catch (Exception e)
			{
				e.getMessage();
			}

			jsonObj.put("Tractoravailibility", tractorAvailable);

			// The array is sent as "Tractormodel" in every request and stays empty unless
			// availability is Yes.
			JSONArray modelArray = new JSONArray();
			if (tractorAvailable.equalsIgnoreCase("Yes"))
			{

				// Each row is a raw map turned into a JSONObject, with the keys Model, FromTime
				// and ToTime.
				HashMap model = new HashMap();
				String tractorModel1 = sp1.getString("tractor_model1", "");
				if (tractorModel1.equals("--SELECT--"))
				{
					tractorModel1 = "";
				}
				sp1.getString("tractor_totime1", "");
				String tractorFromTime1 = sp1.getString("tractor_fromtime1", "");
				// the day was already updated today
				if (UpdateDate != null && currentdate != null && UpdateDate.compareTo(currentdate) == 0)
				{
					if (tractorAvailable.equalsIgnoreCase("NO") && status.equalsIgnoreCase("YES"))
					{
						model.put("Model", tractorModel1);
						model.put("FromTime", tractorFromTime1);
						model.put("ToTime", dateString);
						sp1.edit().putString("tractor_model1", "").apply();
						sp1.edit().putString("tractor_fromtime1", "").apply();
						sp1.edit().putString("tractor_totime1", "").apply();
					} else if (tractorAvailable.equalsIgnoreCase("NO") && status.equalsIgnoreCase("NO"))
					{
						model.put("Model", "");
						sp1.edit().putString("tractor_model1", "").apply();
						model.put("FromTime", "");
						sp1.edit().putString("tractor_fromtime1", "").apply();
						model.put("ToTime", "");
						sp1.edit().putString("tractor_totime1", "").apply();
					} else
					{
						// On a repeat update the same day, a placeholder model is sent as "" and
						// saved as ""; the times come from the first row's fields.
						if (modelSelectOne.getSelectedItem().toString().trim().equals("--SELECT--"))
						{
							model.put("Model", "");
							sp1.edit().putString("tractor_model1", "").apply();
						} else
						{
							model.put("Model", modelSelectOne.getSelectedItem().toString().trim());
							sp1.edit().putString("tractor_model1", modelSelectOne.getSelectedItem().toString().trim()).apply();
						}
						model.put("FromTime", fromTimeOne.getText().toString().trim());
						sp1.edit().putString("tractor_fromtime1", fromTimeOne.getText().toString().trim()).apply();
						model.put("ToTime", toTimeOne.getText().toString().trim());
						sp1.edit().putString("tractor_totime1", toTimeOne.getText().toString().trim()).apply();
					}
				} else
				{
					if (tractorAvailable.equalsIgnoreCase("NO"))
					{
						model.put("Model", "");
						sp1.edit().putString("tractor_model1", "").apply();
						model.put("FromTime", "");
						sp1.edit().putString("tractor_fromtime1", "").apply();
						model.put("ToTime", "");
						sp1.edit().putString("tractor_totime1", "").apply();
					} else
					{//tractorAvailability is yes
						// On the first update of the day, the spinner text is sent as it is;
						// validate has already rejected a placeholder for ACTIVE days.
						model.put("Model", modelSelectOne.getSelectedItem().toString().trim());
						sp1.edit().putString("tractor_model1", modelSelectOne.getSelectedItem().toString().trim()).apply();
						model.put("FromTime", fromTimeOne.getText().toString().trim());
						sp1.edit().putString("tractor_fromtime1", fromTimeOne.getText().toString().trim()).apply();
						model.put("ToTime", toTimeOne.getText().toString().trim());
						sp1.edit().putString("tractor_totime1", toTimeOne.getText().toString().trim()).apply();
					}
				}

				// Row one is always added when availability is Yes, whichever branch filled it.
				JSONObject tractorObject = new JSONObject(model);
				modelArray.put(tractorObject);

				// With two rows in use, row two is added with its times; an exception here is
				// swallowed, so the request still goes out without that row.
				if (addModelCount == 2)
				{
					try
					{
						HashMap model2 = new HashMap();
						if (modelSelectTwo.getSelectedItem() != null && fromTimeTwo.getText().toString().trim() != null
								&& toTimeTwo.getText().toString().trim() != null)
						{
							model2.put("Model", modelSelectTwo.getSelectedItem().toString().trim());
							model2.put("FromTime", fromTimeTwo.getText().toString().trim());
							model2.put("ToTime", toTimeTwo.getText().toString().trim());

							JSONObject tractorObject2 = new JSONObject(model2);
							modelArray.put(tractorObject2);
							sp1.edit().putString("tractor_model2", modelSelectTwo.getSelectedItem().toString().trim()).apply();
							sp1.edit().putString("tractor_fromtime2", fromTimeTwo.getText().toString().trim()).apply();
							sp1.edit().putString("tractor_totime2", toTimeTwo.getText().toString().trim()).apply();
						}
					} catch (Exception e)
					{

					}
				}

				// With three rows in use, rows two and three are each added only if their model is
				// not the placeholder; an exception skips the rest of this block but not the
				// request.
				if (addModelCount == 3)
				{
					try
					{
						if (modelSelectTwo.getSelectedItem().toString().trim().length() > 0
								&& !modelSelectTwo.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--"))
						{
							HashMap model2 = new HashMap();
							model2.put("Model", modelSelectTwo.getSelectedItem().toString().trim());
							model2.put("FromTime", fromTimeTwo.getText().toString().trim());
							model2.put("ToTime", toTimeTwo.getText().toString().trim());

							JSONObject tractorObject2 = new JSONObject(model2);
							modelArray.put(tractorObject2);
							sp1.edit().putString("tractor_model2", modelSelectTwo.getSelectedItem().toString().trim()).apply();
							sp1.edit().putString("tractor_fromtime2", fromTimeTwo.getText().toString().trim()).apply();
							sp1.edit().putString("tractor_totime2", toTimeTwo.getText().toString().trim()).apply();
						}

						if (modelSelectThree.getSelectedItem().toString().trim().length() > 0
								&& !modelSelectThree.getSelectedItem().toString().trim().equalsIgnoreCase("--SELECT--"))
						{
							HashMap model3 = new HashMap();
							model3.put("Model", modelSelectThree.getSelectedItem().toString().trim());
							model3.put("FromTime", fromTimeThree.getText().toString().trim());
							model3.put("ToTime", toTimeThree.getText().toString().trim());

							JSONObject tractorObject3 = new JSONObject(model3);
							modelArray.put(tractorObject3);
							sp1.edit().putString("tractor_model3", modelSelectThree.getSelectedItem().toString().trim()).apply();
							sp1.edit().putString("tractor_fromtime3", fromTimeThree.getText().toString().trim()).apply();
							sp1.edit().putString("tractor_totime3", toTimeThree.getText().toString().trim()).apply();
						}
					} catch (Exception e)
					{

					}
				}

			}
			jsonObj.put("Tractormodel", modelArray);

		} catch (JSONException e)
		{
			Log.e("Msg", "JSONException: " + e.getMessage());
		}

		m_UpdateCampiagnAsyncTask = new UpdateCampiagnAsyncTask(m_asyncCrateCampiagnCallBack, this, "Updating campaign",
				"normal", jsonObj);
		m_UpdateCampiagnAsyncTask.execute("http://campaign-service.example/ws/CampMang.svc/UpdateCampaignDays");
	}

	ImageButton deleteMoreModel;

	public interface UpdateCampiagnAsyncTaskCallback
	{
		void onAsyncTaskComplete(String response);
	}

	/**
	 * Posts one JSON body and returns the first line of the reply to the callback on the UI
	 * thread. When the type is "normal", a non-cancelable progress dialog blocks the screen until
	 * the reply arrives.
	 */
	public class UpdateCampiagnAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		String m_reqType = "";
		UpdateCampiagnAsyncTaskCallback myAsyncTaskCallback;
		Context m_context;
		String m_dialogMessage, m_response;
		private JSONObject jsonobj = null;
		private ProgressDialog dialog;

		public UpdateCampiagnAsyncTask(UpdateCampiagnAsyncTaskCallback asyncCallback, Context context, String message,
				String reqType, JSONObject jsonObject)
		{
			m_reqType = reqType;
			myAsyncTaskCallback = asyncCallback;
			m_context = context;
			m_dialogMessage = message;
			jsonobj = jsonObject;

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(m_context);
			dialog.setIcon(R.drawable.loading);
			if (m_reqType.equalsIgnoreCase("normal"))
			{
				dialog.setMessage(m_dialogMessage);
				dialog.setCancelable(false);
				dialog.show();
			}

		}

		@Override
		protected void onPostExecute(final Boolean success)
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			// m_response stays null when any exception was caught, which the callback treats as a
			// connection failure.
			myAsyncTaskCallback.onAsyncTaskComplete(m_response);
		}

		@Override
		protected Boolean doInBackground(String... args)
		{
			String url = args[0];
			Log.e("Message", url);

			try
			{
				HttpClient client = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				// The JSON text is sent as UTF-8 with a JSON content type and a JSON Accept
				// header.
				StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
				entity.setContentType("application/json");
				httpPost.setEntity(entity);
				httpPost.setHeader("Accept", "application/json");
				HttpResponse resp = client.execute(httpPost);
				HttpEntity entity1 = resp.getEntity();

				InputStream content = entity1.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				// Only the first line is kept, so a reply spread over several lines reaches the
				// handler cut short.
				m_response = reader.readLine();
				Log.e("Response", "Value " + m_response);
			} catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
			} catch (ClientProtocolException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				e1.printStackTrace();
			}

			// Always returns true; success is judged only by whether m_response was set.
			return true;
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 into a "saved_images" folder under external storage.
	 * nextInt(10000) gives a name from "Image-0.jpg" to "Image-9999.jpg", and a file already
	 * holding that name is deleted first.
	 */
	private void SaveImage(Bitmap finalBitmap)
	{
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/saved_images");
		myDir.mkdirs();
		Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);
		String fname = "Image-" + n + ".jpg";
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Used for non-ACTIVE statuses. The remarks are checked without trimming, so a single space
	 * counts as entered.
	 */
	private boolean validateHold()
	{
		boolean valid = false;

		if (m_edtRemarks.getText().toString().length() > 0)
		{
			valid = true;
		} else
		{
			showAlertBoxCallBack("Please enter the remark");
		}
		return valid;
	}

	/**
	 * Checks the fields in a fixed order: state, area, dealer, district, tehsil, status, test
	 * drive, then row one's model, from-time and to-time. Row two is checked when addModelCount is
	 * at least 2, and row three when it is 3. The first failure shows its message and returns
	 * false; a full pass returns true.
	 */
	private boolean validate()
	{
		boolean valid = true;

		if (m_edtState.getSelectedItem() != null)
		{
			m_strState = m_edtState.getSelectedItem().toString().trim();
		}

		if (m_edtArea.getSelectedItem() != null)
		{
			m_strArea = m_edtArea.getSelectedItem().toString().trim();
		}

		if (m_edtDealer.getSelectedItem() != null)
		{
			m_strDealer = m_edtDealer.getSelectedItem().toString().trim();
		}

		if (m_edtDistrict.getSelectedItem() != null)
		{
			m_strDistrict = m_edtDistrict.getSelectedItem().toString().trim();
		}

		if (m_edtCampaignStatus.getSelectedItem() != null)
		{
			m_strCampign = m_edtCampaignStatus.getSelectedItem().toString().trim();
		}

		m_strRemarks = m_edtRemarks.getText().toString().trim();
		m_strTehshil = m_edtMandal.getText().toString().trim();

		String m_testdriveAvail = m_edtTestDrive.getSelectedItem().toString().trim();
		String txtModelSelectOne = modelSelectOne.getSelectedItem().toString().trim();

		if (m_strState.length() > 0 && !m_strState.equalsIgnoreCase("--SELECT--"))
		{
			if (m_strArea.length() > 0 && !m_strArea.equalsIgnoreCase("--SELECT--"))
			{
				if (m_strDealer.length() > 0 && !m_strDealer.equalsIgnoreCase("--SELECT--"))
				{
					if (m_strDistrict.length() > 0 && !m_strDistrict.equalsIgnoreCase("--SELECT--"))
					{
						if (m_strTehshil.length() > 0 && !m_strTehshil.equalsIgnoreCase("--SELECT--"))
						{
							if (m_strCampign.length() > 0 && !m_strCampign.equalsIgnoreCase("--SELECT--"))
							{
								// For a status other than Active, everything after the tehsil is
								// skipped and the form passes.
								if (m_strCampign.equalsIgnoreCase("Active"))
								{
									if (m_testdriveAvail.length() > 0 && !m_testdriveAvail.equalsIgnoreCase("--SELECT--"))
									{
										if (m_testdriveAvail.equalsIgnoreCase("yes"))
										{
											if (txtModelSelectOne.length() > 0 && !txtModelSelectOne.equalsIgnoreCase("--SELECT--"))
											{
												if (fromTimeOne.getText().length() > 0)
												{
													if (toTimeOne.getText().length() > 0)
													{
														// With addModelCount at 2 and row two complete, the
														// check inside returns true without looking at row
														// three.
														if (addModelCount >= 2)
														{

															if (modelSelectTwo != null)
															{
																if (modelSelectTwo.getSelectedItem().toString().trim().length() > 0
																		&& !modelSelectTwo.getSelectedItem().toString().trim()
																				.equalsIgnoreCase("--SELECT--"))
																{

																	if (fromTimeTwo.getText().length() > 0)
																	{
																		if (toTimeTwo.getText().length() > 0)
																		{

																			if (addModelCount == 3)
																			{

																				if (modelSelectThree != null)
																				{
																					if (modelSelectThree.getSelectedItem().toString()
																							.trim().length() > 0
																							&& !modelSelectThree.getSelectedItem()
																									.toString().trim()
																									.equalsIgnoreCase("--SELECT--"))
																					{
																						if (fromTimeThree.getText().length() > 0)
																						{
																							if (toTimeThree.getText().length() > 0)
																							{
																								return valid;
																							} else
																							{
																								showAlertBoxCallBack("Please select tractor availabiility TO TIME");
																							}
																						} else
																						{
																							showAlertBoxCallBack("Please select tractor availabiility FROM TIME");
																						}

																					} else
																					{
																						showAlertBoxCallBack("Please select the tractor available");
																					}

																				}

																			} else
																			{
																				return valid;
																			}
																		} else
																		{
																			showAlertBoxCallBack("Please select tractor availabiility TO TIME");
																		}
																	} else
																	{
																		showAlertBoxCallBack("Please select tractor availabiility FROM TIME");
																	}
																} else
																{
																	showAlertBoxCallBack("Please select the tractor available");
																}

															}
														} else
														{
															return valid;
														}
													} else
													{
														showAlertBoxCallBack("Please select tractor availabiility TO TIME");
													}
												} else
												{
													showAlertBoxCallBack("Please select tractor availabiility FROM TIME");
												}
											} else
											{
												showAlertBoxCallBack("Please select the tractor available");
											}
										} else
										{
											return valid;
										}
									} else
									{
										showAlertBoxCallBack("Please Select the Tractor Availability");
									}
								} else
								{
									return valid;
								}
							} else
							{
								showAlertBoxCallBack(getString(R.string.enter_Campiagn_Status));
							}
						} else
						{
							showAlertBoxCallBack(getString(R.string.enter_Tehsil));
						}
					} else
					{
						showAlertBoxCallBack(getString(R.string.enter_District));
					}
				} else
				{
					showAlertBoxCallBack(getString(R.string.enter_Dealer));
				}
			} else
			{
				// State and area failures use BaseActivity.showInfo directly with no callback; the
				// later checks use showAlertBoxCallBack, whose buttons do nothing extra.
				BaseActivity.showInfo(getString(R.string.enter_Area), null, m_context);
			}
		} else
		{
			BaseActivity.showInfo(getString(R.string.enter_State), null, m_context);
		}

		return false;
	}

	/**
	 * Registers an existing file in the MediaStore with a JPEG type and the current time as date
	 * taken; the row points at filePath and the file itself is not copied.
	 */
	public static void addImageToGallery(String filePath, Context context)
	{
		ContentValues values = new ContentValues();

		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.DATA, filePath);

		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * For each photo request code, reads imageN.jpg from the external storage root and shows a
	 * downsampled preview. It then re-compresses that preview at JPEG quality 75 into the static
	 * array that handleLoginResponse encodes. Only a missing file is caught.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == CAMERA_CAPTURE && resultCode == RESULT_OK)
		{
			try
			{
				destination = new File(Environment.getExternalStorageDirectory(), "image1.jpg");
				FileInputStream in = new FileInputStream(destination);

				BitmapFactory.Options options = new BitmapFactory.Options();

				// The decoder rounds inSampleSize down to a power of two, so 10 acts as 8 and a
				// 4000x3000 photo decodes to about 500x375.
				options.inSampleSize = 10;

				encodeOne = destination.getAbsolutePath();

				File mypath = new File(encodeOne, "image1.jpg");

				m_tvphotograph1.setText(encodeOne);

				Bitmap bmp = BitmapFactory.decodeStream(in, null, options);

				imFirstPicture.setImageBitmap(bmp);

				addImageToGallery(encodeOne, this);

				ByteArrayOutputStream newblob = new ByteArrayOutputStream();
				// The bytes sent are the downsampled preview, not the full camera file.
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, newblob);
				byteFirstPictureArray = newblob.toByteArray();

			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_CAPTURE_SECOND && resultCode == RESULT_OK)
		{
			try
			{
				destination = new File(Environment.getExternalStorageDirectory(), "image2.jpg");

				FileInputStream in = new FileInputStream(destination);

				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inSampleSize = 10;

				encodeTwo = destination.getAbsolutePath();

				File mypath = new File(encodeTwo, "image2.jpg");

				m_tvphotograph2.setText(encodeTwo);

				Bitmap bmp = BitmapFactory.decodeStream(in, null, options);

				imSecondPicture.setImageBitmap(bmp);

				addImageToGallery(encodeTwo, this);

				ByteArrayOutputStream newblob = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, newblob);
				byteSecondPictureArray = newblob.toByteArray();

			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_CAPTURE_THIRD && resultCode == RESULT_OK)
		{
			try
			{
				destination = new File(Environment.getExternalStorageDirectory(), "image3.jpg");

				FileInputStream in = new FileInputStream(destination);

				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inSampleSize = 10;

				encodeThree = destination.getAbsolutePath();

				File mypath = new File(encodeThree, "image3.jpg");

				m_tvphotograph3.setText(encodeThree);

				Bitmap bmp = BitmapFactory.decodeStream(in, null, options);

				imThirdPicture.setImageBitmap(bmp);

				addImageToGallery(encodeThree, this);

				ByteArrayOutputStream newblob = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, newblob);
				byteThirdPictureArray = newblob.toByteArray();

			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		} else if (requestCode == CAMERA_CAPTURE_FOUR && resultCode == RESULT_OK)
		{
			try
			{

				destination = new File(Environment.getExternalStorageDirectory(), "image4.jpg");

				FileInputStream in = new FileInputStream(destination);

				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inSampleSize = 10;

				encodeFour = destination.getAbsolutePath();
				File mypath = new File(encodeFour, "image4.jpg");

				m_tvphotograph4.setText(encodeFour);

				Bitmap bmp = BitmapFactory.decodeStream(in, null, options);

				imFourthPicture.setImageBitmap(bmp);

				addImageToGallery(encodeFour, this);

				ByteArrayOutputStream newblob = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, newblob);
				byteFourPictureArray = newblob.toByteArray();

			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the message with callbacks that do nothing, so the user stays on the form after OK.
	 */
	private void showAlertBoxCallBack(String message)
	{
		AlertCallBack cb = new AlertCallBack()
		{
			@Override
			public void onAlertOKClick()
			{
			}

			@Override
			public void onAlertYESClick()
			{
			}

			@Override
			public void onAlertNOClick()
			{
			}
		};
		BaseActivity.showInfo(message, cb, this);
	}

	/**
	 * OK returns to CampaignDetailsActivity with CLEAR_TOP and closes this screen.
	 */
	private void showUpdateAlertBoxCallBack(String message)
	{
		AlertCallBack cb = new AlertCallBack()
		{
			@Override
			public void onAlertOKClick()
			{
				Intent mainIntent = new Intent(UpdateCampiagnActivity.this, CampaignDetailsActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
			}

			@Override
			public void onAlertYESClick()
			{
			}

			@Override
			public void onAlertNOClick()
			{
			}
		};
		BaseActivity.showInfo(message, cb, this);
	}

	/**
	 * Menu items other than home go to the default handling in the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		getFragmentManager();
		boolean handled;
		switch (item.getItemId())
		{

			case android.R.id.home:
				// app icon in action bar clicked; go back to the campaign details
				Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
				finish();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Loads dealers for the given area code and labels them "Name (Code)", the same format the
	 * dealer parsing expects. The adapter is built once after the loop, and no dealer is
	 * preselected.
	 */
	private void getDealerDatafromStateCode(String acode)
	{
		DBHelper dbHelper = new DBHelper(this);
		dealer_array_list = new ArrayList<>();

		if (acode != null)
		{
			DealerLists = dbHelper.getAllDealerDetailsLocationTable("Dealer_Master", acode);
		} else
		{
			DealerLists.clear();
		}

		if (DealerLists != null && DealerLists.size() > 0)
		{
			dealer_array_list.add(0, "--SELECT--");
			for (int j = 0; j < DealerLists.size(); j++)
			{
				String DealerCode = DealerLists.get(j).getDealerCode();
				String DealerName = DealerLists.get(j).getDealerName() + " (" + DealerCode + ")";
				dealer_array_list.add(j + 1, DealerName);
			}
			DealerAdapter = new ArrayAdapter<>(UpdateCampiagnActivity.this, android.R.layout.simple_spinner_item, dealer_array_list);
			DealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_edtDealer.setAdapter(DealerAdapter);
		} else
		{
			dealer_array_list = new ArrayList<>();
			dealer_array_list.add(0, "--SELECT--");
			DealerAdapter = new ArrayAdapter<>(UpdateCampiagnActivity.this, android.R.layout.simple_spinner_item, dealer_array_list);
			DealerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_edtDealer.setAdapter(DealerAdapter);
		}
	}

	/**
	 * Loads tehsil records only when both codes are non-null; otherwise it empties the current
	 * TehsilLists.
	 */
	private void getMandalDatafromStateCode(String dealercode, String dcode)
	{
		DBHelper dbHelper = new DBHelper(this);
		tehsil_array_list = new ArrayList<>();

		if (dcode != null && dealercode != null)
		{
			TehsilLists = dbHelper.getAllTehsilDetailsLocationTable("Tehsil_Master", dcode, dealercode);
		} else
		{
			TehsilLists.clear();
		}
	}

	/**
	 * Exit confirmation that cannot be dismissed by back or by touching outside; Yes finishes the
	 * activity and No only closes the dialog.
	 */
	private void showAlert()
	{

		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(UpdateCampiagnActivity.this);
		alertDialogBuilder.setTitle("Do you want Exit ?");
		alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{

						dialog.cancel();

					}
				});

		android.app.AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Returns true whenever getActiveNetworkInfo returns an entry for the default network.
	 */
	private boolean isNetConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Back always goes to CampaignDetailsActivity with CLEAR_TOP, rather than simply popping this
	 * screen off the stack.
	 */
	@Override
	public void onBackPressed()
	{
		Log.d("Campiagn Management", "onBackPressed Called");
		Intent mainIntent = new Intent(this, CampaignDetailsActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		finish();

	}

	public interface LoginAsyncTaskCallback
	{
		void onAsyncTaskComplete(String response);
	}

	/**
	 * Same request flow as UpdateCampiagnAsyncTask, used for authentication. Its dialog is not set
	 * non-cancelable, and an IOException only prints a stack trace before the null reply reaches
	 * the callback.
	 */
	public class LoginAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		String m_reqType = "";
		private LoginAsyncTaskCallback myAsyncTaskCallback;
		private Context m_context;
		private String m_dialogMessage, m_response;
		private JSONObject jsonobj = null;
		public ProgressDialog dialog;

		public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback, Context context, String message, String reqType,
				JSONObject jsonObject)
		{
			m_reqType = reqType;
			myAsyncTaskCallback = asyncCallback;
			m_context = context;
			m_dialogMessage = message;
			jsonobj = jsonObject;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = new ProgressDialog(m_context);
			dialog.setIcon(R.drawable.loading);
			if (m_reqType.equalsIgnoreCase("normal"))
			{
				dialog.setMessage(m_dialogMessage);
				// Unlike the update task, the dialog stays cancelable, so back can dismiss it
				// while the request keeps running.
				dialog.show();
			}
		}

		@Override
		protected void onPostExecute(final Boolean success)
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			myAsyncTaskCallback.onAsyncTaskComplete(m_response);
		}

		@Override
		protected Boolean doInBackground(String... args)
		{
			String url = args[0];
			Log.e("Message", url);

			try
			{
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
				// As in the update task, only the first reply line is kept, and
				// handleLoginResponse parses it as JSON.
				m_response = reader.readLine();
				Log.e("Response", "Value " + m_response);
			} catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
			} catch (ClientProtocolException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}

			return true;
		}
	}

}
