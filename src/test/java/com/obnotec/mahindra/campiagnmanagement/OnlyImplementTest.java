/*
 * Covers the implement-only lead form in three paths. In the first, it is filled and submitted
 * online. In the second, it is saved offline and uploaded later by Send data. In the third, it is
 * opened directly and must still ask the tractor owner's questions. fill builds the common start:
 * the form opened from today's day list through its implement entry, with name, village, first
 * mobile and tractor ownership No filled in but no implements chosen. What reached the service is
 * read back with RecordLeadTest.sent, and offline saves with DBHelper.getRecordLead.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.activity.OnlyImplementActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.UserDaysListActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.RecordLeadDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OnlyImplementTest {

    @Test
    public void implementOnlyLeadGoesToTheServiceWithItsImplements() throws Exception {
        Activity form = fill();
        assertTrue(form instanceof OnlyImplementActivity);
        TextView title = ((AppCompatActivity) form).getSupportActionBar().getCustomView().findViewById(R.id.titleFragment1);
        assertEquals("Only Implement", title.getText().toString());
        // These three rows are what set this form apart from the full lead form; to match, the
        // service check below expects IntenttoPurchase and InterestedMandMModel to be sent empty.
        for (int row : new int[] {R.id.ll_intentToPurchase, R.id.ll_exchange_tracker, R.id.ll_expected_time_to_purchase}) {
            assertEquals(View.GONE, form.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_implement).getVisibility());
        // The form joins the chosen implements with a semicolon, so implements 1 and 3 show as
        // CULTIVATOR;TRAILER.
        FieldUser.implement(form, 1, 3);
        assertEquals("CULTIVATOR;TRAILER", ((TextView) form.findViewById(R.id.tv_implement)).getText().toString());

        form.findViewById(R.id.btnRecordLeadCampaign).performClick();
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Record Lead Successfully submitted on the server", ShadowToast.getTextOfLatestToast());
        // The success toast comes first; the form then moves on to the day list.
        assertTrue(AppHost.next(form) instanceof UserDaysListActivity);
        // ImplementsYes_No is sent as Yes although this form asks no such question, and
        // CampaignAddDaysID is 5002, the day the form was opened from.
        assertEquals("CustomerName=Suresh More Mobile1=9822012345 CurrentTractorOwneship=No IntenttoPurchase= "
                        + "InterestedMandMModel= ImplementsYes_No=Yes ImplementsName=CULTIVATOR;TRAILER CampaignAddDaysID=5002",
                RecordLeadTest.sent("CustomerName Mobile1 CurrentTractorOwneship IntenttoPurchase InterestedMandMModel "
                        + "ImplementsYes_No ImplementsName CampaignAddDaysID"));
    }

    @Test
    public void offlineImplementLeadKeepsItsImplementsUntilSendData() throws Exception {
        Activity form = fill();
        form.findViewById(R.id.btnRecordLeadCampaign).performClick();
        // The first submit has no implement chosen, so it is refused with this dialog, which is
        // dismissed before implement 2 is picked.
        FieldUser.answer("Please Select Implements", Dialog.BUTTON_POSITIVE);
        FieldUser.implement(form, 2);
        // With the network off, the next submit keeps the lead in the local database and does not
        // send it.
        FieldUser.network(false);
        form.findViewById(R.id.btnRecordLeadCampaign).performClick();
        List<RecordLeadDetails> stored = new DBHelper(form).getRecordLead();
        assertEquals(1, stored.size());
        // One stored row that carries SEED DRILL shows that the offline save kept the implement
        // choice.
        assertEquals("Suresh More SEED DRILL", stored.get(0).customerName + " " + stored.get(0).implementNames);

        FieldUser.answer("Record Lead saved in local database, please sync", Dialog.BUTTON_POSITIVE);
        Activity days = AppHost.next(form);
        FieldUser.network(true);
        // Send data on the day list's menu uploads the stored lead, after which the service holds
        // the implement fields asserted below.
        shadowOf(days).clickMenuItem(R.id.send_data);
        FieldUser.answer("Data sync completed!", Dialog.BUTTON_POSITIVE);
        assertEquals("CustomerName=Suresh More ImplementsYes_No=Yes ImplementsName=SEED DRILL",
                RecordLeadTest.sent("CustomerName ImplementsYes_No ImplementsName"));
    }

    @Test
    public void asTheLeadFormASecondMobileSkipsNoneOfTheOwnersQuestions() {
        // The day-list setup runs only for what it prepares; the form is then started directly
        // with tractor No, and that activity goes unused.
        FieldUser.dayList();
        Activity form = AppHost.start(OnlyImplementActivity.class.getName(), new Intent().putExtra("tractor", "No"));
        FieldUser.type(form, R.id.edtcustname, "Suresh More");
        FieldUser.type(form, R.id.edtVillage, "Hadapsar");
        FieldUser.type(form, R.id.edtMobile1, "9822012345");
        FieldUser.type(form, R.id.edtMobileNo2, "9822054321");
        // Tractor ownership Yes opens the owner's questions. Although a second mobile was entered,
        // the submit is still refused at the exchange question, so the second number skips none of
        // them.
        FieldUser.pick(form, R.id.edtCurrentTractorOwnership, "Yes", R.id.edtOwnedTractorMake, "MAHINDRA",
                R.id.edtOwnedTractorModel, "FIELDMASTER 475");
        form.findViewById(R.id.btnRecordLeadCampaign).performClick();
        FieldUser.answer("Please Select Exchange Current Tractor", Dialog.BUTTON_POSITIVE);
    }

    /** The implement-only form from today's day, filled but for the implements. */
    private static Activity fill() {
        Activity form = FieldUser.form(FieldUser.dayList(), R.id.tv_implement);
        FieldUser.type(form, R.id.edtcustname, "Suresh More");
        FieldUser.type(form, R.id.edtVillage, "Hadapsar");
        FieldUser.type(form, R.id.edtMobile1, "9822012345");
        FieldUser.pick(form, R.id.edtCurrentTractorOwnership, "No");
        return form;
    }
}
