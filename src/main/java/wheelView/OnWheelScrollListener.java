package wheelView;

import ui.widget.WheelView;

/**
 * Scrolling is reported as a start and finish pair; the wheel is passed so one listener can serve
 * several wheels.
 */
public interface OnWheelScrollListener extends ui.widget.OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *               the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *               the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
