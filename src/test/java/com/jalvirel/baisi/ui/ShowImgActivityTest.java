/*
 * Checks the picture viewer. It renders the News picture in a WebView from a local file, either
 * the cached download or a collected copy. The collect action copies the picture into the collect
 * folder and records it only once. setUp puts the picture in the cache so no fetch is needed.
 */
package com.jalvirel.baisi.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvirel.baisi.R;
import com.jalvirel.baisi.Sdcard;
import com.jalvirel.baisi.db.NewsDAO;
import com.jalvirel.baisi.domain.News;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowImgActivityTest {
	/**
	 * The expected location of a collected 17428: the collect folder under the cache, same file
	 * name as the cached copy.
	 */
	private static final String COLLECTED = Sdcard.CACHE + "/collect/17428.jpg";
	private byte[] picture;

	@Before
	public void setUp() throws Exception {
		File cache = Sdcard.prepare();
		picture = Files.readAllBytes(new File("stubs/sites/uploads/17428.jpg").toPath());
		Files.write(new File(cache, "17428.jpg").toPath(), picture);
	}

	private ShowImgActivity start(String img_url) {
		// Only img_url varies between tests; the guid stays 17428.
		News news = new News("雪地里的宝宝", img_url, null, null, null, null, null, "17428", "宝宝秀", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImgActivity.class)
				.putExtra("news", news);
		return Robolectric.buildActivity(ShowImgActivity.class, intent).setup().get();
	}

	private static String page(ShowImgActivity activity) {
		WebView wv = (WebView) activity.findViewById(R.id.wv_look_img);
		// The page passed to loadDataWithBaseURL, searched for the img src.
		return shadowOf(wv).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void showsTheCachedPictureAndReturnCloses() {
		ShowImgActivity activity = start("http://www.cxdq.com/uploads/17428.jpg");

		assertTrue(page(activity).contains("src='file://" + Sdcard.CACHE + "/17428.jpg'"));
		activity.findViewById(R.id.iv_ret).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsACollectedPictureFromItsOwnPath() {
		assertTrue(page(start(COLLECTED)).contains("src='file://" + COLLECTED + "'"));
	}

	@Test
	public void collectCopiesThePictureOnce() throws Exception {
		ShowImgActivity activity = start("http://www.cxdq.com/uploads/17428.jpg");
		NewsDAO dao = new NewsDAO(activity);

		activity.findViewById(R.id.iv_collect).performClick();

		// The first collect toasts 已收藏 (collected) and copies the bytes unchanged. The stored
		// row's img_url points at the copy, not at the web address.
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(picture, Files.readAllBytes(new File(COLLECTED).toPath()));
		List<News> collects = dao.queryAllCollects();
		assertEquals(1, collects.size());
		assertEquals(COLLECTED, collects.get(0).getImg_url());

		activity.findViewById(R.id.iv_collect).performClick();

		// A second collect of the same item toasts that it is already collected and adds no row.
		assertEquals("对不起,该图片已经被收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dao.queryAllCollects().size());
	}

}
