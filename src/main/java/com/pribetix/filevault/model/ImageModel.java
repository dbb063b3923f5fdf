/*
 * Value holder for one picture row of the MediaStore, filled by ImageService.getLocalImages.
 * ImageService.hideImage copies its name, path, mime type and size into the hide record, and uses
 * the id to delete the MediaStore rows. Only the constructor sets fields.
 */
package com.pribetix.filevault.model;

/**
 * One picture as the MediaStore lists it (id is the MediaStore _ID, name its display name).
 */
public class ImageModel {

    private int id;
    private String name;
    private String path;
    /**
     * The cursor's DATE_ADDED column as text, not parsed.
     */
    private String dateAdded;
    private String mimeType;
    private long size;

    public ImageModel(int id, String name, String path, String dateAdded, String mimeType, long size) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }
}
