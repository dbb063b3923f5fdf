/*
 * Keeps the list of selfies shown on the list screen and reacts to the detail screen's result.
 * loadSelfies appends every stored selfie to the list and tells the view to refresh. A RESULT_OK
 * for request 1001 that carries a selfie id deletes the matching entry and removes it from the
 * list. The list object is created once and handed out by getSelfies, so the adapter sees every
 * change.
 */
package com.pribetix.applock.ui.selfie;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pribetix.applock.model.Selfie;

import java.util.ArrayList;
import java.util.List;

public class SelfiePresenter implements SelfieContact.Presenter {
    private static final String TAG = SelfiePresenter.class.getSimpleName();

    // list selfie
    private List<Selfie> selfies;

    private SelfieContact.View view;

    //================================== Initial ==================================================
    public SelfiePresenter() {
        // The list is created here and never replaced, so references handed out earlier stay
        // valid.
        selfies = new ArrayList<>();
    }

    @Override
    public void attachView(SelfieContact.View view) {
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            handleDetailResult(resultCode, data);
        }
    }

    //=================================== Action ==================================================
    @Override
    public void loadSelfies() {
        // Appends rather than replaces, so calling this twice would show each selfie twice.
        selfies.addAll(Selfie.getAllSelfie());

        view.onSelfiesFetched();
    }

    private void handleDetailResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing id reads as 0, which matches only a selfie whose id is 0.
                long selfieId = data.getLongExtra("arg_selfie_id", 0L);

                // find selfie with id and delete
                for (Selfie selfie : selfies) {
                    // Matches on getId, the record id the detail screen sends under
                    // "arg_selfie_id".
                    if (selfie.getId() == selfieId) {
                        boolean deleted = selfie.delete();
                        Log.d(TAG, "handleDetailResult: " + deleted);

                        // Removing an item inside the for-each is allowed only because the loop
                        // breaks right after.
                        selfies.remove(selfie);
                        break;
                    }
                }
                // display delete result
                view.onSelfieDeleted();
            }
        }
    }

    //=================================== Getter ==================================================
    @Override
    public List<Selfie> getSelfies() {
        return selfies;
    }
}
