package quarirel;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface for a Loading Layout.
 */
public interface ILoadingLayout {

	/**
	 * Sets the Typeface that will be used in the refreshing text.
	 * 
	 * @param tf
	 *            - Typeface to be used.
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Change the Label show when the user start to Pull-To-Refresh the View.
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Change the Label show when the user reaches the threshold for performing
	 * a Refresh.
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Change the Label show after a Pull-To-Refresh was completed by the
	 * Refreshing code.
	 */
	public void setLastUpdatedLabel(CharSequence refreshingLabel);

	/**
	 * Change the drawable on show in the Loading Layout.
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Change the Label show when the Refresh was triggered programmatically.
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
}
