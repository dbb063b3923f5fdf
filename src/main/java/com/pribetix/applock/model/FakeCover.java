/*
 * A Sugar ORM record, also parcelable, for one cover entry holding a name, a component string, an
 * icon resource id and a selected flag. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.pribetix.applock.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FakeCover extends SugarRecord implements Parcelable {
    private String name, component;
    private int iconRes;
    private boolean isSelected;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike AppElement, the row id is not written, only these four fields.
        dest.writeString(this.name);
        dest.writeString(this.component);
        dest.writeInt(this.iconRes);
        // The selected flag goes as one byte, and any non-zero byte reads back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected FakeCover(Parcel in) {
        this.name = in.readString();
        this.component = in.readString();
        this.iconRes = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FakeCover> CREATOR = new Parcelable.Creator<FakeCover>() {
        @Override
        public FakeCover createFromParcel(Parcel source) {
            return new FakeCover(source);
        }

        @Override
        public FakeCover[] newArray(int size) {
            return new FakeCover[size];
        }
    };
}
