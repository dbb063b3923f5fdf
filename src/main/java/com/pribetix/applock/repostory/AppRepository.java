/*
 * Storage of known apps: refresh from the device, add or remove one package, read all rows.
 */
package com.pribetix.applock.repostory;

import com.pribetix.applock.model.AppElement;

import java.util.List;

public interface AppRepository {
    void refreshApps();

    long addApp(String packageName);

    List<AppElement> getAllApps();

    void removeApp(String packageName);
}
