/*
 * Shows hidden audio files and their folders in one list, with folders first, on the row layout
 * that the base hide adapter inflates. setData turns the raw lists into selectable wrappers, and
 * bindView fills each recycled row according to the type of the item at that position. In edit
 * mode a tap on an audio row toggles its selection, and refreshSelectAll then reports whether any
 * audio is still selected. In normal mode a tap opens the file by its path, and a long press hands
 * the audio to the listener. Outside edit mode, folder rows go to the listener's onItemClicked.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.view.View;

import com.pribetix.filevault.files.entity.GroupAudioExt;
import com.pribetix.filevault.files.entity.HideAudioExt;
import com.pribetix.filevault.files.utils.OpenMIMEUtil;
import com.msmobile.filevault.R;

import java.util.List;

public class AudioHideAdapter extends BaseHideAdapter {

    public AudioHideAdapter(Context context, OnListener onListener) {
        super(context, onListener);
    }

    @Override
    public void setData(List<?> groups, List<?> hiddenItems, int groupId) {
        // Replaces both lists wholesale and records groupId as the current group before
        // redrawing.
        this.groupItems = GroupAudioExt.fromGroupAudios(groups);
        this.items = HideAudioExt.fromHideAudios(hiddenItems);
        setGroupId(groupId);
        this.notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view, int position) {
        // Rows are recycled, so the old image and name are cleared before this item's values are
        // set. Each branch sets the detail text itself.
        final HideHolder holder = (HideHolder) view.getTag();
        holder.thumbnail.setImageBitmap(null);
        holder.nameText.setText("");
        // getItem maps positions below the folder count to folders and later ones to audio items.
        // For example, with 2 folders, position 3 is audio index 1.
        final Object data = getItem(position);
        if (data instanceof HideAudioExt) {
            final HideAudioExt audio = (HideAudioExt) data;
            holder.thumbnail.setImageResource(R.drawable.audio_1);
            holder.checkBox.setChecked(audio.isSelected());
            holder.nameText.setText(audio.getDisplayName());
            holder.detailText.setText(audio.getSizeText());
            // Both the click and long-click listeners are replaced in each branch, because the row
            // may have served another item before.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audio.setSelected(!audio.isSelected());
                        holder.checkBox.setChecked(audio.isSelected());
                        // refreshSelectAll scans only the audio items, so folder selections never
                        // change the listener's any-selected flag.
                        refreshSelectAll();
                    }
                });
                holder.container.setOnLongClickListener(null);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                // Unchecking the hidden box only changes the view; the audio's own selected flag
                // is left as it was.
                holder.checkBox.setChecked(false);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file is opened by the path from getNewPathUrl, through the shared
                        // OpenMIMEUtil instance.
                        OpenMIMEUtil.getInstance().openFile(context, audio.getNewPathUrl());
                    }
                });
                holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        vibrate(context);
                        listener.onItemChecked(audio);
                        // Consumed, so the release does not also click (and uncheck) the item.
                        return true;
                    }
                });
            }
        } else if (data instanceof GroupAudioExt) {
            // In edit mode a folder tap flips its selected flag and its box. Otherwise the
            // listener opens it. A recycled row drops the audio's size, box and long press.
            final GroupAudioExt group = (GroupAudioExt) data;
            holder.thumbnail.setImageResource(R.drawable.folder);
            holder.nameText.setText(group.getName());
            holder.detailText.setText("");
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(group.isSelected());
            holder.container.setOnLongClickListener(null);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        // A folder toggle does not call refreshSelectAll, so folders play no part
                        // in the any-selected callback.
                        group.setSelected(!group.isSelected());
                        holder.checkBox.setChecked(group.isSelected());
                    } else {
                        listener.onItemClicked(group);
                    }

                }
            });
        }
    }
}
