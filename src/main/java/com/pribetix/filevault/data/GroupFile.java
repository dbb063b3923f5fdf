package com.pribetix.filevault.data;

/**
 * this class is for a folder of hidden files; parentId is the folder it sits in (-1 for the top
 * level)
 */

public class GroupFile {

    /**
     * Every field is boxed and starts null unless set.
     */
    private Long id;
    private Integer parentId;
    private String name;
    private Long createDate;

    public GroupFile() {
    }

    public GroupFile(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, parentId, name, createDate.
     */
    public GroupFile(Long id, Integer parentId, String name, Long createDate) {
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
