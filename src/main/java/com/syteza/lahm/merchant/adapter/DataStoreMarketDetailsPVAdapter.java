/*
 * Binds a list of goods page-view entities to rows that show a picture, a rank, the goods name and
 * two counts read from the entity's visitor and PV getters. It builds on AbsImageAdapter and uses
 * the context, list, image loader, display options and display listener it inherits, so every
 * picture request goes through that shared loader. Rows are recycled: a Holder of the child views
 * is stored as the row's tag, and each call rewrites all the row's content.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.DataStoreMarketDetailsPVEntity;

import java.util.List;

public class DataStoreMarketDetailsPVAdapter extends AbsImageAdapter<DataStoreMarketDetailsPVEntity>
{

	public DataStoreMarketDetailsPVAdapter(Context context,
			List<DataStoreMarketDetailsPVEntity> list, int type) {
		super(context, list, type);
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		Holder mHolder;
		// A new row is inflated and its child views are looked up once. A recycled row reuses the
		// Holder from its tag, so findViewById runs only once per inflated row.
		if(view==null){
			view = View.inflate(context, R.layout.activity_datastore_marketdetails_muban, null);
			mHolder = new Holder();
			mHolder.iv_data_store_mdt = (ImageView) view.findViewById(R.id.iv_data_store_mdt);
			mHolder.tv_data_store_mdt_name = (TextView) view.findViewById(R.id.tv_data_store_mdt_name);
			mHolder.tv_data_store_mdt_xiaoliang = (TextView) view.findViewById(R.id.tv_data_store_mdt_xiaoliang);
			mHolder.tv_data_store_mdt_xiaoshoue = (TextView) view.findViewById(R.id.tv_data_store_mdt_xiaoshoue);
			mHolder.tv_data_store_mdt_no = (TextView) view.findViewById(R.id.tv_data_store_mdt_no);
			view.setTag(mHolder);
		}else{
			mHolder = (Holder) view.getTag();
		}
		DataStoreMarketDetailsPVEntity dataStoreMarketDetailsPVEntity = list.get(position);
		imageloader.displayImage(dataStoreMarketDetailsPVEntity.getGoodsPicture(), mHolder.iv_data_store_mdt, options, displayListener);
		// The rank is position plus one, so the first row reads 1 and the tenth reads 10.
		int no = position+1;
		mHolder.tv_data_store_mdt_no.setText(String.valueOf(no));
		mHolder.tv_data_store_mdt_name.setText(dataStoreMarketDetailsPVEntity.getGoodsName());
		// The view named xiaoliang shows the visitor count and the one named xiaoshoue shows the
		// PV value, each after a fixed label.
		mHolder.tv_data_store_mdt_xiaoliang.setText("访问数: "+dataStoreMarketDetailsPVEntity.getVisitor());
		mHolder.tv_data_store_mdt_xiaoshoue.setText("浏览量: "+dataStoreMarketDetailsPVEntity.getPV());
		return view;
	}
	
	private class Holder{
		public ImageView iv_data_store_mdt;
		public TextView tv_data_store_mdt_name;
		public TextView tv_data_store_mdt_xiaoliang;
		public TextView tv_data_store_mdt_xiaoshoue;
		public TextView tv_data_store_mdt_no;
	}

}
