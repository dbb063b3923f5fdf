/*
 * Lists apps as checkable RecyclerView rows that show the label and package name, and records
 * which package names the user has ticked. Ticks live in savedKeys, apart from the AppInfo
 * objects, so they survive row recycling and replaceApps. Each click adds or removes a key and
 * reports the new state to an optional listener. getSavedApps then turns the ticked keys back into
 * AppInfo objects from the current list.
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

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.classes.AppInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppSavelistAdapter extends RecyclerView.Adapter<AppSavelistAdapter.ViewHolder> {

    private List<AppInfo> apps = new ArrayList<>();

    /**
     * Package names ticked in this adapter, in click order. It starts empty whatever apps are
     * passed in, and a name is never added twice because a click adds a name only when it is
     * absent.
     */
    private List<String> savedKeys = new ArrayList<>();

    private AppSafelistAdapterListener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindAtPosition(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * A null collection gives an empty list, and a null listener means clicks are not reported.
     */
    public AppSavelistAdapter(Context context, Collection<AppInfo> apps, AppSafelistAdapterListener listener) {

        this.listener = listener;

        if(apps != null) {
            this.apps.addAll(apps);
        }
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
     * Ticked keys are kept across the replacement, and RecyclerView is not notified here, so the
     * caller must do that.
     */
    public void replaceApps(Collection<AppInfo> apps){
        this.apps.clear();
        this.apps.addAll(apps);
    }

    public int getSavedCount() {
        return savedKeys.size();
    }

    /**
     * Looks up each key by package name in the current list, one linear scan per key, and returns
     * the matches in the order the keys were ticked. Keys whose app is no longer in the list are
     * dropped: keys [a, b] with only b in apps give [b].
     */
    public List<AppInfo> getSavedApps() {
        List<AppInfo> result = new ArrayList<>();
        for(final String key : savedKeys) {
            AppInfo info = Iterators.find(apps.iterator(), new Predicate<AppInfo>() {
                @Override
                public boolean apply(AppInfo appInfo) {
                    return appInfo.packageName.equals(key);
                }
            }, null);

            if(info != null) {
                result.add(info);
            }
        }

        return result;
    }

    protected void bindItem(final ViewHolder holder, final AppInfo info, int index) {

        if(info.icon != null) {
            holder.icon.setImageDrawable(info.icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        holder.titleView.setText(info.label);
        holder.titleView.setSelected(true);
        holder.nameView.setText(info.packageName);
        holder.nameView.setSelected(true);
        // The checkbox state comes from savedKeys, not from info.checked, so a recycled row always
        // shows this app's own tick.
        holder.checkBox.setChecked(savedKeys.contains(info.packageName));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = false;
                // Toggles membership: a ticked package is removed and reported as false, and an
                // unticked one is added and reported as true.
                if(savedKeys.contains(info.packageName)) {
                    savedKeys.remove(info.packageName);
                    checked = false;
                } else {
                    savedKeys.add(info.packageName);
                    checked = true;
                }
                holder.checkBox.setChecked(checked);

                if (listener != null) {
                    listener.onAppChecked(info, checked);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleView;
        private TextView nameView;
        private CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.ivIcon);
            titleView = v.findViewById(R.id.tvTitle);
            nameView = v.findViewById(R.id.tvName);
            checkBox = v.findViewById(R.id.cbCheck);
        }
    }

    public interface AppSafelistAdapterListener {
        void onAppChecked(AppInfo info, boolean checked);
    }
}
