/*
 * Looks up the dialog's five items and its cancel button in the root view and stores the items in
 * the dialog's fields. Clicks are routed through ButterKnife's DebouncingOnClickListener to
 * onItemClick or onCancelClick. Its own references to each clickable view let unbind detach the
 * listeners after it has nulled the dialog's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.pribetix.applock.ui.selfie_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class ChooseLimitDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It is set to null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ChooseLimitDialog target;

  /**
   * Kept apart from target.mItem1 because unbind nulls the dialog's field before it removes this
   * view's listener.
   */
  private View viewItem1;

  private View viewItem2;

  private View viewItem3;

  private View viewItem4;

  private View viewItem5;

  private View viewCancel;

  @UiThread
  public ChooseLimitDialog_ViewBinding(final ChooseLimitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and the method in that failure message.
    view = Utils.findRequiredView(source, R.id.item_1, "field 'mItem1' and method 'onItemClick'");
    // castView checks that the found view really is an AppCompatTextView before it is stored in
    // the dialog.
    target.mItem1 = Utils.castView(view, R.id.item_1, "field 'mItem1'", AppCompatTextView.class);
    viewItem1 = view;
    // Passes the clicked view through, so onItemClick can tell by its id which of the five items
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five item listeners call the same onItemClick. Only the view they pass differs.
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'mItem2' and method 'onItemClick'");
    target.mItem2 = Utils.castView(view, R.id.item_2, "field 'mItem2'", AppCompatTextView.class);
    viewItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3, "field 'mItem3' and method 'onItemClick'");
    target.mItem3 = Utils.castView(view, R.id.item_3, "field 'mItem3'", AppCompatTextView.class);
    viewItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_4, "field 'mItem4' and method 'onItemClick'");
    target.mItem4 = Utils.castView(view, R.id.item_4, "field 'mItem4'", AppCompatTextView.class);
    viewItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_5, "field 'mItem5' and method 'onItemClick'");
    target.mItem5 = Utils.castView(view, R.id.item_5, "field 'mItem5'", AppCompatTextView.class);
    viewItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    // The cancel button is bound only for its click. The dialog has no field for it, so there is
    // nothing to cast.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLimitDialog target = this.target;
    // Guards against a second unbind. By then every stored view reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem1 = null;
    target.mItem2 = null;
    target.mItem3 = null;
    target.mItem4 = null;
    target.mItem5 = null;

    // Removes the listeners so the views no longer call into a dialog whose fields have been
    // cleared.
    viewItem1.setOnClickListener(null);
    viewItem1 = null;
    viewItem2.setOnClickListener(null);
    viewItem2 = null;
    viewItem3.setOnClickListener(null);
    viewItem3 = null;
    viewItem4.setOnClickListener(null);
    viewItem4 = null;
    viewItem5.setOnClickListener(null);
    viewItem5 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
