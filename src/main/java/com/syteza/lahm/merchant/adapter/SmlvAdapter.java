/*
 * Backs a reorderable list of StoreHomeEntity rows showing a name, a count behind a fixed label
 * and a drag handle. remove and insert change the shared list and then call notifyDataSetChanged
 * so the list redraws; removing an item and inserting it at another index moves it. Whether the
 * handle shows is fixed by the constructor flag.
 */
package com.syteza.lahm.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StoreHomeEntity;

import java.util.ArrayList;

public class SmlvAdapter extends BaseAdapter {

	private ArrayList<StoreHomeEntity> data;
	private Context context;
	/**
	 * Set only in the constructor; INVISIBLE keeps the handle's space, so rows line up whether or
	 * not it shows.
	 */
	private boolean showDragIcon = false;

	public SmlvAdapter(ArrayList<StoreHomeEntity> data, Context context,
			boolean showDragIcon) {

		this.data = data;

		this.context = context;

		this.showDragIcon = showDragIcon;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void remove(int itemPosition) {

		// ArrayList.remove(int) throws IndexOutOfBoundsException for any index outside 0 to size -
		// 1.
		data.remove(itemPosition);

		notifyDataSetChanged();
	}

	public void insert(StoreHomeEntity item, int itemPosition) {

		// Valid indexes run from 0 to size; for a list of 3, index 3 appends and index 0 shifts
		// the other three down by one.
		data.add(itemPosition, item);

		notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.item_list_app, null);

			holder.drag_handle = (ImageView) convertView
					.findViewById(R.id.drag_handle);

			holder.tv_ila_name = (TextView) convertView
					.findViewById(R.id.tv_ila_name);
			holder.tv_ila_count = (TextView) convertView
					.findViewById(R.id.tv_ila_count);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_ila_name.setText(data.get(position).getName());
		// The count is appended after a fixed escaped label by plain concatenation.
		holder.tv_ila_count.setText("\u93c4\u5267\u305a\u93c1\u4f34\u567a:"
				+ data.get(position).getCount());

		holder.drag_handle.setVisibility(showDragIcon ? View.VISIBLE
				: View.INVISIBLE);

		return convertView;
	}

	private class ViewHolder {

		private ImageView drag_handle;

		private TextView tv_ila_name;
		private TextView tv_ila_count;
	}
}
