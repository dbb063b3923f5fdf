package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.model.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link FileModel}, including:<br>
 * 1. File entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class FileModelExt extends FileModel implements BaseHideAdapter.IEnable, Comparable {

    /**
     * The argument must be a FileModelExt, or a ClassCastException is thrown. Ordering is
     * delegated to compareByTypeThenName.
     */
    @Override
    public int compareTo(Object object) {
        return compareByTypeThenName((FileModelExt) object);
    }

    private boolean selected;

    public FileModelExt(String name, String path, int mediaType) {
        super(name, path, mediaType);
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

    public static FileModelExt fromFileModel(FileModel file) {
        return new FileModelExt(file.getName(), file.getPath(), file.getType());
    }

    public static List<FileModelExt> fromFileModels(List<FileModel> files) {
        List<FileModelExt> exFiles = new ArrayList<>();
        if(files != null) {
            for(FileModel file : files) {
                // Skip hidden files(start with '.')
                if(file.getName().charAt(0) != '.') {
                    exFiles.add(fromFileModel(file));
                }
            }
        }
        return exFiles;
    }

    /**
     * Orders by type (file or folder) first, then by name ignoring case; no time value is compared.
     */
    public int compareByTypeThenName(FileModelExt other) {
        if (this.getType() == other.getType()) {
            return this.getName().compareToIgnoreCase(other.getName());
        } else {
            // Differing types return only 1 or -1, so the lower type sorts first.
            return this.getType() > other.getType() ? 1 : -1;
        }
    }
}
