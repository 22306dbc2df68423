/*
 * Lists members from the inherited list as rows with an avatar, a join time, a nickname and a
 * level name. The avatar goes through the inherited imageloader with its options and
 * displayListener, while the texts are set directly. It inflates the same row layout and uses the
 * same holder fields as SecondsClientAdapter, differing only in entity type and the time label.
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
import com.syteza.lahm.merchant.entity.RollMemberList;

import java.util.List;

public class RollClientAdapter extends AbsImageAdapter<RollMemberList> { 

	public RollClientAdapter(Context context, List<RollMemberList> list,int loadingImg) {
		super(context, list, loadingImg);
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hvHolder;
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row's layout attributes be applied
			// without adding the row to the list view.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_seconds_client_muban, parent, false);
			hvHolder = new Holder();
			hvHolder.iv_ascm_icon = (ImageView) convertView.findViewById(R.id.iv_ascm_icon);
			hvHolder.tv_ascm_time = (TextView) convertView.findViewById(R.id.tv_ascm_time);
			hvHolder.tv_ascm_name = (TextView) convertView.findViewById(R.id.tv_ascm_name);
			hvHolder.tv_ascm_dengji = (TextView) convertView.findViewById(R.id.tv_ascm_dengji);
			convertView.setTag(hvHolder);
		}else
			hvHolder = (Holder) convertView.getTag();
		RollMemberList entity = list.get(position);
		// 异步加载头像
		imageloader.displayImage(entity.getAvatar(), hvHolder.iv_ascm_icon,
				options, displayListener);
		// The fixed label is joined to getCreateTime's result by string concatenation, so a null
		// time would show as "null".
		hvHolder.tv_ascm_time.setText("参团时间:"+entity.getCreateTime());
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
