/*
 * Lists goods in the settlement row layout: a price, a labelled indent id, the name and an amount.
 * Rows are recycled through a HolderView stored in the tag. Because a recycled row keeps the
 * visibility of its earlier position, the header, divider and footer are set in both branches on
 * every call. The layout's arrow image is hidden once, when the row is inflated.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mGoodsList;

import java.util.ArrayList;

/**********************************************************************
* [Description] 商品列表Adapter
*  
***********************************************************************/
public class GoodsListAdapter extends BaseAdapter
{

	private Context context;
	private ArrayList<mGoodsList> lists;
	private LayoutInflater inflater;

	public GoodsListAdapter(Context context, ArrayList<mGoodsList> lists)
	{
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return lists.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer, rather than the mGoodsList entry.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{

		HolderView h;

		if (view == null)
		{
			h = new HolderView();

			view = inflater.inflate(R.layout.settlement_earndetail_item, null);

			h.view = view.findViewById(R.id.EarnDe_View);
			h.footView = view.findViewById(R.id.EarnDe_FootView);
			h.headView = view.findViewById(R.id.EarnDe_HeadView);

			// The layout's ids carry other meanings here: the earn view shows the price, the time
			// view the barcode line, the number view the name and the state view the amount.
			h.price = (TextView) view.findViewById(R.id.EarnDe_earn);
			h.Barcode = (TextView) view.findViewById(R.id.EarnDe_time);
			h.name = (TextView) view.findViewById(R.id.EarnDe_num);
			h.amount = (TextView) view.findViewById(R.id.EarnDe_State);
			h.imageView = (ImageView) view.findViewById(R.id.EarnDe_jiantou);

			// Set only at inflation. Nothing later shows the arrow, so recycled rows keep it
			// hidden.
			h.imageView.setVisibility(View.INVISIBLE);

			view.setTag(h);
		} else
		{
			h = (HolderView) view.getTag();
		}
		// The else branch is needed so that a recycled former first row hides its header at any
		// other position.
		if (position == 0)
		{
			h.headView.setVisibility(View.VISIBLE);
		} else
		{
			h.headView.setVisibility(View.GONE);
		}
		// With four items only position 3 passes, showing the footer in place of the divider.
		// Every other row restores the divider and hides the footer, undoing what it may have
		// carried from being last before.
		if (lists.size() == position + 1)
		{
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else
		{
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}

		h.Barcode.setText("条码:" + lists.get(position).getIndentId());
		h.name.setText(lists.get(position).getGoodsName());
		h.amount.setText(lists.get(position).getAmount() + "件");
		// The price follows the full-width yen sign, so 8 shows as ￥8.
		h.price.setText("￥" + lists.get(position).getGoodsPrice());
		return view;
	}

	private class HolderView
	{
		View footView;
		View view;
		View headView;
		ImageView imageView;
		TextView Barcode;
		TextView price;
		TextView name;
		TextView amount;
	}

}
