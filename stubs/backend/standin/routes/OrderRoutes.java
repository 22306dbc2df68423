package standin.routes;

import standin.Backend;

/** Stand-in routes: customer orders, shipping, logistics, checkout and payment (issue 6). */
public class OrderRoutes {
	public static void register(Backend b) {
	}
}
