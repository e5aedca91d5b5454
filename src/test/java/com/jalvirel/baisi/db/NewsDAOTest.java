/*
 * Exercises NewsDAO's two stores: the news table (insert, existence check, query all, clear) and
 * the collect table (insert, collected check, delete by guid, clear). Each test relies on starting
 * with empty tables. The assertions also show the tables are independent: a stored news item is
 * not collected, and a collected item does not exist as news.
 */
package com.jalvirel.baisi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirel.baisi.domain.News;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDAOTest {
	private NewsDAO dao = new NewsDAO(RuntimeEnvironment.getApplication());

	/**
	 * Title, image, guid and website vary with the guid, e.g. news("2") has title 标题2, so rows
	 * from different items cannot be confused.
	 */
	private static News news(String guid) {
		return new News("标题" + guid, "http://img/" + guid + ".jpg", "hot", "share", "response",
				"enjoy", "2013-05-01", guid, "宝宝秀", "http://site/" + guid);
	}

	/**
	 * Compares all ten fields, so a column swapped in insert or in the query mapping fails here.
	 */
	private static void assertSameNews(News expected, News actual) {
		assertEquals(expected.getTitle(), actual.getTitle());
		assertEquals(expected.getImg_url(), actual.getImg_url());
		assertEquals(expected.getHot(), actual.getHot());
		assertEquals(expected.getShare(), actual.getShare());
		assertEquals(expected.getResponse(), actual.getResponse());
		assertEquals(expected.getEnjoy(), actual.getEnjoy());
		assertEquals(expected.getDate_time(), actual.getDate_time());
		assertEquals(expected.getGuid(), actual.getGuid());
		assertEquals(expected.getType(), actual.getType());
		assertEquals(expected.getWebsite(), actual.getWebsite());
	}

	@Test
	public void newsTableKeepsInsertedNewsUntilCleared() {
		News a = news("1");
		assertFalse(dao.isNewsExist(a));

		dao.insert(a);
		dao.insert(news("2"));

		List<News> all = dao.queryAll();
		assertEquals(2, all.size());
		// Rows are expected back in insertion order, so index 0 is the first one inserted.
		assertSameNews(a, all.get(0));
		assertTrue(dao.isNewsExist(a));
		assertFalse(dao.isNewsCollected(a));
		dao.clear();
		assertEquals(0, dao.queryAll().size());
		assertFalse(dao.isNewsExist(a));
	}

	@Test
	public void collectTableDeletesOneByGuidOrAll() {
		News a = news("1");
		dao.insertCollect(a);
		dao.insertCollect(news("2"));
		dao.insertCollect(news("3"));
		assertTrue(dao.isNewsCollected(a));
		assertFalse(dao.isNewsExist(a));
		assertSameNews(a, dao.queryAllCollects().get(0));

		// Deletion takes the guid string, not the News.
		dao.deleteCollect("1");

		assertFalse(dao.isNewsCollected(a));
		assertEquals(2, dao.queryAllCollects().size());
		dao.clearCollects();
		assertEquals(0, dao.queryAllCollects().size());
	}

}
