/*
 * Describes one entry with an id, a timeIsOn flag, a timeName, an isRepeact flag with a
 * repeactDetail string, and startTime and endTime held as Long values. The full constructor and
 * the setters store each value unchanged and check nothing. Nothing makes startTime come before
 * endTime, and nothing requires repeactDetail to be set when isRepeact is true.
 */
package com.pribetix.filevault.data;

/**
 * this class is for specific time description
 */

public class TimeManagerInfo {

    private Long id;
    private Boolean timeIsOn;
    private String timeName;
    private Boolean isRepeact;
    private String repeactDetail;
    private Long startTime;
    private Long endTime;

    public TimeManagerInfo() {

    }

    public TimeManagerInfo(Long id) {
        this.id = id;
    }

    public TimeManagerInfo(Long id, Boolean timeIsOn, String timeName, Boolean isRepeact, String repeactDetail, Long startTime, Long endTime) {
        this.id = id;
        this.timeIsOn = timeIsOn;
        this.timeName = timeName;
        this.isRepeact = isRepeact;
        this.repeactDetail = repeactDetail;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the boxed Boolean, which is null until it is set. Testing it directly in an if
     * unboxes it and throws NullPointerException when it is null. Boolean.TRUE.equals treats null
     * as false instead.
     */
    public Boolean getTimeIsOn() {
        return timeIsOn;
    }

    public void setTimeIsOn(Boolean timeIsOn) {
        this.timeIsOn = timeIsOn;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public Boolean getIsRepeact() {
        return isRepeact;
    }

    public void setIsRepeact(Boolean isRepeact) {
        this.isRepeact = isRepeact;
    }

    public String getRepeactDetail() {
        return repeactDetail;
    }

    public void setRepeactDetail(String repeactDetail) {
        this.repeactDetail = repeactDetail;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

}
