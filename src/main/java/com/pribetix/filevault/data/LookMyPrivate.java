/*
 * Holds one record of an id, an isReaded flag, a lookDate, a picPath and a resolver string. The
 * values come from the full constructor or the setters and are read back through the getters. No
 * method checks or changes a value.
 */
package com.pribetix.filevault.data;

import java.util.Date;

/**
 * this class is for records about who have look the lock achieve.
 */

public class LookMyPrivate {

    private Long id;
    private Boolean isReaded;
    private Date lookDate;
    private String picPath;
    private String resolver;

    public LookMyPrivate() {

    }

    public LookMyPrivate(Long id) {
        this.id = id;
    }

    /**
     * Keeps the Date reference itself, not a copy, and setLookDate does the same. A caller who
     * later changes that Date object therefore changes this record too.
     */
    public LookMyPrivate(Long id, Boolean isReaded, Date lookDate, String picPath, String resolver) {
        this.id = id;
        this.isReaded = isReaded;
        this.lookDate = lookDate;
        this.picPath = picPath;
        this.resolver = resolver;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(Boolean isReaded) {
        this.isReaded = isReaded;
    }

    public Date getLookDate() {
        return lookDate;
    }

    public void setLookDate(Date lookDate) {
        this.lookDate = lookDate;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getResolver() {
        return resolver;
    }

    public void setResolver(String resolver) {
        this.resolver = resolver;
    }


}
