package standin.routes;

import standin.Backend;

/** Stand-in routes: promotions (market). */
public class PromotionRoutes {
	public static void register(Backend b) {
	}
}
