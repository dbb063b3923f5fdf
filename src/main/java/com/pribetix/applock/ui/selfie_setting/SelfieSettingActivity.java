/*
 * Screen for the selfie setting. It shows whether the feature is on, whether the shutter sound is
 * on, and the incorrect-attempt limit, and forwards each row tap to a SelfieSettingPresenter
 * created in initWithArgs. The flow is the same for every change: a tap calls the presenter, the
 * presenter changes and saves the SelfieSetting, then it calls back one refresh method here that
 * rereads presenter.getSetting(). The limit row opens ChooseLimitDialog, whose choice comes back
 * through onLimitChosen. While the feature is off, the sound and limit rows are disabled and
 * faded.
 */
package com.pribetix.applock.ui.selfie_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.model.SelfieSetting;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.view.HeaderBar;

public class SelfieSettingActivity extends BaseActivity implements ChooseLimitDialog.ChooseLimitListener,SelfieSettingContact.View
{
    @BindView(R.id.container_enable)
    RelativeLayout mContainerEnable;

    @BindView(R.id.container_sound)
    RelativeLayout mContainerSound;

    @BindView(R.id.container_count_limit)
    RelativeLayout mContainerCountLimit;

    @BindView(R.id.enable_checkbox)
    AppCompatCheckBox mCbEnable;

    @BindView(R.id.sound_checkbox)
    AppCompatCheckBox mCbSound;

    @BindView(R.id.enable_status)
    AppCompatTextView mTvEnable;

    @BindView(R.id.limit_count)
    AppCompatTextView mTvLimit;

    @BindView(R.id.title_header)
    HeaderBar mHeaderBar;

    /**
     * Created in initWithArgs and null before that, which is why both getters are marked Nullable.
     * The click handlers use it without a check.
     */
    private SelfieSettingContact.Presenter presenter;

    @Nullable
    @Override
    public BasePresenter getPresenter()
    {
        return getSettingPresenter();
    }

    @Nullable
    public SelfieSettingContact.Presenter getSettingPresenter()
    {
        return presenter;
    }

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState)
    {
        // The view is attached before anything else, because each presenter action calls back into
        // the view.
        presenter = new SelfieSettingPresenter();
        presenter.attachView(this);
        setupHeaderBar();
        // Fills every widget once from the setting the presenter loaded in its constructor. Later
        // changes update only the affected part.
        bindSetting(presenter.getSetting());

        loadNativeAd(getString(R.string.native_ad_place_key_selfie_settings));
    }

    private void setupHeaderBar()
    {
        mHeaderBar.setListener(new HeaderBar.SimpleHeaderBarListener(){

            @Override
            public void onLeftButtonClick()
            {
                super.onLeftButtonClick();
                // Makes the header's left button act the same as the system back button.
                onBackPressed();
            }
        });
    }

    private void bindSetting(SelfieSetting setting)
    {
        mCbEnable.setChecked(setting.isEnable());
        mTvEnable.setText(getString(setting.isEnable()? R.string.selfie_on:R.string.selfie_off));
        mCbSound.setChecked(setting.isShutterSound());
        // Limits 1 to 5 each have their own text. Any other value, such as 0, shows the same text
        // as 1.
        switch (setting.getIncorrectLimit())
        {
            case 1:
            {
                mTvLimit.setText(getString(R.string.selfie_count_once));
                break;
            }
            case 2:
            {
                mTvLimit.setText(getString(R.string.selfie_count_twice));
                break;
            }
            case 3:
            {
                mTvLimit.setText(getString(R.string.selfie_count_third));
                break;
            }
            case 4:
            {
                mTvLimit.setText(getString(R.string.selfie_count_four));
                break;
            }
            case 5:
            {
                mTvLimit.setText(getString(R.string.selfie_count_five));
                break;
            }
            default:
            {
                mTvLimit.setText(getString(R.string.selfie_count_once));
                break;
            }
        }
        // Disabled rows ignore taps. For example, with isEnable false both rows stop responding
        // and drop to alpha 0.4.
        mContainerCountLimit.setEnabled(setting.isEnable());
        mContainerSound.setEnabled(setting.isEnable());
        mContainerCountLimit.setAlpha(setting.isEnable() ? 1.0f : 0.4f);
        mContainerSound.setAlpha(setting.isEnable() ? 1.0f : 0.4f);
    }

    @OnClick(R.id.container_count_limit)
    void onCountLimitClick()
    {
        Log.d(logTag, "onCountLimitClick: ");
        // The dialog is shown only through the presenter, which calls back showLimitDialog.
        presenter.requestLimitDialog();
    }

    @OnClick(R.id.container_sound)
    void onSoundClick()
    {
        Log.d(logTag, "onSoundClick: ");
        presenter.toggleSound();
    }

    @OnClick(R.id.container_enable)
    void onEnablStatusClick()
    {
        Log.d(logTag, "onEnablStatusClick: ");
        presenter.toggleEnable();
    }

    @Override
    public void onLimitChosen(int count)
    {
        // Passes the chosen 1 to 5 straight on. The presenter saves it and then calls
        // refreshLimitText.
        presenter.saveIncorrectLimit(count);
    }

    @Override
    public void showLimitDialog()
    {
        Log.d(logTag, "showChooseLimitDialog: ");
        Bundle args = new Bundle();
        // Sends the current limit so the dialog can highlight it.
        args.putInt("arg_incorrect_limit",presenter.getSetting().getIncorrectLimit());
        // The tag is the dialog's simple class name.
        showDialog(ChooseLimitDialog.newInstance(args),ChooseLimitDialog.class.getSimpleName());
    }

    @Override
    public void refreshEnableState()
    {
        // Repeats the enable part of bindSetting. A change to one should be made in both so they
        // stay in step.
        mCbEnable.setChecked(presenter.getSetting().isEnable());
        mTvEnable.setText(getString(presenter.getSetting().isEnable()? R.string.selfie_on:R.string.selfie_off));
        mContainerCountLimit.setEnabled(presenter.getSetting().isEnable());
        mContainerSound.setEnabled(presenter.getSetting().isEnable());
        mContainerCountLimit.setAlpha(presenter.getSetting().isEnable() ? 1.0f : 0.4f);
        mContainerSound.setAlpha(presenter.getSetting().isEnable() ? 1.0f : 0.4f);
    }

    @Override
    public void refreshSoundState()
    {
        mCbSound.setChecked(presenter.getSetting().isShutterSound());
    }

    @Override
    public void refreshLimitText()
    {
        // Uses the same mapping as bindSetting, including showing the once text for values outside
        // 1 to 5.
        switch (presenter.getSetting().getIncorrectLimit())
        {
            case 1:
            {
                mTvLimit.setText(getString(R.string.selfie_count_once));
                break;
            }
            case 2:
            {
                mTvLimit.setText(getString(R.string.selfie_count_twice));
                break;
            }
            case 3:
            {
                mTvLimit.setText(getString(R.string.selfie_count_third));
                break;
            }
            case 4:
            {
                mTvLimit.setText(getString(R.string.selfie_count_four));
                break;
            }
            case 5:
            {
                mTvLimit.setText(getString(R.string.selfie_count_five));
                break;
            }
            default:
            {
                mTvLimit.setText(getString(R.string.selfie_count_once));
                break;
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_selfie_settings;
    }
}
