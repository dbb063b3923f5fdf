/*
 * Connects AdvancedProtectionActivity to its layout: the constructor finds the recycler view and
 * wires the skip button to onSkipClick, and unbind clears those links.
 */
package com.pribetix.applock.ui.advanced;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class AdvancedProtectionActivity_ViewBinding implements Unbinder {
  private AdvancedProtectionActivity target;

  private View clickView;

  @UiThread
  public AdvancedProtectionActivity_ViewBinding(AdvancedProtectionActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has another type, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.adv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    clickView = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    // The debouncing listener drops rapid repeat clicks, so one burst calls onSkipClick once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedProtectionActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the button from keeping the activity reachable.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
