/*
 * Sets the fragment's mRecyclerView field to the view with id mRecyclerView under the given root,
 * and clears it again on unbind.
 */
package com.pribetix.applock.ui.fake_cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaranor.orangecleaner.R;

public class FakeCoverFragment_ViewBinding implements Unbinder {
  private FakeCoverFragment target;

  @UiThread
  public FakeCoverFragment_ViewBinding(FakeCoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a RecyclerView, and uses the
    // quoted field name in its error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeCoverFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
