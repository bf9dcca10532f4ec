/*
 * Covers extending a campaign from its details screen through the extend screen. In the first test
 * a date later than the end offset of 4 extends it, and the details opened from the refreshed list
 * show the new end. The second test tries a missing date and then four date and remarks
 * combinations in one loop, each refused with its own message. Two are refused by the app and two
 * by the service. At the end it checks that the service's end date never moved.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static com.obnotec.mahindra.campiagnmanagement.AgencyDesk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
        String id = campaign("EXTEND DEMO", -2, 4);
        Activity extend = extendScreen(details(id, false));
        // Tapping the date field opens the date picker that pickDate answers.
        tap(extend, R.id.edtextendedtDate);
        pickDate(8);
        type(extend, R.id.edtremarks, "More villages");
        tap(extend, R.id.btnExtendCampaign);
        ok("Campaign extended successfully.");

        Activity list = AppHost.next(extend);
        assertTrue(list instanceof AgencyCampaignList);
        Activity details = card(list, id);
        // Details reopened from the refreshed list show the extended end date.
        assertEquals("End Date: " + day(8, MDY), ((TextView) details.findViewById(R.id.end_date)).getText().toString());
    }

    @Test
    public void anEarlierOrMissingDateIsRefusedAndTheServiceRefusesTheSameDateOrAClosedCampaign() {
        String id = campaign("EXTEND REFUSED", -2, 4);
        Activity extend = extendScreen(details(id, false));
        // No date has been chosen yet, so the extend is refused first of all.
        tap(extend, R.id.btnExtendCampaign);
        ok("Please select Extended Date");
        String end = day(4, DMY);
        // Paired with dates by index: 3 falls before the end at 4, 6 comes with empty remarks, 4
        // equals the end so the service refuses it, and the last 6 is sent after the campaign is
        // closed.
        String[] answers = {"Extended Date cannot be before End date", "Please enter Remarks",
                "Extended date must be after the campaign end date, which is - " + end, "Campaign is closed, its end date is - " + end};
        int[] dates = {3, 6, 4, 6};
        for (int i = 0; i < dates.length; i++) {
            // Alternates between the date field and its button, so both ways of opening the picker
            // are exercised.
            extend.findViewById(i % 2 == 0 ? R.id.edtextendedtDate : R.id.btn_extendedDate).performClick();
            pickDate(dates[i]);
            type(extend, R.id.edtremarks, i == 1 ? "" : "More villages");
            // The campaign is closed only before the last try, so the earlier tries still meet an
            // open campaign.
            if (i == 3) {
                call("CloseCampaign", "{\"campaignid\":\"" + id + "\",\"Action\":\"C\",\"remarks\":\"by phone\"}");
            }
            tap(extend, R.id.btnExtendCampaign);
            ok(answers[i]);
        }
        // After every refusal the service keeps the original end date, reported in MDY with a
        // midnight time.
        assertEquals(day(4, MDY) + " 12:00:00 AM", held(id).get("EndDate").getAsString());
    }

    private static Activity extendScreen(Activity details) {
        // Opens the extend screen from the details menu, confirms the prompt, and returns the
        // activity it starts.
        tap(details, R.id.menu_item_extend);
        ok("Are you sure,you want to extend the campaign?");
        Activity extend = AppHost.next(details);
        assertTrue(extend instanceof ExtendCampiagnActivity);
        return extend;
    }
}
