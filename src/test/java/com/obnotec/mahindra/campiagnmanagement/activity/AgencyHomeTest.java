/*
 * Covers the agency home screen after a real login. It checks the greeting, the two buttons and
 * the exit question on back. Logout clears the login but keeps the push token. A logout the
 * service refuses keeps the login. Both tests start from AgencyFlow.login and read started screens
 * with AgencyFlow.started.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import static com.obnotec.mahindra.campiagnmanagement.AppHost.awaitDialog;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.press;
import static com.obnotec.mahindra.campiagnmanagement.activity.AgencyFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgencyHomeTest {

    @Test
    public void agencyHomeGreetsOpensItsScreensAsksOnBackAndLogsOut() {
        Activity home = AgencyFlow.login("agency", "agency123");
        assertTrue(home instanceof AgencyHomeActivity);
        // The greeting keeps the two spaces after the colon.
        assertEquals("User :  Kiran Events", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());

        home.findViewById(R.id.btn_campaigns).performClick();
        assertEquals(AgencyCampaignList.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.btn_dashboard).performClick();
        assertEquals(DashboardActivity.class.getName(), started(home).getComponent().getClassName());

        home.onBackPressed();
        // Answering No leaves home running.
        press(awaitDialog("Do you want Exit ?"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        // The token is stored before logout so that it can be checked afterwards.
        home.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).edit().putString("token", "fcm-agency").commit();
        shadowOf(home).clickMenuItem(R.id.logout);
        Dialog done = awaitDialog("Logout Successfully");
        SharedPreferences login = home.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0);
        // The login keys are already gone while the logout dialog is still showing.
        assertFalse(login.contains("Password") || login.contains("UserId") || login.contains("name"));
        assertEquals("the push token outlives the logout", "fcm-agency", login.getString("token", null));
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        // After OK the password reads "", not null, so it is stored as empty rather than removed.
        assertEquals("", login.getString("Password", null));
    }

    @Test
    public void backYesClosesHomeAndARefusedLogoutKeepsTheLogin() {
        Activity home = AgencyFlow.login("agency", "agency123");
        SharedPreferences login = home.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0);
        // the password changed since this login: the service refuses the logout
        login.edit().putString("Password", Base64.encodeToString("changed".getBytes(), Base64.NO_WRAP)).commit();
        shadowOf(home).clickMenuItem(R.id.logout);
        press(awaitDialog("Unable to authenticate check with administrator"), DialogInterface.BUTTON_POSITIVE);
        // After the refusal the stored user id stays and no screen is started.
        assertEquals("201", login.getString("UserId", null));
        assertEquals(null, started(home));

        home.onBackPressed();
        // Answering yes to this exit question finishes home.
        press(awaitDialog("Click yes to exit!"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
