/*
 * Test helper that points the fake external storage at a fixed root and empties the cache folder.
 * prepare must run before code that builds paths under external storage.
 */
package com.jalvirel.baisi;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;

/**
 * Points Robolectric's external storage at /mnt/sdcard, as on the devices the app targets, and
 * gives each test an empty cache folder.
 */
public class Sdcard {
	public static final String CACHE = "/mnt/sdcard/Android/data/com.jalvirel.baisi";

	public static File prepare() {
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
		File cache = new File(CACHE);
		delete(cache);
		cache.mkdirs();
		return cache;
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory; listFiles
	 * gives null for a missing path or a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

}
