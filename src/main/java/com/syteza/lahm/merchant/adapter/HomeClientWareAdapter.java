/*
 * Lists goods bought by a client, each with its picture, name and purchase count, recycling rows
 * through a Holder stored in the view tag. The list, context and image loading come from
 * AbsImageAdapter.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.HomeClientWareEntity;

import java.util.List;

public class HomeClientWareAdapter extends AbsImageAdapter<HomeClientWareEntity>{

	public HomeClientWareAdapter(Context context,
			List<HomeClientWareEntity> list, int defaultResId) {
		super(context, list, defaultResId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder mHolder = null;	
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_home_client_ware_muban, null);
			mHolder = new Holder();
			mHolder.iv_home_client_ware_url = (ImageView) convertView.findViewById(R.id.iv_home_client_ware_url);
			mHolder.tv_home_client_ware_goodname = (TextView)convertView.findViewById(R.id.tv_home_client_ware_goodname);
			mHolder.tv_home_client_ware_count = (TextView) convertView.findViewById(R.id.tv_home_client_ware_count);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		
		//获取当前位置的实体
		final HomeClientWareEntity entity = list.get(position);
		// Loads the picture URL into the recycled ImageView through the inherited image loader,
		// using the inherited options and display listener.
		imageloader.displayImage(entity.getGoodsPicture(),
    			mHolder.iv_home_client_ware_url, options, displayListener);
		mHolder.tv_home_client_ware_goodname.setText(entity.getGoodsName());
		// Prefixes the count with its label through string concatenation; for example, a buy count
		// of 3 shows "购买次数: 3".
		mHolder.tv_home_client_ware_count.setText("购买次数: "+entity.getBuyCount());
		return convertView;
	}
	
	private class Holder
	{
		//物品图片
		public ImageView iv_home_client_ware_url;
		//物品名称
		public TextView tv_home_client_ware_goodname;
		//物品购买次数
		public TextView tv_home_client_ware_count;
	}

}
