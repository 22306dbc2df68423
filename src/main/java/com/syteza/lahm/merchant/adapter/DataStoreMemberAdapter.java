package com.syteza.lahm.merchant.adapter;

import android.app.Activity;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataStoreMarketEntity;

import java.util.ArrayList;

/**
 * Rows under the pie chart of the member statistics: for each member type its order count, order amount and number of members.
 */
public class DataStoreMemberAdapter extends DataStoreMarketAdapter {

	public DataStoreMemberAdapter(Activity context, ArrayList<DataStoreMarketEntity> list) {
		super(context, list);
		// Set after super(); getView reads it only when inflating, so the member layout is used
		// from the first row on.
		rowLayout = R.layout.item_data_store_member;
	}
}
