/*
 * Shows a trade's goods in an expandable list. Each group is a list of GoodsSubListEntity lines,
 * and tag.get(0) holds the receive method code, which sets the header text and the orange or green
 * background of headers and rows. A header is inflated fresh on every call. A combo group shows
 * its total name, amount and unit price, unless it is the only group, in which case the
 * receive-method title is marked as combo. Child rows reuse convertView, but their views are
 * looked up on every call into one shared holder.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.db.SharedPrefsUtil;
import com.syteza.lahm.merchant.entity.GoodsSubListEntity;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;

import java.util.ArrayList;

public class TradeDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * One holder for all children, refilled on each getChildView call, so after binding it refers
	 * only to the views of the last row bound.
	 */
	holderView holder;
	private Context context;
	private ArrayList<ArrayList<GoodsSubListEntity>> dataGroup;
	/**
	 * Only the first element is read, as the receive method code (0 none, 1 delivery, 2 pickup).
	 */
	private ArrayList<String> tag;
	private BitmapManager bitmapManager;

	public TradeDetailAdapter(Context context,
			ArrayList<ArrayList<GoodsSubListEntity>> data, ArrayList<String> tag) {
		this.context = context;
		this.dataGroup = data;
		this.tag = tag;
		bitmapManager = new BitmapManager();
		holder = new holderView();
	}

	// 返回组的数量
	public int getGroupCount() {
		return dataGroup.size();
	}

	// 返回组中子项的数量
	public int getChildrenCount(int groupPosition) {
		// Each group must hold at least one line, because the header reads get(0) of its group.
		return dataGroup.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return null;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// convertView is ignored here, so every header is a newly inflated view.
		View view = inflater.inflate(R.layout.trade_detail_listitem_tag, null);
		TextView title = (TextView) view.findViewById(R.id.TradeDetail_Tag);
		TextView tv_TradeDetail_combo_money = (TextView) view.findViewById(R.id.tv_TradeDetail_combo_money);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.TradeDetail_TagLayout);
		if (tag.get(0).equals("0") || tag.get(0).equals("2")) {// 物流取货方式
																// 0:无 或者是
																// 2：上门自取
			layout.setBackgroundResource(R.color.trade_orange); 
		} else {
			layout.setBackgroundResource(R.color.trade_green);
		}

		/**
		 * 参数值 rm Int 物流取货方式 0:无 1：配送 2：上门自取
		 */
		String titleName = Translation.formatReceiveMethod(tag.get(0));
		// The group's first line decides the combo display. With a single combo group, the title
		// becomes the receive method plus the combo suffix. A combo group among several shows
		// "name xN" and the unit price. A non-combo group shows the receive-method title.
		if(dataGroup.get(groupPosition).get(0).getIsCombo().equals("1") && dataGroup.size() == 1){
			title.setText(titleName+"  (套餐商品)");
		} else if(dataGroup.get(groupPosition).get(0).getIsCombo().equals("1")) {
			title.setText(dataGroup.get(groupPosition).get(0).getTotalGoodsName()+" x"+dataGroup.get(groupPosition).get(0).getTotalAmount());
			
			tv_TradeDetail_combo_money.setText("单价:￥" + dataGroup.get(groupPosition).get(0).getTotalPriceFinal());
			// Each header is freshly inflated, so the price line starts from the layout's own
			// visibility and is made visible only in this branch.
			tv_TradeDetail_combo_money.setVisibility(View.VISIBLE);
		} else {
			title.setText(titleName);
		}
		return view;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is recycled, but the shared holder is not stored in its tag, so the five
		// findViewById lookups run on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_detail_listitem,
					null);
		}
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.TradeItem_icon);
		holder.aMount = (TextView) convertView
				.findViewById(R.id.TradeItem_amount);
		holder.price = (TextView) convertView.findViewById(R.id.TradeItem_price);
		holder.name = (TextView) convertView.findViewById(R.id.TradeItem_name);
		holder.layout = (LinearLayout) convertView
				.findViewById(R.id.TradeItem_layout);

			bitmapManager.loadBitmap(dataGroup.get(groupPosition)
					.get(childPosition).getGoodsPicture(), holder.imageView);
			// Every child bound overwrites the ShareImageUrl preference with its own picture URL,
			// so the stored value is the picture of the last child bound.
			SharedPrefsUtil.putValue(context, KeyCode.ShareImageUrl, dataGroup.get(groupPosition)
					.get(childPosition).getGoodsPicture());

		holder.aMount.setText("x " + dataGroup.get(groupPosition)
				.get(childPosition).getAmount());
		holder.price.setText("￥" + dataGroup.get(groupPosition)
				.get(childPosition).getPriceFinal());
		holder.name.setText(dataGroup.get(groupPosition).get(childPosition)
				.getGoodsName());

		/**
		 * 背景色
		 */
		if (tag.get(0).equals("0") || tag.get(0).equals("2")) {// 物流取货方式
																// 0:无 或者是
																// 2：上门自取
			holder.layout.setBackgroundResource(R.color.trade_orange);
		} else {
			holder.layout.setBackgroundResource(R.color.trade_green);
		}
		/**
		 * 参数值 rm Int 物流取货方式 0:无 1：配送 2：上门自取
		 */
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	// 子项不可选中
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class holderView {
		ImageView imageView;
		TextView aMount;
		TextView price;
		TextView name;
		LinearLayout layout;
	}

}
