package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.answer;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.choose;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obnotec.mahindra.campiagnmanagement.activity.UpdateCampiagnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDayTest {
    @Before
    public void spinners() {
        AgencyDesk.realSpinners(true);
    }

    @After
    public void back() {
        AgencyDesk.realSpinners(false);
    }

    @Test
    public void anActiveDayOpensFilledInAndItsChangeIsSentForThatDay() {
        String id = AgencyDesk.campaign("UPDATE DAY DEMO", 0, 5);
        String dayId = AgencyDesk.addDay(id, 1, "Demo day");
        Activity details = AgencyDesk.details(id, true);
        Activity update = open(details);
        assertTrue(update instanceof UpdateCampiagnActivity);
        assertTrue(form(update), form(update).contains(day(1, AgencyDesk.MDY) + "|Campaign Status|ACTIVE|State|MAHARASHTRA|Area|PUNE AREA"
                + "|Dealer|BARAMATI MOTORS (D002)|District|SATARA|KARAD|Test drive tractor available|Yes|Model 1|ARJUN 555 DI"
                + "|10:00 AM|04:00 PM|"));

        choose(update, R.id.edtDealer, "SAHYADRI TRACTORS (D001)");
        choose(update, R.id.edtDistrict, "PUNE");
        ((EditText) update.findViewById(R.id.edtMandal)).setText("HAVELI");
        ((EditText) update.findViewById(R.id.edtremarks)).setText("Moved to Haveli");
        update.findViewById(R.id.btnUpdateCampaign).performClick();
        Activity listed = AppHost.next(update);
        AppHost.idleUntil(() -> AgencyDesk.days(listed) != null);
        assertEquals("Demo day " + day(1, AgencyDesk.MDY) + " ACTIVE\n", AgencyDesk.dayRows(listed));
        JsonArray held = AgencyDesk.held(id).getAsJsonArray("UpdateDayList");
        assertEquals(1, held.size());
        assertEquals(dayId + " D001", held.get(0).getAsJsonObject().get("CampaignAddDaysID").getAsString() + " "
                + held.get(0).getAsJsonObject().get("DealerCode").getAsString());

        Activity again = open(listed);
        assertTrue(form(again), form(again).contains("|Dealer|SAHYADRI TRACTORS (D001)|District|PUNE|HAVELI|"));
        assertEquals("Moved to Haveli", ((EditText) again.findViewById(R.id.edtremarks)).getText().toString());
    }

    @Test
    public void aDayPutOnHoldNeedsRemarksIsListedSoAndNoLongerOpens() {
        String id = AgencyDesk.campaign("UPDATE DAY HOLD", 0, 5);
        AgencyDesk.addDay(id, 2, "Demo day");
        Activity details = AgencyDesk.details(id, true);
        Activity update = open(details);
        choose(update, R.id.edtCampiagnStatus, "HOLD");
        update.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Please enter the remark", Dialog.BUTTON_POSITIVE);
        ((EditText) update.findViewById(R.id.edtremarks)).setText("Dealer closed");
        update.findViewById(R.id.btnUpdateCampaign).performClick();

        Activity listed = AppHost.next(update);
        AppHost.idleUntil(() -> AgencyDesk.days(listed) != null);
        assertEquals("Demo day " + day(2, AgencyDesk.MDY) + " HOLD\n", AgencyDesk.dayRows(listed));
        AgencyDesk.dayRow(listed, 0, R.id.listcv).performClick();
        assertEquals("Day on HOLD", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(listed).getNextStartedActivity());
    }

    @Test
    public void anUpdateLackingTheTehsilOrRefusedByTheServiceSaysSo() {
        String id = AgencyDesk.campaign("UPDATE DAY REFUSED", 0, 5);
        String dayId = AgencyDesk.addDay(id, 1, "Demo day");
        Activity update = open(AgencyDesk.details(id, true));
        ((EditText) update.findViewById(R.id.edtMandal)).setText("");
        update.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Please select Tehsil", Dialog.BUTTON_POSITIVE);

        ((EditText) update.findViewById(R.id.edtMandal)).setText("KARAD");
        AgencyDesk.call("Deletecampian", "{\"CampaignID\":\"" + id + "\",\"CampaignAddDaysID\":\"" + dayId + "\"}");
        update.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Unable to update campaign ", Dialog.BUTTON_POSITIVE);
        assertEquals(0, AgencyDesk.held(id).getAsJsonArray("UpdateDayList").size());
    }

    private static Activity open(Activity details) {
        AgencyDesk.dayRow(details, 0, R.id.listcv).performClick();
        Activity update = AppHost.next(details);
        AgencyDesk.idle();
        return update;
    }

    private static String form(Activity update) {
        return AppHost.visibleTexts(update.getWindow().getDecorView()).replace('\n', '|');
    }
}
