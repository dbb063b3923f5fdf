/*
 * Binds a list of AppElement rows to a RecyclerView and reports each lock switch change to the
 * listener given at construction. The adapter reads whatever list it was handed: the owner changes
 * that list and then calls a notify method. Each holder looks up its views once and rebinds them
 * for every position it is reused for.
 */
package com.pribetix.applock.ui.applist;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.pribetix.applock.R;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.ui.baseui.BaseAdapter;
import com.pribetix.applock.ui.baseui.BaseHolder;

import java.util.List;

/**
 * One row per app: icon, name and lock switch. A tap on the row flips the switch. The list is
 * held, not copied.
 */
public class AppListAdapter extends BaseAdapter {
    /**
     * Item count and positions come straight from this caller-owned list, so any change to it must
     * be followed by a notify call before the next layout.
     */
    private List<AppElement> apps;
    private OnLockChangeListener listener;

    /**
     * The listener must not be null, because bind's switch callback calls it without a check.
     */
    public AppListAdapter(Context context, List<AppElement> apps, OnLockChangeListener listener) {
        super(context);
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        return new AppHolder(inflater.inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AppHolder) holder).bind(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public interface OnLockChangeListener {
        void onLockChanged(AppElement app, boolean locked);
    }

    class AppHolder extends BaseHolder {
        private AppCompatImageView imgIcon;
        private AppCompatTextView tvName;
        private SwitchCompat switchLock;

        AppHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.app_list_icon);
            tvName = view.findViewById(R.id.app_list_name);
            switchLock = view.findViewById(R.id.app_list_switch);
            // toggle goes through the switch's own state change, so a tap on the row fires the
            // same lock listener as a tap on the switch.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchLock.toggle();
                }
            });
        }

        void bind(final AppElement app) {
            // Glide replaces any earlier request on this reused image view, so an icon still
            // loading for a previous app does not land here.
            Glide.with(getContext()).load(app.getIconUri()).into(imgIcon);
            tvName.setText(app.getName());
            // The listener is removed while the recycled switch takes this app's state.
            switchLock.setOnCheckedChangeListener(null);
            switchLock.setChecked(app.isBlock());
            // A new listener is set on every bind so it captures this row's app, and a recycled
            // holder never reports the app it showed before.
            switchLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch does not write the state back to the app; the listener must do
                    // that.
                    listener.onLockChanged(app, isChecked);
                }
            });
        }
    }
}
