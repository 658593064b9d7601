/*
 * Lists downloaded videos, each with a preview bitmap and title from a VideoDowload entry. Tapping
 * the play icon sends the entry's video path to a share chooser and then calls
 * Act_Main.showInterstitial. Each bind plays the bottom_up animation on the row, and detaching
 * clears it.
 */
package video.kwai.zili.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import video.kwai.zili.Act_Main;
import video.kwai.zili.Model.VideoDowload;
import video.kwai.zili.R;

public class Adapt_DownloadVideo extends RecyclerView.Adapter<Adapt_DownloadVideo.View_Holder> {
    List<VideoDowload> list = Collections.emptyList();
    /**
     * Not set by the constructor; each View_Holder writes its view's context here and binding uses
     * it, which works because a holder is always created before any bind.
     */
    Context activity;

    public Adapt_DownloadVideo(List<VideoDowload> list) {
        this.list = list;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new View_Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_downloaded_video, parent, false));
    }

    @Override
    public void onBindViewHolder(View_Holder holder, final int position) {
        holder.ivVideoPrevie.setImageBitmap(list.get(position).getbImagePreview());
        holder.tvVideoName.setText(list.get(position).getsVideoTitle());

        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri myUri = Uri.parse(list.get(position).getsVideo());
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, myUri);
                activity.startActivity(Intent.createChooser(share, "Share Sound File"));
                // Runs right after the chooser is requested, not after the user picks a target.
                Act_Main.showInterstitial();

            }
        });

        // Set on every bind, so a row rebound while scrolling animates again.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
        holder.itemView.setAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(View_Holder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation so a detached view does not carry it when reattached.
        holder.itemView.clearAnimation();
    }

    public class View_Holder extends RecyclerView.ViewHolder {
        ImageView ivVideoPrevie, iv_play;
        TextView tvVideoName;

        public View_Holder(View view) {
            super(view);
            // Writes the outer adapter's field; every new holder overwrites it with its own view's
            // context.
            activity = view.getContext();
            ivVideoPrevie = view.findViewById(R.id.iv_image);
            iv_play = view.findViewById(R.id.iv_play);
            tvVideoName = view.findViewById(R.id.txt_title);
        }
    }
}
