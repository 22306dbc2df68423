/*
 * Lists a store's goods sales through AbsImageAdapter, loading each entity's goods picture with
 * the inherited image loader. Each row shows a 1-based number taken from its position, the goods
 * name, the sales count and the total sales amount. The order of the supplied list is the order
 * the numbers follow.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataStoreMarketDetailsEntity;

import java.util.List;

public class DataStoreMarketDetailsAdapter  extends AbsImageAdapter<DataStoreMarketDetailsEntity>{

	public DataStoreMarketDetailsAdapter(Context context,
			List<DataStoreMarketDetailsEntity> list, int drawableid) {
		super(context, list, drawableid);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		if (convertView == null) {
			// The root's layout params are not applied because the row is inflated without a
			// parent.
			convertView = View.inflate(context, R.layout.activity_datastore_marketdetails_muban, null);
			mHolder = new Holder();
			mHolder.iv_data_store_mdt = (ImageView) convertView.findViewById(R.id.iv_data_store_mdt);
			mHolder.tv_data_store_mdt_name = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_name);
			mHolder.tv_data_store_mdt_xiaoliang = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_xiaoliang);
			mHolder.tv_data_store_mdt_xiaoshoue = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_xiaoshoue);
			mHolder.tv_data_store_mdt_no = (TextView) convertView.findViewById(R.id.tv_data_store_mdt_no);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		DataStoreMarketDetailsEntity entity = list.get(position);
		imageloader.displayImage(entity.getGoodsPicture(), mHolder.iv_data_store_mdt, options, displayListener);
		// String.valueOf is needed because setText(int) would treat the number as a string
		// resource id; the first entry shows "1".
		mHolder.tv_data_store_mdt_no.setText(String.valueOf(position+1));//编号
		mHolder.tv_data_store_mdt_name.setText(entity.getGoodsName());//商品名字
		mHolder.tv_data_store_mdt_xiaoliang.setText("销量: "+entity.getSalesCount());// 销量
		mHolder.tv_data_store_mdt_xiaoshoue.setText("销售额: "+entity.getTotalMoney());//销售额
		return convertView;
	}
	
	/**
	 * Caches the picture and four text views of one goods row.
	 */
	private class Holder{
		public ImageView iv_data_store_mdt;
		public TextView tv_data_store_mdt_name,tv_data_store_mdt_xiaoliang,tv_data_store_mdt_xiaoshoue,tv_data_store_mdt_no;
	}
}
