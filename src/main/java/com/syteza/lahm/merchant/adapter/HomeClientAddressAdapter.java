/*
 * Shows member addresses with consignee, phone and a one-line address, and marks the default
 * address with a darker background and a fixed prefix. Rows are recycled through a Holder stored
 * in the view tag. Every method reads the data list passed to the constructor by index.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mMemberAddress;

import java.util.ArrayList;

/**
 * @地址选择界面的列表的适配器
 */
public class HomeClientAddressAdapter extends BaseAdapter{
	
	private ArrayList<mMemberAddress> data;
	private LayoutInflater inflater;

	public HomeClientAddressAdapter(Context context,ArrayList<mMemberAddress> data) {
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
		// Item ids are simply positions, so an entry's id changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
				Holder mHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.activity_home_client_address_muban, null, false);
					mHolder = new Holder(); 
					mHolder.choice_name_tv = (TextView) convertView.findViewById(R.id.choice_name_tv);
					mHolder.choice_info_tv = (TextView) convertView.findViewById(R.id.choice_info_tv);
					mHolder.choice_phone_tv = (TextView) convertView.findViewById(R.id.choice_phone_tv);
					mHolder.rl_client_abg = (RelativeLayout) convertView.findViewById(R.id.rl_client_abg);
					convertView.setTag(mHolder);
				} else {
					mHolder = (Holder) convertView.getTag();
				}
				
				mHolder.choice_name_tv.setText(data.get(position).getConsignee());
				mHolder.choice_phone_tv.setText(data.get(position).getPhone());
				
				//判断当前的地址是否默认
				if(data.get(position).getIsDefault().equals("1"))
				{
					mHolder.rl_client_abg.setBackgroundColor(Color.parseColor("#616b83"));
					// Joins the address parts with two spaces after the prefix; for example,
					// province P, city C, county D and street S give "P  C  D  S".
					mHolder.choice_info_tv.setText("[\u699b\u6a3f\ue17b]"+data.get(position).getProvinceName() + "  " + data.get(position).getCityName() + "  " + data.get(position).getCountyName() + "  " + data.get(position).getAddress());
				}
				else
				{
					mHolder.rl_client_abg.setBackgroundColor(Color.parseColor("#ffffff"));
					mHolder.choice_info_tv.setText(data.get(position).getProvinceName() + "  " + data.get(position).getCityName() + "  " + data.get(position).getCountyName() + "  " + data.get(position).getAddress());
				}
			return convertView;
	}

	private class Holder
	{
		//地址选择里条目的用户名称
		public TextView choice_name_tv;
		//地址选择里条目的手机号码
		public TextView choice_phone_tv;
		//地址选择条目里的地址信息
		public TextView choice_info_tv;
		//条目背景
		public RelativeLayout rl_client_abg;
	}
	
	
}
