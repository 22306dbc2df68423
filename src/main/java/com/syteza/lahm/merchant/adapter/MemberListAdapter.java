/*
 * Lists downline members with avatar and nickname, plus a phone area that opens the dialer for
 * members who have a mobile number. Rows reuse a ViewHouder stored in the view tag. The list,
 * context and image loading come from AbsImageAdapter.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.MemberListEntity;

import java.util.List;

/**
 * @描述 代理结界面用于显示下线列表的ListView的适配器
 */
public class MemberListAdapter extends AbsImageAdapter<MemberListEntity>{
	
	private LayoutInflater inflater;
	
	public MemberListAdapter(Context context,
			List<MemberListEntity> list, int defaultResId) {
		super(context, list, defaultResId);
		this.inflater = LayoutInflater.from(context);
	}
	
	
	public View getView(final int position,View convertView,ViewGroup parent) {
		
		ViewHouder houder = null;
		if(convertView==null){
			
			// Passing parent with false applies the parent's layout params without attaching the
			// row to it.
			convertView = inflater.inflate(
					R.layout.activity_agency_list_muabn, parent, false);
			houder= new ViewHouder();
			houder.tv_hc_content = (TextView) convertView.findViewById(
					R.id.tv_hc_content);
			houder.lv_hc_phone = (LinearLayout) convertView.findViewById(
					R.id.lv_hc_phone);
			houder.iv_aglm_icon = (ImageView) convertView.findViewById(
					R.id.iv_aglm_icon);
			convertView.setTag(houder);
		}else{
			houder = (ViewHouder) convertView.getTag();
		}
		
		//获取当前位置的对象
		final MemberListEntity entity = list.get(position);
		
		imageloader.displayImage(entity.getAvatar(), houder.iv_aglm_icon, options, displayListener);
		houder.tv_hc_content.setText(entity.getNickname());
		// A new MyOnClick carrying this position is set on each bind, replacing the listener the
		// recycled row had before.
		houder.lv_hc_phone.setOnClickListener(new MyOnClick(position));
		// INVISIBLE hides the phone area but keeps its space. Visibility is set in both branches
		// because rows are recycled.
		if(TextUtils.isEmpty(entity.getMobileNo())){
			houder.lv_hc_phone.setVisibility(LinearLayout.INVISIBLE);
		}else{
			houder.lv_hc_phone.setVisibility(LinearLayout.VISIBLE);
		}
		
		return convertView;

	}

	public class ViewHouder{
		
		private TextView tv_hc_content;
		
		private ImageView iv_aglm_icon;
		
		//下线的电话号码
		private LinearLayout lv_hc_phone;

	}
	
	private class MyOnClick implements View.OnClickListener{
		
		private int index;
		
		public MyOnClick(int i){
			this.index = i;
		}

		@Override
		public void onClick(View v) {
			// Only the phone area's id is handled; clicks from any other view do nothing.
			switch (v.getId()) {
			case R.id.lv_hc_phone:
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. The number is read from list at click time using the stored index.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + list.get(index).getMobileNo()));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}
		}
		
	}

}
