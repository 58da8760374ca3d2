package com.pengyouwan.sdk.api;

import java.io.Serializable;

/**
 * Stand-in for the Pengyouwan SDK's signed-in user.
 */
public class User implements Serializable {
	private final String userId;
	private final String token;

	User(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
