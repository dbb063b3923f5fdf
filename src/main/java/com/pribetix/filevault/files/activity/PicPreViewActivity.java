/*
 * Lists the pictures found on the device in a grid and hides the checked ones into the group
 * chosen on the hide screen. setLayout sets the layout and measures cell size. loadData then
 * creates the service, builds the adapter with that size and fills it with
 * ImageService.getLocalImages() in one pass. The select-all box marks or clears every item. Hiding
 * runs in an AsyncTask and closes the screen when done. The adapter is released in onDestroy.
 */
package com.pribetix.filevault.files.activity;

import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pribetix.filevault.files.adapter.PicPreViewAdapter;
import com.pribetix.filevault.files.entity.ImageModelExt;
import com.pribetix.filevault.files.widget.BGridView;
import com.pribetix.filevault.model.ImageModel;
import com.pribetix.filevault.service.ImageService;
import com.msmobile.filevault.R;

import java.util.List;

public class PicPreViewActivity extends BasePreViewActivity {
	private ImageService imageService;
	private PicPreViewAdapter previewAdapter;
	/**
	 * Set only by computeItemSize from setLayout. loadData passes it to the adapter, so setLayout
	 * has to run before loadData or the adapter gets 0.
	 */
	private int itemSize;

	@Override
	void loadData() {
		imageService = new ImageService(this);
		AdapterView list = findViewById(R.id.hide_view_list);
		previewAdapter = new PicPreViewAdapter(this, this, null, itemSize);
		list.setAdapter(previewAdapter);
		// The whole local picture list is loaded at once on the calling thread and wrapped as
		// ImageModelExt items for the adapter.
		List<ImageModel> images = (List<ImageModel>) imageService.getLocalImages();
		previewAdapter.setItems(ImageModelExt.fromImageModels(images));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is released after the base class's own teardown.
		previewAdapter.release();
	}

	@Override
	void setLayout() {
		setContentView(R.layout.activity_file_preview_group);
		// The size is measured only after setContentView, because the grid view is found in that
		// layout.
		computeItemSize();
	}

	private void computeItemSize() {
		BGridView list = findViewById(R.id.hide_view_list);
		itemSize = list.calculateItemWidth(getWindowManager(), 4, 4);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setHeaderTitle(R.string.pic_preview_title_add);
		AppCompatCheckBox selectAllCheckBox = findViewById(R.id.item_file_checkbox_all);
		selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				previewAdapter.selectAll(isChecked);
			}
		});
	}

	@Override
	void hideSelected() {
		progressBar.setVisibility(View.VISIBLE);

		AsyncTask<Void, Void, Void> hideTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... voids) {
				return hideInBackground(voids);
			}

			@Override
			protected void onProgressUpdate(Void... progress) {
				handleProgress(progress);
			}

			@Override
			protected void onPostExecute(final Void result) {
				onHideFinished(result);
			}

			protected Void hideInBackground(Void... voids) {
				// This runs on a worker thread. Each checked picture is hidden into the inherited
				// groupId, cast to int, and the results of hideImage are ignored.
				List<ImageModelExt> selectedImages = (List<ImageModelExt>) (List) previewAdapter.getSelectedItems();
				for (ImageModelExt hideImage : selectedImages) {
					imageService.hideImage(hideImage, (int) groupId);
				}
				return null;
			}

			protected void handleProgress(Void... progress) {
				super.onProgressUpdate(progress);
			}

			protected void onHideFinished(Void result) {
				super.onPostExecute(result);
				progressBar.setVisibility(View.GONE);
				// Closes the picker on the UI thread once all checked pictures are processed.
				finish();
			}
		};
		hideTask.execute();
	}
}
