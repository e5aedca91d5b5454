package com.jalvirel.baisi.sinaweibo;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {

	private Weibo mWeibo;


	/**
	 * Callbacks for one request; the response string or the failure is passed to exactly one of
	 * them.
	 */
	public interface RequestListener {
		public void onComplete(String response);
		
		public void onIOException(IOException e);

		public void onError(WeiboException e);
	}

	public AsyncWeiboRunner(Weibo weibo) {
		mWeibo = weibo;
	}
	public void request(final Context context, final String url,final WeiboParameters params, 
						final String httpMethod,final RequestListener listener) {
		
		// The request runs on a new thread; its callback is called there, not on the caller's thread.
		new Thread() {
			@Override 
			public void run() {
				try {
					String resp = mWeibo.request(context, url, params, httpMethod, mWeibo.getAccessToken());
					listener.onComplete(resp);
				} catch (WeiboException e) {
					listener.onError(e);
				}				
			}
		}.start();
	}


}
