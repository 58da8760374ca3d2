package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Stand-in for the game's plugin-x IAPWrapper: each pay result is one log line, as the game's
 * listener would see it.
 */
public class IAPWrapper {
	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		// Logs at once; plugin-x's IAPWrapper instead posts the result to the GL thread for the
		// game's native listener.
		Log.i("IAPWrapper", obj.getClass().getSimpleName() + " result " + ret + " " + msg);
	}
}
