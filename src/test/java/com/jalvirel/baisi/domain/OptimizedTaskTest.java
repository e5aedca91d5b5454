/*
 * OptimizedTask is expected to keep the guid and map the news to the cache folder plus 17428.jpg,
 * where guid and file name agree.
 */
package com.jalvirel.baisi.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OptimizedTaskTest {

	@Test
	public void newsMapsToTheCachedFileOfItsPicture() {
		News news = new News("t", "http://www.cxdq.com/uploads/17428.jpg", null, null, null, null,
				null, "17428", "宝宝秀", null);

		OptimizedTask task = new OptimizedTask(news);

		assertEquals("17428", task.getGuid());
		assertEquals("/mnt/sdcard/Android/data/com.jalvirel.baisi/17428.jpg", task.getLocal_path());
	}

}
