package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.KeyCode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The type filter of the statistics detail screens: one row per type name. The item id of a row
 * is its type id (10086 for the leading "all" row), which the screens send as the filter.
 */
public class DataStoreMarketDetailsPopWindowAdapter extends AbsListAdapter<HashMap<String, String>> {

	public DataStoreMarketDetailsPopWindowAdapter(Activity context, ArrayList<HashMap<String, String>> list) {
		super(context, list);
	}

	@Override
	public long getItemId(int position) {
		// A missing or non-numeric type id throws NumberFormatException here.
		return Long.parseLong(list.get(position).get(KeyCode.TYPEID));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_data_store_type, parent, false);
			tv_name = (TextView) convertView.findViewById(R.id.tv_item_dst_name);
			// The tag holds the TextView itself, since it is the only view bound.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		tv_name.setText(list.get(position).get(KeyCode.TYPENAME));
		return convertView;
	}
}
