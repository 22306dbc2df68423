/*
 * Fills one list row per agency record with the seller name, mobile number and full address. A
 * holder kept in the row's tag lets recycled rows be re-bound without new lookups.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mPersonData;

import java.util.ArrayList;

/**
 * 代理列表: name, phone and address of each agency.
 */
public class AgencyMainAdapter extends AbsListAdapter<mPersonData> {

	public AgencyMainAdapter(Context context, ArrayList<mPersonData> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows already carry a ViewHolder tag, so only new rows are inflated and looked
		// up.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_main, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_agency_main_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_item_agency_main_phone);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_item_agency_main_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mPersonData person = list.get(position);
		holder.tv_name.setText(person.getSellerName());
		holder.tv_phone.setText(person.getMobileNo());
		// The four address parts are joined without separators, province first, so "A", "B", "C"
		// and "1 Road" show as "ABC1 Road"; under Java string concatenation a null part appears as
		// the text null.
		holder.tv_address.setText(person.getProvinceName() + person.getCityName()
				+ person.getCountyName() + person.getAddress());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_address;
	}
}
