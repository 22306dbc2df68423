/*
 * Builds the rows of a leader board from DataLeaderBoardEntity records, extending AbsImageAdapter
 * for its shared context, list, image loader and display options. Each row loads the entity's
 * avatar and shows labelled member count, customer price and order count, the unlabelled sale
 * amount and the name.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataLeaderBoardEntity;

import java.util.List;

public class DataLeaderBoardAdapter extends AbsImageAdapter<DataLeaderBoardEntity> {


	public DataLeaderBoardAdapter(Context context,
			List<DataLeaderBoardEntity> list, int drawableid) {
		super(context, list, drawableid);

	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			// Passing a null root means attachToRoot is ignored and the root element's layout
			// params are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_data_leader_board_moban, null,false);
			mHolder = new ViewHolder();
			mHolder.iv_data_lbm_url = (ImageView) convertView
					.findViewById(R.id.iv_data_lbm_url);
			mHolder.tv_data_lbm_client = (TextView) convertView
					.findViewById(R.id.tv_data_lbm_client);
			mHolder.tv_data_lbm_danjia = (TextView) convertView
					.findViewById(R.id.tv_data_lbm_danjia);
			mHolder.tv_data_lbm_thrade_number = (TextView) convertView
					.findViewById(R.id.tv_data_lbm_thrade_number);
			mHolder.tv_data_lbm_sum = (TextView) convertView
					.findViewById(R.id.tv_data_lbm_sum);
			mHolder.tv_data_lbm_stroid_name = (TextView) convertView
					.findViewById(R.id.tv_data_lbm_stroid_name);
			// Storing the holder lets recycled rows skip the six view lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The entity is read once per bind and reused for every field below.
		DataLeaderBoardEntity entity = list.get(position);



		// Called on every bind, so a recycled row's image is rebound to this entity's avatar.
		imageloader.displayImage(entity.getAvatar(), mHolder.iv_data_lbm_url, options, displayListener);

		mHolder.tv_data_lbm_client.setText("客户数: "+entity.getMemberCount());// 客戶數

		mHolder.tv_data_lbm_danjia.setText("客单价: "+entity.getCustomerPrice());// 客單價

		mHolder.tv_data_lbm_thrade_number.setText("订单量: "+entity.getSaleCount());// 訂單數

		// Unlike the three fields above, the sale amount has no label prefix.
		mHolder.tv_data_lbm_sum.setText(entity.getSaleMoney());// 金額

		mHolder.tv_data_lbm_stroid_name.setText(entity.getName());// 门店名称

		return convertView;
	}

	/**
	 * Caches the image and five text views of one leader board row.
	 */
	private class ViewHolder {
		private ImageView iv_data_lbm_url;
		private TextView tv_data_lbm_client;
		private TextView tv_data_lbm_danjia;
		private TextView tv_data_lbm_thrade_number;
		private TextView tv_data_lbm_sum;
		private TextView tv_data_lbm_stroid_name;
	}

}
