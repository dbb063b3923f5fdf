/*
 * Records package names in a small database and answers whether a given name has been stored.
 */
package com.pribetix.filevault.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.data.FaviterApps;
import com.pribetix.filevault.data.FaviterAppsDao.DaoMaster;
import com.pribetix.filevault.data.FaviterAppsDao.DaoSession;
import com.pribetix.filevault.data.FaviterAppsDao.FaviterAppsDao;

import java.util.List;

public class FaviterAppsService {

    private Context context = null;

    private DaoSession session = null;
    private FaviterAppsDao appsDao = null;

    public FaviterAppsService(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        if (appsDao == null) {
            // The database name is a fixed string, unlike the other services that place theirs
            // through MyConstants.getAppLockPath.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "faviterApps", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            appsDao = session.getFaviterAppsDao();
        }
    }

    /**
     * Inserts a new row on every call with no duplicate check; returns the DAO's row id, or -1
     * when the DAO is not open.
     */
    public long insertApp(String packageName) {
        if (appsDao != null) {
            return appsDao.insert(new FaviterApps(null, packageName));
        }
        return -1;
    }

    /**
     * True when at least one row matches, so duplicates from repeated inserts do not change the
     * answer.
     */
    public boolean isAppFavorited(String packageName) {
        if (appsDao != null) {
            List<FaviterApps> list = appsDao.queryBuilder().
                    where(FaviterAppsDao.Properties.PackageName.eq(packageName)).list();
            return list.size() > 0;
        }
        return false;
    }
}
