package com.pengyouwan.sdk.api;

/**
 * Stand-in for the Pengyouwan SDK's configuration: it holds the game key.
 */
public class SDKConfig {
	private String gameKey;

	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}
}
