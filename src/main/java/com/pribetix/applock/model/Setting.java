package com.pribetix.applock.model;

import com.orm.SugarRecord;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The lock settings, one stored row. lockType 0 is a pattern, any other value a PIN; password is
 * the pattern's SHA-1 string or the PIN. timeExit is how long an unlocked app stays open in ms
 * (-1: until the screen turns off and is unlocked again).
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Setting extends SugarRecord {
    private String password;
    private int lockType;
    private int timeExit;
    private boolean hidePattern;
    private boolean notification;
    private boolean lockNewApp;

    /**
     * The stored row; the first call saves the defaults: no password, pattern, 2 s, pattern
     * visible, notification on, ask to lock new apps.
     */
    public static Setting getSetting() {
        Setting setting = first(Setting.class);
        if (setting == null) {
            setting = new Setting(null, 0, 2000, false, true, true);
            setting.save();
        }
        return setting;
    }
}
