package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataStoreMarketEntity;

import java.util.ArrayList;

/**
 * Rows under the pie chart of the channel, payment and goods statistics: for each type its order count, amount paid and number of buyers, the three figures the chart can show.
 */
public class DataStoreMarketAdapter extends AbsListAdapter<DataStoreMarketEntity> {

	/** The row layout; the member statistics name the same figures with their own labels. */
	protected int rowLayout = R.layout.item_data_store_market;

	public DataStoreMarketAdapter(Activity context, ArrayList<DataStoreMarketEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_dsm_name);
			holder.tv_first = (TextView) convertView.findViewById(R.id.tv_item_dsm_first);
			holder.tv_second = (TextView) convertView.findViewById(R.id.tv_item_dsm_second);
			holder.tv_third = (TextView) convertView.findViewById(R.id.tv_item_dsm_third);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DataStoreMarketEntity entity = list.get(position);
		holder.tv_name.setText(entity.getTypeName());
		// Order count, amount paid and buyers, in layout order. Only the amount gets a currency
		// sign.
		holder.tv_first.setText(entity.getTradeCount());
		holder.tv_second.setText("￥" + entity.getTotalMoney());
		holder.tv_third.setText(entity.getMemberCount());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_first;
		private TextView tv_second;
		private TextView tv_third;
	}
}
