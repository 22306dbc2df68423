/*
 * Shows logistics tracking entries as a timeline of content and time, with the first entry in
 * green. After a delay, it stretches each row's vertical line to match the height of that row's
 * content.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.LogisticsEntity;

import java.util.ArrayList;

public class LogisticsInfoAdapter extends BaseAdapter {
	private ArrayList<LogisticsEntity> list;
	private LayoutInflater inflater;
	private Context context;

	public LogisticsInfoAdapter(Context context, ArrayList<LogisticsEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call, so each delayed resize targets views that belong to
		// this row alone.
		View view=inflater.inflate(R.layout.foot_logistic_item, null);
	
		TextView content=(TextView)view.findViewById(R.id.ilogisic_content);
		TextView time=(TextView)view.findViewById(R.id.ilogisic_time);
		final LinearLayout layout=(LinearLayout)view.findViewById(R.id.viewHight);
		final View line=view.findViewById(R.id.line);
		
		content.setText(list.get(position).getLogisticsContent());
		time.setText(list.get(position).getLogisticsTime());
		
		// Only position 0 gets the green text; other rows keep the layout's colours, since views
		// are never reused.
		if(position==0){
			content.setTextColor(Color.rgb(46, 139, 87));
			time.setTextColor(Color.rgb(46, 139, 87));
		}
		
		// 布局完成后再根据内容高度调整竖线的高度
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				
				ViewGroup.LayoutParams LinearParams = line.getLayoutParams();
				//竖线比内容高出一些
				LinearParams.height = layout.getHeight() + 30;   
				line.setLayoutParams(LinearParams); 
			}
		}, 500);
		
		return view;
	}

}
