/*
 * Splits locking between a View, implemented by the services, that supplies a Context and starts
 * or stops polling, and a Presenter that decides when to lock.
 */
package com.pribetix.applock.service;

import android.content.Context;

public interface LockContact {
    interface View {
        Context getContext();

        void startThreadLock();

        void stopThreadLock();
    }

    interface Presenter {
        void attachView(View view);

        void start();

        void resume();

        void stop();

        void checkPackage(String packageName);
    }
}
