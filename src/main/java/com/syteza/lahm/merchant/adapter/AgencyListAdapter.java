/*
 * Shows agency entries, each with an avatar, the seller name and a phone area. The avatar is
 * loaded with the inherited image loader, options and listener. Tapping the phone area opens the
 * dialer with that entry's mobile number. Rows reuse their views through the ViewHouder tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.AgencyListEntity;

import java.util.List;

/**
 * 代理列表
 */
public class AgencyListAdapter extends AbsImageAdapter<AgencyListEntity> {

	private LayoutInflater inflater;

	public class ViewHouder {
		private ImageView iv_aglm_icon;// 图片
		private TextView tv_hc_content;// 名字
		private LinearLayout lv_hc_phone;// 电话
	}

	public AgencyListAdapter(Context context, List<AgencyListEntity> list, int defaultResource) {
		super(context, list,defaultResource);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHouder houder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_agency_list_muabn, parent, false);
			houder = new ViewHouder();
			houder.tv_hc_content = (TextView) convertView.findViewById(R.id.tv_hc_content);
			houder.lv_hc_phone = (LinearLayout) convertView.findViewById(R.id.lv_hc_phone);
			houder.iv_aglm_icon = (ImageView) convertView.findViewById(R.id.iv_aglm_icon);
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		// 操作数据
		AgencyListEntity entity = list.get(position);
		// Passing the shared options and displayListener gives every row the display settings
		// built from defaultResource in the constructor.
		imageloader.displayImage(entity.getAvatarUrl(), houder.iv_aglm_icon, options,displayListener);
		houder.tv_hc_content.setText(entity.getSellerName());
		// 电话
		houder.lv_hc_phone.setOnClickListener(new MyOnClick(position));
		return convertView;
	}

	/**
	 * Keeps the row position rather than the entity, so onClick reads the list at click time. Each
	 * bind sets a new listener, so a recycled row dials the number for its current position.
	 */
	private class MyOnClick implements android.view.View.OnClickListener {
		private int index;

		public MyOnClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			// Only the phone area's id is handled; a click from any other view does nothing.
			switch (v.getId()) {
			case R.id.lv_hc_phone:
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(index).getMobileNo()));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
				// an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			default:
				break;
			}

		}
	}
}
