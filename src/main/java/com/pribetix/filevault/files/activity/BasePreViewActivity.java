/*
 * Base screen for picking files to hide. onCreate calls setLayout, loadData and initViews in that
 * order, so a subclass sets its content view first and the header views are bound after the data
 * loads. The hide button works through its alpha. onAllSelectedChanged makes it fully opaque when
 * something is selected, and a click calls hideSelected only at full opacity.
 */
package com.pribetix.filevault.files.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribetix.filevault.files.adapter.BasePreViewAdapter;
import com.pribetix.filevault.ui.BaseActivity;
import com.msmobile.filevault.R;

public abstract class BasePreViewActivity extends BaseActivity implements BasePreViewAdapter.OnListener {

    public final static String BEYOND_GROUP_ID_KEY = "beyondGroupId";
    private TextView titleView;
    private View hideButton;

    /**
     * Stored as a long, and set from an int extra on every onStart.
     */
    protected long groupId;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        loadData();
        initViews();
    }

    abstract void loadData();

    abstract void setLayout();

    protected void initViews() {
        hideButton = findViewById(R.id.preview_btn_hide);
        titleView = findViewById(R.id.file_hide_txt_title);
        progressBar = findViewById(R.id.progress);
        // Dimmed until something is selected; a restart keeps the selection and the button.
        onAllSelectedChanged(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start, defaulting to -1 when the intent carries no group.
        groupId = getIntent().getIntExtra(BEYOND_GROUP_ID_KEY, -1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_btn_hide) {
            // An exact float compare works because this class only ever sets the alpha to 1f or
            // .3f.
            if (hideButton.getAlpha() == 1) {
                hideSelected();
            }
        }else if (id == R.id.btn_back){
            goBack();
        }
        // Other clicks also reach the superclass; back is handled by goBack alone.
        if (id != R.id.btn_back) super.onClick(v);
    }

    /**
     * Closes the screen and reports that the back action was handled.
     */
    protected boolean goBack() {
        finish();
        return true;
    }

    protected void setHeaderTitle(int title) {
        titleView.setText(title);
    }

    @Override
    public void onAllSelectedChanged(boolean hasSelected ) {
        if (hasSelected) {
            hideButton.setAlpha(1f);
        }else {
            hideButton.setAlpha(.3f);
        }
    }

    abstract void hideSelected();
}
