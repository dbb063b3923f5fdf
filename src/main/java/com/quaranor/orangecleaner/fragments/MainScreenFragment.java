/*
 * Main list screen that shows non-system apps with something to clean and lets the user tick them.
 * Each resume refilters the controller's app list, reuses or creates the adapter, recounts items
 * and size with refreshApps, and animates the half-circle gauge to slowOptimalValue, or to 100
 * when nothing is left. The arguments are read only for the first view; a recreated view sets
 * speedUpPending, so the next resume recomputes the value on a background thread and animates from
 * the old value to the new one. The speed-up button passes the current value to the controller's
 * boosting screen.
 */
package com.quaranor.orangecleaner.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.adapters.AppCacheAdapter;
import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.Permissions;
import com.quaranor.orangecleaner.classes.Utils;
import com.quaranor.orangecleaner.interfaces.AppController;
import com.quaranor.orangecleaner.utils.PrefUtil;

import java.util.Iterator;
import java.util.List;

public class MainScreenFragment extends BaseFragment {

    private static final String ARG_SLOW_OPTIMAL_VALUE = "ARG_SLOW_OPTIMAL_VALUE";

    private DecoView gauge;
    private RecyclerView appList;
    private Button speedUpButton;
    private TextView appCountView;
    private AppCacheAdapter adapter;
    /**
     * The list last shown; the check listener recounts this one, not the list it was created with.
     */
    private List<AppInfo> shownApps;
    private TextView emptyView;

    /**
     * Gauge target and the value handed to showBoosting; set from arguments, then from
     * calculateSlowValue.
     */
    private int slowOptimalValue;
    /**
     * Set only when a view is created again, and consumed on the next resume that has apps to
     * show.
     */
    private boolean speedUpPending;
    private boolean argsRead = false;
    AdView adView;

    public static MainScreenFragment newInstance(int slowOptimalValue) {
        Log.d(MainScreenFragment.class.getSimpleName(), "newInstance: " + slowOptimalValue);
        MainScreenFragment fragment = new MainScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SLOW_OPTIMAL_VALUE, slowOptimalValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        gauge = root.findViewById(R.id.dvGauge);
        appCountView = root.findViewById(R.id.tvApps);
        appList = root.findViewById(R.id.rvAppList);
        speedUpButton = root.findViewById(R.id.btSpeedUp);
        emptyView = root.findViewById(R.id.tvEmpty);
        adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.RECTANGLE_HEIGHT_250);
        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        appList.setHasFixedSize(true);
        speedUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedUp();
            }
        });
        // Arguments are read once; a recreated view recalculates the value on resume
        if (argsRead) {
            speedUpPending = true;
        } else {
            // Needs the arguments set by newInstance.
            slowOptimalValue = getArguments().getInt(ARG_SLOW_OPTIMAL_VALUE);
            argsRead = true;
        }
        // The adapter outlives the view, so it is attached again to each new RecyclerView.
        if (adapter != null) {
            appList.setAdapter(adapter);
        }
        adView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gradient_end));
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAdView(adView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the controller without a null check, so setController must have run.
        List<AppInfo> apps = getController().getAppList();
        Log.d(tag, "onResume: " + (apps != null ? apps.size() : null));
        // With no list, nothing on the screen is updated and the gauge is not drawn.
        if (apps != null) {
        final boolean isDeleteAllowed = Permissions.canDeleteCache(getContext());
        final Iterator<AppInfo> iterator = Iterators.filter(apps.iterator(), new Predicate<AppInfo>() {
            @Override
            public boolean apply(AppInfo input) {
                // Same size rule as the boosting filter, but unchecked apps stay listed so they
                // can be ticked.
                return (isDeleteAllowed ? input.getTotalSize() : input.cacheSize) > 0 && !input.system;
            }
        });
        final List<AppInfo> filtered = Lists.newArrayList(iterator);
        // A check recounts the list shown now, not the one of the first resume.
        shownApps = filtered;

        if (adapter != null) {
            Log.d(tag, "onResume: 1");
            adapter.replaceApps(filtered);
            adapter.notifyDataSetChanged();
        } else {
            Log.d(tag, "onResume: 2");
            adapter = new AppCacheAdapter(getContext(), filtered, new AppCacheAdapter.AppCacheAdapterListener() {
                @Override
                public void onAppChecked(AppInfo app, boolean checked) {
                    Log.d(tag, "onAppCheck: ");
                    // The filtered list holds the same AppInfo objects as the controller's list,
                    // so this tick is what BoostingFragment's checked filter later sees.
                    app.checked = checked;
                    refreshApps(shownApps);
                }

                @Override
                public void onAppLongClick(AppInfo app) {
                    Log.d(tag, "onAppLongClick: ");
                    // Long press opens the system details screen for the app through a
                    // "package:<name>" URI.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse(String.format("package:%s", app.packageName)));
                    startActivity(intent);
                }
            });
            appList.setAdapter(adapter);
        }

        refreshApps(filtered);

        if (filtered.size() > 0) {
            // The gauge is redrawn from 0 on every resume.
            animateGauge(0, slowOptimalValue);
            if (speedUpPending) {
                // Gets the full, unfiltered controller list.
                calculateSlowValue(apps);
                speedUpPending = false;
            }
        } else {
            animateGauge(0, 100);
        }
        }
    }

    @Override
    protected AppController.ToolbarAction getToolbarAction() {
        return AppController.ToolbarAction.BACK;
    }

    /**
     * Runs on a new thread; if the fragment has left its activity, the result is dropped. On the
     * UI thread, the gauge animates from the old value to the new one, which is then stored; for
     * example, 40 to 65 redraws the arc at 40 and raises it to 65.
     */
    private void calculateSlowValue(final List<AppInfo> apps) {
        new Thread() {
            @Override
            public void run() {
                final int slowValue = Utils.calculateFreeMemoryPercent(getContext(), apps);
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animateGauge(slowOptimalValue, slowValue);
                        slowOptimalValue = slowValue;
                    }
                });
            }
        }.start();
    }

    /**
     * Counts every listed app but sums sizes only for checked ones, using the same permission rule
     * as the filter. Example without delete permission: 3 apps, two checked with 2 MB and 3 MB of
     * cache, give count 3, size 5 MB and an enabled button.
     */
    private void refreshApps(List<AppInfo> apps) {
        Log.d(tag, "refreshApps: " + apps.size());
        boolean isDeleteAllowed = Permissions.canDeleteCache(getContext());
        Log.d(tag, "refreshApps: " + isDeleteAllowed);
        int count = 0;
        int checked = 0;
        long size = 0;
        for (AppInfo app : apps) {
            ++count;
            if (app.checked) {
                ++checked;
                Log.d(tag, "refreshApps: " + app.packageName + "=" + size);
                size += isDeleteAllowed ? app.getTotalSize() : app.cacheSize;
            }
        }
        Log.d(tag, "refreshApps: apps.size()=" + apps.size());
        // An empty list shows only the empty message, hiding the count and the button.
        appCountView.setVisibility(apps.size()>0?View.VISIBLE:View.GONE);
        emptyView.setVisibility(apps.size()==0?View.VISIBLE:View.GONE);
        speedUpButton.setVisibility(apps.size()>0?View.VISIBLE:View.GONE);

        if (count > 0) {
            // count is passed both to choose the plural form and as its format argument; the
            // result is parsed as HTML.
            appCountView.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.n_apps_are_slowing, count, count)));
            appCountView.setVisibility(View.VISIBLE);
        } else {
            appCountView.setVisibility(View.GONE);
        }

        // Unit labels come from resources; with no checked size, the plain label is used.
        if (size > 0) {
            String bytes = getString(R.string.bytes);
            String kb = getString(R.string.kb);
            String mb = getString(R.string.mb);
            String gb = getString(R.string.gb);
            speedUpButton.setText(getString(R.string.speed_up_size, Utils.formatSize(size, bytes, kb, mb, gb)));
        } else {
            speedUpButton.setText(R.string.speed_up);
        }
        // Enabled only when at least one app is checked.
        speedUpButton.setEnabled(checked > 0);
    }

    /**
     * Rebuilds the whole gauge on every call: a full background arc, then a value arc and a glow
     * point both starting at start, each moved to percent by a 3 s event, with bounce
     * interpolators set on the series.
     */
    private void animateGauge(int start, int percent) {
        gauge.deleteAll();
        gauge.configureAngles(180, 0);
        final int backColor = ContextCompat.getColor(getContext(), R.color.gauge_back_color);
        int color = ContextCompat.getColor(getContext(), R.color.gauge_color);
        float lineWidth = getResources().getDimensionPixelSize(R.dimen.gauge_line_width);
        SeriesItem backSeries = new SeriesItem.Builder(backColor)
                .setRange(0, 100, 100)
                .setLineWidth(lineWidth)
                .setInterpolator(new BounceInterpolator())
                .build();
        gauge.addSeries(backSeries);

        SeriesItem valueSeries = new SeriesItem.Builder(color)
                .setRange(0, 100, start)
                .setLineWidth(lineWidth)
                .setInterpolator(new BounceInterpolator())
                .build();
        int seriesIndex = gauge.addSeries(valueSeries);

        SeriesItem glowSeries = new SeriesItem.Builder(color)
                .setRange(0, 100, start)
                .setLineWidth(lineWidth * 2)
                .setInterpolator(new BounceInterpolator())
                .setDrawAsPoint(true)
                .build();
        int glowSeriesIndex = gauge.addSeries(glowSeries);

        DecoEvent valueEvent = new DecoEvent.Builder(percent)
                .setIndex(seriesIndex)
                .setDuration(3000L)
                .build();
        gauge.addEvent(valueEvent);

        DecoEvent glowEvent = new DecoEvent.Builder(percent)
                .setIndex(glowSeriesIndex)
                .setDuration(3000L)
                .build();
        gauge.addEvent(glowEvent);
    }

    private void speedUp() {
        // Passes the value currently shown or stored, including one updated by calculateSlowValue.
        getController().showBoosting(slowOptimalValue);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_screen, menu);
        MenuItem giftItem = menu.findItem(R.id.action_gift);
        // Same PREMIUM key and default used for the banner; a premium user does not see the gift
        // item.
        boolean isPreferences = PrefUtil.getBoolean(getContext(), "PREMIUM", false);
        if (isPreferences) {
            if (giftItem != null) {
                giftItem.setVisible(false);
            }
        } else {
            if (giftItem != null) {
                giftItem.setVisible(true);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected float getPanelElevation() {
        return 0;
    }
}
