/*
 * Wires the pattern screen's PatternView on top of the parent binding, which handles the message
 * text view.
 */
package com.pribetix.applock.ui.setting_password;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quaranor.orangecleaner.R;

import me.zhanghai.android.patternlock.PatternView;

public class SettingPatternActivity_ViewBinding extends SettingPasswordActivity_ViewBinding {
  private SettingPatternActivity target;

  @UiThread
  public SettingPatternActivity_ViewBinding(SettingPatternActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no pattern_view of type PatternView.
    target.mPatternView = Utils.findRequiredViewAsType(source, R.id.pattern_view, "field 'mPatternView'", PatternView.class);
  }

  @Override
  public void unbind() {
    SettingPatternActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternView = null;

    // This class's field is cleared first, then the parent's message view.
    super.unbind();
  }
}
