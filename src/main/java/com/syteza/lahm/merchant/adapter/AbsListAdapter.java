package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the context and the rows; subclasses only bind a row in
 * getView.
 */
public abstract class AbsListAdapter<V> extends BaseAdapter {

	protected Context context;
	protected List<V> list;

	public AbsListAdapter(Context context, List<V> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
}
