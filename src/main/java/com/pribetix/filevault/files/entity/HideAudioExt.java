/*
 * Wraps a HideAudio record of a hidden audio file with a selected flag and a megabyte size label.
 * fromHideAudio copies all twelve constructor values, including both the old and new paths, into a
 * fresh wrapper, which therefore starts unselected. fromHideAudios does the same for a whole list.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.data.HideAudio;
import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link HideAudio}, including:<br>
 * 1. Hide audio entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class HideAudioExt extends HideAudio implements BaseHideAdapter.IEnable {

    private boolean selected;

    /**
     * Here duration is a String, unlike the Long in HideVideoExt; all values pass straight to
     * HideAudio.
     */
    public HideAudioExt(Long id, Integer beyondGroupId, String title, String album, String artist,
                        String oldPathUrl, String displayName, String mimeType, String duration,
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

    public static HideAudioExt fromHideAudio(HideAudio audio) {
        return new HideAudioExt(audio.getId(), audio.getBeyondGroupId(), audio.getTitle(),
                audio.getAlbum(), audio.getArtist(), audio.getOldPathUrl(), audio.getDisplayName(),
                audio.getMimeType(), audio.getDuration(), audio.getNewPathUrl(), audio.getSize(),
                audio.getMoveDate());
    }

    public static List<HideAudioExt> fromHideAudios(List<?> audios) {
        List<HideAudioExt> audioExts = new ArrayList<>();
        if(audios != null) {
            // The untyped list is cast without a check, so an element that is not a HideAudio
            // throws ClassCastException when the loop reaches it. A null list yields an empty one.
            for(HideAudio audio : (List<HideAudio>)audios) {
                audioExts.add(fromHideAudio(audio));
            }
        }
        return audioExts;
    }

    public String getSizeText() {
        // The bytes are divided as a float: for example 524,288 bytes gives 0.5 before
        // NumUtil.formatDecimal and the MB suffix.
        return NumUtil.formatDecimal(this.getSize()* 1.0f/1024/1024) +"MB";
    }

}
