package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotec.mahindra.campiagnmanagement.activity.AgencyCampaignList;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.StringJoiner;

/** The agency's side for the day and campaign tests: the stand-in's data they start from, the
 *  stored login, the way to a campaign's details screen, and answering the screens' dialogs. */
final class AgencyDesk {
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private AgencyDesk() {
    }

    /** Spinners pick as on a device: the listener runs at the next layout, never with -1. */
    static ExternalResource realSpinners() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    static JsonObject call(String op, String json) {
        return JsonParser.parseString(AppHost.service("ws/CampMang.svc/" + op, json)).getAsJsonObject();
    }

    /** A campaign of the agency (user 201) in MAHARASHTRA, dates in days from today. */
    static String campaign(String name, int start, int end) {
        return call("CreateNewCampaign", "{\"state1\":\"MH\",\"campaigntype\":\"CT1\",\"sourceid\":\"S1\",\"userid\":\"201\",\"startdate\":\""
                + day(start, MDY) + "\",\"enddate\":\"" + day(end, MDY) + "\",\"CampaignName\":\"" + name + "\"}")
                .getAsJsonObject("CreateNewCampaignResult").get("CampaignId").getAsString();
    }

    /** An ACTIVE day at BARAMATI MOTORS (D002), SATARA, KARAD with HARVESTER 555 for test drives. */
    static String addDay(String campaignId, int offset, String name) {
        return call("UpdateCampaignDays", "{\"campaignid\":\"" + campaignId + "\",\"DayID\":\"\",\"createddate\":\"" + day(offset, DMY)
                + "\",\"DayName\":\"" + name + "\",\"state\":\"MH\",\"area\":\"A01\",\"dealer\":\"D002\",\"district\":\"DI02\","
                + "\"tehsil\":\"KARAD\",\"campaignstatus\":\"ACTIVE\",\"Tractoravailibility\":\"Yes\","
                + "\"Tractormodel\":[{\"Model\":\"HARVESTER 555\",\"FromTime\":\"10:00 AM\",\"ToTime\":\"04:00 PM\"}]}")
                .getAsJsonObject("UpdateCampaignDaysResult").get("CampaignAddDaysID").getAsString();
    }

    /** The campaign as the service now holds it. */
    static JsonObject held(String campaignId) {
        return call("GetAllCampaignUpdateDays", "{\"CampaignID\":\"" + campaignId + "\"}")
                .getAsJsonObject("GetAllCampaignUpdateDaysResult").getAsJsonArray("CampaignAgencyList").get(0).getAsJsonObject();
    }

    static JsonArray heldDays(String campaignId) {
        return held(campaignId).getAsJsonArray("UpdateDayList");
    }

    /** The values under the keys, space-separated (arrays as JSON). */
    static String fields(JsonObject held, String... keys) {
        StringJoiner out = new StringJoiner(" ");
        for (String key : keys) {
            out.add(held.get(key).isJsonPrimitive() ? held.get(key).getAsString() : held.get(key).toString());
        }
        return out.toString();
    }

    static String day(int offset, DateTimeFormatter format) {
        return LocalDate.now().plusDays(offset).format(format);
    }

    /** With the agency login stored as LoginActivity stores it: the campaign list (after a menu
     *  Sync when asked), then the campaign's card. */
    static Activity details(String campaignId, boolean sync) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).edit()
                .putBoolean("Userstate", true).putString("Users", "agency").putString("UserId", "201")
                .putString("Password", Base64.encodeToString("agency123".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT))
                .putString("usertype", "Agency").putString("companyId", "1").putString("name", "Kiran Events").commit();
        Activity list = AppHost.start(AgencyCampaignList.class.getName(), new Intent());
        AppHost.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_campaign_list)).getAdapter() != null);
        if (sync) {
            shadowOf(list).clickMenuItem(R.id.sync);
            AppHost.idleUntil(() -> !AgencyCampaignList.masterdialog.isShowing());
            ok("Master downloaded successfully");
        }
        return card(list, campaignId);
    }

    /** Taps the campaign's card; returns the details screen once its days are in (and, after a
     *  Sync, the location masters it refreshes). */
    static Activity card(Activity list, String campaignId) {
        AppHost.idleUntil(() -> laidOut(list, R.id.rv_campaign_list) != null);
        RecyclerView cards = laidOut(list, R.id.rv_campaign_list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (AppHost.visibleTexts(cards.getChildAt(i)).startsWith("Campaign Id :" + campaignId + "\n")) {
                cards.getChildAt(i).performClick();
            }
        }
        Activity details = AppHost.next(list);
        boolean synced = !new DBHelper(details).createDatabase().getNamesFromDBNew("State_Master").isEmpty();
        AppHost.idleUntil(() -> laidOut(details, R.id.rv_campaign_days) != null && (!synced
                || !new DBHelper(details).createDatabase().getAllDistrictDetailsLocationTable("District_Master", "D001").isEmpty()));
        return details;
    }

    /** The list with all its rows laid out, or null while it has no adapter. */
    static RecyclerView laidOut(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        return list.getAdapter() == null ? null : list;
    }

    /** The day list of the details screen once its days are in. */
    static RecyclerView days(Activity details) {
        AppHost.idleUntil(() -> laidOut(details, R.id.rv_campaign_days) != null);
        return laidOut(details, R.id.rv_campaign_days);
    }

    /** The rows of the details screen's day list, one line each: name, date, status. */
    static String dayRows(Activity details) {
        StringBuilder rows = new StringBuilder();
        RecyclerView days = days(details);
        for (int i = 0; i < days.getChildCount(); i++) {
            rows.append(AppHost.visibleTexts(days.getChildAt(i)).trim().replace('\n', ' ')).append('\n');
        }
        return rows.toString();
    }

    static void tapDay(Activity details, int index, int viewId) {
        days(details).getChildAt(index).findViewById(viewId).performClick();
    }

    static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
    }

    static void type(Activity screen, int viewId, String text) {
        ((TextView) screen.findViewById(viewId)).setText(text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog showing last, once it is not a progress dialog. */
    static Dialog dialog() {
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Checks the dialog's message and answers it with the button given. */
    static void answer(String message, int which) {
        assertEquals(message, ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(which);
    }

    static void ok(String message) {
        answer(message, Dialog.BUTTON_POSITIVE);
    }

    static void press(int which) {
        AppHost.press(dialog(), which);
    }

    static void pickDate(int offset) {
        LocalDate date = LocalDate.now().plusDays(offset);
        ((DatePickerDialog) dialog()).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        press(Dialog.BUTTON_POSITIVE);
    }

    static void pickTime(int hour, int minute) {
        ((TimePickerDialog) dialog()).updateTime(hour, minute);
        press(Dialog.BUTTON_POSITIVE);
    }
}
