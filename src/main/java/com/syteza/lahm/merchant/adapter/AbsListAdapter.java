package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the list adapters: holds the context and the rows; subclasses bind their own row in
 * getView, and without one each row shows its item's text.
 */
public class AbsListAdapter<V> extends BaseAdapter {

	protected Context context;
	protected List<V> list;

	public AbsListAdapter(Context context, List<V> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem still needs a real list.
		return list == null ? 0 : list.size();
	}

	@Override
	public V getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, and only inflated when none is given. Without an override, each
			// row shows String.valueOf of its item, so a null item shows "null".
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(getItem(position)));
		return convertView;
	}
}
