/*
 * Grows a zero-height header as the user drags down at the top of the list, and pads a footer as
 * they drag up at the end. Released past a threshold, each one calls the listener; otherwise it
 * springs back. onTouchEvent turns finger travel into header height or footer bottom padding, and
 * a Scroller driven from computeScroll animates either one back. mPullRefreshing and mPullLoading
 * block repeat requests until the screen calls stopRefresh or stopLoadMore.
 */
package com.syteza.lahm.widget.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.syteza.lahm.merchant.R;

/**
 * A ListView that refreshes when pulled down past its header and loads the next page when
 * pulled up past (or tapped on) its footer. The header is a real header view, so the list's
 * positions are one ahead of the adapter's rows.
 */
public class MListView extends ListView {

	/** What the screen does when the list asks for fresh data or the next page. */
	public interface IListViewListener {
		/**
		 * Called once when a pull is released past the header's full height; the refresh lasts
		 * until stopRefresh.
		 */
		void onRefresh();

		/**
		 * Called by a pull past mPullLoadDelta or by a footer tap, and only while canLoadMore
		 * holds; it ends with stopLoadMore.
		 */
		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this value: a 90 px drag moves the header or footer 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	private IListViewListener mListViewListener;
	private final Scroller mScroller;
	/**
	 * Tells computeScroll which view the running Scroller animation resizes: the header height or
	 * the footer padding.
	 */
	private int mScrollBack;
	/**
	 * -1 means no gesture is being tracked; the next touch event then sets the starting point.
	 */
	private float mLastY = -1;

	private View mHeaderView;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	/**
	 * Header height past which releasing starts a refresh, and the height the header rests at
	 * while refreshing.
	 */
	private final int mHeaderContentHeight;
	private boolean mPullRefreshing;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/**
	 * Footer padding past which releasing loads the next page.
	 */
	private final int mPullLoadDelta;
	private boolean mFooterAdded;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mNoData;

	public MListView(Context context) {
		this(context, null);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		float density = getResources().getDisplayMetrics().density;
		mHeaderContentHeight = (int) (60 * density);
		mPullLoadDelta = (int) (50 * density);

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.view_mlistview_header, this, false);
		// Height 0 keeps the header hidden until a drag grows it.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.tv_mlistview_header_hint);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pb_mlistview_header);
		// Added as not selectable, so taps on it give no item click.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.view_mlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.rl_mlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.tv_mlistview_footer_hint);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pb_mlistview_footer);
		// Once added, the footer view is part of the list, but its content stays hidden until
		// setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setListViewListener(IListViewListener l) {
		mListViewListener = l;
	}

	/** Adds the load-more footer (before the adapter is set) and turns load-more on or off. */
	public void setPullLoadEnableBeforeSetAdapter(boolean enable) {
		addFooter();
		setPullLoadEnable(enable);
	}

	/** Shows the load-more footer and lets it load, or hides it. */
	public void setPullLoadEnable(boolean enable) {
		addFooter();
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			setFooterBottomMargin(0);
		} else {
			mFooterContent.setVisibility(View.VISIBLE);
			// Enabling clears a stale loading flag so the footer can load again.
			mPullLoading = false;
			showFooterIdle();
		}
	}

	/** Marks that the last page has been loaded: the footer says so and loads no more. */
	public void hasNoData(boolean noData) {
		mNoData = noData;
		// During a load the hint stays on loading; stopLoadMore later shows the no-data text.
		if (!mPullLoading) {
			showFooterIdle();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText("下拉刷新");
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterIdle();
		}
	}

	private void addFooter() {
		if (!mFooterAdded) {
			// Both setPullLoadEnableBeforeSetAdapter and setPullLoadEnable call this, and the flag
			// keeps the footer from being added twice.
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
	}

	private void showFooterIdle() {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(mNoData ? "没有更多数据了" : "查看更多");
	}

	private boolean canLoadMore() {
		return mEnablePullLoad && !mPullLoading && !mNoData;
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText("正在刷新...");
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!canLoadMore()) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		// The pull margin is kept as the footer's bottom padding, which pushes its content up.
		return mFooterView.getPaddingBottom();
	}

	private void setFooterBottomMargin(int margin) {
		mFooterView.setPadding(0, 0, 0, Math.max(0, margin));
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderContentHeight ? "松开刷新" : "下拉刷新");
		}
		// Keeps the list pinned at the top while the header grows, so the drag reveals the header
		// instead of scrolling rows.
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		if (canLoadMore()) {
			mFooterHint.setText(margin > mPullLoadDelta ? "松开载入更多" : "查看更多");
		}
		setFooterBottomMargin(margin);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, the header stays open at its full height.
		if (mPullRefreshing && height <= mHeaderContentHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderContentHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		// Example at density 2: released at 150 px while refreshing, the header animates from 150
		// by -30 to 120.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers gestures whose ACTION_DOWN was not seen here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, a downward drag opens the header, and once it is open any drag resizes
			// it, so dragging up shrinks it again.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// At the last position an upward drag adds padding; deltaY is negated so that
				// moving up counts as positive.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past the full height starts a refresh, then resetHeaderHeight settles
				// the header open or closed.
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderContentHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (getFooterBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current value and schedules the next frame until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
