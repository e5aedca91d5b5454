/*
 * Wraps the raw token string unchanged; Weibo.request sends it after "OAuth2 ".
 */
package com.jalvirel.baisi.sinaweibo;

/**
 * An access token; the string it is built from is the token itself.
 */
public class Token {
	private String mToken;

	public Token(String responseStr) {
		mToken = responseStr;
	}

	public String getToken() {
		return mToken;
	}

}
