/*
 * Holds one audio file's metadata. The constructor fills every field once and getters read them;
 * no setters are shown, so the values stay as constructed.
 */
package com.pribetix.filevault.model;

/**
 * One audio file as the MediaStore lists it (id is the MediaStore _ID).
 */
public class AudioModel {

    private int id;
    private String title;
    private String album;
    private String artist;
    private String path;
    private String displayName;
    private String mimeType;
    /**
     * duration and size are kept in whatever units the caller supplies; this class does no
     * conversion.
     */
    private long duration;
    private long size;

    /**
     * No argument is checked: null strings are stored as given and returned unchanged by the
     * getters.
     */
    public AudioModel(int id, String title, String album, String artist, String path, String displayName,
                      String mimeType, long duration, long size) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.path = path;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.duration = duration;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The name shown in lists: the file's display name.
     */
    public String getName() {
        // Returns the same value as getDisplayName, since both read displayName.
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
