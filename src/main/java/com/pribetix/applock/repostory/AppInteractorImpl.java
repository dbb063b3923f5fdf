/*
 * Wraps an AppRepository so the slow refresh runs on RxJava's IO scheduler while the consumer is
 * called on the Android main thread; getApps reads the repository on the caller's thread. A
 * repository must be set, by the second constructor or setRepository, before either call.
 */
package com.pribetix.applock.repostory;

import com.pribetix.applock.model.AppElement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class AppInteractorImpl implements AppInteractor {
    private AppRepository repository;

    public AppInteractorImpl() {

    }

    public AppInteractorImpl(AppRepositoryImpl repo) {
        this.repository = repo;
    }

    @Override
    public void setRepository(AppRepository repository) {
        this.repository = repository;
    }

    @Override
    public void refreshAppsAsync(Consumer<Object> consumer) {
        // The emitted Object carries no data; the consumer runs once refreshApps has returned, and
        // no error consumer is given.
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                repository.refreshApps();
                return new Object();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    @Override
    public List<AppElement> getApps() {
        return repository.getAllApps();
    }
}
