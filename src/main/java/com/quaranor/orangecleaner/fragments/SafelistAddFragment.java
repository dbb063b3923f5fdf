/*
 * Lets the user pick apps to add to the safelist. Each resume takes the controller's app list,
 * keeps the apps whose system flag is clear, and shows them in a checkable list. The add button
 * stores each checked app's package name through PrefManager, sets its flag and navigates back.
 * The adapter outlives the view, so a rebuilt view reattaches it and later resumes only swap its
 * data.
 */
package com.quaranor.orangecleaner.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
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

public class SafelistAddFragment extends BaseFragment {
    private TextView selectedText;
    private RecyclerView appList;
    private Button addButton;
    private TextView emptyText;
    /**
     * Created on the first resume that finds an app list and kept for the fragment's life.
     * updateSelectionState reads it, so it must exist before that method runs.
     */
    private AppSavelistAdapter adapter;

    public static SafelistAddFragment newInstance() {
        return new SafelistAddFragment();
    }

    public SafelistAddFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safelist_add, container, false);

        selectedText = view.findViewById(R.id.tvSelected);
        appList = view.findViewById(R.id.rvAppList);
        addButton = view.findViewById(R.id.btAdd);
        emptyText = view.findViewById(R.id.tvEmpty);

        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        appList.setHasFixedSize(true);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<AppInfo> apps = adapter.getSavedApps();

                for (AppInfo app : apps) {
                    // Sets the flag that both safelist screens filter on, next to the stored
                    // safelist entry, so the app moves from this list to the safelist screen.
                    app.system = true;
                    PrefManager.getInstance().addToSafelist(app.packageName);
                }

                getController().navigateBack();
            }
        });

        // On a view rebuilt after the first resume, the kept adapter is attached here, because
        // onResume only attaches an adapter it has just created.
        if (adapter != null)
            appList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        List<AppInfo> apps = getController().getAppList();

        // A null list skips every update for this resume.
        if (apps != null) {
            List<AppInfo> filteredApps = Lists.newArrayList(Iterators.filter(apps.iterator(),
                    new Predicate<AppInfo>() {
                        @Override
                        public boolean apply(AppInfo appInfo) {
                            return !appInfo.system;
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
                        updateSelectionState();
                    }
                });
                appList.setAdapter(adapter);
            }

            // With no eligible apps only the empty message shows; otherwise the selection text and
            // the add button show instead.
            emptyText.setVisibility(filteredApps.size() == 0 ? View.VISIBLE : View.GONE);
            selectedText.setVisibility(filteredApps.size() == 0 ? View.GONE : View.VISIBLE);
            addButton.setVisibility(filteredApps.size() == 0 ? View.GONE : View.VISIBLE);
            updateSelectionState();
        }
    }

    @Override
    protected AppController.ToolbarAction getToolbarAction() {
        return AppController.ToolbarAction.BACK;
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.add_to_safelist);
    }

              private void updateSelectionState() {
        // With zero checked apps the prompt string is shown and the button is disabled. With 3
        // checked, the plural resource is formatted with 3 and its HTML parsed.
        int count = adapter.getSavedCount();
        selectedText.setText(count == 0 ?
                getString(R.string.select_apps_to_add)
                :
                Html.fromHtml(
                getResources().getQuantityString(R.plurals.n_apps_selected, count,
                        count)));
        addButton.setEnabled(count > 0);
    }
}
