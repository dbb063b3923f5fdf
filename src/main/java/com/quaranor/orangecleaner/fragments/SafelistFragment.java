/*
 * Shows the apps on the safelist, taken as the controller's apps whose system flag is set, and
 * lets the user check some and remove them. Remove clears each checked app's flag, deletes its
 * package name through PrefManager and navigates back. The options menu's add action opens the add
 * screen. Each resume re-filters the controller's current list rather than keeping the first one
 * it saw.
 */
package com.quaranor.orangecleaner.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.quaranor.orangecleaner.R;
import com.quaranor.orangecleaner.adapters.AppSavelistAdapter;
import com.quaranor.orangecleaner.classes.AppInfo;
import com.quaranor.orangecleaner.classes.PrefManager;
import com.quaranor.orangecleaner.interfaces.AppController;

import java.util.List;

public class SafelistFragment extends BaseFragment {
    private RecyclerView appList;
    private Button removeButton;
    private TextView emptyText;
    /**
     * Kept across view rebuilds and created on the first resume with a non-null app list.
     * updateRemoveButton dereferences it.
     */
    private AppSavelistAdapter adapter;

    public static SafelistFragment newInstance() {
        return new SafelistFragment();
    }

    public SafelistFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safelist, container, false);

        appList = view.findViewById(R.id.rvAppList);
        removeButton = view.findViewById(R.id.btRemove);
        emptyText = view.findViewById(R.id.tvEmpty);

        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        appList.setHasFixedSize(true);

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<AppInfo> apps = adapter.getSavedApps();

                for (AppInfo app : apps) {
                    // Reverses what the add screen sets, so the app passes that screen's filter
                    // again.
                    app.system = false;
                    PrefManager.getInstance().removeFromSafelist(app.packageName);
                }

                getController().navigateBack();
            }
        });

        // Reattaches the kept adapter to a rebuilt view, since onResume only attaches an adapter
        // it has just created.
        if (adapter != null)
            appList.setAdapter(adapter);

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        List<AppInfo> apps = getController().getAppList();

        if (apps != null) {
            List<AppInfo> filteredApps = Lists.newArrayList(Iterators.filter(apps.iterator(),
                    new Predicate<AppInfo>() {
                        @Override
                        public boolean apply(AppInfo appInfo) {
                            return appInfo.system;
                        }
                    }));

            if (adapter != null) {
                adapter.replaceApps(filteredApps);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new AppSavelistAdapter(getContext(),
                        filteredApps, new AppSavelistAdapter.AppSafelistAdapterListener() {
                    @Override
                    public void onAppChecked(AppInfo app, boolean checked) {
                        updateRemoveButton();
                    }
                });
                appList.setAdapter(adapter);
            }

            // With an empty safelist only the empty message shows; otherwise the remove button
            // shows instead.
            emptyText.setVisibility(filteredApps.size() == 0 ? View.VISIBLE : View.GONE);
            removeButton.setVisibility(filteredApps.size() == 0 ? View.GONE : View.VISIBLE);
            updateRemoveButton();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_safelist, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            getController().showSafelistAdd();

            // Returning true marks the item as handled; any other item goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected AppController.ToolbarAction getToolbarAction() {
        return AppController.ToolbarAction.BACK;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.safelist);
    }

    /**
     * The button stays visible whenever the list is non-empty but is enabled only while at least
     * one app is checked. Every check change calls back here through the adapter listener.
     */
    private void updateRemoveButton() {
        int count = adapter.getSavedCount();
        removeButton.setEnabled(count > 0);
    }
}
