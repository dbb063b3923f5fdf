/*
 * Holds one row of the HIDE_IMAGE table as nine nullable fields: a Long key, a group number, four
 * descriptive strings, the old and new paths, and size and move date as Longs. HideImageDao builds
 * it through the nine-argument constructor in column order when reading, and reads the getters
 * when binding an insert or update. id stays null until the DAO copies in the row id after an
 * insert.
 */
package com.pribetix.filevault.data;

/**
 * this class is for one hidden picture: where it was, where the locked copy is, and its media
 * details
 */

public class HideImage {

    /**
     * Every field is boxed and starts null unless set.
     */
    private Long id;
    /**
     * Boxed, so an unset group is null and is stored as SQL NULL, not 0.
     */
    private Integer beyondGroupId;
    private String title;
    private String displayName;
    private String mimeType;
    private String oldPathUrl;
    private String newPathUrl;
    /**
     * Size and moveDate map to INTEGER columns; null leaves them NULL.
     */
    private Long size;
    private Long moveDate;

    public HideImage() {
    }

    public HideImage(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, beyondGroupId, title, displayName, mimeType,
     * oldPathUrl, newPathUrl, size, moveDate.
     */
    public HideImage(Long id, Integer beyondGroupId, String title, String displayName,
                     String mimeType, String oldPathUrl, String newPathUrl, Long size,
                     Long moveDate) {
        // Fields are assigned in the order HideImageDao.readEntity passes cursor columns 0 to 8.
        // Swapping two String arguments, such as displayName and mimeType, would still compile but
        // put the data in the wrong fields.
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
    }

    public Long getId() {
        return id;
    }

    /**
     * HideImageDao.updateKeyAfterInsert calls this with the new row id. A non-null id set before
     * an insert is bound as _id instead of letting SQLite choose one.
     */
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

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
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
