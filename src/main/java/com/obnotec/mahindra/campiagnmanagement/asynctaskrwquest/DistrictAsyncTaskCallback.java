/*
 * Receives the raw response text when a DistrictAsyncTask finishes.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

public interface DistrictAsyncTaskCallback {
    void onAsyncTaskComplete(String result);
}
