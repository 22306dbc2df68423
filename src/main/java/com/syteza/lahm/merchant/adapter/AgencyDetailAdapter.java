/*
 * Binds agency level entries to list rows. Each row shows the level name and a labelled purchase
 * discount, and recycled rows are re-filled through a holder kept in the view's tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.AgencyDetailEntity;

import java.util.ArrayList;

/**
 * 等级变更选择框: one row per agency level with its purchase discount.
 */
public class AgencyDetailAdapter extends AbsListAdapter<AgencyDetailEntity> {

	public AgencyDetailAdapter(Activity context, ArrayList<AgencyDetailEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list passes no recycled view; its holder caches both
		// TextViews, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_level, parent, false);
			holder = new ViewHolder();
			holder.tv_level_name = (TextView) convertView.findViewById(R.id.tv_item_agency_level_name);
			holder.tv_level_discount = (TextView) convertView.findViewById(R.id.tv_item_agency_level_discount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AgencyDetailEntity entity = list.get(position);
		holder.tv_level_name.setText(entity.getLevelName());
		// The discount is appended after a fixed label, so a discount of 8.5 shows as 进货折扣:8.5.
		holder.tv_level_discount.setText("进货折扣:" + entity.getIncomingDiscount());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_level_name;
		private TextView tv_level_discount;
	}
}
