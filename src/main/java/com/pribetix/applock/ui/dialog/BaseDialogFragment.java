/*
 * Base for dialog fragments. It sets a no-title style, inflates the subclass layout, binds views
 * with ButterKnife and calls onDialogViewCreated. Each resume sizes the dialog to 96% of screen
 * width at wrap-content height. Below API 23, getContext returns the activity cached in
 * onActivityCreated. Results go back to the target fragment through setResultToTarget.
 */
package com.pribetix.applock.ui.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.pribetix.applock.R;
import com.pribetix.applock.util.ScreenUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogCustom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        onDialogViewCreated(view, getArguments(), savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a 1080 px wide screen gives 1036.8, truncated to 1036; the height of 0 becomes
        // wrap content.
        setDialogSize((int) (ScreenUtil.getScreenWidth(getContext()) * 0.96), 0);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        this.context = null;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached only on older versions, so there getContext returns null before this runs and
        // after onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.context = getActivity();
        }
    }

    @Override public Context getContext() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return this.context;
        }

        return super.getContext();
    }

    /**
     * Calls the target fragment's onActivityResult directly with the target request code. Extras
     * go under "arg_bundle". Without a target, or with one no longer on screen (a re-created home
     * starts again at its app list), nothing is delivered.
     */
    public void setResultToTarget(int resultCode, Bundle extras) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && targetFragment.isAdded()) {
            Intent intent = new Intent();
            if (extras != null) {
                intent.putExtra("arg_bundle", extras);
            }
            targetFragment.onActivityResult(getTargetRequestCode(), resultCode, intent);
        }
    }

    @LayoutRes public abstract int getLayoutId();

    public abstract void onDialogViewCreated(View view, Bundle arguments, Bundle savedInstanceState);

    /**
     * Needs getDialog to be non-null. A height of 0 or below means wrap content, and the width is
     * passed through unchanged, so layout constants such as MATCH_PARENT work.
     */
    public void setDialogSize(int dialogWidth, int dialogHeight) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(dialogWidth, dialogHeight > 0 ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }
}
