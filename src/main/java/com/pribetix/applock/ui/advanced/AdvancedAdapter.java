/*
 * Shows a list of Advanced items in a RecyclerView, one advanced_item row per entry, with a title,
 * a description and a check icon that reflects isDone. The adapter keeps the caller's list by
 * reference instead of copying it, so items the caller adds or changes appear after
 * notifyDataSetChanged. Holder creation and binding go through createHolder and bindHolder.
 */
package com.pribetix.applock.ui.advanced;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribetix.applock.R;
import com.pribetix.applock.model.Advanced;
import com.pribetix.applock.ui.baseui.BaseAdapter;
import com.pribetix.applock.ui.baseui.BaseHolder;

import java.util.List;

public class AdvancedAdapter extends BaseAdapter {

    private List<Advanced> advancedList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only AdvancedHolder instances.
        bindHolder((AdvancedHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    /**
     * The activity passes the presenter's item list here, so items added to that list later become
     * rows.
     */
    protected AdvancedAdapter(Context context, List<Advanced> advancedList) {
        super(context);
        this.advancedList = advancedList;
    }

    public AdvancedHolder createHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.advanced_item, parent, false);
        return new AdvancedHolder(view);
    }

    public void bindHolder(AdvancedHolder holder, int position) {
        holder.bind(advancedList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it reflects whatever the caller has added by
        // the time of the last notify.
        return advancedList.size();
    }

    protected class AdvancedHolder extends BaseHolder {

        private AppCompatTextView titleView;
        private AppCompatTextView descriptionView;
        private AppCompatImageView doneIcon;

        public AdvancedHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.adv_title);
            descriptionView = itemView.findViewById(R.id.adv_description);
            doneIcon = itemView.findViewById(R.id.fab_check_icon);
        }

        public void bind(Advanced advanced) {
            titleView.setText(advanced.getTitle());
            descriptionView.setText(advanced.getDescription());
            // Done items get a selected icon, letting the row show its state without a click
            // handler.
            doneIcon.setSelected(advanced.isDone());
        }
    }
}
