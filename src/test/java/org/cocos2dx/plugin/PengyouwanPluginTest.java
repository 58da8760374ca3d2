package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.pengyouwan.sdk.api.PYWPlatform;
import com.pengyouwan.sdk.api.User;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PengyouwanPluginTest {
	private AppActivity activity;
	private UserPengyouwan user;
	private IAPOnlinePengyouwan iap;

	@Before
	public void setUp() throws Exception {
		// mInited and mLogined are static on PengyouwanWrapper, so a test would otherwise inherit
		// the init and login state left by an earlier one. They are cleared before init runs so
		// that init takes effect again.
		for (String name : new String[] {"mInited", "mLogined"}) {
			Field field = PengyouwanWrapper.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, false);
		}
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		user = new UserPengyouwan(activity);
		iap = new IAPOnlinePengyouwan(activity);
		user.init(info("PLUGIN_VERSION", "1.0"));
		idle();
	}

	/**
	 * Takes alternating keys and values, so info("Id", "p1") gives {Id=p1}; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Hashtable<String, String> info(String... keysAndValues) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			info.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return info;
	}

	/**
	 * Runs the tasks queued on the main looper, where SDK events and JPush results arrive. An
	 * exception thrown by such a task surfaces here, which the payment test relies on.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Substring match over every line logged since the test began or since the last
	 * ShadowLog.clear(). That is why absence checks clear the log first.
	 */
	private static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
	}

	/**
	 * AppActivity sets no layout, so the float view, once added, is child 0 of this content view.
	 */
	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	private void login() {
		user.login();
		idle();
	}

	@Test
	public void appStartsFromManifestAndInitialisesSdk() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PengyouwanApplication);
		// Passing this check means the application from the manifest has already initialised the
		// SDK before any test code runs.
		assertTrue(logged("初始化成功111"));
		// Calls the SDK directly, bypassing user.login(). The login flag still gets set, because
		// the listener registered at init receives the event.
		PYWPlatform.openLogin(activity);
		idle();
		assertTrue(user.isLogined());
	}

	@Test
	public void initReportsSuccessAndNullInfoKeepsVersion() {
		assertTrue(user.isInited());
		assertTrue(logged("UserPengyouwan result 0 init success"));
		// A null table must log an error yet leave the version from setUp in place.
		user.init(null);
		idle();
		assertTrue(logged("Developer info error"));
		assertEquals("1.0", user.getPluginVersion());
	}

	@Test
	public void loginStoresUserAndShowsFloatView() throws Exception {
		login();
		assertTrue(logged("result 2 login succeed!"));
		User signedIn = PYWPlatform.getCurrentUser();
		JSONObject parameters = new JSONObject(user.getParameters());
		assertEquals(signedIn.getUserId(), parameters.getString("uid"));
		assertEquals(signedIn.getToken(), parameters.getString("token"));
		assertEquals(signedIn.getToken(), user.getSessionID());
		assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());

		user.login();
		assertTrue(logged("result 2 Already logined!"));

		// Sent straight to the listener, event 4 must report result 3 and clear the login flag.
		PengyouwanWrapper.eventListener.onEvent(4, new Bundle());
		assertTrue(logged("result 3 login failed!"));
		assertFalse(user.isLogined());
	}

	@Test
	public void sessionQueriesLogOnlyInDebugMode() {
		user.getSessionID();
		assertFalse(logged("getSessionID() invoked"));
		user.setDebugMode(true);
		user.getSessionID();
		user.setDebugMode(false);
		assertTrue(logged("getSessionID() invoked"));
	}

	@Test
	public void logoutReportsOnlyWhenLoggedIn() {
		login();
		user.logout();
		idle();
		assertTrue(logged("result 4 logout succeed!"));
		assertFalse(user.isLogined());
		// The float view is hidden, not removed, so it stays at index 0.
		assertEquals(View.GONE, content().getChildAt(0).getVisibility());

		ShadowLog.clear();
		user.logout();
		idle();
		assertTrue(logged("User not logined!"));
		assertFalse(logged("result 4"));

		login();
		// Event 3, delivered directly, ends the login without a call to logout.
		PengyouwanWrapper.eventListener.onEvent(3, null);
		idle();
		assertFalse(user.isLogined());

		ShadowLog.clear();
		// The test expects destory to report a logout even though event 3 has already cleared the
		// login flag.
		user.destory();
		idle();
		assertTrue(logged("result 4 logout succeed!"));
	}

	@Test
	public void openCenterReportsFiveAndOpensSdkCentre() {
		login();
		user.openCenter();
		// Result 5 is checked before idling, so it is reported synchronously. The centre itself is
		// opened only by posted work, which is checked after idle.
		assertTrue(logged("result 5 User Open Center"));
		idle();
		assertTrue(logged("user center opened for " + PYWPlatform.getCurrentUser().getUserId()));
	}

	@Test
	public void roleInfoKeepsAliasAndTagsOrLogsFailure() {
		user.onSubmitRoleInfo(info("AccId", "acc42", "ServerId", "3", "RoleID", "1001"));
		idle();
		assertTrue(logged("Set tag and alias success"));
		SharedPreferences kept = activity.getSharedPreferences("jpush", 0);
		assertEquals("acc42", kept.getString("alias", null));
		// The tags are built as key_value from ServerId and RoleID, and the alias is AccId.
		assertEquals(new HashSet<String>(Arrays.asList("ServerId_3", "RoleID_1001")), kept.getStringSet("tags", null));

		user.onSubmitRoleInfo(info("AccId", "acc7", "ServerId", "3 x", "RoleID", "1001"));
		idle();
		assertTrue(logged("Failed with errorCode = 1"));
		assertEquals("acc42", kept.getString("alias", null));
	}

	@Test
	public void payOpensChargeCentreAndMapsResults() {
		iap.payForProduct(info("Id", "p1", "Price", "6", "GoodsName", "Gold", "OrderId", "o1", "RoleID", "1001"));
		idle();
		assertTrue(logged("pay_money=6"));
		assertTrue(logged("product_extra={\"roleid\":\"1001\"}"));
		assertTrue(logged("IAPOnlinePengyouwan result 1 pay failed"));

		iap.payForProduct(info("Id", "p2", "Price", "30", "GoodsName", "Gems", "OrderId", "o2"));
		idle();
		// Without a RoleID the extra data is an empty JSON object.
		assertTrue(logged("product_extra={}"));

		PengyouwanWrapper.eventListener.onEvent(2, new Bundle());
		assertTrue(logged("IAPOnlinePengyouwan result 0 pay success"));
		PengyouwanWrapper.eventListener.onEvent(6, new Bundle());
		assertTrue(logged("IAPOnlinePengyouwan result 2 pay cancel"));

		iap.payForProduct(info("Id", "p3", "Price", "six", "OrderId", "o3"));
		// The price is parsed inside posted work, so the NumberFormatException escapes from idle
		// rather than from payForProduct.
		assertThrows(NumberFormatException.class, PengyouwanPluginTest::idle);
	}

	@Test
	public void exitFinishesActivityAndKillsProcess() {
		PengyouwanWrapper.exit();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void resumeShowsFloatViewOnlyWhenLoggedIn() {
		PengyouwanWrapper.onResume(activity);
		idle();
		assertEquals(0, content().getChildCount());

		login();
		PengyouwanWrapper.onDestroy(activity);
		// Checked without idling, so the view is removed within onDestroy itself. The onResume
		// that follows must add a fresh one.
		assertEquals(0, content().getChildCount());
		PengyouwanWrapper.onResume(activity);
		idle();
		assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());
	}
}
