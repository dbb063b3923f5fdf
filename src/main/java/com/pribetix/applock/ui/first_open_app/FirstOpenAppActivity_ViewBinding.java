/*
 * Sets btnPassword to the Button with id btn_password under the given root, and clears it on
 * unbind; here R is the app's own class.
 */
package com.pribetix.applock.ui.first_open_app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaranor.orangecleaner.R;

public class FirstOpenAppActivity_ViewBinding implements Unbinder {
  private FirstOpenAppActivity target;

  @UiThread
  public FirstOpenAppActivity_ViewBinding(FirstOpenAppActivity target, View source) {
    this.target = target;

    // This fails if the view is missing or is not a Button.
    target.btnPassword = Utils.findRequiredViewAsType(source, R.id.btn_password, "field 'btnPassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstOpenAppActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPassword = null;
  }
}
