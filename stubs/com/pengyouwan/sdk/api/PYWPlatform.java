package com.pengyouwan.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Pengyouwan SDK (sign-in, billing, user centre, exit). There is no SDK UI here:
 * login signs in a local guest account, the charge centre answers unpaid (event 5), exit is
 * confirmed at once (event 7). Events reach the listener later, on the main thread.
 */
public class PYWPlatform {
	private static final String TAG = "PYWPlatform";
	private static final String GUEST_ID = "guest_" + UUID.randomUUID().toString().substring(0, 8);
	private static OnSDKEventListener listener;
	private static User currentUser;

	public static void initSDK(Context ctx, SDKConfig sdkConfig, OnSDKEventListener eventListener) {
		listener = eventListener;
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void openLogin(Activity activity) {
		currentUser = new User(GUEST_ID, UUID.randomUUID().toString());
		Bundle data = new Bundle();
		data.putSerializable("sdk_extra_user", currentUser);
		post(1, data);
	}

	public static void openChargeCenter(Activity activity, Map<String, Object> params, boolean landscape) {
		Log.i(TAG, "charge center: " + params);
		Bundle data = new Bundle();
		data.putString("sdk_extra_orderid", (String) params.get("order_id"));
		post(5, data);
	}

	public static void openUsercenter(Activity activity) {
		Log.i(TAG, "user center opened for " + (currentUser == null ? null : currentUser.getUserId()));
	}

	public static void exit(Activity activity) {
		post(7, new Bundle());
	}

	private static void post(final int eventCode, final Bundle data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onEvent(eventCode, data);
			}
		});
	}
}
