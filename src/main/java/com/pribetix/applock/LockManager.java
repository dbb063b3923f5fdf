/*
 * A process-wide singleton that decides whether a package must show the lock screen. The locked
 * set is read from AppElement rows flagged is_block and then kept in memory through addLockedApp
 * and removeLockedApp. recordUnlock stamps the time of each unlock, and isExpired compares the
 * newest stamp plus timeExit (read from Setting) against the current time. The constructor queries
 * the database, so the ORM must be initialised before the first getInstance.
 */
package com.pribetix.applock;

import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.model.Setting;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LockManager {

    public static final String TAG = "LockManager";
    private static LockManager instance;
    private List<String> lockList;
    /**
     * Keyed by unlock time in milliseconds, with the package as value; the key ordering lets a
     * descending walk reach the newest unlock first.
     */
    private TreeMap<Long, String> unlockTimes;
    /**
     * Grace period in milliseconds after an unlock, during which the app stays open.
     */
    private long timeExit;

    public static void init() {
        if (instance == null) {
            instance = new LockManager();
        }
    }

    public static LockManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private LockManager() {
        reloadLockList();
        unlockTimes = new TreeMap<>();
        loadTimeExit();
    }


    public void addLockedApp(String packageName) {
        lockList.add(packageName);
    }

    /**
     * Removes only the first matching entry, so a package added twice stays in the list once.
     */
    public void removeLockedApp(String packageName) {
        for (int i = 0; i < lockList.size(); i++) {
            if (lockList.get(i).equals(packageName)) {
                lockList.remove(i);
                break;
            }
        }
    }

    public void clearTimeouts() {
        // with a 30 second timeout the recorded unlock times are kept
        if (timeExit == 30000L) return;
        unlockTimes.clear();
    }

    public void loadTimeExit() {
        Setting setting = Setting.getSetting();
        timeExit = setting.getTimeExit();
    }

    public boolean isExpired(String packageName) {
        long time = 0;
        // Walked newest first, so this finds the latest recorded unlock for the package. Two
        // unlocks in the same millisecond overwrite each other.
        for (Map.Entry<Long, String> entry : unlockTimes.descendingMap().entrySet()) {
            if (entry.getValue().equals(packageName)) {
                time = entry.getKey();
                break;
            }
        }

        // A package with no recorded unlock counts as expired, so it is locked.
        if (time == 0) return true;

        // Example: timeExit 60000, unlock at 1000 and now 50000 gives 61000 >= 50000, so the app
        // is not expired.
        long now = System.currentTimeMillis();

        // -1 means an unlocked app is not locked again until the screen is unlocked (clearTimeouts)
        if (timeExit == -1L || time + timeExit >= now)
            return false;
        return true;
    }


    public void reloadLockList() {
        // The old list object is emptied before being replaced, so anyone still holding it sees an
        // empty list.
        if (lockList != null)
            lockList.clear();
        lockList = AppElement.getLockList();
    }

    public void recordUnlock(String packageName) {
        unlockTimes.put(System.currentTimeMillis(), packageName);
    }

    public boolean isLocked(String packageName) {
        return lockList.contains(packageName);
    }

}
