/*
 * Covers the admin path. A login as admin lands on DashboardActivity, whose WebView loads the
 * portal login URL with the password appended. The tests then check logout, the offline prompt, a
 * refused logout and a page-load error. The dashboardWithStoredPassword helper writes a stored
 * admin login into the shared preferences file, so launching goes past the login screen straight
 * to the dashboard. The messageDialog helper waits for the latest framework AlertDialog to carry
 * an exact message.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.activity.DashboardActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The portal URL up to the password parameter; tests append the expected password and compare
     * the result with the WebView's last loaded URL.
     */
    private static final String PORTAL = "https://campaign-portal.example/Login/Login?Username=admin&Password=";

    /**
     * The app's own preferences file, seeded here before launch and read back after logout.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);

    /** A stored admin login, as LoginActivity keeps it; the splash then routes to the dashboard. */
    private Activity dashboardWithStoredPassword(String password) {
        prefs.edit().putString("Users", "admin").putString("usertype", "Admin").putString("UserId", "301")
                .putString("Password", Base64.encodeToString(password.getBytes(), Base64.NO_WRAP)).commit();
        // launch() returns the first screen, and next() follows it to whatever it starts, which
        // must be the dashboard.
        Activity dashboard = AppHost.next(AppHost.launch());
        assertTrue(dashboard instanceof DashboardActivity);
        return dashboard;
    }

    /** Runs the looper until an app dialog with this message shows, and returns it. */
    private static AlertDialog messageDialog(String message) {
        // String.valueOf turns a null message into "null", so an untitled dialog fails the
        // comparison instead of throwing.
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void adminLoginShowsThePortalAndLogoutReturnsToLogin() {
        prefs.edit().putString("token", "fcm-admin").commit(); // as onNewToken keeps it
        // With no stored login, the first screen leads to the login screen.
        Activity login = AppHost.next(AppHost.launch());
        ((EditText) login.findViewById(R.id.edtUsername)).setText("admin");
        ((EditText) login.findViewById(R.id.edtPass)).setText("admin123");
        login.findViewById(R.id.btnLogin).performClick();
        Activity dashboard = AppHost.next(login);
        assertTrue(dashboard instanceof DashboardActivity);

        TextView title = ((AppCompatActivity) dashboard).getSupportActionBar().getCustomView().findViewById(R.id.titleFragment1);
        assertEquals("Dashboard", title.getText().toString());
        // The password typed on the login screen is appended verbatim to the portal URL.
        assertEquals(PORTAL + "admin123", shadowOf((WebView) dashboard.findViewById(R.id.wv_dashboard)).getLastLoadedUrl());

        shadowOf(dashboard).clickMenuItem(R.id.logout);
        AlertDialog done = messageDialog("Logout Successfully");
        // Logout clears every login key but keeps the push token, so the whole file prints as just
        // that one entry.
        assertEquals("the push token outlives the logout", "{token=fcm-admin}", prefs.getAll().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.next(dashboard) instanceof LoginActivity);
    }

    @Test
    public void offlineTheDashboardAsksForAConnectionAndClosesOnOk() {
        // A null active network makes the device look offline before the dashboard starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity dashboard = dashboardWithStoredPassword("admin123");

        // This prompt is a support AlertDialog (see the cast below), so it is read through
        // ShadowDialog rather than ShadowAlertDialog.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please check Internet Connection", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) alert).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idleUntil gives up after 20 s, and the assertion after it turns a dashboard that never
        // finished into a failure.
        AppHost.idleUntil(dashboard::isFinishing);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aRefusedLogoutKeepsTheLoginAndAPageErrorOffersARetry() {
        // The test expects the service to refuse this stored password when logging out.
        Activity dashboard = dashboardWithStoredPassword("changed-since");
        WebView web = dashboard.findViewById(R.id.wv_dashboard);
        assertEquals(PORTAL + "changed-since", shadowOf(web).getLastLoadedUrl());

        shadowOf(dashboard).clickMenuItem(R.id.logout);
        messageDialog("Unable to authenticate check with administrator").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refused logout leaves the stored login in place.
        assertEquals("admin", prefs.getString("Users", null));

        // Simulates a failed page load by calling the WebView client's error callback directly
        // with a DNS-lookup error and no request.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // On the error, the client blanks the WebView before showing its retry message.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        messageDialog("Something Went Wrong, Please try again").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK on the retry message starts a new dashboard and finishes the old one.
        assertTrue(AppHost.next(dashboard) instanceof DashboardActivity);
        assertTrue(dashboard.isFinishing());
    }
}
