/*
 * Wraps an ImageModel with a selected flag so images can be picked in lists. fromImageModel copies
 * the id, name, path, date added, MIME type and size into a new wrapper, so each one starts
 * unselected. fromImageModels maps a list in order and returns an empty list for null.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link ImageModel}, including:<br>
 * 1. Image entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class ImageModelExt extends ImageModel implements BaseHideAdapter.IEnable {
    private boolean selected;

    /**
     * The date added is carried as a String and passed straight to ImageModel.
     */
    public ImageModelExt(int id, String name, String path, String dateAdded,
                         String mimeType, long size) {
        super(id, name, path, dateAdded, mimeType, size);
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

    public static ImageModelExt fromImageModel(ImageModel image) {
        return new ImageModelExt(image.getId(), image.getName(), image.getPath(), image.getDateAdded(),
                image.getMimeType(), image.getSize());
    }

    public static List<ImageModelExt> fromImageModels(List<ImageModel> images) {
        List<ImageModelExt> imageExts = new ArrayList<>();
        if(images != null) {
            for(ImageModel image : images) {
                imageExts.add(fromImageModel(image));
            }
        }
        return imageExts;
    }

}
