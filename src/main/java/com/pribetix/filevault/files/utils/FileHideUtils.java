/*
 * Each of the four methods walks its list once and keeps the rows whose new path fails the
 * isMissing check; they differ only in entity type. The input list is not changed. A row counts as
 * stale when its path is null or empty, or when nothing exists at that path on disk.
 */
package com.pribetix.filevault.files.utils;

import com.pribetix.filevault.data.HideAudio;
import com.pribetix.filevault.data.HideFile;
import com.pribetix.filevault.data.HideImage;
import com.pribetix.filevault.data.HideVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds stale vault rows: rows whose hidden (locked) file is no longer on disk. Each returns a
 * new list in input order, empty when nothing is stale.
 */
public class FileHideUtils {

    public static List<HideAudio> getStaleAudios(List<HideAudio> audios) {
        List<HideAudio> stale = new ArrayList<HideAudio>();
        // The audios list must be non-null and hold no null elements.
        for (HideAudio audio : audios) {
            if (isMissing(audio.getNewPathUrl())) {
                stale.add(audio);
            }
        }
        return stale;
    }

    public static List<HideFile> getStaleFiles(List<HideFile> files) {
        List<HideFile> stale = new ArrayList<HideFile>();
        for (HideFile file : files) {
            if (isMissing(file.getNewPathUrl())) {
                stale.add(file);
            }
        }
        return stale;
    }

    public static List<HideVideo> getStaleVideos(List<HideVideo> videos) {
        List<HideVideo> stale = new ArrayList<HideVideo>();
        for (HideVideo video : videos) {
            if (isMissing(video.getNewPathUrl())) {
                stale.add(video);
            }
        }
        return stale;
    }

    public static List<HideImage> getStaleImages(List<HideImage> images) {
        List<HideImage> stale = new ArrayList<HideImage>();
        for (HideImage image : images) {
            if (isMissing(image.getNewPathUrl())) {
                stale.add(image);
            }
        }
        return stale;
    }

    /**
     * Null is tested before the File is built, because new File(null) throws a
     * NullPointerException.
     */
    private static boolean isMissing(String path) {
        return path == null || path.isEmpty() || !new File(path).exists();
    }
}
