/*
 * Lists the price tiers of a group buy, one row per GroupBuyPriceList, with the buyer threshold,
 * the tier price and the saving each wrapped in fixed labels.
 */
package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.GroupBuyPriceList;

import java.util.ArrayList;

/**
 * Price tiers of a group buy: from how many buyers a tier starts, its price and the saving.
 */
public class RollDetailsAdapter extends AbsListAdapter<GroupBuyPriceList> {

	/**
	 * Takes the list before the context, the reverse of the base class, and passes them on in the
	 * base class's order.
	 */
	public RollDetailsAdapter(ArrayList<GroupBuyPriceList> list, Activity context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the three TextViews only for new rows; recycled rows reuse the
		// tagged holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_roll_price, parent, false);
			holder = new ViewHolder();
			holder.tv_limit = (TextView) convertView.findViewById(R.id.tv_item_roll_price_limit);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_item_roll_price_money);
			holder.tv_save = (TextView) convertView.findViewById(R.id.tv_item_roll_price_save);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupBuyPriceList price = list.get(position);
		// Example: a tier with LimitMin 10, Money 19.9 and SaveMoney 5 shows 满10人, 团购价:￥19.9 and
		// 省:￥5.
		holder.tv_limit.setText("满" + price.getLimitMin() + "人");
		holder.tv_money.setText("团购价:￥" + price.getMoney());
		holder.tv_save.setText("省:￥" + price.getSaveMoney());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_limit;
		private TextView tv_money;
		private TextView tv_save;
	}
}
