/*
 * Binds a list of mBrokerage records to rows inflated from setting_selttlement_item for a
 * ListView. getView reuses recycled rows through a holderView kept in each row's tag, shows the
 * header view only on the first row, swaps the divider view for the footer view on the last row,
 * and fills in the tenant name, brokerage amount and withdrawal threshold.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mBrokerage;

import java.util.ArrayList;

/**
 * @基本功能:获取服务商佣金
 */
public class BrokerageAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<mBrokerage> lists;
	
	private LayoutInflater inflater;

	
	/**
	 * The list is kept by reference, so later changes to it show up after notifyDataSetChanged; a
	 * null list makes getCount throw.
	 */
	public BrokerageAdapter(Context c,ArrayList<mBrokerage> a) {
		this.context=c;
		this.lists=a;

		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private class holderView{
		View view,headView,footView;
		TextView tenantName,Brokerage,BrokerageExtractLimit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holderView holder = null;
		
		if(convertView==null){
			holder=new holderView();
			convertView=inflater.inflate(R.layout.setting_selttlement_item, null);
			
			// The tag is set before the lookups below, so the holder is attached to the row as
			// soon as it exists; getView reads it back on recycled rows.
			convertView.setTag(holder);
			
			holder.view=convertView.findViewById(R.id.Settle_item_View);
			holder.headView=convertView.findViewById(R.id.settle_item_HeadView);
			holder.footView=convertView.findViewById(R.id.settle_item_FootView);
		
			holder.tenantName=(TextView) convertView.findViewById(R.id.settle_item_tenantName);
			holder.Brokerage=(TextView) convertView.findViewById(R.id.Settle_item_Brokerage);
			holder.BrokerageExtractLimit=(TextView) convertView.findViewById(R.id.Settle_item_BrokerageExtractLimit);
		}else{
			holder=(holderView) convertView.getTag();
		}
		
		// Both branches set the visibility because a recycled row may arrive with the header still
		// shown from position 0.
		if(position==0){
			holder.headView.setVisibility(View.VISIBLE);
		}else{
			holder.headView.setVisibility(View.GONE);
		}
		
		// For a list of 3, only position 2 matches here; with one item, position 0 is both first
		// and last and shows the header and footer together.
		if(lists.size()==(position+1)){//最后一项
			holder.view.setVisibility(View.GONE);
			holder.footView.setVisibility(View.VISIBLE);
		}else{
			holder.view.setVisibility(View.VISIBLE);
			holder.footView.setVisibility(View.GONE);
		}
		
		holder.tenantName.setText(lists.get(position).getTenantName());
		// The tenant id travels on the name view's tag so code holding the row view can read it
		// without the list.
		holder.tenantName.setTag(lists.get(position).getTenantId());
		holder.Brokerage.setText("￥ "+lists.get(position).getBrokerage());
		// Renders as "￥<limit>起可以提现", meaning the amount from which withdrawal is allowed.
		holder.BrokerageExtractLimit.setText("￥"+lists.get(position).getBrokerageExtractLimit()+"起可以提现");
		
		return convertView;
	}
	

}
