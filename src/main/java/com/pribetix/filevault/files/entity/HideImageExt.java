/*
 * Wraps a HideImage record with a selected flag and makes it Parcelable, so it can be written to a
 * Parcel and rebuilt from it. The converters copy nine stored values into a new, unselected
 * wrapper. writeToParcel writes those nine values and then the flag. The private Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The two must stay in
 * step, because a Parcel carries no field names and a change to one side shifts every later read.
 */
package com.pribetix.filevault.files.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribetix.filevault.data.HideImage;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link HideImage}, including:<br>
 * 1. Hide image entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class HideImageExt extends HideImage implements Parcelable, BaseHideAdapter.IEnable {

    private boolean selected;

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<HideImageExt> CREATOR = new Parcelable.Creator<HideImageExt>() {
        @Override
        public HideImageExt createFromParcel(Parcel source) {
            return new HideImageExt(source);
        }

        @Override
        public HideImageExt[] newArray(int size) {
            return new HideImageExt[size];
        }
    };


    public HideImageExt(Long id, Integer beyondGroupId, String title, String displayName,
                        String mimeType, String oldPathUrl, String newPathUrl, Long size,
                        Long moveDate) {
        super(id, beyondGroupId, title, displayName, mimeType, oldPathUrl, newPathUrl, size,
                moveDate);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /* Convert methods */

    public static HideImageExt fromHideImage(HideImage image) {
        return new HideImageExt(image.getId(), image.getBeyondGroupId(), image.getTitle(),
                image.getDisplayName(), image.getMimeType(), image.getOldPathUrl(),
                image.getNewPathUrl(), image.getSize(), image.getMoveDate());
    }

    public static List<HideImageExt> fromHideImages(List<HideImage> images) {
        List<HideImageExt> imageExts = new ArrayList<>();
        if(images != null) {
            for(HideImage image : images) {
                imageExts.add(fromHideImage(image));
            }
        }
        return imageExts;
    }

    // implements methods

    @Override
    public int describeContents() {
        // 0 declares that no special contents, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed id, group id, size and move date are written as primitives; the strings are
        // written as they are.
        dest.writeLong(this.getId());
        dest.writeInt(this.getBeyondGroupId());
        dest.writeString(this.getTitle());
        dest.writeString(this.getDisplayName());
        dest.writeString(this.getMimeType());
        dest.writeString(this.getOldPathUrl());
        dest.writeString(this.getNewPathUrl());
        dest.writeLong(this.getSize());
        dest.writeLong(this.getMoveDate());
        // Unlike the converters, parceling keeps the selection, so a rebuilt object comes back
        // selected if it was selected.
        dest.writeInt(this.selected ? 1 : 0);
    }

    /**
     * Fields are restored through the inherited setters in exactly the write order: a long, an
     * int, five strings, two longs, and then the flag, read as true for any non-zero value.
     */
    private HideImageExt(Parcel source) {
        this.setId(source.readLong());
        this.setBeyondGroupId(source.readInt());
        this.setTitle(source.readString());
        this.setDisplayName(source.readString());
        this.setMimeType(source.readString());
        this.setOldPathUrl(source.readString());
        this.setNewPathUrl(source.readString());
        this.setSize(source.readLong());
        this.setMoveDate(source.readLong());
        this.setSelected(source.readInt() != 0);
    }

}
