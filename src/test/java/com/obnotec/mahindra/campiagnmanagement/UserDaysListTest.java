/*
 * Drives the field user's day list end to end. It covers exiting and reopening, which shows the
 * synced campaign header and day rows. The menu sync refills cleared tables, a refused sync login
 * is reported, and logout forgets the login. Only today's day opens the form chooser, which passes
 * the day's tractor flag on to lead recording.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.obnotec.mahindra.campiagnmanagement.activity.LoginActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.RecordLeadActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserDaysListActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserFormSelectionActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen keeps both day rows laid out, since getChildAt below reaches only children that
 * are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class UserDaysListTest {

    @Test
    public void dayListShowsTheCampaignSyncsExitsAndLogsOut() throws Exception {
        Activity days = FieldUser.dayList();
        FieldUser.answer("Master downloaded successfully", Dialog.BUTTON_POSITIVE);
        // Back asks before exiting, and the positive answer finishes the list.
        days.onBackPressed();
        FieldUser.answer("Do you want Exit ?", Dialog.BUTTON_POSITIVE);
        assertTrue(days.isFinishing());

        // Opened again, the day list shows what login and its master download stored.
        Activity splash = AppHost.launch();
        FieldUser.answer("Campaign Data Synced Successfully.", Dialog.BUTTON_POSITIVE);
        days = AppHost.next(splash);
        assertTrue(days instanceof UserDaysListActivity);
        String screen = AppHost.visibleTexts(days.getWindow().getDecorView());
        assertTrue(screen, screen.contains("User: Ravi Patil\nCampaign ID: 1001\nCampaign Name : PUNE KHARIF DEMO\n"
                + "Campaign type: VILLAGE DEMO\nState: MAHARASHTRA\nTotal Record: 6\n")); // 6 + 0 leads on its days
        // Dealer names are shown cut to ten characters plus "..". Day 1 is yesterday and Day 2 is
        // today.
        assertTrue(screen, screen.contains("Day 1\n" + FieldUser.date(-1) + "\nSAHYADRI T..\nPUNE AREA\nAdd Lead\n"
                + "Day 2\n" + FieldUser.date(0) + "\nBARAMATI M..\nPUNE AREA\nAdd Lead\n"));

        DBHelper db = new DBHelper(days);
        // Both tables are emptied, so whatever they hold after the menu sync must come from that
        // sync.
        db.deleteAllFromMaster("ImplementMaster");
        db.deleteAllFromMaster("Add_Campaign_Day");
        // Clearing earlier toasts keeps the wait below from matching an old success toast.
        ShadowToast.reset();
        shadowOf(days).clickMenuItem(R.id.user_sync);
        // The toast alone is not enough, because the wait also needs all four implements stored.
        AppHost.idleUntil(() -> "Campaign Synced Successfully.".equals(ShadowToast.getTextOfLatestToast())
                && db.getImplementMasterList().size() == 4);
        assertEquals("[ROTAVATOR, CULTIVATOR, SEED DRILL, TRAILER]", db.getImplementMasterList().toString());
        // The cursor is closed by try-with-resources once counted.
        try (Cursor campaignDays = db.getCampaignDays()) {
            assertEquals(2, campaignDays.getCount());
        }
        FieldUser.answer("Master downloaded successfully", Dialog.BUTTON_POSITIVE);

        Path noUsers = Files.createTempDirectory("data"); // the service knows no user: the sync login is refused
        Files.write(noUsers.resolve("users.json"), "[]".getBytes());
        // The property sends the service to the empty user list only inside the try, and finally
        // restores it even if the answer fails.
        System.setProperty("stub.data", noUsers.toString());
        try {
            shadowOf(days).clickMenuItem(R.id.user_sync);
            FieldUser.answer("Unable to authenticate check with administrator", Dialog.BUTTON_POSITIVE);
        } finally {
            System.clearProperty("stub.data");
        }
        // A refused sync must not leave the master download dialog on screen.
        assertFalse(UserDaysListActivity.masterdialog.isShowing());

        shadowOf(days).clickMenuItem(R.id.user_logout);
        FieldUser.answer("Logout Successfully", Dialog.BUTTON_POSITIVE);
        assertTrue(AppHost.next(days) instanceof LoginActivity);
        // A fresh launch after logout also lands on login, so the saved login was cleared and not
        // just left behind.
        assertTrue("the login is forgotten", AppHost.next(AppHost.launch()) instanceof LoginActivity);
    }

    @Test
    public void onlyTodaysDayOpensTheChooserWhichPassesTheTractorOn() {
        Activity days = FieldUser.dayList();
        RecyclerView rows = days.findViewById(R.id.rv_days_list);
        // Yesterday's Add Lead is refused with a date message and starts nothing.
        rows.getChildAt(FieldUser.YESTERDAY).findViewById(R.id.btn_add_campaign).performClick();
        AppHost.idleUntil(() -> AppHost.showing("The Campaign day's date is different from Todays date") != null);
        assertNotNull(AppHost.showing("The Campaign day's date is different from Todays date"));
        assertNull(shadowOf(days).getNextStartedActivity());

        rows.getChildAt(FieldUser.TODAY).findViewById(R.id.btn_add_campaign).performClick();
        Activity chooser = AppHost.next(days);
        assertTrue(chooser instanceof UserFormSelectionActivity);
        // The chooser receives the day's tractor flag as an extra. With "No", the lead form fixes
        // test drive to "No" and disables it.
        assertEquals("No", chooser.getIntent().getStringExtra("tractor"));
        chooser.findViewById(R.id.tv_lead).performClick();
        Activity lead = AppHost.next(chooser);
        assertTrue(lead instanceof RecordLeadActivity);
        Spinner testDrive = lead.findViewById(R.id.edtTestDriveinCampaign);
        assertEquals("No", testDrive.getSelectedItem());
        assertTrue("no tractor that day, so no test drive", !testDrive.isEnabled());
    }
}
