/*
 * Wraps a GroupImage record with a selected flag for selectable group lists. The converters
 * rebuild a wrapper from the record's id, parent id, name and creation date, so the flag always
 * starts false after conversion.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.GroupImage;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link GroupImage}, including:<br>
 * 1. Group image entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class GroupImageExt extends GroupImage implements BaseHideAdapter.IEnable {

    private boolean selected;


    public GroupImageExt(Long id, Integer parentId, String name, Long createDate) {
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

    public static GroupImageExt fromGroupImage(GroupImage imageGroup) {
        return new GroupImageExt(imageGroup.getId(), imageGroup.getParentId(),
                imageGroup.getName(), imageGroup.getCreateDate());
    }

    /**
     * Unlike the other group converters, this takes a typed list, so no cast is needed; null
     * yields an empty list and the input order is kept.
     */
    public static List<GroupImageExt> fromGroupImages(List<GroupImage> imageGroups) {
        List<GroupImageExt> imageGroupExts = new ArrayList<>();
        if(imageGroups != null) {
            for(GroupImage group : imageGroups) {
                imageGroupExts.add(fromGroupImage(group));
            }
        }
        return imageGroupExts;
    }

}
