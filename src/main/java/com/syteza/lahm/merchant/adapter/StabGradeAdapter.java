/*
 * Binds each member level to a row with the level name and the number of members at that level,
 * re-filling recycled rows through a holder kept in the view's tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StabGradeEntity;

import java.util.ArrayList;

/**
 * Member levels, each with the number of members at that level.
 */
public class StabGradeAdapter extends AbsListAdapter<StabGradeEntity> {

	public StabGradeAdapter(Activity context, ArrayList<StabGradeEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their two TextViews cached; recycled rows take the holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stab_grade, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_stab_grade_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_item_stab_grade_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StabGradeEntity entity = list.get(position);
		holder.tv_name.setText(entity.getLevelName());
		// getMemberCont is appended with the suffix 人, so a value of 7 shows as 7人.
		holder.tv_count.setText(entity.getMemberCont() + "人");
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_count;
	}
}
