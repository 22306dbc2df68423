/*
 * Lists a member's addresses and checks the box of the one row whose position equals currendID,
 * which setCurrentId changes. Besides the display text, the province, city and county views carry
 * their codes as tags, and the street view carries the zip code. Code that reads a row's views can
 * therefore recover the codes alongside the names.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mMemberAddress;

import java.util.ArrayList;

public class MemberAddressAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mMemberAddress> list;
	/**
	 * All rows share this single holder. getView refills it on every call, so its fields refer
	 * only to the views of the row bound most recently.
	 */
	private holdView h;
	/**
	 * Position of the checked address; it starts at 0, the first entry.
	 */
	int currendID = 0;

	public MemberAddressAdapter(Context context, ArrayList<mMemberAddress> list) {
		this.context = context;
		this.list = list;
		h = new holdView();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Recycled views are reused, but every lookup below runs again on each call, since no
		// holder is kept in the view tag.
		if (view == null)
			view = inflater.inflate(R.layout.item_member, null);
		h.box = ((CheckBox) view.findViewById(R.id.memberItem_check));
		h.name = ((TextView) view.findViewById(R.id.memberItem_name));
		h.address = ((TextView) view.findViewById(R.id.memberItem_detailName));
		h.provincename = ((TextView) view.findViewById(R.id.memberItem_provincename));
		h.cityname = ((TextView) view.findViewById(R.id.memberItem_cityname));
		h.countyname = ((TextView) view.findViewById(R.id.memberItem_countyname));
		h.phone = ((TextView) view.findViewById(R.id.memberItem_phone));
		h._address = (TextView) view.findViewById(R.id.__Address);

		// Builds the combined line by joining province, city, county and street with single
		// spaces.
		h._address.setText(list.get(position).getProvinceName() + " "
				+ list.get(position).getCityName() + " "
				+ list.get(position).getCountyName() + " "
				+ list.get(position).getAddress());

		h.provincename.setText(list.get(position).getProvinceName());
		h.provincename.setTag(list.get(position).getProvinceCode());
		h.cityname.setText(list.get(position).getCityName());
		h.cityname.setTag(list.get(position).getCityCode());
		h.countyname.setText(list.get(position).getCountyName());
		h.countyname.setTag(list.get(position).getCountyCode());
		h.address.setText(list.get(position).getAddress());
		h.address.setTag(list.get(position).getZipCode());
		h.name.setText(list.get(position).getConsignee());
		h.phone.setText(list.get(position).getPhone());

		// Every bind sets the checkbox explicitly, so a recycled row never keeps the check from
		// its previous position.
		if (position == currendID) {
			h.box.setChecked(true);
		} else {
			h.box.setChecked(false);
		}

		return view;
	}

	/**
	 * Only stores the position; rows show the change once the adapter redraws them, for example
	 * after notifyDataSetChanged.
	 */
	public void setCurrentId(int id) {
		currendID = id;
	}

	private class holdView {
		CheckBox box;
		TextView name;
		TextView address;
		TextView provincename;
		TextView cityname;
		TextView countyname;
		TextView phone;

		TextView _address;
	}

}
