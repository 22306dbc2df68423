/*
 * Shows split sub-orders as an expandable list. The groups come from the tag list of
 * receive-method codes, and each group's children come from the mSubmit entry at the same index.
 * getGroupCount uses tag.size(), but child lookups index list, so list must hold at least as many
 * entries as tag, in the same order. Headers are orange for tag "0" and green otherwise; item rows
 * apply the same test to their own receive method. Child rows reuse convertView, load the product
 * image through BitmapManager, and store its URL under KeyCode.ShareImageUrl in shared
 * preferences.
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
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.model.mSubmit;

import java.util.ArrayList;

/**
 * 拆单详情
 */
public class TradeSubmitAdapter extends BaseExpandableListAdapter {
	Context context;
	ArrayList<mSubmit> list;
	/**
	 * Receive-method codes, one per group, index-matched with list.
	 */
	ArrayList<String> tag;
	/**
	 * One holder shared by both group and child views and refilled on every call; it is never
	 * attached to a view as a tag.
	 */
	holderView h;
	BitmapManager bitmapManager;
	public TradeSubmitAdapter(Context context, ArrayList<mSubmit> list,ArrayList<String> tag) {
		this.context = context;
		this.list = list;
		this.tag = tag;
		h = new holderView();
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads list at the group index. A tag with no matching mSubmit entry raises
		// IndexOutOfBoundsException here.
		return list.get(groupPosition).getArrayList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null; a group's data lives only in tag and in the matching list entry.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getArrayList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// Headers are inflated fresh on every call and convertView is ignored.
		View view = mLayoutInflater.inflate(R.layout.trade_detail_listitem_tag, null);
		h.title = (TextView)view.findViewById(R.id.TradeDetail_Tag);
		h.groupLayout=(LinearLayout) view.findViewById(R.id.TradeDetail_TagLayout);
		// Tag "0" gives an orange header and any other code, such as "1", gives green.
		// formatReceiveMethod then turns the same code into the title text.
		if (tag.get(groupPosition).equals("0")) {
			h.groupLayout.setBackgroundResource(R.color.trade_orange);
		}else{
			h.groupLayout.setBackgroundResource(R.color.trade_green);
		}
		h.title.setText(Translation.formatReceiveMethod(tag.get(groupPosition)));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// Child views are recycled, and every widget is looked up and set again, so nothing stale
		// remains from the previous row.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.trade_detail_listitem, null);
		}
		h.imageView = (ImageView) convertView.findViewById(R.id.TradeItem_icon);
		bitmapManager.loadBitmap(list.get(groupPosition).getArrayList().get(childPosition).getProImage(), h.imageView);
		// The preference is overwritten on each child bind, so the URL of the last child drawn is
		// the one kept.
		SharedPrefsUtil.putValue(context, KeyCode.ShareImageUrl, list.get(groupPosition).getArrayList().get(childPosition).getProImage());
		h.aMount = (TextView)convertView.findViewById(R.id.TradeItem_amount);
		h.aMount.setText("  x "+list.get(groupPosition).getArrayList().get(childPosition).getTotal());
		h.price = (TextView)convertView.findViewById(R.id.TradeItem_price);
		h.price.setText("￥"+list.get(groupPosition).getArrayList().get(childPosition).getPrice());
		h.name = (TextView)convertView.findViewById(R.id.TradeItem_name);
		h.name.setText(list.get(groupPosition).getArrayList().get(childPosition).getProName());
		h.layout=(LinearLayout) convertView.findViewById(R.id.TradeItem_layout);
		// The colour comes from the item's own receive method, not from the group tag. An item
		// therefore matches its header only when the data agree.
		if (list.get(groupPosition).getArrayList().get(childPosition).getReceiveMethod().equals("0")) {
			h.layout.setBackgroundResource(R.color.trade_orange);
		}else{
			h.layout.setBackgroundResource(R.color.trade_green);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class holderView {
		LinearLayout groupLayout;
		TextView title;
		ImageView imageView;
		TextView aMount;
		TextView price;
		TextView name;
		LinearLayout layout;
	}
}
