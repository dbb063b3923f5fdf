/*
 * Wraps a GroupVideo record with a selected flag for selectable group lists. The converters
 * rebuild a wrapper from the record's id, parent id, name and creation date, so the flag always
 * starts false after conversion.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.GroupVideo;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link GroupVideo}, including:<br>
 * 1. Group video entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class GroupVideoExt extends GroupVideo implements BaseHideAdapter.IEnable {

    private boolean selected;


    public GroupVideoExt(Long id, Integer parentId, String name, Long createDate) {
        super(id, parentId, name, createDate);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /* Convert methods */

    public static GroupVideoExt fromGroupVideo(GroupVideo videoGroup) {
        return new GroupVideoExt(videoGroup.getId(), videoGroup.getParentId(),
                videoGroup.getName(), videoGroup.getCreateDate());
    }

    /**
     * VideoHideAdapter.setData passes its groups here. Each element is cast to GroupVideo, so any
     * other type fails with ClassCastException; null yields an empty list.
     */
    public static List<GroupVideoExt> fromGroupVideos(List<?> videoGroups) {
        List<GroupVideoExt> videoGroupExts = new ArrayList<>();
        if(videoGroups != null) {
            for(Object group : videoGroups) {
                videoGroupExts.add(fromGroupVideo((GroupVideo) group));
            }
        }
        return videoGroupExts;
    }

}
