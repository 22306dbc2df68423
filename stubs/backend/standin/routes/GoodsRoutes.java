package standin.routes;

import standin.Backend;

/** Stand-in routes: goods. */
public class GoodsRoutes {
	public static void register(Backend b) {
	}
}
