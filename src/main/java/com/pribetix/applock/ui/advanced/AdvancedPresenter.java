/*
 * Holds the advanced protection items and turns a tapped row into a permission request on the
 * attached view. Rows are matched by position: 0 camera, 1 usage stats, 2 the requestPower call, 3
 * overlay drawing.
 */
package com.pribetix.applock.ui.advanced;

import android.content.Intent;
import android.os.Build;

import com.pribetix.applock.model.Advanced;

import java.util.ArrayList;
import java.util.List;

public class AdvancedPresenter implements AdvancedContact.Presenter {

    /**
     * Filled by the view after attachView and shared with the adapter, so it must not be replaced.
     */
    private List<Advanced> items = new ArrayList<>();
    private AdvancedContact.View view;

    @Override
    public void attachView(AdvancedContact.View view) {
        this.view = view;
    }

    @Override
    public List<Advanced> getItems() {
        return items;
    }

    @Override
    public void onItemClick(int position) {
        // A position outside the list throws; a tap on a done item does nothing.
        Advanced advanced = items.get(position);
        if (advanced.isDone()) return;
        switch (position) {
            case 0:
                view.requestCamera();
                break;
            case 1:
                // Below Lollipop the usage-stats row does nothing, below M the overlay row does
                // nothing, and a position above 3 matches no case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The guide starts right after the settings screen, so it opens on top of it.
                    view.requestUsageStats();
                    view.showGuide(advanced);
                }
                break;
            case 2:
                view.requestPower();
                view.showGuide(advanced);
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.requestDrawOver();
                    view.showGuide(advanced);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
