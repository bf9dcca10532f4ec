/*
 * Application class that installs MultiDex in attachBaseContext, before onCreate runs, and stores
 * itself in a static field during onCreate so getInstance and getAppContext can reach it from any
 * code.
 */
package com.obnotec.mahindra.campiagnmanagement;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class BTLOneApp extends MultiDexApplication {

    private static BTLOneApp btlOneApp;
    public static BTLOneApp getInstance() {
        return btlOneApp;
    }

    public static Context getAppContext() {
        return BTLOneApp.btlOneApp.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        btlOneApp = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
