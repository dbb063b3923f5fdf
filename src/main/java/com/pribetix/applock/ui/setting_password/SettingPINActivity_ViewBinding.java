/*
 * Wires the PIN screen's passcode view on top of the parent binding, which handles the message
 * text view.
 */
package com.pribetix.applock.ui.setting_password;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quaranor.orangecleaner.R;

import in.arjsna.passcodeview.PassCodeView;

public class SettingPINActivity_ViewBinding extends SettingPasswordActivity_ViewBinding {
  private SettingPINActivity target;

  @UiThread
  public SettingPINActivity_ViewBinding(SettingPINActivity target, View source) {
    // The parent binding runs first, so mTvMessage is bound before mPassCodeView.
    super(target, source);

    this.target = target;

    target.mPassCodeView = Utils.findRequiredViewAsType(source, R.id.passcodeView, "field 'mPassCodeView'", PassCodeView.class);
  }

  @Override
  public void unbind() {
    SettingPINActivity target = this.target;
    // Unbinding twice throws; the first call clears this class's field and then the parent's.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassCodeView = null;

    super.unbind();
  }
}
