/*
 * Value holder for one video's MediaStore fields. The constructor takes all nine values in order
 * (id, title, album, artist, display name, mime type, path, size, duration), and the getters only
 * return them, so an instance never changes after construction.
 */
package com.pribetix.filevault.model;

/**
 * One video file as the MediaStore lists it (id is the MediaStore _ID).
 */
public class VideoModel {

    /**
     * Same int id type as ImageModel.getId, which ImageService turns into the selection argument
     * when it deletes MediaStore rows.
     */
    private int id;
    private String title;
    private String album;
    private String artist;
    private String displayName;
    private String mimeType;
    private String path;
    private long size;
    private long duration;

    /**
     * Six String parameters sit side by side here, so two swapped arguments still compile.
     */
    public VideoModel(int id, String title, String album, String artist, String displayName,
                      String mimeType, String path, long size, long duration) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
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

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
