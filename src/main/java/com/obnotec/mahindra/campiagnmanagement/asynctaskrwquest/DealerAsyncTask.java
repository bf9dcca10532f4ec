/*
 * Downloads the dealer list from a JSON POST endpoint and replaces the local Dealer_Master table
 * with it. onPreExecute prepares the progress dialog. doInBackground posts the constructor's
 * JSONObject to args[0], keeps the first reply line in m_response and splits the DealerList
 * entries into three index-aligned lists. onPostExecute dismisses the dialog and passes m_response
 * to the DealerAsyncTaskCallback, whether or not parsing or storing worked.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.DealerDetails;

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
 * This Asycn task is used for getting list of dealers and storing them in the database
 */
public class DealerAsyncTask extends AsyncTask<String, Void, Boolean> {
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
     * Parallel lists filled in response order: index i in each list holds one dealer's code, name
     * and area code.
     */
    ArrayList<String> dealerCodeArray = new ArrayList<>();
    ArrayList<String> dealerNameArray = new ArrayList<>();
    ArrayList<String> areaCodeArray = new ArrayList<>();

    DealerDetails dealerObject = new DealerDetails();
    String response = null;

    private Context m_context;
    private DealerAsyncTaskCallback myAsyncTaskCallback;
    private String m_dialogMessage;

    /**
     * Must be non-null, because doInBackground sends its toString as the request body.
     */
    private JSONObject jsonobj = null;

    private WeakReference<Context> contextWeakReference = null;

    // constructor of the class
    public DealerAsyncTask(DealerAsyncTaskCallback asyncCallback,
                         Context context, String message, String reqType, JSONObject jsonObject) {
        m_reqType = reqType;
        myAsyncTaskCallback = asyncCallback;
        m_context = context;
        contextWeakReference = new WeakReference<Context>(context);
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
        // Runs whether or not doInBackground stored any dealers.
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

            // Only this first line of the body is parsed below.
            m_response = buffer.readLine();
            client.getConnectionManager().shutdown(); // closes the response stream and the connection

            Log.e("Response", "Value " + m_response);

            // An empty body reads as null; it takes the JSONException path below.
            JSONObject obj = new JSONObject(m_response == null ? "" : m_response);

            // If the AllDealerResult, DealerList or StatusMessage key is missing, a JSONException
            // is thrown, which skips the loop and the table update.
            JSONObject AllAreaResultObj = obj.getJSONObject("AllDealerResult");
            JSONArray AllAreaResultArray = AllAreaResultObj.getJSONArray("DealerList");

            // Read only to require the key; the value is discarded.
            AllAreaResultObj.getString("StatusMessage");

            // all dealer details in array lists
            for (int j = 0; j < AllAreaResultArray.length(); j++) {
                JSONObject subObj = AllAreaResultArray.getJSONObject(j);

                // An entry missing DealerCode, DealerName or AreaCode throws here, abandoning the
                // whole update even though earlier entries were already collected.
                String DealerCode = subObj.getString("DealerCode");
                Log.e("DealerCode", DealerCode);
                dealerCodeArray.add(j, DealerCode);

                String DealerName = subObj.getString("DealerName");
                dealerNameArray.add(j, DealerName);
                Log.e("DealerName", DealerName);

                String AreaCode = subObj.getString("AreaCode");
                Log.e("AreaCode", AreaCode);
                areaCodeArray.add(j, AreaCode);

            }

            // store in dealer object and insert to database
            if (!areaCodeArray.isEmpty()) {
                dealerObject.setList_dealerCode(dealerCodeArray);
                dealerObject.setList_dealerName(dealerNameArray);
                dealerObject.setList_areaCode(areaCodeArray);


                DBHelper mDbHelper = new DBHelper(m_context);
                // Database failures are caught here so they do not escape doInBackground; they are
                // only printed, and the response still reaches the callback.
                try {
                    mDbHelper.createDatabase();
                    // Clearing first leaves the table holding exactly this response's dealers.
                    mDbHelper.deleteAllFromMaster("Dealer_Master");
                    mDbHelper.insertDealerfromMaster(dealerObject.getList_dealerCode(), dealerObject.getList_dealerName(), dealerObject.getList_areaCode());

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
