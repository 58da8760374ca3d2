/*
 * Bridges the engine's in-app purchase plugin interface to the platform wrapper. payForProduct
 * passes the product table to PengyouwanWrapper.pay, and pay outcomes reach the engine through
 * IAPWrapper.onPayResult using the adapter stored here. The constructor must run before any
 * payment, because it sets the static context and adapter that both paths read.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class IAPOnlinePengyouwan implements InterfaceIAP {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String LOG_TAG = "cocos2d-x Android---------->";

	// ===========================================================
	// Fields
	// ===========================================================
	private static Context mContext = null;
	/**
	 * Read by PengyouwanWrapper's event listener, so pay results are reported against the most
	 * recently constructed instance.
	 */
	static IAPOnlinePengyouwan mAdapter = null;
	private static boolean bDebug = false;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAPOnlinePengyouwan(Context context) {
		mContext = context;
		mAdapter = this;
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		
	}

	@Override
	public void payForProduct(Hashtable<String, String> info) {
		LogD("payForProduct invoked " + info.toString());
		PengyouwanWrapper.pay(mContext, info);
	}

	private static void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mAdapter, ret, msg);
		LogD("IAPOnline result : " + ret + " msg : " + msg);
	}

}
