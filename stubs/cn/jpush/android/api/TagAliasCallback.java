package cn.jpush.android.api;

import java.util.Set;

/**
 * Replacement for the JPush SDK's alias and tag callback.
 */
public interface TagAliasCallback {
	public void gotResult(int code, String alias, Set<String> tags);
}
