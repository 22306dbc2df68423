/*
 * Sizes a ListView to the total height of its rows so an outer scrolling layout shows every row at
 * once.
 */
package com.syteza.lahm.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 工具
 */
public class ListViewUtils {

	/**
	 * 按所有行的高度 (加分隔线) 设置 ListView 的高度, 使它在 ScrollView 等外层布局中显示全部行
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Spec 0 means UNSPECIFIED with size 0, so each freshly built row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three 40 px rows with a 2 px divider give 120 + 2 × 2 =
		// 124, and no rows give 0.
		params.height = totalHeight + listView.getDividerHeight() * (len > 0 ? len - 1 : 0);
		listView.setLayoutParams(params);
	}
}
