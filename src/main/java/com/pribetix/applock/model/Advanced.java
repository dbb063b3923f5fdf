/*
 * A Lombok data holder with a builder, carrying a title, a description and a done flag. It is
 * parcelable so it can be passed between Android components.
 */
package com.pribetix.applock.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Advanced implements Parcelable {
    private String title;
    private String description;
    private boolean isDone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fields must be written in the same order the Parcel constructor reads them. The boolean
        // goes as one byte, 1 for true.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeByte(this.isDone ? (byte) 1 : (byte) 0);
    }

    protected Advanced(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        // Any non-zero byte reads back as true.
        this.isDone = in.readByte() != 0;
    }

    public static final Creator<Advanced> CREATOR = new Creator<Advanced>() {
        @Override
        public Advanced createFromParcel(Parcel source) {
            return new Advanced(source);
        }

        @Override
        public Advanced[] newArray(int size) {
            return new Advanced[size];
        }
    };
}
