/*
 * Declares the contract between the fake-cover screen and its presenter. The presenter owns the
 * cover list and the selection, and calls back to the view to redraw the list or to report a newly
 * chosen cover.
 */
package com.pribetix.applock.ui.fake_cover;

import com.pribetix.applock.model.FakeCover;
import com.pribetix.applock.ui.BasePresenter;
import com.pribetix.applock.ui.BaseView;

import java.util.List;

public interface FakeCoverContact {
    interface View extends BaseView {
        void refreshList();

        void onCoverChanged(int position);
    }

    interface Presenter extends BasePresenter<View> {
        List<FakeCover> getCovers();

        void selectCover(int position, String packageName);

        void initCovers(String[] componentNames, String[] coverNames, int[] iconResIds);
    }
}
