/*
 * Each screen's setup runs in a fixed order: the subclass layout is set, its views are bound, and
 * then initWithArgs receives the intent extras. Ads are checked against the PREMIUM preference on
 * every request. An interstitial chain starts from one placement, and each dismissal loads the
 * next ad from a second placement. Only one native ad is held at a time, and it is destroyed when
 * replaced, when removed and in onDestroy. showComponent and hideComponent switch a manifest
 * component on or off through PackageManager.
 */
package com.pribetix.applock.ui.baseui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.pribetix.applock.R;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;
import com.pribetix.applock.ui.dialog.BaseDialogFragment;
import com.pribetix.applock.ui.home.HomeActivity;
import com.pribetix.applock.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's screens: sets the layout, binds the views, then hands the intent extras to
 * initWithArgs. It also carries the ads (none for premium users), the lock on/off broadcasts and
 * the launcher-component switches the fake covers use.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * getClass returns the runtime subclass, so log lines name the concrete screen.
     */
    protected String logTag = getClass().getSimpleName();

    private InterstitialAd interstitialAd;
    /**
     * This flag is set by the load callback and cleared on each new request and on show, so each
     * loaded interstitial is shown at most once.
     */
    private boolean interstitialLoaded;
    /**
     * Placement of the interstitials that follow the first one.
     */
    private String trackClickId;
    /**
     * This is the current native ad, or null. Its listener ignores any load callback that does not
     * come from it.
     */
    private NativeAd nativeAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place first, because the binding looks its views up in it.
        setContentView(getLayoutId());
        // Views are bound before initWithArgs, which may use them.
        ButterKnife.bind(this);
        initWithArgs(getIntent().getExtras(), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * extras are the intent's extras (null when there are none).
     */
    public abstract void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState);

    @Nullable
    public abstract BasePresenter getPresenter();

    /**
     * Activity results are forwarded to the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getPresenter may return null, and then the result goes only to super.
        BasePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called once the lock's permission has been granted. Screens that need to act then override
     * it.
     */
    public void onPostInit() {
    }

    public void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish drops this screen, so Back from the home screen does not return to it.
        finish();
    }

    public void sendEnableLockBroadcast() {
        // This broadcast carries only an action string, so any receiver registered for
        // "action_enable_lock" gets it.
        sendBroadcast(new Intent("action_enable_lock"));
    }

    public void sendDisableLockBroadcast() {
        sendBroadcast(new Intent("action_disable_lock"));
    }

    @Override
    public void showComponent(ComponentName componentName) {
        // DONT_KILL_APP keeps the process alive while the component changes. PackageManager
        // persists the setting across restarts until it is changed again.
        getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void hideComponent(ComponentName componentName) {
        getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void showDialog(BaseDialogFragment dialogFragment, String tag) {
        dialogFragment.show(getFragmentManager(), tag);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This shows the soft keyboard when it is hidden and hides it when it is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view still supplies this window's token.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isPremium() {
        // The flag is read on every call, so buying premium stops new ad requests and shows at
        // once. A native card already shown stays until removeNativeAd.
        return PrefUtil.getBooleanPref(this, "PREMIUM", false);
    }

    /**
     * Loads an interstitial from placementId for the next showInterstitialAd; after each one is
     * dismissed the next comes from trackClickId.
     */
    public void loadInterstitialAd(String placementId, String trackClickId) {
        // For premium users the stored trackClickId and any earlier interstitial are left as they
        // were.
        if (isPremium()) {
            return;
        }
        this.trackClickId = trackClickId;
        requestInterstitial(placementId);
    }

    private void requestInterstitial(String placementId) {
        // The flag is cleared before the new ad exists, so showInterstitialAd waits for this ad's
        // own load.
        interstitialLoaded = false;
        interstitialAd = new InterstitialAd(this, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // This continues the chain: with loadInterstitialAd("A", "B"), the first ad comes
                // from A and every later one from B.
                requestInterstitial(trackClickId);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // After an error the flag stays false, so shows do nothing, and no new request is
                // made until loadInterstitialAd is called again.
                Log.d(logTag, "interstitial: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the loaded interstitial, if there is one.
     */
    public void showInterstitialAd() {
        if (isPremium() || interstitialAd == null || !interstitialLoaded) {
            return;
        }
        // The flag is cleared before showing, so a second call before the next load does nothing.
        interstitialLoaded = false;
        interstitialAd.show();
    }

    /**
     * Fills the layout's R.id.layout_ad with a native ad card once the ad has loaded. Layouts
     * without that container show none.
     */
    public void loadNativeAd(String placementId) {
        if (isPremium()) {
            return;
        }
        // findViewById returns null when this screen's layout lacks the container.
        final ViewGroup adContainer = findViewById(R.id.layout_ad);
        if (adContainer == null) {
            return;
        }
        if (nativeAd != null) {
            // The old ad is destroyed before being replaced, so only one native ad is alive at a
            // time.
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(logTag, "native ad: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback from a replaced ad, or one arriving after removeNativeAd set the
                // field to null, is dropped here, so it cannot fill the container.
                if (nativeAd == null || ad != nativeAd) {
                    return;
                }
                showNativeAd(adContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    private void showNativeAd(ViewGroup adContainer) {
        // The card is inflated with the container's layout params but not attached; removeAllViews
        // then clears any earlier card before the new one is added.
        CardView card = (CardView) LayoutInflater.from(this).inflate(R.layout.item_native_ad, adContainer, false);
        adContainer.removeAllViews();
        adContainer.addView(card);
        adContainer.setVisibility(View.VISIBLE);

        AdIconView icon = card.findViewById(R.id.native_ad_icon);
        TextView title = card.findViewById(R.id.native_ad_title);
        MediaView media = card.findViewById(R.id.native_ad_media);
        TextView socialContext = card.findViewById(R.id.native_ad_social_context);
        TextView body = card.findViewById(R.id.native_ad_body);
        Button callToAction = card.findViewById(R.id.native_ad_call_to_action);
        ViewGroup adChoicesContainer = card.findViewById(R.id.ad_choices_container);

        title.setText(nativeAd.getAdvertiserName());
        socialContext.setText(nativeAd.getAdSocialContext());
        body.setText(nativeAd.getAdBodyText());
        callToAction.setText(nativeAd.getAdCallToAction());
        // The AdChoices view is placed in its own container inside the card.
        adChoicesContainer.addView(new AdChoicesView(this, nativeAd, true));

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        // Only the title and the call-to-action button are clickable. The whole card is
        // registered, with media and icon filled by the ad.
        nativeAd.registerViewForInteraction(card, media, icon, clickableViews);
    }

    /**
     * Drops the native ad and hides its container (after the upgrade to premium).
     */
    public void removeNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // The field is set to null so a late onAdLoaded from this ad is ignored.
            nativeAd = null;
        }
        ViewGroup adContainer = findViewById(R.id.layout_ad);
        if (adContainer != null) {
            adContainer.removeAllViews();
            // GONE removes the container from layout; showNativeAd makes it visible again.
            adContainer.setVisibility(View.GONE);
        }
    }
}
