package com.pribetix.filevault.data;

/**
 * this class is for a folder of hidden audio; parentId is the folder it sits in (-1 for the top
 * level)
 */

public class GroupAudio {

    /**
     * Every field is boxed and starts null unless set.
     */
    private Long id;
    private Integer parentId;
    private String name;
    private Long createDate;

    public GroupAudio() {
    }

    public GroupAudio(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, parentId, name, createDate.
     */
    public GroupAudio(Long id, Integer parentId, String name, Long createDate) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.createDate = createDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

}
