package com.pribetix.applock.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;

import java.io.File;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A photo taken by the lock screen after wrong entries: the locked app's AppElement id, the JPEG
 * file's path and the time in ms. The record id travels in the parcel, so an unparcelled selfie
 * can still be deleted.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Selfie extends SugarRecord implements Parcelable {
    private long appId;
    private String imageUrl;
    private long time;

    /**
     * Newest first.
     */
    public static List<Selfie> getAllSelfie() {
        return listAll(Selfie.class, "time desc");
    }

    /**
     * True when a selfie was taken after the given time.
     */
    public static boolean isNewsItemFrom(long millis) {
        return count(Selfie.class, "time > ?", new String[]{String.valueOf(millis)}) > 0;
    }

    /**
     * Deletes every selfie of the app, photo files included.
     */
    public static void deleteApp(Long appId) {
        List<Selfie> selfies = find(Selfie.class, "app_id = ?", String.valueOf(appId));
        for (Selfie selfie : selfies) {
            selfie.delete();
        }
    }

    public AppElement getAppElement() {
        return findById(AppElement.class, appId);
    }

    /**
     * Deletes the record and its photo file.
     */
    @Override
    public boolean delete() {
        if (imageUrl != null) {
            new File(imageUrl).delete();
        }
        return super.delete();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An unsaved record has a null id and is written as 0.
        dest.writeLong(getId() == null ? 0 : getId());
        dest.writeLong(this.appId);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.time);
    }

    protected Selfie(Parcel in) {
        // Same order as writeToParcel: id, app id, path, time.
        setId(in.readLong());
        this.appId = in.readLong();
        this.imageUrl = in.readString();
        this.time = in.readLong();
    }

    public static final Creator<Selfie> CREATOR = new Creator<Selfie>() {
        @Override
        public Selfie createFromParcel(Parcel source) {
            return new Selfie(source);
        }

        @Override
        public Selfie[] newArray(int size) {
            return new Selfie[size];
        }
    };
}
