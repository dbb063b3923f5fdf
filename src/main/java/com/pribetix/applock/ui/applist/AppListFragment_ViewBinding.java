/*
 * Sets the fragment's recycler view field from its inflated view and clears it again on unbind. A
 * binding can be unbound only once.
 */
package com.pribetix.applock.ui.applist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

/**
 * Butter Knife binding for the app list.
 */
public class AppListFragment_ViewBinding implements Unbinder {
    private AppListFragment target;

    @UiThread
    public AppListFragment_ViewBinding(AppListFragment target, View source) {
        this.target = target;

        // Butter Knife throws here if the layout has no app_list_recycler view or that view is not
        // a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppListFragment target = this.target;
        // A second unbind fails, because target was already cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
