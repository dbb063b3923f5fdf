/*
 * Moves audio files into and out of a hidden vault, keeping a DAO-backed database of hidden
 * entries and the system MediaStore in step. queryAudioFiles lists candidates from the MediaStore;
 * hideAudio renames a file into the hidden directory, records it and removes its MediaStore row;
 * restoreAudio renames it back, drops the row and re-adds a MediaStore entry. The constructor
 * opens the database, and each DAO-using method checks audioDao for null first. getHiddenAudios
 * also starts background deletion of entries FileHideUtils reports as stale.
 */
package com.pribetix.filevault.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.HideAudio;
import com.pribetix.filevault.data.HideAudioDao.DaoMaster;
import com.pribetix.filevault.data.HideAudioDao.DaoSession;
import com.pribetix.filevault.data.HideAudioDao.HideAudioDao;
import com.pribetix.filevault.files.utils.FileHideUtils;
import com.pribetix.filevault.files.utils.SdCardUtil;
import com.pribetix.filevault.model.AudioModel;
import com.pribetix.filevault.utils.FileUtil;
import com.pribetix.filevault.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AudioService {

    private Context context;
    private String logMessage = "";

    private HideAudioDao audioDao = null;
    private DaoSession session = null;

    public AudioService(Context context) {
        this.context = context;
        openDatabase();
        LogUtil.log("vaultdev", logMessage);
    }

    /**
     * open the hidden audio database
     */
    public void openDatabase() {
        // Opens the database only while audioDao is null, so repeat calls reuse the first session.
        if (audioDao == null) {
            // The database file location comes from MyConstants.getAppLockPath rather than a bare
            // name.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    MyConstants.getAppLockPath(context, "hideiaudio"), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            session = new DaoMaster(db).newSession();
            audioDao = session.getHideAudioDao();
        }
    }

    /**
     * query audio info from mediastore
     */
    public List<?> queryAudioFiles() {

        // SD card rows are dropped only on KitKat devices (SDK_INT equal to KITKAT or
        // KITKAT_WATCH) where the mount scan found an extSdCard mount point; otherwise every row
        // is kept.
        boolean skipSdcardAudios = SdCardUtil.isKitKat();
        String externalSdcardPath = SdCardUtil.getExternalSdCardPath();
        if(externalSdcardPath == null)
            skipSdcardAudios = false;

        if (context != null) {
            String[] columns = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE};
            // The query asks for all columns; the columns array only supplies the names looked up
            // below, and getColumnIndexOrThrow throws IllegalArgumentException if one is absent.
            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                List<AudioModel> audios = new ArrayList<AudioModel>();
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(columns[0]));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(columns[1]));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(columns[2]));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(columns[3]));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(columns[4]));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(columns[5]));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(columns[6]));
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(columns[7]));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(columns[8]));

                    if(FileUtil.isHiddenFile(displayName))
                        continue;

                    //抛弃SD卡文件
                    if(skipSdcardAudios && path.contains(externalSdcardPath))
                    {
                        // Matching is by substring: with mount point /storage/extSdCard, a path
                        // /storage/extSdCard/Music/a.mp3 is skipped.
                        continue;
                    }

                    audios.add(new AudioModel(id, title, album, artist, path,
                            displayName, mimeType, duration, size));
                }
                cursor.close();
                // Returns a possibly empty list; null comes back only when context or the cursor
                // is null.
                return audios;
            }
        }
        return null;
    }

    /**
     * hide audio
     */
    public boolean hideAudio(AudioModel model, int groupId) {
        // Returns false with no side effects if the file is missing or no hidden directory is
        // known; after a successful rename, true needs both an open DAO and a non-negative row id.
        boolean result = false;
        File file = new File(model.getPath());
        if (!file.exists()) {
            return false;
        }

        String parentDir = MyConstants.getParentHiddenDir(model.getPath());
        if (parentDir.isEmpty()) {
            return false;
        }

        // Parent directory, display name and lock suffix are joined with no separator added, so
        // parentDir must already end in one for the file to land inside that directory.
        File newFile = new File(parentDir + model.getDisplayName() + MyConstants.getLockSuffix());
        if (file.renameTo(newFile)) {
            if (audioDao != null) {
                HideAudio audio = new HideAudio(null, groupId, model.getTitle(),
                        model.getAlbum(), model.getArtist(), model.getPath(),
                        model.getDisplayName(), model.getMimeType(), String.valueOf(model.getDuration()),
                        newFile.getPath(), model.getSize(), new Date().getTime());
                // A null id lets the DAO assign the row key; the old and new paths stored here are
                // what restoreAudio later renames between.
                long rowId = audioDao.insertOrReplace(audio);
                if (rowId >= 0) {
                    // The MediaStore row is removed only once the vault row exists; if the insert
                    // fails the file stays under its hidden name and false is returned.
                    deleteFromMediaStore(model);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The file is renamed back, then, only if that worked, the database row is removed and a
     * MediaStore entry added, so a hidden file that stays hidden keeps its row. The return value
     * reflects only the rename.
     */
    public boolean restoreAudio(HideAudio audio) {
        boolean result = false;
        if (audio != null) {
            File hiddenFile = new File(audio.getNewPathUrl());
            File oldFile = new File(audio.getOldPathUrl());
            result = hiddenFile.renameTo(oldFile);
            if (result && audioDao != null) {
                audioDao.delete(audio);
                insertIntoMediaStore(audio);
            }
        }
        return result;
    }

    /**
     * Deletes by the MediaStore _ID carried in the AudioModel built by queryAudioFiles.
     */
    private void deleteFromMediaStore(AudioModel model) {
        context.getContentResolver().delete(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID + "=?",
                new String[]{String.valueOf(model.getId())});
    }

    /**
     * Rebuilds a MediaStore row from the restored file's current size and modification time plus
     * the display name and MIME type saved at hide time; album, artist and duration are not
     * written.
     */
    private void insertIntoMediaStore(HideAudio audio) {
        ContentResolver resolver = context.getContentResolver();
        File file = new File(audio.getOldPathUrl());

        ContentValues cv = new ContentValues();
        String displayName = audio.getDisplayName();
        int dotIndex = displayName.lastIndexOf(".");
        // Title is the display name up to its last dot: track.01.mp3 gives track.01, and a name
        // with no dot is used whole.
        cv.put(MediaStore.Audio.AudioColumns.TITLE, dotIndex >= 0 ? displayName.substring(0, dotIndex) : displayName);
        cv.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, audio.getDisplayName());
        cv.put(MediaStore.Audio.AudioColumns.DATA, audio.getOldPathUrl());
        // File.lastModified is in milliseconds while DATE_MODIFIED takes seconds, hence the
        // division.
        cv.put(MediaStore.Audio.AudioColumns.DATE_MODIFIED, file.lastModified() / 1000);
        cv.put(MediaStore.Audio.AudioColumns.SIZE, file.length());
        cv.put(MediaStore.Audio.AudioColumns.MIME_TYPE, audio.getMimeType());
        Uri uri=resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
        if(uri != null)
        {
            // Keeps the new MediaStore id on the HideAudio.
            audio.setId(ContentUris.parseId(uri));
        }
    }

    /**
     * Returns every vault row for groupId, stale ones included, while a separate thread deletes
     * those stale entries, so callers can hold rows that are being removed.
     */
    public List<HideAudio> getHiddenAudios(int groupId) {
        List<HideAudio> audios = new ArrayList<HideAudio>();
        if (audioDao != null) {
            audios = audioDao.queryBuilder().
                    where(HideAudioDao.Properties.BeyondGroupId.eq(groupId)).list();

            List<HideAudio> staleAudios = FileHideUtils.getStaleAudios(audios);
            if (staleAudios.size() > 0) {
                new Thread() {
                    @Override
                    public void run() {
                        for (HideAudio audio : staleAudios) {
                            deleteAudio(audio);
                        }
                    }
                }.start();
            }
        }
        return audios;
    }

    /**
     * Counts rows across all groups by loading every entity.
     */
    public int countHiddenAudios() {
        if (audioDao != null) {
            return audioDao.loadAll().size();
        }
        return 0;
    }

    public boolean deleteAudio(HideAudio audio) {
        // With no hidden path nothing is deleted, not even the row.
        if (audio.getNewPathUrl() == null || audio.getNewPathUrl().isEmpty()) {
            return false;
        }

        File file = new File(audio.getNewPathUrl());
        if (audioDao != null) {
            // The row is deleted before the file, so it is gone even when file.delete fails and
            // false is returned.
            audioDao.delete(audio);
        }
        if (file.delete()) {
            // Its MediaStore row went when it was hidden; getId() is the vault row, not a MediaStore id.
            return true;
        }
        return false;
    }
}
