/*
 * Wraps an AudioModel with a selected flag so it can appear in selectable lists, and formats its
 * size in megabytes. The static converters copy the nine constructor values from a plain
 * AudioModel into a new wrapper. The flag is not part of AudioModel, so each converted wrapper
 * starts unselected.
 */
package com.pribetix.filevault.files.entity;

import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.model.AudioModel;
import com.pribetix.filevault.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extension of {@link AudioModel}, including:<br>
 * 1. Audio entity<br>
 * 2. Able to be selectable<br>
 * 3. Helpful methods<br>
 */

public class AudioModelExt extends AudioModel implements BaseHideAdapter.IEnable {
    private boolean selected;

    public AudioModelExt(int id, String title, String album, String artist, String path, String displayName,
                         String mimeType, long duration, long size) {
        super(id, title, album, artist, path, displayName, mimeType, duration, size);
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

    public static AudioModelExt fromAudioModel(AudioModel audio) {
        return new AudioModelExt(audio.getId(), audio.getTitle(), audio.getAlbum(), audio.getArtist(),
                audio.getPath(), audio.getDisplayName(), audio.getMimeType(), audio.getDuration(), audio.getSize());
    }

    /**
     * A null input yields an empty list, never null, and the input order is kept.
     */
    public static List<AudioModelExt> fromAudioModels(List<AudioModel> audios) {
        List<AudioModelExt> audioExts = new ArrayList<>();
        if(audios != null) {
            for(AudioModel audio : audios) {
                audioExts.add(fromAudioModel(audio));
            }
        }
        return audioExts;
    }

    public String getSizeText() {
        // The bytes are divided as a float: for example 1,572,864 bytes gives 1.5, which
        // NumUtil.formatDecimal formats before MB is appended.
        return NumUtil.formatDecimal(this.getSize() * 1.0f/1024/1024) +"MB";
    }

}
