/*
 * Base activity that supplies shared helpers to its subclasses: static alert dialogs and logging,
 * a network check and action bar title styling. m_me holds the first BaseActivity whose onCreate
 * runs, since it is only set while null. m_messageDialog is static and holds the most recently
 * built message dialog. The title helpers use the action bar that onCreate fetches, so they must
 * be called after onCreate.
 */
package com.obnotec.mahindra.campiagnmanagement.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;

public class BaseActivity extends AppCompatActivity {

    public static BaseActivity m_me = null;
    private ActionBar actionBar = null;

    private static AlertDialog m_messageDialog = null;

    public static void showInfo(String message, AlertCallBack cb, Context context) {
        showMessage("Message", message, cb, context);
    }

    public static void showMessage(String title, String message, final AlertCallBack cb, Context con) {

        // con is cast to Activity, so a non-Activity context throws ClassCastException; a
        // finishing activity gets no dialog.
        if (con != null && !((Activity) con).isFinishing()) {
            m_messageDialog = new AlertDialog.Builder(con).create();
            if (m_messageDialog.isShowing()) {
                m_messageDialog.dismiss();
            }
            m_messageDialog.setTitle(title);
            m_messageDialog.setCancelable(false);
            m_messageDialog.setMessage(message);
            // cb may be null, in which case OK only closes the dialog.
            m_messageDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (cb != null) {
                                cb.onAlertOKClick();
                            }
                        }
                    });
            m_messageDialog.show();
        }
    }

    public static void log(String message) {
        try {
            // Any exception thrown while logging is ignored.
            Log.e("Message", message);
        } catch (Exception e) {
        }
    }

    public static void logError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar;
        // createCutomActionBarTitle and setActionbarFont need it to be non-null.
        this.actionBar = getSupportActionBar();

        if (m_me == null) {
            m_me = this;
        }
    }

    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // true whenever an active network is reported; it does not check whether that network is
        // connected.
        return !(ni == null);
    }

    // Remove Title bar of Details Activity
    public void createCutomActionBarTitle(String title) {
        this.actionBar.setDisplayShowCustomEnabled(true);
        this.actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_action_bar, null);

        // The font file must exist under assets/fonts, or createFromAsset throws.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        actionBartitle.setText(title);
        actionBartitle.setTypeface(tf);
        this.actionBar.setCustomView(v);
    }

    public void showAlertBoxCallBack(String message) {
        AlertCallBack cb = new AlertCallBack() {

            @Override
            public void onAlertYESClick() {
            }

            @Override
            public void onAlertOKClick() {
                // Pressing OK closes the activity that showed the alert.
                BaseActivity.this.finish();
            }

            @Override
            public void onAlertNOClick() {

            }
        };

        BaseActivity.showInfo(message, cb, BaseActivity.this);
    }

    //Change Font of Action Bar....
    public void setActionbarFont(String title) {
        SpannableString s = new SpannableString(title);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        // The span runs from 0 to the title's length, so it covers the whole title.
        s.setSpan(
                tf,
                0,
                s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.actionBar.setTitle(s);
    }

    /**
     * Starts a new activity from the intent this one was started with, on top of the current one.
     */
    public void startActivity() {
        Intent intent = getIntent();
        startActivity(intent);
    }


}
