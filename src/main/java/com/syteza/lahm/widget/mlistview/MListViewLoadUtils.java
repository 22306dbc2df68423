/*
 * Ends a load cycle on an MListView: stops the refresh and load-more indicators, passes on the
 * no-data flag, then decides whether pull-up loading stays on. The adapter variant also refreshes
 * the adapter first.
 */
package com.syteza.lahm.widget.mlistview;

import android.widget.BaseAdapter;

import java.util.List;

public class MListViewLoadUtils {
    private static final int MIN_DELAY_MILLIS = 500;
    
    /** 
     * 列表加载结束处理 
     */  
	public static void listViewDelays(long mLastRequestTime, BaseAdapter adapter , MListView listView , List<?> list, boolean hasNoData){
            // Notified before the indicators stop so the rows already show the new data when
            // loading ends.
            adapter.notifyDataSetChanged();
            listView.stopRefresh();
			listView.stopLoadMore();
			listView.hasNoData(hasNoData);
			checkListViewFooterVisiable(listView, list);
	}
    /** 
     * 列表加载结束处理，没有adapter处理版本 
     */  
	public static void listViewDelaysD(long mLastRequestTime,MListView listView , List<?> list, boolean hasNoData){
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.hasNoData(hasNoData);
			checkListViewFooterVisiable(listView, list);
	}
    public static  void checkListViewFooterVisiable(MListView listView, List<?> list) {
		// Rows on screen minus headers; e.g. first 0, last 7, one header gives 6.
		int visiableCount = listView.getLastVisiblePosition()-listView.getFirstVisiblePosition()-listView.getHeaderViewsCount();
    	// Pull-up loading stays on only with at least 10 items and more items than visible rows;
    	// e.g. 12 items with 6 visible enables it, while 8 items disables it regardless.
    	if(visiableCount < list.size() && list.size()!= 0 && list.size()>=10){
    		listView.setPullLoadEnable(true);
    	}else{
    		listView.setPullLoadEnable(false);
    	}
	}

}
