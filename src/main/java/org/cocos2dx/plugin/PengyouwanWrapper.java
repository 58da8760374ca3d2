/*
 * Wraps the platform SDK in static methods that the user and purchase plugins call. Each call is
 * posted to the main thread, and results come back later through eventListener, which updates
 * login state and reports to UserWrapper or IAPWrapper. All state lives in static fields shared by
 * every caller. curtx is set by init and must already hold an Activity before login events,
 * float-view calls or exit, since those paths cast it. Login state is set only by a login-success
 * event and is cleared by logout or by a login-failure event.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pengyouwan.sdk.api.OnSDKEventListener;
import com.pengyouwan.sdk.api.PYWPlatform;
import com.pengyouwan.sdk.api.SDKConfig;
import com.pengyouwan.sdk.api.User;
import com.pengyouwan.sdk.utils.FloatViewTool;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PengyouwanWrapper {
	/**
	 * Set by init; the float-view calls, exit and the exit event all cast it to an Activity.
	 */
	private static Context curtx ;

	public static final String gameKey = "YOUR_GAME_KEY";
	/**
	 * Set true once initSDK returns on the main thread; nothing shown here resets it.
	 */
	private static boolean mInited = false;
	private static boolean mLogined = false;
	/**
	 * Holds the user token from the login-success event, which is returned both as the session ID
	 * and as the token parameter.
	 */
	private static String mAuthCode = "";
	private static String mAuthSecretCode = "";
	public static String mUserId = "";

	public static String TAG = "cocos2d-x android----->";

	public static void init(final Context ctx) {
		// 初始化sdk
		curtx = ctx;
		// initSDK runs on the main thread, and the engine is told init succeeded as soon as that
		// call returns.
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				Log.e(TAG, "开始初始化");
				SDKConfig sdkconfig = new SDKConfig();
				sdkconfig.setGameKey(gameKey);
				PYWPlatform.initSDK(curtx, sdkconfig, eventListener);
				mInited = true;
				Log.e(TAG, "初始化成功");
				UserWrapper.onActionResult(UserPengyouwan.mAdapter,
						0, "init success");
			}
		});

	}

	public static void userLogin(final Context ctx) {

		// Opens the login UI only when no success event has set mLogined. The result arrives later
		// through eventListener case 1 or case 4.
		if (!mLogined) {
			PluginWrapper.runOnMainThread(new Runnable() {

				@Override
				public void run() {

					Log.e(TAG, "开始登录");
					PYWPlatform.openLogin((Activity) ctx);
				}
			});
		}
	}

	private static void showFloatView() {
		// The float view is shown only while the SDK reports a current user.
		if (PYWPlatform.getCurrentUser() != null) {
			FloatViewTool.instance((Activity) curtx).showFloatView();
		}
	}

	private static void hideFloatView() {
		FloatViewTool.instance((Activity) curtx).hideFloatView();
	}

	public static void logout(Context ctx) {

		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {

				// 注销
				mLogined = false;
				hideFloatView();
				UserWrapper.onActionResult(UserPengyouwan.mAdapter,
						4,
						"logout succeed!");
			}
		});

	}

	public static void exit() {

		// Not posted to the main thread. The exit-success event (code 7) then finishes the
		// activity and kills the process.
		PYWPlatform.exit((Activity) curtx);
		Log.e(TAG, "调用退出");
	}

	public static void pay(final Context ctx, final Hashtable<String, String> info) {
		Log.e(TAG, "进入支付");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// 支付参数
				String nId = info.get("Id");
				// Price must be an integer string, or parseInt throws inside the Runnable. For
				// example, "6" gives nAmount 6 and fenAmount 60, but only nAmount is sent as
				// pay_money.
				String nPrice = info.get("Price");
				int nAmount = Integer.parseInt(nPrice);
				String unit = info.get("Unit");
				int fenAmount = nAmount * 10;
				String extra1 = info.get("RoleID");
				String nOrderId = info.get("OrderId");
				String productName = info.get("GoodsName");
				// Wraps the role ID as {"roleid": ...} so that it travels in product_extra as a
				// JSON string.
				JSONObject jobj = new JSONObject();
				try {
					jobj.put("roleid", extra1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("product_name",productName);
				Log.e(TAG, "productName="+productName);
				paramsMap.put("pay_money", nAmount);
				Log.e(TAG, "nAmount="+nAmount);
				paramsMap.put("product_id", nId);
				Log.e(TAG, "nId="+nId);
				paramsMap.put("order_id", nOrderId);
				Log.e(TAG, "nOrderId="+nOrderId);
				paramsMap.put("product_extra",jobj.toString());
				Log.e(TAG, "extra1="+jobj.toString());
		        // Opens the SDK charge UI; the outcome arrives as event 2 (success), 5 (failure)
		        // or 6 (cancel).
		        PYWPlatform.openChargeCenter(
		        		(Activity)ctx,
		                paramsMap,
		                false);
			}
		});
	}

	public static void openCenter(final Context ctx) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				PYWPlatform.openUsercenter((Activity)ctx);
			}
		});
	}

	public static String getSDKVersion() {
		return "疯趣V2.2.3";
	}

	public static boolean isInited() {
		return mInited;
	}

	public static boolean isLogined() {
		return mLogined;
	}

	public static String getAuthCode() {
		return mAuthCode;
	}

	public static String getAuthSecretCode() {
		return mAuthSecretCode;
	}

	public static String getSDKUserId() {
		return mUserId;
	}

	public static void onResume(final Context appCtx) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Restores the float view on resume only after a login-success event.
				if (mLogined) {
					showFloatView();
				}
			}
		});
	}

	public static void onPause(final Context appCtx) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	public static void onStop(Context appCtx) {

	}

	public static void onDestroy(Context appCtx) {
		// Needs an Activity context and destroys the float view whatever the login state is.
		FloatViewTool.instance((Activity)appCtx).destroyFloatView();
	}

	public static void onCreateRole(Hashtable<String, String> cpInfo) {

	}

	public static void onLogin(Hashtable<String, String> cpInfo) {

	}

	public static void onSubmitRoleInfo(Hashtable<String, String> cpInfo) {

	}

	public static void onUpgrade(Hashtable<String, String> cpInfo) {

	}

	/**
	 * 统一回调类。此处各种消息均会有回调，游戏需要判断操作结果，进行相应处理。
	 */
    public static OnSDKEventListener eventListener = new OnSDKEventListener() {

        public void onEvent(final int eventCode, Bundle data) {
            // Each eventCode from 1 to 7 has its own handler; any other code is ignored.
            switch (eventCode) {
            case 1: // 登陆成功
                // Login is recorded only when the bundle carries a User under sdk_extra_user.
                // Otherwise nothing is reported to the engine.
                if (data != null) {
                    User user = (User) data.getSerializable("sdk_extra_user");
                    if (user != null) {
                    	 mLogined = true;
                         showFloatView();
                         mUserId = user.getUserId();
                         mAuthCode = user.getToken();
                        Log.d(TAG, "登录成功：" + "userid=" + mUserId);
                        UserWrapper.onActionResult(UserPengyouwan.mAdapter,
        						2, "login succeed!");
                    }
                }
                break;
            case 4: // 登录失败
                // Failure clears the login state and reports code 3; the SDK error text is only
                // logged.
                mLogined = false;
                String erroMsg = data.getString("sdk_extra_erro");
                Log.d(TAG, "登录失败：" + erroMsg);
                UserWrapper.onActionResult(UserPengyouwan.mAdapter,3, "login failed!");
                break;
            case 3: // 注销成功
                // Delegates to logout, which posts the state reset and the code 4 report to the
                // main thread.
                logout(curtx);
                Log.e(TAG, "注销成功");
                break;
                
            case 2:
            	String orderId = data.getString("sdk_extra_orderid");
            	Log.d(TAG, "充值成功:" + orderId);
            	// Pay events map to IAP codes 0 for success, 1 for failure and 2 for cancel; the
            	// order ID is only logged.
            	IAPWrapper.onPayResult(IAPOnlinePengyouwan.mAdapter,
            			0, "pay success");
				break;
            case 5:
            	String orderId1 = data.getString("sdk_extra_orderid");
            	Log.d(TAG, "充值失败:" + orderId1);
            	IAPWrapper.onPayResult(IAPOnlinePengyouwan.mAdapter,
            			1, "pay failed");
                break;
            case 6: // 用户取消支付。
                String orderId2 = data.getString("sdk_extra_orderid");
                android.util.Log.d("SDKCallback", "取消支付:" + orderId2);
                IAPWrapper.onPayResult(IAPOnlinePengyouwan.mAdapter,
            			2, "pay cancel");
                break;
            case 7: // 退出游戏成功
            	Log.e(TAG,"退出成功");
                ((AppActivity) curtx).finish();
                // Runs after the activity is finished and ends the whole process. The cast above
                // requires curtx to be an AppActivity.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            default:
            }
        }
    };
}
