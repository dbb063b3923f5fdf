/*
 * Lists the videos found on the device and hides the checked ones into the group chosen on the
 * hide screen. loadData creates the service and adapter and fills the adapter from
 * VideoService.getLocalVideos() in one pass. The select-all box marks or clears every item the
 * adapter holds. Hiding runs in an AsyncTask and closes the screen when it finishes.
 */
package com.pribetix.filevault.files.activity;

import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pribetix.filevault.files.adapter.VideoPreViewAdapter;
import com.pribetix.filevault.files.entity.VideoModelExt;
import com.pribetix.filevault.model.VideoModel;
import com.pribetix.filevault.service.VideoService;
import com.msmobile.filevault.R;

import java.util.List;

public class VideoPreViewActivity extends BasePreViewActivity {
	private VideoService videoService;
	private VideoPreViewAdapter previewAdapter;

	@Override
	void loadData() {
		videoService = new VideoService(this);
		AdapterView list = findViewById(R.id.hide_view_list);
		previewAdapter = new VideoPreViewAdapter(this, this, null);
		list.setAdapter(previewAdapter);
		// The whole local video list is read on the calling thread and wrapped as VideoModelExt
		// items before it reaches the adapter.
		List<VideoModel> videos = (List<VideoModel>) videoService.getLocalVideos();
		previewAdapter.setItems(VideoModelExt.fromVideoModels(videos));
	}

	@Override
	void setLayout() {
		// Uses the plain list layout shared with the file picker. No cell size is measured here,
		// unlike the picture picker.
		setContentView(R.layout.activity_file_preview);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setHeaderTitle(R.string.video_preview_title_add);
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
				// This runs on a worker thread. Each checked video is hidden into the inherited
				// groupId, cast to int, and the results of hideVideo are not checked.
				List<VideoModelExt> selectedVideos = (List<VideoModelExt>) (List) previewAdapter.getSelectedItems();
				for (VideoModelExt hideVideo : selectedVideos) {
					videoService.hideVideo(hideVideo, (int) groupId);
				}
				return null;
			}

			protected void handleProgress(Void... progress) {
				super.onProgressUpdate(progress);
			}

			protected void onHideFinished(Void result) {
				super.onPostExecute(result);
				progressBar.setVisibility(View.GONE);
				// Closes the picker on the UI thread after every checked video has been handled.
				finish();
			}
		};
		hideTask.execute();
	}
}
