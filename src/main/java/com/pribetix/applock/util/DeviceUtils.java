package com.pribetix.applock.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * Manufacturer and model, e.g. "Google Pixel 3"; the model alone when it already names the
     * manufacturer.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
