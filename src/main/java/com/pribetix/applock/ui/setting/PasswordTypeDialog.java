/*
 * Lets the user pick pattern or PIN as the lock type, then opens the matching password editor with
 * request code 1003. Only when the editor returns RESULT_OK does it pass the chosen type back to
 * the target fragment; it closes either way. The choice is held in passwordType between the click
 * and the editor's result, and the saved state keeps it across re-creation.
 */
package com.pribetix.applock.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.dialog.BaseDialogFragment;
import com.pribetix.applock.ui.setting_password.SettingPINActivity;
import com.pribetix.applock.ui.setting_password.SettingPatternActivity;

public class PasswordTypeDialog extends BaseDialogFragment {

    /**
     * 0 means pattern and 1 means PIN, the same coding SettingFragment uses when it labels the
     * lock type.
     */
    private int passwordType;

    public static PasswordTypeDialog newInstance(Bundle args) {
        PasswordTypeDialog dialog = new PasswordTypeDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog re-created while the editor is open keeps the type chosen before it.
        if (savedInstanceState != null) {
            passwordType = savedInstanceState.getInt("arg_password_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("arg_password_type", passwordType);
    }

    @OnClick({R.id.tvDialogPassword, R.id.tvRowPattern})
    void onItemClick(View view) {
        Intent intent;
        // Only the pattern row selects 0. Any other bound view, here the PIN row, selects 1 and
        // the PIN editor.
        if (view.getId() == R.id.tvRowPattern) {
            passwordType = 0;
            intent = new Intent(getContext(), SettingPatternActivity.class);
        } else {
            passwordType = 1;
            intent = new Intent(getContext(), SettingPINActivity.class);
        }
        intent.putExtra("arg_is_edit_password", true);
        // The editor is started from this fragment, so its result comes back to this dialog's
        // onActivityResult and not straight to the setting screen.
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onDialogViewCreated(View view, @Nullable Bundle arguments,
                                    @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit sends nothing to the target, so the shown lock type stays as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            Bundle result = new Bundle();
            result.putInt("arg_password_type", passwordType);
            setResultToTarget(resultCode, result);
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_password_type;
    }
}
