/*
 * Holds the record of one hidden audio item as plain boxed fields, each with a getter and a
 * setter. Any value may be null, and nothing is checked or converted on the way in or out. Besides
 * the group it belongs to, the record keeps the old and new path, display and media metadata
 * (title, album, artist, mime type, duration), a size and a move time.
 */
package com.pribetix.filevault.data;

/**
 * this class is for one hidden audio file: where it was, where the locked copy is, and its media
 * details
 */

public class HideAudio {

    /**
     * Every field is boxed and starts null unless set.
     */
    private Long id;
    private Integer beyondGroupId;
    private String title;
    private String album;
    private String artist;
    /**
     * Both paths are plain strings; nothing here checks that they exist or that they differ.
     */
    private String oldPathUrl;
    private String displayName;
    private String mimeType;
    /**
     * Duration is kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String duration;
    private String newPathUrl;
    private Long size;
    private Long moveDate;

    public HideAudio() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public HideAudio(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, beyondGroupId, title, album, artist, oldPathUrl,
     * displayName, mimeType, duration, newPathUrl, size, moveDate.
     */
    public HideAudio(Long id, Integer beyondGroupId, String title, String album, String artist,
                     String oldPathUrl, String displayName, String mimeType, String duration,
                     String newPathUrl, Long size, Long moveDate) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.oldPathUrl = oldPathUrl;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.duration = duration;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBeyondGroupId() {
        return beyondGroupId;
    }

    public void setBeyondGroupId(Integer beyondGroupId) {
        this.beyondGroupId = beyondGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(Long moveDate) {
        this.moveDate = moveDate;
    }

}
