/*
 * Binds a list of trades to order rows, each showing the trade id, a translated state, the first
 * goods line's picture and name, the final fee rounded to two decimals, a total item count and the
 * creation time. getView derives an action code from the trade's state, receive method, payment
 * method, store id and batch-send fields. buttonState turns that code into the action button's
 * label, and the row's click listener uses it to open the shipping, logistics or batch-shipping
 * screen or a delete dialog. Deleting runs initDialog then redResponse, which share the mDialog
 * field, and ends with a broadcast so a listener can reload the list.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.base.Base;
import com.syteza.lahm.merchant.enums.Seller_Type;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.BitmapManager;
import com.syteza.lahm.merchant.lahm.util.KeyCode;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.model.mTrade;
import com.syteza.lahm.merchant.util.Util;
import com.syteza.lahm.widget.mlistview.MiddleDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import shipments.BatchShipmentsSelectActivity;
import shipments.StartDeliveryActivity;

import trade.TradeDetailActivity;
import trade.TradeLogisticsNewActivity;

public class TradeAdapter extends BaseAdapter {

	Context context;
	private ArrayList<mTrade> mTrades;
	private LayoutInflater inflater;
	/**
	 * Action code of the row being bound, overwritten on every getView call; each listener
	 * therefore reads its own final copy instead of this field.
	 */
	private String flag = " ";
	/**
	 * Dialog of the row whose delete button was tapped last; initDialog replaces it and the server
	 * callback dismisses it.
	 */
	private MiddleDialog mDialog;


	/**
	 * The caller's list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	public TradeAdapter(Context context, ArrayList<mTrade> mTrades) {
		this.context = context;
		this.mTrades = mTrades;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mTrades.size();
	}

	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the trade at that position.
		return position;
	}

	public long getItemId(int id) {
		return id;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		holderView holderView;
		// A recycled row brings its holder in the tag, so the view lookups and the BitmapManager
		// are created once per row view rather than on every bind.
		if (convertView == null) {
			holderView = new holderView();
			convertView = inflater.inflate(R.layout.item_indent, null);
			holderView.tradeId = (TextView) convertView
					.findViewById(R.id.item_indent_TradeId);
			holderView.state = (TextView) convertView
					.findViewById(R.id.item_indent_state);
			holderView.icon = (ImageView) convertView
					.findViewById(R.id.item_indent_icon);
			holderView.goodsName = (TextView) convertView
					.findViewById(R.id.item_indent_GoodsName);
			holderView.feeUnit = (TextView) convertView
					.findViewById(R.id.item_indent_FeeUnit);
			holderView.aMount = (TextView) convertView
					.findViewById(R.id.item_indent_Amount);
			holderView.createTime = (TextView) convertView
					.findViewById(R.id.item_indent_CreateTime);
			holderView.logisics = (TextView) convertView
					.findViewById(R.id.item_indent_logisics);
			holderView.detail = (TextView) convertView
					.findViewById(R.id.item_indent_detailBtn);
			holderView.type = (TextView) convertView
					.findViewById(R.id.item_indent_type);
			holderView.item_indent_Layout = (RelativeLayout) convertView
					.findViewById(R.id.item_indent_Layout);
			holderView.lin_indent_delivery = (LinearLayout) convertView
					.findViewById(R.id.lin_indent_delivery);
			holderView.tv_indent_delivery = (TextView) convertView
					.findViewById(R.id.tv_indent_delivery);

			holderView.bitmapManager = new BitmapManager();

			convertView.setTag(holderView);
		} else {
			holderView = (TradeAdapter.holderView) convertView.getTag();
		}
		// Totals the item count. A combo line (isCombo "1") adds the amounts of its sub-goods
		// instead of its own amount, so a plain line of 2 plus a combo holding 1 and 3 gives 6.
		int amount = 0;
		for (int i = 0; i < mTrades.get(position).getArrayList().size(); i++) {
			if (mTrades.get(position).getArrayList().get(i).getIsCombo()
					.equals("1")) { // 套餐重新累加商品数量
				for (int j = 0; j < mTrades.get(position).getArrayList()
						.get(i).getMyGoodsSubListEntity().size(); j++) {
					amount += Integer.valueOf(mTrades.get(position)
							.getArrayList().get(i).getMyGoodsSubListEntity()
							.get(j).getAmount());
				}
			} else {
				amount += Integer.valueOf(mTrades.get(position).getArrayList()
						.get(i).getAmount());
			}
		}
		holderView.tradeId
				.setText("订单号: " + mTrades.get(position).getTradeId());
		// A state "3" trade with payment method "6", and a state "1" trade with receive method
		// "1", each pass a fixed display code to Translation; every other trade passes its raw
		// state.
		if (mTrades.get(position).getTradeState().equals("3") && 
				mTrades.get(position).getPaymentMethod().equals("6")){
			Translation.formatTradeState("10086", holderView.state,
					context);
		} else if(mTrades.get(position).getTradeState().equals("1") && 
				mTrades.get(position).getReceiveMethod().equals("1")){
			Translation.formatTradeState("10087", holderView.state,
					context);
		} else {
			Translation.formatTradeState(mTrades.get(position).getTradeState(),
					holderView.state, context);
		}
		// The picture and name come only from the first goods line, so a trade's goods list must
		// hold at least one line.
		holderView.bitmapManager.loadBitmap(mTrades.get(position).getArrayList()
				.get(0).getGoodsPicture(), holderView.icon);
		holderView.goodsName.setText(mTrades.get(position).getArrayList()
				.get(0).getGoodsName());
		// The final fee string is parsed to float and rounded half-up to two places, so 12.345
		// shows as 12.35. Converting back to Float drops trailing zeros, so 12.50 shows as 12.5.
		Float feeUnit = Float.valueOf(mTrades.get(position).getFeeFinal());
		BigDecimal decimal1 = new BigDecimal(feeUnit);
		feeUnit = Float.valueOf(decimal1.setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue());
		holderView.feeUnit.setText("￥"+feeUnit);
		holderView.aMount.setText("共有 " + amount + " 件商品");
		holderView.createTime.setText(mTrades.get(position).getCreateTime());
		boolean isStore = false;
		// The badge is set only for tenant users. Seller type 0 with a non-zero seller id shows
		// the pink "店" badge, type 1 shows the green "代" badge, and any other type hides it.
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {
			switch (Integer.valueOf(mTrades.get(position).getSellerType())) {
			case 0:

				if (!mTrades.get(position).getSellerId().equals("0")) {
					holderView.type.setVisibility(View.VISIBLE);
					holderView.type.setText("店");
					holderView.type
							.setBackgroundResource(R.drawable.yuan_pink);
				} else {
					holderView.type.setVisibility(View.GONE);
				}

				break;
			case 1:
				holderView.type.setVisibility(View.VISIBLE);
				holderView.type.setText("代");
				holderView.type
						.setBackgroundResource(R.drawable.yuan_green);
				break;

			default:
				holderView.type.setVisibility(View.GONE);
				break;
			}
		}

		/**
		 * 0:无 1：配送 2：上门自取 StoreId 有则为门店单
		 */

		if (!mTrades.get(position).getStoreId().equals("0")) {
			isStore = true;
		}
		String getTradeState = mTrades.get(position).getTradeState();
		String getReceiveMethod = mTrades.get(position).getReceiveMethod();
		boolean isMoney = mTrades.get(position).getPaymentMethod().equals("6");
		
		// 货到付款及门店单的提示
		holderView.lin_indent_delivery.setVisibility(View.GONE);
		if (isMoney) {
			holderView.lin_indent_delivery.setVisibility(View.VISIBLE);
			holderView.tv_indent_delivery.setText("货到付款,记得收钱!");
		}
		if (isMoney && isStore && getReceiveMethod.equals("2")) {
			holderView.lin_indent_delivery.setVisibility(View.VISIBLE);
			holderView.tv_indent_delivery.setText("由门店发货和入账!");
		}	
		if (!isMoney && getReceiveMethod.equals("2") && isStore) {
			holderView.lin_indent_delivery.setVisibility(View.VISIBLE);
			holderView.tv_indent_delivery.setText("由门店发货!");
		}

		// Set only for a state "1" store order with receive method "2"; such an order gets the
		// empty code and therefore no action button.
		boolean isDelivery = false;
		if (getTradeState.equals("1")
				&& !mTrades.get(position).getStoreId().equals("0")
				&& getReceiveMethod.equals("2")) {
			isDelivery = true;
		}
		// State "1" with receive method other than "1" gives "0" (ship), unless isDelivery. Any
		// state other than 0, 1 and 4 with receive method other than "1" gives "1" (logistics).
		// State "4" gives "2" (delete), and anything else gives an empty code. For example, state
		// "2" with receive method "2" gives "1".
		if (getTradeState.equals("1") && !getReceiveMethod.equals("1")) {
			if (isDelivery) {
				flag = "";
			} else {
				flag = "0";
			}

		} else if (!getTradeState.equals("0") && !getTradeState.equals("1")
				&& !getReceiveMethod.equals("1") && !getTradeState.equals("4")) {
			flag = "1";
		} else if (getTradeState.equals("4")) {
			flag = "2";
		} else {
			flag = "";
		}
		// A batch-sent trade whose sending is not finished overrides every code above with "3".
		if (mTrades.get(position).getIsBatchSend().equals("1") && 
				mTrades.get(position).getIsFinishSend().equals("0")){
			flag = "3";
		}
	
		buttonState(flag, holderView.logisics);

		// Copied into a final local because the listener runs later, by which time other rows will
		// have overwritten the flag field.
		final String flagsEnt = flag;
		// A new listener is built on each bind, capturing this position and code, and is attached
		// to the action button, the detail button and the whole row.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.item_indent_logisics:
					Log.d("点击", "按钮"+flagsEnt+"sss");
					if (flagsEnt.equals("0")) {
						Log.d("点击发货", "按钮");
						Intent intents = new Intent();
						intents.setClass(context,
								StartDeliveryActivity.class);
						Bundle bundles = new Bundle();
						// The cast requires the trade object to be Serializable for the bundle.
						bundles.putSerializable(KeyCode.MTRADE,
								(Serializable) mTrades.get(position));
						intents.putExtras(bundles);
						context.startActivity(intents);
					} else if (flagsEnt.equals("1")) {
						Intent intent = new Intent();
						// The trade id travels as the intent action, not as an extra; the detail
						// and batch-shipping screens receive it the same way.
						intent.setAction(mTrades.get(position).getTradeId());
						intent.setClass(context,
								TradeLogisticsNewActivity.class);// 跳转到物流页面
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
						// Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else if (flagsEnt.equals("2")) {
						// initDialog has to run first, because it creates mDialog bound to this
						// trade id.
						initDialog(mTrades.get(position).getTradeId());
						mDialog.show();
					} else if (flagsEnt.equals("3")) { // 发货
						Intent intent2 = new Intent();
						intent2.setClass(context, BatchShipmentsSelectActivity.class);
						// Both flags are passed as the string "false", not as booleans.
						intent2.putExtra("transmit", "false");
						intent2.putExtra("alter", "false");
						Bundle bundle2 = new Bundle();
						bundle2.putSerializable("mTrades", (Serializable) mTrades.get(position));
						intent2.putExtras(bundle2);
						intent2.setAction(mTrades.get(position).getTradeId());
						context.startActivity(intent2);
					}
					break;
				case R.id.item_indent_detailBtn:
					Intent intent1 = new Intent();
					intent1.setAction(mTrades.get(position).getTradeId());
					intent1.setClass(context, TradeDetailActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
					break;
				// Tapping anywhere on the row opens the same detail screen as the detail button.
				case R.id.item_indent_Layout:
					Intent intent2 = new Intent();
					intent2.setAction(mTrades.get(position).getTradeId());
					intent2.setClass(context, TradeDetailActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
					break;
				default:
					break;
				}
			}
		};

		holderView.logisics.setOnClickListener(clickListener);
		holderView.detail.setOnClickListener(clickListener);
		holderView.item_indent_Layout.setOnClickListener(clickListener);

		return convertView;
	}

	/**
	 * Codes "0" and "3" both show the ship label, "1" shows logistics and "2" shows delete. Any
	 * other code, including the empty one, makes the button INVISIBLE, so it still takes up its
	 * space.
	 */
	private void buttonState(String flag, TextView test) {
		test.setVisibility(View.VISIBLE);
		if (flag.equals("0")) {
			test.setText("发货");
		} else if (flag.equals("1")) {
			test.setText("查看物流");
		} else if (flag.equals("2")) {
			test.setText("删除订单");
		} else if (flag.equals("3")) { // 批量发货未完成时显示发货
			test.setText("发货");
		} else {
			test.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Inflates a new confirm/cancel dialog on each call. Confirm sends the delete request, and
	 * cancel only dismisses the dialog.
	 */
	private void initDialog(final String getTradeid) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.wares_delete_dialog, null, false);
		mDialog = new MiddleDialog(context, view, false);
		View confirm = view.findViewById(R.id.wares_dialog_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redResponse(getTradeid);
			}
		});
		view.findViewById(R.id.wares_dialog_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
	}

	/**
	 * Sends the trade id under key "tradeid" to the delete endpoint through Util.SendLoading. On a
	 * response the callback shows a toast, dismisses the dialog and broadcasts action
	 * "zui.delete.trade". The adapter's own list is left unchanged, so reloading depends on
	 * whoever receives that broadcast.
	 */
	private void redResponse(String tradeid) {
		mMutableDictionary rds = new mMutableDictionary();
		rds.SetValues("tradeid", tradeid);
		Server_API servers = Server_API.OMS_API_TRADE_START_LIST_DELETE;
		Util.SendLoading(context, rds, servers, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Toast.makeText(context, "删除成功", 1000).show();
				mDialog.dismiss();
				Intent intent = new Intent();
				intent.setAction("zui.delete.trade");
				context.sendBroadcast(intent);
			}
		});
	}

	/**
	 * Per-row cache of child views plus that row's own BitmapManager, stored in the row view's
	 * tag.
	 */
	private class holderView {
		TextView tradeId;
		TextView state;
		ImageView icon;
		TextView goodsName;
		TextView feeUnit;
		TextView aMount;
		TextView createTime;
		TextView logisics;
		TextView detail;
		BitmapManager bitmapManager;
		TextView type;
		private RelativeLayout item_indent_Layout;
		private LinearLayout lin_indent_delivery;
		private TextView tv_indent_delivery;
		
	}

}
