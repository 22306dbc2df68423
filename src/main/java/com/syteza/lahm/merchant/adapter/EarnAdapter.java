/*
 * Lists transaction earnings. Each row shows the money with a leading plus sign, the creation time
 * and the trade id. Every getView call inflates a fresh row and writes its views into one holder
 * object kept for the adapter's lifetime, so no row state carries across calls. The first row
 * reveals the header view, and the last row hides the divider view and shows the footer, found by
 * comparing the list size with the position.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mEarnDetail;

import java.util.ArrayList;

/**********************************************************************
* [Description] 交易明细Adapter
*  
***********************************************************************/
public class EarnAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<mEarnDetail> lists;
	private LayoutInflater inflater;
	private holderView h;

	public EarnAdapter(Context context, ArrayList<mEarnDetail> lists)
	{
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new holderView();
	}

	@Override
	public int getCount()
	{
		return lists.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers must read
	 * entries from the list they supplied.
	 */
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
		// convertView is not reused. The header, divider and footer therefore start from the
		// layout's own visibility on every call, and only the cases below change them.
		view = inflater.inflate(R.layout.settlement_earndetail_item, null);
		// The tag holds the Integer position, not a holder.
		view.setTag(position);

		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);

		if (position == 0)
		{
			h.headView.setVisibility(View.VISIBLE);
		}
		// With 5 entries, position 4 gives 5 == 4 + 1, so only that row swaps its divider for the
		// footer. With one entry, the single row shows both header and footer.
		if (lists.size() == position + 1)
		{
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}

		h.Money = (TextView) view.findViewById(R.id.EarnDe_earn);
		h.TimeCreate = (TextView) view.findViewById(R.id.EarnDe_time);
		h.TradeId = (TextView) view.findViewById(R.id.EarnDe_num);

		h.Money.setText("+" + lists.get(position).getMoney());
		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		h.TradeId.setText(lists.get(position).getTradeId());

		return view;
	}

	private class holderView
	{
		View footView;
		View view;
		View headView;
		TextView Money;
		TextView TimeCreate;
		TextView TradeId;
	}

}
