/*
 * Shows four promoted-app icons in a random order, and each icon opens its store listing when
 * tapped. The shuffled indexes chosen in onCreate serve both arrays, and the click listeners read
 * them when the icon is tapped. That keeps each shown icon paired with its own package. The
 * header's left button goes back; its other callbacks do nothing.
 */
package com.pribetix.applock;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.pribetix.applock.ui.view.HeaderBar;

import java.util.Random;

public class MoreAppActivity extends AppCompatActivity {
    /**
     * Parallel to appPackages: icon i belongs to package i. Both hold four entries, matching the
     * nextInt(4) draws below.
     */
    int[] appIconResIds = {R.drawable.ads_scan, R.drawable.ads_blur, R.drawable.ads_emoji, com.msmobile.filevault.R.drawable.ads_calc};
    String[] appPackages = {"vn.image.blur.background", "com.judi.callcolor", "com.macbookpro.macintosh.coolsymbols", "com.msmobile.security.filevault"};

    ImageView appIcon1;
    ImageView appIcon2;
    ImageView appIcon3;
    ImageView appIcon4;
    HeaderBar headerBar;
    /**
     * Each index picks the icon and the package for the ImageView of the same number.
     */
    int iconIndex1 = 0, iconIndex2 = 0, iconIndex3 = 0, iconIndex4 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        appIcon1 = findViewById(R.id.app_icon_1);
        appIcon2 = findViewById(R.id.app_icon_2);
        appIcon3 = findViewById(R.id.app_icon_3);
        appIcon4 = findViewById(R.id.app_icon_4);
        headerBar = findViewById(R.id.header_bar);
        headerBar.setListener(new HeaderBar.OnHeaderBarListener() {
            @Override
            public void onHeaderRight1(View view) {

            }

            @Override
            public void onLeftButtonClick() {
                onBackPressed();
            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onSearchDisabled() {

            }
        });
        Random rand = new Random();
        iconIndex1 = rand.nextInt(4);
        // pick a distinct order for the four icons
        do {
            iconIndex2 = rand.nextInt(4);
            iconIndex3 = rand.nextInt(4);
            iconIndex4 = rand.nextInt(4);
        } while (iconIndex1 == iconIndex2 || iconIndex1 == iconIndex3 || iconIndex1 == iconIndex4 || iconIndex2 == iconIndex3 || iconIndex2 == iconIndex4 || iconIndex3 == iconIndex4);
        appIcon1.setImageResource(appIconResIds[iconIndex1]);
        appIcon2.setImageResource(appIconResIds[iconIndex2]);
        appIcon3.setImageResource(appIconResIds[iconIndex3]);
        appIcon4.setImageResource(appIconResIds[iconIndex4]);

        appIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is read when the icon is tapped, so the package always matches the
                // icon set above.
                openInMarket(appPackages[iconIndex1]);
            }
        });
        appIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInMarket(appPackages[iconIndex2]);
            }
        });
        appIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInMarket(appPackages[iconIndex3]);
            }
        });
        appIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInMarket(appPackages[iconIndex4]);
            }
        });
    }

    public void openInMarket(String appPackageName) {

        // The market: scheme is handled by an installed store app when one exists.
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of this back stack. NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            // When no app handles market: links, ActivityNotFoundException sends the same listing
            // to a web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
