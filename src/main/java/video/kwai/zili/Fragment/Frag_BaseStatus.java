/*
 * A subclass supplies its list through getStatuses, typically by calling the shared StatusManager.
 * onCreateView reads that list once and hands the same instance to both the adapter and the click
 * handler, so a tapped position always names the row that was drawn. A tap copies the file through
 * StatusManager.save and reports the outcome in a toast. Because the list is read only when the
 * view is created, statuses that arrive later appear only after the view is rebuilt.
 */
package video.kwai.zili.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.List;

import video.kwai.zili.Model.ItemClickSupport;
import video.kwai.zili.Model.Status;
import video.kwai.zili.R;
import video.kwai.zili.Utils.StatusManager;

/**
 * A status saver tab: a grid of the statuses its subclass picks, with thumbnails. A tap saves a
 * copy of that status.
 */
public abstract class Frag_BaseStatus extends Fragment {

    /**
     * StatusManager holds only constants, so one instance per fragment carries no state between
     * calls.
     */
    private final StatusManager statusManager = new StatusManager();

    /**
     * Called once per view creation; the returned list is not re-read afterwards.
     */
    public abstract List<Status> getStatuses();

    public StatusManager getStatusManager() {
        return statusManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dowload_video, container, false);
        // Final so the anonymous click listener can capture the same list the adapter draws from.
        final List<Status> statuses = getStatuses();

        RecyclerView list = view.findViewById(R.id.rl_downloaded_video_list);
        // Statuses are laid out two per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(new StatusAdapter(statuses));
        // ItemClickSupport makes each row clickable as it attaches, which is why the row layout
        // needs no listener of its own.
        ItemClickSupport.addTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                try {
                    // getParent gives the save folder's path, for example the external storage
                    // root followed by "/StatusSaver".
                    File copy = statusManager.save(statuses.get(position));
                    Toast.makeText(getActivity(), "Status saved to " + copy.getParent(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // Raised when the folder cannot be created or the copy fails.
                    Toast.makeText(getActivity(), "Status not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
        private final List<Status> statuses;

        StatusAdapter(List<Status> statuses) {
            this.statuses = statuses;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_downloaded_video, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Status status = statuses.get(position);
            // The file itself is the image source; binding the request to the fragment stops loads
            // along with it.
            Glide.with(Frag_BaseStatus.this).load(status.getFile()).into(holder.image);
            // The play marker shows only on video statuses.
            holder.play.setVisibility(status.isVideo() ? View.VISIBLE : View.GONE);
            // The row title is the file's own name, the same name the saved copy gets.
            holder.title.setText(status.getFile().getName());
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image, play;
            final TextView title;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.iv_image);
                play = view.findViewById(R.id.iv_play);
                title = view.findViewById(R.id.txt_title);
            }
        }
    }
}
