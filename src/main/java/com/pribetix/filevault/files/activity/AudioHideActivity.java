/*
 * Shows hidden audio for one group, restores or deletes the selected items, and opens a picker to
 * hide more. initList builds the services and the adapter. loadGroup fetches the groups and hidden
 * audio for a group id and hands both lists to the adapter and to showItems. Clicking a group item
 * reloads the screen with that group's id. Restoring runs off the main thread, then leaves edit
 * mode and refreshes the view.
 */
package com.pribetix.filevault.files.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.pribetix.filevault.data.GroupAudio;
import com.pribetix.filevault.data.HideAudio;
import com.pribetix.filevault.files.adapter.AudioHideAdapter;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.files.entity.HideAudioExt;
import com.pribetix.filevault.service.AudioService;
import com.pribetix.filevault.service.GroupAudioService;
import com.msmobile.filevault.R;

import java.util.List;

public class AudioHideActivity extends BaseHideActivity implements BaseHideAdapter.OnListener {

    protected GroupAudioService groupAudioService;
    protected AudioService audioService;

    @Override
    protected void setupHeader() {
        super.setupHeader();
        setTitles(R.string.audio_preview_title, R.string.audio_preview_title_edit);
        addButton.setText(R.string.file_hide_txt_add_audio);
        previewNameRes = R.string.audio_preview;
    }

    @Override
    void initList() {
        AdapterView listView = findViewById(R.id.hide_view_list);
        // loadGroup, deleteSelected and restoreSelected all use these services and the adapter, so
        // initList must have run before any of them.
        audioService = new AudioService(this);
        groupAudioService = new GroupAudioService(this);
        adapter = new AudioHideAdapter(this, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void openPreview(){
        Intent hideIntent = new Intent(this, AudioPreViewActivity.class);
        // Passes the group the adapter is currently showing; the picker reads this key in its
        // onStart and hides new audio into that group.
        hideIntent.putExtra(BasePreViewActivity.BEYOND_GROUP_ID_KEY, adapter.getGroupId());
        startActivity(hideIntent);
    }

    @Override
    protected void deleteSelected() {
        // The raw cast assumes the adapter holds only HideAudioExt items; any other element type
        // throws ClassCastException in the loop. Unlike restoreSelected, this runs on the
        // calling thread.
        List<HideAudioExt> list = (List<HideAudioExt>) (List) adapter.getSelectedItems();
        for (HideAudioExt audio : list) {
            audioService.deleteAudio(audio);
        }
    }

    @Override
    protected void restoreSelected() {
        // Shown on the main thread before the task starts, and hidden again in onPostExecute once
        // every item has been processed.
        progressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The selection is read on the background thread, so it should not change while
                // the restore loop runs.
                List<HideAudioExt> list = (List<HideAudioExt>) (List) adapter.getSelectedItems();
                for (HideAudioExt audio : list) {
                    audioService.restoreAudio(audio);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread after all restores finish, which is why
                // the UI is changed here and not in doInBackground.
                progressBar.setVisibility(View.GONE);
                setEditMode(false);
                refreshView();
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }


    @Override
    protected void loadGroup(int groupId) {
        List<GroupAudio> list = groupAudioService.getGroupAudios(groupId);
        List<HideAudio> hideAudios = audioService.getHiddenAudios(groupId);
        // The adapter receives the same two lists that showItems gets, so the list content and the
        // item display stay in step.
        adapter.setData(list,hideAudios, groupId);
        showItems(list, hideAudios);
    }

    @Override
    public void onItemClicked(Object item) {
        GroupAudio groupAudio = (GroupAudio) item;
        // A null item falls back to group id -1; otherwise the Long id is narrowed to int, so a
        // group with id 7 loads group 7.
        int groupId = groupAudio != null ? groupAudio.getId().intValue() : -1;
        loadGroup(groupId);
    }
}
