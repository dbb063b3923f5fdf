/*
 * Wraps a HideVideo record of a hidden video with a selected flag and a whole-megabyte size label.
 * The converters copy all twelve constructor values into a fresh, unselected wrapper.
 * VideoHideAdapter builds its rows from these wrappers and shows getSizeText beneath each name.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.HideVideo;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link HideVideo}, including:<br>
 * 1. Hide video entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class HideVideoExt extends HideVideo implements BaseHideAdapter.IEnable {

    private boolean selected;

    public HideVideoExt(Long id, Integer beyondGroupId, String title, String album, String artist,
                        String oldPathUrl, String displayName, String mimeType, Long duration,
                        String newPathUrl, Long size, Long moveDate) {
        super(id, beyondGroupId, title, album, artist, oldPathUrl, displayName, mimeType, duration,
                newPathUrl, size, moveDate);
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

    public static HideVideoExt fromHideVideo(HideVideo video) {
        return new HideVideoExt(video.getId(), video.getBeyondGroupId(), video.getTitle(),
                video.getAlbum(), video.getArtist(), video.getOldPathUrl(), video.getDisplayName(),
                video.getMimeType(), video.getDuration(), video.getNewPathUrl(), video.getSize(),
                video.getMoveDate());
    }

    /**
     * The list is typed, so no cast is needed; null yields an empty list and the input order is
     * kept.
     */
    public static List<HideVideoExt> fromHideVideos(List<HideVideo> videos) {
        List<HideVideoExt> videoExts = new ArrayList<>();
        if(videos != null) {
            for(HideVideo video : videos) {
                videoExts.add(fromHideVideo(video));
            }
        }
        return videoExts;
    }

    public String getSizeText() {
        // Unlike the other models, this divides whole numbers, so the result is truncated:
        // 1,572,864 bytes gives 1MB, and anything under 1,048,576 bytes gives 0MB.
        return this.getSize() / 1024 / 1024 +"MB";
    }
}
