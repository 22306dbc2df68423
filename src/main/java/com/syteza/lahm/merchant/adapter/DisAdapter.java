/*
 * Supplies rows of menu titles from a list of strings and can highlight one selected index. When
 * built with clickIsShow true, the row whose position equals the index last given to setSelection
 * shows its line view and the selected colour, and every other row hides the line and takes the
 * unselected colour. With clickIsShow false, or through the two-argument constructor, which leaves
 * it false, every line stays hidden and no text colour is set. setSelection only stores the index,
 * so the list redraws it only when the caller refreshes it.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

import java.util.ArrayList;

public class DisAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<String> list;
	private LayoutInflater inflater;
	/**
	 * The selected index starts at 0, so until setSelection is called the first row is the
	 * highlighted one when clickIsShow is true.
	 */
	private int clickitem;
	private boolean clickIsShow;
	public DisAdapter(Context context, ArrayList<String> list,boolean clickIsShow)
	{
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.clickIsShow = clickIsShow;
	}

	public DisAdapter(Context context, ArrayList<String> list)
	{
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	
	public void setSelection(int postion)
	{
		clickitem = postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.title_meun, parent, false);
			holder.textMenu = (TextView) convertView
					.findViewById(R.id.text_menu);
			holder.textline = convertView.findViewById(R.id.text_line);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textMenu.setText(list.get(position));
		
		if (clickIsShow) {
			//当某项被点击时，显示分割线
			if (position == clickitem) {
				holder.textline.setVisibility(View.VISIBLE);
				holder.textMenu.setTextColor(context.getResources()
						.getColor(R.color.trade_view_title));
			} else {
				// INVISIBLE rather than GONE keeps the line's space, so all rows keep one height
				// whichever row is selected.
				holder.textline.setVisibility(View.INVISIBLE);
				holder.textMenu.setTextColor(context.getResources()
						.getColor(R.color.trade_view_title_un));
			}
		}else {
			// No colour is set on this path, so a recycled row keeps whatever text colour it
			// already had.
			holder.textline.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView textMenu;
		private View textline;
	}

}
