package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Stand-in for the plugin-x IAP protocol that the cocos2d-x game hands in.
 */
public interface InterfaceIAP {
	/**
	 * Only two methods here; plugin-x's InterfaceIAP also declares setDebugMode, getSDKVersion and
	 * getPluginVersion.
	 */
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);

	public void payForProduct(Hashtable<String, String> info);
}
