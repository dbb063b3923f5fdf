/*
 * Sets up app-wide state at process start, initialising PrefManager with the application before
 * any activity runs.
 */
package com.quaranor.orangecleaner;

import android.app.Application;

import com.quaranor.orangecleaner.classes.PrefManager;
import com.quaranor.orangecleaner.classes.Versions;

public class OrangeCleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        PrefManager.init(this);
        Versions.isLollipopOrHigher();
    }
}
