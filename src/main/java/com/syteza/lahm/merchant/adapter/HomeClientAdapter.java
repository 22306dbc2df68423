/*
 * Binds member entries to rows showing avatar, nickname and mobile number, and opens a member
 * detail screen when a row is tapped. Rows are recycled through a Holder kept as the view tag. The
 * list, context, image loader, display options and display listener all come from the
 * AbsImageAdapter superclass.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.HomeClientEntity;

import java.util.List;

import member.attribute.HomeClientDetailsActivity;

/**
 * 首页--会员列表的适配器
 */
public class HomeClientAdapter extends AbsImageAdapter<HomeClientEntity> {

	public HomeClientAdapter(Context context,
			List<HomeClientEntity> list, int defaultResId) {
		super(context, list, defaultResId);
	}

	/**
	 * Inflates a row only when no recycled view is passed in; otherwise it reuses the Holder from
	 * that view's tag, so the findViewById lookups run once per created row.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder mHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_home_client_adapter, null);
			mHolder = new Holder();
			mHolder.rl_home_client_item = (RelativeLayout)convertView.findViewById(R.id.rl_home_client_item);
			mHolder.iv_home_client_url = (ImageView) convertView.findViewById(R.id.iv_home_client_url);
			mHolder.tv_home_client_name = (TextView) convertView.findViewById(R.id.tv_home_client_name);
			mHolder.tv_home_client_phone = (TextView) convertView.findViewById(R.id.tv_home_client_phone);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		//获取当前位置的对象、
		final HomeClientEntity entity = list.get(position);
		
		// Hands the avatar URL to the inherited image loader, which targets the recycled ImageView
		// using the inherited options and display listener.
		imageloader.displayImage(
				entity.getAvatar(), 
				mHolder.iv_home_client_url, options, displayListener);
		mHolder.tv_home_client_name.setText(entity.getNickname());
		mHolder.tv_home_client_phone.setText(entity.getMobileNo());


		// Sets a new listener on each bind, replacing the one from the row's previous position, so
		// a recycled row opens the entry it currently shows.
		mHolder.rl_home_client_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(context, HomeClientDetailsActivity.class);
				// Reads the list by position at click time rather than using the captured entity,
				// so if the list changed after binding, the extras come from whatever entry now
				// sits at that index.
				intent.putExtra("memberid", list.get(position).getMemberId());
				intent.putExtra("Nickname", list.get(position).getNickname());
				context.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	private class Holder
	{
		//会员列表的条目
		public RelativeLayout rl_home_client_item;
		//会员列表条目的图片
		public ImageView iv_home_client_url;
		//会员列表条目的用户名
		public TextView tv_home_client_name;
		//会员列表条目的手机号码
		public TextView tv_home_client_phone;
	}

}
