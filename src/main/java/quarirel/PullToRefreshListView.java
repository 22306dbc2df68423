package quarirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A {@link PullToRefreshBase} around a ListView. Its loading layouts sit in a header and a footer
 * of the list (added before any header of the caller, so the list's positions count one header
 * row first). The empty view given to it, or to its list, is moved over the list so that an
 * empty list can be pulled as well.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	// Set while the base constructor runs, so these fields take no initialisers.
	private FrameLayout mLvFooterLoadingFrame;
	private boolean mFooterAdded;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void addLoadingLayouts(LoadingLayout header, LoadingLayout footer) {
		FrameLayout headerFrame = new FrameLayout(getContext());
		headerFrame.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		getRefreshableView().addHeaderView(headerFrame, null, false);
		mLvFooterLoadingFrame = new FrameLayout(getContext());
		mLvFooterLoadingFrame.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLoadingLayoutShown(boolean start) {
		ListView lv = getRefreshableView();
		lv.setSelection(start ? 0 : lv.getCount() - 1);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** Shows the view in place of the list while the list's adapter is empty. */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (newEmptyView != null) {
			newEmptyView.setClickable(true);
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			ViewGroup.LayoutParams lp = newEmptyView.getLayoutParams();
			FrameLayout.LayoutParams flp = lp == null
					? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
					: new FrameLayout.LayoutParams(lp.width, lp.height);
			flp.gravity = Gravity.CENTER;
			wrapper.addView(newEmptyView, flp);
		}
		((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(newEmptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (lv.getFirstVisiblePosition() <= 1) {
			View first = lv.getChildAt(0);
			return first == null || first.getTop() >= 0;
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastVisible = lv.getLastVisiblePosition();
		if (lastVisible >= lv.getCount() - 2) {
			View last = lv.getChildAt(lastVisible - lv.getFirstVisiblePosition());
			return last == null || last.getBottom() <= lv.getHeight();
		}
		return false;
	}

	private class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// The loading footer goes in last, after any footer of the caller.
			if (!mFooterAdded && mLvFooterLoadingFrame != null) {
				addFooterView(mLvFooterLoadingFrame, null, false);
				mFooterAdded = true;
			}
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
