/*
 * Shows StabEntity entries as an avatar with a nickname. With ISADD true, the last position shows
 * the icon_md_tj drawable with a hidden name in place of the element stored there; with ISADD
 * false, every position shows its entity. Avatars go through the inherited imageloader with its
 * options and displayListener.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StabEntity;

import java.util.List;

public class StabAdapter extends AbsImageAdapter<StabEntity> {

	/**
	 * Fixed at construction; chooses whether the last position is drawn as the icon row.
	 */
	private boolean ISADD;

	public StabAdapter(Context context, List<StabEntity> list, int loadingImg,
			boolean isadd) {
		super(context, list, loadingImg);
		this.ISADD = isadd;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hvViewHolder;
		if (convertView == null) {
			hvViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stab_muban, null, false);
			hvViewHolder.iv_stab_mb = (ImageView) convertView
					.findViewById(R.id.iv_stab_mb);
			hvViewHolder.tv_stab_mb = (TextView) convertView
					.findViewById(R.id.tv_stab_mb);
			convertView.setTag(hvViewHolder);
		} else
			hvViewHolder = (ViewHolder) convertView.getTag();
		
		if (ISADD) {
			// For a list of 4, positions 0 to 2 show entries and position 3 shows the icon, so the
			// element stored at index 3 is never drawn.
			if (position == (list.size() - 1)) {
				hvViewHolder.iv_stab_mb.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_md_tj));
				hvViewHolder.tv_stab_mb.setVisibility(View.INVISIBLE);
			} else {
				StabEntity entity = list.get(position);
				imageloader.displayImage(entity.getAvatar(),
						hvViewHolder.iv_stab_mb, options, displayListener);
				hvViewHolder.tv_stab_mb.setText(entity.getNickname());
				// The name is made visible again because a recycled view may come from the icon
				// row, where it was hidden.
				hvViewHolder.tv_stab_mb.setVisibility(View.VISIBLE);
			}
		} else {
			StabEntity entity = list.get(position);
			imageloader.displayImage(entity.getAvatar(),
					hvViewHolder.iv_stab_mb, options, displayListener);
			hvViewHolder.tv_stab_mb.setText(entity.getNickname());
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_stab_mb;
		private TextView tv_stab_mb;
	}

}
