package standin.routes;

import standin.Backend;

/** Stand-in routes: home screen, notices, version check and web links. */
public class HomeRoutes {
	public static void register(Backend b) {
	}
}
