/*
 * Holds one record of an id, a Double versioncode, the text fields updateurl, filesize and intro,
 * and two Long values, checkdate and lasttipdate. Each field is boxed and starts null. The
 * seven-argument constructor and the setters store values as given, and no method here reads or
 * compares them.
 */
package com.pribetix.filevault.data;

/**
 *this class is for updateversionmanager
 */

public class UpdateVersionManafer {

    private Long id;
    /**
     * Kept as a Double, so versioncode values compare in floating-point order: 1.10 and 1.1 are
     * the same value. Unboxing a null versioncode throws NullPointerException.
     */
    private Double versioncode;
    private String updateurl;
    /**
     * filesize is text, so any size arithmetic must parse it first.
     */
    private String filesize;
    private String intro;
    private Long checkdate;
    private Long lasttipdate;

    public UpdateVersionManafer() {

    }

    public UpdateVersionManafer(Long id) {
        this.id = id;
    }

    public UpdateVersionManafer(Long id, Double versioncode, String updateurl, String filesize, String intro, Long checkdate, Long lasttipdate) {
        this.id = id;
        this.versioncode = versioncode;
        this.updateurl = updateurl;
        this.filesize = filesize;
        this.intro = intro;
        this.checkdate = checkdate;
        this.lasttipdate = lasttipdate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(Double versioncode) {
        this.versioncode = versioncode;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Long getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(Long checkdate) {
        this.checkdate = checkdate;
    }

    public Long getLasttipdate() {
        return lasttipdate;
    }

    public void setLasttipdate(Long lasttipdate) {
        this.lasttipdate = lasttipdate;
    }

}
