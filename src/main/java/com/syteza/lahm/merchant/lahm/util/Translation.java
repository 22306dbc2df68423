/*
 * Turns numeric status and type codes, passed in as strings, into fixed Chinese labels for order,
 * stock, payment, withdrawal and account screens. Some methods return only the label, while others
 * also write it into a TextView and set a color from R.color. The methods are static, share no
 * state and need no call order. Those that convert the code with Integer.valueOf or parseInt throw
 * NumberFormatException on non-numeric input, and an unlisted code gives either a fallback label
 * or an empty string, depending on the method.
 */
package com.syteza.lahm.merchant.lahm.util;

import android.content.Context;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

import java.math.BigDecimal;

public class Translation {

	/**
	 * Codes 0–6 plus the separate codes 10086 and 10087 are matched; any other number falls to the
	 * default unknown-state label.
	 */
	public static String formatTradeState(String state) {
		String ss;
		switch (Integer.valueOf(state)) {
		case 0:
			ss = "等待买家付款";
			break;
		case 1:
			ss = "等待发货";
			break;
		case 2:
			ss = "等待买家签收";
			break;
		case 3:
			ss = "已完成订单";
			break;
		case 4:
			ss = "已关闭订单";
			break;
		case 5:
			ss = "门店已确认";
			break;
		case 10087:
			ss = "等待提货";
			break;
		case 10086:
			ss = "待入账";
			break;
		case 6:
			ss = "已入账";
			break;
		default:
			ss = "未知状态";
			break;
		}
		return ss;
	}

	/**
	 * Sets only the color, for the same code set as formatTradeState(String); the text is left as
	 * is, so callers pair it with that method.
	 */
	public static void formatTradeStateColor(String state, TextView tx,
			Context context) {
		switch (Integer.valueOf(state)) {
		case 0:
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 1:
			tx.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 2:
			tx.setTextColor(context.getResources().getColor(R.color.blues));
			break;
		case 3:
			tx.setTextColor(context.getResources().getColor(R.color.CookiesGreen));
			break;
		case 4:
			tx.setTextColor(context.getResources().getColor(R.color.slategrey));
			break;
		case 5:
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 10087:
			tx.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 10086:
			tx.setTextColor(context.getResources().getColor(R.color.CookiesGreen));
			break;
		case 6:
			tx.setTextColor(context.getResources().getColor(R.color.green));
			break;
		default:
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		}
	}

	/**
	 * 销售单状态判断
	 */
	public static String formatTradeState(String state, TextView tx,
			Context context) {
		// Merges the label and color switches above; note that the code 3 label is worded
		// differently here than in the one-argument version.
		String feestate;
		switch (Integer.valueOf(state)) {
		case 0:
			feestate = "等待买家付款";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 1:
			feestate = "等待发货";
			tx.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 2:
			feestate = "等待买家签收";
			tx.setTextColor(context.getResources().getColor(R.color.blues));
			break;
		case 3:
			feestate = "订单已完成";
			tx.setTextColor(context.getResources().getColor(R.color.CookiesGreen));
			break;
		case 4:
			feestate = "已关闭订单";
			tx.setTextColor(context.getResources().getColor(R.color.slategrey));
			break;
		case 5:
			feestate = "门店已确认";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 10087:
			feestate = "等待提货";
			tx.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 10086:
			feestate = "待入账";
			tx.setTextColor(context.getResources().getColor(R.color.CookiesGreen));
			break;
		case 6:
			feestate = "已入账";
			tx.setTextColor(context.getResources().getColor(R.color.green));
			break;
		default:
			feestate = "未知状态";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		}
		// Runs after the switch, so every code, including the default, ends up shown in the view.
		tx.setText(feestate);
		return feestate;
	}

	/**
	 * 库存单状态
	 */
	public static String formatStockListState(String state, TextView tx,
			Context context) {
		// Starts empty: a code outside 0–4 shows an empty label and leaves the view's previous
		// color unchanged.
		String str = "";
		switch (Integer.parseInt(state)) {
		case 0:
			str = "等待审核";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 1:
			str = "等待发货";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 2:
			str = "等待门店确认";
			tx.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 3:
			str = "总仓发货等待签收";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 4:
			str = "订单关闭";
			tx.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		}
		tx.setText(str);
		return str;
	}

	/**
	 * 支付方式
	 */
	public static String formatPayMethod(String paytype) {
		// Codes outside 0–8 return the empty initial value.
		String str = "";
		switch (Integer.valueOf(paytype)) {
		case 0:
			str = "未确定";
			break;
		case 1:
			str = "交易额度付款";
			break;
		case 2:
			str = "微信付款";
			break;
		case 3:
			str = "支付宝付款";
			break;
		case 4:
			str = "银行卡付款";
			break;
		case 5:
			str = "微博付款";
			break;
		case 6:
			str = "货到付款";
			break;
		case 7:
			str = "门店POS付款";
			break;
		case 8:
			str = "会员余额支付";
			break;
		}
		return str;
	}

	/**
	 * 收货方式
	 */
	public static String formatReceiveMethod(String recevie) {
		// Codes outside 0–2 return the empty initial value.
		String str = "";
		switch (Integer.valueOf(recevie)) {
		case 0:
			str = "快递配送";
			break;
		case 1:
			str = "门店自提";
			break;
		case 2:
			str = "送货上门";
			break;
		}
		return str;
	}

	/**
	 * "1" 转为 true，其余为 false
	 */
	public static boolean format(String st) {
		// Only exactly "1" yields true; "0" and any other text yield false, and a null argument
		// throws because equals is called on it.
		boolean c = false;
		if (st.equals("0")) {
			c = false;
		} else if (st.equals("1")) {
			c = true;
		}
		return c;
	}

	/**
	 * 处理价格保留两位小数
	 * 
	 * @param price
	 * @return
	 */
	public static float format(float price) {
		// new BigDecimal(float) takes the exact binary value, so halves round on that value:
		// 1.005f is stored as 1.00499999…, and HALF_UP then gives 1.00, not 1.01.
		BigDecimal bd = new BigDecimal(price);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		// Converting back to float can again give a value with more than two exact decimal digits
		// in binary.
		return bd.floatValue();
	}

	/**
	 * 提现状态
	 */
	public static String ExtractState(String state, TextView tx, Context context) {
		String str = "";
		// Codes outside 0–3 leave the text empty and the color unchanged.
		switch (Integer.parseInt(state)) {
		case 0:
			str = "未处理";
			tx.setTextColor(context.getResources().getColor(R.color.coffer));
			break;
		case 1:
			str = "处理中";
			tx.setTextColor(context.getResources().getColor(R.color.blues));
			break;
		case 2:
			str = "已完成";
			tx.setTextColor(context.getResources().getColor(R.color.seagreen));
			break;
		case 3:
			str = "已拒绝";
			tx.setTextColor(context.getResources().getColor(R.color.slategrey));
			break;
		}
		tx.setText(str);
		return str;
	}

	/**
	 * 收款账户支付方式
	 */
	public static String GatheringMethod(String Type) {
		String text = "支付宝";
		// Only "1" keeps the first label; every other value gets the bank-card label.
		if (!Type.equals("1")) {
			text = "银行卡";
		}
		return text;
	}

	/**
	 * 收款账户对公对私
	 */
	public static String BankAccountType(String Type) {
		String math = "对私";
		// Only "1" picks the public-account label; anything else counts as private.
		if (Type.equals("1")) {
			math = "对公";
		}
		return math;
	}

	/**
	 * 额度增加或减少
	 */
	public static TextView ActionType(String Type, TextView textView,
			Context context) {

		// "1" shows the increase label in button_blue, and any other value the decrease label in
		// slategrey; the same view is returned so calls can be chained.
		if (Type.equals("1")) {
			textView.setText("额度增加");
			textView.setTextColor(context.getResources().getColor(
					R.color.button_blue));
		} else {
			textView.setText("额度减少");
			textView.setTextColor(context.getResources().getColor(
					R.color.slategrey));
		}

		return textView;
	}

	/**
	 * 额度增减符号
	 */
	public static String ActionType(String Type) {
		// Sign to match the TextView overload: "1" gives "+", and anything else gives "-".
		String math = "-";
		if (Type.equals("1")) {
			math = "+";
		}
		return math;
	}

	/**
	 * 订货单状态处理
	 */
	public static TextView IndentState(String state, TextView textView,
			Context context) {
		String str = "";
		// Codes 0–5 are handled; others leave the text empty and the color as it was, and the view
		// is returned rather than the label.
		switch (Integer.parseInt(state)) {
		case 0:
			str = "财务未审核";
			textView.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		case 1:
			str = "等待出库";
			textView.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 2:
			str = "等待签收";
			textView.setTextColor(context.getResources().getColor(R.color.CookiesBlue));
			break;
		case 3:
			str = "订单完成";
			textView.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 4:
			str = "订货单已关闭";
			textView.setTextColor(context.getResources().getColor(R.color.slategrey));
			break;
		case 5:
			str = "部分发货";
			textView.setTextColor(context.getResources().getColor(R.color.orange));
			break;
		}
		textView.setText(str);
		return textView;
	}
	
	public static String formatSellerType(String typeStr) {
		int type=Integer.valueOf(typeStr);
		// Starts as the raw input, so an unknown numeric code such as "7" is shown unchanged
		// instead of blank.
		String result = typeStr;
		switch (type) {
		case 0:
			result = "店员";
			break;
		case 1:
			result = "代理";
			break;
		case 2:
			result = "区域经理";
			break;
		case 3:
			result = "商户";
			break;

		default:
			break;
		}
		return result;
	}
}
