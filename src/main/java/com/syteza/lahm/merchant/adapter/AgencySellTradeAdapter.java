/*
 * Lists trades as rows showing the final fee after a yuan sign, the creation time, the trade id,
 * and a state text that Translation.formatTradeState writes into its view. Only the first row
 * shows the header view. The last row hides the separator view and shows the footer instead. Rows
 * are recycled through the holderView tag.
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
import com.syteza.lahm.merchant.model.mTrade;

import java.util.ArrayList;

public class AgencySellTradeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mTrade> lists;

	public AgencySellTradeAdapter(Context context, ArrayList<mTrade> lists) {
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
		// getItem returns null and getItemId returns 0, so only position-based lookups into lists
		// give the trade data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.settlement_earndetail_item,
					null);
			// Setting the tag before filling the holder works because the tag stores the same
			// holder object that the next lines fill.
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView.findViewById(R.id.EarnDe_State);
			// The black text colour is set only when a row is inflated; recycled rows keep it
			// because no bind step changes it.
			h.Money.setTextColor(context.getResources().getColor(
					android.R.color.black));
		} else {
			h = (holderView) convertView.getTag();
		}
		// Visibility is set for every position, so a recycled first or last row does not pass
		// its header or footer to another position.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}

		// With three trades, position 2 gives 3 == 2 + 1, so only that row shows the footer and
		// hides the separator. A single trade gets both the header and the footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.Money.setText("￥" + lists.get(position).getFeeFinal());
		h.TimeCreate.setText(lists.get(position).getCreateTime());
		h.TradeId.setText(lists.get(position).getTradeId());
		// The state code is turned into display text by Translation using the context, and written
		// straight into EarnDe_State.
		Translation.formatTradeState(lists.get(position).getTradeState(),h.EarnDe_State,context);
		return convertView;
	}

	private class holderView {
		View view, footView, headView;
		TextView Money, TimeCreate, TradeId,EarnDe_State;
	}
}
