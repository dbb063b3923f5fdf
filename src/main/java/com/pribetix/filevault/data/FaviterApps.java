package com.pribetix.filevault.data;

/**
 * this class is for a favourite app, kept by package name
 */

public class FaviterApps {

    /**
     * Every field is boxed and starts null unless set.
     */
    private Long id;
    private String packageName;

    public FaviterApps() {
    }

    public FaviterApps(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, packageName.
     */
    public FaviterApps(Long id, String packageName) {
        this.id = id;
        this.packageName = packageName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
