/*
 * Final screen after cleaning. It draws a static, fully filled white arc, sends the add button to
 * the controller's safelist screen and the finish button to closing the activity, and gives its
 * rectangle ad to the base class once the view exists. It also adds the main menu, showing the
 * gift item only to users without the PREMIUM preference.
 */
package com.quaranor.orangecleaner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.interfaces.AppController;
import com.quaranor.orangecleaner.utils.PrefUtil;

public class FinishFragment extends BaseFragment {

    private DecoView gauge;
    private Button addButton;
    private Button finishButton;
    /**
     * Package-private; created anew with each view and handed to the base class in onViewCreated.
     */
    AdView adView;

    public static FinishFragment newInstance() {
        return new FinishFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_finish, container, false);
        gauge = root.findViewById(R.id.dvGauge);
        addButton = root.findViewById(R.id.btAdd);
        finishButton = root.findViewById(R.id.btFinish);

        // The placement id comes from the fb_banner string resource, and the ad uses the
        // 250-height rectangle size.
        adView = new AdView(getContext(), getString(R.string.fb_banner), AdSize.RECTANGLE_HEIGHT_250);

        setupGauge();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons use the controller without a null check, so they rely on it still
                // being set while the view is shown.
                getController().showSafelistAdd();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController().closeActivity();
            }
        });
        adView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gradient_end));
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, which finds the banner container that setAdView adds
        // the ad to.
        setAdView(adView);
    }

    @Override
    protected AppController.ToolbarAction getToolbarAction() {
        // Shows a back action instead of the base class's NONE.
        return AppController.ToolbarAction.BACK;
    }

    @Override
    protected float getPanelElevation() {
        return 0;
    }

    private void setupGauge() {
        gauge.deleteAll();
        // 100-degree arc with no rotation.
        gauge.configureAngles(100, 0);
        SeriesItem series = new SeriesItem.Builder(Color.WHITE)
                .setRange(0, 100, 100)
                .setLineWidth(48.0F)
                .build();
        gauge.addSeries(series);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_screen, menu);
        MenuItem giftItem = menu.findItem(R.id.action_gift);
        // Same PREMIUM key and default false that BaseFragment uses to skip the banner.
        boolean isPreferences = PrefUtil.getBoolean(getContext(), "PREMIUM", false);
        if (isPreferences) {
            // The item is looked up by id, so a menu without it is skipped by this null check.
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
}
