/*
 * First-run screen that shows the app list, through an AppListFragment created with true, above a
 * button that leads to pattern setup. A click on the button goes to FirstOpenAppPresenter, which
 * calls back openPasswordSetting. That starts SettingPatternActivity and finishes this screen.
 */
package com.pribetix.applock.ui.first_open_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pribetix.applock.ui.applist.AppListFragment;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.baseui.SingleClickListener;
import com.pribetix.applock.ui.setting_password.SettingPatternActivity;

public class FirstOpenAppActivity extends BaseActivity implements FirstOpenAppContact.View {

    /**
     * R here is the support design library's class, so app resources use the full
     * com.quaranor.orangecleaner.R name.
     */
    @BindView(com.quaranor.orangecleaner.R.id.btn_password)
    Button btnPassword;

    FirstOpenAppContact.Presenter presenter;

    @Override
    public int getLayoutId() {
        return com.quaranor.orangecleaner.R.layout.activity_first_open_app;
    }

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // attachView calls onViewReady straight away, which does nothing here.
        presenter = new FirstOpenAppPresenter();
        presenter.attachView(this);
        btnPassword.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                presenter.onPasswordClicked();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen gets its app list back from the saved state.
        if (savedInstanceState != null) return;

        AppListFragment fragment = AppListFragment.newInstance(true);
        // R.id.container resolves through the imported design-library R, so the layout must
        // contain a view with that id.
        getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Nullable
    @Override
    public FirstOpenAppContact.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void openPasswordSetting() {
        Intent intent = new Intent(this, SettingPatternActivity.class);
        startActivity(intent);
        // Finishing means Back from the pattern screen does not return to this one.
        finish();
    }

}
