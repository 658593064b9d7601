/*
 * Lists the files in the "ZilliVideos" folder on external storage as a two-column grid of
 * thumbnails. A background task builds one entry per file, holding its path, a title and a preview
 * bitmap. On the main thread it then appends the entries to the list that the adapter shares and
 * refreshes the adapter. Tapping a cell opens Act_FullScreen with that entry's title and path.
 */
package video.kwai.zili.Fragment;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.kwai.zili.Act_FullScreen;
import video.kwai.zili.Adapter.Adapt_DownloadVideo;
import video.kwai.zili.Model.ItemClickSupport;
import video.kwai.zili.Model.VideoDowload;
import video.kwai.zili.R;

public class Frag_DownloadVideo extends Fragment {

    Adapt_DownloadVideo adapter;
    RecyclerView rl_downloaded_video_list;
    List<VideoDowload> list;
    RelativeLayout progressbar;
    VideoDowload VideoDowload;
    VideoView vv_video;
    ImageView iv_path;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_dowload_video, container, false);
        // This must run first, because it creates the list and the progress view that the task and
        // the adapter both use.
        init(view);
        // The task starts before the adapter exists. onPostExecute is posted to the main thread,
        // which is busy with this method, so it runs only after the adapter is set.
        new ScanVideosTask().execute();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2,GridLayoutManager.VERTICAL, false);
        // The adapter shares the list that the task fills on the main thread, just before
        // notifyDataSetChanged.
        adapter = new Adapt_DownloadVideo(list);
        rl_downloaded_video_list.setAdapter(adapter);
        rl_downloaded_video_list.setLayoutManager(gridLayoutManager);



        return view;
    }

    private void init(View view) {

        progressbar = view.findViewById(R.id.progressbar);

        list=new ArrayList<>();

        rl_downloaded_video_list =view.findViewById(R.id.rl_downloaded_video_list);
        // The position indexes the same list the adapter displays, so a tapped cell always maps to
        // its own entry.
        ItemClickSupport.addTo(rl_downloaded_video_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                Intent intent = new Intent(getActivity(), Act_FullScreen.class);
                intent.putExtra("title",list.get(position).getsVideoTitle());
                intent.putExtra("video",list.get(position).getsVideo());
                startActivity(intent);

            }
        });

    }

    public class ScanVideosTask extends AsyncTask<String, Integer, String> {
        /**
         * Results are gathered here off the main thread and merged into the shared list only in
         * onPostExecute, so the adapter's list is never changed by the background thread.
         */
        private final List<VideoDowload> found = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);

        }

        @Override
        public String doInBackground(String... arg0) {

            File directory = new File(Environment.getExternalStorageDirectory(),
                    "ZilliVideos");
            // If the folder is missing or unreadable, found stays empty, and the progress view is
            // still hidden afterwards.
            if (directory.isDirectory())
            {
                File[] files = directory.listFiles();
                // listFiles() returns null when the directory cannot be read
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        VideoDowload=new VideoDowload();
                        VideoDowload.setsVideo(files[i].getAbsolutePath());
                        // Takes the text after the last slash and removes ".mp4", e.g.
                        // "/…/ZilliVideos/clip.mp4" becomes "clip". Every file in the folder is
                        // treated as a video, whatever its extension.
                        VideoDowload.setsVideoTitle(files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf("/")+1).replace(".mp4",""));
                        VideoDowload.setbImagePreview(  ThumbnailUtils.createVideoThumbnail(files[i].getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
                        found.add(VideoDowload);
                    }
                }
            }
            // The result is always null, so the log line below always prints "null".
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            progressbar.setVisibility(View.GONE);
            // Appending and then notifying on the main thread keeps the adapter's item count in
            // step with the list.
            list.addAll(found);
            adapter.notifyDataSetChanged();
        }
    }
}
