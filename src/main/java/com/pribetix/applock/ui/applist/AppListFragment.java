package com.pribetix.applock.ui.applist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.pribetix.applock.LockManager;
import com.pribetix.applock.R;
import com.pribetix.applock.model.AppElement;
import com.pribetix.applock.repostory.AppInteractor;
import com.pribetix.applock.repostory.AppInteractorImpl;
import com.pribetix.applock.repostory.AppRepositoryImpl;
import com.pribetix.applock.ui.baseui.BaseFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stored apps, locked ones first, each with a lock switch. In first-run setup mode the
 * installed apps are read into the database first. The home screen's search filters by name.
 */
public class AppListFragment extends BaseFragment implements AppListContact.View,
        AppListAdapter.OnLockChangeListener {
    @BindView(R.id.app_list_recycler)
    RecyclerView mRecyclerView;

    private AppInteractor interactor;
    private AppListAdapter adapter;
    /**
     * Every stored app; apps holds the ones the search lets through and is what the adapter shows.
     */
    private final List<AppElement> allApps = new ArrayList<>();
    private final List<AppElement> apps = new ArrayList<>();
    private String search = "";

    /**
     * firstSetup: true for the first-run screen, false for the home page.
     */
    public static AppListFragment newInstance(boolean firstSetup) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_first_setup", firstSetup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_list;
    }

    @Override
    public void onFragmentViewCreated(View view, Bundle argument, Bundle savedInstanceState) {
        interactor = new AppInteractorImpl();
        interactor.setRepository(new AppRepositoryImpl(getContext()));

        adapter = new AppListAdapter(getContext(), apps, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        loadApps();
        if (argument != null && argument.getBoolean("arg_first_setup", false)) {
            // Apps installed since the last import are added, then the list is read again.
            interactor.refreshAppsAsync(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (getView() != null) {
                        onRefreshSuccess();
                    }
                }
            });
        }
    }

    private void loadApps() {
        allApps.clear();
        allApps.addAll(interactor.getApps());
        showApps();
    }

    private void showApps() {
        apps.clear();
        String key = search.trim().toLowerCase(Locale.getDefault());
        for (AppElement app : allApps) {
            if (key.isEmpty() || (app.getName() != null
                    && app.getName().toLowerCase(Locale.getDefault()).contains(key))) {
                apps.add(app);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The lock list changed elsewhere (service, lock toggle): the stored apps are read again.
     */
    public void notifyAppListChanged() {
        loadApps();
    }

    public void onRefreshSuccess() {
        loadApps();
    }

    @Override
    public void onLockChanged(AppElement app, boolean locked) {
        Log.d(logTag, "onLockChanged: " + app.getPackageName() + " " + locked);
        app.setBlock(locked);
        app.save();
        if (locked) {
            LockManager.getInstance().addLockedApp(app.getPackageName());
        } else {
            LockManager.getInstance().removeLockedApp(app.getPackageName());
        }
    }

    //=================================== Search ===================================================
    @Override
    public void onSearchActivated() {
        Log.d(logTag, "onSearchActivated: ");
    }

    @Override
    public void onSearchChange(String search) {
        this.search = search == null ? "" : search;
        showApps();
    }

    @Override
    public void onSearchDeactivated() {
        search = "";
        showApps();
    }
}
