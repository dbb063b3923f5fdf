/*
 * Links an id to a packageName and a String named beyoundWifiManager. Each value is stored exactly
 * as passed to the constructor or the setters, with no checks.
 */
package com.pribetix.filevault.data;

public class WIFILockInfo {
    private Long id;
    /**
     * beyondTimeManager in TimeLockInfo is an Integer, but this value is a String. Code that
     * handles both the same way must convert one of them.
     */
    private String beyoundWifiManager;
    private String packageName;

    public WIFILockInfo() {
    }

    public WIFILockInfo(Long id) {
        this.id = id;
    }

    public WIFILockInfo(Long id, String beyoundWifiManager, String packageName) {
        this.id = id;
        this.beyoundWifiManager = beyoundWifiManager;
        this.packageName = packageName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBeyoundWifiManager() {
        return beyoundWifiManager;
    }

    public void setBeyoundWifiManager(String beyoundWifiManager) {
        this.beyoundWifiManager = beyoundWifiManager;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
