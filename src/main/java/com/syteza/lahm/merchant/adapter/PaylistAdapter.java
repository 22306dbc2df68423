/*
 * Lists payment records as rows of settlement_earndetail_item, reusing row views through a
 * HolderView tag. It copies amount, creation time and account name into each row. It also decides
 * per position whether the header, divider or footer views show, and maps each record's abolish
 * and audit flags to a status text.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mPayList;

import java.util.ArrayList;

public class PaylistAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mPayList> lists;
	private LayoutInflater inflater;

	public PaylistAdapter(Context context, ArrayList<mPayList> lists) {
		super();
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so row clicks get no item object or distinct id
		// from the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.settlement_earndetail_item,
					null);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);

			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView
					.findViewById(R.id.EarnDe_State);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}

		// Visibility is set for every row, so a recycled view that was once a first or last row
		// does not keep its header or footer state.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// Example: with 3 records, position 2 hides the divider and shows the footer. With a
		// single record, position 0 shows both header and footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.Money.setText("￥" + lists.get(position).getFeePay());
		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		// The view held in TradeId receives the account name.
		h.TradeId.setText(lists.get(position).getAccounName());

		// A record with isAbolish other than "0" reads 已作废 whatever its audit flag. Otherwise
		// isAudit "0" gives 待审核 and any other value gives 已确认. Both flags are compared with equals
		// on the getter result, so neither may be null.
		if (lists.get(position).getIsAbolish().equals("0")) {
			if (lists.get(position).getIsAudit().equals("0")) {
				h.EarnDe_State.setText("待审核");
			} else {
				h.EarnDe_State.setText("已确认");
			}
		} else {
			h.EarnDe_State.setText("已作废");
		}

		return convertView;
	}

	private class HolderView {
		View footView;
		View headView;
		View view;

		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
		TextView EarnDe_State;
	}
}
