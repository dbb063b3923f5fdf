/*
 * Shows hidden images and their folders as a grid of square cells, with folders first. It uses the
 * base hide adapter's position mapping but its own cell layout and PicHolder. Thumbnails load
 * through Universal Image Loader from each image's file path, with placeholder drawables and both
 * memory and disk caching. In edit mode a tap toggles an image's check mark and selection.
 * Otherwise a tap opens PhotoPreViewActivity with the whole image list, and a long press hands the
 * image to the listener. reset also clears the loader's memory cache and drops the loader.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pribetix.filevault.data.GroupImage;
import com.pribetix.filevault.data.HideImage;
import com.pribetix.filevault.files.activity.PhotoPreViewActivity;
import com.pribetix.filevault.files.entity.GroupImageExt;
import com.pribetix.filevault.files.entity.HideImageExt;
import com.msmobile.filevault.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class PicHideAdapter extends BaseHideAdapter {
    /**
     * This initializer runs after the base constructor has finished. As a result, the reset call
     * made from that constructor finds this field still null and skips the cache clearing.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One shared params object sizes every cell to picSize by picSize pixels.
     */
    private AbsListView.LayoutParams itemLayoutParams;
    /**
     * The default picture is shown while loading, for an empty Uri and on failure.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_picture)
            .showImageForEmptyUri(R.drawable.default_picture)
            .showImageOnFail(R.drawable.default_picture)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public void reset() {
        super.reset();
        if (this.imageLoader != null) {
            // ImageLoader.getInstance returns a shared singleton, so this clears the memory cache
            // for every user of the loader.
            this.imageLoader.clearMemoryCache();
            this.imageLoader = null;
        }
    }

    /**
     * Cell views cached in the tag. This adapter never uses the base HideHolder.
     */
    class PicHolder {
        View container;
        View checkMark;
        ImageView thumbnail;
        Object data;
    }

    public PicHideAdapter(Context context, OnListener onListener, int picSize) {
        super(context, onListener);
        itemLayoutParams = new AbsListView.LayoutParams(picSize, picSize);
    }

    @Override
    public void setData(List<?> groups, List<?> hiddenItems, int groupId) {
        // The casts require the raw lists to hold GroupImage and HideImage elements.
        this.groupItems = GroupImageExt.fromGroupImages((List<GroupImage>) groups);
        this.items = HideImageExt.fromHideImages((List<HideImage>) hiddenItems);
        setGroupId(groupId);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_file_hide_pic, null);
            holder = new PicHolder();
            holder.container = convertView.findViewById(R.id.item_file_pic);
            holder.checkMark = convertView.findViewById(R.id.item_file_ok);
            holder.thumbnail = convertView.findViewById(R.id.img_pre_preview);
            convertView.setTag(holder);
            // Applied only when a cell is first inflated; recycled cells keep these params.
            convertView.setLayoutParams(itemLayoutParams);
        }

        bindView(convertView, position);

        return convertView;
    }

    @Override
    protected void bindView(View view, int position) {
        final PicHolder holder = (PicHolder) view.getTag();
        // Drops the previous bitmap before this cell is rebound.
        holder.thumbnail.setImageBitmap(null);
        final Object item = getItem(position);
        holder.data = item;
        if (item instanceof HideImageExt) {
            final HideImageExt hideImage = (HideImageExt) item;
            // Wrapping the path as a file Uri makes the loader read it from local storage.
            imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(hideImage.getNewPathUrl()),
                    holder.thumbnail, displayOptions);

            if (editMode) {
                // Redraws, for example after selectAll, show the stored selection through this
                // mark.
                holder.checkMark.setVisibility(hideImage.isSelected() ? View.VISIBLE : View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideImage.setSelected(!hideImage.isSelected());
                        holder.checkMark.setVisibility(hideImage.isSelected() ? View.VISIBLE : View.GONE);
                        refreshSelectAll();
                    }
                });
                view.setOnLongClickListener(null);
            } else {
                // Hides the mark outside edit mode without clearing the selected flag.
                holder.checkMark.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("PicHideAdapter", "onClick: ");
                        // Passes the whole file list and this image's index in it (the grid
                        // position less the folder cells before it). The cast requires items to
                        // be an ArrayList of Parcelable elements.
                        Intent intent = new Intent();
                        intent.setClass(context, PhotoPreViewActivity.class);
                        intent.putParcelableArrayListExtra("list", (ArrayList) items);
                        // For example, with 2 folder cells, position 5 is image index 3.
                        intent.putExtra("id", position - groupItems.size());
                        context.startActivity(intent);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        vibrate(context);
                        listener.onItemChecked(hideImage);
                        // Consumed, so the release does not also click (and uncheck) the item.
                        return true;
                    }
                });
            }
        } else if (item instanceof GroupImageExt) {
            // Folder cells never show a mark and take no long press. In edit mode a tap only
            // flips the selected flag.
            final GroupImageExt groupImage = (GroupImageExt) item;
            holder.checkMark.setVisibility(View.GONE);
            holder.thumbnail.setImageResource(R.drawable.folder);
            view.setOnLongClickListener(null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        groupImage.setSelected(!groupImage.isSelected());
                    } else if (listener != null) {
                        listener.onItemClicked(groupImage);
                    }
                }
            });
        }
    }
}
