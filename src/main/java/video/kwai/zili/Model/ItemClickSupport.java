/*
 * Lists the statuses folder under external storage and sorts files by extension into a photo list
 * or a video list. It also copies a status into a save folder under the same root. The two public
 * getters differ only in the flag they pass to getStatuses. The class keeps no state, so each call
 * reads the folder afresh.
 */
package video.kwai.zili.Model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a RecyclerView whole-row click listeners: each row view that attaches gets a listener
 * that reports the row's adapter position.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    /**
     * Left null, clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // A row that is being removed, or whose data changed before layout, has no adapter
                // position, and its click is dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
                }
            }
        }
    };

    /**
     * The listener is set as each row view attaches, so recycled and newly created rows all get
     * the single shared listener. Detaching leaves it in place, since the same listener is set
     * again on the next attach.
     */
    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call registers another attach listener on the list; whichever runs last sets the click
     * listener a row keeps.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this so addTo(...).setOnItemClickListener(...) can be chained.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
