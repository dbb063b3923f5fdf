/*
 * An activity that asks whether to lock the app named by the pkg extra and finishes as soon as the
 * dialog is answered. Lock registers the package with LockManager, marks its stored entry as
 * blocked and confirms with a toast; Cancel finishes with nothing changed.
 */
package com.pribetix.applock.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.pribetix.applock.LockManager;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.ui.dialog.AlertDialog;
import com.quaranor.orangecleaner.R;

public class LockNewAppDialog extends Activity {

    String packageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getIntent().getStringExtra("pkg");

        // A package with no entry (removed again, or not added yet) has nothing to ask about.
        AppElement app = AppElement.findApp(packageName);
        if (app == null) {
            finish();
            return;
        }

        // The dialog is not cancelable, so only the two buttons close it and finish the activity.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert)).setTitle("Vault Lock")
                .setMessage(getString(R.string.lock_app_prompt, app.getName()))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.lock, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockApp(packageName);
                        finish();
                    }
                }).create().show();
    }

    private void lockApp(String packageName) {
        // The entry is looked up again here. When it is gone, the LockManager call still happens,
        // but no flag is saved and no toast is shown.
        LockManager.getInstance().addLockedApp(packageName);
        AppElement appElement = AppElement.findApp(packageName);
        if (appElement != null) {
            appElement.setBlock(true);
            appElement.save();

            Toast.makeText(this, getString(R.string.locked_app_prompt, appElement.getName()), Toast.LENGTH_SHORT).show();
        }
    }
}
