/*
 * Downloads the districts of a dealer from a JSON POST endpoint and replaces the local
 * District_Master table with them. onPreExecute prepares the progress dialog. doInBackground posts
 * the constructor's JSONObject to args[0], keeps the first reply line in m_response and splits the
 * DistrictList entries into three index-aligned lists. onPostExecute dismisses the dialog and
 * passes m_response to the DistrictAsyncTaskCallback, whatever happened during parsing or storing.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.DistrictDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Asycn task is used for getting list of districts of a dealer and storing them in the database
 */
public class DistrictAsyncTask extends AsyncTask<String, Void, Boolean> {
    /**
     * The only value handed to the callback; it is null if the request failed before the body was
     * read.
     */
    private String m_response;
    /**
     * This task's own progress dialog, checked and dismissed in onPostExecute.
     */
    public ProgressDialog dialog;
    String m_reqType = "";
    /**
     * Parallel lists filled in response order: index i in each list holds one district's code,
     * name and dealer code.
     */
    ArrayList<String> districtCodeArray = new ArrayList<>();
    ArrayList<String> districtNameArray = new ArrayList<>();
    ArrayList<String> dealerCodeArray = new ArrayList<>();

    DistrictDetails districtObject = new DistrictDetails();
    String response = null;

    private Context m_context;
    private DistrictAsyncTaskCallback myAsyncTaskCallback;
    private String m_dialogMessage;

    /**
     * Must be non-null, because doInBackground sends its toString as the request body.
     */
    private JSONObject jsonobj = null;

    private WeakReference<Context> contextWeakReference = null;

    // constructor of the class
    public DistrictAsyncTask(DistrictAsyncTaskCallback asyncCallback, Context context,
                             String message, String reqType, JSONObject jsonObject) {
        m_reqType = reqType;
        myAsyncTaskCallback = asyncCallback;
        m_context = context;
        contextWeakReference = new WeakReference<>(context);
        m_dialogMessage = message;
        jsonobj = jsonObject;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Creating a progress Dialog
        dialog = new ProgressDialog(m_context);
        dialog.setIcon(R.drawable.loading);

        // m_reqType must be non-null. The dialog is shown only for "normal" with a non-empty
        // message, and it cannot be cancelled, so it stays up until onPostExecute dismisses it.
        if (m_reqType.equalsIgnoreCase("normal")) {
            dialog.setMessage(m_dialogMessage);
            dialog.setCancelable(false);
            if (m_dialogMessage.length() != 0) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // Runs whether or not doInBackground stored any districts.
        myAsyncTaskCallback.onAsyncTaskComplete(m_response);
    }

    @Override
    protected Boolean doInBackground(String... args) {
        // requesting the server

        Boolean success = true;
        String Url = args[0];
        Log.e("Message", Url);

        HttpClient client = null;
        try {
            client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(Url);

            StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
            entity.setContentType("application/json");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");

            // Making HTTP Request
            HttpResponse resp = client.execute(httpPost);

            HttpEntity entityResponse = resp.getEntity();

            InputStream content = entityResponse.getContent();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
            // Reading stops at the first line break, so only this line is parsed.
            m_response = buffer.readLine();
            client.getConnectionManager().shutdown(); // closes the response stream and the connection

            Log.e("Response", "Value "+ m_response);
            // An empty body reads as null; it takes the JSONException path below.
            JSONObject obj = new JSONObject(m_response == null ? "" : m_response);

            // If the AllDistrictofDealerResult, DistrictList or StatusMessage key is missing, a
            // JSONException is thrown, which skips the loop and the table update but leaves
            // m_response set.
            JSONObject AllDistrictResultObj = obj.getJSONObject("AllDistrictofDealerResult");

            JSONArray AllDistrictResultArray = AllDistrictResultObj.getJSONArray("DistrictList");

            // Read only to require the key; the value is discarded.
            AllDistrictResultObj.getString("StatusMessage");

            // all district details in array lists
            for (int j = 0; j < AllDistrictResultArray.length(); j++) {
                JSONObject subObj = AllDistrictResultArray.getJSONObject(j);

                // An entry missing DistrictCode, DistrictName or DealerCode throws here,
                // abandoning the whole update even though earlier entries were already collected.
                String DistrictCode = subObj.getString("DistrictCode");
                Log.e("DistrictCode", DistrictCode);
                districtCodeArray.add(j, DistrictCode);

                String DistrictName = subObj.getString("DistrictName");
                districtNameArray.add(j, DistrictName);
                Log.e("DistrictName", DistrictName);

                String DealerCode = subObj.getString("DealerCode");
                Log.e("DealerCode", DealerCode);
                dealerCodeArray.add(j, DealerCode);

            }

            // store in district object and insert to database
            if (!dealerCodeArray.isEmpty()) {
                districtObject.setList_districtCode(districtCodeArray);
                districtObject.setList_districtName(districtNameArray);
                districtObject.setList_dealerCode(dealerCodeArray);


                DBHelper mDbHelper = new DBHelper(m_context);
                // Database failures are caught here so they do not escape doInBackground; they are
                // only printed, and the response still reaches the callback.
                try {
                    mDbHelper.createDatabase();
                    // Clearing first leaves the table holding exactly this response's districts.
                    mDbHelper.deleteAllFromMaster("District_Master");
                    mDbHelper.insertDistrictfromMaster(districtObject.getList_districtCode(),
                            districtObject.getList_districtName(), districtObject.getList_dealerCode());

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
        // Always true, because success is never reassigned; callers judge the outcome from
        // m_response.
        return success;

    }
}
