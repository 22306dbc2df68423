/*
 * Callback invoked once an animation has finished running.
 */
package com.syteza.lahm.merchant.view;

/**
 * 动画结束
 * 
 */
interface OnAnimationEndListener
{
	void onAnimationEnd();
}
