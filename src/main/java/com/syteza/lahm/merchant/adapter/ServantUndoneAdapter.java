/*
 * Fills rows of the servant_undone layout from ServantUndoneEntity items, each showing an order
 * number, an order amount and the oneselfMoney value. The context is used only to obtain the
 * inflater and is not stored. Recycled rows reuse the ViewHouder kept in the view's tag, so the
 * three text views are looked up once per inflated row.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.ServantUndoneEntity;

import java.util.ArrayList;

/**
 * 
 * 未完成订单适配器
 * 
 */
public class ServantUndoneAdapter extends BaseAdapter {

	/**
	 * Held by reference; changes by the caller show only after notifyDataSetChanged.
	 */
	private ArrayList<ServantUndoneEntity> data;
	private LayoutInflater inflater;

	public ServantUndoneAdapter(Context context,
			ArrayList<ServantUndoneEntity> data) {

		this.data = data;

		inflater = LayoutInflater.from(context);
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

		// The position doubles as the row id, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHouder houder;

		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.servant_undone_muban,
					parent,
					false);
			houder = new ViewHouder();

			houder.orderNumber = (TextView) convertView
					.findViewById(R.id.orderNumber);
			houder.orderMoney = (TextView) convertView
					.findViewById(R.id.orderMoney);
			houder.oneselfMoney = (TextView) convertView
			.findViewById(R.id.oneselfMoney);

			convertView.setTag(houder);

		} else {

			houder = (ViewHouder) convertView.getTag();
		}

		// Each bind sets all three texts, so a recycled row never keeps values from its previous
		// item.
		houder.orderNumber.setText(data.get(position).getOrderNumber());
		houder.orderMoney.setText(data.get(position).getOrderMoney());
		houder.oneselfMoney.setText(data.get(position).getOneselfMoney());

		return convertView;
	}

	private class ViewHouder {

		private TextView orderNumber;
		private TextView orderMoney;
		private TextView oneselfMoney;
	}
}
