/*
 * Shows each agency level with its purchase discount and the number of agencies at that level
 * followed by 人. It binds through a holder cached in the row's tag, so recycled rows are only
 * re-filled.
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
 * 等级列表: each agency level with its purchase discount and how many agencies hold it.
 */
public class AgencyRankAdapter extends AbsListAdapter<AgencyDetailEntity> {

	public AgencyRankAdapter(Activity context, ArrayList<AgencyDetailEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only rows without a recycled view are inflated; their holder is stored in the tag so the
		// else branch can reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_rank, parent, false);
			holder = new ViewHolder();
			holder.tv_rank_name = (TextView) convertView.findViewById(R.id.tv_item_agency_rank_name);
			holder.tv_rank_discount = (TextView) convertView.findViewById(R.id.tv_item_agency_rank_discount);
			holder.tv_rank_count = (TextView) convertView.findViewById(R.id.tv_item_agency_rank_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list calls getView only for positions below getCount, which is the list size (0 for
		// a null list), so this get stays in range.
		AgencyDetailEntity entity = list.get(position);
		holder.tv_rank_name.setText(entity.getLevelName());
		// Uses the same label as the level-change list, so a discount of 9 reads 进货折扣:9.
		holder.tv_rank_discount.setText("进货折扣:" + entity.getIncomingDiscount());
		// AgencyCount is only sent when the level list is asked for with counts.
		holder.tv_rank_count.setText((entity.getAgencyCount() == null ? "0" : entity.getAgencyCount()) + "人");
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_rank_name;
		private TextView tv_rank_discount;
		private TextView tv_rank_count;
	}
}
