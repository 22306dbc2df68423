/*
 * Shows one stock order as an expandable list with a single fixed group. The group header shows
 * the order's type and number from topBundle. The children are the order's items, one Bundle each,
 * read by the keys picUrlStr, title, fee and amount. getChild returns null, so item data is
 * reachable only through the list passed to the constructor.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;

import java.util.ArrayList;

public class StockinfoExpandAdapter extends BaseExpandableListAdapter {
	/**
	 * This field, itemHolder and picUrl are overwritten on every getChildView call, so they hold
	 * only the most recently drawn child's values.
	 */
	private BitmapManager bitmapManager;
	Context context;
	private ArrayList<Bundle> stocks;
	private Bundle topBundle;
	private ItemHolder itemHolder;
	private String picUrl;

	public StockinfoExpandAdapter(Context context, ArrayList<Bundle> stocks,
			Bundle topBundle) {
		this.context = context;
		this.stocks = stocks;
		this.topBundle = topBundle;
	}

	@Override
	public int getGroupCount() {
		// There is exactly one group, so groupPosition is always 0, and getChildrenCount ignores
		// it.
		return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return stocks.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group object is a fixed string. The header's text comes from topBundle in
		// getGroupView instead.
		return "1";
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder h;
		if (convertView == null) {
			// Inflating with a null root drops any layout params declared on the layout's root
			// element.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stockinfo_headview, null);
			h = new GroupHolder();
			h.typeTextView = (TextView) convertView.findViewById(R.id.stock_detail_state);
			// Text is set only when the header is first created. A recycled header keeps what it
			// already shows, which holds because topBundle is assigned only in the constructor.
			h.typeTextView.setText(topBundle.getString("type"));
			h.orderNumberTextView = (TextView) convertView
					.findViewById(R.id.stockinfo_ordernumber_tv);
			// Bundle.getString gives null for a missing key, and string concatenation then shows
			// the literal text "null" after the prefix.
			h.orderNumberTextView.setText("单号：" + topBundle.getString("orderNumber"));
			convertView.setTag(h);
		}
		else
		{
			h = (GroupHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Only the view object is reused. All lookups and text assignments below run on every
		// call, so a recycled row is fully refilled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_stockinfo_listview, null);
		}
		itemHolder = new ItemHolder();
		itemHolder.itempicImgView = (ImageView) convertView.findViewById(R.id.iteminfo_imgView);
		picUrl = stocks.get(childPosition).getString("picUrlStr");
		// Each child gets a new BitmapManager built from a freshly decoded R.drawable.placeholder.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
		bitmapManager.loadBitmap(picUrl, itemHolder.itempicImgView);
		itemHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
		itemHolder.titleTv.setText(stocks.get(childPosition).getString("title"));
		itemHolder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
		// The fee string follows a currency sign and a space, e.g. fee "12.50" becomes "￥ 12.50".
		// Likewise amount "3" becomes "× 3" on the next lines.
		itemHolder.priceTv.setText("￥ " + stocks.get(childPosition).getString("fee"));
		itemHolder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
		itemHolder.countTv.setText("× " + stocks.get(childPosition).getString("amount"));
		// The tag is set here but getChildView never reads it back, since lookups are repeated on
		// each call.
		convertView.setTag(itemHolder);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	class GroupHolder
	{
		public TextView typeTextView;
		public TextView orderNumberTextView;
	}
	class ItemHolder
	{
		public ImageView itempicImgView;
		public TextView titleTv;
		public TextView priceTv;
		public TextView countTv;
	}

}
