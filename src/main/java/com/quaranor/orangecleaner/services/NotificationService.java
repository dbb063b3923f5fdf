package com.quaranor.orangecleaner.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.Notifications;
import com.quaranor.orangecleaner.classes.Permissions;
import com.quaranor.orangecleaner.classes.Utils;

import java.util.List;

/**
 * Started by the repeating alarm that MainActivity schedules. Scans the apps' cache on a worker
 * thread, the same way the main screen counts it, and notifies when there is something to clean.
 */
public class NotificationService extends IntentService {

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<AppInfo> apps = Utils.calculateAppsCache(this, null);
        if (apps == null) {
            return;
        }
        // Same size rule as the main screen; safelisted apps are skipped.
        boolean isDeleteAllowed = Permissions.canDeleteCache(this);
        long totalSize = 0;
        for (AppInfo app : apps) {
            if (!app.system) {
                totalSize += isDeleteAllowed ? app.getTotalSize() : app.cacheSize;
            }
        }
        if (totalSize > 0) {
            Notifications.showNotification(this, totalSize);
        }
    }
}
