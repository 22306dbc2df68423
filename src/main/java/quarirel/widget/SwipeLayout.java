/*
 * Lays out a swipeable row and moves it by touch and by open()/close() calls.
 * onInterceptTouchEvent decides whether a gesture belongs to the row, and onTouchEvent moves the
 * surface while dragging and picks open or closed on release. open() and close() both go through
 * moveTo, which either jumps or runs a Scroller stepped by a posted Runnable. The only position
 * state is mSurfaceLeft, which layoutChildren applies on every layout and every step. Listeners
 * hear onStartOpen when a drag or open() begins from closed, and onOpen or onClose once the
 * surface has settled.
 */
package quarirel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that swipes open: the last child is the surface, the first child the bottom view
 * that lies under the surface's right edge. Dragging the surface to the left uncovers the bottom
 * view; on release the row snaps open when more than half of it shows, else closed. Tapping an
 * open row's surface closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Animation length in ms for a smooth move; steps come FRAME_DELAY ms apart, so a full move
     * takes about 16 steps.
     */
    private static final int ANIMATION_DURATION = 250;
    private static final int FRAME_DELAY = 16;

    /**
     * Listeners are called in the order they were added; every dispatch loops over a copy, so a
     * listener may add or remove listeners while it is being called.
     */
    private final List<SimpleSwipeListener> mSwipeListeners = new ArrayList<SimpleSwipeListener>();
    private final Scroller mScroller;
    /**
     * Pixels a finger must travel before a move counts as a drag, from the platform's scaled touch
     * slop.
     */
    private final int mTouchSlop;

    /** Left edge of the surface: 0 when closed, minus the bottom view's width when open. */
    private int mSurfaceLeft;
    /**
     * Requested state, not current position: it is set at the start of open() or close(), before
     * any animation ends, and it decides whether dispatchSettled sends onOpen or onClose.
     */
    private boolean mOpen;
    /**
     * Finger position and surface left recorded at ACTION_DOWN; during a drag the surface sits at
     * mDragStartLeft plus the horizontal distance from mDownX.
     */
    private float mDownX, mDownY;
    private int mDragStartLeft;
    /**
     * True from the move that passes the slop until ACTION_UP or ACTION_CANCEL; it stops open()
     * from sending a second onStartOpen.
     */
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SimpleSwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void removeSwipeListener(SimpleSwipeListener l) {
        mSwipeListeners.remove(l);
    }

    public boolean isOpened() {
        return mOpen;
    }

    /**
     * FrameLayout draws the last child on top, so it covers the bottom view; with a single child
     * there is a surface but no bottom view.
     */
    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /**
     * How far the surface may slide left; this is 0 with fewer than two children, so such a row
     * never moves. It uses the measured width, so it only holds after measuring.
     */
    private int getOpenDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After a relayout, an open row at rest is pinned to the current open distance; during an
        // animation the scroller's position is kept instead.
        if (mOpen && mScroller.isFinished()) {
            mSurfaceLeft = -getOpenDistance();
        }
        layoutChildren();
    }

    private void layoutChildren() {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        int w = getWidth(), h = getHeight();
        if (bottomView != null) {
            // The bottom view sits against the right edge at its measured width, and the surface,
            // exactly as wide as the row, is shifted by mSurfaceLeft to uncover it; e.g. with a
            // row 400 wide and a bottom view 120 wide, an open row has the bottom view at 280..400
            // and the surface at -120..280.
            bottomView.layout(w - bottomView.getMeasuredWidth(), 0, w, h);
        }
        if (surface != null) {
            surface.layout(mSurfaceLeft, 0, mSurfaceLeft + w, h);
        }
    }

    private void setSurfaceLeft(int left) {
        // Clamps into [-openDistance, 0], so the surface can go neither right of closed nor past
        // open; with openDistance 120, -150 becomes -120 and 30 becomes 0.
        mSurfaceLeft = Math.max(-getOpenDistance(), Math.min(0, left));
        layoutChildren();
        invalidate();
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        // A drag has told the listeners already.
        if (!mOpen && !mDragging) {
            for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(mSwipeListeners)) {
                l.onStartOpen(this);
            }
        }
        // Set before moving, because dispatchSettled reads it to send onOpen.
        mOpen = true;
        moveTo(-getOpenDistance(), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        // Closing sends no start event, only onClose once settled.
        mOpen = false;
        moveTo(0, smooth);
    }

    private void moveTo(int left, boolean smooth) {
        // Any running animation and any queued step are dropped first, so two animations never
        // fight over mSurfaceLeft.
        mScroller.forceFinished(true);
        removeCallbacks(mAnimationStep);
        // A non-smooth request, or one already at the target, jumps and notifies at once; so
        // close() on a closed row still sends onClose.
        if (smooth && left != mSurfaceLeft) {
            // The Scroller tracks x from the current left to the target; e.g. from -40 to -120 it
            // scrolls dx -80 over 250 ms.
            mScroller.startScroll(mSurfaceLeft, 0, left - mSurfaceLeft, 0, ANIMATION_DURATION);
            post(mAnimationStep);
        } else {
            setSurfaceLeft(left);
            dispatchSettled();
        }
    }

    private final Runnable mAnimationStep = new Runnable() {
        @Override
        public void run() {
            // Each step moves the surface to the scroller's current x and reposts itself; once the
            // scroll is done, the surface lands exactly on the final x and listeners are told
            // once.
            if (mScroller.computeScrollOffset()) {
                setSurfaceLeft(mScroller.getCurrX());
                postDelayed(this, FRAME_DELAY);
            } else {
                setSurfaceLeft(mScroller.getFinalX());
                dispatchSettled();
            }
        }
    };

    /**
     * Reads mOpen when it runs, so the event matches the state requested last.
     */
    private void dispatchSettled() {
        for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(mSwipeListeners)) {
            if (mOpen) {
                l.onOpen(this);
            } else {
                l.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A down records the start point for this method and for onTouchEvent. getWidth() +
            // mSurfaceLeft is the surface's right edge: with width 400 and the row open at -120, a
            // down at x 200 is taken here, while one at x 300 (over the bottom view) goes on to
            // the children.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragStartLeft = mSurfaceLeft;
                mDragging = false;
                // A tap on an open row's surface closes it instead of reaching the surface.
                return mOpen && ev.getX() < getWidth() + mSurfaceLeft;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                // A drag starts only when the horizontal move passes the slop and beats the
                // vertical one, so a parent list can still scroll vertically; with slop 8, dx 20
                // and dy 5 starts a drag, but dx 20 and dy 30 does not.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                }
                // Returning true takes the rest of the gesture from the children, and the
                // following events arrive in onTouchEvent.
                return mDragging;
            default:
                return false;
        }
    }

    private void startDrag() {
        if (!mDragging) {
            mDragging = true;
            // Keeps the parent list from taking the gesture once the row is being dragged.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Stops any animation so the finger alone moves the surface.
            mScroller.forceFinished(true);
            removeCallbacks(mAnimationStep);
            // Only a drag from closed sends onStartOpen; dragging an open row sends nothing until
            // it settles.
            if (!mOpen) {
                for (SimpleSwipeListener l : new ArrayList<SimpleSwipeListener>(mSwipeListeners)) {
                    l.onStartOpen(this);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Returning true keeps the rest of the gesture coming here.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragStartLeft = mSurfaceLeft;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only the horizontal slop is checked here, since the gesture already belongs to
                // this layout.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    // The surface follows the finger from where it was at down; e.g. start 0 and
                    // dx -70 give -70, which setSurfaceLeft then clamps.
                    setSurfaceLeft(mDragStartLeft + (int) dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Snaps open when more than half of the bottom view shows: with an open
                    // distance of 120, -61 opens and -60 closes. With no bottom view the row
                    // always closes.
                    if (-mSurfaceLeft > getOpenDistance() / 2) {
                        open(true);
                    } else {
                        close(true);
                    }
                } else if (mOpen) {
                    close(true);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Dragging never changes mOpen, so a cancelled drag goes back to the state the row
                // was in before the drag.
                if (mDragging) {
                    if (mOpen) {
                        open(true);
                    } else {
                        close(true);
                    }
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
