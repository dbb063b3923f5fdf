/*
 * Reads image group records from their own database, opened once in the constructor, filtered by
 * parent id.
 */
package com.pribetix.filevault.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.GroupImage;
import com.pribetix.filevault.data.GroupImageDao.DaoMaster;
import com.pribetix.filevault.data.GroupImageDao.DaoSession;
import com.pribetix.filevault.data.GroupImageDao.GroupImageDao;

import java.util.ArrayList;
import java.util.List;

public class GroupImageService {

    private Context context;

    private DaoSession session = null;
    private GroupImageDao groupImageDao = null;

    public GroupImageService(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        // Opens only while the DAO is null; the file location comes from
        // MyConstants.getAppLockPath.
        if (groupImageDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    MyConstants.getAppLockPath(context, "groupimage"), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            groupImageDao = session.getGroupImageDao();
        }
    }

    /**
     * Returns the rows whose ParentId equals groupId, or an empty list when none match or the DAO
     * is not open. Each call runs a fresh query.
     */
    public List<GroupImage> getGroupImages(int groupId) {
        List<GroupImage> groupImages = new ArrayList<GroupImage>();
        if (groupImageDao != null) {
            groupImages = groupImageDao.queryBuilder().
                    where(GroupImageDao.Properties.ParentId.eq(groupId)).list();
        }
        return groupImages;
    }
}
