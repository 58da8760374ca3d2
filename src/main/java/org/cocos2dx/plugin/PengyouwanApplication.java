/*
 * Initializes the platform SDK when the application process starts. It uses the wrapper's game key
 * and event listener, so SDK callbacks reach PengyouwanWrapper's handler from the first event.
 */
package org.cocos2dx.plugin;

import android.app.Application;
import android.util.Log;

import com.pengyouwan.sdk.api.PYWPlatform;
import com.pengyouwan.sdk.api.SDKConfig;

public class PengyouwanApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(PengyouwanWrapper.TAG,"开始初始化111");
		SDKConfig sdkconfig = new SDKConfig();
		sdkconfig.setGameKey(PengyouwanWrapper.gameKey);
		PYWPlatform.initSDK(this, sdkconfig,PengyouwanWrapper.eventListener);
		Log.e(PengyouwanWrapper.TAG,"初始化成功111");
	}
}
