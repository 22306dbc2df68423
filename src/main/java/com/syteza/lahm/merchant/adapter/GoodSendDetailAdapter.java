/*
 * Lists the goods in a shipment. Each row shows a labelled barcode, the goods name and an amount
 * followed by the piece counter. Every call inflates a fresh goodslist_item row and writes its
 * views into one holder kept for the adapter's lifetime. The first row shows the header view, and
 * the last row hides the divider and shows the footer.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mGoodsList;

import java.util.ArrayList;

public class GoodSendDetailAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<mGoodsList> lists;
	private LayoutInflater inflater;
	private HolderView h;

	public GoodSendDetailAdapter(Context context, ArrayList<mGoodsList> lists)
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
		view = inflater.inflate(R.layout.goodslist_item, null);

		h.view = view.findViewById(R.id.GoosList_View);
		h.footView = view.findViewById(R.id.GoosList_FootView);
		h.headView = view.findViewById(R.id.GoosList_HeadView);

		if (position == 0)
		{
			h.headView.setVisibility(View.VISIBLE);
		}
		// With three items, position 2 gives 3 == 2 + 1, so only that row gets the footer. An
		// empty list produces no rows, so neither case runs.
		if (lists.size() == position + 1)
		{
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}

		h.Barcode = (TextView) view.findViewById(R.id.GoodsList_Barcode);
		h.name = (TextView) view.findViewById(R.id.GoodsList_Name);
		h.amount = (TextView) view.findViewById(R.id.GoodsList_Amount);

		h.Barcode.setText("条码:" + lists.get(position).getBarcode());
		h.name.setText(lists.get(position).getGoodsName());
		h.amount.setText(lists.get(position).getAmount() + "件");

		return view;
	}

	private class HolderView
	{
		View footView;
		View view;
		View headView;
		TextView Barcode;
		TextView name;
		TextView amount;
	}
}
