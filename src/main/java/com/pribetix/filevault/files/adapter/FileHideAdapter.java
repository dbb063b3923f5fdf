/*
 * Shows hidden files and their folders in one list, with folders first, using the base hide
 * adapter's position mapping and row layout. setData wraps the raw lists and records the group id,
 * and bindView fills each row according to the type of its item. In edit mode a tap on a file
 * flips its selection, and refreshSelectAll reports whether any file is selected. A folder tap in
 * edit mode flips only that folder's own flag. Outside edit mode, folders go to the listener's
 * onItemClicked.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.view.View;

import com.pribetix.filevault.files.entity.GroupFileExt;
import com.pribetix.filevault.files.entity.HideFileExt;
import com.pribetix.filevault.files.utils.OpenMIMEUtil;
import com.msmobile.filevault.R;

import java.util.List;

public class FileHideAdapter extends BaseHideAdapter {

    public FileHideAdapter(Context context, OnListener onListener) {
        super(context, onListener);
    }

    @Override
    public void setData(List<?> groups, List<?> hiddenItems, int groupId) {
        // Both lists are replaced wholesale, so the old wrappers and their selection flags are
        // dropped.
        this.groupItems = GroupFileExt.fromGroupFiles(groups);
        this.items = HideFileExt.fromHideFiles(hiddenItems);
        setGroupId(groupId);
        this.notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view, int position) {
        final HideHolder holder = (HideHolder) view.getTag();
        // Clears the image and name left by a recycled row before this item is bound.
        holder.thumbnail.setImageBitmap(null);
        holder.nameText.setText("");
        // getItem returns a folder for positions below the folder count and a file after that.
        final Object data = getItem(position);
        if (data instanceof HideFileExt) {
            final HideFileExt file = (HideFileExt) data;
            holder.thumbnail.setImageResource(R.drawable.file_1);
            holder.nameText.setText(file.getName());
            // Both click and long-click listeners are set in each branch, because rows are reused
            // across items.
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(file.isSelected());
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        file.setSelected(!file.isSelected());
                        holder.checkBox.setChecked(file.isSelected());
                        // Only file selection feeds the any-selected callback.
                        refreshSelectAll();
                    }
                });
                holder.container.setOnLongClickListener(null);
            } else {
                // In normal mode the box is hidden and cleared, and a tap opens the file. A long
                // press vibrates and passes the file to the listener, consuming the event.
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file is opened by the path from getNewPathUrl, through the shared
                        // OpenMIMEUtil instance.
                        OpenMIMEUtil.getInstance().openFile(context, file.getNewPathUrl());

                    }
                });
                holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        vibrate(context);
                        listener.onItemChecked(file);
                        return true;
                    }
                });
            }
        } else if (data instanceof GroupFileExt) {
            final GroupFileExt group = (GroupFileExt) data;
            holder.thumbnail.setImageResource(R.drawable.folder);
            holder.nameText.setText(group.getName());
            // A recycled row drops the file's box and long press.
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Shows the folder's own flag, which selectAll and getSelectedItems never touch.
            holder.checkBox.setChecked(group.isSelected());
            holder.container.setOnLongClickListener(null);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a folder tap shows the box and flips selection and the box.
                    // Otherwise the box is hidden and the listener, if set, opens the folder.
                    if (editMode) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        group.setSelected(!group.isSelected());
                        holder.checkBox.setChecked(group.isSelected());
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onItemClicked(group);
                        }
                    }
                }
            });
        }
    }
}
