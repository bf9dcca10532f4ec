package com.obnotec.mahindra.campiagnmanagement.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obnotec.mahindra.campiagnmanagement.BTLOneApp;

/**
 * One Volley request queue for the whole app, built on the application context. BTLOneApp must be
 * the application class and its onCreate must have run before the first getsInstance call.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance = null;
    private RequestQueue mRequestQueue;

    private VolleySingleton() {
        mRequestQueue = Volley.newRequestQueue(BTLOneApp.getAppContext());
    }

    public static synchronized VolleySingleton getsInstance() {
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
