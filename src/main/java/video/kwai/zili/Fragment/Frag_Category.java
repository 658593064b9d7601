/*
 * Shows a fixed set of category names as a two-column, vertically scrolling grid. The names come
 * from a hard-coded array that is handed straight to Adapt_CategoryName together with the hosting
 * activity. No data is loaded or refreshed, so the grid holds the same entries every time the view
 * is created.
 */
package video.kwai.zili.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import video.kwai.zili.Adapter.Adapt_CategoryName;
import video.kwai.zili.Model.DataItemMaster;
import video.kwai.zili.R;

public class Frag_Category extends Fragment {

    private RecyclerView recycle_view_popular_fragment;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swipe_refreshl_popular_fragment;
    private Button button_try_again;

    Adapt_CategoryName adapter;
    RecyclerView rl_downloaded_video_list;
    ProgressBar progressBar;
    List<DataItemMaster> list;
    ImageView iv_path;
    /**
     * Array order is display order: the adapter receives this same array, so adding, removing or
     * reordering entries here changes the grid directly.
     */
    String name[] = new String[]{"Punjabi", "Gujarati", "Love", "Marathi", "English", "Tamil",
            "Kannada", "Attitude", "Romantic", "Sad", "Dialog", "Malayalam", "Telugu", "Rakshabandhan", "Rajasthani","Navratri",
            "Mahadev", "Haryanvi", "Bollywood","Birthday","Bhojpuri","Bengali","15 August"};
    DataItemMaster VideoDowload;
    VideoView vv_video;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    public Frag_Category() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        View view= inflater.inflate(R.layout.fragment_category, container, false);

        recycle_view_popular_fragment =view.findViewById(R.id.recycle_view_category);
        // Two spans in vertical orientation, not reversed, put two names in each row. For example,
        // 23 names give 12 rows with the last row half full. The application context is used
        // rather than the activity.
        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(),2, GridLayoutManager.VERTICAL,false);
        // The adapter's contents never change after creation, so RecyclerView can skip
        // re-measuring itself when items are bound.
        recycle_view_popular_fragment.setHasFixedSize(true);
        adapter =new Adapt_CategoryName(name,getActivity());
        recycle_view_popular_fragment.setAdapter(adapter);
        recycle_view_popular_fragment.setLayoutManager(gridLayoutManager);

    return view;
    }
}
