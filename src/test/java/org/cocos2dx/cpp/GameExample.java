package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Hashtable;

import org.cocos2dx.plugin.IAPOnlinePengyouwan;
import org.cocos2dx.plugin.PengyouwanWrapper;
import org.cocos2dx.plugin.UserPengyouwan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: creates the plug-ins with its AppActivity and calls them in order, with
 * the input from -D properties (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	private static void step(String name) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + name);
	}

	/**
	 * Leaves the key out when the property is unset or empty, so an omitted -D option reaches the
	 * plug-in as a missing key rather than an empty value.
	 */
	private static void put(Hashtable<String, String> info, String key, String value) {
		if (value != null && !value.isEmpty()) {
			info.put(key, value);
		}
	}

	@Test
	public void run() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		UserPengyouwan user = new UserPengyouwan(activity);
		IAPOnlinePengyouwan iap = new IAPOnlinePengyouwan(activity);

		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		put(cpInfo, "PLUGIN_VERSION", System.getProperty("PLUGIN_VERSION"));
		user.init(cpInfo);
		step("init");
		user.login();
		step("login");
		System.out.println("isInited=" + user.isInited() + " isLogined=" + user.isLogined());
		System.out.println("getParameters=" + user.getParameters() + " getSessionID=" + user.getSessionID());
		System.out.println("getSDKVersion=" + user.getSDKVersion() + " getPluginVersion=" + user.getPluginVersion()
				+ " getChannelName=" + user.getChannelName());
		// A second login while already logged in; the plug-in test expects this to report "Already
		// logined!" rather than sign in again.
		user.login();
		step("login again");

		Hashtable<String, String> role = new Hashtable<String, String>();
		put(role, "AccId", System.getProperty("AccId"));
		put(role, "ServerId", System.getProperty("ServerId"));
		put(role, "RoleID", System.getProperty("RoleID"));
		user.onSubmitRoleInfo(role);
		step("onSubmitRoleInfo");

		// products: Id,Price,GoodsName,OrderId,RoleID;Id,Price,...
		for (String product : System.getProperty("products", "").split(";")) {
			// The four appended commas make sure f has at least five fields, and the limit -1
			// keeps trailing empty ones: "p1,6" gives p1, 6 and four empty strings, which put then
			// drops. If the property is unset, split returns one empty entry, so payForProduct
			// still runs once with an empty table.
			String[] f = (product + ",,,,").split(",", -1);
			Hashtable<String, String> info = new Hashtable<String, String>();
			put(info, "Id", f[0]);
			put(info, "Price", f[1]);
			put(info, "GoodsName", f[2]);
			put(info, "OrderId", f[3]);
			put(info, "RoleID", f[4]);
			iap.payForProduct(info);
			step("payForProduct " + product);
		}

		user.openCenter();
		step("openCenter");
		PengyouwanWrapper.onPause(activity);
		step("onPause");
		PengyouwanWrapper.onResume(activity);
		step("onResume");
		PengyouwanWrapper.onStop(activity);
		step("onStop");
		user.logout();
		step("logout");
		// The plug-in test expects this second logout to log "User not logined!" and report no
		// result.
		user.logout();
		step("logout again");
		PengyouwanWrapper.onDestroy(activity);
		step("onDestroy");
		PengyouwanWrapper.exit();
		step("exit");
		System.out.println("finishing=" + activity.isFinishing());
	}
}
