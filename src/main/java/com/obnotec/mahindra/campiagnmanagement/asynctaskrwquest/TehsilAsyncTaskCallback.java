/*
 * Callback that receives the raw reply text once the task finishes.
 */
package com.obnotec.mahindra.campiagnmanagement.asynctaskrwquest;

public interface TehsilAsyncTaskCallback {
    public abstract void onAsyncTaskComplete(String result);

}
