/*
 * Lists earning-detail records (mEarnDetail) using a view holder. A row is inflated only when
 * convertView is null, its widgets are cached in a holderView set as the view's tag, and later
 * calls take them back from that tag. Each row shows a header only on the first row and a footer
 * in place of the normal view only on the last row. It also fills the amount, creation time, trade
 * id and state. Translation supplies both the amount's prefix and the handling of the state view.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.model.mEarnDetail;

import java.util.ArrayList;

public class UseAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 界面填充器
	private ArrayList<mEarnDetail> lists;// 数据 List
	private Context context;

	public UseAdapter(Context context, ArrayList<mEarnDetail> lists) {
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
		// Returns null, and getItemId returns 0. Callers must take records from the list they
		// passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.settlement_earndetail_item,
					null);
			h = new holderView();
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView
					.findViewById(R.id.EarnDe_State);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}
		// The header and footer visibilities are set on every call, so a recycled view does not
		// keep them on another row.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// Last-row test: with 5 records, position 4 hides view and shows footView, and every other
		// row does the reverse. A one-record list shows both the header and the footer on its only
		// row.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		// The amount text is the ActionType result for the state followed directly by the money
		// value, with no separator.
		h.Money.setText(Translation.ActionType(lists.get(position).getState())+lists.get(position).getMoney());
		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		h.TradeId.setText(lists.get(position).getTradeId());
		// The three-argument ActionType receives the state, the state view and the context. This
		// is the only place the row's state view is touched here.
		Translation.ActionType(lists.get(position).getState(),h.EarnDe_State,context);
		return convertView;
	}

	private class holderView {
		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
		TextView EarnDe_State;
		View headView;
		View footView;
		View view;
	}
}
