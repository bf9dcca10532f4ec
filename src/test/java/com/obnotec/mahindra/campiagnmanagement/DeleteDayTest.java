package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.answer;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.day;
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
        String id = AgencyDesk.campaign("DELETE DAY DEMO", 0, 5);
        AgencyDesk.addDay(id, 1, "Keep");
        AgencyDesk.addDay(id, 2, "Drop");
        Activity details = AgencyDesk.details(id, false);
        String keep = "Keep " + day(1, AgencyDesk.MDY) + " ACTIVE\n";
        assertEquals(keep + "Drop " + day(2, AgencyDesk.MDY) + " ACTIVE\n", AgencyDesk.dayRows(details));

        AgencyDesk.dayRow(details, 1, R.id.btn_delete).performClick();
        answer("Are you sure,You want to delete the day?", Dialog.BUTTON_POSITIVE);
        answer("Day deleted successfully.", Dialog.BUTTON_POSITIVE);
        Activity reloaded = AppHost.next(details);
        AppHost.idleUntil(() -> AgencyDesk.days(reloaded) != null);
        assertEquals(keep, AgencyDesk.dayRows(reloaded));
        assertEquals(1, AgencyDesk.held(id).getAsJsonArray("UpdateDayList").size());
    }

    @Test
    public void noKeepsTheDayAndADayWithLeadsOrAlreadyGoneIsNotDeleted() {
        String id = AgencyDesk.campaign("DELETE DAY REFUSED", 0, 5);
        String leads = AgencyDesk.addDay(id, 1, "Leads");
        String gone = AgencyDesk.addDay(id, 2, "Gone");
        AgencyDesk.call("RecordLeadsforCampaign", "{\"CampaignId\":\"" + id + "\",\"CampaignAddDaysID\":\"" + leads
                + "\",\"EnquiryCategory\":\"HOT\"}");
        Activity details = AgencyDesk.details(id, false);

        AgencyDesk.dayRow(details, 0, R.id.btn_delete).performClick();
        answer("Are you sure,You want to delete the day?", Dialog.BUTTON_NEGATIVE);
        AgencyDesk.call("Deletecampian", "{\"CampaignID\":\"" + id + "\",\"CampaignAddDaysID\":\"" + gone + "\"}");
        AgencyDesk.dayRow(details, 1, R.id.btn_delete).performClick();
        answer("Are you sure,You want to delete the day?", Dialog.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> "Unable to delete the day".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Unable to delete the day", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        AgencyDesk.dayRow(details, 0, R.id.btn_delete).performClick();
        answer("Are you sure,You want to delete the day?", Dialog.BUTTON_POSITIVE);
        answer("Leads are recorded for this day, it cannot be deleted.", Dialog.BUTTON_POSITIVE);
        Activity reloaded = AppHost.next(details);
        AppHost.idleUntil(() -> AgencyDesk.days(reloaded) != null);
        assertEquals("Leads " + day(1, AgencyDesk.MDY) + " ACTIVE\n", AgencyDesk.dayRows(reloaded));
    }
}
