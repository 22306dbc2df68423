package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mLogistics;

import java.util.ArrayList;

/**
 * Logistics track and operation log: each entry's text and time, newest first; the first entry
 * is highlighted in green as in LogisticsInfoAdapter.
 */
public class LogisticsAdapter extends AbsListAdapter<mLogistics> {

	/**
	 * Expects the list newest first, because only position 0 is highlighted.
	 */
	public LogisticsAdapter(Context context, ArrayList<mLogistics> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, parent, false);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_item_logistics_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_item_logistics_time);
			holder.v_dot = convertView.findViewById(R.id.v_item_logistics_dot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mLogistics logistics = list.get(position);
		holder.tv_content.setText(logistics.getContent());
		holder.tv_time.setText(logistics.getTime());
		// Recycled rows are reset, so only the row at position 0 stays green.
		int color = position == 0 ? Color.rgb(46, 139, 87) : Color.GRAY;
		holder.tv_content.setTextColor(color);
		holder.tv_time.setTextColor(color);
		// The timeline dot takes the same colour as the text.
		holder.v_dot.setBackgroundColor(color);
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_content;
		private TextView tv_time;
		private View v_dot;
	}
}
