/*
 * Wraps a GroupAudio record with a selected flag for selectable group lists. The converters
 * rebuild a wrapper from the record's id, parent id, name and creation date, so the flag always
 * starts false after conversion.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.GroupAudio;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link GroupAudio}, including:<br>
 * 1. Group audio entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class GroupAudioExt extends GroupAudio implements BaseHideAdapter.IEnable {

    private boolean selected;


    public GroupAudioExt(Long id, Integer parentId, String name, Long createDate) {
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

    public static GroupAudioExt fromGroupAudio(GroupAudio audioGroup) {
        return new GroupAudioExt(audioGroup.getId(), audioGroup.getParentId(),
                audioGroup.getName(), audioGroup.getCreateDate());
    }

    /**
     * Elements arrive untyped and each is cast to GroupAudio, so a list holding anything else
     * fails with ClassCastException; a null list yields an empty one.
     */
    public static List<GroupAudioExt> fromGroupAudios(List<?> audioGroups) {
        List<GroupAudioExt> audioGroupExts = new ArrayList<>();
        if(audioGroups != null) {
            for(Object group : audioGroups) {
                audioGroupExts.add(fromGroupAudio((GroupAudio) group));
            }
        }
        return audioGroupExts;
    }

}
