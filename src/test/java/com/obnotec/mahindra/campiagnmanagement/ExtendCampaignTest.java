package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.answer;
import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotec.mahindra.campiagnmanagement.activity.AgencyCampaignList;
import com.obnotec.mahindra.campiagnmanagement.activity.ExtendCampiagnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendCampaignTest {
    @Test
    public void aLaterEndDateExtendsTheCampaignAndTheDetailsShowIt() {
        String id = AgencyDesk.campaign("EXTEND DEMO", -2, 4);
        Activity extend = extendScreen(AgencyDesk.details(id, false));
        extend.findViewById(R.id.edtextendedtDate).performClick();
        AgencyDesk.pickDate(8);
        ((EditText) extend.findViewById(R.id.edtremarks)).setText("More villages");
        extend.findViewById(R.id.btnExtendCampaign).performClick();
        answer("Campaign extended successfully.", Dialog.BUTTON_POSITIVE);

        Activity list = AppHost.next(extend);
        assertTrue(list instanceof AgencyCampaignList);
        Activity details = AgencyDesk.card(list, id);
        assertEquals("End Date: " + day(8, AgencyDesk.MDY), ((TextView) details.findViewById(R.id.end_date)).getText().toString());
    }

    @Test
    public void anEarlierOrMissingDateIsRefusedAndTheServiceRefusesTheSameDateOrAClosedCampaign() {
        String id = AgencyDesk.campaign("EXTEND REFUSED", -2, 4);
        Activity extend = extendScreen(AgencyDesk.details(id, false));
        extend.findViewById(R.id.btnExtendCampaign).performClick();
        answer("Please select Extended Date", Dialog.BUTTON_POSITIVE);
        String end = day(4, AgencyDesk.DMY);
        String[] answers = {"Extended Date cannot be before End date", "Please enter Remarks",
                "Extended date must be after the campaign end date, which is - " + end, "Campaign is closed, its end date is - " + end};
        int[] dates = {3, 6, 4, 6};
        for (int i = 0; i < dates.length; i++) {
            extend.findViewById(i % 2 == 0 ? R.id.edtextendedtDate : R.id.btn_extendedDate).performClick();
            AgencyDesk.pickDate(dates[i]);
            ((EditText) extend.findViewById(R.id.edtremarks)).setText(i == 1 ? "" : "More villages");
            if (i == 3) {
                AgencyDesk.call("CloseCampaign", "{\"campaignid\":\"" + id + "\",\"Action\":\"C\",\"remarks\":\"by phone\"}");
            }
            extend.findViewById(R.id.btnExtendCampaign).performClick();
            answer(answers[i], Dialog.BUTTON_POSITIVE);
        }
        assertEquals(day(4, AgencyDesk.MDY) + " 12:00:00 AM", AgencyDesk.held(id).get("EndDate").getAsString());
    }

    private static Activity extendScreen(Activity details) {
        details.findViewById(R.id.menu_item_extend).performClick();
        answer("Are you sure,you want to extend the campaign?", Dialog.BUTTON_POSITIVE);
        Activity extend = AppHost.next(details);
        assertTrue(extend instanceof ExtendCampiagnActivity);
        return extend;
    }
}
