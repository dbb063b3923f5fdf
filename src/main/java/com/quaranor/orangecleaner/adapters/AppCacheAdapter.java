/*
 * Shows a list of apps as RecyclerView rows, each with an icon, a label, a formatted size line and
 * a checkbox. The adapter keeps its own copy of the app list, and it reads the cache permission
 * and the unit strings once, at construction. RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to newViewHolder and bindAtPosition. bindItem then fills the
 * row and sends click and long-click events back to the AppCacheAdapterListener that the caller
 * supplied.
 */
package com.quaranor.orangecleaner.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.Permissions;
import com.quaranor.orangecleaner.classes.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//класс, определяющий поведение для списка
public class AppCacheAdapter extends RecyclerView.Adapter<AppCacheAdapter.ViewHolder> {
    /**
     * The adapter owns this list; the constructor and replaceApps copy into it, so later changes
     * to the caller's collection are not seen.
     */
    private List<AppInfo> apps = new ArrayList<>();
    private final String kbUnit;
    private final String mbUnit;
    private final String gbUnit;
    private final String bytesUnit;

    private AppCacheAdapterListener listener;

    /**
     * Read once in the constructor, so if the permission changes later, rows keep using the old
     * value until a new adapter is made.
     */
    private boolean hasCachePermission;
    private String totalSizeFormat;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindAtPosition(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * A null collection leaves the list empty; the listener may also be null, in which case a
     * click only toggles the checkbox.
     */
    public AppCacheAdapter(Context context, Collection<AppInfo> apps, AppCacheAdapterListener listener) {

        this.listener = listener;

        if(apps != null) {
            this.apps.addAll(apps);
        }

        hasCachePermission = Permissions.canDeleteCache(context);
        bytesUnit = context.getString(R.string.bytes);
        kbUnit = context.getString(R.string.kb);
        mbUnit = context.getString(R.string.mb);
        gbUnit = context.getString(R.string.gb);
        totalSizeFormat = context.getString(R.string.total_size);
    }

    public  ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_app, parent, false);
        return new ViewHolder(v);
    }

    public void bindAtPosition(ViewHolder holder, int position) {
        bindItem(holder, apps.get(position), position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Replaces the contents without notifying RecyclerView, so the caller has to call a notify
     * method afterwards for the rows to refresh.
     */
    public void replaceApps(Collection<AppInfo> apps){
        this.apps.clear();
        this.apps.addAll(apps);
    }

    /**
     * Recycled holders are rebound to other apps, so every view and both listeners are set again
     * on each bind, and the click closures capture the info of this bind.
     */
    protected void bindItem(final ViewHolder holder, final AppInfo info, int index) {

        if(info.icon != null) {
            holder.icon.setImageDrawable(info.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row, so the text lines up
            // whether or not an icon exists.
            holder.icon.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(info.label);
        holder.titleView.setSelected(true);
        // App size counts only when the cache permission was granted. For example, appSize 10 MB
        // and cacheSize 2 MB show 12 MB with the permission and 2 MB without it.
        final long size = (hasCachePermission ? info.appSize : 0) + info.cacheSize;
        holder.nameView.setText(String.format(totalSizeFormat, Utils.formatSize(size, bytesUnit, kbUnit, mbUnit, gbUnit)));
        holder.nameView.setSelected(true);
        holder.checkBox.setChecked(info.checked);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info.checked is not written here, so the new state comes from whatever value the
                // listener leaves in the model.
                boolean checked = !info.checked;
                holder.checkBox.setChecked(checked);

                if (listener != null) {
                    listener.onAppChecked(info, checked);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false when there is no listener leaves the long press unconsumed.
                if(listener == null) {
                    return false;
                }

                listener.onAppLongClick(info);
                return true;
            }
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleView;
        private TextView nameView;
        private CheckBox checkBox;

        /**
         * Views are looked up once per inflated row_app layout and reused on every rebind.
         */
        public ViewHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.ivIcon);
            titleView = v.findViewById(R.id.tvTitle);
            nameView = v.findViewById(R.id.tvName);
            checkBox = v.findViewById(R.id.cbCheck);
        }
    }

    public interface AppCacheAdapterListener {
        void onAppChecked(AppInfo info, boolean checked);
        void onAppLongClick(AppInfo info);
    }
}
