/*
 * Exercises the agency's campaign list. It covers the row contents and opening a campaign or the
 * add form. It checks that the menu sync fills the master tables and that a failed sync leaves
 * them as they were. It checks the past-end-date marker, the notice when no campaign is open, and
 * a sync whose login is refused. It also checks that overlapping requests each answer and close
 * their own progress dialog. Logging in, finding rows, reading tables and taking started intents
 * all go through AgencyFlow. The service is reset before and after each test, so campaigns created
 * or closed by one test never reach another.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import static com.obnotec.mahindra.campiagnmanagement.AppHost.awaitDialog;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.press;
import static com.obnotec.mahindra.campiagnmanagement.activity.AgencyFlow.row;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.service;
import static com.obnotec.mahindra.campiagnmanagement.activity.AgencyFlow.started;
import static com.obnotec.mahindra.campiagnmanagement.activity.AgencyFlow.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.obnotec.mahindra.campiagnmanagement.AppHost;
import com.obnotec.mahindra.campiagnmanagement.Models.Campaign;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.AuthenticationAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DealerAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest.DistrictAsyncTask;
import com.obnotec.mahindra.campiagnmanagement.network.ResultListAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AgencyCampaignListTest {

    /**
     * Carrying both annotations makes the one method run on each side of every test.
     */
    @Before
    @After
    public void campaignsAsAtStart() {
        AgencyFlow.resetService();
    }

    @Test
    public void listShowsTheAgencysCampaignsOpensThemAndSyncFillsTheMasters() {
        Activity list = AgencyFlow.campaignList();
        // row scrolls the list item by item until a card's texts contain the given text, and fails
        // listing every text it saw.
        View card = row(list, R.id.rv_campaign_list, "Campaign Id :1002");
        assertEquals("Campaign Id :1002\nCampaign Name : WEST ZONE ROAD SHOW\nCampaign Type : ROAD SHOW\nMAHARASHTRA,GUJARAT\n",
                AppHost.visibleTexts(card));
        // The no-campaign notice stays hidden while campaigns are listed.
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_campaign).getVisibility());

        // Opening a campaign both passes it as a Serializable extra and stores its id under
        // campaign_id in preferences.
        row(list, R.id.rv_campaign_list, "PUNE KHARIF DEMO").findViewById(R.id.ll_campaign).performClick();
        Intent details = started(list);
        assertEquals(CampaignDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", ((Campaign) details.getSerializableExtra("campaign")).getCampaignId());
        assertEquals("1001", list.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).getString("campaign_id", ""));
        list.findViewById(R.id.fab_add_campaign).performClick();
        assertEquals(CreateCampiagnActivity.class.getName(), started(list).getComponent().getClassName());

        // The empty State_Master before the sync proves the later rows come from it.
        assertEquals("", table(list, "select * from State_Master"));
        shadowOf(list).clickMenuItem(R.id.sync);
        press(awaitDialog("Master downloaded successfully"), DialogInterface.BUTTON_POSITIVE);
        // The tables are polled until filled, because the rows may not be written yet when the
        // dialog is answered.
        AppHost.idleUntil(() -> !table(list, "select * from State_Master").isEmpty());
        // Each row reads code|name. Ordering by the first column sorts by code.
        assertEquals("GJ|GUJARAT\nKA|KARNATAKA\nMH|MAHARASHTRA\n", table(list, "select * from State_Master order by 1"));
        assertEquals("S1|DEALER\nS2|COMPANY\n", table(list, "select * from Source_Master"));
        assertEquals("CT1|VILLAGE DEMO|S1\nCT2|KISAN MELA|S1\nCT3|ROAD SHOW|S2\n",
                table(list, "select * from Campaign_Type_Master"));
        assertTrue(table(list, "select * from Category_Master").contains("30-40 HP|FIELDMASTER 415|FIELDMASTER\n"));
        for (String master : new String[] {"Customer_Master", "Make_Master", "Model_Master"}) {
            // table ends each row with a newline, so trim() is needed before parseInt.
            assertTrue(master, Integer.parseInt(table(list, "select count(*) from " + master).trim()) > 0);
        }
    }

    @Test
    public void aSyncThatTheServiceFailsKeepsTheMastersAndSaysSo() throws Exception {
        Activity list = AgencyFlow.campaignList();
        shadowOf(list).clickMenuItem(R.id.sync);
        press(awaitDialog("Master downloaded successfully"), DialogInterface.BUTTON_POSITIVE);
        // The three counts come back as one row, so a single string comparison covers all three
        // tables.
        String masters = "select (select count(*) from Category_Master), (select count(*) from Customer_Master), "
                + "(select count(*) from Source_Master)";
        String before = table(list, masters);
        // the service fails on the one answer whose data file is missing (login, categories, buyers, sources)
        for (String missing : new String[] {"users.json", "model_categories.json", "buyers.json", "sources.json"}) {
            // The sync runs with only that one data file withheld. Every such failure must end in
            // "Unable to sync".
            AppHost.withoutStubData(missing, () -> {
                shadowOf(list).clickMenuItem(R.id.sync);
                press(awaitDialog("Unable to sync"), DialogInterface.BUTTON_POSITIVE);
            });
            // Each failing sync leaves the counts of the first successful sync untouched. The
            // missing file names the case.
            assertEquals(missing, before, table(list, masters));
            assertFalse(missing, AgencyCampaignList.masterdialog.isShowing());
        }
    }

    @Test
    public void onlyCampaignsWhoseEndDateHasPassedAreMarked() {
        // Offsets are days from today. A campaign ending yesterday has passed its end date, while
        // one ending today has not.
        AgencyFlow.createCampaign("ENDED YESTERDAY", -5, -1);
        AgencyFlow.createCampaign("ENDS TODAY", -5, 0);
        Activity list = AgencyFlow.campaignList();
        assertEquals(View.VISIBLE, row(list, R.id.rv_campaign_list, "ENDED YESTERDAY").findViewById(R.id.iv_error).getVisibility());
        assertEquals(View.GONE, row(list, R.id.rv_campaign_list, "ENDS TODAY").findViewById(R.id.iv_error).getVisibility());
        // A campaign from the initial data must not be marked either.
        assertEquals(View.GONE, row(list, R.id.rv_campaign_list, "WEST ZONE ROAD SHOW").findViewById(R.id.iv_error).getVisibility());
    }

    @Test
    public void anAgencyWithNoOpenCampaignSeesTheNotice() {
        for (String id : new String[] {"1001", "1002"}) {
            // Closing both initial campaigns through the service with action C leaves the agency
            // with no open campaign.
            service("ws/CampMang.svc/CloseCampaign", "{\"campaignid\":\"" + id + "\",\"Action\":\"C\",\"remarks\":\"done\"}");
        }
        Activity list = AgencyFlow.campaignList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_campaign).getVisibility());
        // rows counts adapter items, so this is 0 whether the adapter is empty or missing.
        assertEquals(0, AgencyFlow.rows(list, R.id.rv_campaign_list));
    }

    @Test
    public void aSyncWhoseLoginIsRefusedSendsBackToLoginAndFillsNothing() {
        Activity home = AgencyFlow.login("agency", "agency123");
        // The stored password no longer matches, so the login that the sync starts with is
        // refused.
        home.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).edit()
                .putString("Password", Base64.encodeToString("changed".getBytes(), Base64.NO_WRAP)).commit();
        home.findViewById(R.id.btn_campaigns).performClick();
        Activity list = AppHost.next(home);
        shadowOf(list).clickMenuItem(R.id.sync);
        press(awaitDialog("Unable to authenticate check with administrator"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
        // Concatenating both results checks that both tables are still empty.
        assertEquals("", table(list, "select * from State_Master") + table(list, "select * from Category_Master"));
    }

    @Test
    public void requestsStartedBeforeTheLastOneEndsEachAnswerAndCloseTheirOwnDialog() throws Exception {
        Activity list = AgencyFlow.campaignList();
        JSONObject states = new JSONObject().put("state1", "MH").put("state2", "GJ");
        String ws = "http://campaign-service.example/ws/CampMang.svc/";
        // A one-element array lets the lambdas count answers, since they cannot assign a local
        // variable.
        int[] answers = {0};
        // Two rounds of three tasks, plus the authentication below, make seven requests in flight
        // together.
        for (int i = 0; i < 2; i++) {
            new DealerAsyncTask(r -> answers[0]++, list, "Please wait", "normal", states).execute(ws + "AllDealer");
            new DistrictAsyncTask(r -> answers[0]++, list, "Please wait", "normal", states).execute(ws + "AllDistrictofDealer");
            new ResultListAsyncTask(r -> answers[0]++, list, "", "normal", null).execute(ws + "AllState");
        }
        new AuthenticationAsyncTask(r -> answers[0]++, list, "", "", new JSONObject().put("UserID", "agency").put("Password", "agency123"))
                .execute("https://campaign-service.example/ws/CampMang.svc/Authentication");
        AppHost.idleUntil(() -> answers[0] == 7);
        assertEquals(7, answers[0]);
        // Once all seven have answered, no progress dialog may still be showing, which shows that
        // each request dismissed its own.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog && d.isShowing()).count());
    }
}
