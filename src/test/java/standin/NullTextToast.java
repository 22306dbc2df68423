package standin;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText fails on null text, which Android accepts; the app's ShowUtil
 * passes null and sets its own view. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class NullTextToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// Null text is swapped for an empty string before the shadow sees it; any other text goes
		// through unchanged.
		return ShadowToast.makeText(context, text == null ? "" : text, duration);
	}
}
