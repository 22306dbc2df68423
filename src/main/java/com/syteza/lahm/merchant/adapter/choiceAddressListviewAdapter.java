/*
 * Shows address Bundles as checkbox rows, reading the "name", "phone" and "info" keys of each
 * bundle. The chosen row is kept in a static field, so every instance of this adapter shares one
 * selection. setChoicePosition and setAddress only store values; the caller must call
 * notifyDataSetChanged to redraw.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

import java.util.ArrayList;

public class choiceAddressListviewAdapter extends BaseAdapter {

	private ArrayList<Bundle> address;
	private CheckBox checkAdrdress;
	/**
	 * Static, so it is shared across instances. It defaults to 0, so the first row is checked
	 * before any choice is set.
	 */
	static int choicePosition;
	Context context;
	public choiceAddressListviewAdapter(Context context, ArrayList<Bundle> address) {
		super();
		this.context=context;
		this.address = address;
	}

	@Override
	public int getCount() {
		return address.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Bundle at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. Only the matching row is checked explicitly, and
		// the other rows keep the layout's initial checkbox state.
		View view=LayoutInflater.from(context).inflate(R.layout.stock_choiceaddress_listviewitem, null);
		checkAdrdress=(CheckBox) view.findViewById(R.id.choice_checkbox);
		if (position==choicePosition) {
			checkAdrdress.setChecked(true);
		}
		TextView choice_name_tv=(TextView) view.findViewById(R.id.choice_name_tv);
		choice_name_tv.setText(address.get(position).getString("name"));
		TextView choice_phone_tv=(TextView) view.findViewById(R.id.choice_phone_tv);
		choice_phone_tv.setText(address.get(position).getString("phone"));
		TextView choice_info_tv=(TextView) view.findViewById(R.id.choice_info_tv);
		choice_info_tv.setText(address.get(position).getString("info"));
		return view;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	public void setChoicePosition(int choicePosition) {
		// Written through the class name because the field is static, so the change reaches every
		// instance.
		choiceAddressListviewAdapter.choicePosition=choicePosition;
	}
	/**
	 * Replaces the list reference. getCount and getView use the new list once the caller notifies
	 * the view of the change.
	 */
	public void setAddress(ArrayList<Bundle> address) {
		this.address=address;
	}
	
}
