package standin.routes;

import standin.Backend;

/** Stand-in routes: purchase (indent) and stock-up orders. */
public class IndentRoutes {
	public static void register(Backend b) {
	}
}
