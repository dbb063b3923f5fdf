/*
 * Base screen that sets up the shared toolbar and an optional banner ad for every fragment built
 * on it. Each resume pushes the values of the overridable hooks (toolbar action, elevation, title,
 * subtitle, banner flag) into the AppController given by setController, so that call must come
 * first. onViewCreated looks up the banner container, and a subclass then passes its AdView to
 * setAdView, which adds and loads it unless the PREMIUM preference is true. onDestroy drops the
 * controller and destroys any ad that was set.
 */
package com.quaranor.orangecleaner.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.interfaces.AppController;
import com.quaranor.orangecleaner.utils.PrefUtil;

public class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime class, so subclasses log under their own name, for example
     * "BoostingFragment".
     */
    public final String tag = getClass().getSimpleName();

    private AdView adView;
    private AppController controller;
    private LinearLayout bannerContainer;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass layout must contain R.id.banner_container, and this must run before
        // setAdView, which adds the ad to this container.
        bannerContainer = view.findViewById(R.id.banner_container);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar visibility follows isBannerEnabled, which is true unless a subclass overrides
        // it.
        getController().setToolbarVisible(isBannerEnabled());
        getController().setToolbarAction(getToolbarAction());
        getController().setToolbarElevation(getPanelElevation());
        getController().showTitle(getAppTitle());
        getController().showSubtitle(getSubtitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so delayed callbacks such as BoostingFragment.showResult find a null controller
        // and stop.
        controller = null;
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Must be called before onResume, which uses the controller without a null check.
     */
    public void setController(AppController controller) {
        this.controller = controller;
    }

    protected AppController getController() {
        return this.controller;
    }

    /**
     * A null view is kept but nothing is loaded, and onDestroy then has nothing to destroy.
     */
    protected void setAdView(AdView adView) {
        this.adView = adView;
        if (this.adView != null) {
            loadBannerAd();
        }
    }

    protected AppController.ToolbarAction getToolbarAction() {
        return AppController.ToolbarAction.NONE;
    }

    protected float getPanelElevation() {
        return getResources().getDimension(R.dimen.panel_elevation);
    }

    protected String getAppTitle() {
        return getString(R.string.app_title);
    }

    /**
     * Adds the ad to the container before starting the load, so it takes its place in the layout
     * as soon as content arrives.
     */
    private void loadBannerAd() {
        // Premium users get no banner
        if (PrefUtil.getBoolean(getContext(), "PREMIUM", false)) {
            return;
        }
        bannerContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Defaults to true; onResume uses this value for the toolbar's visibility.
     */
    protected boolean isBannerEnabled() {
        return true;
    }


    /**
     * Null by default, passed as is to showSubtitle on each resume.
     */
    protected String getSubtitle() {
        return null;
    }
}
