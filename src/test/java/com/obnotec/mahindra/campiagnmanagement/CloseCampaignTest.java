package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.answer;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
    private static final String[] TABLES = {"Create_Campiagn", "Add_Campaign_Day", "Record_Lead", "Close_Campiagn"};

    @Test
    public void closingWithRemarksClosesTheCampaignAndEmptiesItsTables() {
        String id = AgencyDesk.campaign("CLOSE DEMO", -3, 5);
        keptHere(id, 5);
        Activity close = closeScreen(AgencyDesk.details(id, false));
        ((EditText) close.findViewById(R.id.edtremarks)).setText("Season over");
        close.findViewById(R.id.btnCloseCampaign).performClick();
        answer("Campaign closed successfully", Dialog.BUTTON_POSITIVE);
        assertEquals("0 0 0 0", rows());

        Activity list = AppHost.next(close);
        assertTrue(list instanceof AgencyCampaignList);
        RecyclerView cards = list.findViewById(R.id.rv_campaign_list);
        AppHost.idleUntil(() -> cards.getAdapter() != null);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 50000);
        assertFalse(AppHost.visibleTexts(cards).contains("Campaign Id :" + id + "\n"));
    }

    @Test
    public void remarksAreRequiredAndACampaignClosedOrExtendedMeanwhileIsToldSo() {
        String closed = AgencyDesk.campaign("CLOSE MEANWHILE", -3, 5);
        Activity details = AgencyDesk.details(closed, false);
        Activity close = closeScreen(details);
        close.findViewById(R.id.btnCloseCampaign).performClick();
        answer("Please enter Remarks", Dialog.BUTTON_POSITIVE);
        assertTrue(open(closed));

        keptHere(closed, 5);
        AgencyDesk.call("CloseCampaign", "{\"campaignid\":\"" + closed + "\",\"Action\":\"C\",\"remarks\":\"by phone\"}");
        close = closeScreen(details);
        ((EditText) close.findViewById(R.id.edtremarks)).setText("Season over");
        close.findViewById(R.id.btnCloseCampaign).performClick();
        answer("Campaign already closed", Dialog.BUTTON_POSITIVE);
        assertEquals("0 0 0 0", rows());

        String extended = AgencyDesk.campaign("CLOSE EXTENDED", -3, 5);
        keptHere(extended, 5);
        AgencyDesk.call("CloseCampaign", "{\"campaignid\":\"" + extended + "\",\"Action\":\"E\",\"closedate\":\"" + day(9, AgencyDesk.MDY) + "\"}");
        close = closeScreen(AgencyDesk.details(extended, false));
        ((EditText) close.findViewById(R.id.edtremarks)).setText("Season over");
        close.findViewById(R.id.btnCloseCampaign).performClick();
        answer("Campaign already extended.", Dialog.BUTTON_POSITIVE);
        assertEquals(day(9, AgencyDesk.DMY), new DBHelper(close).createDatabase().getCampiagnEndDateFromTable("Create_Campiagn"));
        assertTrue(open(extended));
    }

    private static Activity closeScreen(Activity details) {
        details.findViewById(R.id.menu_item_close).performClick();
        answer("Are you sure,you want to Close the campaign?", Dialog.BUTTON_POSITIVE);
        Activity close = AppHost.next(details);
        assertTrue(close instanceof CloseCampiagnActivity);
        return close;
    }

    /** The campaign as CreateCampiagnActivity stores it on the device that created it. */
    private static void keptHere(String id, int end) {
        new DBHelper(RuntimeEnvironment.getApplication()).createDatabase()
                .insertCreateCampaign(id, "MH", "30-40 HP", "CT1", "YUVO 415 DI", day(-3, AgencyDesk.DMY), day(end, AgencyDesk.DMY), "");
    }

    private static String rows() {
        SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        StringBuilder counts = new StringBuilder();
        for (String table : TABLES) {
            counts.append(counts.length() > 0 ? " " : "").append(DatabaseUtils.queryNumEntries(db, table));
        }
        return counts.toString();
    }

    private static boolean open(String id) {
        return AgencyDesk.call("GetAllCampaignAgencyWise", "{\"UserID\":\"201\"}").toString().contains("\"CampaignID\":\"" + id + "\"");
    }
}
