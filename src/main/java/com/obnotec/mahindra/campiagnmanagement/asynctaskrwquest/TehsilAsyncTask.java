/*
 * Sends a JSON object by HTTP POST to a URL on a background thread, reads the tehsil list from the
 * reply and replaces the rows of the Tehsil_Master table with it. onPreExecute builds a progress
 * dialog and shows it only for request type "normal" with a non-empty message. doInBackground does
 * the request, parsing and database write. onPostExecute dismisses the dialog and passes the raw
 * reply line to the callback. The four lists are filled in step, so index j in each list holds the
 * fields of the same record.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.TehsilDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TehsilAsyncTask extends AsyncTask<String, Void, Boolean> {

    // variable
    private TehsilAsyncTaskCallback myAsyncTaskCallback;
    public ProgressDialog dialog;

    private Context m_context;
    private String m_dialogMessage;

    /**
     * Compared ignoring case with "normal" in onPreExecute; any other value means no dialog is
     * shown.
     */
    String m_reqType = "";
    //Tehsil Master
    ArrayList<String> tehsilCodeArray = new ArrayList<String>();
    ArrayList<String> tehsilNameArray = new ArrayList<String>();
    ArrayList<String> dealerCodeArray = new ArrayList<String>();
    ArrayList<String> districtCodeArray = new ArrayList<String>();
    TehsilDetails tehsilObject = new TehsilDetails();
    String response = null;
    private JSONObject jsonobj = null; // Json object
    private String m_response;

    /**
     * j is the request body and must not be null: doInBackground calls toString on it, and the
     * NullPointerException that would follow is not among the caught exceptions.
     */
    public TehsilAsyncTask(TehsilAsyncTaskCallback asyncCallback,
                          Context c, String message, String p_reqType, JSONObject j) {
        m_reqType = p_reqType;
        myAsyncTaskCallback = asyncCallback;
        m_context = c;
        m_dialogMessage = message;
        this.jsonobj = j;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on every run, even when it is not shown, so onPostExecute can
        // always call isShowing on it.
        dialog = new ProgressDialog(m_context);
        dialog.setIcon(R.drawable.loading);

        if (m_reqType.equalsIgnoreCase("normal")) {
            dialog.setMessage(m_dialogMessage);
            dialog.setCancelable(false);
            // An empty message keeps the dialog hidden, even for a "normal" request.
            if (!(m_dialogMessage.length() == 0)) {
                dialog.show();
            }
        }

    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (dialog.isShowing())
            dialog.dismiss();

        // m_response is still null if the request failed before the body was read, so the callback
        // must accept null.
        myAsyncTaskCallback.onAsyncTaskComplete(m_response);
    }

    @Override
    protected Boolean doInBackground(String... args) {

        // The task must be executed with the URL as its first argument; running it with no
        // arguments throws ArrayIndexOutOfBoundsException.
        String url = args[0];
        Log.e("Message", url);
        try {

            HttpClient client = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(url);

            // The body is sent as UTF-8 JSON, and the Accept header asks for JSON back.
            StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
            entity.setContentType("application/json");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");
            HttpResponse response = client.execute(httpPost);
            InputStream in = response.getEntity().getContent(); // Get the data
            // in entity
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in));
            // Only the first line of the body is read, so the whole JSON reply must arrive on one
            // line; any later lines are dropped.
            m_response = reader.readLine();
            client.getConnectionManager().shutdown(); // closes the response stream and the connection
            Log.e("Response", "Value " + m_response);
            // An empty body reads as null; it takes the JSONException path below.
            JSONObject obj = new JSONObject(m_response == null ? "" : m_response);
            // The expected reply is {"AllTehsilResult":{"TehsilList":[...],"StatusMessage":...}};
            // a missing key throws JSONException, which skips the database write.
            JSONObject AllDistrictResultObj = obj.getJSONObject("AllTehsilResult");
            JSONArray AllDistrictResultArray = AllDistrictResultObj.getJSONArray("TehsilList");
            // The value is discarded, but the call still throws if StatusMessage is absent, so the
            // reply must carry it.
            AllDistrictResultObj.getString("StatusMessage");
            // Each element must hold all four string fields; a missing field throws part-way
            // through, leaving the lists partly filled and the table untouched.
            for (int j = 0; j < AllDistrictResultArray.length(); j++) {
                JSONObject subObj = AllDistrictResultArray.getJSONObject(j);


                String TehsilCode = subObj.getString("TehsilCode");
                Log.e("TehsilCode", TehsilCode);
                // The lists start empty and j counts up from 0, so add(j, ...) appends.
                tehsilCodeArray.add(j, TehsilCode);

                String TehsilName = subObj.getString("TehsilName");
                tehsilNameArray.add(j, TehsilName);
                Log.e("TehsilName", TehsilName);

                String DistrictCode = subObj.getString("DistrictCode");
                Log.e("DistrictCode", DistrictCode);
                districtCodeArray.add(j, DistrictCode);

                String DealerCode = subObj.getString("DealerCode");
                Log.e("DealerCode", DealerCode);
                dealerCodeArray.add(j, DealerCode);
            }
            // An empty TehsilList leaves the existing table rows in place instead of clearing
            // them.
            if (!dealerCodeArray.isEmpty()) {
                // Saving data to database
                tehsilObject.setList_tehsilCode(tehsilCodeArray);
                tehsilObject.setList_tehsilName(tehsilNameArray);
                tehsilObject.setList_districtCode(districtCodeArray);
                tehsilObject.setList_dealerCode(dealerCodeArray);
                DBHelper mDbHelper = new DBHelper(m_context);
                try {

                    mDbHelper.createDatabase();
                    // The delete runs before the insert so the table ends up holding only this
                    // reply's records.
                    mDbHelper.deleteAllFromMaster("Tehsil_Master");
                    // The arguments go in the order code, name, dealer, district, which differs
                    // from the order of the setters above.
                    mDbHelper.insertTehsilfromMaster(tehsilObject.getList_tehsilCode(), tehsilObject.getList_tehsilName(), tehsilObject.getList_dealerCode(), tehsilObject.getList_districtCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {

            Log.e("Msg", "JSONException: " + e);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // true is returned on every path, and onPostExecute ignores it, so success must be judged
        // from the response string.
        return true;

    }
}
