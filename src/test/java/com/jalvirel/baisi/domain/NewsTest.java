/*
 * Round-trips a News through a Parcel, as screens receive it in intent extras.
 */
package com.jalvirel.baisi.domain;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void everyFieldSurvivesTheParcelThatScreensAreHandedIn() {
		// Each field's value is its own name, so two fields swapped in the write or read order
		// show up as a mismatch.
		News news = new News("title", "img_url", "hot", "share", "response", "enjoy", "date_time",
				"guid", "type", "website");
		Parcel parcel = Parcel.obtain();
		news.writeToParcel(parcel, 0);
		// Rewinds to the start; without this, createFromParcel would read from after the written
		// data.
		parcel.setDataPosition(0);

		News copy = News.CREATOR.createFromParcel(parcel);

		assertEquals("title", copy.getTitle());
		assertEquals("img_url", copy.getImg_url());
		assertEquals("hot", copy.getHot());
		assertEquals("share", copy.getShare());
		assertEquals("response", copy.getResponse());
		assertEquals("enjoy", copy.getEnjoy());
		assertEquals("date_time", copy.getDate_time());
		assertEquals("guid", copy.getGuid());
		assertEquals("type", copy.getType());
		assertEquals("website", copy.getWebsite());
	}

}
