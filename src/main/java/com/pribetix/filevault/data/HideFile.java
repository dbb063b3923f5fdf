/*
 * Models one hidden file as a plain record: its id, the group it is filed under, its name, the
 * path before hiding, the path of the locked copy, and when it was moved. Values arrive through
 * one of three constructors or the setters and are read back unchanged, with no checks or derived
 * fields.
 */
package com.pribetix.filevault.data;

/**
 * this class is for one hidden file: where it was and where the locked copy is
 */

public class HideFile {

    private Long id;
    /**
     * Boxed Integer, so it stays null when the record is built by either of the shorter
     * constructors.
     */
    private Integer beyondGroupId;
    private String name;
    /**
     * Both paths are plain strings; nothing here checks that either file exists.
     */
    private String oldPathUrl;
    private String newPathUrl;
    private Long moveDate;

    public HideFile() {
    }

    /**
     * Sets only the id; every other field stays null until a setter fills it.
     */
    public HideFile(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, beyondGroupId, name, oldPathUrl, newPathUrl, moveDate.
     */
    public HideFile(Long id, Integer beyondGroupId, String name, String oldPathUrl,
                    String newPathUrl, Long moveDate) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.name = name;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(Long moveDate) {
        this.moveDate = moveDate;
    }

}
