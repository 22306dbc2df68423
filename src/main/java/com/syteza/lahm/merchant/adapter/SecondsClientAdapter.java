/*
 * Lists SecondsClientEntity entries from the inherited list as rows with an avatar, a time, a
 * nickname and a level name. The avatar goes through the inherited imageloader with its options
 * and displayListener, while the texts are set directly. The row layout and holder fields are the
 * same as in RollClientAdapter; only the entity type and the fixed time label differ.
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
import com.syteza.lahm.merchant.entity.SecondsClientEntity;

import java.util.List;

public class SecondsClientAdapter extends AbsImageAdapter<SecondsClientEntity> { 

	public SecondsClientAdapter(Context context, List<SecondsClientEntity> list,int loadingImg) {
		super(context, list, loadingImg);
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hvHolder;
		if (convertView == null) {
			// Inflating against parent without attaching keeps the row's own layout attributes
			// while the list view still adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_seconds_client_muban, parent, false);
			hvHolder = new Holder();
			hvHolder.iv_ascm_icon = (ImageView) convertView.findViewById(R.id.iv_ascm_icon);
			hvHolder.tv_ascm_time = (TextView) convertView.findViewById(R.id.tv_ascm_time);
			hvHolder.tv_ascm_name = (TextView) convertView.findViewById(R.id.tv_ascm_name);
			hvHolder.tv_ascm_dengji = (TextView) convertView.findViewById(R.id.tv_ascm_dengji);
			convertView.setTag(hvHolder);
		}else
			hvHolder = (Holder) convertView.getTag();
		SecondsClientEntity entity = list.get(position);
		// 异步加载头像
		imageloader.displayImage(entity.getAvatar(), hvHolder.iv_ascm_icon,
				options, displayListener);
		// Concatenation means a null time from the entity would appear as the text "null" after
		// the label.
		hvHolder.tv_ascm_time.setText("秒杀时间:"+entity.getCreateTime());
		hvHolder.tv_ascm_name.setText(entity.getNickname());
		hvHolder.tv_ascm_dengji.setText(entity.getLevelName());
		return convertView;
	}

	private class Holder {

		private ImageView iv_ascm_icon;
		private TextView tv_ascm_time;
		private TextView tv_ascm_name;
		private TextView tv_ascm_dengji;

	}
}
