/*
 * Shows an explanation of the storage permission, built from an HTML string resource, with a
 * button that hands the request to the app controller. The fragment keeps no permission state of
 * its own and leaves granting and any later navigation to the controller.
 */
package com.quaranor.orangecleaner.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaranor.orangecleaner.R;

public class PermissionsFragment extends BaseFragment {
    private TextView permissionsText;
    private Button agreeButton;

    public static PermissionsFragment newInstance() {
        return new PermissionsFragment();
    }

    public PermissionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permissions, container, false);

        permissionsText = view.findViewById(R.id.tvPermissions);
        agreeButton = view.findViewById(R.id.btAgree);

        // The string resource holds HTML markup, so it is parsed into styled text rather than
        // shown as raw tags.
        permissionsText.setText(Html.fromHtml(getString(R.string.needs_permission)));
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController().requestStoragePermission();
            }
        });

        return view;
    }

    @Override
    protected boolean isBannerEnabled() {
        // Opts this screen out of the banner that the base fragment can show.
        return false;
    }
}
