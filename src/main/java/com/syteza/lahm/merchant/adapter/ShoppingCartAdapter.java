/*
 * Shows shopping cart rows from mDataBase items: a product image, name, price, quantity and a
 * receive-method tag whose background colour follows the method code. Each newly inflated row gets
 * its own BitmapManager seeded with the placeholder drawable, and that manager travels with the
 * holder when the row is recycled, so each bind loads the product image through it. The tag text
 * comes from Translation.formatReceiveMethod.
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
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.model.mDataBase;

import java.util.ArrayList;

/**
 * 購物車适配器
 *
 */
public class ShoppingCartAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mDataBase> arrayList;
	private LayoutInflater inflater;
	
	public ShoppingCartAdapter(Context context,ArrayList<mDataBase> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the mDataBase element at that position.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HolarView h;
		if (view == null) {
			h = new HolarView();
			view = inflater.inflate(R.layout.item_shoppingcart_main, null);
			
			h.icon = (ImageView) view.findViewById(R.id.itemShopCart_imgview);
			
			h.name = (TextView) view.findViewById(R.id.itemShopCart_title);
			h.price = (TextView) view.findViewById(R.id.itemShopCart_Price);
			h.num = (TextView) view.findViewById(R.id.itemShopCart_Num);
			h.type = (TextView) view.findViewById(R.id.itemShopCart_Type);
			
			// The placeholder is decoded from resources once per inflated row rather than on every
			// bind, because the BitmapManager is kept in the tag.
			h.bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
			
			view.setTag(h);
		}else
			h = (HolarView) view.getTag();
		h.bitmapManager.loadBitmap(arrayList.get(position).getProImage(), h.icon);
		h.name.setText(arrayList.get(position).getProName());
		// Price and quantity get fixed prefixes, so a price of 12.5 shows as "￥ 12.5" and a total
		// of 3 shows as "x 3".
		h.price.setText("￥ "+arrayList.get(position).getPrice());
		h.num.setText("x "+arrayList.get(position).getTotal());
		h.type.setText(Translation.formatReceiveMethod(arrayList.get(position).getReceiveMethod()));
		// Code "0" selects the orange background and any other value selects green; both branches
		// set a colour, so a recycled row never keeps the previous one.
		if (arrayList.get(position).getReceiveMethod().equals("0")) {
			h.type.setBackgroundResource(R.color.trade_orange);
		}else
			h.type.setBackgroundResource(R.color.trade_green);
		return view;
	}
	
	private class HolarView {
		ImageView icon;
		TextView name;
		TextView price;
		TextView num;
		TextView type;
		BitmapManager bitmapManager;
	}
	
}
