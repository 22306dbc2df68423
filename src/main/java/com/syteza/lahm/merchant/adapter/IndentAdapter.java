/*
 * Lists orders with their number, state, creation and delivery times and goods amounts. Each row
 * has three buttons that open the detail, payment record or shipped-goods screen for that order.
 * Rows reuse a holderView kept in the view tag. On each bind, one click listener is shared by all
 * three buttons; it picks the target screen from the clicked view's id and passes the order id as
 * the intent action.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.model.mIndent;

import indent.IndentDetail;
import indent.Indent_GoodsSend;
import indent.Indent_Paylist;

import java.util.ArrayList;

public class IndentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mIndent> lists;
	private LayoutInflater inflater;

	public IndentAdapter(Context context, ArrayList<mIndent> lists) {
		this.context = context;
		this.lists = lists;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so callers work with positions
	 * into lists.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holderView h;

		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.activity_indent_main, null);
			h.Intent_Num = (TextView) convertView.findViewById(R.id.Indent_Num);
			h.Intent_state = (TextView) convertView.findViewById(R.id.Indent_state);
			h.Indent_TimeCreate = (TextView) convertView.findViewById(R.id.Indent_TimeCreate);
			h.Indent_TimeDelivery = (TextView) convertView.findViewById(R.id.Indent_TimeDelivery);
			h.Indent_GoodsAmount = (TextView) convertView.findViewById(R.id.Indent_GoodsAmount);
			h.Indent_GoodsAmountSend = (TextView) convertView.findViewById(R.id.Indent_GoodsAmountSend);
			h.detail_Btn = (Button) convertView.findViewById(R.id.Indent_Button_Detail);
			h.PayRecord_Btn = (Button) convertView.findViewById(R.id.Indent_Button_PayRecord);
			h.GoodsRecord_Btn = (Button) convertView.findViewById(R.id.Indent_Button_GoodsRecord);

			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}
		
		h.Intent_Num.setText(lists.get(position).getIndentId());
		// Instead of setting the state label here, passes the raw state value, the label and the
		// context to Translation.IndentState.
		Translation.IndentState(lists.get(position).getIndentState(), h.Intent_state, context);
		h.Indent_TimeCreate.setText(lists.get(position).getTimeCreate());
		h.Indent_TimeDelivery.setText(lists.get(position).getTimeDelivery());
		h.Indent_GoodsAmount.setText(lists.get(position).getGoodsAmount());
		h.Indent_GoodsAmountSend.setText(lists.get(position).getGoodsAmountSend());

		// The listener captures position and reads lists at click time, so it sees whatever entry
		// is at that index when the button is pressed.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Every target screen receives the order id in the intent's action string rather
				// than as an extra.
				intent.setAction(lists.get(position).getIndentId());
				switch (v.getId()) {
				case R.id.Indent_Button_Detail:
					intent.setClass(context, IndentDetail.class);
					break;
				case R.id.Indent_Button_PayRecord:
					// The payment record screen also receives the FeePaid and FeeFinal extras.
					intent.putExtra("FeePaid", lists.get(position).getFeePaid());
					intent.putExtra("FeeFinal", lists.get(position).getFeeFinal());
					intent.setClass(context, Indent_Paylist.class);
					break;
				case R.id.Indent_Button_GoodsRecord:
					// Passes the order's goods list as a Serializable in a Bundle under
					// "mGoodsLists", together with the TimeSend extra.
					Bundle bundle = new Bundle();
					bundle.putSerializable("mGoodsLists", lists.get(position).getmGoodsLists());
					intent.putExtra("TimeSend", lists.get(position).getTimeSend());
					intent.putExtras(bundle);
					intent.setClass(context, Indent_GoodsSend.class);
					break;
				}
				context.startActivity(intent);
			}
		};
		// Replaces the listeners on each bind, so the buttons of a reused row act for the order it
		// now shows.
		h.detail_Btn.setOnClickListener(clickListener);
		h.PayRecord_Btn.setOnClickListener(clickListener);
		h.GoodsRecord_Btn.setOnClickListener(clickListener);
		return convertView;
	}

	private class holderView {
		TextView Intent_Num;
		TextView Intent_state;
		TextView Indent_TimeCreate;
		TextView Indent_TimeDelivery;
		TextView Indent_GoodsAmount;
		TextView Indent_GoodsAmountSend;
		Button detail_Btn;
		Button PayRecord_Btn;
		Button GoodsRecord_Btn;
	}

}
