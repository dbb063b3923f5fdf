/*
 * An abstract Parcelable base that fixes describeContents at 0 and requires subclasses to supply
 * isExist and increaseRange.
 */
package com.pribetix.applock.model;

import android.os.Parcelable;

public abstract class BaseModel implements Parcelable {
    public abstract boolean isExist();

    public abstract void increaseRange();


    @Override
    public int describeContents() {
        return 0;
    }


}
