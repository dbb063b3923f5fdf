/*
 * Holds the list of stored covers and keeps a single one selected. The list is loaded in the
 * constructor and filled by initCovers when nothing is stored yet. selectCover moves the
 * selection: it tells the view which component to hide and which to show, and saves both changes.
 * The view must be attached before either method runs, because both call back to it.
 */
package com.pribetix.applock.ui.fake_cover;

import android.content.ComponentName;
import android.content.Intent;

import com.pribetix.applock.model.FakeCover;

import java.util.List;

public class FakeCoverPresenter implements FakeCoverContact.Presenter {

    private FakeCoverContact.View view;
    private List<FakeCover> covers;

    public FakeCoverPresenter() {
        covers = FakeCover.listAll(FakeCover.class);
    }

    @Override
    public void attachView(FakeCoverContact.View view) {
        this.view = view;
    }

    @Override
    public List<FakeCover> getCovers() {
        return covers;
    }

    @Override
    public void selectCover(int position, String packageName) {
        // un check current
        for (int i = 0; i < covers.size(); i++) {
            FakeCover cover = covers.get(i);
            if (cover.isSelected()) {
                // The class name is the package, a dot and the stored component; for example,
                // package a.b with component Alias1 gives a.b.Alias1.
                ComponentName componentName = new ComponentName(packageName, packageName + "."+cover.getComponent());
                view.hideComponent(componentName);
                cover.setSelected(false);
                cover.save();
                break;
            }
        }

        // check new one
        view.showComponent(new ComponentName(packageName, packageName + "."+covers.get(position).getComponent()));
        covers.get(position).setSelected(true);
        covers.get(position).save();
        view.refreshList();
        view.onCoverChanged(position);
    }

    @Override
    public void initCovers(String[] componentNames, String[] coverNames, int[] iconResIds) {
        // If any cover is already stored, the defaults were written before, so nothing is rebuilt
        // or refreshed.
        if (!FakeCover.listAll(FakeCover.class).isEmpty()) return;
        for (int i = 0; i < componentNames.length; i++) {
            FakeCover cover = FakeCover.builder()
                    .name(coverNames[i])
                    .component(componentNames[i])
                    .iconRes(iconResIds[i])
                    .isSelected(i==0)//default 0
                    .build();
            cover.save();
        }
        // The constructor's list is refilled in place rather than replaced, because the adapter
        // holds that same list object.
        covers.clear();
        covers.addAll(FakeCover.listAll(FakeCover.class));
        view.refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
