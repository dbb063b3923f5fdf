/*
 * Pairs an id with a packageName and an Integer named beyondTimeManager. All three are boxed, so
 * each stays null until a constructor or setter fills it.
 */
package com.pribetix.filevault.data;

/**
 * this class is for time lock
 */

public class TimeLockInfo {

    private Long id;
    private Integer beyondTimeManager;
    private String packageName;

    public TimeLockInfo() {
    }

    public TimeLockInfo(Long id) {
        this.id = id;
    }

    public TimeLockInfo(Long id, Integer beyondTimeManager, String packageName) {
        this.id = id;
        this.beyondTimeManager = beyondTimeManager;
        this.packageName = packageName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the boxed Integer, which is null for objects built with the no-argument or id-only
     * constructor. Unboxing it to int then throws NullPointerException.
     */
    public Integer getBeyondTimeManager() {
        return beyondTimeManager;
    }

    public void setBeyondTimeManager(Integer beyondTimeManager) {
        this.beyondTimeManager = beyondTimeManager;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
