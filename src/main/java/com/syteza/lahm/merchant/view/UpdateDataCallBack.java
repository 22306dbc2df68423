/*
 * Callback that reports the outcome of a data update as a boolean state.
 */
package com.syteza.lahm.merchant.view;

public interface UpdateDataCallBack {

	void onResponse(boolean state);
	
}
