/*
 * Renders a flat list of stock orders, one Bundle per row, read by the keys orderNumber, type,
 * picUrlStr, title, itemNumber and orderTime. The type string is passed, with the type TextView
 * and the context, to Translation.formatStockListState. Images go through one BitmapManager that
 * is created in the constructor and shared by all rows.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.Translation;

import java.util.ArrayList;

public class StocklistAdapter extends BaseAdapter {
	Context context;
	private ArrayList<Bundle> stocks;
	/**
	 * One holder object shared by all rows. getView reassigns its fields on each call, so
	 * afterwards it refers only to the latest row's views.
	 */
	holderView h;
	BitmapManager bitmapManager;
	public StocklistAdapter(Context context,
			ArrayList<Bundle> stocks) {
		this.context = context;
		this.stocks = stocks;
		// The manager is built once with a decoded R.drawable.placeholder and reused for every
		// row's image.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.placeholder));
		h = new holderView();
	}
	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the row's Bundle.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so every field is looked
		// up and filled again. The null root drops the layout root's params.
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_stocklist_item, null);
		
		h.ordernumberTextView = (TextView) view.findViewById(R.id.ordernumber_tv);
		h.ordernumberTextView.setText(stocks.get(position).getString("orderNumber"));
		
		h.typeTextView = (TextView) view.findViewById(R.id.type_tv);
		// Logs the raw type value before it is passed on for display.
		Log.d("数值", stocks.get(position).getString("type"));
		Translation.formatStockListState(stocks.get(position).getString("type"), h.typeTextView, context);
		ImageView icon = (ImageView) view.findViewById(R.id.item_imgview);
		bitmapManager.loadBitmap(stocks.get(position).getString("picUrlStr"), icon);
		h.titleTextView = (TextView) view.findViewById(R.id.itemtitle_tv);
		h.titleTextView.setText(stocks.get(position).getString("title"));
		h.itemnumberteTextView = (TextView) view.findViewById(R.id.itemnumber_tv);
		h.itemnumberteTextView.setText(stocks.get(position).getString("itemNumber"));
		h.ordertimeTextView = (TextView) view.findViewById(R.id.ordertime_tv);
		h.ordertimeTextView.setText(stocks.get(position).getString("orderTime"));
		return view;
	}
	private class holderView {
        ImageView icon;
        TextView titleTextView;
        TextView itemnumberteTextView;
        TextView ordernumberTextView;
        TextView typeTextView;
        TextView ordertimeTextView;
  } 
}
