/*
 * Shows agency entries as an avatar and seller name, loading each avatar with the inherited image
 * loader, options and listener, and reusing rows through the ViewHolder tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.AgencyRdeilEntity;

import java.util.List;

/**
 * 代理
 */
public class AgencyRdeilAdapter extends AbsImageAdapter<AgencyRdeilEntity> {
	public static int ROW_NUMBER = 5;

	public AgencyRdeilAdapter(Context context, List<AgencyRdeilEntity> list, int defaultResource) {
		super(context, list,defaultResource);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with the parent and attachToRoot false takes layout params from the list
			// without adding the row to it.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_agency_rdeil_muban, parent, false);
			viewHolder.iv_stab_mb = (ImageView) convertView.findViewById(R.id.iv_stab_mb);
			viewHolder.tv_stab_mb = (TextView) convertView.findViewById(R.id.tv_stab_mb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AgencyRdeilEntity entity = list.get(position);
		imageloader.displayImage(entity.getAvatarUrl(), viewHolder.iv_stab_mb, options,displayListener);
		viewHolder.tv_stab_mb.setText(entity.getSellerName());

		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_stab_mb;
		private TextView tv_stab_mb;
	}
}
