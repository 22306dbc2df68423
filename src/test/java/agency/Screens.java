package agency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import standin.AppTest;

/** Steps through the screens of the agency, store and guide tests: start, click, read. */
public abstract class Screens extends AppTest {

	protected <T extends Activity> T start(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/** The next activity started of that class (others, like the loading screen, skipped). */
	protected Intent started(Class<?> c) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + c.getName());
	}

	protected <T extends Activity> T open(Class<T> c) {
		return start(c, started(c));
	}

	/** Hands the child's result back to the screen that started it for a result. */
	protected void returnResult(Activity parent, Intent request, Activity child) {
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the list row at that position (pulled lists count their header as row 0). */
	protected static void clickRow(Activity a, int listId, int position) {
		list(a, listId).performItemClick(null, position, position);
		settle();
	}

	/** The list of that id, or the list inside it (pull-to-refresh). */
	protected static AdapterView<?> list(Activity a, int id) {
		View v = a.findViewById(id);
		while (!(v instanceof AdapterView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (AdapterView<?>) v;
	}

	/** The texts of the screen's visible views, lists by the rows their adapters make. */
	protected static String shown(Activity a) {
		StringBuilder sb = new StringBuilder();
		shown(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	protected static String shown(View v) {
		StringBuilder sb = new StringBuilder();
		shown(v, sb);
		return sb.toString();
	}

	private static void shown(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof AdapterView) {
			AdapterView<?> l = (AdapterView<?>) v;
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
				shown(l.getAdapter().getView(i, null, (ViewGroup) l), sb);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				shown(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
