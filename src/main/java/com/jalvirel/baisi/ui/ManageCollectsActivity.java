/*
 * Lets the user pick and delete collected images shown as a grid of thumbnails. The collected News
 * items arrive in the launching intent, and each becomes a ManagedImg in `paths`, which holds its
 * image path, guid and selected flag. `paths` is the one list shared by the adapter, the item
 * listener and the button handler, and grid positions are its indexes. Tapping a cell toggles its
 * flag, the all-select button sets every flag, and delete removes each selected entry from the
 * database, the list and the disk. After every change the adapter is told to redraw.
 */
package com.jalvirel.baisi.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirel.baisi.R;
import com.jalvirel.baisi.db.NewsDAO;
import com.jalvirel.baisi.domain.ManagedImg;
import com.jalvirel.baisi.domain.News;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.ArrayList;

public class ManageCollectsActivity extends Activity implements View.OnClickListener {

	private ImageView iv_cancel;
	private ImageView iv_delete;
	private FrameLayout fl_all_select;
	private TextView tv_all_select;
	private GridView gv_collects;
	private MyImgAdapter adapter;
	private MyItemListener listener;
	private ArrayList<ManagedImg> paths;
	private NewsDAO dao;
	private ArrayList<News> list;

	/**
	 * Decodes a thumbnail about 100 px wide. If the file can't be decoded, the exception is caught
	 * and the method returns null.
	 */
	private Bitmap checkImage(String imageFile) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();

			// With this pass only outWidth and outHeight are filled in, so no pixel memory is
			// allocated.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFile, opts);

			// For example, a width of 1000 gives 1000/100 = 10. A width of 80 gives 0, which is
			// raised to 1 so the image is decoded at full size.
			opts.inSampleSize = opts.outWidth / 100;
			if (opts.inSampleSize < 1)
				opts.inSampleSize = 1;

			// This must be reset, or the second decode would again return bounds only and no
			// bitmap.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imageFile, opts);
			Log.d("宽度", "width=" + bitmap.getWidth() + ", height="
					+ bitmap.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_collects);
		EasyTracker.getTracker().sendView("ManageView");
		initView();
		adapter = new MyImgAdapter();
		listener = new MyItemListener();
		dao = new NewsDAO(this);
		Intent intent = getIntent();
		// The extras must hold "collect_list". Each img_url is treated as a local file path, since
		// delete later removes it with File.
		list = intent.getExtras().getParcelableArrayList("collect_list");
		paths = new ArrayList<ManagedImg>();
		// Items are added in list order, so index i in `paths` matches grid position i.
		for (News s : list) {
			String img_url = s.getImg_url();
			String guid = s.getGuid();
			ManagedImg mi = new ManagedImg();
			mi.setPath(img_url);
			mi.setGuid(guid);
			paths.add(mi);
		}
		// The adapter is attached only after `paths` is filled, because getCount reads its size.
		gv_collects.setAdapter(adapter);
		gv_collects.setOnItemClickListener(listener);
	}

	private void initView() {
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		fl_all_select = (FrameLayout) findViewById(R.id.fl_all_select);
		tv_all_select = (TextView) findViewById(R.id.tv_all_select);
		gv_collects = (GridView) findViewById(R.id.gv_img);
		iv_cancel.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		fl_all_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			finish();
			break;
		case R.id.iv_delete:
			boolean flag = false;
			// The loop walks backwards so that remove(i) shifts only entries already visited. For
			// example, with entries 1 and 2 of three selected, it removes 2 and then 1, whereas a
			// forward walk would skip the entry that slides into index 1.
			for (int i = paths.size() - 1; i >= 0; i--) {
				ManagedImg mi = paths.get(i);
				String url = mi.getPath();
				String guid = mi.getGuid();
				if (mi.isSelected()) {
					dao.deleteCollect(guid);
					paths.remove(i);
					File file = new File(url);
					file.delete();
					flag = true;
				}
			}
			// The grid is redrawn even when nothing was deleted. The flag only decides whether the
			// prompt to select something is shown.
			adapter.notifyDataSetChanged();
			if (!flag) {
				Toast.makeText(ManageCollectsActivity.this, "请选择要删除的内容",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.fl_all_select:
			// The label text doubles as the toggle state: "全选" means this press selects
			// everything, and the label then flips to "全取消".
			String text = tv_all_select.getText().toString();
			if (text.equals("全选")) {
				for (ManagedImg mi : paths) {
					mi.setSelected(true);
				}
				tv_all_select.setText("全取消");
			} else {
				for (ManagedImg mi : paths) {
					mi.setSelected(false);
				}
				tv_all_select.setText("全选");
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	private class MyImgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled cell's Holder when there is one. The thumbnail is decoded from disk on
		 * every call and is not cached.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(ManageCollectsActivity.this,
						R.layout.gv_item, null);
				holder = new Holder();
				holder.iv_managed_img = (ImageView) convertView
						.findViewById(R.id.iv_managed_img);
				holder.ll_selected = (LinearLayout) convertView
						.findViewById(R.id.ll_selected);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ManagedImg mi = paths.get(position);
			String path = mi.getPath();
			boolean isSelected = mi.isSelected();
			Bitmap bitmap = checkImage(path);
			System.out.println("holder==" + holder);
			System.out.println("img==" + holder.iv_managed_img);
			holder.iv_managed_img.setImageBitmap(bitmap);
			// The overlay is shown or hidden on every bind, so a recycled cell never keeps the
			// previous item's selection mark.
			if (isSelected) {
				holder.ll_selected.setVisibility(View.VISIBLE);
			} else {
				holder.ll_selected.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	private class MyItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getItemAtPosition returns the adapter's getItem, which is the same ManagedImg in
			// `paths`, so toggling it changes the shared list.
			ManagedImg mImg = (ManagedImg) parent.getItemAtPosition(position);
			mImg.setSelected(!mImg.isSelected());
			adapter.notifyDataSetChanged();
			// The label is recomputed after each tap: "全取消" only when every item is selected,
			// otherwise "全选". This keeps it in step with the all-select branch in onClick.
			boolean isAllSelected = true;
			for (ManagedImg mi : paths) {
				if (!mi.isSelected()) {
					isAllSelected = false;
					break;
				}
			}
			if (isAllSelected) {
				tv_all_select.setText("全取消");
			} else {
				tv_all_select.setText("全选");
			}
		}

	}

	// 缓存条目中的控件，复用convertView时不必再次findViewById
	static class Holder {
		private ImageView iv_managed_img;
		private LinearLayout ll_selected;
	}
}
