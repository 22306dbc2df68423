/*
 * Binds stock-out lines to rows of item_pop_stock and reuses recycled rows through a ViewHolder
 * kept in the row's tag. For each position, the line's icon and the row's image view go to one
 * shared BitmapManager built with the placeholder drawable, and the name and quantity texts are
 * set.
 */
package trade;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.adapter.AbsListAdapter;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.model.mPopStockData;

import java.util.ArrayList;

/**
 * Goods of the stock-out window: picture, name and quantity of each line that leaves the stock.
 */
public class PopStockListAdapter extends AbsListAdapter<mPopStockData> {

	private BitmapManager bitmapManager;

	public PopStockListAdapter(Context context, ArrayList<mPopStockData> list) {
		super(context, list);
		// One manager per adapter, so every row's image load goes through the same instance with
		// the same placeholder bitmap.
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_stock, parent, false);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_pop_stock_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_pop_stock_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_item_pop_stock_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set again on each call, because a recycled row still shows its previous
		// line; the quantity shows as x and the number, e.g. x3.
		mPopStockData data = list.get(position);
		bitmapManager.loadBitmap(data.getIcon(), holder.iv_icon);
		holder.tv_name.setText(data.getName());
		holder.tv_num.setText("x" + data.getNum());
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_icon;
		private TextView tv_name;
		private TextView tv_num;
	}
}
