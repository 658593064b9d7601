/*
 * Binds a list of DataItemMaster items to rows that show each item's name and a Picasso-loaded
 * image; tapping a row starts Act_WatchVideo with the whole list and the tapped index. A separate
 * download path enqueues an mp4 into AllVideoStatus on external storage through DownloadManager,
 * records the title in a static field and raises downloadStarted. The completion receiver reads
 * both to build the share path and the toast text. Because the title field is static, every
 * instance reads the title last set by any of them.
 */
package video.kwai.zili.Adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import video.kwai.zili.Act_WatchVideo;
import video.kwai.zili.Model.DataItemMaster;
import video.kwai.zili.R;

public class Adapt_Category extends RecyclerView.Adapter {

    /**
     * The same list object the caller passed; getItemCount, binding and the watch intent all read
     * it, so changes made through this reference show up on the next bind.
     */
    public ArrayList<DataItemMaster> PopularVideCollection;
    public Activity activity;
    /**
     * Assigned only inside DownloadVideo, and null until that has run.
     */
    DownloadManager downloadManager;
    /**
     * The share chooser opens only after DownloadVideo has set downloadStarted. The completion
     * toast shows on every broadcast this receiver gets.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing in this class resets the flag once DownloadVideo sets it. The broadcast's
            // download id is never compared, so every later broadcast shares again.
            if (downloadStarted) {
                // Rebuilds the path DownloadVideo gave as the destination: with title clip this is
                // the external storage root plus /AllVideoStatus/clip.mp4.
                Uri myUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/AllVideoStatus/" + VideostatusTitle + ".mp4");
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "Download Short Videos status for WhatsApp From :  http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, myUri);
                activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.app_name)));
            }
            Toast.makeText(activity, Adapt_Category.VideostatusTitle + " Download Complete", Toast.LENGTH_LONG).show();
        }
    };
    private Boolean favorites = false;
    boolean downloadStarted = false;

    public Adapt_Category(ArrayList<DataItemMaster> PopularVideCollection, Activity activity) {
        this.PopularVideCollection = PopularVideCollection;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Adapt_Category.CategoryHolder) {

            final Adapt_Category.CategoryHolder view = (Adapt_Category.CategoryHolder) holder;
            // Keeps this holder tied to one position, so the click listener's captured position
            // and the image load stay with this row; rows are not served from recycled holders.
            view.setIsRecyclable(false);


            // An IllegalArgumentException from setting the title or starting the image load is
            // swallowed, so the row keeps whatever was set before it and the click listener below
            // is still attached.
            try {

                view.tvVideoTitle.setText(PopularVideCollection.get(position).name);

                Picasso.get().load(PopularVideCollection.get(position).imgurl).into(view.iv_image);

            } catch (IllegalArgumentException e) {
            }

            view.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Act_WatchVideo.class);
                    // Sends the entire list plus the index rather than the single item, with frag
                    // set to user.
                    intent.putExtra("arraylist", PopularVideCollection);
                    intent.putExtra("position", position);
                    intent.putExtra("frag", "user");
                    activity.startActivity(intent);
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        return PopularVideCollection.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView iv_play, iv_image;
        public TextView tvVideoTitle;
        RelativeLayout rl_main;

        public CategoryHolder(View view) {
            super(view);
            this.iv_play = view.findViewById(R.id.iv_play);
            this.iv_image = view.findViewById(R.id.iv_image);
            this.tvVideoTitle = view.findViewById(R.id.txt_title);
            this.rl_main = view.findViewById(R.id.rl_main);

        }
    }

    /**
     * Stores the title in the static field first so the receiver and toast see it, and creates
     * AllVideoStatus if absent. It then enqueues a request limited to Wi-Fi or mobile data with no
     * roaming that notifies on completion, and returns the id from enqueue.
     */
    private long DownloadVideo(Uri uri, String title) {
        VideostatusTitle = title;
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        File myDir = new File(root + "/AllVideoStatus");
        if (!myDir.exists())
            myDir.mkdirs();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir("/AllVideoStatus", title + ".mp4");
        long reference = downloadManager.enqueue(request);
        // Raised only after enqueue returns, so a request that throws leaves the flag false.
        downloadStarted = true;
        return reference;
    }

    /**
     * Static, so it is shared by every instance and by the receiver; the last DownloadVideo call
     * wins.
     */
    public static String VideostatusTitle;

    /**
     * Rounds to the nearest pixel: adds 0.5 and then truncates. At density 1.5, 3dip gives 4.5 +
     * 0.5 = 5.0, which becomes 5.
     */
    public int dip2Px(float dip) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) ((dip * density) + 0.5f);
    }

}
