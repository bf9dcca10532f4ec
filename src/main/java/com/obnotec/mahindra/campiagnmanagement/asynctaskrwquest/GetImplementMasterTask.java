/*
 * Downloads the implement master list with a GET request and replaces the ImplementMaster table
 * with it. onPreExecute shows a wait dialog through ProgressDialogHelper, and doInBackground
 * fetches a fixed endpoint. onPostExecute runs on the UI thread: it dismisses the dialog, parses
 * the response with JsonParser and rewrites the table.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

import android.app.Activity;
import android.os.AsyncTask;

import com.obnotec.mahindra.campiagnmanagement.Models.ImplementMaster;
import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.AppWebService;
import com.obnotec.mahindra.campiagnmanagement.network.JsonParser;
import com.obnotec.mahindra.campiagnmanagement.util.ProgressDialogHelper;

import java.util.List;

/**
 * Downloads the implement master list and stores it in the database
 */
public class GetImplementMasterTask extends AsyncTask<String, Void, String> {
    private final static String TAG = "GetImplementMasterTask";

    private Activity activity;
    private ProgressDialogHelper pdHelper;

    public GetImplementMasterTask(Activity activity) {
        this.activity = activity;
        pdHelper = new ProgressDialogHelper(this.activity);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pdHelper.showPD(activity.getString(R.string.pls_wait_download_respective_data));
    }

    @Override
    protected String doInBackground(String... params) {
        // The execute arguments are ignored because the URL is fixed.
        return AppWebService.sendByGet("http://campaign.example/ws/CampMang.svc/AllImplements");
    }

    @Override
    protected void onPostExecute(final String response) {
        super.onPostExecute(response);
        if (pdHelper.isPDVisible()) {
            pdHelper.dismissPD();
        }

        List<ImplementMaster> implementMasterList = new JsonParser().parseImplementMasterJson(response);
        // The table is emptied before the insert, so it ends up holding only the parsed list. Both
        // database calls run on the UI thread, each through its own DBHelper.
        new DBHelper(activity).deleteAllFromMaster("ImplementMaster");
        new DBHelper(activity).insertImplementMaster(implementMasterList);

    }
}
