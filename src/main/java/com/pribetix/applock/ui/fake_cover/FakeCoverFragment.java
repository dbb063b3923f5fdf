/*
 * Hosts the cover picker, a two-column grid of covers. Clicks go to a FakeCoverPresenter, which
 * saves the choice and calls back to refresh the grid and open a preview dialog. On view creation
 * the presenter is created and attached first, then the grid is set up with the presenter's list,
 * then the cover data is loaded. The adapter shares the presenter's list, so the presenter's later
 * changes show up in the grid.
 */
package com.pribetix.applock.ui.fake_cover;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.pribetix.applock.ui.baseui.BaseFragment;
import com.pribetix.applock.util.ItemClickSupport;
import com.quaranor.orangecleaner.R;

public class FakeCoverFragment extends BaseFragment implements FakeCoverContact.View,
        ItemClickSupport.OnItemClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * These arrays are indexed by adapter position, in the same order as the arrays passed to
     * initCovers, so onCoverChanged can look up the preview data by position.
     */
    String[] coverNames;
    int[] coverResIds;

    private FakeCoverAdapter coverAdapter;
    private FakeCoverContact.Presenter presenter;

    public static FakeCoverFragment newInstance() {
        return new FakeCoverFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fake_cover;
    }

    @Override
    public void onFragmentViewCreated(View view, Bundle arguments, Bundle savedInstanceState) {
        presenter = new FakeCoverPresenter();
        presenter.attachView(this);
        // This must run after attachView and before loadCovers, because initCovers can call
        // refreshList, which uses coverAdapter.
        setupRecycler();
        loadCovers();
    }

    @Override
    public void refreshList() {
        coverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        Log.d(logTag, "onItemClicked: " + position);
        // The app's own package name is passed so the presenter builds component names inside this
        // app.
        presenter.selectCover(position, getContext().getPackageName());
    }

    @Override
    public void onCoverChanged(int position) {
        Log.d(logTag, "appCoverChanged: " + position);
        coverAdapter.notifyDataSetChanged();
        // Position indexes the local arrays filled in loadCovers; for example, position 2 previews
        // the third cover name with camera_vault_icon.
        FakeCoverDialog.newInstance(coverResIds[position], coverNames[position]).show(getFragmentManager(), "");
    }

    private void loadCovers() {
        coverNames = getResources().getStringArray(R.array.AppCovers);
        String[] coverComponents = getResources().getStringArray(R.array.Components);
        // There are six icons, one per position. initCovers reads all three arrays by the same
        // index and loops over the component array's length, so the two string arrays must list
        // the covers in this order and have no more entries than this one.
        coverResIds = new int[]{
                R.mipmap.ic_launcher,
                R.mipmap.calculator_vault_icon,
                R.mipmap.camera_vault_icon,
                R.mipmap.face_vault_icon,
                R.mipmap.browser_vault_icon,
                R.mipmap.weather_vault_icon};
        presenter.initCovers(coverComponents, coverNames, coverResIds);
    }

    private void setupRecycler() {
        coverAdapter = new FakeCoverAdapter(getContext(), presenter.getCovers());
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(coverAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    }
}
