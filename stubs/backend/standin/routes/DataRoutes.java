package standin.routes;

import standin.Backend;

/** Stand-in routes: statistics and charts. */
public class DataRoutes {
	public static void register(Backend b) {
	}
}
