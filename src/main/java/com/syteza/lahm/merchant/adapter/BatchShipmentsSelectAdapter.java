/*
 * Lets the user choose, per goods line, how many units to ship now. Each row shows the picture,
 * name, amount, amountSend, the current ship-now count, a combo flag, and minus and plus buttons.
 * Each bind attaches fresh MyOnClick listeners. They read the count from the row's text, keep it
 * between 0 and amount minus amountSend, and write it back to both the text and the entity's
 * nowamountsend, so the list carries the chosen counts. MyOnClick keeps list and number in static
 * fields.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.entity.StartDeliveryEntity;
import com.syteza.lahm.util.ToastUtils;

import java.util.List;

public class BatchShipmentsSelectAdapter extends AbsImageAdapter<StartDeliveryEntity> {
	
	public BatchShipmentsSelectAdapter(Context context, List<StartDeliveryEntity> list, int defaultResource) {
		super(context, list, defaultResource);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_batch_shipments_select_muban, null, false);
			holder = new ViewHolder();
			holder.iv_bss_wares = (ImageView) convertView.findViewById(R.id.iv_bss_wares);
			holder.tv_bss_wares_name = (TextView) convertView.findViewById(R.id.tv_bss_wares_name);
			holder.tv_bss_wares_number = (TextView) convertView.findViewById(R.id.tv_bss_wares_number);
			holder.tv_bss_wares_flag = (TextView) convertView.findViewById(R.id.tv_bss_wares_flag);
			holder.tv_bss_wares_removal = (TextView) convertView.findViewById(R.id.tv_bss_wares_removal);
			holder.tv_bss_wares_now_removal = (TextView) convertView.findViewById(R.id.tv_bss_wares_now_removal);
			holder.tv_bss_wares_now_removal_jian = (Button) convertView.findViewById(R.id.tv_bss_wares_now_removal_jian);
			holder.tv_bss_wares_now_removal_jia = (Button) convertView.findViewById(R.id.tv_bss_wares_now_removal_jia);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		StartDeliveryEntity entity = list.get(position);
		
		imageloader.displayImage(entity.getGoodsPicture(), holder.iv_bss_wares, options,displayListener);
		
		holder.tv_bss_wares_name.setText(entity.getGoodsName());
		holder.tv_bss_wares_number.setText("x"+entity.getAmount());
		holder.tv_bss_wares_removal.setText(entity.getAmountSend());
		holder.tv_bss_wares_now_removal.setText(entity.getNowamountsend());
		// Any value other than "1" hides the flag with INVISIBLE, which keeps its space in the
		// layout.
		holder.tv_bss_wares_flag.setVisibility(entity.getIsCombo().equals("1")?View.VISIBLE:View.INVISIBLE);
		
		// Two new listeners are built on each bind and replace the previous ones, so a recycled
		// row acts on its current position and entity.
		holder.tv_bss_wares_now_removal_jian.setOnClickListener(new MyOnClick(context,holder,entity,position,list));
		holder.tv_bss_wares_now_removal_jia.setOnClickListener(new MyOnClick(context,holder,entity,position,list));
		
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView iv_bss_wares;
		private TextView tv_bss_wares_name;
		private TextView tv_bss_wares_number;
		private TextView tv_bss_wares_now_removal;
		private TextView tv_bss_wares_removal;
		private TextView tv_bss_wares_flag;
		private Button tv_bss_wares_now_removal_jian;
		private Button tv_bss_wares_now_removal_jia;
	}
	
	/**
	 * 加减监听
	 */
	public static class MyOnClick implements android.view.View.OnClickListener{
	
		private ViewHolder holder;
		private Context context;
		/**
		 * Static, so each constructor call overwrites it, and every listener writes into the list
		 * passed by the latest bind.
		 */
		public static List<StartDeliveryEntity> list;
		/**
		 * Shared scratch value; each click overwrites it from the row's text before using it.
		 */
		public static int number;
		private int position;
		private int maxNumber = 1;
		
		public MyOnClick(Context context,ViewHolder holder,StartDeliveryEntity entity, int position,List<StartDeliveryEntity> list) {
			this.holder = holder;
			this.context = context;
			// Computed once when the listener is made: amount 10 and amountSend 3 give a ceiling
			// of 7. parseInt throws NumberFormatException if either string is not an integer.
			this.maxNumber = Integer.parseInt(entity.getAmount()) - Integer.parseInt(entity.getAmountSend());
			MyOnClick.list = list;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			/*已准备发货数量*/
			number = Integer.parseInt(holder.tv_bss_wares_now_removal.getText().toString());
			// The count comes back from the TextView, so that text must hold an integer; between
			// clicks, the displayed text is the only record of the count.
			switch (v.getId()) {
			case R.id.tv_bss_wares_now_removal_jian://减
				// Floors at zero: a count already at 0 stays 0 and is still written back to the
				// text and the entity.
				if (number <= 0) {
					number=0;
				}else{
					number--;
				}

				holder.tv_bss_wares_now_removal.setText(String.valueOf(number));
				list.get(position).setNowamountsend(String.valueOf(number));
				break;

			case R.id.tv_bss_wares_now_removal_jia://加
				// At or above the ceiling, only a toast is shown and nothing changes. With a
				// ceiling of 7, a count of 6 becomes 7, and the next press shows the toast.
				if(number>=maxNumber){
					ToastUtils.showDefaultCenterMsg(context, "数量超过最大值", false);
				}else{
					number++;
					holder.tv_bss_wares_now_removal.setText(String.valueOf(number));
					list.get(position).setNowamountsend(String.valueOf(number));
				}
				break;
			}
		}
	}

}
