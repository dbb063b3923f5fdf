/*
 * Lists audio files for selection on the base preview adapter's row layout, with each row showing
 * a fixed audio icon, the name and the size text. Every tap on a row flips that item's selected
 * flag and its box, then refreshSelectAll reports whether any item is still selected.
 */
package com.pribetix.filevault.files.adapter;

import android.content.Context;
import android.view.View;

import com.pribetix.filevault.files.entity.AudioModelExt;
import com.msmobile.filevault.R;

import java.util.List;

public class AudioPreViewAdapter extends BasePreViewAdapter {


    public AudioPreViewAdapter(Context context, OnListener listener, List<?> items) {
        super(context, listener, items);
    }

    @Override
    protected void bindView(View view, int position) {
        final FilePreViewHolder holder = (FilePreViewHolder) view.getTag();
        final AudioModelExt item = (AudioModelExt) items.get(position);
        // Stores the bound item in the row's holder so it can be read back from the view.
        holder.data = item;
        // Clears any bitmap left by a recycled row before the audio icon resource is set.
        holder.thumbnail.setImageBitmap(null);
        holder.thumbnail.setImageResource(R.drawable.audio_1);
        holder.nameText.setText(item.getName());
        holder.detailText.setText(item.getSizeText());
        holder.checkBox.setChecked(item.isSelected());
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                holder.checkBox.setChecked(item.isSelected());
                refreshSelectAll();
            }
        });
    }
}
