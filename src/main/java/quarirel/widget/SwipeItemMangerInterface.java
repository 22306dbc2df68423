/*
 * Contract for tracking which swipe layouts in an adapter are open, by item position or by
 * SwipeLayout instance, including closing all but one layout and switching between Attributes.Mode
 * values.
 */
package quarirel.widget;

import java.util.List;

/**
 * 适配器Item滑动之后隐藏
 * hide layout of adapter if adapter item is swiped
 *
 */
public interface SwipeItemMangerInterface {
    public void openItem(int position);

    public void closeItem(int position);

    public void closeAllExcept(SwipeLayout layout);

    public void closeAllItems();

    public List<Integer> getOpenItems();

    public List<SwipeLayout> getOpenLayouts();

	public void removeShownLayouts(SwipeLayout layout);

    public boolean isOpen(int position);

    public Attributes.Mode getMode();

    public void setMode(Attributes.Mode mode);
}
