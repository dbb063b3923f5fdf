/*
 * A five-star rating dialog: each star tap records a rating of 1 to 5, redraws all five star
 * images and switches between a low-rating and a high-rating animation. Rate us then acts on the
 * rating, opening the store listing for 5 stars and a prefilled feedback email for 1 to 4, and
 * records in preferences that a rating was given. Rate later only notifies the listener and
 * closes. The optional OnRateClick listener hears only Rate later and 5-star ratings. onCreateView
 * must run first, because onClick uses the views it stores.
 */
package com.pribetix.applock.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pribetix.applock.R;
import com.pribetix.applock.util.DeviceUtils;
import com.pribetix.applock.util.PrefUtil;

import java.util.Locale;

public class RateDialog extends DialogFragment implements View.OnClickListener {

    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    TextView  rateTextView;

    LottieAnimationView lowRatingAnimation;
    LottieAnimationView highRatingAnimation;

    /**
     * Optional; when it is null the callbacks are simply skipped.
     */
    OnRateClick rateClickListener;

    public void setRateClickListener(OnRateClick rateClickListener) {
        this.rateClickListener = rateClickListener;
    }

    /**
     * 0 means no star has been chosen yet; each star tap sets a value from 1 to 5.
     */
    int rating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rate, container, false);

        star1 = v.findViewById(R.id.star1);
        star2 = v.findViewById(R.id.star2);
        star3 = v.findViewById(R.id.star3);
        star4 = v.findViewById(R.id.star4);
        star5 = v.findViewById(R.id.star5);

        rateTextView = v.findViewById(R.id.emoticonRateText);

        lowRatingAnimation = v.findViewById(R.id.lowRatingAnimation);
        highRatingAnimation = v.findViewById(R.id.highRatingAnimation);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        v.findViewById(R.id.btnRateLater).setOnClickListener(this);
        v.findViewById(R.id.btnRateUs).setOnClickListener(this);

        // Clears the default dialog window background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    @Override
    public void onClick(View v) {

        // All stars and both buttons share one listener, and the branch is picked by the clicked
        // view's id.
        switch (v.getId()) {
            case R.id.star1:
                rating = 1;
                // Lit stars use the image set of the chosen count. For a rating of 3, stars 1 to 3
                // show rate_star_3 and stars 4 and 5 show their off images; for a rating of 1,
                // star 1 alone is lit.
                star1.setImageResource(R.drawable.rate_star_1);
                star2.setImageResource(R.drawable.rate_star_2_off);
                star3.setImageResource(R.drawable.rate_star_3_off);
                star4.setImageResource(R.drawable.rate_star_4_off);
                star5.setImageResource(R.drawable.rate_star_5_off);

                // Ratings 1 to 4 show the low animation. Nothing changes when it is already
                // visible, since only the 5-star branch hides it.
                if (lowRatingAnimation.getVisibility() == View.GONE) {
                    highRatingAnimation.setVisibility(View.GONE);
                    lowRatingAnimation.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.star2:
                rating = 2;
                star1.setImageResource(R.drawable.rate_star_2);
                star2.setImageResource(R.drawable.rate_star_2);
                star3.setImageResource(R.drawable.rate_star_3_off);
                star4.setImageResource(R.drawable.rate_star_4_off);
                star5.setImageResource(R.drawable.rate_star_5_off);

                if (lowRatingAnimation.getVisibility() == View.GONE) {
                    highRatingAnimation.setVisibility(View.GONE);
                    lowRatingAnimation.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.star3:
                rating = 3;
                star1.setImageResource(R.drawable.rate_star_3);
                star2.setImageResource(R.drawable.rate_star_3);
                star3.setImageResource(R.drawable.rate_star_3);
                star4.setImageResource(R.drawable.rate_star_4_off);
                star5.setImageResource(R.drawable.rate_star_5_off);

                if (lowRatingAnimation.getVisibility() == View.GONE) {
                    highRatingAnimation.setVisibility(View.GONE);
                    lowRatingAnimation.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.star4:
                rating = 4;
                star1.setImageResource(R.drawable.rate_star_4);
                star2.setImageResource(R.drawable.rate_star_4);
                star3.setImageResource(R.drawable.rate_star_4);
                star4.setImageResource(R.drawable.rate_star_4);
                star5.setImageResource(R.drawable.rate_star_5_off);

                if (lowRatingAnimation.getVisibility() == View.GONE) {
                    highRatingAnimation.setVisibility(View.GONE);
                    lowRatingAnimation.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.star5:
                rating = 5;
                star1.setImageResource(R.drawable.rate_star_5);
                star2.setImageResource(R.drawable.rate_star_5);
                star3.setImageResource(R.drawable.rate_star_5);
                star4.setImageResource(R.drawable.rate_star_5);
                star5.setImageResource(R.drawable.rate_star_5);

                // Only a 5-star rating switches to the high animation.
                highRatingAnimation.setVisibility(View.VISIBLE);
                lowRatingAnimation.setVisibility(View.GONE);
                break;

            case R.id.btnRateLater:
                if (rateClickListener != null) {
                    rateClickListener.onRateLater();
                }
                dismiss();
                break;

            case R.id.btnRateUs:
                // With no star chosen, the tap is ignored and returns before updateRateText, so
                // nothing is written.
                if (rating == 0) {
                    return;
                }
                // The RATE_US flag is stored whichever rating was chosen, before either path runs.
                PrefUtil.setBooleanPref(getContext(), "RATE_US", true);
                // For example, rating 5 opens the store and rating 4 opens the feedback email;
                // onRated fires only for 5.
                if (rating == 5) {
                    if (rateClickListener != null) {
                        rateClickListener.onRated();
                    }
                    openStoreListing();
                    dismiss();
                } else {
                    sendFeedbackEmail();
                    dismiss();
                }

                break;
        }
        // Runs after every handled click, including after dismiss for both buttons.
        updateRateText();
    }

    private void updateRateText() {
        // Only a 5-star rating gets the many-stars text; ratings 0 to 4 get the few-stars text.
        if (rating == 5) {
            rateTextView.setText(getString(R.string.rating_many_stars));
        } else {
            rateTextView.setText(getString(R.string.rating_few_stars));
        }
    }

    public void sendFeedbackEmail() {
        String model = DeviceUtils.getDeviceModel();
        String country = Locale.getDefault().getDisplayCountry();
        String language = Locale.getDefault().getDisplayLanguage();
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);

        // The format has fifteen %s slots for fifteen arguments. Five leading newlines leave room
        // above a block framed by star rules, and each label is joined to its value with no
        // separator, so each label string must carry its own.
        final String message = String.format("\n\n\n\n\n%s\n%s\n%s\n%s%s\n%s%s\n%s%s\n%s%s\n%s%s\n%s%s\n", "******************************************",
                getString(R.string.device_info), "******************************************",
                getString(R.string.app_version), "3.0.0",
                getString(R.string.package_name), "com.pribetix.applock",
                getString(R.string.model), model,
                getString(R.string.country), country,
                getString(R.string.language), language,
                getString(R.string.android_version), androidVersion);

        // ACTION_SENDTO with a mailto Uri targets email apps, and the subject and body travel as
        // extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("mailto:" + Uri.encode("feedback@mailbox.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
        intent.putExtra(Intent.EXTRA_TEXT, message);

        intent.setData(uri);
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
    }

    public void openStoreListing() {
        // The market scheme opens this app's own listing, found by its package name, in a store
        // app.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags start the listing as a separate document task that leaves no history entry.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            getActivity().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    public interface OnRateClick {
        void onRateLater();

        void onRated();
    }
}
