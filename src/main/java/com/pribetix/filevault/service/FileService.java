/*
 * Hides and restores arbitrary files by renaming them into a hidden directory and tracking each
 * move in a database of HideFile rows keyed by group, and lists plain directory contents for
 * picking files. The constructor opens the database; hideFile and restoreFile rename first and
 * touch the database only afterwards, and getHiddenFiles hands stale rows to a background thread.
 */
package com.pribetix.filevault.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.HideFile;
import com.pribetix.filevault.data.HideFileDao.DaoMaster;
import com.pribetix.filevault.data.HideFileDao.DaoSession;
import com.pribetix.filevault.data.HideFileDao.HideFileDao;
import com.pribetix.filevault.files.utils.FileHideUtils;
import com.pribetix.filevault.model.FileModel;
import com.pribetix.filevault.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileService {

    private Context context;
    private String logMessage = "";

    private DaoSession session = null;
    private HideFileDao fileDao = null;

    public FileService(Context context) {
        this.context = context;
        openDatabase();
        LogUtil.log("vaultdev", logMessage);
    }

    public void openDatabase() {
        // Opens only while fileDao is null, so later calls keep the first session.
        if (fileDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    MyConstants.getAppLockPath(context, "hidefile"), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            fileDao = session.getHideFileDao();
        }
    }

    /**
     * use java.io
     */
    public List<FileModel> listFiles(String path) {
        List<FileModel> files = new ArrayList<FileModel>();
        File root;
        if (path == null || path.isEmpty()) {
            root = Environment.getRootDirectory();
        } else {
            root = new File(path);
        }
        File[] dirFiles = root.listFiles();
        if (dirFiles == null || dirFiles.length == 0) {
            return null;
        }
        // Anything that is not a directory is typed TYPE_FILE.
        for (File f : dirFiles) {
            FileModel fm = new FileModel();
            if (f.isDirectory()) {
                fm.setType(FileModel.TYPE_DIRECTORY);
            } else {
                fm.setType(FileModel.TYPE_FILE);
            }
            fm.setName(f.getName());
            fm.setPath(f.getPath());
            files.add(fm);
        }
        return files;
    }

    /**
     * hide file
     */
    public boolean hideFile(FileModel model, int groupId) {
        // Same flow as hiding audio without the MediaStore step: false if the file is missing or
        // no hidden directory is known, otherwise true only if both the rename and the row insert
        // succeed.
        boolean result = false;
        File file = new File(model.getPath());
        if (!file.exists()) {
            return false;
        }
        String parentDir = MyConstants.getParentHiddenDir(model.getPath());
        if (parentDir.isEmpty()) {
            return false;
        }
        // Name and lock suffix are appended to parentDir with no separator in between, so
        // parentDir must end in one for the file to go inside it.
        File newFile = new File(parentDir + model.getName() + MyConstants.getLockSuffix());
        if (file.renameTo(newFile)) {
            if (fileDao != null) {
                HideFile hideFile = new HideFile(null, groupId, model.getName(),
                        model.getPath(), newFile.getPath(), new Date().getTime());
                // If the insert fails the file stays renamed and false is returned.
                result = fileDao.insertOrReplace(hideFile) >= 0;
            }
        }
        return result;
    }

    /**
     * The file is renamed back, then the row is deleted once no hidden file is left at its path
     * (renamed back, or gone), so a file that stays hidden keeps its row. The return value is the
     * rename result alone.
     */
    public boolean restoreFile(HideFile file) {
        boolean result = false;
        if (file != null) {
            File hiddenFile = new File(file.getNewPathUrl());
            File oldFile = new File(file.getOldPathUrl());
            result = hiddenFile.renameTo(oldFile);
            if (fileDao != null && !hiddenFile.exists()) {
                fileDao.delete(file);
            }
        }
        return result;
    }

    public List<HideFile> getHiddenFiles(int groupId) {
        List<HideFile> files = new ArrayList<HideFile>();
        if (fileDao != null) {
            files = fileDao.queryBuilder().where(HideFileDao.Properties.BeyondGroupId.eq(groupId)).list();
            // On a background thread, each stale entry's row is dropped through restoreFile; the
            // file at its original path is deleted only if restoreFile put it there. The returned
            // list still contains these entries.
            List<HideFile> staleFiles = FileHideUtils.getStaleFiles(files);
            if (staleFiles.size() > 0) {
                new Thread() {
                    @Override
                    public void run() {
                        for (HideFile file : staleFiles) {
                            if (restoreFile(file)) {
                                deleteFile(file.getOldPathUrl());
                            }
                        }
                    }
                }.start();
            }
        }
        return files;
    }

    /**
     * Loads every row of every group just to count them.
     */
    public int countHiddenFiles() {
        if (fileDao != null) {
            return fileDao.loadAll().size();
        }
        return 0;
    }

    /**
     * Null or empty paths return false; otherwise the result is File.delete, which is false for a
     * missing file or a non-empty directory.
     */
    public boolean deleteFile(String pathUrl) {
        if (pathUrl == null || pathUrl.isEmpty()) {
            return false;
        }
        return new File(pathUrl).delete();
    }
}
