package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.*;
import static com.obnotec.mahindra.campiagnmanagement.AppHost.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obnotec.mahindra.campiagnmanagement.activity.AddCampiagnActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.AgencyCampaignList;
import com.obnotec.mahindra.campiagnmanagement.activity.UpdateCampiagnActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.CampaignDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDayTest {
    @Rule
    public final ExternalResource spinners = AgencyDesk.realSpinners();

    @Test
    public void anActiveDayWithATestDriveIsAddedAndListed() {
        String id = campaign("ADD DAY DEMO", 0, 5);
        Activity details = details(id, true);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_no_days).getVisibility());

        tap(details, R.id.menu_add_day);
        Activity add = AppHost.next(details);
        assertTrue(add instanceof AddCampiagnActivity);
        type(add, R.id.edt_day_name, "Haveli launch");
        tap(add, R.id.edt_day_date);
        pickDate(2);
        choose(add, R.id.edtCampiagnStatus, "ACTIVE");
        choose(add, R.id.edtState, "MAHARASHTRA");
        choose(add, R.id.edtArea, "PUNE AREA");
        choose(add, R.id.edtDealer, "SAHYADRI TRACTORS (D001)");
        choose(add, R.id.edtDistrict, "PUNE");
        type(add, R.id.edtMandal, "HAVELI");
        choose(add, R.id.edtTestDrive, "Yes");
        choose(add, R.id.testdrive_model_1, "FIELDMASTER 415");
        tap(add, R.id.edt_model_from_time_1);
        pickTime(10, 30);
        tap(add, R.id.edt_model_to_time_1);
        pickTime(13, 0);
        tap(add, R.id.btn_add_more_model);
        choose(add, R.id.testdrive_model_2, "COMPACT 245");
        tap(add, R.id.edt_model_from_time_2);
        pickTime(14, 0);
        tap(add, R.id.edt_model_to_time_2);
        pickTime(17, 0);
        tap(add, R.id.btnUpdateCampaign);
        ok("Do you want to add the day?");

        Activity listed = AppHost.next(add);
        assertEquals("Campaign Day Added Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(listed instanceof CampaignDetailsActivity);
        assertEquals("Haveli launch " + day(2, MDY) + " ACTIVE\n", dayRows(listed));
        assertEquals("MH A01 D001 PUNE HAVELI Yes [{\"Model\":\"FIELDMASTER 415\",\"FromTime\":\"10:30 AM\",\"ToTime\":\"01:00 PM\"},"
                + "{\"Model\":\"COMPACT 245\",\"FromTime\":\"02:00 PM\",\"ToTime\":\"05:00 PM\"}]",
                fields(heldDays(id).get(0).getAsJsonObject(), "StateCode", "AreaCode", "DealerCode",
                        "DistrictName", "TehsilName", "Tractoravailibility", "TractorAvailability1List"));
    }

    @Test
    public void aDateOutsideTheCampaignOrAlreadyTakenIsRefused() {
        String id = campaign("ADD DAY DATES", 1, 4);
        addDay(id, 2, "Taken");
        Activity add = addScreen(id);
        tap(add, R.id.btnUpdateCampaign);
        ok("Please select the campaign day's date");
        String[] refusals = {"Campaign can not add day before its start date " + day(1, MDY),
                "Campaign can not add day after its End date " + day(4, MDY), "Day already added for selected date!",
                "Please select Campaign Status", "Please select Campaign Status"};
        int[] dates = {0, 5, 2, 1, 4};
        for (int i = 0; i < dates.length; i++) {
            tap(add, R.id.img_date);
            pickDate(dates[i]);
            tap(add, R.id.btnUpdateCampaign);
            ok(refusals[i]);
        }
        assertEquals(1, heldDays(id).size());
    }

    @Test
    public void activeAsksForEachPlaceAndTheTestDriveWhileHoldNeedsOnlyRemarks() {
        String id = campaign("ADD DAY RULES", 0, 3);
        Activity add = addScreen(id);
        tap(add, R.id.edt_day_date);
        pickDate(1);
        choose(add, R.id.edtCampiagnStatus, "ACTIVE");
        String[][] steps = {{"Please select State", "MAHARASHTRA"}, {"Please select Area", "PUNE AREA"},
                {"Please select Dealer", "BARAMATI MOTORS (D002)"}, {"Please select District", "SATARA"},
                {"Please select Tehsil", null}, {"Please Select the Tractor Availability", "Yes"},
                {"Please select tractor available", "HARVESTER 555"}, {"Please select tractor availabiility TO TIME", null}};
        int[] spinners = {R.id.edtState, R.id.edtArea, R.id.edtDealer, R.id.edtDistrict, 0, R.id.edtTestDrive, R.id.testdrive_model_1};
        for (int i = 0; i < steps.length; i++) {
            tap(add, R.id.btnUpdateCampaign);
            ok(steps[i][0]);
            if (steps[i][1] != null) {
                choose(add, spinners[i], steps[i][1]);
            } else if (i == 4) {
                type(add, R.id.edtMandal, "KARAD");
            }
        }

        choose(add, R.id.edtCampiagnStatus, "HOLD");
        for (int row : new int[] {R.id.ll_state, R.id.ll_area, R.id.ll_dealer, R.id.ll_district, R.id.ll_tehsil, R.id.ll_test_drive}) {
            assertEquals(View.GONE, add.findViewById(row).getVisibility());
        }
        tap(add, R.id.btnUpdateCampaign);
        ok("Please enter the remark");
        type(add, R.id.edt_day_name, "Rain");
        type(add, R.id.edtremarks, "Heavy rain");
        tap(add, R.id.btnUpdateCampaign);
        ok("Do you want to add the day?");
        Activity listed = AppHost.next(add);
        assertEquals("Rain " + day(1, MDY) + " HOLD\n", dayRows(listed));
        assertEquals(" No Heavy rain", fields(heldDays(id).get(0).getAsJsonObject(), "DealerCode",
                "Tractoravailibility", "Remarks"));
    }

    @Test
    public void withoutASyncNeitherAddNorUpdateOpens() {
        String id = campaign("ADD DAY NO SYNC", 0, 3);
        addDay(id, 1, "Demo");
        Activity details = details(id, false);
        tap(details, R.id.menu_add_day);
        Activity add = AppHost.next(details);
        ok("Please sync first");
        assertTrue(AppHost.next(add) instanceof AgencyCampaignList);

        tapDay(details, 0, R.id.listcv);
        Activity update = AppHost.next(details);
        assertTrue(update instanceof UpdateCampiagnActivity);
        ok("Please sync first");
        assertTrue(AppHost.next(update) instanceof CampaignDetailsActivity);
    }

    private static Activity addScreen(String campaignId) {
        Activity details = details(campaignId, true);
        tap(details, R.id.menu_add_day);
        return AppHost.next(details);
    }
}
