package standin.routes;

import standin.Backend;

/** Stand-in routes: members, their tags, addresses and coupons. */
public class MemberRoutes {
	public static void register(Backend b) {
	}
}
