package com.pribetix.filevault.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.msmobile.filevault.R;

/**
 * Base of the vault screens. Layouts send their clicks here (android:onClick="onClick"); the
 * header's back button acts as the Back key. The header title is the file_hide_txt_title view.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    protected void setHeaderTitle(int title) {
        ((TextView) findViewById(R.id.file_hide_txt_title)).setText(title);
    }
}
