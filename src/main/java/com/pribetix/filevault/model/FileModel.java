/*
 * Holds one directory entry's name, path and type flag, as filled in by FileService.listFiles.
 */
package com.pribetix.filevault.model;

public class FileModel {
    public static int TYPE_FILE = 1;
    /**
     * TYPE_DIRECTORY is 0, the default for an int field, so an instance made with the no-argument
     * constructor reads as a directory until setType is called.
     */
    public static int TYPE_DIRECTORY = 0;

    private int type;
    private String name;
    private String path;


    public FileModel(){

    }

    public FileModel(String name, String path,int type){
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
