package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the game's plugin-x PluginWrapper: work runs on the main (UI) thread's looper.
 */
public class PluginWrapper {
	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
