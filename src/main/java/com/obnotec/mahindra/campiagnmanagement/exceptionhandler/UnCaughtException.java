package com.obnotec.mahindra.campiagnmanagement.exceptionhandler;

import android.content.Context;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: logs the crash with the app's package name and then
 * hands it to the handler that was the default before, so the usual crash handling (and any crash
 * reporter installed earlier) still runs. Installing it again does not chain it to itself.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UnCaughtException";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Only the application context is kept, so the handler does not hold on to the activity.
     */
    public UnCaughtException(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof UnCaughtException) {
            current = ((UnCaughtException) current).previousHandler;
        }
        this.previousHandler = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + context.getPackageName() + " on thread " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
