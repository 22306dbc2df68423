/*
 * Adds image loading to the list adapter for its subclasses. Each instance gets the shared
 * ImageLoader singleton and display options built from a default resource, plus a corner value if
 * the four-argument constructor is used. It also creates one AnimateFirstDisplayListener, which
 * subclasses pass along with the options in their displayImage calls from getView.
 */
package com.syteza.lahm.merchant.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syteza.lahm.util.core.AnimateFirstDisplayListener;
import com.syteza.lahm.util.core.ImageLoaderHelper;

import java.util.List;

public class AbsImageAdapter<V> extends AbsListAdapter<V> {

	public ImageLoader imageloader = ImageLoader.getInstance();
	protected DisplayImageOptions options; 
	protected AnimateFirstDisplayListener displayListener;

	public AbsImageAdapter(Context context, List<V> list, int defaultResource) {
		super(context, list);
		options = ImageLoaderHelper.buildDisplayImageOptionsDefualt(defaultResource);
		displayListener = new AnimateFirstDisplayListener();
	}

	/**
	 * Differs from the other constructor only in passing the context and rounderCorner to the
	 * options builder as well as defaultResource.
	 */
	public AbsImageAdapter(Context context, List<V> list, int rounderCorner,int defaultResource) {
		super(context, list);
		options = ImageLoaderHelper.buildDisplayImageOptionsDefualt(context,defaultResource, rounderCorner);
		displayListener = new AnimateFirstDisplayListener();
	}
	
	
	
}
