/*
 * Lets an adapter give the swipe layout resource id to use for a given list position.
 */
package quarirel.widget;

public interface SwipeAdapterInterface {
    public int getSwipeLayoutResourceId(int position);
}
