package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obnotec.mahindra.campiagnmanagement.activity.UserDaysListActivity;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/** The field user's way in for the tests: fielduser logs in on the real login screen,
 *  lands on the day list and waits there until the campaign's masters are downloaded. */
final class FieldUser {
    static final int YESTERDAY = 0, TODAY = 1; // rows of campaign 1001's days

    private FieldUser() {
    }

    static Activity dayList() {
        AppHost.service("stub/reset", "");
        Activity login = AppHost.next(AppHost.launch());
        ((EditText) login.findViewById(R.id.edtUsername)).setText("fielduser");
        ((EditText) login.findViewById(R.id.edtPass)).setText("field123");
        login.findViewById(R.id.btnLogin).performClick();
        answer("Campaign Data Synced Successfully.", Dialog.BUTTON_POSITIVE);
        ShadowToast.reset();
        Activity days = AppHost.next(login);
        assertTrue(days instanceof UserDaysListActivity);
        AppHost.idleUntil(() -> "Campaign Synced Successfully.".equals(ShadowToast.getTextOfLatestToast())
                && !new DBHelper(days).getImplementMasterList().isEmpty());
        ShadowToast.reset();
        return days;
    }

    /** Today's add-lead button on the day list, then the chooser's choice (R.id.tv_lead or tv_implement). */
    static Activity form(Activity days, int choice) {
        RecyclerView rows = days.findViewById(R.id.rv_days_list);
        rows.getChildAt(TODAY).findViewById(R.id.btn_add_campaign).performClick();
        Activity chooser = AppHost.next(days);
        chooser.findViewById(choice).performClick();
        return AppHost.next(chooser);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks spinner items in order: id, item text, id, item text, ... */
    static void pick(Activity a, Object... idAndItem) {
        for (int i = 0; i < idAndItem.length; i += 2) {
            AppHost.choose(a, (Integer) idAndItem[i], (String) idAndItem[i + 1]);
        }
    }

    /** Ticks rows of the implement dialog and presses its OK. */
    static void implement(Activity a, int... rows) {
        a.findViewById(R.id.btn_select_implement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rv);
        for (int row : rows) {
            list.getChildAt(row).findViewById(R.id.chkProductName).performClick();
        }
        d.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the dialog that says the text and presses one of its buttons. */
    static void answer(String text, int button) {
        AppHost.press(AppHost.awaitDialog(text), button);
    }

    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static String date(int daysFromToday) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US)
                .format(new Date(System.currentTimeMillis() + daysFromToday * 86_400_000L));
    }

    /** Today's day (5002) of fielduser's campaign as the service reports it. */
    static JSONObject todayOnService() throws Exception {
        JSONObject campaign = new JSONObject(AppHost.service("ws/CampMang.svc/GetCampianList", "{\"UserId\":\"101\"}"))
                .getJSONObject("GetCampianListResult").getJSONArray("CampianList").getJSONObject(0);
        return campaign.getJSONArray("GetallUpdateDaysList").getJSONObject(TODAY);
    }

    /** The last lead the stand-in service took in (it runs in this JVM). */
    static JsonObject lastLeadOnService() throws Exception {
        Field service = StubServer.class.getDeclaredField("service");
        service.setAccessible(true);
        Object s = service.get(null);
        Field leads = s.getClass().getDeclaredField("leads");
        leads.setAccessible(true);
        List<?> all = (List<?>) leads.get(s);
        return all.isEmpty() ? null : (JsonObject) all.get(all.size() - 1);
    }
}
