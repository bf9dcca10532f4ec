/*
 * Gets the response line on the UI thread; the line may be null.
 */
package com.obnotec.mahindra.campiagnmanagement.network;

public interface ResultListAsyncTaskCallback {

	void onAsyncTaskComplete(String response);

}
