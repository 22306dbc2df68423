/*
 * Shows one order's goods in an expandable list that always has one group: a header naming the
 * receive method, then one child row per item in the entity's goods list. The header and the item
 * rows are orange when the receive method is "0" and green otherwise, so they match. Child rows
 * reuse convertView when one is given and load the goods picture through a BitmapManager. They
 * also write that picture URL to shared preferences under KeyCode.ShareImageUrl. A single
 * holderView instance is shared by all rows and refilled on every call.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.LogisticsInformationEntity;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;

/**
 * 物流信息
 * @ClassName: TradeLogisticsAdapter
 */
public class TradeLogisticsAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LogisticsInformationEntity data;
	private BitmapManager bitmapManager;
	/**
	 * Created once in the constructor and never stored on a view. Its fields point at whichever
	 * row was bound most recently.
	 */
	private holderView h;
	public TradeLogisticsAdapter(Context context,LogisticsInformationEntity data) {
		super();
		this.context=context;
		this.data=data;
		bitmapManager = new BitmapManager();
		h = new holderView();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null, so callers must read goods from the entity itself rather than through the
		// adapter.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		if (convertView==null) {
			convertView=mLayoutInflater.inflate(R.layout.trade_detail_listitem, null);
		}
		// Every widget is looked up again on each call, so a recycled convertView is fully rebound
		// even though no tag is kept on it.
		h.imageView = (ImageView)convertView.findViewById(R.id.TradeItem_icon);
		bitmapManager.loadBitmap(data.getGoodsList().get(childPosition).getGoodsPicture(), h.imageView);
		// The same preference key is overwritten on every child bind. The saved URL follows
		// drawing order and ends up as that of the last child drawn.
		SharedPrefsUtil.putValue(context, KeyCode.ShareImageUrl, data.getGoodsList().get(childPosition).getGoodsPicture());
		h.aMount = (TextView)convertView.findViewById(R.id.TradeItem_amount);
		h.aMount.setText("x "+data.getGoodsList().get(childPosition).getAmount());
		h.price = (TextView)convertView.findViewById(R.id.TradeItem_price);
		h.price.setText("￥"+data.getGoodsList().get(childPosition).getFeeUnit());
		h.name = (TextView)convertView.findViewById(R.id.TradeItem_name);
		h.name.setText(data.getGoodsList().get(childPosition).getGoodsName());
		h.layout=(LinearLayout) convertView.findViewById(R.id.TradeItem_layout);
		// The row colour follows the order-wide receive method, the same test the group header
		// uses.
		if (data.getReceiveMethod().equals("0")) {
			h.layout.setBackgroundResource(R.color.trade_orange);
		}else{
			h.layout.setBackgroundResource(R.color.trade_green);
		}
		
		//判断有没有 G 图标
		h.TradeItem_combo_flag = (TextView)convertView.findViewById(R.id.TradeItem_combo_flag);
		String mSubGoodsId = data.getGoodsList().get(childPosition).getSubGoodsId();//组合商品id，有为组合，没为单品
		
		// A non-empty SubGoodsId above zero marks a combination product: "12" shows the flag,
		// while "0" or "" hides it. Non-numeric text makes parseDouble throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(mSubGoodsId) && Double.parseDouble(mSubGoodsId) > 0) {//是组合商品
			h.TradeItem_combo_flag.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the flag's space, so single and combination rows
			// line up.
			h.TradeItem_combo_flag.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// groupPosition is ignored because there is only one group.
		return data.getGoodsList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Fixed at one group, which is why the child methods index the goods list by childPosition
		// alone.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// The header is inflated fresh each time and convertView is not reused.
		View view = mLayoutInflater.inflate(R.layout.trade_detail_listitem_tag, null);
		TextView title = (TextView)view.findViewById(R.id.TradeDetail_Tag);
		LinearLayout layout=(LinearLayout) view.findViewById(R.id.TradeDetail_TagLayout);
		if (data.getReceiveMethod().equals("0")) {
			layout.setBackgroundResource(R.color.trade_orange);
		}else{
			layout.setBackgroundResource(R.color.trade_green);
		}
		title.setText(Translation.formatReceiveMethod(data.getReceiveMethod()));
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected, so taps on goods rows are not handled as child
		// selections.
		return false;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	private class holderView{
		ImageView imageView;
		TextView aMount;
		TextView price;
		TextView name;
		LinearLayout layout;

		TextView TradeItem_combo_flag;
	}

}
