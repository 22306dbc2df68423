/*
 * Binds per-store stock entries for one goods item to list rows, each showing the store name, its
 * stock and its sales, with recycled rows re-filled through a holder cached in the view's tag.
 */
package com.syteza.lahm.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.WaresRepertoryEntity;

import java.util.ArrayList;

/**
 * Stock of one goods item per store: the store, its stock and its sales.
 */
public class WaresRepertoryAdapter extends AbsListAdapter<WaresRepertoryEntity> {

	/**
	 * Takes the list before the context, the reverse of the base class, and passes them on in the
	 * base class's order.
	 */
	public WaresRepertoryAdapter(ArrayList<WaresRepertoryEntity> list, Activity context) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only rows without a recycled view are inflated and looked up; the holder is kept in the
		// tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wares_repertory, parent, false);
			holder = new ViewHolder();
			holder.tv_store = (TextView) convertView.findViewById(R.id.tv_item_wares_repertory_store);
			holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_item_wares_repertory_stock);
			holder.tv_sales = (TextView) convertView.findViewById(R.id.tv_item_wares_repertory_sales);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WaresRepertoryEntity entity = list.get(position);
		holder.tv_store.setText(entity.getStoreName());
		// Stock is shown exactly as the entity returns it, with no unit or suffix added.
		holder.tv_stock.setText(entity.getStoreStock());
		// StoreTotal holds the store's sales total.
		holder.tv_sales.setText(entity.getStoreTotal());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_store;
		private TextView tv_stock;
		private TextView tv_sales;
	}
}
