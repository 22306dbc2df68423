/*
 * Feeds a list view with StatusSelectEntity rows. Each row shows an image loaded from the entity's
 * image URL, a title, a company and a flag icon that shows only when the entity's select flag is
 * set. Rows are recycled through a ViewHouder kept in the view tag. The adapter keeps the caller's
 * list object rather than a copy, so the count and row contents follow that list.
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
import com.syteza.lahm.merchant.entity.StatusSelectEntity;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;

import java.util.ArrayList;

/**
 * 状态页面
 * 
 */
public class StatusSelectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<StatusSelectEntity> data;
	/**
	 * Built in the constructor from a bitmap decoded from R.drawable._touxiang, then replaced on
	 * every getView call by a new manager made the same way.
	 */
	private BitmapManager bitmapManager;

	public StatusSelectAdapter(Context context,
			ArrayList<StatusSelectEntity> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), R.drawable._touxiang));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever entries are inserted, removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHouder houder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false resolves the row's layout params against the
			// list but leaves attaching the row to the list view.
			convertView = inflater.inflate(R.layout.status_select_muban, parent,
					false);
			houder = new ViewHouder();
			houder.iv_status_imgUil = (ImageView) convertView
					.findViewById(R.id.iv_status_imgUil);
			houder.tv_status_title = (TextView) convertView
					.findViewById(R.id.tv_status_title);
			houder.tv_status_company = (TextView) convertView
					.findViewById(R.id.tv_status_company);
			houder.iv_status_flag = (ImageView) convertView
					.findViewById(R.id.iv_status_flag);
			// Storing the holder in the tag lets a recycled row skip the four findViewById
			// lookups.
			convertView.setTag(houder);
		} else {
			houder = (ViewHouder) convertView.getTag();
		}
		// A fresh decode and manager are made on each call, so the instance built in the
		// constructor is only used until the first row is drawn.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), R.drawable._touxiang));
		bitmapManager.loadBitmap(data.get(position).getImgUil(),
				houder.iv_status_imgUil);
		houder.tv_status_title.setText(data.get(position).getTitle());
		houder.tv_status_company.setText(data.get(position).getCompany());
		// The flag's visibility is set on every call because a recycled row may still carry the
		// previous row's state. GONE also removes the icon from layout for unselected rows.
		houder.iv_status_flag
				.setVisibility(data.get(position).isSelectFlag() ? View.VISIBLE
						: View.GONE);
		return convertView;
	}

	public class ViewHouder {
		private ImageView iv_status_imgUil;
		private TextView tv_status_title;
		private TextView tv_status_company;
		private ImageView iv_status_flag;
	}
}
