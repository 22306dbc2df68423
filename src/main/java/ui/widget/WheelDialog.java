/*
 * Shows a bottom-anchored, full-width dialog with one or two scroll wheels and reports the chosen
 * positions to a callback. Each constructor sizes the dialog's container, stores its arguments and
 * calls init, which parses the starting position and then builds the wheels. The first wheel shows
 * the items array when onlyOne is set and otherwise shows numbers from START up to maxVlaue. The
 * second wheel appears only when an OnSelectFinishedTwo callback is given. The done button passes
 * the wheels' current indices to the callback, and both buttons dismiss the dialog.
 */
package ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

public class WheelDialog extends Dialog implements View.OnClickListener {

	private WheelView mFirstView, mSecondView;
	private OnSelectFinished onSelectFinished;
	public static int START = 0, END = 9;
	private Context mContext;
	private int maxVlaue;
	/**
	 * Starting index for the first wheel, and for the second when it is shown; it is parsed from
	 * the date argument in init.
	 */
	int curValueOne = 0;
	private String format = "";
	private OnSelectFinishedTwo onSelectFinishedTwo;
	private TextView tv_loan_cancel, tv_loan_accomplish, mTitle;
	private String[] items;
	// 为 true 时第一个滚轮显示 items
	private boolean onlyOne = false;

	public WheelDialog(Context context, String date,
					   String[] items, String format, boolean flag,
					   OnSelectFinished onSelectFinished) {
		super(context, R.style.Mydialog);
		setContentView(R.layout.wheeldialog_calcuate);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		RelativeLayout mWrapper = (RelativeLayout) findViewById(R.id.rl_dialog_container);
		ViewGroup.LayoutParams params = mWrapper.getLayoutParams();

		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Sets the container to the display's width so the bottom-gravity dialog spans the whole
		// screen. Fallback parameters are built when the layout gives none.
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		mWrapper.setLayoutParams(params);

		this.mContext = context;
		this.onSelectFinished = onSelectFinished;
		this.items = items;
		this.format = format;
		this.onlyOne = flag;
		init(date);
	}

	public WheelDialog(Context context,
					   String date, int max, String format,
					   OnSelectFinished onSelectFinished) {
		super(context, R.style.Mydialog);
		setContentView(R.layout.wheeldialog_calcuate);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		RelativeLayout mWrapper = (RelativeLayout) findViewById(R.id.rl_dialog_container);
		ViewGroup.LayoutParams params = mWrapper.getLayoutParams();

		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		mWrapper.setLayoutParams(params);

		this.mContext = context;
		this.maxVlaue = max;
		this.onSelectFinished = onSelectFinished;
		this.format = format;
		init(date);
	}

	// 生成两个滚轮的dialog
	public WheelDialog(Context context,
					   String date, int max, String format, String[] item,
					   OnSelectFinishedTwo onSelectFinishedTwo) {
		super(context, R.style.Mydialog);
		setContentView(R.layout.wheeldialog_calcuate);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		RelativeLayout mWrapper = (RelativeLayout) findViewById(R.id.rl_dialog_container);
		ViewGroup.LayoutParams params = mWrapper.getLayoutParams();

		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		mWrapper.setLayoutParams(params);

		this.mContext = context;
		this.maxVlaue = max;
		this.onSelectFinishedTwo = onSelectFinishedTwo;
		this.format = format;
		this.items = item;
		init(date);
	}

	private void init(String date) {
		// Integer.parseInt throws NumberFormatException if date is not a plain integer, so every
		// constructor needs a numeric string. Parsing comes before initDatePicker, which reads
		// curValueOne.
		this.curValueOne = Integer.parseInt(date);
		mFirstView = (WheelView) findViewById(R.id.wv_loan_proportion_one);
		mSecondView = (WheelView) findViewById(R.id.wv_loan_proportion_two);
		tv_loan_cancel = (TextView) findViewById(R.id.tv_loan_cancel);
		tv_loan_accomplish = (TextView) findViewById(R.id.tv_loan_accomplish);
		tv_loan_cancel.setOnClickListener(this);
		tv_loan_accomplish.setOnClickListener(this);
		initDatePicker();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_loan_cancel:
				dismiss();
				break;
			// Only one callback fires, and onSelectFinished takes precedence if both are set. The
			// values are wheel indices, not displayed text. Because the numeric wheel starts at
			// START (0), index 7 is the number 7.
			case R.id.tv_loan_accomplish:
				if (onSelectFinished != null) {
					int data = mFirstView.getCurrentItem();
					onSelectFinished.onSelectFinished(data);
				}else if (onSelectFinishedTwo != null) {
					int data = mFirstView.getCurrentItem();
					int data1 = mSecondView.getCurrentItem();
					onSelectFinishedTwo.onSelectFinishedTwo(data, data1);
				}
				dismiss();
				break;
		}

	}

	private void initDatePicker() {
		// With onlyOne the first wheel lists items. Otherwise it is numeric from START to
		// maxVlaue, for example max 12 gives 13 rows.
		if (this.onlyOne) {
			setWheelAdapters(mFirstView, curValueOne, items);
		} else {
			setWheelAdapter(mFirstView, START, maxVlaue, curValueOne);
		}
		// The second wheel lists the same items array and starts at the same curValueOne index as
		// the first. It is hidden (GONE) in single-callback mode.
		if (this.onSelectFinishedTwo != null) {
			setWheelAdapters(mSecondView, curValueOne, items);
			mSecondView.setVisibility(View.VISIBLE);
		} else {
			mSecondView.setVisibility(View.GONE);
		}

		// Both wheels share one text size, taken from a dimension resource, and each shows 5 rows
		// at a time.
		mFirstView.TEXT_SIZE = mSecondView.TEXT_SIZE = mContext
				.getResources().getDimensionPixelSize(R.dimen.distance_to15);
		mFirstView.setVisibleItems(5);
		mSecondView.setVisibleItems(5);
	}

	private void setWheelAdapter(WheelView wv, int min, int max, int curPostion) {
		// The dialog's format string goes into the adapter's third parameter, which the adapter
		// appends to each number as a suffix. For example, a format of "x" with max 3 yields "0x"
		// through "3x".
		NumericWheelAdapter adapter = new NumericWheelAdapter(min, max, format);
		wv.setAdapter(adapter);
		wv.setCyclic(false);// 设置是否循环滚动
		wv.setCurrentItem(curPostion);
		wv.setSelectColor(0xFF333333);
	}

	private void setWheelAdapters(WheelView wv, int curValue, String[] item) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(item,
				15);
		wv.setAdapter(adapter);
		wv.setCyclic(false);// 设置是否循环滚动
		wv.setCurrentItem(curValue);
		wv.setSelectColor(0xFF333333);
	}

	/**
	 * Setting this after construction also makes onClick prefer it over an OnSelectFinishedTwo
	 * callback.
	 */
	public void setOnSelectFinished(OnSelectFinished onSelectFinished) {
		this.onSelectFinished = onSelectFinished;
	}

	public interface OnSelectFinished {
		void onSelectFinished(int firstPos);
	}

	public interface OnSelectFinishedTwo {
		void onSelectFinishedTwo(int firstPos, int secondPos);
	}

}
