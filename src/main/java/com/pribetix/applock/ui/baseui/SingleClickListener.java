/*
 * Drops rapid repeat clicks, forwarding to onSingleClick only when 500 ms have passed since the
 * last check.
 */
package com.pribetix.applock.ui.baseui;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * Static, so the window is shared by every listener and by every direct isFastClick call.
     */
    private static long lastClickTime;


    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        onSingleClick(v);
    }

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    public static boolean isFastClick(long spaceTime) {
        long currentTime = System.currentTimeMillis();
        boolean fastClick;
        if (currentTime - lastClickTime < spaceTime) {
            fastClick = true;
        } else {
            fastClick = false;
        }
        // Updated even for rejected clicks, so tapping every 300 ms keeps being rejected.
        lastClickTime = currentTime;
        return fastClick;
    }




}
