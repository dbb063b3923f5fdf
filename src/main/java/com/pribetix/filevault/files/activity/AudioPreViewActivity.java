/*
 * Lists audio files for picking and hides the selected ones into the group named by the launching
 * intent. loadData queries audio through AudioService, wraps the models as AudioModelExt and fills
 * the adapter. The select-all checkbox passes its state to the adapter. hideSelected hides each
 * selected item on a background thread and closes the screen when done.
 */
package com.pribetix.filevault.files.activity;

import android.os.AsyncTask;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.pribetix.filevault.files.adapter.AudioPreViewAdapter;
import com.pribetix.filevault.files.entity.AudioModelExt;
import com.pribetix.filevault.model.AudioModel;
import com.pribetix.filevault.service.AudioService;
import com.msmobile.filevault.R;

import java.util.List;

public class AudioPreViewActivity extends BasePreViewActivity {

    private AudioService audioService;
    private AudioPreViewAdapter previewAdapter;

    @Override
    void loadData() {
        // The base onCreate calls this after setLayout and before initViews, so the list view
        // exists here but the progress bar and title are not bound yet.
        audioService = new AudioService(this);
        AdapterView listView = findViewById(R.id.hide_view_list);
        previewAdapter = new AudioPreViewAdapter(this, this, null);
        listView.setAdapter(previewAdapter);
        // The query runs on the main thread during onCreate, before the screen is shown.
        List<AudioModel> audioModels = (List<AudioModel>) audioService.queryAudioFiles();
        previewAdapter.setItems(AudioModelExt.fromAudioModels(audioModels));
    }


    @Override
    void setLayout() {
        setContentView(R.layout.activity_file_preview);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setHeaderTitle(R.string.audio_preview_title_add);
        AppCompatCheckBox selectAll = findViewById(R.id.item_file_checkbox_all);
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking selects every item and unchecking clears every item.
                previewAdapter.selectAll(isChecked);
            }
        });
    }

    @Override
    void hideSelected() {
        progressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                List<AudioModelExt> list = (List<AudioModelExt>) (List) previewAdapter.getSelectedItems();
                for (AudioModelExt audio : list) {
                    // groupId is the long set in onStart and is narrowed to int here; it is -1
                    // when the intent carried no group.
                    audioService.hideAudio(audio, (int) groupId);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                // Closes the picker only after every selected item has been hidden and the
                // progress bar is gone.
                finish();
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }
}
