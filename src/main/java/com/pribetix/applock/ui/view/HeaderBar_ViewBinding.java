/*
 * Connects a HeaderBar's annotated fields to the views in its layout and routes the four button
 * clicks to the header's handler methods. The constructor looks up each view, failing if one is
 * absent, and keeps each clickable view so that unbind can later clear its listener. unbind also
 * nulls the header's fields. ButterKnife.bind(root) in HeaderBar creates this with the header as
 * both target and source.
 */
package com.pribetix.applock.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class HeaderBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private HeaderBar target;

  private View leftButtonView;

  private View right1ButtonView;

  private View right2ButtonView;

  /**
   * The disable-search button has no field on the header, so this reference exists only for
   * unbind.
   */
  private View disableSearchView;

  @UiThread
  public HeaderBar_ViewBinding(final HeaderBar target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error thrown when the view is missing or has the
    // wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_left, "field 'mImgBtnLeft' and method 'onMenuClick'");
    target.mImgBtnLeft = Utils.castView(view, R.id.img_btn_left, "field 'mImgBtnLeft'", AppCompatImageButton.class);
    leftButtonView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one before clicks
    // are re-enabled on the main thread, so a quick double tap reaches onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_right1, "field 'mImgBtnRight1' and method 'onRight1Click'");
    target.mImgBtnRight1 = Utils.castView(view, R.id.img_btn_right1, "field 'mImgBtnRight1'", AppCompatImageButton.class);
    right1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is forwarded as the anchor argument of onHeaderRight1.
        target.onRight1Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_right2, "field 'mImgBtnRight2' and method 'onRight2Click'");
    target.mImgBtnRight2 = Utils.castView(view, R.id.img_btn_right2, "field 'mImgBtnRight2'", AppCompatImageButton.class);
    right2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRight2Click();
      }
    });
    target.mContainerMain = Utils.findRequiredView(source, R.id.container_main, "field 'mContainerMain'");
    target.mContainerSearch = Utils.findRequiredView(source, R.id.container_search, "field 'mContainerSearch'");
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", AppCompatEditText.class);
    target.mBadge = Utils.findRequiredView(source, R.id.badge, "field 'mBadge'");
    view = Utils.findRequiredView(source, R.id.img_btn_disable_search, "method 'onDisableSearchClick'");
    disableSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisableSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderBar target = this.target;
    // A second call to unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBtnLeft = null;
    target.mImgBtnRight1 = null;
    target.mImgBtnRight2 = null;
    target.mContainerMain = null;
    target.mContainerSearch = null;
    target.mEdtSearch = null;
    target.mBadge = null;

    // Removing the listeners drops the references that the views held back to the header through
    // the click handlers.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    right1ButtonView.setOnClickListener(null);
    right1ButtonView = null;
    right2ButtonView.setOnClickListener(null);
    right2ButtonView = null;
    disableSearchView.setOnClickListener(null);
    disableSearchView = null;
  }
}
