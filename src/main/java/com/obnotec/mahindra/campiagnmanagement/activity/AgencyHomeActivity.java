/*
 * Shows the agency home screen: a custom red action bar, the stored user name, and buttons that
 * open the campaign list and the dashboard. Logout from the menu reads the saved user name and the
 * Base64-encoded password from the CAMPIAGN_MANAGEMENT preferences. It decodes the password and
 * posts both as JSON to an authentication endpoint on a background task. The reply comes back
 * through a static callback into handleLoginResponse; on a "Success" status that method clears the
 * preferences except the token and shows an alert whose OK opens LoginActivity. Static fields
 * carry the context, preferences, progress dialog and user name between these static steps, so
 * sendAuthenticationReq must set m_context and initView must load sharedPreferences before a reply
 * arrives. Back presses ask for confirmation, and helpers build a notification and copy the app
 * database to the Download folder.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.base.AlertCallBack;
import com.obnotec.mahindra.campiagnmanagement.base.BaseActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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

public class AgencyHomeActivity extends AppCompatActivity {

    private ActionBar actionBar = null;
    private Button btnCampaigns, btnDashboard;
    private TextView tvName;
    /**
     * Static so the static response handler can edit it; it is assigned only in initView.
     */
    static SharedPreferences sharedPreferences;
    /**
     * Context of the latest sendAuthenticationReq call, used by every static alert and by the
     * navigation after logout.
     */
    static Context m_context;
    /**
     * Shared between onPreExecute, which creates it, and onPostExecute, which checks and dismisses
     * it.
     */
    private static ProgressDialog recorddialog;
    private static LoginAsyncTask m_asyncTask;
    /**
     * Saved user name read at logout and written back by saveUserExistence after the preferences
     * are cleared.
     */
    private static String userNameInWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_home);
        // Must be fetched before createCutomActionBarTitle, which works on this field.
        actionBar = getSupportActionBar();
        createCutomActionBarTitle("Agency Home");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DC323A")));
        initView();
    }

    // Set custom title actionbar
    public void createCutomActionBarTitle(String title) {
        // Both settings are needed: without hiding the default title, the stock title would show
        // beside the inflated view.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        // setTextAlignment exists only from API 17, so older devices keep the layout's own
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            actionBartitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        actionBartitle.setText(title);
        actionBar.setCustomView(v);
    }

    private void initView() {
        btnCampaigns = (Button) findViewById(R.id.btn_campaigns);
        btnDashboard = (Button) findViewById(R.id.btn_dashboard);

        tvName = (TextView) findViewById(R.id.tv_name);
        // Stored in the static field so handleLoginResponse can later edit the same preferences.
        sharedPreferences = getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        // A missing name falls back to empty, giving the label "User :  ".
        String name = sharedPreferences.getString("name", "");
        tvName.setText("User :  " + name);

        btnCampaigns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button starts a new activity on top of this one, leaving this screen on the
                // back stack.
                Intent intent = new Intent(AgencyHomeActivity.this, AgencyCampaignList.class);
                startActivity(intent);
            }
        });

        btnDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgencyHomeActivity.this, DashboardActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds and posts a notification that opens the main screen when tapped; the fixed id 0 makes
     * each call replace the previous notification.
     */
    private void createNotification(String title,String message) {
        //Customize Your Notification Here
        Intent intent = new Intent(this, MahindraMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setColor(this.getResources().getColor(R.color.dark_maroon))
                .setSound(notificationSoundURI)
                .setContentIntent(resultIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("hwuyeriwerwegrewgrwegrhewbryewgrewgrywegrewqr7weyrhwegr8weyrhewgr8ewyrewhrwer"));


        // On Lollipop and later the small icon is set with level 2, which picks that level when
        // the drawable is a level list; both branches set the same large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNotificationBuilder.setSmallIcon(R.drawable.icn_tractor,2);
            Bitmap largeIcon= BitmapFactory.decodeResource(getResources(), R.drawable.icn_tractor);
            mNotificationBuilder.setLargeIcon(largeIcon);

        } else {
            mNotificationBuilder.setSmallIcon(R.drawable.icn_tractor);
            Bitmap largeIcon= BitmapFactory.decodeResource(getResources(), R.drawable.icn_tractor);
            mNotificationBuilder.setLargeIcon(largeIcon);
        }

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.notify(0, mNotificationBuilder.build());
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        switch (item.getItemId()) {
            // Logout is a server round trip, and the local cleanup happens only after a Success
            // reply.
            case R.id.logout:
                SharedPreferences sp1 = getSharedPreferences("CAMPIAGN_MANAGEMENT",
                        MODE_PRIVATE);
                // The stored Users value, not UserId, is what gets sent as UserID.
                userNameInWords = sp1.getString("Users", null);
                String strUseId = sp1.getString("UserId", null);
                String strpass = sp1.getString("Password", null);

                // The password is stored as Base64 text and is decoded before it is sent.
                String strpassword = convertStringToDecodedForm(strpass);
                if (Utils.isNetConnected(this)) {
                    sendAuthenticationReq(userNameInWords, strpassword, AgencyHomeActivity.this);
                } else {
                    showAlertBoxCallBack("Please check internet Connection");
                }
                // The item counts as handled even when offline, so the superclass never sees it.
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    /**
     * Builds {"UserID": name, "Password": pass} and starts a LoginAsyncTask with request type
     * "normal", the type that shows the progress dialog and lets the callback run. m_context is
     * replaced on every call, so alerts go to the latest caller.
     */
    public static void sendAuthenticationReq(String name, String pass, Context context) {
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
        // execute runs doInBackground off the UI thread, so this method returns before the reply
        // arrives.
        m_asyncTask.execute("https://campaign-portal.example/ws/CampMang.svc/Authentication");
    }

    /**
     * A null or empty response, as left by a failed request, shows a connection error instead of
     * being parsed.
     */
    static LoginAsyncTaskCallback m_asyncCallBack = new LoginAsyncTaskCallback() {
        public void onAsyncTaskComplete(String response) {
            if (response != null && response.length() > 0) {
                handleLoginResponse(response);
            } else {
                showAlertBoxCallBack("Unable to Connect to server");
            }
        }
    };

    /**
     * Expects {"AuthenticationResult":{"StatusMessage":...}}; a missing key or invalid JSON
     * throws, and the exception is only printed, so the user sees no alert.
     */
    private static void handleLoginResponse(String response) {
        String m_status = "";
        try {
            JSONObject m_jobject = new JSONObject(response);
            JSONObject m_jarray = m_jobject
                    .getJSONObject("AuthenticationResult");
            m_status = m_jarray.getString("StatusMessage");
            DBHelper mDbHelper = new DBHelper(m_context);
            // Runs before the status check, whatever the outcome.
            mDbHelper.createDatabase();
            // The match ignores case, so "SUCCESS" also counts.
            if (m_status.equalsIgnoreCase("Success")) {
                showLoginAlertBoxCallBack("Logout Successfully");
                // Removes every key except token, which is read before clear() and written back.
                // When the user taps OK on the alert shown above, its handler stores Userstate and
                // Users again.
                sharedPreferences.edit().clear().putString("token", sharedPreferences.getString("token", null)).commit();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date date = new Date();
            } else {
                showAlertBoxCallBack("Unable to authenticate check with administrator");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body to the URL given to execute and hands the first line of the reply to the
     * callback on the UI thread.
     */
    public static class LoginAsyncTask extends AsyncTask<String, Void, Boolean> {
        private LoginAsyncTaskCallback myAsyncTaskCallback;
        private Context m_context;
        private String m_dialogMessage;
        private String m_response;
        /**
         * Only "normal", in any case, shows the dialog.
         */
        String m_reqType = "";
        private JSONObject jsonobj = null;

        public LoginAsyncTask(LoginAsyncTaskCallback asyncCallback,
                              Context context, String message, String reqType,
                              JSONObject jsonObject) {
            m_reqType = reqType;
            myAsyncTaskCallback = asyncCallback;
            m_context = context;
            m_dialogMessage = message;
            jsonobj = jsonObject;
        }

        // can use UI thread here
        protected void onPreExecute() {
            super.onPreExecute();
            // Created for every request type but shown only for "normal"; setCancelable(false)
            // stops the back key from dismissing it.
            recorddialog = new ProgressDialog(m_context);
            if (m_reqType.equalsIgnoreCase("normal")) {
                recorddialog.setMessage(m_dialogMessage);
                recorddialog.show();
                recorddialog.setCancelable(false);
            }
        }

        protected void onPostExecute(final Boolean success) {
            // The callback runs only while the dialog is showing, so a task whose dialog was never
            // shown never reports its response.
            if (recorddialog.isShowing()) {
                recorddialog.dismiss();
                myAsyncTaskCallback.onAsyncTaskComplete(m_response);
            }
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected Boolean doInBackground(String... args) {
            // Only the first argument is used, as the URL.
            String url = args[0];
            Log.e("Message", url);
            try {
                HttpClient hc = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The body is sent as UTF-8 JSON, and the Accept header asks for JSON back.
                StringEntity se = new StringEntity(jsonobj.toString(), "UTF-8");
                se.setContentType("application/json");
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");

                HttpResponse httpResponse;
                httpResponse = hc.execute(httpPost);
                HttpEntity entity = httpResponse.getEntity();
                InputStream is = entity.getContent();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                // Only the first line of the body is kept, so a reply with several lines is cut at
                // its first newline.
                m_response = reader.readLine();
                reader.close();
                // Shuts down the client's connections once the line is read.
                hc.getConnectionManager().shutdown();
                Log.e("Response", "Value " + m_response);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The result is always true, and onPostExecute ignores it.
            return true;
        }
    }

    /**
     * Receives the raw response text, or null when the request failed.
     */
    public interface LoginAsyncTaskCallback {
        public void onAsyncTaskComplete(String response);
    }

    /**
     * Base64-decodes the stored password and reads the bytes as UTF-8; for example "YWJj" gives
     * "abc". Invalid Base64 makes decode throw, and the result stays empty.
     */
    private String convertStringToDecodedForm(String Pass) {
        String strpassword = "";
        try {
            byte[] data = Base64.decode(Pass, Base64.DEFAULT);
            strpassword = new String(data, "UTF-8");

        } catch (Exception e) {
            e.getMessage().toString();
        }
        return strpassword;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the user must confirm in a dialog.
        showAlertClose();
    }

    /**
     * The dialog cannot be cancelled, so only Yes (finish) or No (dismiss) closes it.
     */
    private void showAlertClose() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Do you want Exit ?");

        // set dialog message
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, close
                                // current activity
                                finish();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Shows a plain information alert on m_context whose buttons do nothing.
     */
    private static void showAlertBoxCallBack(String message) {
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
     * Shows the logout success alert; tapping OK records the user state and moves to the login
     * screen.
     */
    private static void showLoginAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {
            @Override
            public void onAlertOKClick() {
                saveUserExistence(true);
                Intent mainIntent = new Intent(m_context, LoginActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the value set just above, so the intent carries NEW_TASK and
                // CLEAR_TASK, which start LoginActivity in a fresh task with the earlier
                // activities removed.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                m_context.startActivity(mainIntent);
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
     * Called from the logout alert's OK handler after the preferences were cleared. It writes
     * Userstate with the given flag (true from that handler) and the user name, and blanks
     * Password and UserId.
     */
    private static void saveUserExistence(boolean isUserRegistered) {
        SharedPreferences sharedPreferences = m_context
                .getSharedPreferences(
                        "CAMPIAGN_MANAGEMENT", MODE_PRIVATE);
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putBoolean("Userstate", isUserRegistered);
        sp.putString("Users", userNameInWords);
        sp.putString("Password", "");
        sp.putString("UserId", "");
        // commit writes synchronously, before LoginActivity is started.
        sp.commit();
    }

    //  FOR EXPORT A DATABASE  //
    public void backupDatabase() throws IOException {
        //Open your local db as the input stream
        final String DATABASE_PATH = Environment.getDataDirectory()
                + "/data/com.obnotec.mahindra.campiagnmanagement/databases/";
        // Copies the CampiagnManagement database file from the app's databases folder to
        // Download/CampiagnManagement.db on external storage.
        String inFileName = DATABASE_PATH + "CampiagnManagement";
        Log.v("LOG_TAG", " InFileName : " + inFileName);
        File dbFile = new File(inFileName);
        // Throws FileNotFoundException if the database file does not exist yet.
        FileInputStream fis = new FileInputStream(dbFile);
        String outFileName = Environment.getExternalStorageDirectory() + "/Download/" + "CampiagnManagement" + ".db";
        Log.v("LOG_TAG", " OutFileName : " + outFileName);
        //Open the empty db as the output stream
        OutputStream output = new FileOutputStream(outFileName);
        // Transfer byte to inputfile to outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks; read returns -1 at the end of the file, which ends the loop.
        while ((length = fis.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        //Close the streams
        output.flush();
        output.close();
        fis.close();

    }
}
