/*
 * Shows the hidden pictures passed in the launching intent as full-screen pages. onCreate reads
 * the "list" extra, using an empty list when it is absent, and starts at the index in the "id"
 * extra, 0 by default. Each page is a new ImageView that the image loader fills from the picture's
 * new path as a file URI. Destroying a page cancels its pending load before the view is removed.
 */
package com.pribetix.filevault.files.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pribetix.filevault.files.entity.HideImageExt;
import com.pribetix.filevault.ui.BaseActivity;
import com.msmobile.filevault.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 * Full-screen viewer of hidden pictures: "list" holds the pictures of the group, "id" the index
 * of the one to show first; swiping moves between them. Each page decodes the locked file.
 */
public class PhotoPreViewActivity extends BaseActivity {

    /**
     * Shared by every page: a missing path or a failed decode shows default_picture, and decoded
     * bitmaps are kept in memory, so swiping back to a page does not decode it again.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_picture)
            .showImageOnFail(R.drawable.default_picture)
            .cacheInMemory(true)
            .build();

    private ArrayList<HideImageExt> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_preview);
        images = getIntent().getParcelableArrayListExtra("list");
        // Without this, getCount would throw on a null list as soon as the pager asks for its
        // size.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager pager = findViewById(R.id.photo_preview_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        // ViewPager clamps an index past the end to the last page; with an empty list it shows
        // nothing.
        pager.setCurrentItem(getIntent().getIntExtra("id", 0));
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.getInstance().displayImage(
                    ImageDownloader.Scheme.FILE.wrap(images.get(position).getNewPathUrl()),
                    imageView, displayOptions);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Stops any load still running for this view, so a late decode does not land on a page
            // that was removed.
            ImageLoader.getInstance().cancelDisplayTask((ImageView) object);
            container.removeView((View) object);
        }
    }
}
