/*
 * Collects request parameters as two parallel lists and renders them for Weibo.request.
 */
package com.jalvirel.baisi.sinaweibo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The parameters of one request, kept in the order they are added.
 */
public class WeiboParameters {
	/**
	 * add is the only writer, so both lists keep the same length and index i pairs them; duplicate
	 * keys are kept.
	 */
	private ArrayList<String> mKeys = new ArrayList<String>();
	private ArrayList<String> mValues = new ArrayList<String>();

	public void add(String key, String value) {
		mKeys.add(key);
		mValues.add(value);
	}

	/**
	 * key1=value1&key2=value2, each key and value URL-encoded as UTF-8.
	 */
	public String encodeUrl() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// URLEncoder turns a space into + and 你好 into %E4%BD%A0%E5%A5%BD; with no parameters the
		// result is empty.
		for (int i = 0; i < mKeys.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(mKeys.get(i), "UTF-8")).append('=')
					.append(URLEncoder.encode(mValues.get(i), "UTF-8"));
		}
		return sb.toString();
	}

}
