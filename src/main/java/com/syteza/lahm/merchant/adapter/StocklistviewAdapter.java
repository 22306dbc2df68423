/*
 * Lists stock entries, one Bundle per row, showing an image from picUrlStr, the title, the price
 * and the number prefixed by a multiplication sign. Each inflated row keeps its own holder in the
 * view tag. That holder also carries a BitmapManager made with the row, so image loading reuses
 * one manager per inflated view. setStocks only swaps the list reference, and getCount and getView
 * read the new list when next called.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;

import java.util.ArrayList;

public class StocklistviewAdapter extends BaseAdapter {
	private Context context;
    private ArrayList<Bundle> stocks;
    private Boolean isSubmit;

    public StocklistviewAdapter(Context context, ArrayList<Bundle> stocks, Boolean isSubmit) {
        this.context = context;
        this.stocks = stocks;
        this.isSubmit = isSubmit;
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the row's Bundle.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	holderView h;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            // The null root means layout params on the layout's root element are not applied.
            convertView = inflater.inflate(R.layout.item_shoppingcart_main, null);
            h = new holderView();
            // The manager is created once per inflated row view and travels with it through
            // recycling.
            h.bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.placeholder));
            h.picimgView = (ImageView) convertView.findViewById(R.id.itemShopCart_imgview);
            h.titleTextView = (TextView) convertView.findViewById(R.id.itemShopCart_title);
            h.priceTextView = (TextView) convertView.findViewById(R.id.itemShopCart_Price);
            h.numberTextView = (TextView) convertView.findViewById(R.id.itemShopCart_Num);
            convertView.setTag(h);
        }
        else
        {
        	h = (holderView)convertView.getTag();
        }
        // All four views are refilled on every call because a recycled holder may still show
        // another row's data.
        h.bitmapManager.loadBitmap(stocks.get(position).getString("picUrlStr"), h.picimgView);
        h.titleTextView.setText(stocks.get(position).getString("title"));
        h.priceTextView.setText(stocks.get(position).getString("price"));
        // The count gets a multiplication-sign prefix, e.g. number "2" shows as "× 2". The price
        // above is shown as stored.
        h.numberTextView.setText("× " + stocks.get(position).getString("number"));
        return convertView;
    }
    
    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the list view redraws
     * only when that is triggered elsewhere.
     */
    public void setStocks(ArrayList<Bundle> stocks) {
        this.stocks = stocks;
        
    }
    private class holderView {
        ImageView picimgView;
        TextView titleTextView;
        TextView priceTextView;
        TextView numberTextView;
        BitmapManager bitmapManager;
        View leftlineView;
        
  }

	
}
