/*
 * Shows a list of captured selfies in a RecyclerView, each row holding the selfie image, the icon
 * of the app it belongs to and the capture time. The list is held by reference rather than copied,
 * so whoever owns it must call notifyDataSetChanged after changing it. onCreateViewHolder inflates
 * one row layout into a SelfieHolder, and onBindViewHolder hands the item at that position to the
 * holder, which loads both images with Glide.
 */
package com.pribetix.applock.ui.selfie;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribetix.applock.model.Selfie;
import com.pribetix.applock.ui.baseui.BaseAdapter;
import com.pribetix.applock.ui.baseui.BaseHolder;
import com.pribetix.applock.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.quaranor.orangecleaner.R;

import java.util.List;

public class SelfieAdapter extends BaseAdapter {
    /**
     * This is the same list object the caller passes in, and its size drives getItemCount, so it
     * must not be null.
     */
    private List<Selfie> selfies;

    public SelfieAdapter(Context context, List<Selfie> selfies) {
        super(context);
        this.selfies = selfies;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every row through createHolder, which
        // returns a SelfieHolder.
        bindHolder((SelfieHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfieHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = inflater.inflate(R.layout.app_item_selfie_layout, parent, false);
        return new SelfieHolder(view);
    }

    public void bindHolder(SelfieHolder holder, int position) {
        holder.bindSelfie(getContext(), selfies.get(position));
    }

    @Override
    public int getItemCount() {
        return selfies.size();
    }

    //=================================== Internal class ==========================================
    class SelfieHolder extends BaseHolder {
        private AppCompatImageView imgSelfie;
        private AppCompatImageView imgAppIcon;
        private AppCompatTextView tvTime;

        public SelfieHolder(View view) {
            super(view);
            imgSelfie = view.findViewById(R.id.app_act_selfie_detail_img_selfie);
            imgAppIcon = view.findViewById(R.id.app_act_selfie_detail_img_app_icon);
            tvTime = view.findViewById(R.id.app_act_selfie_detail_tv_time);
        }

        public void bindSelfie(Context context, Selfie selfie) {
            // bind app icon
            Glide.with(context).load(selfie.getAppElement().getIconUri()).centerCrop().crossFade().into(imgAppIcon);

            Glide.with(context).load(selfie.getImageUrl()).centerCrop().crossFade().into(imgSelfie);

            // Formats the stored millisecond timestamp as year/month/day and 24-hour time with
            // seconds.
            tvTime.setText(TimeUtil.formatMillis(selfie.getTime(), "yyyy/MM/dd HH:mm:ss"));
        }

    }
}
