package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obnotec.mahindra.campiagnmanagement.activity.AgencyCampaignList;
import com.obnotec.mahindra.campiagnmanagement.activity.CloseCampiagnActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloseCampaignTest {
    /**
     * These are the tables rows() counts, in this order, so "0 0 0 0" means every one of them is
     * empty.
     */
    private static final String[] TABLES = {"Create_Campiagn", "Add_Campaign_Day", "Record_Lead", "Close_Campiagn"};

    @Test
    public void closingWithRemarksClosesTheCampaignAndEmptiesItsTables() throws Exception {
        String id = campaign("CLOSE DEMO", -3, 5);
        // Gives Create_Campiagn a local row for this campaign, so the close has something of its
        // own to clear.
        keptHere(id, 5);
        addDay(id, 0, "Close day");
        // Stores a lead marked "offline" for this campaign; the assertion below expects the
        // service to have received it by the time the close finished.
        new DBHelper(RuntimeEnvironment.getApplication()).createDatabase().insertRecordLead("", "Offline Farmer", "", day(0, MDY),
                "Karad", "9876543210", "", "No", "", "", "", "No", "FTB", "", "Yes", "", "0 - 30 Days", "HOT", "offline", id, "", "", "", "");
        Activity close = closeScreen(details(id, false));
        type(close, R.id.edtremarks, "Season over");
        tap(close, R.id.btnCloseCampaign);
        ok("Campaign closed successfully");
        // The close empties all four local tables, not only the campaign row.
        assertEquals("0 0 0 0", rows());
        assertEquals("the lead kept offline went up before the close", "Offline Farmer " + id,
                fields(FieldUser.lastLeadOnService(), "CustomerName", "CampaignId"));

        // After the success dialog the close screen starts the next activity, expected to be the
        // agency campaign list.
        Activity list = AppHost.next(close);
        assertTrue(list instanceof AgencyCampaignList);
        // Waits until the list's RecyclerView is laid out, so its cards have text to read.
        AppHost.idleUntil(() -> laidOut(list, R.id.rv_campaign_list) != null);
        String cards = AppHost.visibleTexts(laidOut(list, R.id.rv_campaign_list));
        // The trailing "\n" matters because visibleTexts ends each text with one; without it, a
        // longer id that begins with this one would also match.
        assertTrue(cards, cards.contains("Campaign Id :") && !cards.contains("Campaign Id :" + id + "\n"));
    }

    @Test
    public void remarksAreRequiredAndACampaignClosedOrExtendedMeanwhileIsToldSo() {
        String closed = campaign("CLOSE MEANWHILE", -3, 5);
        Activity details = details(closed, false);
        Activity close = closeScreen(details);
        // No remarks have been typed, so the close is refused locally and the service still lists
        // the campaign as open.
        tap(close, R.id.btnCloseCampaign);
        ok("Please enter Remarks");
        assertTrue(open(closed));

        keptHere(closed, 5);
        // Closes the campaign on the service behind the app's back, while the details screen from
        // above stays open.
        call("CloseCampaign", "{\"campaignid\":\"" + closed + "\",\"Action\":\"C\",\"remarks\":\"by phone\"}");
        // Reuses the stale details screen; each closeScreen call starts a fresh close screen from
        // it.
        close = closeScreen(details);
        type(close, R.id.edtremarks, "Season over");
        tap(close, R.id.btnCloseCampaign);
        ok("Campaign already closed");
        // Even when the service answers "already closed", the local tables end up empty.
        assertEquals("0 0 0 0", rows());

        String extended = campaign("CLOSE EXTENDED", -3, 5);
        keptHere(extended, 5);
        // Extends the campaign on the service to day offset 9, so the app's close then meets an
        // extended campaign.
        call("CloseCampaign", "{\"campaignid\":\"" + extended + "\",\"Action\":\"E\",\"closedate\":\"" + day(9, MDY) + "\"}");
        close = closeScreen(details(extended, false));
        type(close, R.id.edtremarks, "Season over");
        tap(close, R.id.btnCloseCampaign);
        ok("Campaign already extended.");
        // The local end date is updated to the service's extended date, in the DMY form keptHere
        // stores.
        assertEquals(day(9, DMY), new DBHelper(close).createDatabase().getCampiagnEndDateFromTable("Create_Campiagn"));
        assertTrue(open(extended));
    }

    private static Activity closeScreen(Activity details) {
        tap(details, R.id.menu_item_close);
        ok("Are you sure,you want to Close the campaign?");
        Activity close = AppHost.next(details);
        assertTrue(close instanceof CloseCampiagnActivity);
        return close;
    }

    /** The campaign as CreateCampiagnActivity stores it on the device that created it. */
    private static void keptHere(String id, int end) {
        // Ends at the given offset, so tests can match the end the campaign was created with.
        new DBHelper(RuntimeEnvironment.getApplication()).createDatabase()
                .insertCreateCampaign(id, "MH", "30-40 HP", "CT1", "FIELDMASTER 415", day(-3, DMY), day(end, DMY), "");
    }

    private static String rows() {
        SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        StringBuilder counts = new StringBuilder();
        for (String table : TABLES) {
            // Counts are joined with single spaces, with no separator before the first.
            counts.append(counts.length() > 0 ? " " : "").append(DatabaseUtils.queryNumEntries(db, table));
        }
        return counts.toString();
    }

    private static boolean open(String id) {
        // Matching the quoted JSON field, not the bare id, stops ids that merely contain this one
        // from counting.
        return call("GetAllCampaignAgencyWise", "{\"UserID\":\"201\"}").toString().contains("\"CampaignID\":\"" + id + "\"");
    }
}
