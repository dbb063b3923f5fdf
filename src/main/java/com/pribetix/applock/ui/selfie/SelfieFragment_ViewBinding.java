/*
 * Butter Knife binding for SelfieFragment: the constructor fills mRecyclerView from the given root
 * view, and unbind clears it again.
 */
package com.pribetix.applock.ui.selfie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaranor.orangecleaner.R;

public class SelfieFragment_ViewBinding implements Unbinder {
  private SelfieFragment target;

  @UiThread
  public SelfieFragment_ViewBinding(SelfieFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_frag_selfie_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfieFragment target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
