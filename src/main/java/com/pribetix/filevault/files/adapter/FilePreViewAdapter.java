/*
 * Lists files and folders for picking on the item_file_hide2 row. setItems sorts the list by the
 * elements' Comparable order, while the constructor's list is shown as given. Folder rows hide the
 * box and pass their model to the OnFolder listener. File rows toggle their selection and report
 * through refreshSelectAll. selectAll changes only file entries.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.view.View;

import com.pribetix.filevault.files.entity.FileModelExt;
import com.pribetix.filevault.model.FileModel;
import com.msmobile.filevault.R;

import java.util.Collections;
import java.util.List;

public class FilePreViewAdapter extends BasePreViewAdapter {

    /**
     * Adds folder navigation to the selection callback; one object serves both roles.
     */
    public interface OnFolder extends OnListener {
        void onFolderClicked(FileModel model);
    }

    private OnFolder folderListener;

    public FilePreViewAdapter(Context context, OnFolder folderSelectListener, List<?> data) {
        super(context, folderSelectListener, data);
        folderListener = folderSelectListener;
    }

    @Override
    public void setItems(List<?> data) {
        // Sorts the caller's list in place. Every element must be Comparable, or the sort throws a
        // ClassCastException.
        Collections.sort((List<Comparable>) data);
        super.setItems(data);
    }

    @Override
    protected void bindView(View view, int position) {
        final FilePreViewHolder holder = (FilePreViewHolder) view.getTag();
        final FileModelExt item = (FileModelExt) items.get(position);
        holder.data = item;
        // Any type other than TYPE_FILE gets the folder icon.
        if (item.getType() == FileModel.TYPE_FILE) {
            holder.thumbnail.setImageResource(R.drawable.file_1);
        } else {
            holder.thumbnail.setImageResource(R.drawable.folder);
        }
        holder.nameText.setText(item.getName());
        holder.checkBox.setChecked(item.isSelected());
        if (item.getType() == FileModel.TYPE_DIRECTORY) {
            holder.checkBox.setVisibility(View.GONE);
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item back from the row's holder at click time, rather than using
                    // the captured item.
                    final FilePreViewHolder holder = (FilePreViewHolder) view.getTag();
                    folderListener.onFolderClicked((FileModel) holder.data);
                }
            });
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    holder.checkBox.setChecked(item.isSelected());
                    refreshSelectAll();
                }
            });
        }
    }

    @Override
    public void selectAll(boolean checked) {
        // Entries that are not TYPE_FILE keep their current flag.
        for (Object o : items) {
            final FileModelExt ext = (FileModelExt) o;
            if (ext.getType() == FileModel.TYPE_FILE) {
                ext.setSelected(checked);
            }
        }
        // Reports the applied value even when the list holds no files.
        listener.onAllSelectedChanged(checked);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_file_hide2;
    }
}
