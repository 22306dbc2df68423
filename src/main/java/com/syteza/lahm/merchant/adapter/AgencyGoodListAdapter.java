/*
 * Lists mGoodList rows, each showing the goods picture, name, unit fee after a yuan sign, and the
 * amount after "x". Rows are recycled through the HolarView tag. Each holder owns its own
 * BitmapManager, seeded with the decoded placeholder drawable, which loads the goods picture into
 * that row's image view.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.model.mGoodList;

import java.util.ArrayList;

public class AgencyGoodListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mGoodList> arrayList;

	public AgencyGoodListAdapter(Context context,
			ArrayList<mGoodList> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.arrayList.size();
	}

	/**
	 * Returns the position boxed as an Integer rather than the mGoodList item, so callers of
	 * getItem never get the goods data.
	 */
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolarView h;
		if (convertView == null) {
			h = new HolarView();
			convertView = this.inflater.inflate(
					R.layout.item_shoppingcart_main, null);
			h.icon = (ImageView) convertView.findViewById(R.id.itemShopCart_imgview);
			h.name = ((TextView) convertView.findViewById(R.id.itemShopCart_title));
			h.price = ((TextView) convertView.findViewById(R.id.itemShopCart_Price));
			h.num = ((TextView) convertView.findViewById(R.id.itemShopCart_Num));
			// The placeholder is decoded once per inflated row, not on each bind; recycled rows
			// keep using the BitmapManager already in their holder.
			h.bitmapManager = new BitmapManager(
					BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.placeholder));
			convertView.setTag(h);
		} else {
			h = (HolarView) convertView.getTag();
		}

		h.bitmapManager.loadBitmap(this.arrayList.get(position).getGoodsPicture(), h.icon);
		h.name.setText(arrayList.get(position).getGoodsName());
		h.price.setText("￥ " + arrayList.get(position).getFeeUnit());
		h.num.setText("x " + arrayList.get(position).getAmount());
		return convertView;
	}

	private class HolarView {
		BitmapManager bitmapManager;
		ImageView icon;
		TextView name;
		TextView num;
		TextView price;

		private HolarView() {
		}
	}
}
