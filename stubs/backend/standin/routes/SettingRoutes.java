package standin.routes;

import standin.Backend;

/** Stand-in routes: settings, stores, clerks, profile and settlement. */
public class SettingRoutes {
	public static void register(Backend b) {
	}
}
