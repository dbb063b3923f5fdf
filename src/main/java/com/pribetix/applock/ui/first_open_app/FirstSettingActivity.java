/*
 * Lets the user choose a time-exit value of 2000, 30000 or -1 during first setup, then moves on to
 * the home screen. The stored setting is read once, and its current value checks the matching
 * radio button before the listener is attached, so that first check saves nothing. Each later
 * choice is saved and LockManager reloads the value at once.
 */
package com.pribetix.applock.ui.first_open_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribetix.applock.LockManager;
import com.pribetix.applock.model.Setting;
import com.pribetix.applock.ui.home.HomeActivity;
import com.quaranor.orangecleaner.R;

public class FirstSettingActivity extends AppCompatActivity {
    RadioGroup timeGroup;
    Setting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_setting);
        setting = Setting.getSetting();
        // Any value other than these three leaves every button unchecked.
        if (setting.getTimeExit() == 2000) {
            ((RadioButton) findViewById(R.id.rb_short)).setChecked(true);
        } else if (setting.getTimeExit() == -1) {
            ((RadioButton) findViewById(R.id.rb_never)).setChecked(true);
        } else if (setting.getTimeExit() == 30000) {
            ((RadioButton) findViewById(R.id.rb_long)).setChecked(true);
        }
        timeGroup = findViewById(R.id.timeGroup);
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_short) {
                    setting.setTimeExit(2000);
                } else if (checkedId == R.id.rb_long) {
                    setting.setTimeExit(30000);
                } else if (checkedId == R.id.rb_never) {
                    setting.setTimeExit(-1);
                }
                // The setting is saved even when checkedId matches none of the three ids; in that
                // case the old value is kept.
                setting.save();
                LockManager.getInstance().loadTimeExit();
            }
        });
        findViewById(R.id.btn_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reloadLockList is called only here, when leaving for the home screen; finish
                // means Back does not return to this screen.
                LockManager.getInstance().reloadLockList();
                Intent intent = new Intent(FirstSettingActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
