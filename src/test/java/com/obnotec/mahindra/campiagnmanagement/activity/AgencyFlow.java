package com.obnotec.mahindra.campiagnmanagement.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obnotec.mahindra.campiagnmanagement.AppHost;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DataBaseHelper;


import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** Steps the agency tests share: log in through the real login screen, read dialogs, rows and tables. */
final class AgencyFlow {
    private AgencyFlow() {
    }

    /** Logs in on LoginActivity and returns the screen it hands on to. */
    static Activity login(String user, String password) {
        StubServer.start();
        Activity login = AppHost.start(LoginActivity.class.getName(), new Intent());
        ((EditText) login.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edtPass)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return AppHost.next(login);
    }

    /** Agency home, then Campaigns, with the list loaded. */
    static Activity campaignList() {
        Activity home = login("agency", "agency123");
        home.findViewById(R.id.btn_campaigns).performClick();
        Activity list = AppHost.next(home);
        AppHost.idleUntil(() -> rows(list, R.id.rv_campaign_list) > 0
                || list.findViewById(R.id.tv_no_campaign).getVisibility() == View.VISIBLE);
        return list;
    }

    /** A campaign of the agency made straight through the service, with dates in days from today. */
    static void createCampaign(String name, int startDays, int endDays) {
        DateTimeFormatter mdy = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        AppHost.service("ws/CampMang.svc/CreateNewCampaign", "{\"state1\":\"MH\",\"state2\":\"\",\"campaigntype\":\"CT1\",\"sourceid\":\"S1\","
                + "\"startdate\":\"" + LocalDate.now().plusDays(startDays).format(mdy) + "\",\"enddate\":\""
                + LocalDate.now().plusDays(endDays).format(mdy) + "\",\"remarks\":\"\",\"flag\":\"N\",\"userid\":\"201\","
                + "\"CampaignName\":\"" + name + "\",\"modelfocus\":[],\"AgencyUser\":[]}");
    }

    static void resetService() {
        AppHost.service("stub/reset", "{}");
    }

    /** The number of rows the list holds (shown or to be scrolled to). */
    static int rows(Activity activity, int recyclerId) {
        RecyclerView rv = activity.findViewById(recyclerId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static View row(Activity activity, int recyclerId, String text) {
        return row(activity.getWindow().getDecorView(), recyclerId, text);
    }

    /** The row of a list (under root) whose texts contain the text, scrolled into view. */
    static View row(View root, int recyclerId, String text) {
        RecyclerView rv = root.findViewById(recyclerId);
        StringBuilder seen = new StringBuilder();
        for (int p = 0; rv.getAdapter() != null && p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View v = rv.getLayoutManager().findViewByPosition(p);
            String texts = v == null ? "" : AppHost.visibleTexts(v);
            if (texts.contains(text)) {
                return v;
            }
            seen.append(texts);
        }
        throw new AssertionError("no row with \"" + text + "\" in:\n" + seen);
    }

    /** Rows of a table in the app's database, each as "col1|col2|...", joined by newlines. */
    static String table(Activity activity, String sql) {
        SQLiteDatabase db = new DataBaseHelper(activity).getReadableDatabase();
        StringBuilder out = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    out.append(i > 0 ? "|" : "").append(c.getString(i));
                }
                out.append('\n');
            }
        }
        return out.toString();
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
