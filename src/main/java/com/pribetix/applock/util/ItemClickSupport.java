/*
 * Places one shared click listener on each row view as the RecyclerView attaches it. On a click,
 * the listener asks the RecyclerView for that view's ViewHolder, turns it into an adapter position
 * and passes it to the registered listener. addTo keeps the instance in the RecyclerView's tag, so
 * repeated calls return the same object and the same listener. setOnItemClickListener can be
 * called at any time; clicks before it, or after it is set to null, are ignored.
 */
package com.pribetix.applock.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribetix.applock.R;

/**
 * Adds item clicks to a RecyclerView: each attached row gets a click listener that reports the
 * row's adapter position. One instance per RecyclerView, kept in the view's tags.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            // A row that is being removed has no position any more.
            if (position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Rows attach again when they are recycled or scrolled back into view, so
                    // setting the listener on every attach covers new and reused rows alike. It
                    // replaces any click listener the row view already had.
                    view.setOnClickListener(mOnClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag is stored before the attach listener is added, so addTo finds this instance and
        // does not register a second listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
