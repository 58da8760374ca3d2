package com.pengyouwan.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Pengyouwan SDK's event listener.
 */
public interface OnSDKEventListener {
	public void onEvent(int eventCode, Bundle data);
}
