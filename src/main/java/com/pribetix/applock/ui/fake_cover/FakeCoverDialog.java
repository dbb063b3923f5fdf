/*
 * Shows a preview dialog for a cover that was just chosen, with its icon, its name, a check mark
 * that is always on, and a native ad below. The icon resource and name travel through the fragment
 * arguments and are read back in onCreate, before any views exist. After the view is inflated, the
 * app-wide native ad is detached from earlier views, its texts are filled into an inflated ad
 * card, and its title and call-to-action are registered as the clickable views. A highlight stripe
 * slides across the card only when a nonzero width is stored in preferences.
 */
package com.pribetix.applock.ui.fake_cover;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.applock.BaseApp;
import com.pribetix.applock.util.PrefUtil;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.quaranor.orangecleaner.R;

import java.util.ArrayList;
import java.util.List;

public class FakeCoverDialog extends DialogFragment {

    AppCompatTextView titleText;
    ImageView closeButton;
    ImageView previewIcon;
    String coverName;
    int coverRes;
    LinearLayout adContainer;
    CardView adCard;

    /**
     * The values are stored under the keys name and res, which onCreate reads back; keeping them
     * in arguments rather than fields lets them survive re-creation of the fragment.
     */
    public static FakeCoverDialog newInstance(int coverRes, String coverName) {
        FakeCoverDialog fakeCoverDialog = new FakeCoverDialog();

        Bundle args = new Bundle();
        args.putString("name", coverName);
        args.putInt("res", coverRes);

        fakeCoverDialog.setArguments(args);
        return fakeCoverDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverName = getArguments().getString("name");
        coverRes = getArguments().getInt("res");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own background show,
        // without the default dialog background behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_preview_cover, container);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewIcon = view.findViewById(R.id.iv_icon);
        titleText = view.findViewById(R.id.tv_name);
        closeButton = view.findViewById(R.id.iv_close);
        // The preview always shows the cover as selected, which matches the selection the
        // presenter has just saved.
        view.findViewById(R.id.iv_check).setSelected(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        previewIcon.setImageResource(coverRes);
        titleText.setText(coverName);

        final NativeAd ad = BaseApp.getInstance().getNativeAd();
        // Any exception while building the ad section is caught and printed, so the dialog still
        // shows the cover preview.
        try {
            if (ad != null) {
                // The ad object is shared through BaseApp, so it is detached from any views it was
                // registered with before it is bound to this card.
                ad.unregisterView();
            }

            adContainer = view.findViewById(R.id.native_ad_container);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The card is inflated with attachToRoot false and then added by hand, so the returned
            // view is the card itself and can be cast to CardView.
            adCard = (CardView) inflater.inflate(R.layout.layout_native_ad, adContainer, false);
            adContainer.addView(adCard);
            AdIconView adIconView = adCard.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adCard.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adCard.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adCard.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adCard.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adCard.findViewById(R.id.native_ad_call_to_action);
            // get width to run animation
            View highlightView = adCard.findViewById(R.id.mWidthAds);
            // 0 is the default when the preference is absent, and it leaves the highlight hidden
            // and still.
            int width = PrefUtil.getIntPref(getActivity(), "WidthAds", 0);
            if (width != 0) {
                // animation translate ad
                highlightView.setVisibility(View.VISIBLE);
                // The highlight moves width pixels to the right of its own position. For example,
                // with 600 stored it slides 600 pixels over 2 seconds, jumps back to the start and
                // repeats forever.
                TranslateAnimation animation = new TranslateAnimation(0, width, 0, 0);
                animation.setDuration(2000);
                animation.setRepeatMode(Animation.RESTART);
                animation.setRepeatCount(Animation.INFINITE);
                highlightView.startAnimation(animation);
            }
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(getActivity(), ad, true);
            adChoicesContainer.addView(adChoicesView);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action are registered for clicks; adContainer is
            // passed as the registered root, together with the media and icon views.
            ad.registerViewForInteraction(adContainer, nativeAdMedia, adIconView, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
