/*
 * Builds a request token by handing the raw response string to Token.
 */
package com.jalvirel.baisi.sinaweibo;

public class RequestToken extends Token {

	public RequestToken(String responseStr) {
		super(responseStr);
	}

}
