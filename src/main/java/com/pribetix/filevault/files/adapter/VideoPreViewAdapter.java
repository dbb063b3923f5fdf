/*
 * Binds rows of a selectable preview list of videos. bindView casts each entry of the inherited
 * items list to VideoModelExt, keeps it on the row holder, and shows a 96x96 micro thumbnail taken
 * from the video's original path, or a fallback drawable. It also fills in the name and size.
 * Every tap on the row's click area flips the wrapper's selected flag, copies it to the checkbox
 * and calls refreshSelectAll.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.pribetix.filevault.files.entity.VideoModelExt;
import com.pribetix.filevault.service.VideoService;
import com.msmobile.filevault.R;

import java.util.List;

public class VideoPreViewAdapter extends BasePreViewAdapter {
    public VideoPreViewAdapter(Context context, BasePreViewAdapter.OnListener listener, List<?> items) {
        super(context, listener, items);
    }

    @Override
    protected void bindView(View view, int position) {
        final VideoModelExt video = (VideoModelExt) items.get(position);
        final FilePreViewHolder holder = (FilePreViewHolder) view.getTag();
        // Storing the model on the holder ties the recycled row to the video it now shows.
        holder.data = video;
        holder.thumbnail.setImageBitmap(null);
        Bitmap bitmap = VideoService.getVideoThumbnail(video.getPath(), 96, 96, MediaStore.Video.Thumbnails.MICRO_KIND);
        if (bitmap != null) {
            // Unlike the hide adapter, the thumbnail is shown without rounded corners.
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            holder.thumbnail.setImageResource(R.drawable.avi_1);
        }
        holder.nameText.setText(video.getDisplayName());
        holder.detailText.setText(video.getSizeText());

        holder.checkBox.setChecked(video.isSelected());
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.setSelected(!video.isSelected());
                holder.checkBox.setChecked(video.isSelected());
                refreshSelectAll();
            }
        });
    }
}
