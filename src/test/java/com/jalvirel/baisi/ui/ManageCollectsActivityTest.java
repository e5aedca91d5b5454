/*
 * Checks the collection manager screen. Tapping thumbnails toggles selection and the select-all
 * label, and the select-all control flips every item. Delete removes the picked items from the
 * grid, the collect table and the disk, and cancel closes the screen. setUp copies two pictures
 * into the collect folder and records them as collected, with their file paths as image addresses.
 * It then launches the screen with the same extra MainActivity builds.
 */
package com.jalvirel.baisi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvirel.baisi.R;
import com.jalvirel.baisi.Sdcard;
import com.jalvirel.baisi.db.NewsDAO;
import com.jalvirel.baisi.domain.ManagedImg;
import com.jalvirel.baisi.domain.News;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageCollectsActivityTest {
	private File a;
	private File b;
	private NewsDAO dao;
	private ManageCollectsActivity activity;
	private GridView grid;
	private TextView label;

	@Before
	public void setUp() throws Exception {
		// prepare empties the cache first, so the collect folder is new and Files.copy never meets
		// an existing target, which would make it throw.
		File collect = new File(Sdcard.prepare(), "collect");
		collect.mkdir();
		a = new File(collect, "17428.jpg");
		b = new File(collect, "17429.jpg");
		Files.copy(new File("stubs/sites/uploads/17428.jpg").toPath(), a.toPath());
		Files.copy(new File("stubs/sites/uploads/17429.jpg").toPath(), b.toPath());
		dao = new NewsDAO(RuntimeEnvironment.getApplication());
		// Like any collected item, the image address is the local file path, and delete is
		// expected to remove that file.
		dao.insertCollect(new News("雪地里的宝宝", a.getPath(), null, null, null, null, null, "17428", "宝宝秀", null));
		dao.insertCollect(new News("海边的宝宝", b.getPath(), null, null, null, null, null, "17429", "宝宝秀", null));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageCollectsActivity.class)
				.putParcelableArrayListExtra("collect_list", new ArrayList<News>(dao.queryAllCollects()));
		activity = Robolectric.buildActivity(ManageCollectsActivity.class, intent).setup().get();
		grid = (GridView) activity.findViewById(R.id.gv_img);
		label = (TextView) activity.findViewById(R.id.tv_all_select);
	}

	/**
	 * Reads the model state from the adapter's ManagedImg items rather than from a view.
	 */
	private boolean picked(int position) {
		return ((ManagedImg) grid.getAdapter().getItem(position)).isSelected();
	}

	/**
	 * Builds a fresh item view to read the selection mark, so the check sees what getView draws
	 * now.
	 */
	private int mark(int position) {
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.ll_selected).getVisibility();
	}

	@Test
	public void tapPicksAThumbnailAndTheLabelFollows() {
		assertEquals(2, grid.getAdapter().getCount());
		// The label reads 全选 (select all) until every item is picked and 全取消 (cancel all) once all
		// are. Picking one of two keeps 全选; picking the second switches it; unpicking one switches
		// back.
		assertEquals("全选", label.getText().toString());

		grid.performItemClick(null, 0, 0);
		assertTrue(picked(0));
		assertEquals(View.VISIBLE, mark(0));
		assertEquals(View.GONE, mark(1));
		assertEquals("全选", label.getText().toString());

		grid.performItemClick(null, 1, 1);
		assertEquals("全取消", label.getText().toString());
		grid.performItemClick(null, 1, 1);
		assertFalse(picked(1));
		assertEquals("全选", label.getText().toString());
	}

	@Test
	public void selectAllTogglesAndDeleteRemovesThePicked() {
		// The first click picks all; the second finds everything picked and clears all.
		activity.findViewById(R.id.fl_all_select).performClick();
		assertTrue(picked(0) && picked(1));
		assertEquals("全取消", label.getText().toString());
		activity.findViewById(R.id.fl_all_select).performClick();
		assertFalse(picked(0) || picked(1));
		assertEquals("全选", label.getText().toString());

		grid.performItemClick(null, 0, 0);
		// Only item 0 is picked, so only 17428 goes: one grid cell and one collect row (guid
		// 17429) remain, and only file a is removed.
		activity.findViewById(R.id.iv_delete).performClick();

		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, dao.queryAllCollects().size());
		assertEquals("17429", dao.queryAllCollects().get(0).getGuid());
		assertFalse(a.exists());
		assertTrue(b.exists());
	}

	@Test
	public void deleteWithNothingPickedToastsAndCancelCloses() {
		// With nothing picked, delete only toasts a request to choose something and leaves both
		// rows.
		activity.findViewById(R.id.iv_delete).performClick();

		assertEquals("请选择要删除的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(2, dao.queryAllCollects().size());
		activity.findViewById(R.id.iv_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

}
