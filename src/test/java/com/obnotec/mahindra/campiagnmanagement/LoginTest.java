/*
 * Drives the login screen to each of its outcomes: it types a user name and password, clicks
 * login, then checks which activity follows and what the app stored. Before each test the service
 * is reset through stub/reset and LoginActivity is started again, so no login state carries from
 * one test to the next. A field user's login passes a campaign sync, checked with
 * StartRoutingTest's helpers, before the day list opens. Agency and admin logins go straight to
 * their home screens. Refusals are judged by the message shown, by no activity being started and
 * by usertype staying empty in the CAMPIAGN_MANAGEMENT preferences.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.StartRoutingTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obnotec.mahindra.campiagnmanagement.activity.AgencyHomeActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.DashboardActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.LoginActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserDaysListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        // The reset comes before the activity starts, so the screen opens against the service's
        // starting data and not what an earlier test left there.
        AppHost.service("stub/reset", "");
        login = AppHost.start(LoginActivity.class.getName(), new Intent());
    }

    /**
     * The click comes last, so both fields already hold the typed values when the login handler
     * runs.
     */
    private void logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edtPass)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void aFieldUserLoginSyncsTheCampaignAndEndsOnTheDayList() {
        logIn("fielduser", "field123");
        // StartRoutingTest.confirmSynced deals with the sync step of a field user's login and
        // yields the activity whose next screen is the day list.
        Activity days = AppHost.next(StartRoutingTest.confirmSynced(login));

        assertTrue(days instanceof UserDaysListActivity);
        assertEquals(2, ((RecyclerView) days.findViewById(R.id.rv_days_list)).getAdapter().getItemCount());
        StartRoutingTest.assertCampaign1001Synced();
        SharedPreferences prefs = login.getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE);
        // Joining the four stored values with | checks them in one assertion. The empty defaults
        // turn a missing key into an empty slot, e.g. 101||Ravi Patil|PUNE KHARIF DEMO if usertype
        // was never written.
        assertEquals("101|User|Ravi Patil|PUNE KHARIF DEMO", prefs.getString("UserId", "") + "|" + prefs.getString("usertype", "")
                + "|" + prefs.getString("name", "") + "|" + prefs.getString("campaign_name", ""));
    }

    @Test
    public void anAgencyLoginEndsOnTheAgencyHome() {
        logIn("agency", "agency123");
        Activity home = AppHost.next(login);
        assertTrue(home instanceof AgencyHomeActivity);
        // visibleTexts collects the shown text under the name view, so the agency's name only has
        // to appear somewhere within it.
        assertTrue(AppHost.visibleTexts(home.findViewById(R.id.tv_name)).contains("Kiran Events"));
    }

    @Test
    public void anAdminLoginEndsOnTheDashboard() {
        logIn("admin", "admin123");
        assertTrue(AppHost.next(login) instanceof DashboardActivity);
    }

    @Test
    public void aWrongPasswordIsRefusedWithAMessage() {
        logIn("fielduser", "wrong");
        // The refusal only shows after the service answers, so the test waits for the exact text
        // before asserting on it.
        AppHost.idleUntil(() -> message().equals("Unable to Login check with administrator"));
        assertEquals("Unable to Login check with administrator", message());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The preferences are read through the application and not through the activity; an empty
        // usertype means the refused login stored no role.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).getString("usertype", ""));
    }

    @Test
    public void anEmptyUserNameIsAskedForAndNothingIsSent() {
        // A name of two spaces checks that the user name is trimmed before it is tested for being
        // empty.
        logIn("  ", "field123");
        AppHost.idleUntil(() -> !message().isEmpty());
        assertEquals(login.getString(R.string.enter_username), message()); // no "Logging in.." after it
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
