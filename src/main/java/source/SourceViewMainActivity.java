/*
 * Shows a sales summary for a date range, fetched from the store-data server API, and lets the
 * user pick a new range from a popup at the bottom of the screen. onCreate sets the default range
 * and calls getData. The response callback appends row maps to the shared list, binds the adapter
 * and posts runnable. runnable colours each laid-out row and caches that row's TextViews in
 * fields. The popup's date dialogs and its today button lead to getDateWithTime, which queries
 * again and writes the new figures straight into those cached TextViews rather than rebuilding the
 * list.
 */
package source;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;
import com.syteza.lahm.merchant.enums.Server_API;
import com.syteza.lahm.merchant.lahm.util.ShowUtil;
import com.syteza.lahm.merchant.lahm.util.Translation;
import com.syteza.lahm.merchant.lib.HttpConnectionCallBack;
import com.syteza.lahm.merchant.model.mMutableDictionary;
import com.syteza.lahm.merchant.model.mServerRequest;
import com.syteza.lahm.merchant.util.Util;

import customView.SelectPicPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceViewMainActivity extends Activity {
	/**
	 * ListView
	 */
	private ListView lView;
	private Button dateBt;
	/**
	 * Overlay shown at 0.6 alpha while the date popup is open, and hidden again when the popup
	 * closes or a query reply arrives.
	 */
	private View view;
	/**
	 * Holds a reference to list itself, so rows that getData's callback adds later appear once
	 * lView.setAdapter(adapter) runs.
	 */
	private SimpleAdapter adapter;

	/**
	 * Reused for each row's topline and midline while runnable colours them, so they end up
	 * pointing at the last row it handled.
	 */
	private TextView textView1, textView2;

	/**
	 * Per-row views cached by runnable: unsuffixed fields hold row 0, and the _2, _3 and _4 fields
	 * hold rows 1 to 3; getDateWithTime writes new figures into them.
	 */
	private TextView titleTv, titleTv_2, titleTv_3, titleTv_4;
	private TextView totleNumberTv, totleNumberTv_2, totleNumberTv_3,
			totleNumberTv_4;
	private TextView textV1, textV2, textV3;
	private TextView textV1_2, textV2_2, textV3_2;
	private TextView textV1_3, textV2_3, textV3_3;
	private TextView textV1_4, textV2_4, textV3_4;

	/**
	 * 数据集合
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Dashed date strings; the defaults are zero-padded yyyy-MM-dd, while values read back from
	 * the popup may be unpadded yyyy-M-d.
	 */
	private String startDate;
	private String endDate;
	SelectPicPopupWindow menuWindow; // 自定义弹出窗口 类
	private TextView numtextView1, numtextView2, numtextView3;
	private TextView numtextView1_2, numtextView2_2, numtextView3_2;
	private TextView numtextView1_3, numtextView2_3, numtextView3_3;
	private TextView numtextView1_4, numtextView2_4, numtextView3_4;

	/**
	 * Chooses the layout: "1" gives the single seller row, and any other value gives the store
	 * rows plus an optional seller row; onCreate sets it to "3".
	 */
	private String sellerType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView and filled by
		// setFeatureInt after it, or the title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_souce_main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_source_main);
		// Runs first so that dateBt, lView and view exist before the click listener and the
		// response callback use them.
		init();
		// 默认时间段为本月1日至今天
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
		String date = sDateFormat.format(new Date());
		startDate = date + "-01";
		SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		endDate = sDateFormat1.format(new Date());
		// Set before getData because its response callback branches on this value.
		sellerType = "3";
		// getData reads startDate and endDate, so they must be set above; it returns list, which
		// the callback fills, and each from[] key is bound to the to[] view id at the same
		// position.
		adapter = new SimpleAdapter(getApplicationContext(), getData(),
				R.layout.activity_source_listview, new String[] { "title",
						"totleNumber", "textV1", "textV2", "textV3",
						"numtextView1", "numtextView2", "numtextView3" },
				new int[] { R.id.titleTv, R.id.totleNumberTv, R.id.textV1,
						R.id.textV2, R.id.textV3, R.id.numtextView1,
						R.id.numtextView2, R.id.numtextView3 });

		dateBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new popup is built on every tap and loaded with the current range, so sure_bt
				// reads back exactly what the popup displayed.
				menuWindow = new SelectPicPopupWindow(
						SourceViewMainActivity.this, itemsOnClick);
				sTextView = (TextView) menuWindow.getmMenuView().findViewById(
						R.id.startdate_tv);
				sTextView.setText(startDate);
				eTextView = (TextView) menuWindow.getmMenuView().findViewById(
						R.id.enddate_tv);
				eTextView.setText(endDate);

				menuWindow
						.showAtLocation((View) findViewById(R.id.souce_main),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
								0);
				// dialog消失的时候
				menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						view.setVisibility(View.INVISIBLE);
					}
				});
				// Dims the content behind the popup; the dismiss listener above and
				// getDateWithTime hide it again.
				view.setAlpha((float) 0.6);
				view.setVisibility(View.VISIBLE);
			}

		});
	}

	/**
	 * 日期选择对话框：1 开始日期，2 结束日期
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// Id 1 seeds the picker from startDate and id 2 from endDate; any other id returns null.
		// Months are stored 1-based but DatePickerDialog takes a 0-based month, so a month part of
		// 3 becomes 2.
		switch (id) {

		case 1:
			// Splitting on dashes works for padded and unpadded parts alike, since Integer.valueOf
			// reads "03" and "3" both as 3.
			int year = Integer.valueOf(startDate.split("-")[0]);
			int muth = Integer.valueOf(startDate.split("-")[1]) - 1;
			int day = Integer.valueOf(startDate.split("-")[2]);
			dialog = new DatePickerDialog(SourceViewMainActivity.this,
					R.style.Translucent_NoTitle, sdateListener, year, muth, day);
			break;
		case 2:
			int eyear = Integer.valueOf(endDate.split("-")[0]);
			int emuth = Integer.valueOf(endDate.split("-")[1]) - 1;
			int eday = Integer.valueOf(endDate.split("-")[2]);
			dialog = new DatePickerDialog(SourceViewMainActivity.this,
					R.style.Translucent_NoTitle, edateListener, eyear, emuth,
					eday);
			break;
		}

		return dialog;

	}

	/**
	 * Returns a Holo dialog theme on API 11 and above, light or dark according to the flag, and
	 * the older Theme_Dialog below that.
	 */
	public static int getDialogTheme(boolean light) {

		if (Build.VERSION.SDK_INT >= 11) {

			if (light) {
				return android.R.style.Theme_Holo_Light_Dialog;
			} else {
				return android.R.style.Theme_Holo_Dialog;
			}

		} else {

			return android.R.style.Theme_Dialog;
		}

	}

	// 初始化空间
	private void init() {
		lView = (ListView) findViewById(R.id.lView);
		dateBt = (Button) findViewById(R.id.title_datebutton);
		view = findViewById(R.id.view);
	}

	/**
	 * The popup's start and end date views, looked up afresh on each dateBt tap, written by the
	 * date listeners and read by sure_bt.
	 */
	private TextView sTextView, eTextView;
	// 点击的监听器
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// The two date rows open the picker dialogs, today_bt queries today only, and sure_bt
			// queries the range shown in the popup.
			switch (v.getId()) {
			case R.id.startdate_r:
				Log.e("bun", "----startdate_r------");
				showDialog(1);
				break;
			case R.id.enddate_r:
				Log.e("bun", "----enddate_r------");
				showDialog(2);
				break;
			case R.id.today_bt:
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// Both ends become today and the query is sent at once; the popup's date views are
				// not updated, but the popup is dismissed when the reply arrives.
				startDate = sDateFormat.format(new Date());
				endDate = startDate;
				// Removing the dashes from a zero-padded yyyy-MM-dd string gives the yyyyMMdd form
				// that the request takes.
				String startData = startDate.split("-")[0]
						+ startDate.split("-")[1] + startDate.split("-")[2];
				String endData = endDate.split("-")[0] + endDate.split("-")[1]
						+ endDate.split("-")[2];
				final mMutableDictionary todayparams = new mMutableDictionary();
				todayparams.SetValues("startdate", startData);
				todayparams.SetValues("enddate", endData);
				getDateWithTime(todayparams);
				break;
			case R.id.sure_bt:
				// The picker listeners write unpadded parts, so month and day are padded to two
				// digits before joining; month 3 and day 5 become 03 and 05.
				startDate = sTextView.getText().toString();
				endDate = eTextView.getText().toString();
				String smonth;
				if (startDate.split("-")[1].length() == 1) {
					smonth = "0" + startDate.split("-")[1];
				} else {
					smonth = startDate.split("-")[1];
				}
				String sday;
				if (startDate.split("-")[2].length() == 1) {
					sday = "0" + startDate.split("-")[2];
				} else {
					sday = startDate.split("-")[2];
				}
				String emonth;
				if (endDate.split("-")[1].length() == 1) {
					emonth = "0" + endDate.split("-")[1];
				} else {
					emonth = endDate.split("-")[1];
				}
				String eday;
				if (endDate.split("-")[2].length() == 1) {
					eday = "0" + endDate.split("-")[2];
				} else {
					eday = endDate.split("-")[2];
				}
				// With fixed-width yyyyMMdd strings, numeric order matches date order, and eight
				// digits fit in an int.
				String sData = startDate.split("-")[0] + smonth + sday;
				String eData = endDate.split("-")[0] + emonth + eday;
				final mMutableDictionary params = new mMutableDictionary();
				params.SetValues("startdate", sData);
				params.SetValues("enddate", eData);
				// Equal dates pass; only a start later than the end is refused, and the popup
				// stays open so the range can be corrected.
				if (Integer.valueOf(sData) > Integer.valueOf(eData)) {
					ShowUtil.toast(getApplicationContext(), "开始时间不能大于结束时间",2000);
				} else {
					getDateWithTime(params);
				}
				break;
			default:
				break;
			}
		}
	};
	
	// //////////////////////////////////日期 选择 ////////////////////////////////////
	// 日期选择监听
	DatePickerDialog.OnDateSetListener sdateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Writes year-month-day with a 1-based month and no padding into the popup only;
			// startDate changes only when sure_bt reads it back.
			sTextView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};
	// 日期选择监听
	DatePickerDialog.OnDateSetListener edateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
				int dayOfMonth) {

			// Same format as the start listener; endDate is updated only by sure_bt.
			eTextView
					.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
		}
	};

	// 设置listView 标题的颜色
	/**
	 * 设置头颜色
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Posted after setAdapter so that the rows exist as children; a single child is the
			// seller-only row.
			if (lView.getChildCount() == 1) {
				View v = lView.getChildAt(0);
				textView1 = (TextView) v.findViewById(R.id.topline);
				// Only the first row's topline is moved; the tops of the rows below are left where
				// they are.
				textView1.setY(15);// 设置坐标。。。
				textView1.setBackgroundColor(Color.rgb(251, 0, 9));
				textView2 = (TextView) v.findViewById(R.id.midline);
				textView2.setBackgroundColor(Color.rgb(251, 0, 9));
				titleTv = (TextView) v.findViewById(R.id.titleTv);
				titleTv.setTextColor(Color.rgb(251, 0, 9));
				totleNumberTv = (TextView) v.findViewById(R.id.totleNumberTv);
				totleNumberTv.setTextColor(Color.rgb(251, 0, 9));
				textV1 = (TextView) v.findViewById(R.id.textV1);
				textV1.setTextColor(Color.rgb(251, 0, 9));
				textV2 = (TextView) v.findViewById(R.id.textV2);
				textV2.setTextColor(Color.rgb(251, 0, 9));
				textV3 = (TextView) v.findViewById(R.id.textV3);
				textV3.setTextColor(Color.rgb(251, 0, 9));
				numtextView1 = (TextView) v.findViewById(R.id.numtextView1);
				numtextView1.setTextColor(Color.rgb(251, 0, 9));
				numtextView2 = (TextView) v.findViewById(R.id.numtextView2);
				numtextView2.setTextColor(Color.rgb(251, 0, 9));
				numtextView3 = (TextView) v.findViewById(R.id.numtextView3);
				numtextView3.setTextColor(Color.rgb(251, 0, 9));
			} else if (lView.getChildCount() > 1) {// 改变item导航的样式
				// With "store" present but "seller" absent there are three rows, so the fourth row
				// is coloured only when it exists.
				View v = lView.getChildAt(0);
				textView1 = (TextView) v.findViewById(R.id.topline);
				textView1.setY(15);// 设置坐标。。。
				textView1.setBackgroundColor(Color.rgb(133, 201, 80));
				textView2 = (TextView) v.findViewById(R.id.midline);
				textView2.setBackgroundColor(Color.rgb(133, 201, 80));
				titleTv = (TextView) v.findViewById(R.id.titleTv);
				titleTv.setTextColor(Color.rgb(133, 201, 80));
				totleNumberTv = (TextView) v.findViewById(R.id.totleNumberTv);
				totleNumberTv.setTextColor(Color.rgb(133, 201, 80));
				textV1 = (TextView) v.findViewById(R.id.textV1);
				textV1.setTextColor(Color.rgb(133, 201, 80));
				textV2 = (TextView) v.findViewById(R.id.textV2);
				textV2.setTextColor(Color.rgb(133, 201, 80));
				textV3 = (TextView) v.findViewById(R.id.textV3);
				textV3.setTextColor(Color.rgb(133, 201, 80));
				numtextView1 = (TextView) v.findViewById(R.id.numtextView1);
				numtextView1.setTextColor(Color.rgb(133, 201, 80));
				numtextView2 = (TextView) v.findViewById(R.id.numtextView2);
				numtextView2.setTextColor(Color.rgb(133, 201, 80));
				numtextView3 = (TextView) v.findViewById(R.id.numtextView3);
				numtextView3.setTextColor(Color.rgb(133, 201, 80));
				// Row 1 gets its own colour, and its views go into the _2 fields.
				v = lView.getChildAt(1);
				textView1 = (TextView) v.findViewById(R.id.topline);
				textView1.setBackgroundColor(Color.rgb(253, 150, 9));
				textView2 = (TextView) v.findViewById(R.id.midline);
				textView2.setBackgroundColor(Color.rgb(253, 150, 9));
				titleTv_2 = (TextView) v.findViewById(R.id.titleTv);
				titleTv_2.setTextColor(Color.rgb(253, 150, 9));
				totleNumberTv_2 = (TextView) v.findViewById(R.id.totleNumberTv);
				totleNumberTv_2.setTextColor(Color.rgb(253, 150, 9));
				textV1_2 = (TextView) v.findViewById(R.id.textV1);
				textV1_2.setTextColor(Color.rgb(253, 150, 9));
				textV2_2 = (TextView) v.findViewById(R.id.textV2);
				textV2_2.setTextColor(Color.rgb(253, 150, 9));
				textV3_2 = (TextView) v.findViewById(R.id.textV3);
				textV3_2.setTextColor(Color.rgb(253, 150, 9));
				numtextView1_2 = (TextView) v.findViewById(R.id.numtextView1);
				numtextView1_2.setTextColor(Color.rgb(253, 150, 9));
				numtextView2_2 = (TextView) v.findViewById(R.id.numtextView2);
				numtextView2_2.setTextColor(Color.rgb(253, 150, 9));
				numtextView3_2 = (TextView) v.findViewById(R.id.numtextView3);
				numtextView3_2.setTextColor(Color.rgb(253, 150, 9));
				v = lView.getChildAt(2);
				textView1 = (TextView) v.findViewById(R.id.topline);
				textView1.setBackgroundColor(Color.rgb(88, 194, 191));
				textView2 = (TextView) v.findViewById(R.id.midline);
				textView2.setBackgroundColor(Color.rgb(88, 194, 191));
				titleTv_3 = (TextView) v.findViewById(R.id.titleTv);
				titleTv_3.setTextColor(Color.rgb(88, 194, 191));
				totleNumberTv_3 = (TextView) v.findViewById(R.id.totleNumberTv);
				totleNumberTv_3.setTextColor(Color.rgb(88, 194, 191));
				textV1_3 = (TextView) v.findViewById(R.id.textV1);
				textV1_3.setTextColor(Color.rgb(88, 194, 191));
				textV2_3 = (TextView) v.findViewById(R.id.textV2);
				textV2_3.setTextColor(Color.rgb(88, 194, 191));
				textV3_3 = (TextView) v.findViewById(R.id.textV3);
				textV3_3.setTextColor(Color.rgb(88, 194, 191));
				numtextView1_3 = (TextView) v.findViewById(R.id.numtextView1);
				numtextView1_3.setTextColor(Color.rgb(88, 194, 191));
				numtextView2_3 = (TextView) v.findViewById(R.id.numtextView2);
				numtextView2_3.setTextColor(Color.rgb(88, 194, 191));
				numtextView3_3 = (TextView) v.findViewById(R.id.numtextView3);
				numtextView3_3.setTextColor(Color.rgb(88, 194, 191));
				if (lView.getChildCount() > 3) {
				// When this row is absent, the _4 fields are never set.
				v = lView.getChildAt(3);
				textView1 = (TextView) v.findViewById(R.id.topline);
				textView1.setBackgroundColor(Color.rgb(251, 0, 9));
				textView2 = (TextView) v.findViewById(R.id.midline);
				textView2.setBackgroundColor(Color.rgb(251, 0, 9));
				titleTv_4 = (TextView) v.findViewById(R.id.titleTv);
				titleTv_4.setTextColor(Color.rgb(251, 0, 9));
				totleNumberTv_4 = (TextView) v.findViewById(R.id.totleNumberTv);
				totleNumberTv_4.setTextColor(Color.rgb(251, 0, 9));
				textV1_4 = (TextView) v.findViewById(R.id.textV1);
				textV1_4.setTextColor(Color.rgb(251, 0, 9));
				textV2_4 = (TextView) v.findViewById(R.id.textV2);
				textV2_4.setTextColor(Color.rgb(251, 0, 9));
				textV3_4 = (TextView) v.findViewById(R.id.textV3);
				textV3_4.setTextColor(Color.rgb(251, 0, 9));
				numtextView1_4 = (TextView) v.findViewById(R.id.numtextView1);
				numtextView1_4.setTextColor(Color.rgb(251, 0, 9));
				numtextView2_4 = (TextView) v.findViewById(R.id.numtextView2);
				numtextView2_4.setTextColor(Color.rgb(251, 0, 9));
				numtextView3_4 = (TextView) v.findViewById(R.id.numtextView3);
				numtextView3_4.setTextColor(Color.rgb(251, 0, 9));
				}
			}
		}
	};

	// 获取数据
	private List<Map<String, Object>> getData() {
		// The default dates are zero-padded, so stripping the dashes yields yyyyMMdd.
		mMutableDictionary params = new mMutableDictionary();
		String sData = startDate.split("-")[0] + startDate.split("-")[1]
				+ startDate.split("-")[2];
		String eData = endDate.split("-")[0] + endDate.split("-")[1]
				+ endDate.split("-")[2];
		params.SetValues("startdate", sData);
		params.SetValues("enddate", eData);
		Server_API api = Server_API.OMS_API_STORE_DATAS;
		// The rows are filled by the callback, not by the return value: it appends maps to list
		// and then binds the adapter.
		Util.SendLoading(SourceViewMainActivity.this, params, api,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						JSONObject jsonObject = (JSONObject) resData.getData();
						// Any value other than "1" takes the store layout.
						if (!sellerType.equals("1")) {
							Log.d("数据", resData.getData().toString());
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("title", "订单成交（笔）");
							try {
								// Each block adds rows only when its key is present and not JSON
								// null, so the list ends with 0, 3, 1 or 4 rows.
								if (!jsonObject.isNull("store")) {
									JSONObject jObject = jsonObject
											.getJSONObject("store");
									// Total orders is Paid plus Unpaid parsed as ints; Sent is
									// shown beside them but not added, so Paid 7 and Unpaid 2 give
									// 9.
									map.put(
											"totleNumber",
											String.valueOf((Integer
													.valueOf(jObject
															.getString("Paid")) + Integer
													.valueOf(jObject
															.getString("Unpaid")))));
									map.put("textV1", "已付款（笔）");
									map.put("textV2", "已发货（笔）");
									map.put("textV3", "未付款（笔）");
									map.put("numtextView1",
											jObject.getString("Paid"));
									map.put("numtextView2",
											jObject.getString("Sent"));
									map.put("numtextView3",
											jObject.getString("Unpaid"));
									list.add(map);
									Map<String, Object> map2 = new HashMap<String, Object>();
									map2.put("title", "成交金额（元）");
									// The amount total is SelfMoney plus ValetMoney summed as
									// floats and passed through Translation.format; 10.5 and 4.5
									// sum to 15.0 before formatting.
									map2.put(
											"totleNumber",
											String.valueOf(Translation
													.format(Float.valueOf(jObject
															.getString("SelfMoney")) + Float.valueOf(jObject
																	.getString("ValetMoney")))));
									map2.put("textV1", "自助下单（元）");
									map2.put("textV2", "店员协助（元）");
									// A single space keeps the third column blank for rows that
									// have only two parts.
									map2.put("textV3", " ");
									map2.put("numtextView1",
											jObject.getString("SelfMoney"));
									map2.put("numtextView2",
											jObject.getString("ValetMoney"));
									map2.put("numtextView3", " ");
									list.add(map2);
									Map<String, Object> map3 = new HashMap<String, Object>();
									map3.put("title", "客户（人）");
									// The customer total is taken from Member as sent, not summed
									// from NewMember and OldMember.
									map3.put("totleNumber",
											jObject.getString("Member"));
									map3.put("textV1", "新客户（人）");
									map3.put("textV2", "老客户（人）");
									map3.put("textV3", " ");
									map3.put("numtextView1",
											jObject.getString("NewMember"));
									map3.put("numtextView2",
											jObject.getString("OldMember"));
									map3.put("numtextView3", " ");
									list.add(map3);
								}

								// The seller row is appended after the store rows, so it becomes
								// row 3 when both are present.
								if (!jsonObject.isNull("seller")) {
									JSONObject jO = jsonObject
											.getJSONObject("seller");
									Map<String, Object> map4 = new HashMap<String, Object>();
									map4.put("title", "个人成交（元）");
									map4.put(
											"totleNumber",
											String.valueOf(Translation.format(Float.valueOf(jO
													.getString("SelfMoney")) + Float.valueOf(jO.getString("ValetMoney")))));
									map4.put("textV1", "订单数（笔）");
									map4.put("textV2", "客户数（人）");
									map4.put("textV3", "已发货（笔）");
									map4.put("numtextView1",
											jO.getString("Paid"));
									map4.put("numtextView2",
											jO.getString("Member"));
									map4.put("numtextView3",
											jO.getString("Sent"));
									list.add(map4);
								}
								// Binding after the rows are added lets the runnable posted next
								// find them as children.
								lView.setAdapter(adapter);
								lView.post(runnable);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// The seller-only row needs a seller object; its count column shows
							// Paid alone and its customer column shows OldMember.
							try {
								JSONObject jO = jsonObject
										.getJSONObject("seller");
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("title", "个人成交（元）");
								// Translation.format is applied to the sum here and again when the
								// value is stored in the map.
								float totleperson = Translation.format(Float.valueOf(jO
										.getString("SelfMoney")) + Float.valueOf(jO.getString("ValetMoney")));
								map.put("totleNumber", Translation.format(totleperson) + "");
								map.put("textV1", "订单数（笔）");
								map.put("textV2", "客户数（人）");
								map.put("textV3", "已发货（笔）");
								map.put("numtextView1",
										String.valueOf(Integer.valueOf(jO
												.getString("Paid"))));
								map.put("numtextView2", jO.getString("OldMember"));
								map.put("numtextView3", jO.getString("Sent"));
								list.add(map);
								lView.setAdapter(adapter);
								lView.post(runnable);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}
				});
		// Returns the shared list, which the callback may fill only after this returns; the
		// adapter keeps this same reference.
		return list;
	}

	// --------------根据不同的时间选择、时间内来重新渲染数据------------------------
	private void getDateWithTime(mMutableDictionary m) {
		// Sends the chosen range to the same API and updates the cached row views in place; the
		// maps in list keep the figures from the first load.
		Server_API api = Server_API.OMS_API_STORE_DATAS;
		Util util = new Util(SourceViewMainActivity.this);
		util.HttpSend(m, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("数据js", resData.getData().toString());
				JSONObject jsonObject = (JSONObject) resData.getData();
				// The store layout needs both store and seller objects; getJSONObject throws
				// JSONException when either is missing, which skips the remaining updates. The
				// views written here are set only by runnable, so rows 0 to 3 must have been
				// coloured first.
				if (!sellerType.equals("1")) {
					try {
						JSONObject jObject = jsonObject
								.getJSONObject("store");
						int totlenumber = Integer
								.valueOf(jObject.getString("Paid"))
								+ Integer.valueOf(jObject
										.getString("Unpaid"));
						totleNumberTv.setText(String.valueOf(totlenumber));
						numtextView1.setText(jObject
								.getString("Paid"));
						numtextView2.setText(jObject
								.getString("Sent"));
						numtextView3.setText(jObject
								.getString("Unpaid"));
						// Same float sum and formatting as the amount row in the first load.
						float totlecash = Translation.format(Float.valueOf(jObject.getString("SelfMoney")) + Float.valueOf(jObject.getString("ValetMoney")));
						totleNumberTv_2.setText(String.valueOf(totlecash));
						numtextView1_2.setText(jObject
								.getString("SelfMoney"));
						numtextView2_2.setText(jObject
								.getString("ValetMoney"));
						totleNumberTv_3.setText(jObject
								.getString("Member"));
						numtextView1_3.setText(jObject
								.getString("NewMember"));
						numtextView2_3.setText(jObject
								.getString("OldMember"));
						JSONObject jO = jsonObject.getJSONObject("seller");
						float totleperson = Translation.format(Float.valueOf(jO
								.getString("SelfMoney")) + Float.valueOf(jO.getString("ValetMoney")));
						totleNumberTv_4.setText(String.valueOf(totleperson));
						int totlenum = Integer.valueOf(jO
								.getString("Paid"));
						numtextView1_4.setText(String.valueOf(totlenum));
						// The seller row's customer count here is OldMember plus NewMember, so 4
						// and 3 give 7.
						int totleme = Integer.valueOf(jO
								.getString("OldMember"))
								+ Integer.valueOf(jO
										.getString("NewMember"));
						numtextView2_4.setText(String.valueOf(totleme));
						numtextView3_4.setText(jO.getString("Sent"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// In the seller layout, the count column shows Paid plus Unpaid and the
					// customer column shows NewMember.
					try {
						JSONObject jO = jsonObject
								.getJSONObject("seller");
						float totleperson = Translation.format(Float.valueOf(jO
								.getString("SelfMoney")) + Float.valueOf(jO.getString("ValetMoney")));
						totleNumberTv.setText(String.valueOf(totleperson));
						int totlenum = Integer.valueOf(jO
								.getString("Paid"))
								+ Integer.valueOf(jO
										.getString("Unpaid"));
						numtextView1.setText(String.valueOf(totlenum));
						numtextView2.setText(jO
								.getString("NewMember"));
						numtextView3.setText(jO.getString("Sent"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// These steps sit after the try blocks, so the overlay is hidden and the popup
				// closed even when parsing fails; dismissing also fires the dismiss listener set
				// in onCreate.
				view.setVisibility(View.INVISIBLE);
				menuWindow.dismiss();
			}
		});
	}

}
