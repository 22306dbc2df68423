/*
 * Shows data rows from ShowDataEntity items, each with a time, a money value, a number and a
 * commission, in the activity_show_data_muban layout. The context is used only to obtain the
 * inflater. On first inflation the four text views are stored in a ViewHouder in the view's tag,
 * and later binds of a recycled row read them from there instead of searching the layout again.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.ShowDataEntity;

import java.util.ArrayList;

/**
 * 
 * 显示数据适配器
 * 
 */
public class ShowDtaAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getCount and getView always read the caller's current list.
	 */
	private ArrayList<ShowDataEntity> data;
	private LayoutInflater inflater;

	public ShowDtaAdapter(Context context, ArrayList<ShowDataEntity> data) {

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

		// The position serves as the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHouder houder;

		if (convertView == null) {

			convertView = inflater
					.inflate(R.layout.activity_show_data_muban, parent, false);
			houder = new ViewHouder();

			houder.data_muban_time = (TextView) convertView
					.findViewById(R.id.data_muban_time);
			houder.data_muban_money = (TextView) convertView
					.findViewById(R.id.data_muban_money);
			houder.data_muban_number = (TextView) convertView
					.findViewById(R.id.data_muban_number);
			houder.data_muban_commission = (TextView) convertView
			.findViewById(R.id.data_muban_commission);

			convertView.setTag(houder);

		} else {

			houder = (ViewHouder) convertView.getTag();
		}

		// All four fields are set on every bind, which overwrites whatever a recycled row showed
		// before.
		houder.data_muban_time.setText(data.get(position).getDataTime());
		houder.data_muban_money.setText(data.get(position).getDataMoney());
		houder.data_muban_number.setText(data.get(position).getDataNumber());
		houder.data_muban_commission.setText(data.get(position).getDataCommission());

		return convertView;
	}

	private class ViewHouder {

		private TextView data_muban_time;
		private TextView data_muban_money;
		private TextView data_muban_number;
		private TextView data_muban_commission;
	}
}
