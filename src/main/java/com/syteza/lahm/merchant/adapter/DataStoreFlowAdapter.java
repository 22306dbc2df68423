/*
 * Binds traffic statistics entries to list rows, each with a type name and three figure columns.
 * Each row's views are cached in a holder kept in the tag of the recycled view.
 */
package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataStoreMarketPVEntity;

import java.util.ArrayList;

/**
 * Rows under the pie chart of the traffic statistics: for each type its page views, visitors and order conversion rate.
 */
public class DataStoreFlowAdapter extends AbsListAdapter<DataStoreMarketPVEntity> {

	public DataStoreFlowAdapter(Activity context, ArrayList<DataStoreMarketPVEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their four TextViews looked up once; recycled rows take the
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_data_store_flow, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_dsf_name);
			holder.tv_first = (TextView) convertView.findViewById(R.id.tv_item_dsf_first);
			holder.tv_second = (TextView) convertView.findViewById(R.id.tv_item_dsf_second);
			holder.tv_third = (TextView) convertView.findViewById(R.id.tv_item_dsf_third);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataStoreMarketPVEntity entity = list.get(position);
		holder.tv_name.setText(entity.getTypeName());
		// The three columns take the page view count, the visit count and the conversions, in that
		// order. The values go in as the entity returns them, with no unit or percent sign added
		// here.
		holder.tv_first.setText(entity.getPVCount());
		holder.tv_second.setText(entity.getVisitCount());
		holder.tv_third.setText(entity.getConversions());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_first;
		private TextView tv_second;
		private TextView tv_third;
	}
}
