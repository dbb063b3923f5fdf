/*
 * Shared base for the pattern and PIN setup screens. It builds the presenter from the launch
 * extras and attaches itself as the view. It then decides where to go once a password has been
 * saved. Subclasses must call initWithArgs through super before using presenter, since it is null
 * until then.
 */
package com.pribetix.applock.ui.setting_password;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.first_open_app.FirstSettingActivity;
import com.pribetix.applock.util.SharedPrefsUtils;
import com.quaranor.orangecleaner.R;

public abstract class SettingPasswordActivity extends BaseActivity
    implements SettingPasswordContact.View {
  @BindView(R.id.tv_message)
  AppCompatTextView mTvMessage;
  protected SettingPasswordContact.Presenter presenter;
  /**
   * True when launched with arg_is_edit_password set, meaning an existing password is being
   * changed; false when there are no extras or the flag is absent.
   */
  boolean editPassword;

  @Nullable @Override public BasePresenter getPresenter() {
    return getSettingPresenter();
  }

  @Nullable public SettingPasswordContact.Presenter getSettingPresenter() {
    return presenter;
  }

  @Override public void initWithArgs(@Nullable Bundle extras,
      @Nullable Bundle savedInstanceState) {
    if (extras != null) {
      editPassword = extras.getBoolean("arg_is_edit_password", false);
      presenter = new SettingPasswordPresenter(editPassword);
    } else {
      editPassword = false;
      presenter = new SettingPasswordPresenter(false);
    }
    // Attached right away, so the presenter can call the view from the first step on.
    presenter.attachView(this);
  }

  /**
   * Called by the presenter after saving. An edit just returns RESULT_OK to the caller.
   */
  @Override public void onSettingFinished() {
    if (editPassword) {
      setResult(RESULT_OK);
      finish();
    } else {
      // On first setup, the FIRST_OPEN_APP flag is set before moving on to FirstSettingActivity;
      // the splash screen reads that flag when no password is stored.
      SharedPrefsUtils.setBooleanPref(this, "FIRST_OPEN_APP", true);
      startActivity(new Intent(this, FirstSettingActivity.class));
      finish();
    }
  }
}
