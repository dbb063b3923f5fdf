/*
 * Binds the three delay items of TimeExitDialog into its fields and routes taps on each to
 * onItemClick with debounced listeners. unbind clears the fields and detaches the listeners, and
 * it may run only once.
 */
package com.pribetix.applock.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class TimeExitDialog_ViewBinding implements Unbinder {
  private TimeExitDialog target;

  /**
   * Stored so unbind can detach the listener; the same view also goes into the dialog's field.
   */
  private View item1View;

  private View item2View;

  private View item3View;

  @UiThread
  public TimeExitDialog_ViewBinding(final TimeExitDialog target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the item, so the dialog's fields are never
    // left null after binding.
    view = Utils.findRequiredView(source, R.id.tvItem1, "field 'mTvItem1' and method 'onItemClick'");
    target.mTvItem1 = Utils.castView(view, R.id.tvItem1, "field 'mTvItem1'", AppCompatTextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onItemClick can map its id to a delay.
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItem2, "field 'mTvItem2' and method 'onItemClick'");
    target.mTvItem2 = Utils.castView(view, R.id.tvItem2, "field 'mTvItem2'", AppCompatTextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItem3, "field 'mTvItem3' and method 'onItemClick'");
    target.mTvItem3 = Utils.castView(view, R.id.tvItem3, "field 'mTvItem3'", AppCompatTextView.class);
    item3View = view;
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
    // Kept in a local so the dialog's fields can still be nulled after this.target is cleared.
    TimeExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;

    // Removing the listeners stops a tap after unbind from reaching the dialog's onItemClick.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
  }
}
