/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves:
 * SwipeMenuCreator fills the menu of a row when the row is built.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
