/*
 * Carries one fetched picture item as ten nullable strings (title, image address, the hot, share,
 * response and enjoy counts, time, guid, category, site) and moves it between screens through a
 * Parcel. writeToParcel and CREATOR form a pair: the writer emits the fields in a fixed order, and
 * the creator reads them back in that same order straight into the full constructor. The
 * constructor's parameter order, the write order and the read order must therefore stay aligned.
 */
package com.jalvirel.baisi.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条新闻（图片）；Parcelable，界面之间以extra "news"、"collect_list"传递
 */
public class News implements Parcelable {
	private String title;
	private String img_url;
	private String hot;
	private String share;
	private String response;
	private String enjoy;
	private String date_time;
	private String guid;
	private String type;
	private String website;

	/**
	 * Leaves every field null; the setters fill it in afterwards.
	 */
	public News() {
	}

	/**
	 * The parameter order matches the parcel order, which is what lets CREATOR pass ten readString
	 * calls straight through.
	 */
	public News(String title, String img_url, String hot, String share,
			String response, String enjoy, String date_time, String guid,
			String type, String website) {
		this.title = title;
		this.img_url = img_url;
		this.hot = hot;
		this.share = share;
		this.response = response;
		this.enjoy = enjoy;
		this.date_time = date_time;
		this.guid = guid;
		this.type = type;
		this.website = website;
	}

	/**
	 * Android uses this to rebuild a News from an intent extra; a null field comes back as null
	 * because Parcel handles null strings.
	 */
	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
		@Override
		public News createFromParcel(Parcel in) {
			// 读取顺序与writeToParcel写入的顺序一致
			return new News(in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(),
					in.readString());
		}

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}
	};

	/**
	 * No file descriptors are written, so 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is title, img_url, hot, share, response, enjoy, date_time, guid, type,
	 * website. A new field must go at the same position here, in CREATOR and in the constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(img_url);
		dest.writeString(hot);
		dest.writeString(share);
		dest.writeString(response);
		dest.writeString(enjoy);
		dest.writeString(date_time);
		dest.writeString(guid);
		dest.writeString(type);
		dest.writeString(website);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getEnjoy() {
		return enjoy;
	}

	public void setEnjoy(String enjoy) {
		this.enjoy = enjoy;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * There is no setter, so website can only be set through the ten-argument constructor.
	 */
	public String getWebsite() {
		return website;
	}

}
