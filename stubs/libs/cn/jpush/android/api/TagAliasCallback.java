/*
 * Stand-in for the JPush client (cn.jpush.android.api), a push service that no registry serves:
 * TagAliasCallback, told the result of setting the device's alias (code 0 is success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
