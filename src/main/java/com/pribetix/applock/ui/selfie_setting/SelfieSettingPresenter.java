/*
 * Holds the SelfieSetting loaded at construction and applies each user action to it. Every action
 * changes or flips one field, saves, then asks the attached view to refresh the matching part of
 * the screen. attachView must run before any action method, because each one calls the view.
 */
package com.pribetix.applock.ui.selfie_setting;

import android.content.Intent;

import com.pribetix.applock.model.SelfieSetting;

public class SelfieSettingPresenter implements SelfieSettingContact.Presenter
{
    private SelfieSettingContact.View view;
    /**
     * The same object that getSetting returns. The activity reads its state from it, so a change
     * made here is visible there at once.
     */
    private SelfieSetting setting;

    public SelfieSettingPresenter()
    {
        setting = SelfieSetting.getSetting();
    }

    @Override
    public void attachView(SelfieSettingContact.View view)
    {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    public SelfieSetting getSetting()
    {
        return setting;
    }

    @Override
    public void toggleEnable()
    {
        // Saving happens before the refresh, so what the screen then shows has already been
        // stored.
        setting.setEnable(!setting.isEnable());
        setting.save();
        view.refreshEnableState();
    }

    @Override
    public void requestLimitDialog()
    {
        view.showLimitDialog();
    }

    @Override
    public void saveIncorrectLimit(int count)
    {
        // The count is stored as given. The value range comes only from the dialog's five items.
        setting.setIncorrectLimit(count);
        setting.save();
        view.refreshLimitText();
    }

    @Override
    public void toggleSound()
    {
        // Flips the current value. For example, a sound that was on is saved as off and the
        // checkbox is then unchecked.
        setting.setShutterSound(!setting.isShutterSound());
        setting.save();
        view.refreshSoundState();
    }
}
