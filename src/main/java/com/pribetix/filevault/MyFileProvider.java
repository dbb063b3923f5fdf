package com.pribetix.filevault;

import android.support.v4.content.FileProvider;

/**
 * this class is for fileProvider aim to share file with other app.
 *
 */

public class MyFileProvider extends FileProvider{

    /**
     * Public no-argument constructor, since the platform creates providers by reflection.
     */
    public MyFileProvider(){

    }
}
