/*
 * Base for fragments whose activity must implement BaseView. It inflates the layout the subclass
 * names, binds views with ButterKnife, and then hands off to onFragmentViewCreated. Dialog and
 * component requests go to the host activity. It can fetch a native ad into the layout's layout_ad
 * container unless the PREMIUM preference is set, and it destroys that ad in onDestroyView. Below
 * API 23, getContext returns the activity cached in onCreate, which is cleared again in onDestroy.
 */
package com.pribetix.applock.ui.baseui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.BaseView;
import com.pribetix.applock.ui.dialog.BaseDialogFragment;
import com.pribetix.applock.util.PrefUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Set in onCreate; while it is null, the forwarding methods do nothing.
     */
    private BaseView host;
    private LinearLayout adContainer;
    private NativeAd nativeAd;
    private CardView adCardView;
    /**
     * Read from the "WidthAds" preference. A value of 0 leaves the ad's moving line off; any other
     * value is how far that line travels.
     */
    int adWidth;
    /**
     * Static, so each new instance overwrites it with its own class name, and it holds the name of
     * the most recently constructed subclass.
     */
    public static String logTag;
    private Context attachedContext;

    public BaseFragment() {
        logTag = getClass().getSimpleName();
        Log.d(logTag, "new instance by default constructor");
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the host check, with a default of 0 when the preference is unset.
        adWidth = PrefUtil.getIntPref(getActivity(), "WidthAds", 0);
        // Failing here means every fragment that survives onCreate has a non-null host to forward
        // to.
        if (!(getActivity() instanceof BaseView)) {
            throw new RuntimeException("Please implement " + BaseView.class.getSimpleName());
        } else {
            this.attachedContext = getActivity();
            host = (BaseView) getActivity();
        }
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the subclass callback so that its bound fields are ready when
        // onFragmentViewCreated runs.
        ButterKnife.bind(this, view);
        onFragmentViewCreated(view, getArguments(), savedInstanceState);
    }

    @Override public void showDialog(BaseDialogFragment dialogFragment, String tag) {
        if (host != null) {
            host.showDialog(dialogFragment, tag);
        }
    }

    @Override public Context getContext() {
        // Fragment.getContext only exists from API 23, so older devices get the cached activity,
        // which is null after onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return this.attachedContext;
        } else {
            return super.getContext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.attachedContext = null;
    }

    @Override
    public void showComponent(ComponentName componentName) {
        if (host != null) {
            host.showComponent(componentName);
        }
    }

    @Override

    public void hideComponent(ComponentName componentName) {
        if (host != null) {
            host.hideComponent(componentName);
        }
    }

    @LayoutRes public abstract int getLayoutId();

    public abstract void onFragmentViewCreated(View view, Bundle argument, Bundle savedInstanceState);

    /**
     * Only a BaseActivity host shows an interstitial; any other activity is ignored.
     */
    public void notifyHostActivity() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showInterstitialAd();
        }
    }

    /**
     * Must be called once the view exists, because it uses getView to find layout_ad. The ad loads
     * asynchronously, and the card is filled in onAdLoaded.
     */
    public void loadNativeAd(String placementId) {

        if (PrefUtil.getBooleanPref(getContext(), "PREMIUM", false)) {
            return;
        }

        adContainer = getView().findViewById(R.id.layout_ad);
        // The card is inflated with its parent for layout params but is not attached; it is added
        // only once an ad arrives.
        adCardView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.item_native_ad, adContainer, false);

        // Each call replaces the field, and the listener reads the field, so a late callback works
        // with the newest ad.
        nativeAd = new NativeAd(getContext(), placementId);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                try {

                // Unregister last ad
                if (nativeAd != null) nativeAd.unregisterView();

                adContainer.addView(adCardView);

                if (adCardView == null) {
                    return;
                }
                AdIconView nativeAdIcon = adCardView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adCardView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adCardView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adCardView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adCardView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adCardView.findViewById(R.id.native_ad_call_to_action);
                LinearLayout adChoicesContainer = adCardView.findViewById(R.id.ad_choices_container);
                View viewLine = adCardView.findViewById(R.id.view_line);

                if(adWidth != 0){
                    viewLine.setVisibility(View.VISIBLE);
                    // Slides the line from 0 to adWidth pixels over 2 seconds and restarts from 0
                    // forever. For example, with adWidth 1080 the line sweeps 1080 px every 2 s.
                    TranslateAnimation transAnim = new TranslateAnimation(0, adWidth, 0, 0);
                    transAnim.setDuration(2000);
                    transAnim.setRepeatMode(TranslateAnimation.RESTART);
                    transAnim.setRepeatCount(TranslateAnimation.INFINITE);
                    viewLine.startAnimation(transAnim);
                }

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                AdChoicesView adChoicesView = null;
                // If this throws, the ad choices view and click registration are skipped, while
                // the card that was already added stays in place.
                try {
                    adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    return;
                }
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are passed as clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Registers the whole container, using the media and icon views for the ad's
                // assets.
                nativeAd.registerViewForInteraction(adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void onDestroyView() {
        // Releases the ad before the view hierarchy it was registered on is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Looks the container up again and needs a live view; it empties the container and hides it
     * with GONE.
     */
    public void clearAdContainer() {

        LinearLayout adContainer = getView().findViewById(R.id.layout_ad);
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

    }
}
