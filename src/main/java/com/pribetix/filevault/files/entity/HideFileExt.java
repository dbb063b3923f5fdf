/*
 * Wraps a HideFile record with a selected flag so hidden files can be picked in lists. The
 * converters copy the id, group id, name, old and new paths and move date into a new wrapper,
 * which starts unselected.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.HideFile;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link HideFile}, including:<br>
 * 1. Hide file entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class HideFileExt extends HideFile implements BaseHideAdapter.IEnable {

    private boolean selected;

    public HideFileExt(Long id, Integer beyondGroupId, String name, String oldPathUrl,
                       String newPathUrl, Long moveDate) {
        super(id, beyondGroupId, name, oldPathUrl, newPathUrl, moveDate);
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

    public static HideFileExt fromHideFile(HideFile file) {
        return new HideFileExt(file.getId(), file.getBeyondGroupId(), file.getName(),
                file.getOldPathUrl(), file.getNewPathUrl(), file.getMoveDate());
    }

    public static List<HideFileExt> fromHideFiles(List<?> files) {
        List<HideFileExt> fileExts = new ArrayList<>();
        if(files != null) {
            // The untyped list is cast without a check, so an element that is not a HideFile
            // throws ClassCastException when the loop reaches it. A null list yields an empty one.
            for(HideFile file : (List<HideFile>)files) {
                fileExts.add(fromHideFile(file));
            }
        }
        return fileExts;
    }

}
