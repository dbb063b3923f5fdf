/*
 * Reports a cleaning result: the bytes freed and a speed-up percentage, both passed in through
 * fragment arguments. On the instance's first view creation, a background thread counts both
 * numbers up from zero and posts each step to the UI thread. Later view creations show the final
 * values at once. The screen also builds a rectangle ad view for the base fragment and routes the
 * rate panel and back action through the controller.
 */
package com.quaranor.orangecleaner.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.classes.Utils;
import com.quaranor.orangecleaner.interfaces.AppController;

public class ResultsFragment extends BaseFragment {
    private static final String ARG_CLEANED_SIZE = "ARG_CLEANED_SIZE";
    private static final String ARG_FASTER_PERCENT = "ARG_FASTER_PERCENT";

    private TextView sizeText;
    private TextView percentText;
    private View ratePanel;
    /**
     * Set once the first count animation starts. It lives on the instance, so a view rebuilt for
     * the same fragment skips the animation.
     */
    private boolean animated = false;
    AdView adView;

    /**
     * The values go into the arguments bundle rather than fields, so they come back when the
     * system recreates the fragment.
     */
    public static ResultsFragment newInstance(long cleanedSize, int fasterPercent) {
        ResultsFragment fragment = new ResultsFragment();
        Bundle params = new Bundle();
        params.putLong(ARG_CLEANED_SIZE, cleanedSize);
        params.putInt(ARG_FASTER_PERCENT, fasterPercent);
        fragment.setArguments(params);
        
        return fragment;
    }

    public ResultsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results, container, false);
        sizeText = view.findViewById(R.id.tvSize);
        percentText = view.findViewById(R.id.tvPercent);
        ratePanel = view.findViewById(R.id.pnRate);
        adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.RECTANGLE_HEIGHT_250);
        long cleanedSize = getArguments().getLong(ARG_CLEANED_SIZE);
        int fasterPercent = getArguments().getInt(ARG_FASTER_PERCENT);

        ratePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController().rateUs();
            }
        });

        if (animated) {
            showResults(cleanedSize, fasterPercent);
        } else {
            startCountAnimation(cleanedSize, fasterPercent);
            animated = true;
        }

        adView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gradient_end));


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAdView(adView);
    }

    @Override
    protected AppController.ToolbarAction getToolbarAction() {
        return AppController.ToolbarAction.BACK;
    }

    private void startCountAnimation(final long cleanedSize, final int fasterPercent) {
        // Resets both labels to zero before the thread starts, so the first frame shows where the
        // count begins.
        showResults(0, 0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The activity is captured once and every later UI update is posted through it;
                // without an activity the thread gives up before sleeping.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                long startTime = System.currentTimeMillis();
                long t;

                // For one second, about every 25 ms, posts values scaled by elapsed time. For
                // example, cleanedSize 200000000 and fasterPercent 40 at elapsed 500 give
                // 100000000 bytes and 20 percent. Each post captures its own copy of elapsed
                // because t keeps changing.
                while ((t = System.currentTimeMillis() - startTime) < 1000) {
                    final long elapsed = t;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Double arithmetic, so sizes above 2 GB round to a long and don't clamp.
                            showResults(Math.round(1d * elapsed * cleanedSize / 1000),
                                    Math.round(1f * elapsed * fasterPercent / 1000));
                        }
                    });

                    try {
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                //Final value
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Needed because the last step inside the loop has elapsed just under
                        // 1000, so it stops short of the real numbers.
                        showResults(cleanedSize, fasterPercent);
                    }
                });
            }
        }).start();
    }

    private void showResults(long cleanedSize, int fasterPercent) {
        // getString throws IllegalStateException once the fragment is detached, which can happen
        // for updates posted after the user leaves. Catching it drops those updates.
        try {
            String bytes = getString(R.string.bytes);
            String kb = getString(R.string.kb);
            String mb = getString(R.string.mb);
            String gb = getString(R.string.gb);

            sizeText.setText(Html.fromHtml(getString(R.string.cleaned_size,
                    Utils.formatSize(cleanedSize, bytes, kb, mb, gb))));
            percentText.setText(Html.fromHtml(getString(R.string.faster_percent, fasterPercent)));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
