/*
 * Fetches the areas of a state from a JSON POST endpoint and replaces the local Area_Master table
 * with them. onPreExecute prepares the progress dialog. doInBackground posts the constructor's
 * JSONObject to args[0], keeps the first reply line in m_response and splits the AreaList entries
 * into three index-aligned lists. onPostExecute dismisses the dialog and passes m_response to the
 * AreaAsyncTaskCallback, whether or not parsing or storing succeeded.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.R;
import com.obnotec.mahindra.campiagnmanagement.database.DBHelper;
import com.obnotec.mahindra.campiagnmanagement.network.AreaDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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
 *This Asycn task is used for getting list of areas based on selected state
 */
public class AreaAsyncTask extends AsyncTask<String, Void, Boolean>{
    /**
     * The only result the callback receives: the first line of the response body, or null when the
     * request failed before the body was read.
     */
    private String m_response;
    /**
     * This task's own progress dialog, checked and dismissed in onPostExecute.
     */
    public ProgressDialog dialog;
    /**
     * Compared case-insensitively with "normal" in onPreExecute, so it must be non-null.
     */
    String m_reqType="";

    /**
     * Filled by index j in doInBackground, so position i in all three lists describes the same
     * area; an AsyncTask instance executes only once, so they start empty on every run.
     */
    ArrayList<String> areaCodeArray= new ArrayList<>();
    ArrayList<String> areaNameArray= new ArrayList<>();
    ArrayList<String> stateCodeArray= new ArrayList<>();

    AreaDetails areaObject = new AreaDetails();

    private Context m_context;
    private AreaAsyncTaskCallback myAsyncTaskCallback;
    private String m_dialogMessage;

    /**
     * Must be non-null, because doInBackground calls toString on it to build the request body.
     */
    private JSONObject jsonobj = null;


    // constructor of the class
    public AreaAsyncTask(AreaAsyncTaskCallback asyncCallback,
                               Context context, String message, String reqType, JSONObject jsonObject) {
        m_reqType = reqType;
        myAsyncTaskCallback = asyncCallback;
        m_context = context;
        m_dialogMessage = message;
        jsonobj = jsonObject;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Creating a progress Dialog
        dialog = new ProgressDialog(m_context);
        dialog.setIcon(R.drawable.loading);

        // The dialog is shown only for the "normal" type with a non-empty message, and it cannot
        // be cancelled by the user; otherwise it is created but never shown, and the isShowing
        // check in onPostExecute skips the dismiss.
        if( m_reqType.equalsIgnoreCase("normal"))
        {
            dialog.setMessage(m_dialogMessage);
            dialog.setCancelable(false);
            if(m_dialogMessage.length() > 0){
                dialog.show();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // Called even when the request or parsing failed, with m_response null or holding unparsed
        // text.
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
            // Reading stops at the first line break, so later lines of the reply never reach the
            // parser.
            m_response = buffer.readLine();
            client.getConnectionManager().shutdown(); // closes the response stream and the connection

            Log.e("Response", "Value "+ m_response);

            // An empty body reads as null; it takes the JSONException path below.
            JSONObject obj = new JSONObject(m_response == null ? "" : m_response);

            // If the AllAreaofStateResult, AreaList or StatusMessage key is missing, a
            // JSONException is thrown; that skips the loop and the database write, but m_response
            // stays set for the callback.
            JSONObject AllAreaResultObj = obj.getJSONObject("AllAreaofStateResult");

            JSONArray AllAreaResultArray = AllAreaResultObj.getJSONArray("AreaList");

            // The value is discarded; this call only requires the key to be present.
            AllAreaResultObj.getString("StatusMessage");

            // all area details in array lists
            for(int j=0; j<AllAreaResultArray.length(); j++){
                // An entry that lacks any of the three keys throws here, abandoning the update
                // even though earlier entries were already collected.
                JSONObject subObj = AllAreaResultArray.getJSONObject(j);

                String AreaCode = subObj.getString("AreaCode");
                Log.e("AreaCode", AreaCode);
                areaCodeArray.add(j,AreaCode);

                String AreaName = subObj.getString("AreaName");
                areaNameArray.add(j, AreaName);
                Log.e("AreaName", AreaName);

                String StateCode = subObj.getString("StateCode");
                Log.e("StateCode", StateCode);
                stateCodeArray.add(j,StateCode);

            }
            // store in area object and insert to database
            if(!areaCodeArray.isEmpty()){
                areaObject.setList_areaCode(areaCodeArray);
                areaObject.setList_areaName(areaNameArray);
                areaObject.setList_stateCode(stateCodeArray);


                DBHelper mDbHelper = new DBHelper(m_context);
                mDbHelper.createDatabase();
                // Clearing first leaves the table holding only this response's areas.
                mDbHelper.deleteAllFromMaster("Area_Master");
                mDbHelper.insertAreafromMaster(areaObject.getList_areaCode(), areaObject.getList_areaName(), areaObject.getList_stateCode());
                mDbHelper.close();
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
        // success is never reassigned, so the task reports true in every case; the outcome is
        // known only through m_response.
        return success;

    }
}
