/*
 * Serves a fixed menu of six entries from two parallel arrays, the title text and the icon
 * drawable at the same index. getCount uses the title length, getItem returns the title, and
 * getView reads both arrays at the position.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

public class DataStatementAdapter extends BaseAdapter {

	/**
	 * The title and icon arrays are paired by index; a title added without an icon makes getView
	 * throw ArrayIndexOutOfBoundsException at that position.
	 */
	private String[] title = { "订单分析", "会员分析", "流量分析", "业绩报表" ,"历史报表","反馈"};
	private int[] icon = { R.drawable._touxiang, R.drawable.checked_,
			R.drawable.date, R.drawable._touxiang,R.drawable.down_jiantou,R.drawable.copy };
	
	private LayoutInflater inflater;
	private Context context;

	public DataStatementAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		return title[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			// A null root drops the row root's layout_* attributes; attachToRoot has no effect
			// without a root.
			convertView = inflater.inflate(R.layout.activity_data_statement_muban, null, false);
			holder = new ViewHolder();
			holder.iv_data_statement_muban = (ImageView) convertView
					.findViewById(R.id.iv_data_statement_muban);
			holder.tv_data_statement_muban = (TextView) convertView
					.findViewById(R.id.tv_data_statement_muban);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon and title are set on every bind, so a recycled row takes the entry of its new
		// position.
		holder.iv_data_statement_muban.setImageDrawable(context.getResources()
				.getDrawable(icon[position]));
		holder.tv_data_statement_muban.setText(title[position]);

		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_data_statement_muban;
		private TextView tv_data_statement_muban;
	}
}
