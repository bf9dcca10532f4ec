/*
 * Robolectric tests for the create-campaign screen, each reached from the agency list's add
 * button, with the masters synced first unless a test asks otherwise. One test fills every field
 * through the selection dialogs, spinners and date pickers. It then checks the stored
 * Create_Campaign row, the downloaded masters, the users the service received and the new card in
 * the list. The other tests cover the sync prompt, the two-state cap and its unticking, recreating
 * the screen with a picker open, and the one-message-per-press validation order.
 */
package com.obnotec.mahindra.campiagnmanagement.activity;

import static com.obnotec.mahindra.campiagnmanagement.AppHost.awaitDialog;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.choose;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.items;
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
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.Adapters.CategoryNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.Adapters.ModelNameAdapter;
import com.obnotec.mahindra.campiagnmanagement.AppHost;
import com.obnotec.mahindra.campiagnmanagement.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CreateCampaignTest {
    /**
     * The create screen writes its dates day-first, unlike the month-first details screen.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Before
    @After
    public void campaignsAsAtStart() {
        AgencyFlow.resetService(); // fielduser2 (102) is free again
    }

    @Test
    public void aCampaignFilledInAfterASyncIsCreatedStoredAndListed() {
        Activity create = openCreate(true);
        ((EditText) create.findViewById(R.id.edt_campaign_name)).setText("NASHIK MELA");
        // Two states are ticked in one dialog; the field keeps them in tick order, joined by ';'.
        pick(create, R.id.btnStatefield, "MAHARASHTRA", "GUJARAT");
        assertEquals("MAHARASHTRA;GUJARAT", text(create, R.id.edtState));
        choose(create, R.id.edtSource, "DEALER");
        Spinner type = create.findViewById(R.id.edtCampiagnType);
        // The spinner starts with a --SELECT-- placeholder, followed by the types from the synced
        // master.
        assertEquals("[--SELECT--, KISAN MELA, VILLAGE DEMO]", items(type));
        choose(create, R.id.edtCampiagnType, "VILLAGE DEMO");
        pick(create, R.id.btnSeries, "FIELDMASTER");
        pick(create, R.id.btnCategoryfield, "30-40 HP");
        pick(create, R.id.btnModelfield, "FIELDMASTER 415");
        pick(create, R.id.btn_select_users, "Sunil Desai(102)");
        pick(create, R.id.btn_select_users); // reopened: the users picked before are handed back
        // Pressing OK on the reopened dialog without new ticks keeps the earlier choice rather
        // than clearing it.
        assertEquals("Sunil Desai(102)", text(create, R.id.edt_users));
        // Starting tomorrow avoids the past-date check that the validation test triggers.
        LocalDate start = LocalDate.now().plusDays(1);
        date(create, R.id.edtStartDate, start);
        date(create, R.id.edtEndDate, start.plusDays(4));

        create.findViewById(R.id.btnCreateCampaign).performClick();
        ShadowDialog.getLatestDialog().cancel(); // back on the login's progress dialog: the campaign is still created
        press(awaitDialog("Campaign Created Successfully."), DialogInterface.BUTTON_POSITIVE);
        String stored = table(create, "select * from Create_Campiagn");
        // The generated id is taken from the first column of the single stored row, so the
        // expected row can be built around it.
        String id = stored.substring(0, stored.indexOf('|'));
        assertEquals(id + "|MH;GJ|CT1|30-40 HP|FIELDMASTER 415|" + start.format(DMY) + "|" + start.plusDays(4).format(DMY) + "||null\n", stored);
        // Area rows are downloaded only for the two chosen states, listed in sorted order.
        assertEquals("GJ\nMH\n", table(create, "select distinct State_Code from Area_Master order by 1"));
        for (String master : new String[] {"Dealer_Master", "District_Master", "Tehsil_Master"}) {
            assertFalse(master, table(create, "select * from " + master).isEmpty());
        }
        // This asks the service directly, which shows that the ticked field user was sent with the
        // new campaign.
        assertTrue(service("ws/CampMang.svc/getUsersInCampaign", "{\"CampaignID\":\"" + id + "\"}").contains("\"LoginName\":\"fielduser2\""));

        // Once the success dialog is confirmed, the next activity is the agency list showing the
        // new card.
        Activity list = AppHost.next(create);
        assertTrue(list instanceof AgencyCampaignList);
        AppHost.idleUntil(() -> AgencyFlow.rows(list, R.id.rv_campaign_list) > 0);
        assertEquals("Campaign Id :" + id + "\nCampaign Name : NASHIK MELA\nCampaign Type : VILLAGE DEMO\nMAHARASHTRA,GUJARAT\n",
                AppHost.visibleTexts(row(list, R.id.rv_campaign_list, "NASHIK MELA")));
    }

    @Test
    public void beforeASyncItAsksForOne() {
        Activity create = openCreate(false);
        // Confirming the prompt returns to the list and finishes the create screen, so it cannot
        // be used unsynced.
        press(awaitDialog("Please sync first"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(AgencyCampaignList.class.getName(), started(create).getComponent().getClassName());
        assertTrue(create.isFinishing());
    }

    @Test
    public void aThirdStateIsRefused() {
        Activity create = openCreate(true);
        // The third tick is refused with a toast, and only the first two states reach the field.
        pick(create, R.id.btnStatefield, "KARNATAKA", "GUJARAT", "MAHARASHTRA");
        assertEquals("You can select only 2 States", ShadowToast.getTextOfLatestToast());
        assertEquals("KARNATAKA;GUJARAT", text(create, R.id.edtState));
    }

    @Test
    public void aStateUntickedFreesTheBoxTheCapDisabled() {
        Activity create = openCreate(true);
        View dialog = open(create, R.id.btnStatefield);
        // Clicking the name label ticks the row the same way its checkbox does.
        row(dialog, R.id.rv, "KARNATAKA").findViewById(R.id.productName).performClick(); // ticked by its name
        box(dialog, "GUJARAT").performClick();
        box(dialog, "MAHARASHTRA").performClick(); // a third: refused
        box(dialog, "GUJARAT").performClick();
        assertTrue(box(dialog, "KARNATAKA").isChecked());
        // Unticking GUJARAT leaves one state, so the box refused earlier is enabled again.
        assertTrue(box(dialog, "MAHARASHTRA").isEnabled());
    }

    @Test
    public void theScreenTurningWithTheStatePickerOpenIsNoCrash() {
        Activity create = openCreate(true);
        open(create, R.id.btnStatefield);
        create.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After recreating, the picker opened on the old instance is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachMissingFieldHasItsOwnMessageAndDatesMustBeFromTodayInOrder() {
        Activity create = openCreate(true);
        // Each press of create reports only the first empty field, so the messages come in this
        // order: state, source, type, category, model, start date, end date, and then the two date
        // rules.
        expectOnCreate(create, "Please select State");
        pick(create, R.id.btnStatefield, "MAHARASHTRA");
        expectOnCreate(create, "Please select Source");
        choose(create, R.id.edtSource, "COMPANY");
        expectOnCreate(create, "Please select Campaign Type");
        choose(create, R.id.edtCampiagnType, "ROAD SHOW");
        expectOnCreate(create, "Please select Category");
        pick(create, R.id.btnSeries, "HARVESTER");
        // Three clicks on one box tick it, untick it and tick it again; the adapter's static label
        // must end as the single name, not a repeated one.
        pick(create, R.id.btnCategoryfield, "50-60 HP", "50-60 HP", "50-60 HP"); // ticked, unticked, ticked
        assertEquals("50-60 HP", CategoryNameAdapter.strCategoryNameLabel);
        expectOnCreate(create, "Please select Model");
        View models = open(create, R.id.btnModelfield);
        // Clicking the row itself also selects the model.
        row(models, R.id.rv, "HARVESTER 605").performClick(); // the row, not its box
        assertEquals("HARVESTER 605", ModelNameAdapter.strModelNameLabel);
        models.findViewById(R.id.btnOk).performClick();
        expectOnCreate(create, "Please select Start Date");
        LocalDate today = LocalDate.now();
        // A start date of yesterday passes the "required" check, so the past-date rule is reached
        // only once the end date is also set.
        date(create, R.id.edtStartDate, today.minusDays(1));
        expectOnCreate(create, "Please select End Date");
        date(create, R.id.edtEndDate, today.plusDays(2));
        expectOnCreate(create, "Start Date should not be Past Date");
        // With the start moved to today+3 and the end at today+2, the order rule fails; the end
        // field is then emptied and nothing is stored.
        date(create, R.id.edtStartDate, today.plusDays(3));
        expectOnCreate(create, "End Date should not be Less than Start Date");
        assertEquals("", text(create, R.id.edtEndDate));
        assertEquals("", table(create, "select * from Create_Campiagn"));
    }

    /** Logs in, opens the list (and syncs it if asked) and opens Create from its add button. */
    private static Activity openCreate(boolean synced) {
        Activity list = AgencyFlow.campaignList();
        if (synced) {
            // Sync downloads the masters; the State_Master wait ensures they are stored before the
            // add button is used.
            shadowOf(list).clickMenuItem(R.id.sync);
            press(awaitDialog("Master downloaded successfully"), DialogInterface.BUTTON_POSITIVE);
            AppHost.idleUntil(() -> !table(list, "select * from State_Master").isEmpty());
        }
        list.findViewById(R.id.fab_add_campaign).performClick();
        Activity create = AppHost.next(list);
        // The create screen loads behind a progress dialog, and fields are not touched until it is
        // gone.
        AppHost.idleUntil(() -> !AppHost.dialogText().contains("Loading. Please wait..."));
        return create;
    }

    /** Opens a selection dialog, ticks the rows with these texts and presses its OK. */
    private static void pick(Activity create, int button, String... names) {
        View dialog = open(create, button);
        for (String name : names) {
            box(dialog, name).performClick();
        }
        dialog.findViewById(R.id.btnOk).performClick();
        // The main looper is idled so that the work posted by OK has run before the caller reads
        // the fields.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a selection dialog and returns its view. */
    private static View open(Activity create, int button) {
        create.findViewById(button).performClick();
        // The dialog's list may fill after it opens, so this waits until the rv view exists before
        // returning the dialog.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static CheckBox box(View dialog, String name) {
        // The checkbox is found inside the row whose text matches the name.
        return row(dialog, R.id.rv, name).findViewById(R.id.chkProductName);
    }

    private static void date(Activity create, int field, LocalDate day) {
        create.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate's count from 1, so March (3) is passed as
        // 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        press(picker, DialogInterface.BUTTON_POSITIVE);
        // Each pick is checked at once, so a later failure cannot come from a date that never
        // took.
        assertEquals(day.format(DMY), text(create, field));
    }

    private static void expectOnCreate(Activity create, String message) {
        create.findViewById(R.id.btnCreateCampaign).performClick();
        // The dialog's positive button closes it, leaving the screen ready for the next press of
        // create.
        press(awaitDialog(message), DialogInterface.BUTTON_POSITIVE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
