package wheelView;

import ui.widget.WheelView;

/**
 * Gets both the old and new position, so a listener can see how the selection moved.
 */
public interface OnWheelChangedListener extends ui.widget.OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel
     *            the wheel view whose state has changed
     * @param oldValue
     *            the old value of current item
     * @param newValue
     *            the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
