package quarirel.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of list adapters whose rows are SwipeLayouts. A subclass makes a row (generateView),
 * fills it (fillValues) and names the SwipeLayout in it (getSwipeLayoutResourceId); this class
 * keeps track of which rows are open, so a recycled row shows its new position's state. In
 * Single mode (the default) opening one row closes the others.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

    public static final int INVALID_POSITION = -1;

    private Attributes.Mode mode = Attributes.Mode.Single;
    private int openPosition = INVALID_POSITION;
    private final Set<Integer> openPositions = new HashSet<Integer>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<SwipeLayout>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            initialize(v, position);
        } else {
            updateConvertView(v, position);
        }
        fillValues(position, v);
        return v;
    }

    /** Remembers which position a row's SwipeLayout shows and follows its opening and closing. */
    private class RowState extends SimpleSwipeListener {
        int position;

        RowState(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.add(position);
            } else {
                closeAllExcept(layout);
                openPosition = position;
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                openPositions.remove(position);
            } else if (openPosition == position) {
                openPosition = INVALID_POSITION;
            }
        }
    }

    private void initialize(View target, int position) {
        int resId = getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        RowState state = new RowState(position);
        swipeLayout.addSwipeListener(state);
        swipeLayout.setTag(resId, state);
        shownLayouts.add(swipeLayout);
        showState(swipeLayout, position);
    }

    private void updateConvertView(View target, int position) {
        int resId = getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        RowState state = (RowState) swipeLayout.getTag(resId);
        state.position = position;
        showState(swipeLayout, position);
    }

    private void showState(SwipeLayout swipeLayout, int position) {
        RowState state = (RowState) swipeLayout.getTag(getSwipeLayoutResourceId(position));
        // The recycled row must not report its old position's state as the new one's.
        swipeLayout.removeSwipeListener(state);
        if (isOpen(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.addSwipeListener(state);
    }

    @Override
    public void openItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.add(position);
        } else {
            openPosition = position;
        }
        notifyDataSetChanged();
    }

    @Override
    public void closeItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            openPositions.remove(position);
        } else if (openPosition == position) {
            openPosition = INVALID_POSITION;
        }
        notifyDataSetChanged();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts) {
            if (s != layout && s.isOpened()) {
                s.close();
            }
        }
    }

    @Override
    public void closeAllItems() {
        openPositions.clear();
        openPosition = INVALID_POSITION;
        for (SwipeLayout s : shownLayouts) {
            s.close();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        List<Integer> items = new ArrayList<Integer>();
        if (mode == Attributes.Mode.Multiple) {
            items.addAll(openPositions);
        } else if (openPosition != INVALID_POSITION) {
            items.add(openPosition);
        }
        return items;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<SwipeLayout>();
        for (SwipeLayout s : shownLayouts) {
            if (s.isOpened()) {
                layouts.add(s);
            }
        }
        return layouts;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mode == Attributes.Mode.Multiple ? openPositions.contains(position) : openPosition == position;
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        shownLayouts.clear();
        openPosition = INVALID_POSITION;
    }
}
