/*
 * Binds a list of mTradeLevel promotion tiers to single-choice rows for the order-splitting
 * screen. Each row shows the tier's freight note, its name, and either an amount off or a
 * discount. Every getView inflates a fresh row and reads the tier at that position. The radio
 * button is checked only on the row whose position equals the index stored by setCurrentId. To
 * change the selection, callers call setCurrentId and then notifyDataSetChanged so the visible
 * rows are rebuilt.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.model.mTradeLevel;

import java.util.ArrayList;

/**
 * 拆单界面 等级
 * @ClassName: TradeLevleAdapter
 */
public class TradeLevleAdapter extends BaseAdapter{
	private ArrayList<mTradeLevel> levels;
	private Context context;
	private int temp=-1;
	/**
	 * Index of the selected row. An int field defaults to 0, so until setCurrentId is called the
	 * first row shows as checked.
	 */
	int currendID;
	
	public TradeLevleAdapter(Context context,ArrayList<mTradeLevel> levels) {
		super();
		this.context=context;
		this.levels=levels;
	}

	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Only stores the index; rows are not redrawn until notifyDataSetChanged is called.
	 */
	public void setCurrentId(int currendID) {
		this.currendID=currendID;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no checked state or
		// text carries over from another row.
		View view= LayoutInflater.from(context).inflate(R.layout.item_tradelevel, null);
		final TextView IsClearFreight=(TextView) view.findViewById(R.id.level_IsClearFreight);
		final TextView PromoName=(TextView) view.findViewById(R.id.level_PromoName);
		final TextView PromoTag=(TextView) view.findViewById(R.id.level_PromoTag);
		final TextView Reduce=(TextView) view.findViewById(R.id.level_Reduce);
		final RadioButton rBtn=(RadioButton) view.findViewById(R.id.level_checked);
		
		IsClearFreight.setText(Freight(levels.get(position).getIsClearFreight()));
		PromoTag.setText((levels.get(position).getPromoName()));
		// PromoWay "1" shows a fixed amount off: full price 100 with reduce 20 gives "- ￥20". Any
		// other value shows the discount followed by 折.
		if (levels.get(position).getPromoWay().equals("1")) {
			Reduce.setText("- ￥"+levels.get(position).getReduce());
			PromoName.setText("满"+levels.get(position).getFullPrice()+",减"+levels.get(position).getReduce());
		}else{
			Reduce.setText(levels.get(position).getDiscount()+"折");
			PromoName.setText("满"+levels.get(position).getFullPrice()+",打"+levels.get(position).getDiscount()+"折");
		}
		// The checked state is set both ways on purpose, so every row except the selected one is
		// unchecked.
		if (position==currendID) {
			rBtn.setChecked(true);
		}else {
			rBtn.setChecked(false);
		}
		
		return view;
	}
	/**
	 * Returns the free-freight label only when the flag is exactly "1"; any other value gives an
	 * empty string, which leaves the text view blank.
	 */
	private String Freight(String mString){
		String mFreight="";
		if (mString.equals("1")) {
			mFreight="免运费";
		}
		return mFreight;
		
	}
	
}
