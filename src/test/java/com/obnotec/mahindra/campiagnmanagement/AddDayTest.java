package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.answer;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.choose;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obnotec.mahindra.campiagnmanagement.activity.AddCampiagnActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.AgencyCampaignList;
import com.obnotec.mahindra.campiagnmanagement.activity.UpdateCampiagnActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.CampaignDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDayTest {
    @Before
    public void spinners() {
        AgencyDesk.realSpinners(true);
    }

    @After
    public void back() {
        AgencyDesk.realSpinners(false);
    }

    @Test
    public void anActiveDayWithATestDriveIsAddedAndListed() {
        String id = AgencyDesk.campaign("ADD DAY DEMO", 0, 5);
        Activity details = AgencyDesk.details(id, true);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_no_days).getVisibility());

        details.findViewById(R.id.menu_add_day).performClick();
        Activity add = AppHost.next(details);
        assertTrue(add instanceof AddCampiagnActivity);
        ((EditText) add.findViewById(R.id.edt_day_name)).setText("Haveli launch");
        add.findViewById(R.id.edt_day_date).performClick();
        AgencyDesk.pickDate(2);
        choose(add, R.id.edtCampiagnStatus, "ACTIVE");
        choose(add, R.id.edtState, "MAHARASHTRA");
        choose(add, R.id.edtArea, "PUNE AREA");
        choose(add, R.id.edtDealer, "SAHYADRI TRACTORS (D001)");
        choose(add, R.id.edtDistrict, "PUNE");
        ((EditText) add.findViewById(R.id.edtMandal)).setText("HAVELI");
        choose(add, R.id.edtTestDrive, "Yes");
        choose(add, R.id.testdrive_model_1, "YUVO 415 DI");
        add.findViewById(R.id.edt_model_from_time_1).performClick();
        AgencyDesk.pickTime(10, 30);
        add.findViewById(R.id.edt_model_to_time_1).performClick();
        AgencyDesk.pickTime(17, 0);
        add.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Do you want to add the day?", Dialog.BUTTON_POSITIVE);

        Activity listed = AppHost.next(add);
        assertEquals("Campaign Day Added Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(listed instanceof CampaignDetailsActivity);
        AppHost.idleUntil(() -> AgencyDesk.days(listed) != null);
        assertEquals("Haveli launch " + day(2, AgencyDesk.MDY) + " ACTIVE\n", AgencyDesk.dayRows(listed));
        JsonObject held = AgencyDesk.held(id).getAsJsonArray("UpdateDayList").get(0).getAsJsonObject();
        assertEquals("MH A01 D001 PUNE HAVELI Yes", held.get("StateCode").getAsString() + " " + held.get("AreaCode").getAsString()
                + " " + held.get("DealerCode").getAsString() + " " + held.get("DistrictName").getAsString() + " "
                + held.get("TehsilName").getAsString() + " " + held.get("Tractoravailibility").getAsString());
        assertEquals("[{\"Model\":\"YUVO 415 DI\",\"FromTime\":\"10:30 AM\",\"ToTime\":\"05:00 PM\"}]",
                held.get("TractorAvailability1List").toString());
    }

    @Test
    public void aDateOutsideTheCampaignOrAlreadyTakenIsRefused() {
        String id = AgencyDesk.campaign("ADD DAY DATES", 1, 4);
        AgencyDesk.addDay(id, 2, "Taken");
        Activity add = addScreen(id);
        add.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Please select the campaign day's date", Dialog.BUTTON_POSITIVE);
        String[] refusals = {"Campaign can not add day before its start date " + day(1, AgencyDesk.MDY),
                "Campaign can not add day after its End date " + day(4, AgencyDesk.MDY), "Day already added for selected date!",
                "Please select Campaign Status", "Please select Campaign Status"};
        int[] dates = {0, 5, 2, 1, 4};
        for (int i = 0; i < dates.length; i++) {
            add.findViewById(R.id.img_date).performClick();
            AgencyDesk.pickDate(dates[i]);
            add.findViewById(R.id.btnUpdateCampaign).performClick();
            answer(refusals[i], Dialog.BUTTON_POSITIVE);
        }
        assertEquals(1, AgencyDesk.held(id).getAsJsonArray("UpdateDayList").size());
    }

    @Test
    public void activeAsksForEachPlaceAndTheTestDriveWhileHoldNeedsOnlyRemarks() {
        String id = AgencyDesk.campaign("ADD DAY RULES", 0, 3);
        Activity add = addScreen(id);
        add.findViewById(R.id.edt_day_date).performClick();
        AgencyDesk.pickDate(1);
        choose(add, R.id.edtCampiagnStatus, "ACTIVE");
        String[][] steps = {{"Please select State", "MAHARASHTRA"}, {"Please select Area", "PUNE AREA"},
                {"Please select Dealer", "BARAMATI MOTORS (D002)"}, {"Please select District", "SATARA"},
                {"Please select Tehsil", null}, {"Please Select the Tractor Availability", "Yes"},
                {"Please select tractor available", "ARJUN 555 DI"}, {"Please select tractor availabiility TO TIME", null}};
        int[] spinners = {R.id.edtState, R.id.edtArea, R.id.edtDealer, R.id.edtDistrict, 0, R.id.edtTestDrive, R.id.testdrive_model_1};
        for (int i = 0; i < steps.length; i++) {
            add.findViewById(R.id.btnUpdateCampaign).performClick();
            answer(steps[i][0], Dialog.BUTTON_POSITIVE);
            if (steps[i][1] != null) {
                choose(add, spinners[i], steps[i][1]);
            } else if (i == 4) {
                ((EditText) add.findViewById(R.id.edtMandal)).setText("KARAD");
            }
        }

        choose(add, R.id.edtCampiagnStatus, "HOLD");
        for (int row : new int[] {R.id.ll_state, R.id.ll_area, R.id.ll_dealer, R.id.ll_district, R.id.ll_tehsil, R.id.ll_test_drive}) {
            assertEquals(View.GONE, add.findViewById(row).getVisibility());
        }
        add.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Please enter the remark", Dialog.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.edt_day_name)).setText("Rain");
        ((EditText) add.findViewById(R.id.edtremarks)).setText("Heavy rain");
        add.findViewById(R.id.btnUpdateCampaign).performClick();
        answer("Do you want to add the day?", Dialog.BUTTON_POSITIVE);
        Activity listed = AppHost.next(add);
        AppHost.idleUntil(() -> AgencyDesk.days(listed) != null);
        assertEquals("Rain " + day(1, AgencyDesk.MDY) + " HOLD\n", AgencyDesk.dayRows(listed));
        JsonObject held = AgencyDesk.held(id).getAsJsonArray("UpdateDayList").get(0).getAsJsonObject();
        assertEquals("|No|Heavy rain", held.get("DealerCode").getAsString() + "|" + held.get("Tractoravailibility").getAsString()
                + "|" + held.get("Remarks").getAsString());
    }

    @Test
    public void withoutASyncNeitherAddNorUpdateOpens() {
        String id = AgencyDesk.campaign("ADD DAY NO SYNC", 0, 3);
        AgencyDesk.addDay(id, 1, "Demo");
        Activity details = AgencyDesk.details(id, false);
        details.findViewById(R.id.menu_add_day).performClick();
        Activity add = AppHost.next(details);
        answer("Please sync first", Dialog.BUTTON_POSITIVE);
        assertTrue(AppHost.next(add) instanceof AgencyCampaignList);

        AgencyDesk.dayRow(details, 0, R.id.listcv).performClick();
        Activity update = AppHost.next(details);
        assertTrue(update instanceof UpdateCampiagnActivity);
        answer("Please sync first", Dialog.BUTTON_POSITIVE);
        assertTrue(AppHost.next(update) instanceof CampaignDetailsActivity);
    }

    private static Activity addScreen(String campaignId) {
        Activity details = AgencyDesk.details(campaignId, true);
        details.findViewById(R.id.menu_add_day).performClick();
        return AppHost.next(details);
    }
}
