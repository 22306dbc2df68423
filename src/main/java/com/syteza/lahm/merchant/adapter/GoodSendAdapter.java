/*
 * Lists shipments. Each row shows the goods amount with a piece-count suffix, the send time, the
 * send id and a signed or unsigned state. It uses the settlement row layout and, on every call,
 * inflates a fresh row and fills a single holder kept for the adapter's lifetime. The header shows
 * on the first row, and the footer replaces the divider on the last row, found by comparing the
 * list size with the position.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mSendList;

import java.util.ArrayList;

public class GoodSendAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<mSendList> lists;
	private LayoutInflater inflater;
	private HolderView h;

	public GoodSendAdapter(Context context, ArrayList<mSendList> lists)
	{
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new HolderView();
	}

	@Override
	public int getCount()
	{
		return lists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// No convertView reuse, so the visibility changes below always start from the layout
		// defaults.
		view = inflater.inflate(R.layout.settlement_earndetail_item, null);

		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);

		if (position == 0)
		{
			h.headView.setVisibility(View.VISIBLE);
		}
		if (lists.size() == position + 1)
		{
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}

		h.Money = (TextView) view.findViewById(R.id.EarnDe_earn);
		h.TimeCreate = (TextView) view.findViewById(R.id.EarnDe_time);
		h.TradeId = (TextView) view.findViewById(R.id.EarnDe_num);
		h.EarnDe_State = (TextView) view.findViewById(R.id.EarnDe_State);

		// A space and the piece counter follow the amount, so an amount of 3 shows as "3 件".
		h.Money.setText(lists.get(position).getGoodsAmount() + " 件");
		h.TimeCreate.setText(lists.get(position).getTimeSend());
		h.TradeId.setText(lists.get(position).getSendId());

		// The raw isSign value written here is always replaced by the branch below, so only one of
		// the two state labels is ever seen.
		h.EarnDe_State.setText(lists.get(position).getIsSign());

		// Only "0" counts as unsigned. Any other value, including an empty string, shows the
		// signed label. equals is called on the value, so it must not be null.
		if (lists.get(position).getIsSign().equals("0"))
		{
			h.EarnDe_State.setText("待签收");
		} else
		{
			h.EarnDe_State.setText("已签收");
		}

		return view;
	}

	private class HolderView
	{
		View footView;
		View view;
		View headView;
		TextView Money;
		TextView TradeId;
		TextView TimeCreate;
		TextView EarnDe_State;
	}

}
