/*
 * Sends a JSON POST request on a background thread and hands the first line of the raw reply to an
 * AuthenticationAsyncTaskCallback. onPreExecute creates the progress dialog, and doInBackground
 * posts the constructor's JSONObject to args[0] and stores the reply in m_response. onPostExecute
 * dismisses the dialog and delivers m_response unparsed, leaving its interpretation to the
 * callback.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AuthenticationAsyncTask extends AsyncTask<String, Void, Boolean>{
    /**
     * Null when the request failed before the body was read; otherwise only the first line of the
     * body.
     */
    private String m_response;
    /**
     * This task's own progress dialog, checked and dismissed in onPostExecute.
     */
    public ProgressDialog dialog;
    String m_reqType="";


    private Context m_context;
    private AuthenticationAsyncTaskCallback myAsyncTaskCallback;
    private String m_dialogMessage;

    private JSONObject jsonobj = null;


    // constructor of the class
    public AuthenticationAsyncTask(AuthenticationAsyncTaskCallback asyncCallback,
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

        // m_reqType must be non-null. Unlike the Area, Dealer and District tasks, this dialog
        // stays cancelable and is shown for "normal" even when the message is empty.
        if( m_reqType.equalsIgnoreCase("normal"))
        {
            dialog.setMessage(m_dialogMessage);
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Delivered even when the dialog was never shown (request type other than "normal") or
        // the user cancelled it.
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

            // The JSONObject passed to the constructor must be non-null; it is sent as a UTF-8
            // JSON body, and the Accept header asks for JSON back.
            StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
            entity.setContentType("application/json");
            httpPost.setEntity(entity);
            httpPost.setHeader("Accept", "application/json");

            // Making HTTP Request
            HttpResponse resp = client.execute(httpPost);

            HttpEntity entityResponse = resp.getEntity();

            InputStream content = entityResponse.getContent();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));

            // Reading stops at the first line break, so any later lines of the reply are dropped.
            m_response = buffer.readLine();
            client.getConnectionManager().shutdown(); // closes the response stream and the connection

            Log.e("Response", "Value "+ m_response);

        } catch (UnsupportedEncodingException e) {
            // Failures are only printed. m_response keeps whatever was read (null if nothing was),
            // and the task still returns true.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;

    }
}
