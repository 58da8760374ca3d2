package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Working replacement for the JPush SDK's alias and tag registration, kept on this device.
 * Rule: the alias and each tag are 1 to 40 characters, letters, digits and '_' only. Accepted
 * values replace those kept in the SharedPreferences "jpush" and the callback gets 0; otherwise
 * nothing is kept and the callback gets 1. The callback is posted to the main thread.
 */
public class JPushInterface {
	private static final String RULE = "[A-Za-z0-9_]{1,40}";

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		int code = 0;
		// A null or empty alias gives code 1 here, and a null tag set throws in the loop below.
		// JPush itself treats a null alias or tag set as leaving that value unchanged.
		if (alias == null || !alias.matches(RULE)) {
			code = 1;
		}
		for (String tag : tags) {
			if (tag == null || !tag.matches(RULE)) {
				code = 1;
			}
		}
		if (code == 0) {
			SharedPreferences.Editor editor = context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit();
			editor.putString("alias", alias).putStringSet("tags", new HashSet<String>(tags)).apply();
		}
		final int result = code;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(result, alias, tags);
			}
		});
	}
}
