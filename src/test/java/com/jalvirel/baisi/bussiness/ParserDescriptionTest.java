/*
 * Checks ParserDescription.PassDes, which turns a map from time string to HTML-escaped article
 * markup into News items. A LinkedHashMap keeps the insertion order, so the order of the results
 * can be asserted. Articles are escaped with escapeHtml, the form PassDes is expected to receive.
 */
package com.jalvirel.baisi.bussiness;

import static org.junit.Assert.assertEquals;

import com.jalvirel.baisi.domain.News;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserDescriptionTest {

	@Test
	public void blogAndPhotoItemsBecomeNewsAndOthersAreDropped() throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// BLOG article. The leading img is expected to be skipped: title and picture come from the
		// img inside p. The hot count comes from the span after h5, and share, reply and like come
		// from the spans inside the links with those titles.
		map.put("2013-05-01 10:00:00", StringEscapeUtils.escapeHtml(
				"<article data-type=\"BLOG\" data-feedid=\"b1\"><img alt=\"\" src=\"http://img/face.gif\">"
				+ "<p><img alt=\"一篇博客\" src=\"http://img/b1.jpg\"></p><h5>热度</h5><span>12</span>"
				+ "<a title=\"分享\"><span>3</span></a><a title=\"回复\"><span>4</span></a>"
				+ "<a title=\"喜欢\"><span>5</span></a></article>"));
		// PHOTO article: the picture is expected from data-original rather than src, and only the
		// hot count is present, so the other counters go unchecked.
		map.put("2013-05-01 11:00:00", StringEscapeUtils.escapeHtml(
				"<article data-type=\"PHOTO\" data-feedid=\"p1\">"
				+ "<img alt=\"一张图\" src=\"http://img/thumb.jpg\" data-original=\"http://img/p1.jpg\">"
				+ "<h5>热度</h5><span>7</span></article>"));
		// A VIDEO article is expected to be dropped, which is why two items come back, not three.
		map.put("2013-05-01 12:00:00", StringEscapeUtils.escapeHtml(
				"<article data-type=\"VIDEO\" data-feedid=\"v1\"><img alt=\"视频\" src=\"http://img/v1.jpg\"></article>"));

		List<News> list = new ParserDescription().PassDes(map);

		assertEquals(2, list.size());
		News blog = list.get(0);
		assertEquals("b1", blog.getGuid());
		// data-type picks the category (BLOG gives 博客人生, PHOTO gives 精彩爽图), data-feedid becomes
		// the guid, and the map key becomes date_time.
		assertEquals("博客人生", blog.getType());
		assertEquals("一篇博客", blog.getTitle());
		assertEquals("http://img/b1.jpg", blog.getImg_url());
		assertEquals("12", blog.getHot());
		assertEquals("3", blog.getShare());
		assertEquals("4", blog.getResponse());
		assertEquals("5", blog.getEnjoy());
		assertEquals("2013-05-01 10:00:00", blog.getDate_time());
		News photo = list.get(1);
		assertEquals("p1", photo.getGuid());
		assertEquals("精彩爽图", photo.getType());
		assertEquals("一张图", photo.getTitle());
		assertEquals("http://img/p1.jpg", photo.getImg_url());
		assertEquals("7", photo.getHot());
		assertEquals("2013-05-01 11:00:00", photo.getDate_time());
	}

	@Test
	public void articleWithoutPictureIsDropped() throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("2013-05-01 10:00:00", StringEscapeUtils.escapeHtml(
				"<article data-type=\"BLOG\" data-feedid=\"b2\"><p>只有文字</p></article>"));

		assertEquals(0, new ParserDescription().PassDes(map).size());
	}

}
