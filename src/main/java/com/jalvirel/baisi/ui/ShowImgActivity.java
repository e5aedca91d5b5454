/*
 * Shows one news image from local storage in a WebView and lets the user collect it. The image
 * path comes from the "news" extra: a path already inside the collect folder is used as it is, and
 * any other URL is mapped to the news cache folder by its last '/' segment. Collecting copies that
 * cached file into the collect folder, points the News at the copy and stores it through NewsDAO.
 */
package com.jalvirel.baisi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvirel.baisi.R;
import com.jalvirel.baisi.db.NewsDAO;
import com.jalvirel.baisi.domain.News;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ShowImgActivity extends Activity implements View.OnClickListener {

	/**
	 * A subfolder of NEWS_CACHE. Collected News rows store img_url values under this path.
	 */
	private static final String COLLECT_CACHE = "/mnt/sdcard/Android/data/com.jalvirel.baisi/collect";
	private static final String NEWS_CACHE = "/mnt/sdcard/Android/data/com.jalvirel.baisi";
	private ImageView iv_ret;
	private ImageView iv_collect;
	private String img_url;
	private NewsDAO dao;
	private News news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_img_webview);
		EasyTracker.getTracker().sendView("ShowImageView");
		initView();
		dao = new NewsDAO(this);
		WebView wv = (WebView) findViewById(R.id.wv_look_img);
		WebSettings settings = wv.getSettings();// 设置webView的设置
		settings.setJavaScriptEnabled(true);// 设置JavaScript支持
		Intent intent = getIntent();
		news = intent.getParcelableExtra("news");
		img_url = news.getImg_url();
		String local_url;
		if (img_url.contains(COLLECT_CACHE)) {
			local_url = img_url;
		} else {
			local_url = NEWS_CACHE
					+ "/"
					+ img_url
							.substring(img_url.lastIndexOf("/") + 1);
		}
		System.out.println(local_url);
		// htmlEncode escapes the path so characters such as quotes can't end the src attribute
		// early.
		String url = "file://" + local_url;// 本地图片文件的地址
		String data = "<html><body><img src='"
				+ TextUtils.htmlEncode(url)
				+ "' style='width:100%' ></body></html>";// 用html标签包围图片并让其占满宽度
		wv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
	}

	private void initView() {
		iv_ret = (ImageView) findViewById(R.id.iv_ret);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_ret.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ret:
			finish();
			break;
		case R.id.iv_collect:
			// mkdir creates only the last folder, so NEWS_CACHE must already exist. When the
			// folder is created afresh, the collect table is also emptied, since any earlier rows
			// would name files in a folder that was missing.
			File file = new File(COLLECT_CACHE);
			if (!file.exists()) {
				file.mkdir();
				dao.clearCollects();
			}
			// This stops the same News from being inserted twice.
			boolean isCollected = dao.isNewsCollected(news);
			if (isCollected) {
				Toast.makeText(ShowImgActivity.this, "对不起,该图片已经被收藏", Toast.LENGTH_SHORT).show();
				break;
			}
			try {
				String huancun = NEWS_CACHE
						+ "/"
						+ img_url
								.substring(img_url.lastIndexOf("/") + 1);
				File huancun_file = new File(huancun);
				FileInputStream fis = new FileInputStream(huancun_file);
				String collect_str = COLLECT_CACHE
						+ "/"
						+ img_url
								.substring(img_url.lastIndexOf("/") + 1);
				File collect_file = new File(collect_str);
				FileOutputStream fos = new FileOutputStream(collect_file);
				int len;
				// The file is copied in 4 KB chunks until read returns -1 at end of file.
				byte[] buffer = new byte[1024 * 4];
				while ((len = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				fis.close();
				// img_url is rewritten before the insert, so the stored row points at the copy.
				// This also changes this activity's `news` object.
				news.setImg_url(collect_str);
				dao.insertCollect(news);
				Toast.makeText(ShowImgActivity.this, "已收藏", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
