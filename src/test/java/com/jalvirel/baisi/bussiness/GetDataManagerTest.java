/*
 * Checks GetDataManager in four cases: list parsing from an HTML page and from a JSON list, an
 * exception for a missing page, and picture caching with a null result for a missing picture.
 * SiteServer.start runs before each test. The expected titles, guids and bytes are fixed by the
 * test's fixture content.
 */
package com.jalvirel.baisi.bussiness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.jalvirel.baisi.Sdcard;
import com.jalvirel.baisi.SiteServer;
import com.jalvirel.baisi.domain.News;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetDataManagerTest {
	/**
	 * JUnit builds a new test instance per test, so each test gets its own manager.
	 */
	private GetDataManager manager = new GetDataManager();

	@Before
	public void setUp() throws Exception {
		SiteServer.start();
	}

	@Test
	public void htmlPageGivesItsPicsAndSkipsOnesWithoutTitle() throws Exception {
		List<News> list = manager.getParsedData("http://www.cxdq.com/bbq/", "宝宝秀");

		// Only two items are expected, in page order. The guid is the image file name without its
		// extension, e.g. 17428 from 17428.jpg.
		assertEquals(2, list.size());
		News first = list.get(0);
		assertEquals("雪地里的宝宝", first.getTitle());
		assertEquals("http://www.cxdq.com/uploads/17428.jpg", first.getImg_url());
		assertEquals("17428", first.getGuid());
		assertEquals("宝宝秀", first.getType());
		assertEquals("海边的宝宝", list.get(1).getTitle());
		assertEquals("http://www.cxdq.com/uploads/17429.jpg", list.get(1).getImg_url());
	}

	@Test
	public void jsonListGivesItsPicsWithGuidFromTheFileName() throws Exception {
		List<News> list = manager.getParsedData("http://pic.example.com/mm/list.json", "魅惑美女");

		assertEquals(2, list.size());
		assertEquals("窗边", list.get(0).getTitle());
		assertEquals("http://pic.example.com/mm/m101.jpg", list.get(0).getImg_url());
		// In the JSON case the guid also comes from the file name (m101 from m101.jpg), and every
		// item gets the type passed in.
		assertEquals("m101", list.get(0).getGuid());
		assertEquals("m102", list.get(1).getGuid());
		assertEquals("魅惑美女", list.get(1).getType());
	}

	@Test
	public void missingListPageFails() {
		// Any exception type passes, but a missing list page must throw rather than come back as a
		// list.
		assertThrows(Exception.class, () -> manager.getParsedData("http://www.cxdq.com/none/", "宝宝秀"));
	}

	@Test
	public void pictureIsCachedUnderItsNameAndMissingOneGivesNull() throws Exception {
		// prepare empties the cache first, so the file count below counts only this test's
		// downloads.
		File cache = Sdcard.prepare();

		File file = manager.getBitmap("http://www.cxdq.com/uploads/17428.jpg");

		// The cached file is named after the last segment of the picture's address and sits
		// directly in the cache folder.
		assertEquals(new File(cache, "17428.jpg"), file);
		assertArrayEquals(Files.readAllBytes(new File("stubs/sites/uploads/17428.jpg").toPath()),
				Files.readAllBytes(file.toPath()));
		// A picture that cannot be fetched gives null and leaves no file behind, which is why the
		// folder still holds a single entry.
		assertNull(manager.getBitmap("http://www.cxdq.com/uploads/17430.jpg"));
		assertEquals(1, cache.list().length);
	}

}
