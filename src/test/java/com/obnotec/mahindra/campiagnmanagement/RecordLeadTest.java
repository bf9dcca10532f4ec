/*
 * Exercises the full lead form a field user fills from today's day. It covers an online submit, an
 * offline save uploaded later by Send data (with a retry after the service turns it down) and the
 * redirect when no sync was done. It also covers the form's checks on mobile numbers and
 * implements, and the customer type and enquiry category the form derives. Forms are opened and
 * filled through FieldUser, which types into fields and picks from choice lists. What reached the
 * service is read back with sent, and offline rows through DBHelper and a raw query on
 * Record_Lead.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obnotec.mahindra.campiagnmanagement.Models.ImplementMaster;
import com.obnotec.mahindra.campiagnmanagement.activity.RecordLeadActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserDaysListActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.database.DataBaseHelper;
import com.obnotec.mahindra.campiagnmanagement.network.RecordLeadDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RecordLeadTest {
    /**
     * YEAR is computed at run time as three years before the current one, so the value picked and
     * the value sent agree whatever the date.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 3);

    @Test
    public void onlineLeadIsSentAndCountedOnTodaysDay() throws Exception {
        Activity lead = FieldUser.form(FieldUser.dayList(), R.id.tv_lead);
        assertEquals("M02", new DBHelper(lead).getMakeFromMasterDB("Make_Master").get(0).getMakeCode()); // first by name: AGROTRAC
        FieldUser.type(lead, R.id.edtcustname, "Ramesh Jadhav");
        FieldUser.type(lead, R.id.edtVillage, "Wagholi");
        FieldUser.type(lead, R.id.edtMobile1, "9876543210");
        FieldUser.type(lead, R.id.edtMobileNo2, "9123456780");
        // Picks go in order because each answer opens the next question. Ownership Yes shows make,
        // model and year, and intent Yes with edt_mahindra Yes then shows the M&M model row
        // checked below.
        FieldUser.pick(lead, R.id.edtCurrentTractorOwnership, "Yes", R.id.edtOwnedTractorMake, "MAHINDRA",
                R.id.edtOwnedTractorModel, "FIELDMASTER 475", R.id.m_edt_purchase_year, YEAR,
                R.id.edtIntenttoPurchase, "Yes", R.id.edtExchangeTractor, "No", R.id.edt_mahindra, "Yes");
        assertEquals(View.VISIBLE, lead.findViewById(R.id.ll_mnm_model).getVisibility());
        FieldUser.pick(lead, R.id.edtInterestedmnmModel, "HARVESTER 555",
                R.id.edtExpectedTimePeriodOfPurchse, "0 - 30 Days", R.id.edtIntrestedInImplement, "Yes");
        FieldUser.implement(lead, 0, 2);
        // Customer type and enquiry category are filled by the form, not by the test: a tractor
        // owner buying in 0 - 30 Days gives RTB and HOT, and implements 0 and 2 give
        // ROTAVATOR;SEED DRILL.
        assertEquals("RTB HOT ROTAVATOR;SEED DRILL", text(lead, R.id.edtCustomerType) + " "
                + text(lead, R.id.edtEnquiryCategory) + " " + text(lead, R.id.tv_implement));

        lead.findViewById(R.id.btnRecordLeadCampaign).performClick();
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Record Lead Successfully submitted on the server", ShadowToast.getTextOfLatestToast());
        Activity days = AppHost.next(lead);
        assertTrue(days instanceof UserDaysListActivity);
        // The day list's total for today reads 7 once this lead is counted.
        assertTrue(AppHost.visibleTexts(days.getWindow().getDecorView()).contains("Total Record: 7\n"));

        // TotalHot of 1 on today's day record on the service shows the HOT category was counted
        // there too.
        assertEquals(1, FieldUser.todayOnService().getInt("TotalHot"));
        // TestDriveinCampaign is No without being picked; userid, dealercode and tehsilcode come
        // from the synced login, not from the form.
        assertEquals("CustomerName=Ramesh Jadhav Village=Wagholi Mobile1=9876543210 Mobile2=9123456780 "
                        + "CurrentTractorOwneship=Yes OwnedTractorMake=MAHINDRA OwnedTractorModel=FIELDMASTER 475 "
                        + "YearofPurchase=" + YEAR + " ExchangeCurrentTractor=No IntenttoPurchase=Yes InterestedMandMModel=HARVESTER 555 "
                        + "ExpectedTimePeriodofPurchase=0 - 30 Days CustomerType=RTB EnquiryCategory=HOT "
                        + "TestDriveinCampaign=No ImplementsYes_No=Yes ImplementsName=ROTAVATOR;SEED DRILL "
                        + "CampaignId=1001 CampaignAddDaysID=5002 userid=101 dealercode=D002 tehsilcode=T003",
                sent("CustomerName Village Mobile1 Mobile2 CurrentTractorOwneship OwnedTractorMake OwnedTractorModel "
                        + "YearofPurchase ExchangeCurrentTractor IntenttoPurchase InterestedMandMModel ExpectedTimePeriodofPurchase "
                        + "CustomerType EnquiryCategory TestDriveinCampaign ImplementsYes_No ImplementsName CampaignId "
                        + "CampaignAddDaysID userid dealercode tehsilcode"));
    }

    @Test
    public void offlineLeadIsStoredAndSendDataUploadsIt() throws Exception {
        Activity lead = FieldUser.form(FieldUser.dayList(), R.id.tv_lead);
        FieldUser.type(lead, R.id.edtcustname, "Sunita Pawar");
        FieldUser.type(lead, R.id.edtVillage, "Lonikand");
        FieldUser.type(lead, R.id.edtMobile1, "9000011111");
        // No tractor, intent Yes and 31 - 60 Days give FTB and WARM, which the stored row below
        // must carry.
        FieldUser.pick(lead, R.id.edtCurrentTractorOwnership, "No", R.id.edtIntenttoPurchase, "Yes",
                R.id.edt_mahindra, "No", R.id.edtExpectedTimePeriodOfPurchse, "31 - 60 Days",
                R.id.edtIntrestedInImplement, "Yes");
        FieldUser.implement(lead, 0);
        FieldUser.network(false);
        lead.findViewById(R.id.btnRecordLeadCampaign).performClick();
        assertNotNull(AppHost.showing("Record Lead saved in local database, please sync"));
        DBHelper db = new DBHelper(lead);
        List<RecordLeadDetails> stored = db.getRecordLead();
        assertEquals(1, stored.size());
        assertEquals("Sunita Pawar 9000011111 FTB WARM 1001 5002", stored.get(0).customerName + " "
                + stored.get(0).mobileNo1 + " " + stored.get(0).custType + " " + stored.get(0).enquiryCategory
                + " " + stored.get(0).campiagnID + " " + stored.get(0).campaignAddDaysId);

        FieldUser.answer("Record Lead saved in local database, please sync", Dialog.BUTTON_POSITIVE);
        Activity days = AppHost.next(lead);
        FieldUser.network(true);
        // The service turns the lead down (its campaign was closed meanwhile): it stays to be sent again.
        SharedPreferences prefs = days.getSharedPreferences("CAMPIAGN_MANAGEMENT", 0);
        // Setting -1 marks total_records as not yet answered, so the wait below ends only when the
        // send's response writes it again.
        prefs.edit().putInt("total_records", -1).commit();
        // Closing campaign 1001 on the service makes it turn the upload down.
        AppHost.service("ws/CampMang.svc/CloseCampaign", "{\"campaignid\":\"1001\",\"Action\":\"C\",\"remarks\":\"done\"}");
        shadowOf(days).clickMenuItem(R.id.send_data);
        AppHost.idleUntil(() -> prefs.getInt("total_records", -1) != -1); // its answer is in
        // After the refusal the row is still offline, so the next Send data sends it again.
        assertEquals("offline", onlineStatus(lead));
        // The reset undoes the close, so the second Send data is accepted and the row becomes
        // online.
        AppHost.service("stub/reset", "");
        shadowOf(days).clickMenuItem(R.id.send_data);
        FieldUser.answer("Data sync completed!", Dialog.BUTTON_POSITIVE);
        assertEquals("online", onlineStatus(lead));
        assertEquals(1, FieldUser.todayOnService().getInt("TotalWarm"));
        assertEquals("CustomerName=Sunita Pawar EnquiryCategory=WARM ImplementsYes_No=Yes ImplementsName=ROTAVATOR",
                sent("CustomerName EnquiryCategory ImplementsYes_No ImplementsName"));

        // Send data keeps the field user signed in: the app opens on the day list again.
        Activity splash = AppHost.launch();
        // On a new launch the splash syncs the campaign and routes to the day list, not to login.
        FieldUser.answer("Campaign Data Synced Successfully.", Dialog.BUTTON_POSITIVE);
        assertTrue(AppHost.next(splash) instanceof UserDaysListActivity);
    }

    @Test
    public void beforeASyncTheFormAsksForOne() {
        // With no sync done, the form asks for one, starts the day list and finishes itself.
        Activity lead = AppHost.start(RecordLeadActivity.class.getName(), new Intent().putExtra("tractor", "No"));
        FieldUser.answer("Please sync first", Dialog.BUTTON_POSITIVE);
        assertEquals(UserDaysListActivity.class.getName(),
                shadowOf(lead).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lead.isFinishing());
    }

    @Test
    public void mobileNumbersImplementsCategoryAndTestDriveFollowTheirRules() {
        // With the state and one implement master filled in, the form opens without the sync
        // prompt of the test before.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertStatefromMaster(new ArrayList<>(Collections.singletonList("MH")),
                new ArrayList<>(Collections.singletonList("MAHARASHTRA")));
        db.insertImplementMaster(Arrays.asList(new ImplementMaster("I01", "ROTAVATOR")));
        Activity lead = AppHost.start(RecordLeadActivity.class.getName(), new Intent().putExtra("tractor", "Yes"));
        // The tractor extra set to Yes is what enables the test drive choice.
        assertTrue("a tractor that day: test drive can be chosen", lead.findViewById(R.id.edtTestDriveinCampaign).isEnabled());

        FieldUser.type(lead, R.id.edtcustname, "Anil");
        FieldUser.type(lead, R.id.edtVillage, "Uruli");
        FieldUser.type(lead, R.id.edtMobile1, "98765");
        // A five-digit number fails the ten-digit rule; save clicks submit and dismisses the
        // refusal it expects.
        save(lead, "Please enter valid 10 digit Mobile No 1");
        FieldUser.type(lead, R.id.edtMobile1, "9876543210");
        FieldUser.type(lead, R.id.edtMobileNo2, "12345");
        save(lead, "Please enter valid 10 digit Mobile No 2");
        // An empty second mobile passes, so Mobile No 2 is only checked when one is given.
        FieldUser.type(lead, R.id.edtMobileNo2, "");
        FieldUser.pick(lead, R.id.edtIntrestedInImplement, "Yes");
        save(lead, "Please Select Implements");

        FieldUser.pick(lead, R.id.edtCurrentTractorOwnership, "No", R.id.edtIntenttoPurchase, "Yes");
        String categories = "";
        // Each period is picked in turn and the derived category recorded: 0 - 30 Days gives HOT,
        // 31 - 60 Days WARM and > 61 Days COLD.
        for (String time : new String[] {"0 - 30 Days", "31 - 60 Days", "> 61 Days"}) {
            FieldUser.pick(lead, R.id.edtExpectedTimePeriodOfPurchse, time);
            categories += text(lead, R.id.edtEnquiryCategory) + " ";
        }
        assertEquals("FTB HOT WARM COLD", text(lead, R.id.edtCustomerType) + " " + categories.trim());
    }

    private static void save(Activity lead, String message) {
        lead.findViewById(R.id.btnRecordLeadCampaign).performClick();
        FieldUser.answer(message, Dialog.BUTTON_POSITIVE);
    }

    private static String onlineStatus(Activity a) {
        // Only the first Record_Lead row is read; the test that uses this stores exactly one lead.
        try (Cursor c = new DataBaseHelper(a).getReadableDatabase().rawQuery("select Online_Status from Record_Lead", null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "key=value ..." of the last lead the service took in. */
    static String sent(String keys) throws Exception {
        // Keys are split on single spaces. A key the lead lacks makes lead.get return null and the
        // call throw, so every key listed must be present. For example, sent("CustomerName
        // EnquiryCategory") gives CustomerName=Sunita Pawar EnquiryCategory=WARM.
        JsonObject lead = FieldUser.lastLeadOnService();
        StringBuilder out = new StringBuilder();
        for (String k : keys.split(" ")) {
            out.append(k).append('=').append(lead.get(k).getAsString()).append(' ');
        }
        return out.toString().trim();
    }
}
