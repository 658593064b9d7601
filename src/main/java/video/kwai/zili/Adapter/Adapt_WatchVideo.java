/*
 * Pages through DataItemMaster items, each shown as a full-size view with a PlayerView and five
 * LikeButton actions. Every action forwards the position, the item and the clicked view to one
 * OnItemClickListener, so the caller tells the actions apart by the view it receives. The player
 * view is only looked up here; nothing in these classes attaches a player to it.
 */
package video.kwai.zili.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.like.LikeButton;

import java.util.ArrayList;

import video.kwai.zili.Model.DataItemMaster;
import video.kwai.zili.R;

public class Adapt_WatchVideo extends RecyclerView.Adapter<Adapt_WatchVideo.CustomViewHolder> {

    public Context context;
    /**
     * Stored by reference from the caller; its size is the page count.
     */
    private ArrayList<DataItemMaster> dataList;
    private OnItemClickListener listener;

    public Adapt_WatchVideo(Context context, ArrayList<DataItemMaster> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, then given MATCH_PARENT both ways so each item fills the
        // whole RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_layout, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CustomViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return dataList.size();

    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        try {
            // bind runs before setIsRecyclable, so if bind throws, the holder stays recyclable and
            // the rest of this step is skipped.
            holder.bind(position, dataList.get(position), listener);
            // Each holder keeps its own page and listeners rather than being reused for another
            // position.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Not static, so each holder keeps a reference to the outer adapter.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        LikeButton button_download;
        LikeButton button_share;
        LikeButton button_whatsapp;
        LikeButton button_insta;
        LikeButton button_fb;
        PlayerView playerview;

        public CustomViewHolder(View view) {
            super(view);
            this.playerview = view.findViewById(R.id.playerview);
            this.button_download = view.findViewById(R.id.button_download_video_activity);
            this.button_share = view.findViewById(R.id.button_share_video_activity);
            this.button_whatsapp = view.findViewById(R.id.button_whatsapp_video_activity);
            this.button_insta = view.findViewById(R.id.button_insta_video_activity);
            this.button_fb = view.findViewById(R.id.button_fb_video_activity);
        }

        /**
         * Each listener captures the position and item from this bind call; with holders not
         * recycled, those stay matched to the page. All five buttons run the same body.
         */
        public void bind(final int position, final DataItemMaster dataItemMaster, final OnItemClickListener onItemClickListener) {
            button_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view passed is the clicked LikeButton, so its id is what separates
                    // download from share and the other actions.
                    onItemClickListener.onItemClick(position, dataItemMaster, view);
                }
            });
            button_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, dataItemMaster, view);
                }
            });
            button_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, dataItemMaster, view);
                }
            });
            button_insta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, dataItemMaster, view);
                }
            });
            button_fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, dataItemMaster, view);
                }
            });
        }
    }

    /**
     * One method serves all five buttons, with the clicked view as the only argument that differs
     * between them.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, DataItemMaster viewData, View view);
    }
}
