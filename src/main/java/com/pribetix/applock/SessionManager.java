/*
 * A singleton wrapping a private SharedPreferences file, which holds notification ids and the time
 * of the last selfie check. It also reads the password through Setting. init(Context) must be
 * called before any preference method; BaseApp does this in onCreate.
 */
package com.pribetix.applock;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.model.Setting;

import java.util.Random;

public class SessionManager {

    private static SessionManager instance;
    private SharedPreferences prefs;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private SessionManager() {
    }

    /**
     * A negative draw is flipped positive and 1 is added, so -41 becomes 42 and a draw of 0
     * becomes 1.
     */
    public int randomId() {
        int nextInt = new Random().nextInt();
        if (nextInt < 0) nextInt = -nextInt;
        return nextInt + 1;
    }

    public void setNotificationId(int notificationId) {
        prefs.edit().putInt("key_notification_id", notificationId).apply();
    }

    public int getNotificationId() {
        // Returns 0 when no id has been stored yet.
        return prefs.getInt("key_notification_id", 0);
    }

    public void setNotificationPasswordId(int notificationPasswordId) {
        prefs.edit().putInt("key_notification_password_id", notificationPasswordId).apply();
    }

    public int getNotificationPasswordId() {
        return prefs.getInt("key_notification_password_id", 0);
    }


    public void init(Context context) {
        prefs = context.getSharedPreferences("com.judi.base.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    }

    public String getPassword() {
        String password = getSetting().getPassword();
        // A null password is mapped to "" so callers can test it with an emptiness check.
        return password == null ? "" : password;
    }

    public Setting getSetting() {
        return Setting.getSetting();
    }

    public boolean hasNewSelfieNews() {
        String key = "key_last_check_selfie";
        // The previous check time is read before being overwritten with now, so each call covers
        // the span since the last call. The first call passes 0.
        long lastCheck = prefs.getLong(key, 0);
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        return Selfie.isNewsItemFrom(lastCheck);
    }

}
