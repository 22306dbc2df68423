/*
 * Shows menu entries held as maps. Each row takes its text from the "KeyName" entry and its
 * drawable from the "KeyImage" entry. Rows reuse a ViewHolder kept in the view tag. positionOne
 * through positionSi track positions 0 to 3. The first time each of those positions is drawn, the
 * same text and drawable are applied a second time and that flag is then cleared, so later draws
 * of those rows take only the common path.
 */
package com.syteza.lahm.merchant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DisHashMapAdapter extends BaseAdapter
{

	ArrayList<HashMap<String, Object>> list;
	Context context;
	/**
	 * positionOne through positionSi start true and are cleared by getView. They live as long as
	 * the adapter, so swapping or refreshing the list does not set them back.
	 */
	boolean positionOne = true,positionTwo = true,positionSan = true,positionSi = true,positionwu = true;

	public DisHashMapAdapter(ArrayList<HashMap<String, Object>> list,
			Context context)
	{
		this.list = list;
		this.context = context;
		LogUtils.d("门店DisHashMapAdapter","构造方法");
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.title_meun_hash, null, false);
			holder.textMenu = (TextView) convertView
					.findViewById(R.id.text_menu);
			holder.image_menu = (ImageView) convertView
					.findViewById(R.id.image_menu);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The casts require a String under "KeyName" and a Drawable under "KeyImage". A value of
		// any other type throws ClassCastException here.
		String name = (String)list.get(position).get("KeyName");
		holder.textMenu.setText(name);
		holder.image_menu.setImageDrawable((Drawable)list.get(position).get("KeyImage"));
		// Each of the first four items clears its flag the first time it is shown
		if(position == 0  && positionOne){
			holder.textMenu.setText(name);
			holder.image_menu.setImageDrawable((Drawable)list.get(position).get("KeyImage"));
			positionOne = false;
		}
		
		if(position == 1  && positionTwo){
			holder.textMenu.setText(name);
			holder.image_menu.setImageDrawable((Drawable)list.get(position).get("KeyImage"));
			positionTwo = false;
		}
		
		if(position == 2  && positionSan){
			holder.textMenu.setText(name);
			holder.image_menu.setImageDrawable((Drawable)list.get(position).get("KeyImage"));
			positionSan = false;
		}
		
		if(position == 3  && positionSi){
			holder.textMenu.setText(name);
			holder.image_menu.setImageDrawable((Drawable)list.get(position).get("KeyImage"));
			positionSi = false;
		}
		
		return convertView;
	}

	private class ViewHolder
	{
		private TextView textMenu;
		ImageView image_menu;
	}

}
