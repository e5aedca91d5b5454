/*
 * Runs MainActivity end to end and checks four things: the list titles, the stored rows, the
 * cached pictures, and the intents for the two screens it opens. The fetch runs on a worker thread
 * that posts its result back. start therefore keeps idling the main looper until the list has an
 * adapter, and the test asserts only after that.
 */
package com.jalvirel.baisi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvirel.baisi.R;
import com.jalvirel.baisi.Sdcard;
import com.jalvirel.baisi.SiteServer;
import com.jalvirel.baisi.db.NewsDAO;
import com.jalvirel.baisi.domain.News;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the replacement sites and prints the titles its list shows:
 * mvn -q test -Dtest=MainActivityTest
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Sdcard.prepare();
		SiteServer.start();
	}

	/** Launches MainActivity and runs the UI thread until the fetch has filled the list. */
	private MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv_list = (ListView) activity.findViewById(R.id.lv_list);
		// Polls up to 500 times at 20 ms, about ten seconds; idle() runs the Runnable the worker
		// posted, which is what sets the adapter.
		for (int i = 0; i < 500 && lv_list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void listsStoresAndCachesThePageAndOpensTheScreens() throws Exception {
		start();
		// The second launch finds both items already stored, so it shows the rows the first launch
		// inserted: still two titles, with no duplicate rows.
		MainActivity activity = start();
		ListView lv_list = (ListView) activity.findViewById(R.id.lv_list);
		ListAdapter adapter = lv_list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println("列表: " + adapter.getItem(i));
		}

		assertEquals(2, adapter.getCount());
		assertEquals("雪地里的宝宝", adapter.getItem(0));
		assertEquals("海边的宝宝", adapter.getItem(1));
		NewsDAO dao = new NewsDAO(activity);
		assertEquals(2, dao.queryAll().size());
		assertTrue(new File(Sdcard.CACHE, "17428.jpg").isFile());
		assertTrue(new File(Sdcard.CACHE, "17429.jpg").isFile());

		// Position 1 must carry the second item, guid 17429, which shows newss and the titles
		// share one order.
		lv_list.performItemClick(null, 1, 1);
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowImgActivity.class.getName(), show.getComponent().getClassName());
		assertEquals("17429", ((News) show.getParcelableExtra("news")).getGuid());

		// Collects the first stored item straight in the database; the intent still reflects it
		// because MainActivity reads collects at click time.
		dao.insertCollect(dao.queryAll().get(0));
		activity.findViewById(R.id.iv_shoucang).performClick();
		Intent manage = shadowOf(activity).getNextStartedActivity();
		assertEquals(ManageCollectsActivity.class.getName(), manage.getComponent().getClassName());
		assertEquals("17428", manage.<News>getParcelableArrayListExtra("collect_list").get(0).getGuid());
	}

}
