/*
 * Layout-less activity that stores its most recently created instance in a static field for other
 * code to reach.
 */
package home;

import android.app.Activity;
import android.os.Bundle;

public class EmptyActivity extends Activity {

    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
    }
}
