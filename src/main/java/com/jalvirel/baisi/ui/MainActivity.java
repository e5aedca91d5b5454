/*
 * Fetching, downloading and database writes run on one worker thread, which then posts the stored
 * list back to the UI thread. showList is the only place newss is set, and it runs only on the UI
 * thread, so click positions always index the list behind the current adapter. The two click
 * handlers hand a News, or all collected News, to the next screen as Parcelable extras.
 */
package com.jalvirel.baisi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvirel.baisi.R;
import com.jalvirel.baisi.bussiness.GetDataManager;
import com.jalvirel.baisi.db.NewsDAO;
import com.jalvirel.baisi.domain.News;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面：抓取一个分类的列表，缓存新图片并存入数据库，然后列出数据库中所有的标题
 */
public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * This is the category page fetched at launch, and LIST_TYPE is the type stamped on every item
	 * parsed from it.
	 */
	private static final String LIST_URL = "http://www.cxdq.com/bbq/";
	private static final String LIST_TYPE = "宝宝秀";
	private ListView lv_list;
	private ImageView iv_shoucang;
	private NewsDAO dao;
	/**
	 * Index-aligned with the shown titles and null until the first showList. No item can be
	 * clicked earlier because no adapter exists yet.
	 */
	private List<News> newss;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		lv_list = (ListView) findViewById(R.id.lv_list);
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		lv_list.setOnItemClickListener(this);
		iv_shoucang.setOnClickListener(this);
		dao = new NewsDAO(this);
		// GetDataManager.getBitmap把图片写进这个目录
		new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.jalvirel.baisi").mkdirs();
		// 网络和数据库操作放在子线程，列表回到UI线程显示
		new Thread() {
			@Override
			public void run() {
				try {
					GetDataManager manager = new GetDataManager();
					for (News news : manager.getParsedData(LIST_URL, LIST_TYPE)) {
						// Items already stored are skipped, so a relaunch neither downloads their
						// pictures again nor inserts duplicate rows.
						if (!dao.isNewsExist(news)) {
							manager.getBitmap(news.getImg_url());
							dao.insert(news);
						}
					}
				} catch (Exception e) {
					// A failure ends the loop early, but the list is still loaded from the
					// database below, so rows stored earlier still show.
					e.printStackTrace();
				}
				// Read on the worker thread to keep the database off the UI thread; it is final so
				// the Runnable can capture it.
				final List<News> list = dao.queryAll();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showList(list);
					}
				});
			}
		}.start();
	}

	/**
	 * Titles keep the order of list, so a clicked position maps straight back into newss.
	 */
	private void showList(List<News> list) {
		newss = list;
		List<String> titles = new ArrayList<String>();
		for (News news : list) {
			titles.add(news.getTitle());
		}
		lv_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShowImgActivity.class);
		// News is Parcelable, so the whole item travels in the intent under "news".
		intent.putExtra("news", newss.get(position));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ManageCollectsActivity.class);
		// Collects are read at click time, so the manager also sees items collected after launch.
		intent.putParcelableArrayListExtra("collect_list",
				new ArrayList<News>(dao.queryAllCollects()));
		startActivity(intent);
	}

}
