/*
 * Backs a growing list of DataItemMaster rows with a trailing spinner. A null entry in the list
 * stands for the loading row: getItemViewType maps it to a ProgressBar holder, and every other
 * entry binds through Hold_Linear, which gets the click listener. The constructor registers a
 * download-complete receiver on the given context, paired with unregisterDownloadReceiver.
 * DownloadData enqueues into VideoStatus and raises downloadStarted, after which the receiver
 * opens a share chooser for the file named by sVideoTitle.
 */
package video.kwai.zili.Adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import video.kwai.zili.Holder.Hold_Linear;
import video.kwai.zili.Holder.Hold_Loading;
import video.kwai.zili.Model.DataItemMaster;
import video.kwai.zili.R;

public class Adapt_Linear extends RecyclerView.Adapter {

    /**
     * onCreateViewHolder builds Hold_Loading for the null loading entry and Hold_Linear otherwise.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int NATIVE_AD_VIEW_TYPE = 2;
    private static final int LOADING_VIEW_TYPE = 3;
    Context activity;
    /**
     * Stored by reference, so the caller's list and this adapter change together; it may hold one
     * null entry for the spinner.
     */
    ArrayList<DataItemMaster> dataViews;
    private OnItemClickListener listener;
    private DownloadManager downloadManager;
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadData sets downloadStarted. The download id is not compared, so once it is set,
            // every completion broadcast opens the share chooser.
            if (downloadStarted) {
                // Built from sVideoTitle when the broadcast arrives, so it matches DownloadData's
                // destination only if the title has not changed since.
                Uri myUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/VideoStatus/" + sVideoTitle + ".mp4");
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, myUri);
                context.startActivity(Intent.createChooser(share, "Share Sound File"));
            }
        }
    };
    boolean downloadStarted = false;
    String sVideoTitle;

    public Adapt_Linear(Context activity, ArrayList<DataItemMaster> dataViews, OnItemClickListener listener) {
        this.activity = activity;
        this.dataViews = dataViews;
        this.listener = listener;
        // Registered on the passed context at construction, until unregisterDownloadReceiver. It
        // receives ACTION_DOWNLOAD_COMPLETE for every download, not just ones this adapter enqueued.
        activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregisterDownloadReceiver() {
        // Android throws IllegalArgumentException if the receiver is not registered, so a second
        // call throws.
        activity.unregisterReceiver(downloadReceiver);
    }

    public void addData(ArrayList<DataItemMaster> dataAddViews) {
        // Appends after any existing entry, so if the spinner's null is still last the new items
        // land after it; remove it first. notifyDataSetChanged rebinds every row.
        dataViews.addAll(dataAddViews);
        notifyDataSetChanged();
    }

    public DataItemMaster getItemAtPosition(int position) {
        return dataViews.get(position);
    }

    public void addLoadingView() {
        //add loading item
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dataViews.add(null);
                // With 10 items, the null lands at index 10, and size 11 minus 1 gives 10.
                notifyItemInserted(dataViews.size() - 1);
            }
        });
    }

    //remove loading view
    public void removeLoadingView() {
        // Removes the last entry without checking that it is the null, so it relies on the posted
        // insert having already run; on an empty list it throws.
        dataViews.remove(dataViews.size() - 1);
        // After removal the size equals the removed index: 11 entries become 10 and position 10 is
        // reported.
        notifyItemRemoved(dataViews.size());
    }

    @Override
    public int getItemViewType(int position) {
        return dataViews.get(position) == null ? LOADING_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW_TYPE) {
            // The holder's view is a bare ProgressBar built in code, with no layout file.
            return new Hold_Loading(new ProgressBar(parent.getContext()));
        }
        return new Hold_Linear(LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DataItemMaster viewData = dataViews.get(position);

        // Spinner holders skip binding, which matters because viewData is null for them.
        if (holder instanceof Hold_Linear) {

            final Hold_Linear view = (Hold_Linear) holder;

            // Returning false from both callbacks leaves Glide to handle failure and to set the
            // image into iv_image itself.
            Glide.with(activity).load(viewData.imgurl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(view.iv_image);

            view.tvVideoTitle.setText(viewData.name);

            view.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });


            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
            view.itemView.setAnimation(animation);

            // Passes the position, the item and the listener on to Hold_Linear.bind.
            view.bind(position, viewData, listener);
        }
    }

    @Override
    public int getItemCount() {
        return dataViews.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, DataItemMaster viewData, View view);
    }

    /**
     * Creates VideoStatus under external storage if absent and enqueues a Wi-Fi or mobile,
     * no-roaming request whose title, description and file name all come from sVideoTitle. It then
     * raises downloadStarted and returns the enqueue id.
     */
    private long DownloadData(Uri uri) {
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        File myDir = new File(root + "/VideoStatus");
        if (!myDir.exists())
            myDir.mkdirs();
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(sVideoTitle)
                .setDescription(sVideoTitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir("/VideoStatus", sVideoTitle + ".mp4");
        long reference = downloadManager.enqueue(request);
        downloadStarted = true;
        return reference;
    }
}
