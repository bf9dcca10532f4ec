/*
 * Fetches one URL with an HTTP GET on a background thread while a progress dialog is shown, then
 * hands the first line of the response body to a ResultListAsyncTaskCallback. The caller builds
 * the task with the callback and a Context that can host a dialog, then calls execute with the URL
 * as the first argument. onPreExecute shows the dialog on the UI thread, and doInBackground runs
 * the request and keeps the line in m_response. onPostExecute then dismisses the dialog and calls
 * onAsyncTaskComplete on the UI thread.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnotec.mahindra.campiagnmanagement.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ResultListAsyncTask extends
        AsyncTask<String, Void, Boolean> {
    String m_reqType = "";
    /**
     * This task's own progress dialog, dismissed in onPostExecute.
     */
    public ProgressDialog dialog;
    /**
     * Stays null if the request throws, so the callback then receives null.
     */
    private String m_response;
    private JSONObject jsonobj = null;


    private ResultListAsyncTaskCallback myAsyncTaskCallback;

    public ResultListAsyncTask(ResultListAsyncTaskCallback asyncCallback,
                        Context context, String message, String reqType,
                        JSONObject jsonobj) {
        m_reqType = reqType;
        this.myAsyncTaskCallback = asyncCallback;
        m_context = context;
        m_dialogMessage = message;
    }

    private Context m_context;
    private String m_dialogMessage;

    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(m_context);
        dialog.setIcon(R.drawable.loading);
        dialog.show();
    }

    protected void onPostExecute(Boolean result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        myAsyncTaskCallback.onAsyncTaskComplete(m_response);
    }

    @Override
    protected Boolean doInBackground(String... args) {

            // Read before the try, so calling execute with no arguments throws here instead of
            // reaching the catch blocks.
            String url = args[0];
        Log.e("Message", url);
        try {

            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse resp = client.execute(httpGet);
            HttpEntity entity = resp.getEntity();
            InputStream is = entity.getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            // only the first line of the response body is kept
            m_response = br.readLine();
            client.getConnectionManager().shutdown(); // closes the response stream and the connection
            Log.e("Response","Value "+m_response);
        } catch (final UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (final ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (final IOException e1) {
            e1.printStackTrace();
        }
        // Returns true in every path; onPostExecute ignores the value.
        return true;
    }

}
