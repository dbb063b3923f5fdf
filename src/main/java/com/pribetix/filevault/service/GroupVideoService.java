/*
 * Reads video group records from their own database, opened once in the constructor, filtered by
 * parent id.
 */
package com.pribetix.filevault.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.GroupVideo;
import com.pribetix.filevault.data.GroupVideoDao.DaoMaster;
import com.pribetix.filevault.data.GroupVideoDao.DaoSession;
import com.pribetix.filevault.data.GroupVideoDao.GroupVideoDao;

import java.util.ArrayList;
import java.util.List;

public class GroupVideoService {

    private Context context;

    private DaoSession session = null;
    private GroupVideoDao groupVideoDao = null;

    public GroupVideoService(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        // Opens only while the DAO is null; the file location comes from
        // MyConstants.getAppLockPath.
        if (groupVideoDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    MyConstants.getAppLockPath(context, "groupvideo"), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            groupVideoDao = session.getGroupVideoDao();
        }
    }

    /**
     * Returns the rows whose ParentId equals groupId, or an empty list when none match or the DAO
     * is not open. Each call runs a fresh query.
     */
    public List<GroupVideo> getGroupVideos(int groupId) {
        List<GroupVideo> groupVideos = new ArrayList<GroupVideo>();
        if (groupVideoDao != null) {
            groupVideos = groupVideoDao.queryBuilder().
                    where(GroupVideoDao.Properties.ParentId.eq(groupId)).list();
        }
        return groupVideos;
    }
}
