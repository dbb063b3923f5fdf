/*
 * Reads file group records from their own database, opened once in the constructor, filtered by
 * parent id.
 */
package com.pribetix.filevault.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.GroupFile;
import com.pribetix.filevault.data.GroupFileDao.DaoMaster;
import com.pribetix.filevault.data.GroupFileDao.DaoSession;
import com.pribetix.filevault.data.GroupFileDao.GroupFileDao;

import java.util.ArrayList;
import java.util.List;

public class GroupFileService {

    private Context context;

    private DaoSession session = null;
    private GroupFileDao groupFileDao = null;

    public GroupFileService(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        // Opens only while the DAO is null; the file location comes from
        // MyConstants.getAppLockPath.
        if (groupFileDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    MyConstants.getAppLockPath(context, "groupfile"), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            groupFileDao = session.getGroupFileDao();
        }
    }

    /**
     * Returns the rows whose ParentId equals groupId, or an empty list when none match or the DAO
     * is not open. Each call runs a fresh query.
     */
    public List<GroupFile> getGroupFiles(int groupId) {
        List<GroupFile> groupFiles = new ArrayList<GroupFile>();
        if (groupFileDao != null) {
            groupFiles = groupFileDao.queryBuilder().
                    where(GroupFileDao.Properties.ParentId.eq(groupId)).list();
        }
        return groupFiles;
    }
}
