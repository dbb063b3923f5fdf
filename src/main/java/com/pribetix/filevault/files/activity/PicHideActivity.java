/*
 * Shows hidden pictures of one group in a grid, opens a picker for adding more, and restores or
 * deletes the selected pictures. setupHeader sets the layout and measures grid cells. initList
 * then builds both services and a PicHideAdapter sized with that measurement. loadGroup fills the
 * adapter for a group id, and onItemClicked reloads it for the group that was tapped. Restoring
 * runs in an AsyncTask with a progress bar and refreshes the screen afterwards. Deleting runs
 * inline.
 */
package com.pribetix.filevault.files.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.pribetix.filevault.data.GroupImage;
import com.pribetix.filevault.data.HideImage;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.files.adapter.PicHideAdapter;
import com.pribetix.filevault.files.entity.HideImageExt;
import com.pribetix.filevault.files.widget.BGridView;
import com.pribetix.filevault.service.GroupImageService;
import com.pribetix.filevault.service.ImageService;
import com.msmobile.filevault.R;

import java.util.List;

public class PicHideActivity extends BaseHideActivity implements BaseHideAdapter.OnListener {

	protected ImageService imageService;
	protected GroupImageService groupImageService;
	/**
	 * Stays 0 until computeItemSize runs, and initList gives the adapter whatever value it holds
	 * at that moment.
	 */
	private int itemSize;

	@Override
	protected void setupHeader() {
		// Unlike the file and video screens, this method does not call super.setupHeader. It sets
		// the grid layout and calls setupViews itself. computeItemSize comes after setContentView
		// because findViewById returns null before a layout is set.
		setContentView(R.layout.activity_file_hide_group);
		setupViews();
		setTitles(R.string.pic_preview_title, R.string.pic_preview_title_edit);
		computeItemSize();
		addButton.setText(R.string.file_hide_txt_add_pic);
		previewNameRes = R.string.pic_preview;
	}

	private void computeItemSize() {
		BGridView list = findViewById(R.id.hide_view_list);
		// The grid computes a width from the window manager and the two arguments of 4. The result
		// becomes the picture size passed to PicHideAdapter.
		itemSize = list.calculateItemWidth(getWindowManager(), 4, 4);
	}

	@Override
	void initList() {
		AdapterView list = findViewById(R.id.hide_view_list);
		groupImageService = new GroupImageService(this);
		imageService = new ImageService(this);
		adapter = new PicHideAdapter(this, this, itemSize);
		list.setAdapter(adapter);
	}

	@Override
	public void openPreview() {
		Intent intent = new Intent(this, PicPreViewActivity.class);
		intent.putExtra(BasePreViewActivity.BEYOND_GROUP_ID_KEY, adapter.getGroupId());
		startActivity(intent);
	}

	@Override
	protected void restoreSelected() {
		progressBar.setVisibility(View.VISIBLE);

		AsyncTask<Void, Void, Void> restoreTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... voids) {
				return restoreInBackground(voids);
			}

			@Override
			protected void onProgressUpdate(Void... progress) {
				handleProgress(progress);
			}

			@Override
			protected void onPostExecute(final Void result) {
				onRestoreFinished(result);
			}

			protected Void restoreInBackground(Void... voids) {
				// This runs on a worker thread. Each selected picture goes to unhideImage, and the
				// results are not checked, so the finish step always runs.
				List<HideImageExt> selectedImages = (List<HideImageExt>) (List) adapter.getSelectedItems();
				for (HideImageExt hideImage : selectedImages) {
					imageService.unhideImage(hideImage);
				}
				return null;
			}

			protected void handleProgress(Void... progress) {
				super.onProgressUpdate(progress);
			}

			protected void onRestoreFinished(Void result) {
				// On the UI thread: hides the bar, leaves edit mode and reloads the grid.
				super.onPostExecute(result);
				progressBar.setVisibility(View.GONE);
				setEditMode(false);
				refreshView();
			}
		};
		restoreTask.execute();
	}

	@Override
	protected void deleteSelected() {
		// Runs on the calling thread. Each selected image goes straight to deleteImage, with no
		// restore step, no progress bar and no refresh.
		List<HideImageExt> selectedImages = (List<HideImageExt>) (List) adapter.getSelectedItems();
		for (HideImageExt hideImage : selectedImages) {
			imageService.deleteImage(hideImage);
		}
	}

	@Override
	protected void loadGroup(int groupId) {
		List<GroupImage> localGroups = groupImageService.getGroupImages(groupId);
		List<HideImage> hiddens = imageService.getHiddenImages(groupId);
		adapter.setData(localGroups, hiddens, groupId);
		showItems(localGroups, hiddens);
	}

	@Override
	public void onItemClicked(Object item) {
		GroupImage group = (GroupImage) item;
		// A null item loads group -1. Otherwise the boxed id is unboxed to an int.
		loadGroup(group != null ? group.getId().intValue() : -1);
	}
}
