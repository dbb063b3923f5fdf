/*
 * Lists the advanced protection steps and opens the matching system screen for each. initWithArgs
 * creates the presenter, builds the adapter over the presenter's list and then fills that list
 * from a string array; onResume re-checks each permission by row index and refreshes the rows.
 * Taps go through ItemClickSupport to the presenter, which calls back into the request methods
 * here. The camera row goes through the permissions dispatcher, which reports back through
 * onCameraReady, showRationaleDialog and showNeverAskForCamera.
 */
package com.pribetix.applock.ui.advanced;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.R;
import com.pribetix.applock.model.Advanced;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.dialog.AlertDialog;
import com.pribetix.applock.util.ItemClickSupport;
import com.pribetix.applock.util.PermissionUtil;

import permissions.dispatcher.PermissionRequest;

public class AdvancedProtectionActivity extends BaseActivity implements AdvancedContact.View,
        ItemClickSupport.OnItemClickListener {

    @BindView(R.id.adv_recycler_view) RecyclerView mRecyclerView;

    private AdvancedContact.Presenter presenter;
    private AdvancedAdapter adapter;
    /**
     * Lets the first never-ask-again result pass quietly; only later ones send the user to this
     * app's settings.
     */
    private boolean firstRequest = true;

    @Nullable
    @Override
    public BasePresenter getPresenter() {
        return getAdvancedPresenter();
    }

    @Nullable
    public AdvancedContact.Presenter getAdvancedPresenter() {
        return presenter;
    }

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // The presenter must exist before initRecyclerView hands its list to the adapter, and the
        // list is filled only afterwards, which is why notifyDataSetChanged follows.
        presenter = new AdvancedPresenter();
        presenter.attachView(this);
        initRecyclerView();
        initData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Index i goes to checkPermission, so row order must match its switch: 0 camera, 1 usage
        // stats, 2 accessibility, any other the overlay check. Because this runs on return from
        // each settings screen, changes made there show up here.
        for (int i = 0; i < presenter.getItems().size(); i++) {
            presenter.getItems().get(i).setDone(checkPermission(i));
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_skip)
    void onSkipClick() {
        finish();
    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {
        Log.d(logTag, "onItemClicked: " + position);
        presenter.onItemClick(position);
    }

    private void initData() {
        String[] records = getResources().getStringArray(R.array.advanced_protection);
        // Reads title and description pairs, so a lone last string is dropped: 8 strings give 4
        // items, and 9 strings also give 4.
        for (int i = 0; i < records.length - 1; i += 2) {
            Advanced advancedItem = Advanced.builder()
                    .title(records[i])
                    .description(records[i + 1])
                    .build();
            // onResume later sets each row's state by its own position.
            advancedItem.setDone(checkPermission(-1));
            presenter.getItems().add(advancedItem);
        }
    }

    /**
     * Maps a row index to its permission check; every index other than 0, 1 and 2 uses the overlay
     * check.
     */
    private boolean checkPermission(int position) {
        switch (position) {
            case 0:
                return PermissionUtil.hasCameraPermission(this);
            case 1:
                return PermissionUtil.hasUsageStatsPermission(this);
            case 2:
                return PermissionUtil.isAccessibilityServiceEnabled(this);
            default:
                return PermissionUtil.canDrawOverlays(this);
        }
    }

    private void initRecyclerView() {
        adapter = new AdvancedAdapter(this, presenter.getItems());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);

    }

    @Override
    public void requestCamera() {
        Log.d(logTag, "requestCamera: ");
        // The dispatcher either reports success at once, shows the rationale dialog, or asks the
        // system for the camera permission.
        AdvancedProtectionActivityPermissionsDispatcher.requestCameraPermission(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void requestUsageStats() {
        Log.d(logTag, "requestUsagestats: ");
        // Opens the system usage access list; nothing comes back, so the row is refreshed in
        // onResume.
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestDrawOver() {
        Log.d(logTag, "requestDrawOver: ");
        // The package URI opens this app's own overlay setting instead of the full list.
        startActivity(new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
    }

    @Override
    public void requestPower() {
        Log.d(logTag, "requestPower: ");
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    @Override
    public void showGuide(Advanced advanced) {
        Log.d(logTag, "showGuide: " + advanced.getTitle());
        Intent intent = new Intent(this, GuideActivity.class);
        // Uses the same arg_advanced key that GuideActivity reads with getParcelable.
        intent.putExtra("arg_advanced", advanced);
        startActivity(intent);
    }

    public void onCameraReady() {
        Log.d(logTag, "onCameraReady: ");
        // Row 0 is the camera row, and the grant is checked again instead of assumed.
        presenter.getItems().get(0).setDone(PermissionUtil.hasCameraPermission(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * The negative button cancels the pending request, and the positive one asks the system again
     * through request.proceed.
     */
    public void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_camera_required)
                .setMessage(R.string.permission_camera_message)
                .setNegativeButton(R.string.permission_denied, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                }).setPositiveButton(R.string.permission_allow, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                request.proceed();
            }
        }).show();
    }

    public void showNeverAskForCamera() {
        Log.d(logTag, "showNeverAskForCamera: ");
        // The first call only clears the flag; from the second on, it opens this app's details
        // settings with the camera guide on top.
        if (!firstRequest) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" +
                    getPackageName())));
            showGuide(presenter.getItems().get(0));
        }
        firstRequest = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route request code 0 to the camera callbacks.
        AdvancedProtectionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.advanced_protection_layout;
    }


}
