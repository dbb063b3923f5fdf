/*
 * Lets the user browse device storage one folder at a time, starting at FileUtil.getRootPath(),
 * and hides the checked files into the group chosen on the hide screen. loadData creates the
 * service and adapter and then lists the root. Folder clicks and the back key move currentDir down
 * and up through loadFolderPath and loadFolder. The select-all box marks or clears every item the
 * adapter holds. Hiding runs in an AsyncTask and closes the screen once every checked item has
 * been handled.
 */
package com.pribetix.filevault.files.activity;

import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pribetix.filevault.files.adapter.FilePreViewAdapter;
import com.pribetix.filevault.files.entity.FileModelExt;
import com.pribetix.filevault.model.FileModel;
import com.pribetix.filevault.service.FileService;
import com.pribetix.filevault.utils.FileUtil;
import com.msmobile.filevault.R;

import java.io.File;
import java.util.List;

public class FilePreViewActivity extends BasePreViewActivity implements FilePreViewAdapter.OnFolder {

	/**
	 * This value is read once when the class loads and is shared by all instances. goBack compares
	 * against it as an exact string, so a path that names the same folder in another form is not
	 * treated as the root.
	 */
	private static String rootPath = FileUtil.getRootPath();

	private FileService fileService;
	private FilePreViewAdapter previewAdapter;

	/**
	 * The folder being shown. loadFolder sets it before listing, so goBack can still climb up from
	 * a folder whose listing is empty.
	 */
	private File currentDir;

	@Override
	void loadData() {
		fileService = new FileService(this);
		AdapterView list = findViewById(R.id.hide_view_list);
		previewAdapter = new FilePreViewAdapter(this, this, null);
		list.setAdapter(previewAdapter);
		loadRootFolder();
	}

	@Override
	void setLayout() {
		setContentView(R.layout.activity_file_preview);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setHeaderTitle(R.string.file_preview_title_add);
		// The select-all box acts on the adapter's current items only. loadFolder replaces those
		// items on each move.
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
				// This runs on a worker thread. Each checked item is hidden into the inherited
				// groupId, cast to int, and the result of hideFile is not checked.
				List<FileModelExt> selectedFiles = (List<FileModelExt>) (List) previewAdapter.getSelectedItems();
				for (FileModelExt hideFile : selectedFiles) {
					fileService.hideFile(hideFile, (int) groupId);
				}
				return null;
			}

			protected void handleProgress(Void... progress) {
				super.onProgressUpdate(progress);
			}

			protected void onHideFinished(Void result) {
				super.onPostExecute(result);
				progressBar.setVisibility(View.GONE);
				// Runs on the UI thread after all items are processed, and closes the picker.
				finish();
			}
		};
		hideTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When goBack returns true the back key is consumed. At the root goBack has already called
		// finish and returns false, so super.onKeyDown still receives the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (goBack()) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean goBack() {
		// Example: at root/Download the method loads the root and returns true. At the root
		// itself, or before any folder is loaded, it finishes the activity.
		if (currentDir != null && !currentDir.getPath().equals(rootPath)) {
			loadFolderPath(currentDir.getParent());
			return true;
		} else {
			finish();
		}
		return false;
	}

	@Override
	public void onFolderClicked(FileModel folder) {
		// A null folder sends the browser back to the root.
		if (folder != null) {
			loadFolderPath(folder.getPath());
		} else {
			loadFolderPath(rootPath);
		}
	}

	public void loadRootFolder() {
		loadFolderPath(rootPath);
	}

	public void loadFolderPath(String url) {
		// Logs each path as it is opened, under the tag FilePreViewActivity.
		Log.i("FilePreViewActivity", "url: " + url);
		loadFolder(new File(url));
	}

	public void loadFolder(File currentDir) {
		// currentDir is updated before listing, even when the listing then comes back empty.
		this.currentDir = currentDir;
		List<FileModel> fileModels = fileService.listFiles(currentDir.getPath());

		// An empty or unreadable folder (null listing) shows an empty list, not the previous folder's items.
		previewAdapter.setItems(FileModelExt.fromFileModels(fileModels));
	}
}
