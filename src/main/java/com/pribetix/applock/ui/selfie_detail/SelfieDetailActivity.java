/*
 * Shows one selfie passed in the intent extras under "arg_selfie": the full image in a PhotoView,
 * the app's icon, a message naming the app, and the capture time. The share button and the
 * header's first right button go to the SelfiePresenter of this package, which calls back
 * showShareImage or finishWithDeleted. finishWithDeleted returns RESULT_OK with the selfie's id so
 * the list screen can drop that entry. initWithArgs must run before any click, since it creates
 * the presenter and attaches this view.
 */
package com.pribetix.applock.ui.selfie_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.baseui.BaseActivity;
import com.pribetix.applock.ui.view.HeaderBar;
import com.pribetix.applock.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.quaranor.orangecleaner.R;

import java.io.File;

public final class SelfieDetailActivity extends BaseActivity implements SelfieDetailContact.View, HeaderBar.OnHeaderBarListener {
    private SelfieDetailContact.Presenter presenter;

    @BindView(R.id.app_act_selfie_detail_img_selfie)
    PhotoView mImgSelfice;
    @BindView(R.id.app_act_selfie_detail_img_app_icon)
    AppCompatImageView mImgAppIcon;
    @BindView(R.id.app_act_selfie_detail_tv_message)
    AppCompatTextView mTvMessage;
    @BindView(R.id.app_act_selfie_detail_tv_time)
    AppCompatTextView mTvTime;

    @BindView(R.id.app_act_selfie_header)
    HeaderBar mHeader;

    //================================== Initial ==================================================
    @Override
    public int getLayoutId() {
        return R.layout.app_activity_selfie_detail_layout;
    }

    @Nullable
    @Override
    public BasePresenter getPresenter() {
        // Null when initWithArgs finished early because the extras were missing.
        return getDetailPresenter();
    }

    @Nullable
    public SelfieDetailContact.Presenter getDetailPresenter() {
        return presenter;
    }

    @Override
    public void initWithArgs(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        // The selfie is read from the intent extras under "arg_selfie". Without extras the
        // activity finishes before any presenter exists.
        if (extras == null) {
            Log.e(logTag, "onInit: please selfie can't null");
            finish();
            return;
        }

        presenter = new SelfiePresenter();
        presenter.attachView(this);

        // Reads the Parcelable the list screen put in the intent; bindSelfie dereferences it
        // below, so a missing entry would fail there.
        Selfie selfie = extras.getParcelable("arg_selfie");
        presenter.setSelfie(selfie);

        // Set only after the presenter exists, because the header callbacks call into it.
        mHeader.setListener(this);

        bindSelfie(presenter.getSelfie());
    }

    //=================================== Support action ==========================================
    @Override
    public void showShareImage(String path) {
        Log.d(logTag, "openShareSeficeImage: " + path);

        File file = new File(path);

        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // The chooser lets the user pick the target app, with the app name as its title.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }

    //=================================== Action ===================================================
    @OnClick(R.id.app_act_selfie_detail_btn_share)
    void onShareClick() {
        presenter.shareSelfie();
    }

    //=================================== Custom listener ==========================================

    @Override
    public void onLeftButtonClick() {
        Log.d(logTag, "onHeaderMenuLeft: ");
        onBackPressed();
    }

    @Override
    public void onRight2Click() {
        Log.d(logTag, "onHeaderRight2: ");
    }

    @Override
    public void onHeaderRight1(View view) {
        Log.d(logTag, "onHeaderRight1: ");
        // The presenter deletes the record and then calls finishWithDeleted.
        presenter.deleteSelfie();
    }

    @Override
    public void onSearchDisabled() {
        Log.d(logTag, "onHeaderSearchDisable: ");
    }

    @Override
    public void finishWithDeleted() {
        Intent intent = getIntent();
        // Reuses the launching intent, so the result still carries the original "arg_selfie" extra
        // as well; the list screen reads only the id.
        intent.setAction("action_deleted");
        // The selfie's own record id: the list matches entries by getId.
        intent.putExtra("arg_selfie_id", (long) presenter.getSelfie().getId());
        // The list presenter acts only on RESULT_OK.
        setResult(RESULT_OK, intent);

        finish();
    }

    private void bindSelfie(Selfie selfie) {
        // bind app icon
        Glide.with(this).load(selfie.getAppElement().getIconUri()).centerCrop().crossFade().into(mImgAppIcon);
        Glide.with(this).load(selfie.getImageUrl()).centerCrop().crossFade().into(mImgSelfice);

        // The message string takes the locked app's name as its format argument.
        mTvMessage.setText(getString(R.string.app_selfie_message_pry,
                selfie.getAppElement().getName()));

        mTvTime.setText(TimeUtil.formatMillis(selfie.getTime(), "yyyy/MM/dd HH:mm:ss"));
    }

}
