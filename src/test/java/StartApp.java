import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTest;
import standin.Backend;

/**
 * The start: runs the app in its host, Robolectric. Starts the stand-in backend (which points
 * Base at itself), starts the manifest's launcher activity and prints the texts its screen shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		// Takes the launcher activity from the manifest, so this entry follows whatever the app
		// declares rather than a fixed class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Lets the launch's pending work run so that backend replies are drawn before the texts
		// are read.
		AppTest.settle();
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
		backend.stop();
	}

	private static void print(View v) {
		// A hidden or fully transparent view is skipped along with its whole subtree, so texts
		// under it are never printed.
		if (!v.isShown() || v.getAlpha() == 0) {
			return;
		}
		// Empty texts are left out so the output holds only visible words.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
