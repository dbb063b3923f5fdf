/*
 * Wraps a VideoModel with a selected flag and a megabyte size label for video lists such as
 * VideoPreViewAdapter, which shows getSizeText beneath each name. The converters copy the nine
 * constructor values into a fresh, unselected wrapper.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.model.VideoModel;
import com.pribetix.filevault.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link VideoModel}, including:<br>
 * 1. Video entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class VideoModelExt extends VideoModel implements BaseHideAdapter.IEnable{
    private boolean selected;

    /**
     * The arguments run display name, MIME type, path, size, duration, which is not the
     * AudioModelExt order. fromVideoModel must match this order, because size and duration are
     * both long and a swap would still compile.
     */
    public VideoModelExt(int id, String title, String album,
                         String artist, String displayName, String mimeType, String path, long size, long duration) {
        super(id, title, album, artist, displayName, mimeType, path, size, duration);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /* Convert methods */

    public static VideoModelExt fromVideoModel(VideoModel video) {
        return new VideoModelExt(video.getId(), video.getTitle(), video.getAlbum(), video.getArtist(),
                video.getDisplayName(), video.getMimeType(), video.getPath(), video.getSize(), video.getDuration());
    }

    /**
     * A null input yields an empty list, never null, and the input order is kept.
     */
    public static List<VideoModelExt> fromVideoModels(List<VideoModel> videos) {
        List<VideoModelExt> videoExts = new ArrayList<>();
        if(videos != null) {
            for(VideoModel video : videos) {
                videoExts.add(fromVideoModel(video));
            }
        }
        return videoExts;
    }

    public String getSizeText() {
        // The bytes are divided as a float: for example 3,145,728 bytes gives 3.0 before
        // NumUtil.formatDecimal and the MB suffix.
        return NumUtil.formatDecimal(this.getSize()*1.0f/1024/1024) +"MB";
    }
}
