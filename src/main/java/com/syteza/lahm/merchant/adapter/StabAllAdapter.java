/*
 * Binds each member tag of one tag type to a row with the tag name and its member count, reusing
 * recycled rows through a holder stored in the view's tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StabAllEntity;

import java.util.ArrayList;

/**
 * Member tags of one tag type, each with the number of members that carry it.
 */
public class StabAllAdapter extends AbsListAdapter<StabAllEntity> {

	public StabAllAdapter(Activity context, ArrayList<StabAllEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only rows the list does not recycle are inflated; the holder in the tag saves the
		// lookups on later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_stab_all, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_stab_all_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_item_stab_all_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StabAllEntity entity = list.get(position);
		holder.tv_name.setText(entity.getTagName());
		// The count gets the suffix 人, so a count of 12 shows as 12人.
		holder.tv_count.setText(entity.getMemberCount() + "人");
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_count;
	}
}
