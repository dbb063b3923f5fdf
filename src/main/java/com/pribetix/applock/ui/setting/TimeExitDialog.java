/*
 * Offers three exit delays and highlights the one passed in arg_time_exit. On a tap it sends the
 * picked value with RESULT_OK to the target fragment and closes. Values are in milliseconds: 2000,
 * 30000, and -1 for the screen-off choice, matching SettingFragment's text.
 */
package com.pribetix.applock.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.ui.dialog.BaseDialogFragment;

public class TimeExitDialog extends BaseDialogFragment {
    @BindView(R.id.tvItem1)
    AppCompatTextView mTvItem1;
    @BindView(R.id.tvItem2)
    AppCompatTextView mTvItem2;
    @BindView(R.id.tvItem3)
    AppCompatTextView mTvItem3;

    public static TimeExitDialog newInstance(Bundle args) {
        TimeExitDialog dialog = new TimeExitDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onDialogViewCreated(View view, @Nullable Bundle arguments,
                                    @Nullable Bundle savedInstanceState) {
        // Highlights the item matching the value. Without arguments the value is 0, which
        // matches no item, so nothing is selected.
        int timeExit = arguments != null
                ? arguments.getInt("arg_time_exit") : 0;
        switch (timeExit) {
            case 2000:
                mTvItem1.setSelected(true);
                break;
            case 30000:
                mTvItem2.setSelected(true);
                break;
            case -1:
                mTvItem3.setSelected(true);
                break;
        }
    }

    @OnClick({R.id.tvItem1, R.id.tvItem2, R.id.tvItem3})
    void onItemClick(View view) {
        int timeExit;
        switch (view.getId()) {
            case R.id.tvItem2:
                timeExit = 30000;
                break;
            case R.id.tvItem3:
                timeExit = -1;
                break;
            // tvItem1 lands here as the default, so any other id also gives 2000.
            default:
                timeExit = 2000;
                break;
        }
        Bundle result = new Bundle();
        result.putInt("arg_time_exit", timeExit);
        // Every tap reports RESULT_OK, and the presenter reads the value under request code 1002.
        setResultToTarget(Activity.RESULT_OK, result);
        // Closing right away means one tap yields one result.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_time_exit;
    }
}
