/*
 * Implements the engine's user plugin on top of PengyouwanWrapper. Init, login, logout and
 * user-center calls are forwarded to the wrapper, and login state is read back from the wrapper
 * rather than stored here. Results reach the engine through UserWrapper.onActionResult with
 * mAdapter, which the constructor sets, so an instance must exist before wrapper events fire.
 * Submitting role info also registers a push alias and tags.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPengyouwan implements InterfaceUser {
	// ===========================================================
	// Fields
	// ===========================================================
    protected static Context mContext = null;
    protected static String TAG = "cococs2d-x Android----->";
    protected static InterfaceUser mAdapter = null;
    protected static String PLUGIN_VERSION = "";
    private static boolean isDebug = false;

    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }


    protected static void LogD(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    } 
    
	public UserPengyouwan(Context context) {
		mContext = context;
		mAdapter = this;
	}


	public void setDebugMode(boolean debug) {
		isDebug = debug;
	}


	public void init(Hashtable<String, String> cpInfo) {
        try {
	        // A missing key leaves PLUGIN_VERSION null without throwing; the catch only fires when
	        // cpInfo is null.
	        PLUGIN_VERSION = cpInfo.get("PLUGIN_VERSION");
	    } catch (Exception e) {
	        Log.e(TAG, "Developer info error" + e);
	    }
        Log.e(TAG, "调用初始化");
		PengyouwanWrapper.init(mContext);
	}


	public void login() {
		// When already logged in, it reports code 2 at once, the same code a fresh login success
		// sends.
		if (isLogined()) {
            UserWrapper.onActionResult(mAdapter,
            		2, "Already logined!");
        } else {
        	PengyouwanWrapper.userLogin(mContext);
        }
	}


	public void logout() {
		// Forwards only when logged in; otherwise nothing is reported to the engine.
		if (!isLogined()) {
            Log.e(TAG, "User not logined!");
        } else {
        	PengyouwanWrapper.logout(mContext);
        	Log.e(TAG, "注销成功!");
        }
	}


    public void openCenter()
    {
    	PengyouwanWrapper.openCenter(mContext);
    	// Code 5 is reported right after the open request is posted, without waiting for the
    	// center to appear.
    	UserWrapper.onActionResult(mAdapter,
		5, "User Open Center");
    }


	public void destory()
	{
		// Reuses the wrapper's logout, which resets login state and reports code 4.
		PengyouwanWrapper.logout(mContext);
	}
	
	
	public void onCreateRole(Hashtable<String, String> cpInfo){
		PengyouwanWrapper.onCreateRole(cpInfo);
	}
	
	public void onLogin(Hashtable<String, String> cpInfo){
		PengyouwanWrapper.onLogin(cpInfo);
	}
	
	public void onSubmitRoleInfo(final Hashtable<String, String> cpInfo){
		PengyouwanWrapper.onSubmitRoleInfo(cpInfo);
        PluginWrapper.runOnMainThread(new Runnable() {
    		
    		@Override
    		public void run() {
    			// 以账号为推送别名，区服和角色为推送标签
    			String accId = cpInfo.get("AccId");
    			String serverId = cpInfo.get("ServerId");
    			String roleID = cpInfo.get("RoleID");
    			// The account ID becomes the push alias, and the server and role become prefixed
    			// tags. For example, server 3 and role 42 give ServerId_3 and RoleID_42, and a
    			// missing key gives ServerId_null.
    			serverId = "ServerId_" + serverId;
    			roleID = "RoleID_" + roleID;
    			Set<String> tagSet = new LinkedHashSet<String>();
    			tagSet.add(serverId);
    			tagSet.add(roleID);
    			JPushInterface.setAliasAndTags(mContext, accId, tagSet, new TagAliasCallback(){
    				@Override
    				public void gotResult(int code, String alias, Set<String> tags) {
    					// Code 0 means the alias and tags were accepted; any other code is only
    					// logged.
    					switch (code) {
    					case 0:
    						Log.i(TAG, "Set tag and alias success");
    						break;
    					default:
    						Log.e(TAG,"Failed with errorCode = " + String.format("%d",code) );
    						break;
    					}
    				}
    			});
    		}
        	
    	});
	}
	
	public void onUpgrade(Hashtable<String, String> cpInfo){
		PengyouwanWrapper.onUpgrade(cpInfo);
	}
	

	public boolean isInited() {
		return PengyouwanWrapper.isInited();
	}


	public boolean isLogined() {
		return PengyouwanWrapper.isLogined();
	}

	public String getParameters() throws JSONException {
	    JSONObject json = new JSONObject();
        // Builds {"uid":..., "token":...} from the last login success; both values are empty
        // strings before any login.
        json.put("uid", PengyouwanWrapper.getSDKUserId()); 
        json.put("token", PengyouwanWrapper.getAuthCode());
        return json.toString();
	}


	public String getSessionID() {
	    LogD("getSessionID() invoked");
		// The session ID is the login token, the same value that getParameters returns as token.
		return PengyouwanWrapper.getAuthCode();
	}
	
	public String getAccessToken() {
		return "";
	}


	public String getSDKVersion() {
		return PengyouwanWrapper.getSDKVersion();
	}


	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}
	
	public String getChannelName(){
		return "朋友玩";
	}

}
