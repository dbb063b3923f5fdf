/*
 * Binds rows for a list of hidden videos and video groups that can switch between browsing and an
 * edit mode. setData wraps raw group records in GroupVideoExt and hidden records in HideVideoExt,
 * stores them in the inherited groupItems and items fields, records the group id and refreshes the
 * list. bindView then branches on the type that getItem returns. Selection lives on the wrapper
 * objects, not the rows, so it survives row recycling and is copied back into each checkbox on
 * every bind. Video rows choose their click handlers from editMode at bind time, so they need a
 * rebind after the mode changes.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.pribetix.filevault.data.HideVideo;
import com.pribetix.filevault.files.entity.GroupVideoExt;
import com.pribetix.filevault.files.entity.HideVideoExt;
import com.pribetix.filevault.files.utils.BitmapUtil;
import com.pribetix.filevault.files.utils.OpenMIMEUtil;
import com.pribetix.filevault.service.VideoService;
import com.msmobile.filevault.R;

import java.util.List;

public class VideoHideAdapter extends BaseHideAdapter {

    public VideoHideAdapter(Context context, BaseHideAdapter.OnListener listener) {
        super(context, listener);
    }

    @Override
    public void setData(List<?> groups, List<?> hiddenItems, int groupId) {
        // Each element of groups is cast to GroupVideo, and each element of hiddenItems to
        // HideVideo, during conversion, so a list of any other type fails with ClassCastException;
        // a null list becomes an empty one.
        this.groupItems = GroupVideoExt.fromGroupVideos(groups);
        this.items = HideVideoExt.fromHideVideos((List<HideVideo>) hiddenItems);
        setGroupId(groupId);
        // The new wrappers all start unselected, so a reload clears any selection made before it.
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view, int position) {
        final HideHolder holder = (HideHolder) view.getTag();
        // Rows are recycled through the holder kept in the view's tag, so the old image and name
        // are cleared before the new model is known; a model of neither type leaves them blank.
        holder.thumbnail.setImageBitmap(null);
        holder.nameText.setText("");
        Object model = getItem(position);
        if (model instanceof HideVideoExt) {
            final HideVideoExt video = (HideVideoExt) model;
            // The 96x96 micro thumbnail is read from the hidden copy's path on every bind, as a
            // direct call that returns the bitmap. When it gives null, the generic video drawable
            // is shown instead.
            Bitmap bitmap = VideoService.getVideoThumbnail(video.getNewPathUrl(), 96, 96, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (bitmap != null) {
                bitmap = BitmapUtil.toRoundedCorners(bitmap);
                holder.thumbnail.setImageBitmap(bitmap);
            } else {
                holder.thumbnail.setImageResource(R.drawable.avi_1);
            }
            // The box mirrors the wrapper's flag, which keeps selection correct after recycling;
            // browse mode overrides this below.
            holder.checkBox.setChecked(video.isSelected());
            holder.nameText.setText(video.getDisplayName());
            holder.detailText.setText(video.getSizeText());
            if(editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wrapper is toggled first and its flag is then copied to the box,
                        // which keeps the two in step; refreshSelectAll follows so the select-all
                        // state can match.
                        video.setSelected(!video.isSelected());
                        holder.checkBox.setChecked(video.isSelected());
                        refreshSelectAll();
                    }
                });
                // Clearing the long press stops a row recycled from browse mode from keeping the
                // handler that starts a selection.
                holder.container.setOnLongClickListener(null);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                // In browse mode the box is hidden and unchecked on screen only; the wrapper's
                // selected flag is left as it was.
                holder.checkBox.setChecked(false);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the hidden copy at its new path, not the original location.
                        OpenMIMEUtil.getInstance().openFile(context, video.getNewPathUrl());
                    }
                });
                holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Consumed, so the release does not also click (and uncheck) the item.
                        vibrate(context);
                        // The listener receives the video wrapper itself, not its position.
                        listener.onItemChecked(video);
                        return true;
                    }
                });
            }
        } else if (model instanceof GroupVideoExt) {
            final GroupVideoExt group = (GroupVideoExt) model;
            // Groups always show the folder icon. In edit mode a tap flips the group's selection
            // flag and its box; otherwise it goes to the listener when one is set. A recycled
            // row drops the video's size, box and long press.
            holder.thumbnail.setImageResource(R.drawable.folder);
            holder.nameText.setText(group.getName());
            holder.detailText.setText("");
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(group.isSelected());
            holder.container.setOnLongClickListener(null);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // editMode is read at tap time, not at bind time, so group rows follow a mode
                    // change without a rebind.
                    if (editMode) {
                        // This shadows the captured holder and reads the one in the tapped view's
                        // tag.
                        HideHolder holder = (HideHolder) view.getTag();
                        group.setSelected(!group.isSelected());
                        holder.checkBox.setChecked(group.isSelected());
                    } else if (listener != null) {
                        listener.onItemClicked(group);
                    }
                }
            });
        }
    }
}
