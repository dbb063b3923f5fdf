/*
 * Base for adapters that list items the user can pick, from one list given at construction or
 * through setItems. getView inflates the layout returned by getItemLayoutId, caches its views in a
 * FilePreViewHolder and leaves filling to bindView. Every item must implement
 * BaseHideAdapter.IEnable, since the selection methods cast to it. Each selection change reaches
 * OnListener.onAllSelectedChanged.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.msmobile.filevault.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePreViewAdapter extends BaseAdapter {
    protected List<?> items;
    protected LayoutInflater inflater;
    protected OnListener listener;
    protected Context context;

    public BasePreViewAdapter(Context context, OnListener selectListener, List<?> data) {
        this.context = context;
        this.listener = selectListener;
        // The list is stored by reference, so selection flags set here are visible to whoever
        // passed it in.
        this.items = data;
        this.inflater = LayoutInflater.from(this.context);
    }

    protected void refreshSelectAll() {
        // Reports true at the first selected item, or false if none is selected or the list is
        // empty. items must be non-null.
        for (BaseHideAdapter.IEnable enable : (List<BaseHideAdapter.IEnable>) items) {
            if (enable.isSelected()) {
                listener.onAllSelectedChanged(true);
                return;
            }
        }

        listener.onAllSelectedChanged(false);
    }

    /**
     * 获取选中的项
     */
    public List<?> getSelectedItems() {
        final List<Object> list = new ArrayList<>();
        for (Object o : items) {
            final BaseHideAdapter.IEnable enable = (BaseHideAdapter.IEnable) o;
            if (enable.isSelected()) {
                // Adds the element itself, keeping list order.
                list.add(enable);
            }
        }
        return list;
    }

    /**
     * Replaces the list and redraws; a null list shows zero rows.
     */
    public void setItems(List<?> data) {
        this.items = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilePreViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayoutId(), null);
            holder = new FilePreViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.img_pre_preview);
            holder.nameText = convertView.findViewById(R.id.pre_preView_txt);
            holder.detailText = convertView.findViewById(R.id.tv_detail);
            holder.clickArea = convertView.findViewById(R.id.file_hide_layout_item);
            holder.checkBox = convertView.findViewById(R.id.item_file_checkbox);
            convertView.setTag(holder);
        }

        bindView(convertView, position);

        return convertView;
    }

    /**
     * Subclasses override this to use another row layout that has the same view ids.
     */
    protected int getItemLayoutId() {
        return R.layout.item_file_hide;
    }

    public void selectAll(boolean checked) {
        // Applies the value to every item and reports it even when the list is empty.
        for (BaseHideAdapter.IEnable enable : (List<BaseHideAdapter.IEnable>) items) {
            enable.setSelected(checked);
        }
        listener.onAllSelectedChanged(checked);
        notifyDataSetChanged();
    }

    protected abstract void bindView(View view, int position);

    /**
     * Does nothing here; subclasses that hold resources override it.
     */
    public void release() {

    }

    public interface OnListener {
        /**
         * The flag means at least one item is selected, or, after selectAll, the value that was
         * just applied.
         */
        void onAllSelectedChanged(boolean anySelected);
    }

    class FilePreViewHolder {
        ImageView thumbnail;
        TextView nameText;
        TextView detailText;
        AppCompatCheckBox checkBox;
        View clickArea;
        /**
         * The item last bound to this row, set by subclasses in bindView.
         */
        Object data;
    }
}
