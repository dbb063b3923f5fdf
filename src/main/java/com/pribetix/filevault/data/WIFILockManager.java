/*
 * Stores one entry of an id, an ssidName, a lockName and an isOn flag. The four-argument
 * constructor or the setters fill it, and the getters return the values unchanged.
 */
package com.pribetix.filevault.data;

/**
 * this class is for wifi lock
 */

public class WIFILockManager {
    private Long id;
    private String ssidName;
    private String lockName;
    /**
     * This Boolean is null after the no-argument or id-only constructor. Reading it as a primitive
     * boolean throws NullPointerException until setIsOn or the full constructor gives it a value.
     */
    private Boolean isOn;

    public WIFILockManager() {
    }

    public WIFILockManager(Long id) {
        this.id = id;
    }

    public WIFILockManager(Long id, String ssidName, String lockName, Boolean isOn) {
        this.id = id;
        this.ssidName = ssidName;
        this.lockName = lockName;
        this.isOn = isOn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public Boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(Boolean isOn) {
        this.isOn = isOn;
    }

}
