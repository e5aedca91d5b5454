/*
 * Checks under Robolectric that WebviewUtils.imageClick hides the WebView and shows the picture
 * and play button. These changes happen only once the looper of the given Handler runs, so the
 * swap is posted rather than made inside the call.
 */
package com.jalvirel.baisi.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewUtilsTest {

	@Test
	public void clickSwapsTheWebViewForThePictureOnTheHandlersThread() {
		Context context = RuntimeEnvironment.getApplication();
		WebView wv = new WebView(context);
		ImageView img = new ImageView(context);
		Button bt_play = new Button(context);
		img.setVisibility(View.GONE);
		bt_play.setVisibility(View.GONE);

		new WebviewUtils(wv, img, bt_play, new Handler(Looper.getMainLooper())).imageClick();
		// Still visible right after the call, which shows the swap waits in the main looper's
		// queue.
		assertEquals(View.VISIBLE, wv.getVisibility());
		// Running the main looper's pending tasks carries out the posted swap.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, wv.getVisibility());
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals(View.VISIBLE, bt_play.getVisibility());
	}

}
