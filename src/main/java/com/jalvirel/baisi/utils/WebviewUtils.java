/*
 * Hides a WebView and shows an image with a play button when imageClick runs, using the three
 * views and the Handler given to the constructor.
 */
package com.jalvirel.baisi.utils;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

public class WebviewUtils {
	WebView wv;
	ImageView img;
	Button bt_play;
	Handler handler;

	public WebviewUtils(WebView wv, ImageView img, Button bt_play,
			Handler handler) {
		this.wv = wv;
		this.img = img;
		this.bt_play = bt_play;
		this.handler=handler;
	}
	public void imageClick() {
		System.out.println("点击了");
		// Posting queues the visibility changes to run later on the Handler's looper thread, not
		// on the caller's thread.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("调用了");
				wv.setVisibility(View.GONE);
				// 显示出图片和播放按钮
				img.setVisibility(View.VISIBLE);
				bt_play.setVisibility(View.VISIBLE);
			}
		});
	}
}
