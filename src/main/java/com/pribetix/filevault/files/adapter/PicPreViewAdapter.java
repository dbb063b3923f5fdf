/*
 * Shows images for picking as a grid of square cells. Each cell holds a thumbnail and a check mark
 * that mirrors the image's selected flag. Thumbnails come from Universal Image Loader, with a
 * default picture for the loading, empty and failed cases, and are cached in memory and on disk. A
 * tap on a cell flips its selection and its mark, then reports through the base refreshSelectAll.
 * release clears the loader's memory cache and drops the loader.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pribetix.filevault.files.entity.ImageModelExt;
import com.msmobile.filevault.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class PicPreViewAdapter extends BasePreViewAdapter {

    /**
     * Shared by every cell; it makes each cell picSize pixels square.
     */
    private AbsListView.LayoutParams itemLayoutParams;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_picture)
            .showImageForEmptyUri(R.drawable.default_picture)
            .showImageOnFail(R.drawable.default_picture)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * picSize is in pixels, as AbsListView.LayoutParams expects.
     */
    public PicPreViewAdapter(Context context, OnListener selectListener, List<?> data, int picSize) {
        super(context, selectListener, data);
        this.itemLayoutParams = new AbsListView.LayoutParams(picSize, picSize);
    }

    @Override
    public void release() {
        // A second call finds the loader null and does nothing.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            // Inflates the picture cell layout directly, rather than the one from getItemLayoutId.
            convertView = inflater.inflate(R.layout.item_file_hide_pic, null);
            holder = new PicHolder();
            holder.checkMark = convertView.findViewById(R.id.item_file_ok);
            holder.thumbnail = convertView.findViewById(R.id.img_pre_preview);
            holder.container = convertView.findViewById(R.id.item_file_pic);
            convertView.setTag(holder);
            // Set only when a cell is first inflated; recycled cells keep their size.
            convertView.setLayoutParams(this.itemLayoutParams);
        }

        bindView(convertView, position);

        return convertView;
    }

    @Override
    protected void bindView(View view, int position) {
        final PicHolder holder = (PicHolder) view.getTag();
        holder.thumbnail.setImageBitmap(null);
        // Every item must be an ImageModelExt.
        final ImageModelExt data = (ImageModelExt) getItem(position);
        holder.data = data;
        // Set on every bind, so a recycled cell shows this image's selection, including after
        // selectAll.
        holder.checkMark.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
        // The thumbnail is loaded from the image's path as a file Uri.
        imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(data.getPath()),
                holder.thumbnail, displayOptions);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setSelected(!data.isSelected());
                holder.checkMark.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
                refreshSelectAll();
            }
        });
    }

    /**
     * The getView here never creates the base FilePreViewHolder; it uses this holder instead.
     */
    class PicHolder {
        View container;
        View checkMark;
        ImageView thumbnail;
        Object data;
    }
}
