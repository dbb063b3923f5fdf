/*
 * Common parent for RecyclerView holders that only passes the item view up.
 */
package com.pribetix.applock.ui.baseui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }
}
