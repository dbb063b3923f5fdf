/*
 * Shows a list of FakeCover entries as square grid cells, each with a name, an icon and a check
 * mark that reflects the cover's selected flag. The adapter keeps the list it is given by
 * reference and never changes it, so changes the list's owner makes appear after a notify call.
 * Cell size is fixed once, at construction, to half the screen width, and is passed to every
 * holder the adapter creates.
 */
package com.pribetix.applock.ui.fake_cover;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribetix.applock.model.FakeCover;
import com.pribetix.applock.ui.baseui.BaseAdapter;
import com.pribetix.applock.ui.baseui.BaseHolder;
import com.pribetix.applock.util.ScreenUtil;
import com.quaranor.orangecleaner.R;

import java.util.List;

public class FakeCoverAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getItemCount and bindHolder read it live, so whoever changes
     * the list must notify the adapter afterwards.
     */
    private List<FakeCover> covers;
    private int holderWidth;

    protected FakeCoverAdapter(Context context, List<FakeCover> covers) {
        super(context);
        this.covers = covers;
        // Half the screen width, to match the two-column grid in FakeCoverFragment; for example, a
        // 1080-pixel-wide screen gives 540-pixel square cells.
        holderWidth = ScreenUtil.getScreenWidth(context) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FakeCoverHolder) holder, position);
    }

    public FakeCoverHolder createHolder(ViewGroup parent, int viewType) {
        return new FakeCoverHolder(inflater.inflate(R.layout.item_fake_cover, parent, false), holderWidth);
    }

    public void bindHolder(FakeCoverHolder holder, int position) {
        holder.bind(covers.get(position));
    }


    @Override
    public int getItemCount() {
        return covers.size();
    }

    static class FakeCoverHolder extends BaseHolder {
        private AppCompatTextView nameView;
        private AppCompatImageView iconView;
        private AppCompatImageView checkView;

        public FakeCoverHolder(View itemView, int width) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
            // The same width is used for both dimensions, so each cell is square whatever size the
            // inflated layout declares.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        }

        public void bind(FakeCover cover) {
            nameView.setText(cover.getName());
            // Any exception from setting the stored icon is caught, and the icon is then picked by
            // adapter position; that order matches the icon array in FakeCoverFragment.loadCovers,
            // where position 0 is the launcher icon.
            try {
                iconView.setImageResource(cover.getIconRes());
            } catch (Exception e) {
                // fall back to the bundled icon for this position
                switch (getAdapterPosition()) {
                    case 1:
                        iconView.setImageResource(R.mipmap.calculator_vault_icon);
                        break;
                    case 2:
                        iconView.setImageResource(R.mipmap.camera_vault_icon);
                        break;
                    case 3:
                        iconView.setImageResource(R.mipmap.face_vault_icon);
                        break;
                    case 4:
                        iconView.setImageResource(R.mipmap.browser_vault_icon);
                        break;
                    case 5:
                        iconView.setImageResource(R.mipmap.weather_vault_icon);
                        break;
                    default:
                        iconView.setImageResource(R.mipmap.ic_launcher);
                        break;
                }
            }

            // This is set on every bind, including to false, because a recycled holder keeps the
            // selected state of the item it showed before.
            checkView.setSelected(cover.isSelected());
        }
    }
}
