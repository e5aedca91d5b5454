/*
 * Keeps an access token for callers and makes one blocking HTTP call per request. It turns
 * WeiboParameters into a query string or form body, and turns every failure into WeiboException.
 */
package com.jalvirel.baisi.sinaweibo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Weibo API client: holds the access token and sends requests over HTTP.
 */
public class Weibo {
	private Token mAccessToken;

	public Token getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(Token token) {
		mAccessToken = token;
	}

	/**
	 * GET puts params into the query string, POST into a form-encoded body; a token is sent as
	 * "Authorization: OAuth2 token". Returns the body of a 200 answer.
	 */
	public String request(Context context, String url, WeiboParameters params,
			String httpMethod, Token token) throws WeiboException {
		try {
			// A null params object gives an empty query, so a GET keeps its URL and a POST sends
			// an empty body.
			String query = params == null ? "" : params.encodeUrl();
			// Example: count=5 and q="a b" turn a GET of /2/ok into /2/ok?count=5&q=a+b.
			if (httpMethod.equals("GET") && query.length() > 0) {
				url = url + "?" + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(httpMethod);
			// The token argument, not mAccessToken, decides the header; with null, no
			// Authorization header is sent.
			if (token != null) {
				conn.setRequestProperty("Authorization", "OAuth2 " + token.getToken());
			}
			if (httpMethod.equals("POST")) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			// Any other status, other 2xx codes included, becomes a WeiboException whose message
			// is the code, a space and the server's reason text.
			if (conn.getResponseCode() != 200) {
				throw new WeiboException(conn.getResponseCode() + " " + conn.getResponseMessage());
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len = -1;
			// The whole body is gathered before it is decoded as UTF-8, so a multi-byte character
			// split across two 8192-byte reads stays intact.
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}

}
