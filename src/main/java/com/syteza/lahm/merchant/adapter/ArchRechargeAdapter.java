/*
 * Lists coupon entries on a background whose fill colour comes from each entry's colour string.
 * Each row shows the coupon name, a validity line with the deadline, and the amount after a yuan
 * sign. Rows are reused through the Holder tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.ArchRechargeEntity;

import java.util.ArrayList;

public class ArchRechargeAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ArchRechargeEntity> data;

	public ArchRechargeAdapter(Context context, ArrayList<ArchRechargeEntity> data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity itself, and getItemId uses the position as the id.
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

			convertView = View.inflate(context, R.layout.activity_arch_recharge_muban, null);
			mHolder = new Holder();
			mHolder.lin_recharge_bg = (LinearLayout) convertView.findViewById(R.id.lin_recharge_bg);
			mHolder.tv_recharge_name = (TextView) convertView.findViewById(R.id.tv_recharge_name);
			mHolder.tv_recharge_time = (TextView) convertView.findViewById(R.id.tv_recharge_time);
			mHolder.tv_recharge_money = (TextView) convertView.findViewById(R.id.tv_recharge_money);
			convertView.setTag(mHolder);

		} else {

			mHolder = (Holder) convertView.getTag();

		}

		ArchRechargeEntity entity = data.get(position);
		// The row background in the layout must be a GradientDrawable, or this cast throws
		// ClassCastException; it is recoloured on every bind.
		GradientDrawable myGrad = (GradientDrawable) mHolder.lin_recharge_bg.getBackground();
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// getCouponColor must give a form such as #RRGGBB.
		myGrad.setColor(Color.parseColor(entity.getCouponColor()));
		mHolder.tv_recharge_name.setText(entity.getCouponName());
		mHolder.tv_recharge_time.setText("有效期至:"+entity.getDeadline());
		mHolder.tv_recharge_money.setText("￥"+entity.getMoney());

		return convertView;
	}
	private class Holder {
		private LinearLayout lin_recharge_bg;
		public TextView tv_recharge_name;
		public TextView tv_recharge_time;
		public TextView tv_recharge_money;
	}
}
