/*
 * Draws each DataDynamicEntity as a horizontal bar whose width follows its percent value and whose
 * background fades from one color to another down the list. The constructor fixes the bar's full
 * width as the given width minus 86dp and loads the extend animation once. On every bind getView
 * sets the avatar, name and chart data, setControlParameter resizes the bar and restarts the
 * shared animation, and getShadeColor picks the row's color from its position.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataDynamicEntity;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ResourcesUtils;

import java.util.List;

public class DataLeaderBoardDynamicAdapter extends AbsImageAdapter<DataDynamicEntity> {

	/**
	 * A single Animation instance is shared by every row's bar.
	 */
	private Animation mExtendAnimation;
	private int width = 0;
	private boolean soleExecute = true;



	public DataLeaderBoardDynamicAdapter(Context context,
			List<DataDynamicEntity> list, int drawableid,int width) {
		super(context, list, drawableid);

		// The value is in pixels: the caller's width less 86dp, converted by
		// ResourcesUtils.dip2px.
		this.width = width - ResourcesUtils.dip2px(context, 86);
		mExtendAnimation = AnimationUtils.loadAnimation(context, R.anim.extend);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_data_leader_board_dynamic_muban, null, false);
			mHolder = new Holder();
			mHolder.iv_data_dlbd_url = (ImageView) convertView
					.findViewById(R.id.iv_data_dlbd_url);
			mHolder.lin_data_dlbd_background = (LinearLayout) convertView
					.findViewById(R.id.lin_data_dlbd_background);
			mHolder.tv_data_dlbd_name = (TextView) convertView
					.findViewById(R.id.tv_data_dlbd_name);
			mHolder.tv_data_dlbd_chartData = (TextView) convertView
					.findViewById(R.id.tv_data_dlbd_chartData);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		DataDynamicEntity entity = list.get(position);
		LogUtils.d("width_getView", width+"");
		LogUtils.d("position次数", position+"");
		if (list  !=  null) {
			this.setControlParameter(mHolder.lin_data_dlbd_background,this.width,entity);
		}

		imageloader.displayImage(entity.getAvatar(),mHolder.iv_data_dlbd_url, options, displayListener);
		mHolder.tv_data_dlbd_name.setText(entity.getName());// 名称
		mHolder.tv_data_dlbd_chartData.setText(entity.getChartData());// ChartData
		// Set on every bind so a recycled row takes the color of its new position.
		mHolder.lin_data_dlbd_background.setBackgroundColor(this.getShadeColor(position));

		return convertView;
	}

	/**
	 * Parses the entity's percent as a fraction and sets the bar to that share of width, but never
	 * below a quarter. With width 800, "0.6" gives 480 and "0.1" gives 200. A non-numeric percent
	 * throws NumberFormatException and a null one throws NullPointerException; values above 1 make
	 * the bar wider than width. The cast requires the bar's parent to be a LinearLayout.
	 */
	private void setControlParameter(LinearLayout view, int width, DataDynamicEntity entity) {
		LogUtils.d("width", width+"");
		final float replace = Float.parseFloat(entity.getPercent());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (replace > 0.25f) {
			params.width = (int) (width * replace);
		}else{
			params.width = (int) (width * 0.25);
		}
		LogUtils.d("params.width",params.width+"");
		view.setLayoutParams(params);
		// Clearing first makes a rebound row replay the extend animation from its start.
		view.clearAnimation();
		view.startAnimation(mExtendAnimation);
	}

	/**
	 * Steps each channel from (221,70,26) toward (237,182,51) in count+1 equal parts and truncates
	 * to int. With 4 items, position 2 gives R 16/5*2+221=227.4→227, G 114.8→114 and B 36. The
	 * last position stops one step short of the end color.
	 */
	private Integer getShadeColor(int position) {
		// 起始颜色(221,70,26)，终止颜色(237,182,51)，
		//计算公式：color=(E-B)/(count+1)*position+B
		//B（开始）E（结束）
		float Br=221, Bg=70, Bb=26, Er=237, Eg=182, Eb=51;
		int count = list.size();// 需要变换数

		int countR = (int) ((Er - Br) / (count + 1) * position + Br);
		int countG = (int) ((Eg - Bg) / (count + 1) * position + Bg);
		int countB = (int) ((Eb - Bb) / (count + 1) * position + Bb);

		return Color.rgb(countR, countG, countB);

	};

	/**
	 * Caches the avatar, bar container, name and chart text of one row.
	 */
	private class Holder {
		private ImageView iv_data_dlbd_url;
		private LinearLayout lin_data_dlbd_background;
		private TextView tv_data_dlbd_name;
		private TextView tv_data_dlbd_chartData;
	}

}
