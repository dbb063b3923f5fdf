package com.pribetix.filevault;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Application base for the vault: sets up the image loader the picture grids use, and makes the
 * folder that holds the vault databases (MyConstants.getAppLockPath) before any service opens one.
 */
public class AppLockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(configuration);
        new File(MyConstants.getAppLockPath(this, "")).mkdirs();
    }
}
