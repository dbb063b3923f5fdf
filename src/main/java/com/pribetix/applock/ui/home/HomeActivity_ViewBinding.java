/*
 * Connects HomeActivity's layout to its fields and click handlers. The constructor looks up the
 * drawer and header for the activity's fields and wires the two warning views to their click
 * methods; unbind undoes all of it. Every lookup is required, so a layout that lacks one of these
 * ids fails at bind time with a message naming the field or method.
 */
package com.pribetix.applock.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.view.HeaderBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewPasswordWarring;
  private View viewPermisionWarring;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", DrawerLayout.class);
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderBar'", HeaderBar.class);
    view = Utils.findRequiredView(source, R.id.password_warring, "method 'onPasswordWarringClick'");
    viewPasswordWarring = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordWarringClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.premision_warring, "method 'onPermisionWarringClick'");
    viewPermisionWarring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPermisionWarringClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first call clears the target before releasing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawer = null;
    target.mHeaderBar = null;

    viewPasswordWarring.setOnClickListener(null);
    viewPasswordWarring = null;
    viewPermisionWarring.setOnClickListener(null);
    viewPermisionWarring = null;
  }
}
