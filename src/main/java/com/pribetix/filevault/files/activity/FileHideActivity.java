/*
 * Shows the hidden files of one group, opens a picker for adding more, and restores or deletes the
 * files the user selects. initList creates both services and the adapter that every later method
 * uses, so it must run before loadGroup, openPreview, restoreSelected or deleteSelected. loadGroup
 * fills the adapter with the subgroups and hidden files of a group id, and onItemClicked reloads
 * it for the group that was tapped. Restoring runs in an AsyncTask and refreshes the screen when
 * it ends. Deleting runs inline.
 */
package com.pribetix.filevault.files.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.pribetix.filevault.data.GroupFile;
import com.pribetix.filevault.data.HideFile;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.files.adapter.FileHideAdapter;
import com.pribetix.filevault.files.entity.HideFileExt;
import com.pribetix.filevault.service.FileService;
import com.pribetix.filevault.service.GroupFileService;
import com.msmobile.filevault.R;

import java.util.List;

public class FileHideActivity extends BaseHideActivity implements BaseHideAdapter.OnListener {

	/**
	 * Both services are created in initList and stay null until it runs.
	 */
	protected FileService fileService;
	protected GroupFileService groupFileService;

	@Override
	protected void setupHeader() {
		super.setupHeader();
		setTitles(R.string.file_preview_title, R.string.file_preview_title_edit);
		addButton.setText(R.string.file_hide_txt_add_file);
		previewNameRes = R.string.file_preview;
	}

	@Override
	void initList() {
		AdapterView list = findViewById(R.id.hide_view_list);
		groupFileService = new GroupFileService(this);
		fileService = new FileService(this);
		adapter = new FileHideAdapter(this, this);
		list.setAdapter(adapter);
	}

	@Override
	public void openPreview() {
		Intent intent = new Intent(this, FilePreViewActivity.class);
		// The adapter's group id is sent under the key "beyondGroupId". That key must match the one
		// the preview screen reads.
		intent.putExtra(BasePreViewActivity.BEYOND_GROUP_ID_KEY, adapter.getGroupId());
		startActivity(intent);
	}

	@Override
	protected void restoreSelected() {
		// The bar is shown on the UI thread before the task starts, and onRestoreFinished hides it
		// again.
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
				// This runs on a worker thread. The raw double cast lets the adapter's untyped
				// selection be read as HideFileExt, so an element of another type throws
				// ClassCastException inside the loop, not at the cast. The result of restoreFile
				// is ignored, so a failed restore still leads to the normal finish and refresh.
				List<HideFileExt> selectedFiles = (List<HideFileExt>) (List) adapter.getSelectedItems();
				for (HideFileExt hideFile : selectedFiles) {
					fileService.restoreFile(hideFile);
				}
				return null;
			}

			protected void handleProgress(Void... progress) {
				super.onProgressUpdate(progress);
			}

			protected void onRestoreFinished(Void result) {
				// onPostExecute runs on the UI thread, so the views can be touched here. It hides
				// the bar, leaves edit mode and then calls refreshView to reload the list.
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
		// This runs on the calling thread, with no progress bar and no refresh. Each file is
		// restored, and only a file so restored is deleted at its old path.
		List<HideFileExt> selectedFiles = (List<HideFileExt>) (List) adapter.getSelectedItems();
		for (HideFileExt hideFile : selectedFiles) {
			if (fileService.restoreFile(hideFile)) {
				fileService.deleteFile(hideFile.getOldPathUrl());
			}
		}
	}

	@Override
	protected void loadGroup(int groupId) {
		// Both lists are fetched for the same groupId and passed to the adapter with that id. The
		// id stored this way is the one that openPreview later sends to the picker.
		List<GroupFile> localGroups = groupFileService.getGroupFiles(groupId);
		List<HideFile> hiddens = fileService.getHiddenFiles(groupId);
		adapter.setData(localGroups, hiddens, groupId);
		showItems(localGroups, hiddens);
	}

	@Override
	public void onItemClicked(Object item) {
		GroupFile group = (GroupFile) item;
		// A null item loads group -1. Otherwise the group's boxed id is unboxed to an int, which
		// throws if getId() returns null.
		loadGroup(group != null ? group.getId().intValue() : -1);
	}
}
