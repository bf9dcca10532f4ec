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
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnotec.mahindra.campiagnmanagement.activity.AgencyCampaignList;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;

import stubserver.StubServer;

/** The agency's side for the day and campaign tests: the stand-in's data they start from, the
 *  stored login, the way to a campaign's details screen, and answering the screens' dialogs. */
final class AgencyDesk {
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private AgencyDesk() {
    }

    /** Spinners pick as on a device: the listener runs at the next layout, never with -1. */
    static void realSpinners(boolean on) {
        System.setProperty("robolectric.useRealSpinnerSelection", String.valueOf(on));
    }

    static JsonObject call(String op, String json) {
        StubServer.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(
                    "http://campaign-service.example/ws/CampMang.svc/" + op).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A campaign of the agency (user 201) in MAHARASHTRA, dates as days from today. */
    static String campaign(String name, int start, int end) {
        return call("CreateNewCampaign", "{\"state1\":\"MH\",\"campaigntype\":\"CT1\",\"sourceid\":\"S1\",\"userid\":\"201\","
                + "\"startdate\":\"" + day(start, MDY) + "\",\"enddate\":\"" + day(end, MDY) + "\",\"CampaignName\":\"" + name + "\"}")
                .getAsJsonObject("CreateNewCampaignResult").get("CampaignId").getAsString();
    }

    /** An ACTIVE day at BARAMATI MOTORS (D002), SATARA, KARAD with ARJUN 555 DI for test drives. */
    static String addDay(String campaignId, int offset, String name) {
        return call("UpdateCampaignDays", "{\"campaignid\":\"" + campaignId + "\",\"DayID\":\"\",\"createddate\":\"" + day(offset, DMY)
                + "\",\"DayName\":\"" + name + "\",\"state\":\"MH\",\"area\":\"A01\",\"dealer\":\"D002\",\"district\":\"DI02\","
                + "\"tehsil\":\"KARAD\",\"campaignstatus\":\"ACTIVE\",\"remarks\":\"\",\"Tractoravailibility\":\"Yes\","
                + "\"Tractormodel\":[{\"Model\":\"ARJUN 555 DI\",\"FromTime\":\"10:00 AM\",\"ToTime\":\"04:00 PM\"}]}")
                .getAsJsonObject("UpdateCampaignDaysResult").get("CampaignAddDaysID").getAsString();
    }

    /** The campaign as the service now holds it (dates, days). */
    static JsonObject held(String campaignId) {
        JsonArray list = call("GetAllCampaignUpdateDays", "{\"CampaignID\":\"" + campaignId + "\"}")
                .getAsJsonObject("GetAllCampaignUpdateDaysResult").getAsJsonArray("CampaignAgencyList");
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    static String day(int offset, DateTimeFormatter format) {
        return LocalDate.now().plusDays(offset).format(format);
    }

    /** The preferences that LoginActivity stores for the agency login. */
    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CAMPIAGN_MANAGEMENT", 0).edit()
                .putBoolean("Userstate", true).putString("Users", "agency")
                .putString("Password", Base64.encodeToString("agency123".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT))
                .putString("UserId", "201").putString("usertype", "Agency").putString("companyId", "1")
                .putString("name", "Kiran Events").commit();
    }

    /** Campaign list (after a menu Sync when asked), then the campaign's card. */
    static Activity details(String campaignId, boolean sync) {
        login();
        Activity list = AppHost.start(AgencyCampaignList.class.getName(), new Intent());
        AppHost.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.rv_campaign_list)).getAdapter() != null);
        if (sync) {
            shadowOf(list).clickMenuItem(R.id.sync);
            AppHost.idleUntil(() -> !AgencyCampaignList.masterdialog.isShowing());
            press(Dialog.BUTTON_POSITIVE);
        }
        return card(list, campaignId);
    }

    /** Taps the campaign's card; returns the details screen once its days are in (and, after a
     *  Sync, the location masters it refreshes). */
    static Activity card(Activity list, String campaignId) {
        RecyclerView cards = list.findViewById(R.id.rv_campaign_list);
        AppHost.idleUntil(() -> cards.getAdapter() != null);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 50000);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (AppHost.visibleTexts(cards.getChildAt(i)).startsWith("Campaign Id :" + campaignId + "\n")) {
                cards.getChildAt(i).performClick();
            }
        }
        Activity details = AppHost.next(list);
        boolean synced = !new DBHelper(details).createDatabase().getNamesFromDBNew("State_Master").isEmpty();
        AppHost.idleUntil(() -> days(details) != null && (!synced
                || new DBHelper(details).createDatabase().getAllDistrictDetailsLocationTable("District_Master", "D001").size() > 0));
        return details;
    }

    static RecyclerView days(Activity details) {
        RecyclerView days = details.findViewById(R.id.rv_campaign_days);
        if (days.getAdapter() == null) {
            return null;
        }
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 20000);
        return days;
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

    static View dayRow(Activity details, int index, int viewId) {
        return days(details).getChildAt(index).findViewById(viewId);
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

    static String message() {
        TextView text = dialog().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    /** Checks the dialog's message and answers it with the button given. */
    static void answer(String message, int which) {
        assertEquals(message, message());
        press(which);
    }

    static void press(int which) {
        Dialog d = dialog();
        Button button = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        button.performClick();
        idle();
    }

    static void pickDate(int offset) {
        LocalDate date = LocalDate.now().plusDays(offset);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        press(Dialog.BUTTON_POSITIVE);
    }

    static void pickTime(int hour, int minute) {
        ((TimePickerDialog) dialog()).updateTime(hour, minute);
        press(Dialog.BUTTON_POSITIVE);
    }

    static void choose(Activity screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }
}
