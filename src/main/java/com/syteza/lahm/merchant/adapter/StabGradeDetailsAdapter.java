/*
 * Shows StabGradeDetailsEntity entries as an avatar with a nickname in the same row layout as
 * StabAdapter. The last position always shows the icon_md_tj drawable with empty text instead of
 * the entity stored there. Every other position loads its avatar through the inherited
 * imageloader.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StabGradeDetailsEntity;

import java.util.List;

public class StabGradeDetailsAdapter extends
		AbsImageAdapter<StabGradeDetailsEntity> {

	public StabGradeDetailsAdapter(Context context,
			List<StabGradeDetailsEntity> list, int loadingImg) {
		super(context, list, loadingImg);
	}

	/**
	 * Static and non-final, so one assignment is seen by every instance.
	 */
	public static int ROW_NUMBER = 5;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hvViewHolder;
		if (convertView == null) {
			hvViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stab_muban, parent, false);
			hvViewHolder.iv_stab_mb = (ImageView) convertView
					.findViewById(R.id.iv_stab_mb);
			hvViewHolder.tv_stab_mb = (TextView) convertView
					.findViewById(R.id.tv_stab_mb);
			convertView.setTag(hvViewHolder);
		} else
			hvViewHolder = (ViewHolder) convertView.getTag();

		// For a list of 5, positions 0 to 3 show entries and position 4 shows the icon.
		if (position == (list.size() - 1)) {
			hvViewHolder.iv_stab_mb.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_md_tj));
			// The text is emptied rather than hidden, so the icon row keeps the same layout as
			// entry rows.
			hvViewHolder.tv_stab_mb.setText("");
		} else {
			StabGradeDetailsEntity entity = list.get(position);
			imageloader.displayImage(entity.getAvatar(),
					hvViewHolder.iv_stab_mb,options,displayListener);
			hvViewHolder.tv_stab_mb.setText(entity.getNickname());
		}

		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_stab_mb;
		private TextView tv_stab_mb;

	}

}
