/*
 * Renders earning detail rows from a list of mEarnDetail items, showing the amount, creation time,
 * trade id and a state label. Position decides the framing: the first row shows a header view and
 * the last row shows a footer view in place of its divider. A list of one item therefore shows
 * both header and footer on the same row. Recycled rows reuse the holderView kept in the view's
 * tag.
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

public class RecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mEarnDetail> lists;

	public RecordAdapter(Context context, ArrayList<mEarnDetail> lists) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		holderView h;
		if (view == null) {
			h = new holderView();
			view = inflater.inflate(R.layout.settlement_earndetail_item, null);
			h.view = view.findViewById(R.id.EarnDe_View);
			h.footView = view.findViewById(R.id.EarnDe_FootView);
			h.headView = view.findViewById(R.id.EarnDe_HeadView);
			h.Money = (TextView) view.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) view.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) view.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) view.findViewById(R.id.EarnDe_State);
			view.setTag(h);
		}else
			h = (holderView) view.getTag();
		// The head view is shown on the first row and hidden on the others, so a recycled row
		// does not keep the visibility it had before.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// On the last row the divider view is hidden and the foot view is shown; for other
		// positions both are restored.
		if (lists.size() == (position+1)) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		// The full-width currency sign is joined to whatever getMoney returns, with no number
		// formatting; a null value would print as "null".
		h.Money.setText("￥"+lists.get(position).getMoney());
		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		h.TradeId.setText(lists.get(position).getTradeId());
		// The raw state value and the label view are handed, with the context, to
		// Translation.ExtractState to fill the state label.
		Translation.ExtractState(lists.get(position).getState(),h.EarnDe_State,context);
		return view;
	}

	private class holderView {
		View view;
		TextView TradeId;
		TextView TimeCreate;
		TextView Money;
		View footView;
		View headView;
		TextView EarnDe_State;
	}

}
