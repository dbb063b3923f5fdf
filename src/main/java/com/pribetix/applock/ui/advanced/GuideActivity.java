/*
 * Shows a guide screen with a fixed title and, when an Advanced extra arrives under arg_advanced,
 * its description; the OK button closes it.
 */
package com.pribetix.applock.ui.advanced;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.model.Advanced;

public class GuideActivity extends Activity {

    @BindView(R.id.tv_title) AppCompatTextView mTvTitle;
    @BindView(R.id.tv_message) AppCompatTextView mTvMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_guide_layout);
        // Binding must follow setContentView so that tv_title, tv_message and btn_ok already
        // exist.
        ButterKnife.bind(this);
        mTvTitle.setText(getString(R.string.title_description));
        Bundle extras = getIntent().getExtras();
        if (getIntent() != null && extras != null) {
            Advanced advanced = extras.getParcelable("arg_advanced");
            if (advanced != null) {
                mTvMessage.setText(advanced.getDescription());
                // The message view is shown only when an Advanced item with its description was
                // passed.
                mTvMessage.setVisibility(View.VISIBLE);

            }
        }
    }

    @OnClick(R.id.btn_ok)
    void onDismisGuide() {
        finish();
    }
}
