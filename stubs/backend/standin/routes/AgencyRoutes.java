package standin.routes;

import standin.Backend;

/** Stand-in routes: agencies and brokerage. */
public class AgencyRoutes {
	public static void register(Backend b) {
	}
}
