/*
 * Shows the hidden videos of one group, opens a picker for adding more, and restores or deletes
 * the selected videos. initList creates both services and the adapter that every later method
 * relies on. loadGroup fills the adapter for a group id, and onItemClicked reloads it for the
 * group that was tapped. Restoring runs in an AsyncTask with a progress bar and a refresh at the
 * end. Deleting runs inline without either.
 */
package com.pribetix.filevault.files.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.pribetix.filevault.data.GroupVideo;
import com.pribetix.filevault.data.HideVideo;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.files.adapter.VideoHideAdapter;
import com.pribetix.filevault.files.entity.HideVideoExt;
import com.pribetix.filevault.service.GroupVideoService;
import com.pribetix.filevault.service.VideoService;
import com.msmobile.filevault.R;

import java.util.List;

public class VideoHideActivity extends BaseHideActivity implements BaseHideAdapter.OnListener {

	/**
	 * Both services are set in initList and are null before it runs.
	 */
	protected VideoService videoService;
	protected GroupVideoService groupVideoService;

	@Override
	protected void setupHeader() {
		super.setupHeader();
		setTitles(R.string.video_preview_title, R.string.video_preview_title_edit);
		addButton.setText(R.string.file_hide_txt_add_video);
		previewNameRes = R.string.video_preview;
	}

	@Override
	void initList() {
		AdapterView list = findViewById(R.id.hide_view_list);
		groupVideoService = new GroupVideoService(this);
		videoService = new VideoService(this);
		adapter = new VideoHideAdapter(this, this);
		list.setAdapter(adapter);
	}

	@Override
	public void openPreview() {
		Intent intent = new Intent(this, VideoPreViewActivity.class);
		// Sends the adapter's current group id, set by the last loadGroup, so that the picker
		// hides new videos into that group.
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
				// This runs on a worker thread. The raw cast reads the adapter's selection as
				// HideVideoExt items, and the results of unhideVideo are ignored, so the finish
				// step always runs.
				List<HideVideoExt> selectedVideos = (List<HideVideoExt>) (List) adapter.getSelectedItems();
				for (HideVideoExt hideVideo : selectedVideos) {
					videoService.unhideVideo(hideVideo);
				}
				return null;
			}

			protected void handleProgress(Void... progress) {
				super.onProgressUpdate(progress);
			}

			protected void onRestoreFinished(Void result) {
				// On the UI thread: hides the bar, leaves edit mode and reloads the list.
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
		// Runs on the calling thread. Each selected video goes straight to deleteVideo, with no
		// progress bar and no refresh here.
		List<HideVideoExt> selectedVideos = (List<HideVideoExt>) (List) adapter.getSelectedItems();
		for (HideVideoExt hideVideo : selectedVideos) {
			videoService.deleteVideo(hideVideo);
		}
	}

	@Override
	protected void loadGroup(int groupId) {
		// Subgroups and hidden videos are fetched for the same id and passed together to the
		// adapter.
		List<GroupVideo> localGroups = groupVideoService.getGroupVideos(groupId);
		List<HideVideo> hiddens = videoService.getHiddenVideos(groupId);
		adapter.setData(localGroups, hiddens, groupId);
		showItems(localGroups, hiddens);
	}

	@Override
	public void onItemClicked(Object item) {
		GroupVideo group = (GroupVideo) item;
		// A null item loads group -1. Otherwise the boxed id is unboxed to an int.
		loadGroup(group != null ? group.getId().intValue() : -1);
	}
}
