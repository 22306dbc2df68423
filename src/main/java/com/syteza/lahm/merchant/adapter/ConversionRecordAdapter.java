/*
 * Shows redemption records in a list, extending AbsImageAdapter, from which it inherits the
 * context, list, imageloader, options and displayListener fields it uses. Each row loads the
 * entity's avatar into the icon through the image loader and labels the card key, use time,
 * nickname and level name.
 */
package com.syteza.lahm.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.ConversionRecordEntity;

import java.util.List;

public class ConversionRecordAdapter extends AbsImageAdapter<ConversionRecordEntity> {

	public ConversionRecordAdapter(Context context,
			List<ConversionRecordEntity> list, int drawableid) {
		super(context, list, drawableid);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false applies the row root's layout
			// params without adding the row to the list itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_conversion_record_muban, parent, false);
			holder = new Holder();
			holder.iv_acrm_icon = (ImageView) convertView
					.findViewById(R.id.iv_acrm_icon);
			holder.tv_acrm_code = (TextView) convertView
					.findViewById(R.id.tv_acrm_code);
			holder.tv_acrm_time = (TextView) convertView
					.findViewById(R.id.tv_acrm_time);
			holder.tv_acrm_name = (TextView) convertView
					.findViewById(R.id.tv_acrm_name);
			holder.tv_acrm_dengji = (TextView) convertView
					.findViewById(R.id.tv_acrm_dengji);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ConversionRecordEntity entity = list.get(position);
		// This runs on every bind, so a recycled row's icon is pointed at the current entity's
		// avatar rather than the previous one.
		imageloader.displayImage(entity.getAvatar(), holder.iv_acrm_icon,
				options, displayListener);
		// Card key and time carry Chinese prefixes; nickname and level below are shown bare.
		holder.tv_acrm_code.setText("兑换码:" + entity.getCardKey());// 卡码ID
		holder.tv_acrm_time.setText("兑换时间:" + entity.getUseTime());// 兑换时间
		holder.tv_acrm_name.setText(entity.getNickname());// 昵称
		holder.tv_acrm_dengji.setText(entity.getLevelName());// 等级
		return convertView;
	}

	/**
	 * Caches the five child views of one row so they are looked up only once per inflated view.
	 */
	private class Holder {
		private ImageView iv_acrm_icon;
		private TextView tv_acrm_code;
		private TextView tv_acrm_time;
		private TextView tv_acrm_name;
		private TextView tv_acrm_dengji;
	}

}
