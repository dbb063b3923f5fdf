/*
 * Connects GuideActivity to its layout: the constructor finds the title and message views and
 * wires the OK button to onDismisGuide, and unbind clears those links.
 */
package com.pribetix.applock.ui.advanced;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View clickView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or is not an AppCompatTextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", AppCompatTextView.class);
    clickView = Utils.findRequiredView(source, R.id.btn_ok, "method 'onDismisGuide'");
    // The debouncing listener drops rapid repeat taps, so one burst closes the screen once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismisGuide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Unbinding twice throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;

    // Removing the listener stops the button from keeping the activity reachable.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
