/*
 * Lists cash-limit entries, one row each, showing the limit with a yuan sign, the tenant name and
 * the type. Row views are recycled through a holder kept in each view's tag, so the child view
 * lookups run only when a row is first inflated.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mCashLimit;

import java.util.ArrayList;

public class TradeCreditAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so the caller's later changes show after notifyDataSetChanged.
	 */
	private ArrayList<mCashLimit> lists;

	public TradeCreditAdapter(Context context, ArrayList<mCashLimit> cashLimits) {
		inflater = LayoutInflater.from(context);
		lists = cashLimits;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers read entries from their own list
		// rather than through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.tradecredit_surplus_item,
					null);

			holderView.CashLimit = (TextView) convertView
					.findViewById(R.id.TradeCredit_Surplus_CashLimit);
			holderView.TenantName = (TextView) convertView
					.findViewById(R.id.TradeCredit_Surplus_TenantName);
			holderView.Type = (TextView) convertView
					.findViewById(R.id.TradeCredit_Surplus_Type);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// The limit is shown as returned by the model, with no rounding or formatting beyond the
		// yuan sign.
		holderView.CashLimit.setText("￥"+lists.get(position).getCashLimit());
		holderView.TenantName.setText(lists.get(position).getTenantName());
		holderView.Type.setText(lists.get(position).getType());
		return convertView;
	}

	private class HolderView {
		TextView CashLimit;
		TextView TenantName;
		TextView Type;
	}

}
