/*
 * Covers editing one campaign day on UpdateCampiagnActivity. Each test creates a campaign and a
 * day through the AgencyDesk helpers, opens the campaign details, and taps the first day to reach
 * the form. There it changes values and submits. The result is checked three ways: in the day list
 * row, in the days the service now holds for the campaign, and in the form when it is reopened.
 * Refusals, such as hold without remarks, a missing tehsil, unpicked models or a day the service
 * no longer has, are checked by the exact dialog text they raise.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.*;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.obnotec.mahindra.campiagnmanagement.activity.UpdateCampiagnActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDayTest {
    /**
     * As an ExternalResource rule, realSpinners wraps every test here with its own setup and
     * teardown.
     */
    @Rule
    public final ExternalResource spinners = AgencyDesk.realSpinners();

    @Test
    public void anActiveDayOpensFilledInAndItsChangeIsSentForThatDay() {
        String id = campaign("UPDATE DAY DEMO", 0, 5);
        String dayId = addDay(id, 1, "Demo day");
        Activity details = details(id, true);
        Activity update = open(details);
        assertTrue(update instanceof UpdateCampiagnActivity);
        // form joins the screen's visible texts with '|', so this checks the filled-in labels and
        // values in screen order, starting from the day's date.
        assertTrue(form(update), form(update).contains(day(1, MDY) + "|Campaign Status|ACTIVE|State|MAHARASHTRA|Area|PUNE AREA"
                + "|Dealer|BARAMATI MOTORS (D002)|District|SATARA|KARAD|Test drive tractor available|Yes|Model 1|HARVESTER 555"
                + "|10:00 AM|04:00 PM|"));

        // choose picks an entry by its visible text. The dealer code later sent to the service is
        // the one inside the parentheses, D001.
        choose(update, R.id.edtDealer, "SAHYADRI TRACTORS (D001)");
        choose(update, R.id.edtDistrict, "PUNE");
        type(update, R.id.edtMandal, "HAVELI");
        type(update, R.id.edtremarks, "Moved to Haveli");
        tap(update, R.id.btnUpdateCampaign);
        Activity listed = AppHost.next(update);
        // A listed row is the day's name, date and status followed by a newline.
        assertEquals("Demo day " + day(1, MDY) + " ACTIVE\n", dayRows(listed));
        JsonArray held = heldDays(id);
        assertEquals(1, held.size());
        // The service must hold exactly one day, the same day id, carrying the newly chosen
        // dealer, district and typed tehsil.
        assertEquals(dayId + " D001 PUNE HAVELI", fields(held.get(0).getAsJsonObject(), "CampaignAddDaysID", "DealerCode",
                "DistrictName", "TehsilName"));

        // Reopening the listed day shows that the form reads back what was sent, remarks included.
        Activity again = open(listed);
        assertTrue(form(again), form(again).contains("|Dealer|SAHYADRI TRACTORS (D001)|District|PUNE|HAVELI|"));
        assertEquals("Moved to Haveli", ((EditText) again.findViewById(R.id.edtremarks)).getText().toString());
    }

    @Test
    public void aDayPutOnHoldNeedsRemarksIsListedSoAndNoLongerOpens() {
        String id = campaign("UPDATE DAY HOLD", 0, 5);
        addDay(id, 2, "Demo day");
        Activity details = details(id, true);
        Activity update = open(details);
        choose(update, R.id.edtCampiagnStatus, "HOLD");
        tap(update, R.id.btnUpdateCampaign);
        // A HOLD status without remarks is refused first. The same tap succeeds after remarks are
        // typed.
        ok("Please enter the remark");
        type(update, R.id.edtremarks, "Dealer closed");
        tap(update, R.id.btnUpdateCampaign);

        Activity listed = AppHost.next(update);
        assertEquals("Demo day " + day(2, MDY) + " HOLD\n", dayRows(listed));
        // A day on HOLD only raises a toast when tapped and starts no screen.
        tapDay(listed, 0, R.id.listcv);
        assertEquals("Day on HOLD", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(listed).getNextStartedActivity());
    }

    @Test
    public void anUpdateLackingTheTehsilOrRefusedByTheServiceSaysSo() {
        String id = campaign("UPDATE DAY REFUSED", 0, 5);
        String dayId = addDay(id, 1, "Demo day");
        Activity update = open(details(id, true));
        // An empty tehsil field is enough to block the update.
        type(update, R.id.edtMandal, "");
        tap(update, R.id.btnUpdateCampaign);
        ok("Please select Tehsil");

        type(update, R.id.edtMandal, "KARAD");
        tap(update, R.id.btn_add_more_model);
        tap(update, R.id.btn_add_more_model); // models 2 and 3 left unpicked
        tap(update, R.id.btnUpdateCampaign);
        ok("Please select the tractor available");
        // Removing the two extra model rows leaves only the first, filled-in model, so the form
        // passes its own checks.
        tap(update, R.id.btn_delete_more_model);
        tap(update, R.id.btn_delete_more_model);
        // The day is deleted through the service behind the form's back, so the submit names a day
        // the service refuses. The expected message keeps its trailing space.
        call("Deletecampian", "{\"CampaignID\":\"" + id + "\",\"CampaignAddDaysID\":\"" + dayId + "\"}");
        tap(update, R.id.btnUpdateCampaign);
        ok("Unable to update campaign ");
        // After the refusal the service holds no day for the campaign.
        assertEquals(0, heldDays(id).size());
    }

    /**
     * Taps the first day's card, takes the screen it starts, and runs the looper so that the form
     * has filled in before it is read.
     */
    private static Activity open(Activity details) {
        tapDay(details, 0, R.id.listcv);
        Activity update = AppHost.next(details);
        idle();
        return update;
    }

    private static String form(Activity update) {
        // Newlines become '|' so a single contains() can match a run of consecutive fields.
        return AppHost.visibleTexts(update.getWindow().getDecorView()).replace('\n', '|');
    }
}
