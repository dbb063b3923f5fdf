/*
 * Wires the PIN and pattern rows of the password-type dialog to its onItemClick with debounced
 * click listeners. unbind detaches both listeners and drops the dialog reference.
 */
package com.pribetix.applock.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class PasswordTypeDialog_ViewBinding implements Unbinder {
  private PasswordTypeDialog target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View pinItemView;

  private View patternItemView;

  @UiThread
  public PasswordTypeDialog_ViewBinding(final PasswordTypeDialog target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the view, so a missing row fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tvDialogPassword, "method 'onItemClick'");
    pinItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRowPattern, "method 'onItemClick'");
    patternItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    pinItemView.setOnClickListener(null);
    pinItemView = null;
    patternItemView.setOnClickListener(null);
    patternItemView = null;
  }
}
