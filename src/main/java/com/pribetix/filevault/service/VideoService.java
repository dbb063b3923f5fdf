/*
 * Hides device videos by renaming them into a hidden directory, recording each one in a local
 * database and dropping its MediaStore rows; unhiding renames the file back, deletes the database
 * row and inserts a fresh MediaStore entry. The constructor opens the database through
 * initDatabase, and every database method checks hideVideoDao and falls back to false, 0 or an
 * empty list when it is null. getLocalVideos reads the MediaStore listing that videos are picked
 * from. getHiddenVideos lists one group's rows and removes stale ones on a background thread.
 */
package com.pribetix.filevault.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.HideVideo;
import com.pribetix.filevault.data.HideVideoDao.DaoMaster;
import com.pribetix.filevault.data.HideVideoDao.DaoSession;
import com.pribetix.filevault.data.HideVideoDao.HideVideoDao;
import com.pribetix.filevault.files.utils.FileHideUtils;
import com.pribetix.filevault.files.utils.SdCardUtil;
import com.pribetix.filevault.model.VideoModel;
import com.pribetix.filevault.utils.FileUtil;
import com.pribetix.filevault.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoService {

	private Context context;
	private String logMessage = "";
	private HideVideoDao hideVideoDao = null;
	private DaoSession daoSession = null;

	public VideoService(Context context) {
		this.context = context;
		initDatabase();
		LogUtil.log("vaultdev", logMessage);
	}

	/**
	 * Opens the database only while hideVideoDao is null, so repeated calls reuse the same
	 * session; the file location comes from MyConstants.getAppLockPath with the "hidevideo" name.
	 */
	public void initDatabase() {
		if (hideVideoDao == null) {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
					MyConstants.getAppLockPath(context, "hidevideo"), null);
			SQLiteDatabase db = helper.getWritableDatabase();
			daoSession = new DaoMaster(db).newSession();
			hideVideoDao = daoSession.getHideVideoDao();
		}
	}

	/**
	 * Returns null when context is null or the query yields no cursor, otherwise every MediaStore
	 * video except those FileUtil reports hidden by display name and, when skipping applies, those
	 * whose path contains the SD card path.
	 */
	public List<?> getLocalVideos() {
		boolean skipSdcardVideos = SdCardUtil.isKitKat();
		String sdCardPath = SdCardUtil.getExternalSdCardPath();
		// Without an SD card path the path filter is turned off, which also keeps path.contains
		// from being handed null.
		if (sdCardPath == null)
			skipSdcardVideos = false;
		if (context == null)
			return null;
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				null);
		if (cursor != null) {
			List<VideoModel> videos = new ArrayList<VideoModel>();
			while (cursor.moveToNext()) {
				int videoId = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
				String album = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
				String artist = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
				String displayName = cursor
						.getString(cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
				String mimeType = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
				String path = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				// Duration is read as an int and widened to long.
				long duration = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				long size = cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
				if (FileUtil.isHiddenFile(displayName))
					continue;
				if (skipSdcardVideos && path.contains(sdCardPath))
					continue;
				videos.add(new VideoModel(videoId, title, album, artist,
						displayName, mimeType, path, size, duration));
			}
			cursor.close();
			return videos;
		} else {
			return null;
		}
	}

	/**
	 * Returns true only when the file exists, the hidden directory path is non-empty, the rename
	 * works, a DAO exists and the insert reports a non-negative row id.
	 */
	public boolean hideVideo(VideoModel video, int groupId) {
		if (video != null) {
			File originVideo = new File(video.getPath());
			if (!originVideo.exists()) {
				return false;
			}
			// rename video file
			String hideRootPath = MyConstants.getParentHiddenDir(video.getPath());
			if (hideRootPath.isEmpty()) {
				return false;
			}
			// The hidden directory path is joined directly to the name, so for a display name of
			// "clip.mp4" the target is that directory path followed by "clip.mp4" and the lock
			// suffix.
			File newVideo = new File(hideRootPath + video.getDisplayName() + MyConstants.getLockSuffix());
			if (originVideo.renameTo(newVideo)) {
				if (hideVideoDao != null) {
					// A null key lets the DAO assign one; both the original path and the new path
					// are stored so unhideVideo can rename back, along with the hide time in
					// milliseconds.
					long rowId = hideVideoDao
							.insertOrReplace(new HideVideo(null, groupId, video
									.getTitle(), video.getAlbum(), video.getArtist(), video.getPath(),
									video.getDisplayName(), video.getMimeType(),
									video.getDuration(), newVideo.getPath(), video.getSize(),
									new Date().getTime()));
					if (rowId >= 0) {
						// MediaStore rows are dropped only once the vault row exists.
						removeFromMediaStore(video);
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean unhideVideo(HideVideo video) {
		if (video != null) {
			File newVideo = new File(video.getNewPathUrl());
			File oldVideo = new File(video.getOldPathUrl());
			boolean renamed = newVideo.renameTo(oldVideo);
			if (renamed && hideVideoDao != null) {
				// The row is deleted and the MediaStore entry added only after the rename worked,
				// so the entry reads the restored file and a video that stays hidden keeps its row.
				// The return value reflects only the rename.
				hideVideoDao.delete(video);
				addToMediaStore(video);
			}
			return renamed;
		}
		return false;
	}

	/**
	 * Deletes the video row and its thumbnail rows, both matched by the MediaStore id taken from
	 * the model.
	 */
	private void removeFromMediaStore(VideoModel video) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Media._ID + "=?",
				new String[] { String.valueOf(video.getId()) });
		resolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
				new String[] { String.valueOf(video.getId()) });
	}

	private void addToMediaStore(HideVideo video) {
		ContentResolver resolver = context.getContentResolver();
		File oldVideo = new File(video.getOldPathUrl());
		ContentValues values = new ContentValues();
		// title is the display name without its extension
		int extensionIndex = video.getDisplayName().lastIndexOf(".");
		// For example, "clip.mp4" gives the title "clip", and a name with no dot is used whole.
		values.put(MediaStore.Video.Media.TITLE, extensionIndex < 0 ? video.getDisplayName()
				: video.getDisplayName().substring(0, extensionIndex));
		values.put(MediaStore.Video.Media.DISPLAY_NAME, video.getDisplayName());
		values.put(MediaStore.Video.Media.DATA, video.getOldPathUrl());
		// File.lastModified is in milliseconds and this column takes seconds, so 1700000000123
		// becomes 1700000000.
		values.put(MediaStore.Video.Media.DATE_MODIFIED, oldVideo.lastModified() / 1000);
		values.put(MediaStore.Video.Media.SIZE, oldVideo.length());
		values.put(MediaStore.Video.Media.MIME_TYPE, video.getMimeType());
		Uri newUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				values);
		if (newUri != null) {
			// Keeps the new MediaStore id on the entity.
			video.setId(ContentUris.parseId(newUri));
		}
	}

	public List<HideVideo> getHiddenVideos(int groupId) {
		List<HideVideo> videos = new ArrayList<HideVideo>();
		if (hideVideoDao != null) {
			videos = hideVideoDao.queryBuilder()
					.where(HideVideoDao.Properties.BeyondGroupId.eq(groupId))
					.list();
			// The returned list still contains the stale rows, because they are deleted later on a
			// separate thread that runs alongside the caller.
			final List<HideVideo> staleVideos = FileHideUtils.getStaleVideos(videos);
			if (staleVideos.size() > 0) {
				// clean up stale entries in the background
				new Thread() {
					@Override
					public void run() {
						for (HideVideo video : staleVideos) {
							deleteVideo(video);
						}
					}
				}.start();
			}
		}
		return videos;
	}

	/**
	 * kind is passed to createVideoThumbnail; extractThumbnail then fits the frame to width by
	 * height, and OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap. Returns null when no
	 * frame could be made.
	 */
	public static Bitmap getVideoThumbnail(String filePath, int width,
			int height, int kind) {
		// 获取视频的缩略图
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
		if (bitmap == null) {
			return null;
		}
		LogUtil.log("vaultdev", "w" + bitmap.getWidth());
		LogUtil.log("vaultdev", "h" + bitmap.getHeight());
		return ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * Loads every row across all groups just to count them.
	 */
	public int count() {
		if (hideVideoDao != null) {
			return hideVideoDao.loadAll().size();
		}
		return 0;
	}

	/**
	 * A null or empty hidden path returns false without touching the database.
	 */
	public boolean deleteVideo(HideVideo video) {
		if (video.getNewPathUrl() == null || video.getNewPathUrl().isEmpty())
			return false;
		File localVideo = new File(video.getNewPathUrl());
		// The row is removed before the file delete is tried, so it goes even when the delete
		// fails; the return value reflects only the file delete.
		if (hideVideoDao != null)
			hideVideoDao.delete(video);
		if (localVideo.delete()) {
			// Its MediaStore rows went when it was hidden; getId() is the vault row, not a MediaStore id.
			return true;
		}
		return false;
	}

}
