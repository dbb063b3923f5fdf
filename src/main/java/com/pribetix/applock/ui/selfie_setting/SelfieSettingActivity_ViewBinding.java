/*
 * Looks up the settings screen's three clickable rows, two checkboxes, two text views and header
 * bar, and stores each in the activity's fields. Taps on the enable, sound and limit rows go to
 * onEnablStatusClick, onSoundClick and onCountLimitClick. The checkboxes get no click handler
 * here, so every toggle is driven by a row tap. unbind nulls the fields, removes the three row
 * listeners, and throws IllegalStateException if it is called a second time.
 */
package com.pribetix.applock.ui.selfie_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.view.HeaderBar;

public class SelfieSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, which marks the bindings as cleared.
   */
  private SelfieSettingActivity target;

  /**
   * Kept so the row's listener can still be removed after the activity's own field has been
   * nulled.
   */
  private View viewContainerEnable;

  private View viewContainerSound;

  private View viewContainerCountLimit;

  @UiThread
  public SelfieSettingActivity_ViewBinding(final SelfieSettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout. The description string names the field and the
    // method in that message.
    view = Utils.findRequiredView(source, R.id.container_enable, "field 'mContainerEnable' and method 'onEnablStatusClick'");
    target.mContainerEnable = Utils.castView(view, R.id.container_enable, "field 'mContainerEnable'", RelativeLayout.class);
    viewContainerEnable = view;
    // The tap is taken on the whole row rather than the checkbox, and it goes to the activity's
    // enable handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEnablStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_sound, "field 'mContainerSound' and method 'onSoundClick'");
    target.mContainerSound = Utils.castView(view, R.id.container_sound, "field 'mContainerSound'", RelativeLayout.class);
    viewContainerSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSoundClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_count_limit, "field 'mContainerCountLimit' and method 'onCountLimitClick'");
    target.mContainerCountLimit = Utils.castView(view, R.id.container_count_limit, "field 'mContainerCountLimit'", RelativeLayout.class);
    viewContainerCountLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCountLimitClick();
      }
    });
    // findRequiredViewAsType combines the lookup and the type check. None of these five views gets
    // a click listener.
    target.mCbEnable = Utils.findRequiredViewAsType(source, R.id.enable_checkbox, "field 'mCbEnable'", AppCompatCheckBox.class);
    target.mCbSound = Utils.findRequiredViewAsType(source, R.id.sound_checkbox, "field 'mCbSound'", AppCompatCheckBox.class);
    target.mTvEnable = Utils.findRequiredViewAsType(source, R.id.enable_status, "field 'mTvEnable'", AppCompatTextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.limit_count, "field 'mTvLimit'", AppCompatTextView.class);
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.title_header, "field 'mHeaderBar'", HeaderBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfieSettingActivity target = this.target;
    // Guards against a second unbind. By then the row references are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerEnable = null;
    target.mContainerSound = null;
    target.mContainerCountLimit = null;
    target.mCbEnable = null;
    target.mCbSound = null;
    target.mTvEnable = null;
    target.mTvLimit = null;
    target.mHeaderBar = null;

    // Only the three rows had listeners, so only they are detached here.
    viewContainerEnable.setOnClickListener(null);
    viewContainerEnable = null;
    viewContainerSound.setOnClickListener(null);
    viewContainerSound = null;
    viewContainerCountLimit.setOnClickListener(null);
    viewContainerCountLimit = null;
  }
}
