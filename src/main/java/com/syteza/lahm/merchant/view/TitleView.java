package com.syteza.lahm.merchant.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

/**
 * The screens' title bar: a back button on the left, the title in the middle, and an image
 * button and a text button on the right that the screens wire up themselves.
 */
public class TitleView extends RelativeLayout {

	/**
	 * Public so that screens can set the buttons' clicks, text and images directly.
	 */
	public ImageView mLeftButtonIV;
	public ImageView mRightButtonIV;
	public TextView mRightButtonTV;
	private TextView mTitleTV;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
		setBackgroundColor(getResources().getColor(R.color.view_title_bg));
		mLeftButtonIV = (ImageView) findViewById(R.id.iv_title_left_button);
		mRightButtonIV = (ImageView) findViewById(R.id.iv_title_right_button);
		mRightButtonTV = (TextView) findViewById(R.id.tv_title_right_button);
		mTitleTV = (TextView) findViewById(R.id.tv_view_title_text);
		// 布局中可直接给出标题与右侧按钮文字
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
		// An attribute left out of the layout gives null here, which leaves the text empty or the
		// image cleared.
		mTitleTV.setText(a.getString(R.styleable.TitleView_titleText));
		mRightButtonTV.setText(a.getString(R.styleable.TitleView_rightText));
		mRightButtonIV.setImageDrawable(a.getDrawable(R.styleable.TitleView_rightIcon));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A title bar spans the screen even where its layout says wrap_content.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
		}
		// An UNSPECIFIED width is passed on unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		// The arrow check runs on each attach. A click listener set after the view is attached
		// shows the arrow only on the next attach.
		super.onAttachedToWindow();
		// The back arrow shows only where the screen gave it a click (setLeftToBack or its own).
		mLeftButtonIV.setVisibility(mLeftButtonIV.hasOnClickListeners() ? VISIBLE : GONE);
	}

	public void setTitle(String title) {
		mTitleTV.setText(title);
	}

	public void setTitle(int resId) {
		mTitleTV.setText(resId);
	}

	/** The left button closes the given screen. */
	public void setLeftToBack(final Activity activity) {
		mLeftButtonIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
