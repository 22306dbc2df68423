/*
 * Lists DataEngineDetailsListEntity rows showing day, sale count, money and member count. The
 * first row gets a red background and every other row gets the data_engine_details color. Unlike
 * the header/footer adapters, getItem returns the entity and getItemId returns the position.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataEngineDetailsListEntity;

import java.util.ArrayList;

public class DataEngineDetailsAdapter extends BaseAdapter {

	private ArrayList<DataEngineDetailsListEntity> data;
	public Context context;

	/**
	 * The data list is kept by reference; getCount and getView fail if it is null.
	 */
	public DataEngineDetailsAdapter(Context context,
			ArrayList<DataEngineDetailsListEntity> data) {
		this.context = context;
		this.data = data;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			// With a null root, the layout_* attributes on the row's root element are not applied,
			// so the row takes the list's default layout params.
			convertView = View.inflate(context, R.layout.activity_data_engine_moban, null);
			mHolder = new Holder();
			mHolder.lin_engine_mb = (LinearLayout) convertView
					.findViewById(R.id.lin_engine_mb);
			mHolder.tv_engine_mb_time = (TextView) convertView
					.findViewById(R.id.tv_engine_mb_time);
			mHolder.tv_engine_mb_number = (TextView) convertView
					.findViewById(R.id.tv_engine_mb_number);
			mHolder.tv_engine_mb_money = (TextView) convertView
					.findViewById(R.id.tv_engine_mb_money);
			mHolder.tv_engine_mb_client = (TextView) convertView
					.findViewById(R.id.tv_engine_mb_client);
			// The holder goes into the tag so the else branch can skip the four findViewById calls
			// on reuse.
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.tv_engine_mb_time.setText(data.get(position).getDay());
		mHolder.tv_engine_mb_number.setText(data.get(position).getSaleCount());
		mHolder.tv_engine_mb_money.setText(data.get(position).getMoney());
		mHolder.tv_engine_mb_client.setText(data.get(position).getMemberCount());
		// Both branches set a color because a row recycled from position 0 would otherwise stay
		// red.
		if (position == 0) {
			mHolder.lin_engine_mb.setBackgroundColor(Color.RED);
		}else {
			mHolder.lin_engine_mb.setBackgroundColor(context.getResources().getColor(R.color.data_engine_details));
		}
		return convertView;
	}

	/**
	 * Holds the row container and its four text fields for reuse across binds.
	 */
	private class Holder {
		private LinearLayout lin_engine_mb;
		public TextView tv_engine_mb_time, tv_engine_mb_number,
				tv_engine_mb_money, tv_engine_mb_client;
	}
}
