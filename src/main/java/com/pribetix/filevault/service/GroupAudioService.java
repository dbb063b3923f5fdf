/*
 * Reads audio group records from their own database, opened once in the constructor, filtered by
 * parent id.
 */
package com.pribetix.filevault.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.GroupAudio;
import com.pribetix.filevault.data.GroupAudioDao.DaoMaster;
import com.pribetix.filevault.data.GroupAudioDao.DaoSession;
import com.pribetix.filevault.data.GroupAudioDao.GroupAudioDao;

import java.util.ArrayList;
import java.util.List;

public class GroupAudioService {

    private Context context;

    private DaoSession session = null;
    private GroupAudioDao groupAudioDao = null;

    public GroupAudioService(Context context) {
        this.context = context;
        openDatabase();
    }

    public void openDatabase() {
        // Opens only while the DAO is null; the file location comes from
        // MyConstants.getAppLockPath.
        if (groupAudioDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    MyConstants.getAppLockPath(context, "groupaudio"), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            groupAudioDao = session.getGroupAudioDao();
        }
    }

    /**
     * Returns the rows whose ParentId equals groupId, or an empty list when none match or the DAO
     * is not open. Each call runs a fresh query.
     */
    public List<GroupAudio> getGroupAudios(int groupId) {
        List<GroupAudio> groupAudios = new ArrayList<GroupAudio>();
        if (groupAudioDao != null) {
            groupAudios = groupAudioDao.queryBuilder().
                    where(GroupAudioDao.Properties.ParentId.eq(groupId)).list();
        }
        return groupAudios;
    }
}
