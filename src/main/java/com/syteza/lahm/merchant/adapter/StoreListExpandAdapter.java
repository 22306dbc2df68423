/*
 * Shows stores grouped under headings. tag holds one heading per group, and childes holds, at the
 * same index, that group's list of mStoreListdata. Each child row shows a store name and a
 * checkbox whose state is looked up in statusHashMap under a key joined from tenant id, seller
 * type, store id and store name. The adapter keeps the caller's collections, so changes to the map
 * appear the next time rows are drawn.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mStoreListdata;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreListExpandAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Group count is tag.size(), so childes needs an entry at each index below that.
	 */
	private ArrayList<String> tag;
	private ArrayList<ArrayList<mStoreListdata>> childes;
	private HashMap<String, Boolean> statusHashMap;

	public StoreListExpandAdapter(Context context, ArrayList<String> tag,
			ArrayList<ArrayList<mStoreListdata>> childes,
			HashMap<String, Boolean> statusHashMap) {
		this.context = context;
		this.tag = tag;
		this.childes = childes;
		this.statusHashMap = statusHashMap;
		inflater = LayoutInflater.from(this.context);

	}

	/**
	 * Returns null for every child, so store data is reached through childes rather than through
	 * the adapter.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		holderView h;
		final int position = childPosition;
		final int gruopPos = groupPosition;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.item_store, null);
			h.childTextView = (TextView) convertView
					.findViewById(R.id.item_store_);
			h.childBox = (CheckBox) convertView
					.findViewById(R.id.item_store_checked);
			convertView.setTag(h);
		}
		else
		{
			h = (holderView)convertView.getTag();
		}
		// The row's data comes from childes indexed by group and then by child position.
		String storeName = childes.get(gruopPos).get(position).getStoreName();
		String TenantId = childes.get(gruopPos).get(position).getTenantId();
		String storeId = childes.get(gruopPos).get(position).getStoreId();
		String SellerType = childes.get(gruopPos).get(position).getSellerType();
		h.childTextView.setText(storeName);
		// The key is a plain join with no separator, e.g. tenant "t1", type "2", store "s9", name
		// "Main" gives "t12s9Main". Parts that split differently but join to the same string share
		// one entry.
		Boolean nowStatus = statusHashMap.get(TenantId + SellerType
				+ storeId + storeName);
		// A missing key yields null, and unboxing it for setChecked throws NullPointerException,
		// so the map must hold an entry for every child's key.
		h.childBox.setChecked(nowStatus);
		Log.d("statusHashMap", "*"+nowStatus);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childes.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return tag.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
        // The header is inflated anew on every call, ignoring convertView, and the view returned
        // is the TextView with id item_store found in that layout.
        TextView textView = (TextView) inflater.inflate(R.layout.item_company, null).findViewById(R.id.item_store);

        textView.setText(tag.get(groupPosition));
		return textView;
	}

	@Override
	public boolean hasStableIds() {
		// Reports stable ids even though both id methods return positions.
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates to the superclass, adding nothing.
		super.notifyDataSetChanged();
	}

	private class holderView {
		TextView childTextView;
		CheckBox childBox;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable, unlike the stock order adapter.
		return true;
	}

}
