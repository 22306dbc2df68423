/*
 * Feeds an ExpandableListView whose group headers are the strings in Tags and whose children under
 * group i are the month records of accounts.get(i). The group count comes from Tags, while child
 * lookups index accounts with the same group position. So accounts needs at least as many entries
 * as Tags, matched by index. Both kinds of row share the HolderView class, kept as the view tag:
 * group rows fill only tags, and child rows fill only the month, count and fee views.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mMonthList;
import com.syteza.lahm.merchant.model.mmMonthList;

import java.util.ArrayList;

public class MonthStatAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> Tags;
	private ArrayList<mmMonthList> accounts;
	private LayoutInflater inflater;

	public MonthStatAdapter(ArrayList<String> Tags,
			ArrayList<mmMonthList> accounts, Context contex) {
		super();
		this.Tags = Tags;
		this.accounts = accounts;
		inflater = LayoutInflater.from(contex);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null, and getChildId returns 0, so the list gets no item object or distinct id
		// for children; hasStableIds reports false to match.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			// Inflated with a null root, so the root layout parameters of agency_info_source_item
			// are not resolved against a parent.
			convertView = inflater.inflate(R.layout.agency_info_source_item,
					null);
			h.Month = (TextView) convertView
					.findViewById(R.id.Agency_Info_Source_Month);
			h.Amount = (TextView) convertView
					.findViewById(R.id.Agency_Info_Source_Amount);
			h.FeeTotal = (TextView) convertView
					.findViewById(R.id.Agency_Info_Source_FeeTotal);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		mMonthList mMonthList = accounts.get(groupPosition).getMonthLists()
				.get(childPosition);
		// Example: month 3, amount 12 and fee total 450.00 show as "3月", "12笔" and "￥450.00".
		h.Month.setText(mMonthList.getMonth() + "月");
		h.Amount.setText(mMonthList.getAmount() + "笔");
		h.FeeTotal.setText("￥" + mMonthList.getFeeTotal());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException when accounts has fewer entries than Tags, because it
		// indexes accounts by a group position counted from Tags.
		return accounts.get(groupPosition).getMonthLists().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return Tags.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.add_payment_title, null);
			h.tags = (TextView) convertView
					.findViewById(R.id.AddPayMent_Title_Text);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		h.tags.setText(Tags.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class HolderView {
		TextView tags;
		TextView Month;
		TextView Amount;
		TextView FeeTotal;
	}
}
