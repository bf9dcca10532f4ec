/*
 * Robolectric tests for the campaign details screen, each reached by logging in, opening the
 * agency's campaign list and clicking one campaign's card. They check four things: the header
 * text, the days list or the no-days notice, the users dialog from the menu, the prompt to close a
 * campaign whose end date has passed, and that a failed source download leaves the stored
 * Source_Master rows as they were.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import static com.obnotec.mahindra.campiagnmanagement.AppHost.awaitDialog;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.press;
import static com.obnotec.mahindra.campiagnmanagement.activity.AgencyFlow.row;
import static com.obnotec.mahindra.campiagnmanagement.activity.AgencyFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.obnotec.mahindra.campiagnmanagement.AppHost;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CampaignDetailsTest {
    /**
     * The details screen shows dates month-first, so expected dates are built with this pattern
     * from today's date.
     */
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    @Before
    @After
    public void campaignsAsAtStart() {
        AgencyFlow.resetService();
    }

    @Test
    public void detailsShowTheHeaderTheDaysAndTheCampaignsUsers() {
        Activity details = open("PUNE KHARIF DEMO");
        LocalDate today = LocalDate.now();
        // The starting data places this campaign from three days ago to seven days ahead, so today
        // is always inside it whatever day the test runs.
        assertEquals("Campaign ID: 1001\nCampaign Name: PUNE KHARIF DEMO\nCampaign Type: VILLAGE DEMO\nState: MAHARASHTRA\n"
                        + "Start Date: " + today.minusDays(3).format(MDY) + "\nEnd Date: " + today.plusDays(7).format(MDY) + "\n",
                AppHost.visibleTexts(details.findViewById(R.id.ll_details)));
        assertEquals(View.GONE, details.findViewById(R.id.tv_no_days).getVisibility());
        assertEquals(2, AgencyFlow.rows(details, R.id.rv_campaign_days));
        String day1 = AppHost.visibleTexts(row(details, R.id.rv_campaign_days, "Day 1"));
        // day1 is passed as the failure message so that a failing check prints the row's whole
        // text.
        assertTrue(day1, day1.contains("ACTIVE") && day1.contains(today.minusDays(1).format(MDY)));
        assertTrue(AppHost.visibleTexts(row(details, R.id.rv_campaign_days, "Day 2")).contains(today.format(MDY)));

        details.findViewById(R.id.menu_view_users).performClick();
        // The dialog's decor view is used as the root so that the row lookup searches the dialog,
        // not the activity behind it.
        View users = awaitDialog("Name : Ravi Patil").getWindow().getDecorView();
        // The service answers with the user's real password, but the screen shows it masked.
        assertEquals("Name : Ravi Patil\nLogin Id : fielduser\nPassword: ********\n",
                AppHost.visibleTexts(row(users, R.id.rv_users_list, "Ravi")));
    }

    @Test
    public void aCampaignWithoutDaysShowsTheNoticeAndBothStates() {
        Activity details = open("WEST ZONE ROAD SHOW");
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_no_days).getVisibility());
        assertEquals(0, AgencyFlow.rows(details, R.id.rv_campaign_days));
        // Both states of a two-state campaign appear by name, joined with a comma.
        assertTrue(AppHost.visibleTexts(details.findViewById(R.id.ll_details)).contains("State: MAHARASHTRA,GUJARAT\n"));
    }

    @Test
    public void aPassedEndDateAsksToCloseTheCampaign() {
        // The campaign is created with offsets -5 and -1, so its end date was yesterday and the
        // close prompt shows as soon as the details open.
        AgencyFlow.createCampaign("ENDED YESTERDAY", -5, -1);
        Activity details = open("ENDED YESTERDAY");
        press(awaitDialog("Please close the campaign as the End date is passed."), DialogInterface.BUTTON_POSITIVE);
        Intent close = started(details);
        assertEquals(CloseCampiagnActivity.class.getName(), close.getComponent().getClassName());
        assertEquals(LocalDate.now().minusDays(1).format(MDY), close.getStringExtra("end_date"));
        assertTrue(close.getStringExtra("campaign_id").matches("\\d+"));
    }

    @Test
    public void aFailedSourceDownloadKeepsTheStoredSources() throws Exception {
        new DBHelper(RuntimeEnvironment.getApplication()).createDatabase()
                .insertSourcefromMaster(new ArrayList<>(Arrays.asList("S1")), new ArrayList<>(Arrays.asList("NEWSPAPER")));
        AppHost.withoutStubData("sources.json", () -> { // AllSource answers a server error
            Activity details = open("PUNE KHARIF DEMO");
            for (int i = 0; i < 2; i++) { // past the area download, then past the four it queues (sources last)
                AtomicBoolean done = new AtomicBoolean();
                // SERIAL_EXECUTOR runs its tasks one at a time in order, so this marker runs only
                // after every task queued before it has finished.
                AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
                AppHost.idleUntil(done::get);
            }
            // The row inserted before the screen opened is still the only one.
            assertEquals("S1|NEWSPAPER\n", AgencyFlow.table(details, "SELECT * FROM Source_Master"));
        });
    }

    /** The campaign's details, opened from its card in the agency's list, with its days fetched. */
    private static Activity open(String name) {
        // Waiting on either the first day row or the visible notice lets this helper serve
        // campaigns with days and without them.
        Activity list = AgencyFlow.campaignList();
        row(list, R.id.rv_campaign_list, name).findViewById(R.id.ll_campaign).performClick();
        Activity details = AppHost.next(list);
        AppHost.idleUntil(() -> AgencyFlow.rows(details, R.id.rv_campaign_days) > 0
                || details.findViewById(R.id.tv_no_days).getVisibility() == View.VISIBLE);
        return details;
    }
}
