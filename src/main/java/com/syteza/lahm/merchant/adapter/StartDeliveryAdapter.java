/*
 * Shows goods rows from StartDeliveryEntity items: a picture loaded through the inherited
 * imageloader, the goods name, a quantity and a combo tag. The index given at construction picks
 * which quantity each row shows: 1 selects getAmount and any other value selects getNowamountsend.
 * Recycled rows reuse the ViewHolder kept in the tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StartDeliveryEntity;

import java.util.List;

public class StartDeliveryAdapter extends AbsImageAdapter<StartDeliveryEntity> {

	/**
	 * Set once in the constructor; for example, index 1 shows "x" plus the amount, and index 0 or
	 * 2 shows "x" plus nowamountsend.
	 */
	private int index;

	public StartDeliveryAdapter(Context context,
			List<StartDeliveryEntity> list, int loadingImg, int index) {
		super(context, list, loadingImg);
		this.index = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hvViewHolder;
		if (convertView == null) {
			// Inflated with a null root, so inflation builds no parent layout params from the
			// row's root attributes.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_start_delivery_muban, null, false);
			hvViewHolder = new ViewHolder();
			hvViewHolder.iv_sdm_share_url = (ImageView) convertView
					.findViewById(R.id.iv_sdm_share_url);
			hvViewHolder.tv_sdm_share_name = (TextView) convertView
					.findViewById(R.id.tv_sdm_share_name);
			hvViewHolder.tv_sdm_share_number = (TextView) convertView
					.findViewById(R.id.tv_sdm_share_number);
			hvViewHolder.tv_sdm_share_combo = (TextView) convertView
					.findViewById(R.id.tv_sdm_share_combo);
			convertView.setTag(hvViewHolder);
		} else
			hvViewHolder = (ViewHolder) convertView.getTag();

		StartDeliveryEntity entity = list.get(position);
		imageloader.displayImage(entity.getGoodsPicture(), hvViewHolder.iv_sdm_share_url,
				options,displayListener);
		hvViewHolder.tv_sdm_share_name.setText(entity.getGoodsName());
		hvViewHolder.tv_sdm_share_number
				.setText("x"
						+ (index == 1 ? entity.getAmount() : entity
								.getNowamountsend()));
		// The tag shows only when isCombo equals "1"; INVISIBLE keeps its space, so names and
		// quantities stay aligned across rows.
		hvViewHolder.tv_sdm_share_combo.setVisibility(entity.getIsCombo()
				.equals("1") ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private class ViewHolder {

		private ImageView iv_sdm_share_url;
		private TextView tv_sdm_share_name;
		private TextView tv_sdm_share_number;
		private TextView tv_sdm_share_combo;

	}
}
