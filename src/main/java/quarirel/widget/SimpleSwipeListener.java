package quarirel.widget;

/**
 * Hears a SwipeLayout open and close; every method does nothing, so a listener overrides only
 * what it needs.
 */
public class SimpleSwipeListener {

    /** The layout has started to open (the user began swiping it, or open() was called). */
    public void onStartOpen(SwipeLayout layout) {
    }

    /** The layout is fully open. */
    public void onOpen(SwipeLayout layout) {
    }

    /** The layout is fully closed again. */
    public void onClose(SwipeLayout layout) {
    }
}
