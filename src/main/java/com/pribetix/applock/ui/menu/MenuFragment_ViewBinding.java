/*
 * Binds MenuFragment's three view fields and routes clicks on twelve menu items to
 * onMenuItemClick, then undoes both in unbind. Each clickable view is kept in its own field so
 * unbind can remove its listener. The badge image is only looked up and gets no listener. Lookups
 * throw if an id is missing from the layout or a view has the wrong type, so the layout must
 * contain every id used here.
 */
package com.pribetix.applock.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  /**
   * These views are kept only so unbind can detach their listeners; each is set once in the
   * constructor.
   */
  private View tvAppListView;

  private View tvSelfieView;

  private View arrangementView;

  private View menuItem4View;

  private View menuItem5View;

  private View menuItem6View;

  private View menuItemNoneView;

  private View menuItem7View;

  private View menuItem12View;

  private View menuItem9View;

  private View menuItem8View;

  private View menuItem10View;

  /**
   * Must run on the main thread, after the fragment's view exists, since source is searched for
   * every id.
   */
  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // Item 2 is both the mTvAppList field and a click source, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_menu_item2, "field 'mTvAppList' and method 'onMenuItemClick'");
    target.mTvAppList = Utils.castView(view, R.id.tv_menu_item2, "field 'mTvAppList'", AppCompatTextView.class);
    tvAppListView = view;
    // The debouncing listener drops clicks that arrive before the previous one has settled, so a
    // fast double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item3, "field 'mTvSelfie' and method 'onMenuItemClick'");
    target.mTvSelfie = Utils.castView(view, R.id.tv_menu_item3, "field 'mTvSelfie'", AppCompatTextView.class);
    tvSelfieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    // The badge has no click handler, so it needs no field of its own here.
    target.mImgBadge = Utils.findRequiredViewAsType(source, R.id.img_badge, "field 'mImgBadge'", ImageView.class);
    // From here on, the views are click sources only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_menu_arrangement, "method 'onMenuItemClick'");
    arrangementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item4, "method 'onMenuItemClick'");
    menuItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item5, "method 'onMenuItemClick'");
    menuItem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item6, "method 'onMenuItemClick'");
    menuItem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item1, "method 'onMenuItemClick'");
    // tv_menu_item1 is wired like the others, although onMenuItemClick does nothing for it beyond
    // sending type 8.
    menuItemNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item7, "method 'onMenuItemClick'");
    menuItem7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item12, "method 'onMenuItemClick'");
    menuItem12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item9, "method 'onMenuItemClick'");
    menuItem9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item8, "method 'onMenuItemClick'");
    menuItem8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_item10, "method 'onMenuItemClick'");
    menuItem10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it holds no views after unbind.
    target.mTvAppList = null;
    target.mTvSelfie = null;
    target.mImgBadge = null;

    // Each listener is removed before its field is dropped, so these views no longer call back
    // into the fragment.
    tvAppListView.setOnClickListener(null);
    tvAppListView = null;
    tvSelfieView.setOnClickListener(null);
    tvSelfieView = null;
    arrangementView.setOnClickListener(null);
    arrangementView = null;
    menuItem4View.setOnClickListener(null);
    menuItem4View = null;
    menuItem5View.setOnClickListener(null);
    menuItem5View = null;
    menuItem6View.setOnClickListener(null);
    menuItem6View = null;
    menuItemNoneView.setOnClickListener(null);
    menuItemNoneView = null;
    menuItem7View.setOnClickListener(null);
    menuItem7View = null;
    menuItem12View.setOnClickListener(null);
    menuItem12View = null;
    menuItem9View.setOnClickListener(null);
    menuItem9View = null;
    menuItem8View.setOnClickListener(null);
    menuItem8View = null;
    menuItem10View.setOnClickListener(null);
    menuItem10View = null;
  }
}
