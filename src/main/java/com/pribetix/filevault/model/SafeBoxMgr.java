/*
 * Builds, once per instance, a fixed list of four vault categories, each pairing an id with
 * drawable and string resource ids that callers read through getBoxes.
 */
package com.pribetix.filevault.model;

import com.msmobile.filevault.R;

import java.util.ArrayList;
import java.util.List;

public class SafeBoxMgr {

    private List<SafeBox> boxes;

    public SafeBoxMgr(){
        initBoxes();
    }

    /**
     * Returns the list field itself, so changes a caller makes to it show in later calls.
     */
    public List<SafeBox> getBoxes() {
        return boxes;
    }

    private void initBoxes(){
        boxes = new ArrayList<SafeBox>();
        // Ids run 1 to 4 in list order, and all four share R.string.box_detail_file as their
        // detail text.
        boxes.add(new SafeBox(1, R.drawable.box_image, R.string.box_title_pic, R.string.box_detail_file));
        boxes.add(new SafeBox(2, R.drawable.box_avi, R.string.box_title_video, R.string.box_detail_file));
        boxes.add(new SafeBox(3, R.drawable.box_audio, R.string.box_title_aduio, R.string.box_detail_file));
        boxes.add(new SafeBox(4, R.drawable.box_file, R.string.box_title_file, R.string.box_detail_file));
    }

    /**
     * Declared as an inner, non-static class, so each SafeBox needs an enclosing SafeBoxMgr
     * instance to be created.
     */
    public class SafeBox{
        private int id;
        private int imageResId;
        private int titleResId;
        private int detailResId;

        public SafeBox(int id, int imageResId, int titleResId, int detailResId){
            this.id = id;
            this.imageResId = imageResId;
            this.titleResId = titleResId;
            this.detailResId = detailResId;
        }

        public int getId() {
            return id;
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public int getDetailResId() {
            return detailResId;
        }
    }
}
