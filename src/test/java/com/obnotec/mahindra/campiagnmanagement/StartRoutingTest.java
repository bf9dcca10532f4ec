/*
 * Checks where the splash screen goes when a login is already saved. A field user's start syncs
 * campaign 1001 into the local database and lands on the day list. A newer forced release stops
 * the start at an update dialog whose button opens the download. A forced release that is not
 * newer, or that names another package, lets the start continue. Other user types route to their
 * own screens. Each test first writes the login into the app's preferences with saveLogin and then
 * launches. The stub.appRelease system property selects the release answer and is cleared after
 * every test.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.activity.AgencyHomeActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.DashboardActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.LoginActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserDaysListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;


@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    /**
     * System properties last for the whole JVM, so a release file set by one test would otherwise
     * still be read by the launches of the next one.
     */
    @After
    public void defaultRelease() {
        System.clearProperty("stub.appRelease");
    }

    @Test
    public void savedFieldUserLoginSyncsTheCampaignAndOpensTheDayList() throws Exception {
        // The reset request goes out before the launch, so the sync below starts from the
        // service's initial campaign data.
        AppHost.service("stub/reset", "");
        saveLogin("fielduser", "field123", "101", "User");
        Activity splash = AppHost.launch();

        // confirmSynced answers OK on the sync dialog and hands the splash back unchanged, so
        // next(...) looks at what the splash started after that answer.
        Activity days = AppHost.next(confirmSynced(splash));
        assertTrue(days instanceof UserDaysListActivity);
        // Two rows here match the two Add_Campaign_Day rows that assertCampaign1001Synced expects.
        assertEquals(2, ((RecyclerView) days.findViewById(R.id.rv_days_list)).getAdapter().getItemCount());
        assertCampaign1001Synced();
    }

    @Test
    public void aNewerForcedReleaseStopsTheStartAtTheUpdateDialog() {
        // The relative path resolves against the working directory when this line runs, so the
        // tests must run from the module root.
        System.setProperty("stub.appRelease", new File("src/test/resources/forced_release.json").getAbsolutePath());
        saveLogin("agency", "agency123", "201", "Agency");
        Activity splash = AppHost.launch();
        // The update check does not show its dialog at once, so the looper is run until some
        // dialog exists.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog's message must be the app's own update string, not just any dialog's text.
        assertEquals(splash.getString(R.string.str_update_new_version_msg),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the splash time: it goes no further
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((android.support.v7.app.AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued click handling so that the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://appupdate.example/downloads/campiagnmanagement-13.apk", download.getDataString());
        // After handing off to the download, the splash ends itself instead of continuing the
        // start.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUpdateCheckThatForcesNoNewerReleaseLetsTheStartGoOn() throws Exception {
        // Single quotes keep the template readable and are swapped for double quotes below. The
        // release always forces, so only the package name and version decide the outcome.
        String release = "{'PACKAGE_NAME':'%s','AppType':'ANDROID','VERSION_CODE':12,'FORCE_UPDATE':true,'DOWNLOADLINK':'https://appupdate.example/a.apk'}";
        for (String pkg : new String[] {"com.obnotec.mahindra.campiagnmanagement", "some.other.app"}) { // this version; no release at all
            // Each pass writes a fresh file, which is removed when the JVM exits.
            File file = File.createTempFile("release", ".json");
            file.deleteOnExit();
            // For the second pass this gives {"PACKAGE_NAME":"some.other.app",...}, which is valid
            // JSON once every quote is a double quote.
            Files.write(file.toPath(), String.format(release, pkg).replace('\'', '"').getBytes());
            System.setProperty("stub.appRelease", file.getAbsolutePath());
            saveLogin("admin", "admin123", "301", "Admin");
            // The package is the assertion message, so a failure names the case. Both cases must
            // reach the admin dashboard despite FORCE_UPDATE being true.
            assertTrue(pkg, AppHost.next(AppHost.launch()) instanceof DashboardActivity);
        }
    }

    @Test
    public void savedLoginsRouteByUserType() {
        // Each pair is a saved usertype and the class name the start must reach. An empty usertype
        // must fall back to the login screen.
        String[][] cases = {{"Agency", AgencyHomeActivity.class.getName()},
                {"Admin", DashboardActivity.class.getName()}, {"", LoginActivity.class.getName()}};
        for (String[] c : cases) {
            // The same keys are rewritten on every pass, so only usertype differs between
            // launches.
            saveLogin("someone", "secret", "1", c[0]);
            assertEquals(c[0], c[1], AppHost.next(AppHost.launch()).getClass().getName());
        }
    }

    /**
     * The password is stored Base64-encoded without line breaks, matching what the app reads back.
     * commit() writes synchronously, so the launch that follows already sees these values.
     */
    static void saveLogin(String user, String password, String userId, String userType) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CAMPIAGN_MANAGEMENT", Context.MODE_PRIVATE).edit()
                .putString("Users", user).putString("Password", Base64.encodeToString(password.getBytes(), Base64.NO_WRAP))
                .putString("UserId", userId).putString("usertype", userType).commit();
    }

    /** Waits for the end of the campaign sync, checks its message and answers OK. */
    static Activity confirmSynced(Activity from) {
        // message() gives "" while no alert dialog exists, so the wait only ends once the latest
        // dialog carries the sync text.
        AppHost.idleUntil(() -> message().equals("Campaign Data Synced Successfully."));
        // Repeats the condition as an assertion, so a mismatch fails with both strings shown.
        assertEquals("Campaign Data Synced Successfully.", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The caller's activity is returned so this can sit inside AppHost.next(...).
        return from;
    }

    /** The stand-in's campaign 1001 (from 3 days ago to 7 days ahead, two days) and its masters are in the database. */
    static void assertCampaign1001Synced() {
        // dd/MM/yyyy is the form in which the campaign dates are compared as stored text.
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("CampiagnManagement", 0, null);
        // rows joins all rows with commas, so equality with a single value also proves the table
        // holds exactly one campaign. The state code is kept with its trailing semicolon, as
        // stored.
        assertEquals("1001|MH;|" + LocalDate.now().minusDays(3).format(dmy) + "|" + LocalDate.now().plusDays(7).format(dmy),
                rows(db, "SELECT Campiagn_Id||'|'||State_Code||'|'||StartDate||'|'||EndDate FROM Create_Campiagn"));
        // Ordering by dayName puts Day 1 first. Each value is name:id:leads, so the days carry 6
        // and 0 leads.
        assertEquals("Day 1:5001:6,Day 2:5002:0", rows(db, "SELECT dayName||':'||CampaignAddDaysID||':'||totalLeads FROM Add_Campaign_Day ORDER BY dayName"));
        for (String table : new String[] {"Area_Master", "Dealer_Master", "District_Master", "Tehsil_Master"}) {
            // count(*) yields a single row, so rows returns just the count and "0" means the table
            // is empty.
            assertTrue(table, !rows(db, "SELECT count(*) FROM " + table).equals("0"));
        }
        db.close();
    }

    /** The message of the latest alert dialog (progress dialogs included), or "". */
    static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a dialog without a message into "null", not "", so only the
        // no-dialog case yields "".
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * Reads only the first column of each result row and joins the values with commas. An empty
     * result gives "".
     */
    private static String rows(SQLiteDatabase db, String sql) {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor even when a read fails.
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // A comma goes only before the second and later values, giving for example "Day
                // 1:5001:6,Day 2:5002:0".
                out.append(out.length() > 0 ? "," : "").append(c.getString(0));
            }
        }
        return out.toString();
    }
}
