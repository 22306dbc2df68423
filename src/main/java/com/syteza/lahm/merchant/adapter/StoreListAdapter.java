/*
 * Fills a list of stores from StoreListEntity items. Each row shows the store name, the contact
 * phone after a fixed prefix, the seller name and the city name. The avatar is loaded through the
 * list, imageloader, options and displayListener inherited from AbsImageAdapter. Rows are recycled
 * through a ViewHouder held in the view tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StoreListEntity;

import java.util.List;

public class StoreListAdapter extends AbsImageAdapter<StoreListEntity> {

	private LayoutInflater inflater;

	public StoreListAdapter(Context context, List<StoreListEntity> list,
			int loading_image) {
		// The list and the loading image resource id go straight to AbsImageAdapter, which
		// provides the list read in getView.
		super(context, list, loading_image);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHouder houder = null;
		if (convertView == null) {
			// attachToRoot false uses parent only to resolve the row's layout params.
			convertView = inflater.inflate(R.layout.activity_store_list_muban,
					parent, false);
			houder = new ViewHouder();
			houder.tv_aslm_store = (TextView) convertView
					.findViewById(R.id.tv_aslm_store);
			houder.tv_aslm_phone = (TextView) convertView
					.findViewById(R.id.tv_aslm_phone);
			houder.tv_aslm_name = (TextView) convertView
					.findViewById(R.id.tv_aslm_name);
			houder.tv_ascm_dengji = (TextView) convertView
					.findViewById(R.id.tv_ascm_dengji);
			houder.iv_aslm_icon = (ImageView) convertView
					.findViewById(R.id.iv_aslm_icon);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		StoreListEntity entity = list.get(position);
		// The avatar URL, target view, inherited options and listener are handed to the inherited
		// image loader on every call, so a recycled row is given this row's image.
		imageloader.displayImage(entity.getAvatarUrl(), houder.iv_aslm_icon, options,
				displayListener);
		houder.tv_aslm_store.setText(entity.getStoreName());
		houder.tv_aslm_phone.setText("电话:"+entity.getContactPhone());
		houder.tv_aslm_name.setText(entity.getSellerName());
		// tv_ascm_dengji is filled with the city name.
		houder.tv_ascm_dengji.setText(entity.getCityName());
		return convertView;
	}

	public class ViewHouder {
		private TextView tv_aslm_store;
		private TextView tv_aslm_phone;
		private TextView tv_aslm_name;
		private TextView tv_ascm_dengji;
		private ImageView iv_aslm_icon;
	}

}
