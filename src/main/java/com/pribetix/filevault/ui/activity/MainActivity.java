/*
 * Home screen of the vault. onCreate builds one row per SafeBoxMgr box and creates the four hide
 * services, onResume writes each box's hidden-item count into its row, and a tap opens the screen
 * for that box. countHidden and openBox share the same id mapping (1 pictures, 2 videos, 3 audio,
 * anything else files), so the two must change together.
 */
package com.pribetix.filevault.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.files.activity.AudioHideActivity;
import com.pribetix.filevault.files.activity.FileHideActivity;
import com.pribetix.filevault.files.activity.PicHideActivity;
import com.pribetix.filevault.files.activity.VideoHideActivity;
import com.pribetix.filevault.model.SafeBoxMgr;
import com.pribetix.filevault.service.AudioService;
import com.pribetix.filevault.service.FileService;
import com.pribetix.filevault.service.ImageService;
import com.pribetix.filevault.service.VideoService;
import com.pribetix.filevault.ui.BaseActivity;
import com.msmobile.filevault.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Vault home: the four boxes of SafeBoxMgr (pictures, videos, audio, files), each with how many
 * items it holds; a tap opens the box's screen. Counts are read again on every resume.
 */
public class MainActivity extends BaseActivity {

    private List<SafeBoxMgr.SafeBox> boxes;
    /**
     * Filled in the same order as boxes, so index i of both lists refers to the same box; onResume
     * depends on that pairing.
     */
    private final List<TextView> detailViews = new ArrayList<>();
    private ImageService imageService;
    private VideoService videoService;
    private AudioService audioService;
    private FileService fileService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_main);
        setHeaderTitle(R.string.vault_title);
        // Again here: at application start the storage permission may not have been granted yet.
        new File(MyConstants.getAppLockPath(this, "")).mkdirs();
        // Created before the rows are built and before onResume uses them; ImageService opens its
        // hide database in its constructor.
        imageService = new ImageService(this);
        videoService = new VideoService(this);
        audioService = new AudioService(this);
        fileService = new FileService(this);
        boxes = new SafeBoxMgr().getBoxes();
        ViewGroup boxList = findViewById(R.id.vault_box_list);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final SafeBoxMgr.SafeBox box : boxes) {
            // Not attached by the inflater, so the layout params come from boxList and the view is
            // added only once, by addView below.
            View item = inflater.inflate(R.layout.item_vault_box, boxList, false);
            ((ImageView) item.findViewById(R.id.vault_box_img)).setImageResource(box.getImageResId());
            ((TextView) item.findViewById(R.id.vault_box_title)).setText(box.getTitleResId());
            detailViews.add(item.findViewById(R.id.vault_box_detail));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // box is the loop's final variable, so each row's listener keeps its own id.
                    openBox(box.getId());
                }
            });
            boxList.addView(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < boxes.size(); i++) {
            SafeBoxMgr.SafeBox box = boxes.get(i);
            // The count becomes the format argument of the box's detail string. It is read here
            // rather than in onCreate, so items hidden or restored on a box screen show up on
            // return.
            detailViews.get(i).setText(getString(box.getDetailResId(), countHidden(box.getId())));
        }
    }

    private int countHidden(int boxId) {
        switch (boxId) {
            case 1:
                // Counts every row of the hideimage table across all groups, not one group.
                return imageService.count();
            case 2:
                return videoService.count();
            case 3:
                return audioService.countHiddenAudios();
            default:
                // Any id other than 1 to 3 is counted as files, matching openBox's default.
                return fileService.countHiddenFiles();
        }
    }

    private void openBox(int boxId) {
        switch (boxId) {
            case 1:
                startActivity(new Intent(this, PicHideActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, VideoHideActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, AudioHideActivity.class));
                break;
            default:
                startActivity(new Intent(this, FileHideActivity.class));
                break;
        }
    }
}
