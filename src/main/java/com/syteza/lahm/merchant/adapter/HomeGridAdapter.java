/*
 * Supplies the fixed six-cell home grid, pairing each label in name with the drawable at the same
 * index in image.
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

public class HomeGridAdapter extends BaseAdapter{

Context context;
    
    /**
     * The two arrays are parallel. getCount uses name.length, so image must hold at least as many
     * entries. The sixth cell has a blank label.
     */
    String[] name = new String[] { "订单", "商品","数据", "备货单", "店员", " " };
    int[] image = new int[] { R.drawable.dingdan, R.drawable.shangpin, R.drawable.shuju,
    			R.drawable.home_list,R.drawable.dianyuan,R.drawable.layout};
    
	public HomeGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		// The grid has no backing objects: getItem returns null and every id is 0, so callers go
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a new cell on every call instead of reusing convertView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_rec_gridview, null);
		ImageView icon = (ImageView)view.findViewById(R.id.grid_icon);
		TextView text = (TextView)view.findViewById(R.id.grid_icon_text);
		icon.setBackgroundResource(image[position]);
		text.setText(name[position]);
		return view;
	}

}
