/*
 * Shows a web dashboard in a WebView, signing the user in by passing the stored user name and
 * Base64-decoded password as query parameters, and handles logout through a JSON POST made on a
 * background task. onCreate sets up the action bar and calls init, which reads the preferences and
 * starts the WebView. Logout goes from the menu through sendAuthenticationReq to LoginAsyncTask,
 * whose callback passes the reply to handleLoginResponse. The static fields carry the context,
 * preferences and credentials from the instance into these static methods, so init and
 * sendAuthenticationReq must run before a reply is handled.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity {


    WebView wvDashboard;
    private String dashboardUrl;
    /**
     * Static, because the static logout path reads these credentials and init fills them each time
     * the activity is created.
     */
    private static String userid;
    private static String strpassword;

    private static String userNameInWords;
    private ProgressDialog wvProgressDialog;
    static SharedPreferences sharedPreferences;
    /**
     * Set by sendAuthenticationReq and used by handleLoginResponse and both alert helpers to show
     * dialogs and start LoginActivity.
     */
    static Context m_context;
    static int flagLoad = 0;
    public static ProgressDialog recorddialog;
    private static LoginAsyncTask m_asyncTask;
    /**
     * Receives the raw reply from LoginAsyncTask; a null or empty reply, such as when the request
     * threw, shows a connection error instead of being parsed.
     */
    static LoginAsyncTaskCallback m_asyncCallBack = new LoginAsyncTaskCallback() {

        @Override
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                handleLoginResponse(response);
            } else {

                showAlertBoxCallBack("Unable to Connect to server");
            }

        }
    };

    /**
     * On OK, starts LoginActivity with CLEAR_TASK plus NEW_TASK, so the dashboard and any earlier
     * screens are removed from the back stack.
     */
    private static void showLoginAlertBoxCallBack(String message) {

    	AlertCallBack cb = new AlertCallBack() {

			@Override
			public void onAlertYESClick() {


			}

			@Override
			public void onAlertOKClick() {

				Intent mainIntent = new Intent(m_context, LoginActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				m_context.startActivity(mainIntent);

			}

			@Override
			public void onAlertNOClick() {

			}
		};
		BaseActivity.showInfo(message, cb, m_context);
    }

	final Activity activity = this;
    private ActionBar actionBar = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
		actionBar=getSupportActionBar();
		createCutomActionBarTitle("Dashboard");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
		init();
    }
	/**
	 * Builds the centred custom title view but attaches it only when the network is up; otherwise
	 * it shows an alert whose OK button closes this activity.
	 */
	public void createCutomActionBarTitle(String title)
	{
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		View v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
		TextView actionBartitle = (TextView)v.findViewById(R.id.titleFragment1);
		// setTextAlignment needs API 17, so older devices keep the layout's default alignment.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

		}
		actionBartitle.setText(title);
		if(Utils.isNetConnected(DashboardActivity.this)){
			actionBar.setCustomView(v);}
		else
		{
			showAlert(DashboardActivity.this,"Please check Internet Connection");

		}
	}
	/**
	 * The dialog's only button finishes the activity, so this is used for errors the dashboard
	 * cannot recover from.
	 */
	public void showAlert(Context context, String message)
	{
		AlertDialog.Builder adb;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			adb = new AlertDialog.Builder(context);
		}
		else
		{

			adb = new AlertDialog.Builder(context);

		}
		adb.setMessage(message);

		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DashboardActivity.this.finish();
			}
		});

		adb.setIcon(android.R.drawable.ic_dialog_alert);
		adb.show();
	}



    public void init(){


        wvDashboard = (WebView)findViewById(R.id.wv_dashboard);
        wvDashboard.setWebViewClient(new WebViewClient());
        wvProgressDialog = new ProgressDialog(this);
        wvProgressDialog.setMessage("Please wait...");

        // The user name, id and encoded password all come from this preferences file; a missing
        // key gives null.
        sharedPreferences = this.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        userNameInWords = sharedPreferences.getString("Users", null);
        userid = sharedPreferences.getString("UserId", null);
        String strpass = sharedPreferences.getString("Password", null);
        strpassword = convertStringToDecodedForm(strpass);

        wvDashboard.getSettings().setJavaScriptEnabled(true);

        // Both values pass through Uri.encode so characters such as & or = in a password don't
        // break the query string.
        dashboardUrl = "https://campaign-portal.example/Login/Login?Username="+Uri.encode(userNameInWords)+"&Password="+Uri.encode(strpassword);


        startWebView(dashboardUrl);


    }

	/**
	 * Clears history first so Back cannot return to pages left over from an earlier load, then
	 * attaches progress and error handlers before loading.
	 */
	private void startWebView(String url) {

		wvDashboard.clearHistory();

		//Create new webview Client to show progress dialog
		//When opening a url or click on link



		wvDashboard.setWebChromeClient(new WebChromeClient() {


			public void onProgressChanged(WebView view, int newProgress) {

				super.onProgressChanged(view, newProgress);

				// Show the progress dialog while loading and hide it once loading is complete
				if (newProgress < 100 && !wvProgressDialog.isShowing()) {
					wvProgressDialog.show();
				}
				if (newProgress == 100) {
					wvProgressDialog.dismiss();
				}
			}

		});


		wvDashboard.setWebViewClient(new WebViewClient(){

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				resetWebview(view);


			}


		});

		wvDashboard.getSettings().setJavaScriptEnabled(true);
		wvDashboard.loadUrl(url);
	}


	@Override
	public void onBackPressed() {
		// Back moves through the WebView's own page history first and leaves the activity only
		// when there is none.
		if (wvDashboard.canGoBack()) {
			wvDashboard.goBack();
		}
		else {
			super.onBackPressed();
		}

	}





	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		switch (item.getItemId()) {

				// Logout sends the request and then also runs the default handling, because ret is
				// assigned before the break.
				case R.id.logout:
					sendAuthenticationReq(userNameInWords,
							strpassword, this);

				ret = super.onOptionsItemSelected(item);
				break;

			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	/**
	 * Decodes into the static strpassword and returns it; if any exception is thrown, the field
	 * keeps its previous value and that value is returned.
	 */
	private String convertStringToDecodedForm(String Pass){

		try {

			byte[] data = Base64.decode(Pass, Base64.DEFAULT);
			 strpassword = new String(data, "UTF-8");

		} catch (Exception e) {

			e.getMessage().toString();
		}

		return strpassword;

	}

	/**
	 * Stores the context for the static reply handlers, wraps the name and password in JSON, and
	 * posts them on a new LoginAsyncTask whose progress dialog reads "Logging off..".
	 */
	public static void sendAuthenticationReq(
            String name, String pass, Context context) {

		m_context = context;

		DBHelper mDbHelper = new DBHelper(m_context);

		JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("UserID", name);
            jsonObj.put("Password", pass);

        } catch (JSONException e) {
            Log.e("Msg", "JSONException: " + e);
        }

        m_asyncTask = new LoginAsyncTask(m_asyncCallBack, context,
                "Logging off..", "normal", jsonObj);
        m_asyncTask.execute("https://campaign-portal.example/ws/CampMang.svc/Authentication");


    }

	/**
	 * Expects a reply such as {"AuthenticationResult":{"StatusMessage":"Success"}}; the status is
	 * compared ignoring case, and a missing key or malformed JSON lands in the catch and shows
	 * nothing.
	 */
	private static void handleLoginResponse(String response) {


		String message;

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);

			JSONObject AuthenticationResult = jsonObject.getJSONObject("AuthenticationResult");
			message = AuthenticationResult.getString("StatusMessage");

			DBHelper mDbHelper = new DBHelper(m_context);

			mDbHelper.createDatabase();

			if(message.equalsIgnoreCase("Success"))
			{
				showLoginAlertBoxCallBack("Logout Successfully");
				// The token is read before the edit is committed, and the editor applies clear
				// before its puts, so every preference except the token is wiped.
				DashboardActivity.sharedPreferences
						.edit().clear().putString("token", DashboardActivity.sharedPreferences.getString("token", null)).commit();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"MM/dd/yyyy");
				Date date = new Date();
				String currentdate = formatter.format(date);
			}else{

				showAlertBoxCallBack("Unable to authenticate check with administrator");

			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Runs one POST per execute; m_response stays null unless the request succeeds, and the
	 * callback gets whatever was read.
	 */
	public static class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {
		private String m_response;
		String m_reqType = "";

		private Context m_context;
		private LoginAsyncTaskCallback myAsyncTaskCallback;
		private String m_dialogMessage;

		private JSONObject jsonobj = null;

		public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback,
                              Context context, String message, String reqType, JSONObject jsonObject) {
			m_reqType = reqType;
			myAsyncTaskCallback = asyncCallback;
			m_context = context;
			m_dialogMessage = message;
			jsonobj = jsonObject;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is always created, because onPostExecute calls isShowing on it, but it is
			// shown only for the "normal" request type.
			recorddialog = new ProgressDialog(m_context);

			if (m_reqType.equalsIgnoreCase("normal")) {
				recorddialog.setMessage(m_dialogMessage);
				recorddialog.show();
				recorddialog.setCancelable(false);
			}

		}

		protected void onPostExecute(Boolean success) {

			// The callback runs before the progress dialog is dismissed, so a result alert may
			// appear while it is still on screen.
			myAsyncTaskCallback.onAsyncTaskComplete(m_response);

			if (recorddialog.isShowing()) {

                recorddialog.dismiss();
            }

		}

		@Override
		protected Boolean doInBackground(String... args) {

			String url = args[0];
			Log.e("Message", url);


			try

			{

				HttpClient client = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);

				// The JSON body is sent as UTF-8 with JSON content and accept headers.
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

				// Only the first line of the body is kept, so the service's reply is expected on a
				// single line.
				m_response = reader.readLine();
				reader.close();
				Log.e("Response", "Value " + m_response);

			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			} catch (ClientProtocolException e1) {

				e1.printStackTrace();
			} catch (IOException e1) {

				e1.printStackTrace();
			}

			// Returns true whether or not the request worked; callers tell failure apart only
			// through a null response.
			return true;

		}

	}

	public interface LoginAsyncTaskCallback {
		void onAsyncTaskComplete(String response);
	}


	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

	/**
	 * Shows the message with a callback whose buttons all do nothing, so the user stays on the
	 * current screen.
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
	 * OK relaunches the dashboard for a fresh load; Exit closes it.
	 */
	public void showPopUp(String msg, final Context c) {


		android.app.AlertDialog.Builder helpBuilder = new android.app.AlertDialog.Builder(
				c);
		helpBuilder.setTitle("Alert");
		helpBuilder.setMessage(msg);
		helpBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						restartActivity();

					}
				});

		helpBuilder.setNegativeButton("Exit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						finish();

					}
				});

		android.app.AlertDialog helpDialog = helpBuilder.create();

		helpDialog.show();

	}

	/**
	 * Starts a new instance before finishing this one, so init runs again and rebuilds the login
	 * URL from the preferences.
	 */
	private void restartActivity() {

		Intent intent = new Intent(this, DashboardActivity.class);
		startActivity(intent);
		this.finish();

	}

	/**
	 * Each step is guarded separately so one failure does not stop the rest; loading about:blank
	 * clears the failed page before the popup appears.
	 */
	private void resetWebview(WebView webView){

		try {
			webView.stopLoading();
		} catch (Exception e) {

		}

		try {
			webView.clearView();
		} catch (Exception e) {
		}

		if (webView.canGoBack()) {
			webView.goBack();
		}

		webView.loadUrl("about:blank");

		// Picks the popup text by connectivity: connected means the server or page failed,
		// otherwise the network is down.
		if(Utils.isNetConnected(this)){

			showPopUp("Something Went Wrong, Please try again", this);

		}else{

			showPopUp("Please check internet Connection", this);


		}

	}
}
