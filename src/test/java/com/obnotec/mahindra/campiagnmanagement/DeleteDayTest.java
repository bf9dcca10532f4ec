/*
 * Covers deleting a campaign day from the details screen's day rows. A confirmed delete removes
 * the day on the service and reloads the details. Declining leaves the day in place. A day already
 * deleted on the service gives a toast and no reload. A day with leads is refused with a dialog,
 * and the screen then reloads.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteDayTest {
    @Test
    public void theDeleteButtonAsksAndYesRemovesTheDay() {
        String id = campaign("DELETE DAY DEMO", 0, 5);
        addDay(id, 1, "Keep");
        addDay(id, 2, "Drop");
        Activity details = details(id, false);
        // Each day row reads as name, date and status and ends with a newline; this one is
        // expected to survive.
        String keep = "Keep " + day(1, MDY) + " ACTIVE\n";
        assertEquals(keep + "Drop " + day(2, MDY) + " ACTIVE\n", dayRows(details));

        // Row 1 is the "Drop" day, the second one added.
        tapDay(details, 1, R.id.btn_delete);
        ok("Are you sure,You want to delete the day?");
        ok("Day deleted successfully.");
        Activity reloaded = AppHost.next(details);
        assertEquals(keep, dayRows(reloaded));
        // Only the kept day remains on the service.
        assertEquals(1, heldDays(id).size());
    }

    @Test
    public void noKeepsTheDayAndADayWithLeadsOrAlreadyGoneIsNotDeleted() {
        String id = campaign("DELETE DAY REFUSED", 0, 5);
        String leads = addDay(id, 1, "Leads");
        String gone = addDay(id, 2, "Gone");
        // Records a lead on the "Leads" day through the service, so that day cannot be deleted.
        call("RecordLeadsforCampaign", "{\"CampaignId\":\"" + id + "\",\"CampaignAddDaysID\":\"" + leads
                + "\",\"EnquiryCategory\":\"HOT\"}");
        Activity details = details(id, false);

        tapDay(details, 0, R.id.btn_delete);
        // Declining the prompt deletes nothing and leaves the same screen usable for the steps
        // below.
        answer("Are you sure,You want to delete the day?", Dialog.BUTTON_NEGATIVE);
        // Removes the "Gone" day on the service directly, while row 1 on the unrefreshed screen
        // still shows it.
        call("Deletecampian", "{\"CampaignID\":\"" + id + "\",\"CampaignAddDaysID\":\"" + gone + "\"}");
        tapDay(details, 1, R.id.btn_delete);
        ok("Are you sure,You want to delete the day?");
        AppHost.idleUntil(() -> "Unable to delete the day".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Unable to delete the day", ShadowToast.getTextOfLatestToast());
        // A failed delete starts no reload of the details.
        assertNull(shadowOf(details).getNextStartedActivity());

        tapDay(details, 0, R.id.btn_delete);
        ok("Are you sure,You want to delete the day?");
        ok("Leads are recorded for this day, it cannot be deleted.");
        // This refusal reloads the screen, and only the "Leads" day is left because "Gone" was
        // removed on the service.
        Activity reloaded = AppHost.next(details);
        assertEquals("Leads " + day(1, MDY) + " ACTIVE\n", dayRows(reloaded));
    }
}
