/*
 * Shows records of a discount being received: the receive time, and the receiver's avatar,
 * nickname and level name. A trade id of "0" or empty marks a record without a trade. Such a row
 * shows the addm_wei layout and hides rl_addm, and any other record does the reverse. Tapping
 * rl_addm opens TradeDetailActivity for that record's trade. Rows are recycled through a Holder in
 * the tag, and the context, list and image loader come from AbsImageAdapter.
 */
package com.syteza.lahm.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

import java.util.List;

import promotion.activity.FavorableRecordEntity;

import trade.TradeDetailActivity;

public class FavorableRecordAdapter extends AbsImageAdapter<FavorableRecordEntity> {

	public FavorableRecordAdapter(Context context, List<FavorableRecordEntity> list, int type) {
		super(context, list, type);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup container) {
		Holder mHolder;
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.activity_favorable_record_muban,container,false);
			mHolder = new Holder();
			mHolder.addm_wei = (RelativeLayout) view.findViewById(R.id.addm_wei);
			mHolder.rl_addm = (RelativeLayout) view.findViewById(R.id.rl_addm);
			mHolder.tv_acrm_time_wei = (TextView) view.findViewById(R.id.tv_acrm_time_wei);
			mHolder.tv_acrm_time = (TextView) view.findViewById(R.id.tv_acrm_time);
			mHolder.iv_acrm_icon = (ImageView) view.findViewById(R.id.iv_acrm_icon);
			mHolder.tv_acrm_time = (TextView) view.findViewById(R.id.tv_acrm_time);
			mHolder.tv_acrm_name = (TextView) view.findViewById(R.id.tv_acrm_name);
			mHolder.tv_acrm_dengji = (TextView) view.findViewById(R.id.tv_acrm_dengji);
			view.setTag(mHolder);
		}else{
			mHolder = (Holder) view.getTag();
		}
		FavorableRecordEntity favorableRecordEntity = list.get(position);
		// Both time views get the same text because only one of the two layouts is visible at a
		// time, as chosen below.
		mHolder.tv_acrm_time.setText("领取时间:"+favorableRecordEntity.getUseTime());		
		mHolder.tv_acrm_time_wei.setText("领取时间:"+favorableRecordEntity.getUseTime());		
		
		// A new listener bound to this position is set on every call and replaces the one from the
		// row's earlier use, so a recycled row opens the trade of its current item.
		mHolder.rl_addm.setOnClickListener(new MyOnClick(position));
		// equals is called on getTradeId, so it must not return null. "0" and "" both count as
		// having no trade.
		if(favorableRecordEntity.getTradeId().equals("0") || favorableRecordEntity.getTradeId().equals("")){
			mHolder.addm_wei.setVisibility(View.VISIBLE);
			mHolder.rl_addm.setVisibility(View.GONE);
		}else{
			mHolder.addm_wei.setVisibility(View.GONE);
			mHolder.rl_addm.setVisibility(View.VISIBLE);
		}
		imageloader.displayImage(favorableRecordEntity.getAvatar(), mHolder.iv_acrm_icon, options, displayListener);
		mHolder.tv_acrm_name.setText(favorableRecordEntity.getNickname());
		mHolder.tv_acrm_dengji.setText(favorableRecordEntity.getLevelName());
		return view;
	}
	
	/**
	 * Remembers the list index it was created for and reads the entity only at click time, so it
	 * uses whatever entry sits at that index when tapped.
	 */
	private class MyOnClick implements View.OnClickListener{
		private int index;
		
		public MyOnClick(int index){
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_addm:
				Intent intent = new Intent();
				// The trade id is passed as the Intent action rather than as an extra.
				intent.setAction(list.get(index).getTradeId());
				intent.setClass(context, TradeDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}		
		}	
	}
	
	private class Holder{
		private RelativeLayout addm_wei;
		private RelativeLayout rl_addm;
		private TextView tv_acrm_time_wei;
		private TextView tv_acrm_time;
		private ImageView iv_acrm_icon;
		private TextView tv_acrm_name;
		private TextView tv_acrm_dengji;
	}

}
