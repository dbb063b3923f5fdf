/*
 * A Sugar ORM record for one app in the lock table: its name, package, icon URI, whether it is
 * locked (is_block) and whether it is this app itself (it_me). Static helpers query rows by
 * package or flag, and getLockList supplies LockManager's locked set. The parcel carries the row
 * id, so an unparceled copy still refers to the same row.
 */
package com.pribetix.applock.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AppElement extends SugarRecord implements Parcelable {

    @Column(name = "name")
    private String name;
    @Column(name = "package_name")
    private String packageName;
    @Column(name = "icon_uri")
    private String iconUri;
    @Column(name = "is_block")
    private boolean isBlock;
    /**
     * The column is named it_me, and getMeApp queries by that name.
     */
    @Column(name = "it_me")
    private boolean isMe;

    /**
     * Deletes only the first row found for the package.
     */
    public static void deleteByPackageName(String pkgName) {
        AppElement appElement = findApp(pkgName);
        if (appElement != null) appElement.delete();
    }

    @Nullable
    public static AppElement getMeApp() {
        // Booleans are stored as 1/0, so "1" selects the row marked as this app.
        List<AppElement> apps = find(AppElement.class, " it_me = ?", "1");
        if (apps.isEmpty()) return null;
        return apps.get(0);
    }

    public static boolean exists(String pkg) {
        return count(AppElement.class, " package_name = ?", new String[]{pkg}) > 0;
    }

    @Nullable
    public static AppElement findApp(String pkg) {
        List<AppElement> apps = find(AppElement.class, " package_name = ?", pkg);
        if (apps.isEmpty()) return null;
        return apps.get(0);
    }

    public static List<String> getLockList() {
        // Returns package names only, and an empty list when nothing is locked.
        List<AppElement> apps = find(AppElement.class, " is_block = 1");
        List<String> pkgs = new ArrayList<>();
        for (AppElement app : apps) {
            pkgs.add(app.getPackageName());
        }
        return pkgs;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An unsaved record with a null id is written as 0, so after reading it back its id is 0
        // rather than null.
        dest.writeLong(getId() == null ? 0 : getId());
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.iconUri);
        dest.writeByte(this.isBlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMe ? (byte) 1 : (byte) 0);
    }

    protected AppElement(Parcel in) {
        setId(in.readLong());
        this.name = in.readString();
        this.packageName = in.readString();
        this.iconUri = in.readString();
        this.isBlock = in.readByte() != 0;
        this.isMe = in.readByte() != 0;
    }

    public static final Creator<AppElement> CREATOR = new Creator<AppElement>() {
        @Override
        public AppElement createFromParcel(Parcel source) {
            return new AppElement(source);
        }

        @Override
        public AppElement[] newArray(int size) {
            return new AppElement[size];
        }
    };
}
