package com.pribetix.applock.model;

import com.orm.SugarRecord;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The selfie catcher's settings, one stored row: on/off, shutter sound and the number of wrong
 * entries (1 to 5) after which a selfie is taken.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SelfieSetting extends SugarRecord {
    private boolean enable;
    private boolean shutterSound;
    private int incorrectLimit;

    /**
     * The stored row; the first call saves the defaults: on, silent, after 3 wrong entries.
     */
    public static SelfieSetting getSetting() {
        SelfieSetting setting = first(SelfieSetting.class);
        if (setting == null) {
            setting = new SelfieSetting(true, false, 3);
            setting.save();
        }
        return setting;
    }
}
