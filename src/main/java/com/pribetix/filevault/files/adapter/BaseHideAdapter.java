/*
 * Base for list adapters that show folders followed by hidden items. getCount and getItem treat
 * groupItems and items as one sequence, and getView inflates a row, caches its views in a
 * HideHolder tag and hands filling to the subclass's bindView. Subclasses fill both lists in
 * setData and call setGroupId, while reset clears them. Selection is stored in the items
 * themselves through IEnable, and editMode decides how rows react to taps. Selection changes reach
 * OnListener.onSelectAllChanged as a flag meaning at least one item is selected, or, after
 * selectAll, the value that was just applied.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.os.Vibrator;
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

abstract public class BaseHideAdapter extends BaseAdapter {
    /**
     * Folder wrappers shown before the items; null until setData runs.
     */
    protected List<?> groupItems;
    /**
     * Hidden item wrappers. Every element must implement IEnable, because the selection code casts
     * to it.
     */
    protected List<?> items;
    protected LayoutInflater inflater;
    protected OnListener listener;
    /**
     * When true, rows show their boxes and taps toggle selection instead of opening.
     */
    protected boolean editMode;
    protected Context context;
    /**
     * Holds the current group and folder ids. It is null after reset, which makes the id getters
     * return -1.
     */
    private GroupInfo groupInfo;

    /**
     * Only items are changed; folder wrappers keep their selected flags. The listener is told the
     * applied value even when items is null or empty.
     */
    public void selectAll(boolean checked) {
        if (items != null) {
            for (IEnable enable : (List<IEnable>) items) {
                enable.setSelected(checked);
            }
        }
        listener.onSelectAllChanged(checked);
        notifyDataSetChanged();
    }

    protected void refreshSelectAll() {
        // Stops at the first selected item and reports true; an empty list reports false. Unlike
        // selectAll, this requires items to be non-null.
        for (IEnable enable : (List<IEnable>) items) {
            if (enable.isSelected()) {
                listener.onSelectAllChanged(true);
                return;
            }
        }

        listener.onSelectAllChanged(false);
    }

    /**
     * Marks one entry selected and redraws, without calling the listener's any-selected callback.
     */
    public void checkItem(IEnable enable) {
        enable.setSelected(true);
        notifyDataSetChanged();
    }

    public interface OnListener {
        void onItemChecked(IEnable enable);

        void onItemClicked(Object item);

        void onSelectAllChanged(boolean anySelected);
    }

    public BaseHideAdapter(Context context, OnListener onListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = onListener;
        // reset can be overridden, so a subclass version runs here, before the subclass's field
        // initializers and constructor body have run.
        reset();
    }

    /**
     * Clears data and leaves edit mode. getFolderId and getGroupId return -1 until setGroupId
     * runs.
     */
    public void reset() {
        groupItems = null;
        items = null;
        groupInfo = null;
        editMode = false;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Switching mode in either direction clears every item's selection and reports false.
        selectAll(false);
        notifyDataSetChanged();
    }

    public int getFolderId() {
        if (groupInfo != null) {
            return groupInfo.folderId;
        }
        return -1;
    }

    public boolean isGroupIdUnset() {
        // True both before any setData call and when setData was given -1.
        return groupInfo == null || groupInfo.groupId == -1;
    }

    public int getGroupId() {
        if (groupInfo != null) {
            return groupInfo.groupId;
        }
        return -1;
    }

    public abstract void setData(List<?> groups, List<?> hiddenItems, int groupId);

    @Override
    public int getCount() {
        int count = 0;
        if (groupItems != null) {
            count += groupItems.size();
        }

        if (items != null) {
            count += items.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions below the folder count return a folder; later positions index items after
        // subtracting that count. For example, with 3 folders, position 5 gives items index 2.
        if (groupItems != null && groupItems.size() > position) {
            return groupItems.get(position);
        }

        if (items != null) {
            return items.get(position - groupItems.size());
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the lists are replaced.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HideHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row reuses the one in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_file_hide, null);
            holder = new HideHolder();
            holder.thumbnail = convertView.findViewById(R.id.img_pre_preview);
            holder.nameText = convertView.findViewById(R.id.pre_preView_txt);
            holder.detailText = convertView.findViewById(R.id.tv_detail);
            holder.checkBox = convertView.findViewById(R.id.item_file_checkbox);
            holder.container = convertView.findViewById(R.id.file_hide_layout_item);
            convertView.setTag(holder);
        }

        bindView(convertView, position);

        return convertView;
    }

    abstract void bindView(View view, int position);

    /**
     * 震动
     *
     * @param context
     */
    protected void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    /**
     * Creates group info on first use with folderId -1. Later calls only update groupId.
     */
    protected void setGroupId(int groupId) {
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
            groupInfo.folderId = -1;
        }
        groupInfo.groupId = groupId;
    }

    public List<?> getSelectedItems() {
        final List<Object> list = new ArrayList<>();
        // Returns only selected items, in list order, and never folders. items must be non-null.
        for (Object o : items) {
            final IEnable enable = (IEnable) o;
            if (enable.isSelected()) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Selection contract shared by the hide and preview adapters; both cast their lists to it.
     */
    public interface IEnable {
        void setSelected(boolean selected);

        boolean isSelected();
    }

    /**
     * View lookups cached on each row by getView, so bindView does not call findViewById again.
     */
    class HideHolder {
        ImageView thumbnail;
        TextView nameText;
        TextView detailText;
        AppCompatCheckBox checkBox;
        View container;
    }

    class GroupInfo {
        public int groupId;
        /**
         * Set only by setGroupId, and only to -1.
         */
        public int folderId;
    }
}
