/*
 * Butter Knife binding for SelfieDetailActivity: the constructor looks up the five view fields by
 * id in the root view and gives the share button a click listener that calls onShareClick. unbind
 * clears the fields and detaches that listener, and it may run only once.
 */
package com.pribetix.applock.ui.selfie_detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.ui.view.HeaderBar;
import com.github.chrisbanes.photoview.PhotoView;
import com.quaranor.orangecleaner.R;

public final class SelfieDetailActivity_ViewBinding implements Unbinder {
  private SelfieDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View shareView;

  @UiThread
  public SelfieDetailActivity_ViewBinding(final SelfieDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.mImgSelfice = Utils.findRequiredViewAsType(source, R.id.app_act_selfie_detail_img_selfie, "field 'mImgSelfice'", PhotoView.class);
    target.mImgAppIcon = Utils.findRequiredViewAsType(source, R.id.app_act_selfie_detail_img_app_icon, "field 'mImgAppIcon'", AppCompatImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.app_act_selfie_detail_tv_message, "field 'mTvMessage'", AppCompatTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.app_act_selfie_detail_tv_time, "field 'mTvTime'", AppCompatTextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.app_act_selfie_header, "field 'mHeader'", HeaderBar.class);
    view = Utils.findRequiredView(source, R.id.app_act_selfie_detail_btn_share, "method 'onShareClick'");
    shareView = view;
    // The debouncing listener drops clicks that come too quickly after one another, so a single
    // tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelfieDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSelfice = null;
    target.mImgAppIcon = null;
    target.mTvMessage = null;
    target.mTvTime = null;
    target.mHeader = null;

    // Detaching the listener drops its reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
