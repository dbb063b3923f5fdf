/*
 * Contract for the app list: a repository is set first, then refreshed asynchronously and read
 * back.
 */
package com.pribetix.applock.repostory;

import com.pribetix.applock.model.AppElement;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface AppInteractor {
    void setRepository(AppRepository repository);

    void refreshAppsAsync(Consumer<Object> consumer);

    List<AppElement> getApps();
}
