package home;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets TabActivity host its tabs under Robolectric (test code). Robolectric's own TabHost shadow
 * keeps the tabs in a list and never starts a tab's activity (its setCurrentTab also calls the
 * listener again and again when the listener sets the tab), and the framework's
 * LocalActivityManager needs an ActivityThread that Robolectric does not run. With these shadows
 * the real TabHost and TabSpec run, and the manager starts each tab's activity once through
 * Robolectric as a child of the tab container, handing its window to the TabHost.
 */
public class RealTabHost {
	/**
	 * With no methods of its own, this shadow replaces Robolectric's TabHost shadow, so every
	 * TabHost call runs the framework code.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	/**
	 * Empty for the same reason: TabSpec's framework code runs unchanged.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		@RealObject
		private LocalActivityManager real;
		private final Map<String, Activity> children = new HashMap<String, Activity>();
		private String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			// Each id is started only once. A repeat call returns the same window and ignores its
			// intent.
			Activity child = children.get(id);
			if (child == null) {
				ActivityController<? extends Activity> c = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				child = c.get();
				// Set before create, so the child already has its parent while it is being
				// created.
				Shadows.shadowOf(child).setParent(parent);
				c.create();
				// Activity.startActivity sends a child's starts through its parent by this field.
				ReflectionHelpers.setField(Activity.class, child, "mParent", parent);
				// The tab's activity is resumed before its window is handed to the TabHost.
				c.start().postCreate(null).resume();
				children.put(id, child);
			}
			// This updates on repeat calls too, so the current activity is always the one for the
			// last id asked for.
			current = id;
			return child.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return children.get(id);
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// This is null until the first tab has been started.
			return current == null ? null : children.get(current);
		}
	}
}
