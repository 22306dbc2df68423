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
 * Robolectric as a child of the tab container, handing its window to the TabHost, and resumes
 * and pauses the current one with the container.
 */
public class RealTabHost {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		@RealObject
		private LocalActivityManager real;
		private final Map<String, ActivityController<? extends Activity>> children = new HashMap<>();
		private String current;
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			ActivityController<? extends Activity> c = children.get(id);
			if (c == null) {
				c = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				Activity child = c.get();
				Shadows.shadowOf(child).setParent(parent);
				c.create();
				// Activity.startActivity sends a child's starts through its parent by this field.
				ReflectionHelpers.setField(Activity.class, child, "mParent", parent);
				c.start().postCreate(null);
				children.put(id, c);
			}
			// As the framework's manager in single mode: only the current child is resumed, and
			// only while the manager is.
			if (resumed && !id.equals(current)) {
				if (current != null) {
					children.get(current).pause();
				}
				c.resume();
			}
			current = id;
			return c.get().getWindow();
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (current != null) {
				children.get(current).resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			resumed = false;
			if (current != null) {
				children.get(current).pause();
			}
		}

		@Implementation
		protected Activity getActivity(String id) {
			return children.containsKey(id) ? children.get(id).get() : null;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : children.get(current).get();
		}
	}
}
