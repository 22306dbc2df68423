/*
 * Binds ClientIndentEntity records to rows from settlement_earndetail_item using the same row
 * pattern as the brokerage list: the holder is kept in the row's tag, the header shows on the
 * first row, and the footer replaces the divider on the last row. Each row shows the final fee
 * with a ￥ prefix, the creation time, the trade id and the state name.
 * Translation.formatTradeStateColor then recolors the state text from the numeric trade state.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.ClientIndentEntity;
import com.syteza.lahm.merchant.lahm.util.Translation;

import java.util.ArrayList;

/**
 * @基本功能:获取服务商佣金详情的Adapter
 */
public class ClientIndentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ClientIndentEntity> lists;
	
	private LayoutInflater inflater;
	
	/**
	 * The list is held by reference and must not be null, since getCount and getView read it
	 * directly.
	 */
	public ClientIndentAdapter(Context c,ArrayList<ClientIndentEntity> l) {
		this.context=c;
		this.lists=l;
		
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
		TextView Money,TimeCreate,TradeId,EarnDe_State;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView holder=null;
		
		if(convertView==null){
			holder=new holderView();
			convertView=inflater.inflate(R.layout.settlement_earndetail_item, null);
			
			convertView.setTag(holder);
			
			holder.view=convertView.findViewById(R.id.EarnDe_View);
			holder.footView=convertView.findViewById(R.id.EarnDe_FootView);
			holder.headView=convertView.findViewById(R.id.EarnDe_HeadView);
			
			holder.Money=(TextView) convertView.findViewById(R.id.EarnDe_earn);
			holder.TimeCreate=(TextView) convertView.findViewById(R.id.EarnDe_time);
			holder.TradeId=(TextView) convertView.findViewById(R.id.EarnDe_num);
			holder.EarnDe_State=(TextView) convertView.findViewById(R.id.EarnDe_State);
			// The amount color is set only when the row is first inflated; recycled rows keep it
			// because nothing else in this adapter changes that color.
			holder.Money.setTextColor(context.getResources().getColor(android.R.color.black));
		}else{
			holder=(holderView) convertView.getTag();
		}
		
		// Visibility is set in both branches so a row recycled from position 0 loses its header.
		if(position==0){
			holder.headView.setVisibility(View.VISIBLE);
		}else{
			holder.headView.setVisibility(View.GONE);
		}
		
		// With a single record, position 0 shows the header and footer at once.
		if(lists.size()==(position+1)){//最后一项
			holder.view.setVisibility(View.GONE);
			holder.footView.setVisibility(View.VISIBLE);
		}else{
			holder.view.setVisibility(View.VISIBLE);
			holder.footView.setVisibility(View.GONE);
		}
		
		
		holder.Money.setText("￥"+lists.get(position).getFeeFinal());
		holder.TimeCreate.setText(lists.get(position).getTimeCreate());
		holder.TradeId.setText(lists.get(position).getTradeId());
		// The state name is set here, and the call below colors it from getTradeState, a separate
		// field from this display name.
		holder.EarnDe_State.setText(lists.get(position).getTradeStateName());
		
		// 按交易状态设置颜色
		Translation.formatTradeStateColor(lists.get(position).getTradeState(), holder.EarnDe_State,context);
		
		return convertView;
	}

}
