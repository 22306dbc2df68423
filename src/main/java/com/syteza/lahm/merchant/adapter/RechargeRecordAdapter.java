/*
 * Backs a list of recharge records from the given ArrayList, turning each RechargeRecordEntity
 * into one row that shows its origin name, changed amount and creation time. A row is inflated and
 * its three text views are looked up only when no recycled view is offered; the Holder stored in
 * the view's tag then serves every later bind of that view. The list is kept by reference, so
 * changes the caller makes appear only after notifyDataSetChanged.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.RechargeRecordEntity;

import java.util.ArrayList;

public class RechargeRecordAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<RechargeRecordEntity> data;

	public RechargeRecordAdapter(Context context,ArrayList<RechargeRecordEntity> data){
		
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
		
		// The row id is simply the position, so ids shift when items are inserted or removed
		// earlier in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder mHolder;
		if(convertView==null){
			
			convertView = View.inflate(context, R.layout.activity_recharge_record_muban, null);
		
			mHolder = new Holder();
			
			mHolder.tv_chonzhi_weixin = (TextView) convertView.findViewById(R.id.tv_chonzhi_weixin);
			mHolder.tv_chonzhi_money = (TextView) convertView.findViewById(R.id.tv_chonzhi_money);
			mHolder.tv_chonzhi_time = (TextView) convertView.findViewById(R.id.tv_chonzhi_time);
			
			convertView.setTag(mHolder);
			
		}else{
			
			// A recycled view always carries the Holder set when it was first inflated.
			mHolder = (Holder) convertView.getTag();
		}
		
		RechargeRecordEntity entity = data.get(position);
		
		mHolder.tv_chonzhi_weixin.setText(entity.getOriginName());
		mHolder.tv_chonzhi_money.setText(entity.getChangeMoney());
		mHolder.tv_chonzhi_time.setText(entity.getCreateTime());
		
		return convertView;
	}
	
	private class Holder{
		
		public TextView tv_chonzhi_weixin;
		public TextView tv_chonzhi_money;
		public TextView tv_chonzhi_time;
	}

}
