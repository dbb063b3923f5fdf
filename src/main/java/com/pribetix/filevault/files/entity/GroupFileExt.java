/*
 * Wraps a GroupFile record with a selected flag for selectable group lists. The converters rebuild
 * a wrapper from the record's id, parent id, name and creation date, so the flag always starts
 * false after conversion.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.GroupFile;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link GroupFile}, including:<br>
 * 1. Group file entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class GroupFileExt extends GroupFile implements BaseHideAdapter.IEnable {

    private boolean selected;


    public GroupFileExt(Long id, Integer parentId, String name, Long createDate) {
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

    public static GroupFileExt fromGroupFile(GroupFile fileGroup) {
        return new GroupFileExt(fileGroup.getId(), fileGroup.getParentId(),
                fileGroup.getName(), fileGroup.getCreateDate());
    }

    /**
     * Elements arrive untyped and each is cast to GroupFile, so a list holding anything else fails
     * with ClassCastException; a null list yields an empty one.
     */
    public static List<GroupFileExt> fromGroupFiles(List<?> fileGroups) {
        List<GroupFileExt> fileGroupExts = new ArrayList<>();
        if(fileGroups != null) {
            for(Object group : fileGroups) {
                fileGroupExts.add(fromGroupFile((GroupFile) group));
            }
        }
        return fileGroupExts;
    }
}
