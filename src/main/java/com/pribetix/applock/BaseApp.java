/*
 * Sets up the whole process at start: the Sugar ORM database, the preference helpers, Crashlytics
 * crash reporting and the session preferences. It also begins loading a pool of Facebook native
 * ads. When the "LOCK" preference is on (default true) and the accessibility service is not
 * enabled, it starts LockService. getInstance exposes the instance created in onCreate, and
 * getNativeAd hands out pooled ads, rebuilding the pool whenever none is ready. When the UI goes
 * to the background with no password set, it broadcasts "action_password_empty".
 */
package com.pribetix.applock;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.pribetix.applock.service.LockService;
import com.pribetix.applock.util.PermissionUtil;
import com.pribetix.applock.util.PrefUtil;
import com.pribetix.filevault.AppLockApplication;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.quaranor.orangecleaner.classes.PrefManager;
import com.orm.SugarContext;

import io.fabric.sdk.android.Fabric;

public class BaseApp extends AppLockApplication implements ComponentCallbacks2 {
    public static final String TAG = "BaseApp";

    /**
     * Set to true in onCreate only when the LOCK preference is on; nothing in this class sets it
     * back to false.
     */
    public static boolean lockEnabled = false;
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    static BaseApp instance;
    NativeAdsManager nativeAdsManager;


    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;


        // SessionManager.init must run before any of its preference getters or setters, because
        // its SharedPreferences field stays null until then.
        SugarContext.init(this);
        PrefManager.init(this);
        loadNativeAds();
        Fabric.with(this, new Crashlytics());
        Log.d(TAG, "onCreate: ");
        SessionManager.getInstance().init(this);
        boolean isEnable = PrefUtil.getBooleanPref(getApplicationContext(), "LOCK", true);
        if (isEnable) {
            lockEnabled = true;
            // LockService is started only as the fallback path, when the accessibility service is
            // not enabled.
            if (!PermissionUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                LockService.start(getApplicationContext());
            }
        }
    }

    void loadNativeAds() {
        nativeAdsManager = null;
        // The third argument asks the manager for up to 10 ads per load.
        nativeAdsManager = new NativeAdsManager(getApplicationContext(), getString(R.string.fb_native_ads), 10);
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        NativeAdsManager.Listener listener = new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                Log.d(TAG, "onAdsLoaded: " + nativeAdsManager.getUniqueNativeAdCount());

            }

            @Override
            public void onAdError(AdError e) {
                Log.d(TAG, "onAdError: " + e.getErrorMessage());
            }
        };
        nativeAdsManager.setListener(listener);
    }

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(TAG, "onTrimMemory: " + level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has been hidden, so the password
        // check runs each time the user leaves the app.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (TextUtils.isEmpty(SessionManager.getInstance().getPassword()))
                sendBroadcast(new Intent("action_password_empty"));
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes secondary dex classes loadable before
        // onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Returns null when no loaded ad is ready, and in that case replaces the manager with a fresh
     * one, so callers must handle null and retry later.
     */
    public NativeAd getNativeAd() {
        if (nativeAdsManager == null) {
            loadNativeAds();
            return null;
        }
        NativeAd nativeAd = nativeAdsManager.nextNativeAd();
        if (nativeAd != null && nativeAd.isAdLoaded())
            return nativeAd;
        else {
            loadNativeAds();
            return null;
        }

    }

}
