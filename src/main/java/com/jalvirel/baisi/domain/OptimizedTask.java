package com.jalvirel.baisi.domain;

/**
 * Pairs a news guid with the local file its image is cached under.
 */
public class OptimizedTask {
	private String guid;
	private String local_path;

	public OptimizedTask(News news) {
		guid = news.getGuid();
		// Keeps only the part after the last '/', so "a/b/c.jpg" becomes
		// ".../com.jalvirel.baisi/c.jpg"; a URL with no '/' is used whole.
		local_path = "/mnt/sdcard/Android/data/com.jalvirel.baisi/"
				+ news.getImg_url().substring(news.getImg_url().lastIndexOf("/") + 1);
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}

}
