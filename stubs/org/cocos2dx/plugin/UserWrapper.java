package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Stand-in for the game's plugin-x UserWrapper: each user action result is one log line, as the
 * game's listener would see it.
 */
public class UserWrapper {
	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		// Logs at once; plugin-x's UserWrapper instead posts the result to the GL thread for the
		// game's native listener.
		Log.i("UserWrapper", obj.getClass().getSimpleName() + " result " + ret + " " + msg);
	}
}
