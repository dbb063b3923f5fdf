package com.pribetix.filevault.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.pribetix.filevault.MyConstants;
import com.pribetix.filevault.data.HideImage;
import com.pribetix.filevault.data.HideImageDao.DaoMaster;
import com.pribetix.filevault.data.HideImageDao.DaoSession;
import com.pribetix.filevault.data.HideImageDao.HideImageDao;
import com.pribetix.filevault.files.utils.FileHideUtils;
import com.pribetix.filevault.files.utils.SdCardUtil;
import com.pribetix.filevault.model.ImageModel;
import com.pribetix.filevault.utils.FileUtil;
import com.pribetix.filevault.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hides pictures by renaming them and recording them in the "hideimage" database. The MediaStore
 * is kept in step: hiding removes the picture's row, unhiding adds it back.
 */
public class ImageService {

	private Context context;
	private String logMessage = "";
	private HideImageDao hideImageDao = null;
	private DaoSession daoSession = null;

	public ImageService(Context context) {
		this.context = context;
		initDatabase();
		LogUtil.log("vaultdev", logMessage);
	}

	public void initDatabase() {
		if (hideImageDao == null) {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
					MyConstants.getAppLockPath(context, "hideimage"), null);
			SQLiteDatabase db = helper.getWritableDatabase();
			daoSession = new DaoMaster(db).newSession();
			hideImageDao = daoSession.getHideImageDao();
		}
	}

	/**
	 * Pictures the MediaStore knows, without hidden names (and, on KitKat, without those on the
	 * external SD card). Null when there is no context or no cursor.
	 */
	public List<?> getLocalImages() {
		boolean skipSdcardImages = SdCardUtil.isKitKat();
		String sdCardPath = SdCardUtil.getExternalSdCardPath();
		if (sdCardPath == null)
			skipSdcardImages = false;
		if (context == null)
			return null;
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				null);
		if (cursor != null) {
			List<ImageModel> images = new ArrayList<ImageModel>();
			while (cursor.moveToNext()) {
				int imageId = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				String displayName = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
				String path = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				String dateAdded = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
				String mimeType = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
				long size = cursor.getLong(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
				if (FileUtil.isHiddenFile(displayName))
					continue;
				if (skipSdcardImages && path.contains(sdCardPath))
					continue;
				images.add(new ImageModel(imageId, displayName, path, dateAdded, mimeType, size));
			}
			cursor.close();
			return images;
		} else {
			return null;
		}
	}

	public boolean hideImage(ImageModel image, int groupId) {
		if (image != null) {
			File originImage = new File(image.getPath());
			if (!originImage.exists()) {
				return false;
			}
			String hideRootPath = MyConstants.getParentHiddenDir(image.getPath());
			if (hideRootPath.isEmpty()) {
				return false;
			}
			File newImage = new File(hideRootPath + image.getName() + MyConstants.getLockSuffix());
			if (originImage.renameTo(newImage)) {
				if (hideImageDao != null) {
					long rowId = hideImageDao.insertOrReplace(new HideImage(null, groupId,
							getTitle(image.getName()), image.getName(), image.getMimeType(),
							image.getPath(), newImage.getPath(), image.getSize(),
							new Date().getTime()));
					if (rowId >= 0) {
						removeFromMediaStore(image);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Renames the file back, then, only if that worked, deletes the row and adds it to the
	 * MediaStore again. The return value is the rename result.
	 */
	public boolean unhideImage(HideImage image) {
		if (image != null) {
			File newImage = new File(image.getNewPathUrl());
			File oldImage = new File(image.getOldPathUrl());
			boolean renamed = newImage.renameTo(oldImage);
			if (renamed) {
				if (hideImageDao != null) {
					hideImageDao.delete(image);
				}
				addToMediaStore(image);
			}
			return renamed;
		}
		return false;
	}

	private void removeFromMediaStore(ImageModel image) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media._ID + "=?",
				new String[] { String.valueOf(image.getId()) });
		resolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
				new String[] { String.valueOf(image.getId()) });
	}

	private void addToMediaStore(HideImage image) {
		File oldImage = new File(image.getOldPathUrl());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, getTitle(image.getDisplayName()));
		values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getDisplayName());
		values.put(MediaStore.Images.Media.DATA, image.getOldPathUrl());
		values.put(MediaStore.Images.Media.DATE_MODIFIED, oldImage.lastModified() / 1000);
		values.put(MediaStore.Images.Media.SIZE, oldImage.length());
		values.put(MediaStore.Images.Media.MIME_TYPE, image.getMimeType());
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * "photo.jpg" gives "photo"; a name with no dot is used whole.
	 */
	private static String getTitle(String displayName) {
		int extensionIndex = displayName.lastIndexOf(".");
		return extensionIndex < 0 ? displayName : displayName.substring(0, extensionIndex);
	}

	/**
	 * Rows of the group; rows whose locked file is gone are deleted on a background thread (the
	 * returned list still holds them).
	 */
	public List<HideImage> getHiddenImages(int groupId) {
		List<HideImage> images = new ArrayList<HideImage>();
		if (hideImageDao != null) {
			images = hideImageDao.queryBuilder()
					.where(HideImageDao.Properties.BeyondGroupId.eq(groupId))
					.list();
			final List<HideImage> staleImages = FileHideUtils.getStaleImages(images);
			if (staleImages.size() > 0) {
				new Thread() {
					@Override
					public void run() {
						for (HideImage image : staleImages) {
							deleteImage(image);
						}
					}
				}.start();
			}
		}
		return images;
	}

	public int count() {
		if (hideImageDao != null) {
			return hideImageDao.loadAll().size();
		}
		return 0;
	}

	/**
	 * Deletes the row and the locked file. The picture left the MediaStore when it was hidden, so
	 * there is no MediaStore row to remove.
	 */
	public boolean deleteImage(HideImage image) {
		if (image.getNewPathUrl() == null || image.getNewPathUrl().isEmpty())
			return false;
		if (hideImageDao != null)
			hideImageDao.delete(image);
		return new File(image.getNewPathUrl()).delete();
	}
}
