/*
 * Hosts the selfie list screen: it creates its own list presenter, wires a RecyclerView adapter to
 * the presenter's list and asks the presenter to load. The presenter reports back through
 * onSelfiesFetched and onSelfieDeleted, which only refresh the adapter because adapter and
 * presenter share one list. Tapping a row opens the detail screen for a result, and that result is
 * forwarded to the presenter, which removes a deleted entry.
 */
package com.pribetix.applock.ui.selfie;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.pribetix.applock.ui.baseui.BaseFragment;
import com.pribetix.applock.ui.selfie_detail.SelfieDetailActivity;
import com.pribetix.applock.util.ItemClickSupport;
import com.quaranor.orangecleaner.R;

public class SelfieFragment extends BaseFragment implements SelfieContact.View, ItemClickSupport.OnItemClickListener{
    @BindView(R.id.app_frag_selfie_list)
    RecyclerView mRecyclerView;

    private SelfieAdapter adapter;
    private SelfieContact.Presenter presenter;


    //================================== Initial ==================================================
    public static SelfieFragment newInstance() {
        return new SelfieFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_selfie_layout;
    }

    @Override
    public void onFragmentViewCreated(View view, @Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        presenter = new SelfiePresenter();
        // The view is attached before loading because loadSelfies calls back into this fragment.
        presenter.attachView(this);

        // The adapter must exist before loadSelfies runs, because onSelfiesFetched calls
        // notifyDataSetChanged on it.
        setupRecyclerView();

        presenter.loadSelfies();
    }

    private void setupRecyclerView() {
        // Passes the presenter's own list, so items the presenter adds or removes appear after a
        // notify without any copying.
        adapter = new SelfieAdapter(getContext(), presenter.getSelfies());

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    }

    //=================================== Action ==================================================
    @Override
    public void onSelfiesFetched() {
        Log.d(logTag, "fetchListSuccess: ");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelfieDeleted() {
        Log.d(logTag, "selfieDeleted: ");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first; the presenter then picks out the detail screen's result by
        // its request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    //=================================== Custom listener ==========================================
    @Override
    public void onItemClicked(RecyclerView parent, int position, View v) {
        Log.d(logTag, "onItemClicked: "+ position);

        notifyHostActivity();
        Intent intent = new Intent(getContext(), SelfieDetailActivity.class);
        // Selfie goes in as a Parcelable. The detail screen reads the same "arg_selfie"
        // key.
        intent.putExtra("arg_selfie", presenter.getSelfies().get(position));
        // Request code 1001 must match the value SelfiePresenter.onActivityResult checks, or a
        // deletion on the detail screen never reaches the list.
        startActivityForResult(intent, 1001);
    }

}
