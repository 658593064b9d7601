/*
 * Fetches every video from the all-videos endpoint and shows it in a one-column RecyclerView,
 * which may be wrapped by a native-ad adapter. onCreateView inflates the layout, finds the views,
 * wires the refresh listeners and then starts GetAllPopular, which appends parsed items to
 * PopularVideoData under a centre spinner. LoadingAll empties that same list first and shows the
 * swipe indicator instead. Both loaders fill the shared list in Volley's response callback and
 * then notify articleAdapter, which the ad wrapper also holds.
 */
package video.kwai.zili.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.kwai.zili.Adapter.Adapt_Category;
import video.kwai.zili.Ads.Adapt_AdmobNative;
import video.kwai.zili.Ads.GetAdDetail;
import video.kwai.zili.ApplicationClass;
import video.kwai.zili.Model.Constants;
import video.kwai.zili.Model.DataItemMaster;
import video.kwai.zili.R;

/**
 * Single-column list of videos loaded from Constants.allVideosUrl. The first load appends items
 * and filters some titles; swipe-to-refresh and the retry button instead clear the list and reload
 * everything without the filter.
 */
public class Frag_LoveVideo extends Fragment {

    private View view;
    /**
     * Always the inner adapter; both loaders notify it directly even when the RecyclerView shows
     * the ad wrapper around it.
     */
    public Adapt_Category articleAdapter;
    /**
     * The shared list that both loaders fill and that was passed to articleAdapter; GetAllPopular
     * only appends, while LoadingAll clears it first.
     */
    public ArrayList<DataItemMaster> PopularVideoData = new ArrayList<DataItemMaster>();
    public boolean loading = true;
    int number = 10;
    public int page = 1;
    private RecyclerView recycle_view_popular_fragment;
    private Button button_try_again;
    private GridLayoutManager gridLayoutManager;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    public SwipeRefreshLayout swipe_refreshl_popular_fragment;
    private int  ad_count= 0;
    private Boolean loaded =false;
    ProgressBar next_loading,progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_popular, container, false);
        // The spinner comes from the next_loading view id, and it must be bound before
        // GetAllPopular runs, because that method shows it straight away.
        progressBar = view.findViewById(R.id.next_loading);

        // This order matters: initView creates articleAdapter and finds the swipe layout and
        // button, which initAction and the response callbacks then use.
        initView();
        initAction();
        GetAllPopular();
        return view;
    }

    private void initView() {
        button_try_again = view.findViewById(R.id.button_try_again);
        recycle_view_popular_fragment = view.findViewById(R.id.recycle_view_popular_fragment);
        swipe_refreshl_popular_fragment = view.findViewById(R.id.swipe_refreshl_popular_fragment);
        swipe_refreshl_popular_fragment.setProgressViewOffset(false, 0, 200);

        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);

        articleAdapter = new Adapt_Category(PopularVideoData, getActivity());
        recycle_view_popular_fragment.setHasFixedSize(true);

        // Connectivity is checked only when the view is created, so the choice between the ad
        // wrapper and the plain adapter holds until the view is rebuilt.
        if (ApplicationClass.isNetworkConnected(getActivity())) {
            //call the builder class for admob ads
            Adapt_AdmobNative adapter = Adapt_AdmobNative.Builder.with(GetAdDetail.aNative, articleAdapter, "custom")
                    .adItemInterval(3) //admob ads will display after every 3 item.
                    .build();
            recycle_view_popular_fragment.setAdapter(adapter);
        } else
            recycle_view_popular_fragment.setAdapter(articleAdapter);
        recycle_view_popular_fragment.setLayoutManager(gridLayoutManager);

    }
    public void GetAllPopular() {
        // The spinner stays visible until either the success or the error listener hides it.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.allVideosUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray videos = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");
                    // An array that prints as [0], such as {"ALL_IN_ONE_VIDEO":[0]}, counts as no
                    // results, and nothing is added.
                    if (!videos.toString().equals("[0]")) {
                        for (int i = 0; i < videos.length(); i++) {

                            JSONObject videoData = videos.optJSONObject(i);
                            DataItemMaster dataItem = new DataItemMaster();
                            // getString throws JSONException when a key is missing; the outer
                            // catch then stops the loop, but items added before that point stay in
                            // the list.
                            dataItem.name = videoData.getString("video_title");
                            dataItem.imgurl = videoData.getString("video_thumbnail_s");
                            dataItem.videourl = videoData.getString("video_url");
                            String c_name =dataItem.name;
                            // Titles that match one of these strings, ignoring case, are logged
                            // and left out of the list.
                            if (c_name.equalsIgnoreCase("Aye Watan Aye Watan")||
                                    c_name.equalsIgnoreCase("Aap Ki Nazron Ne Samjha")||
                                    c_name.equalsIgnoreCase("O Mere Dil Ke Chain")||
                                    c_name.equalsIgnoreCase("Rakshabandhan special WhatsApp status video")||
                                    c_name.equalsIgnoreCase("Ae Mere Watan Ke Logon")){
                                Log.e("clickFilter",dataItem.name);
                            }else PopularVideoData.add(dataItem);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both a successful parse and a failed one, so a partly filled
                // list is still shown.
                articleAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the list keeps whatever it already held; only the spinner is hidden.
                VolleyLog.d("error", "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });

        // Zero retries means one attempt with Volley's default timeout; a timeout goes straight to
        // the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes onto the application-wide queue, and Volley delivers both listeners on
        // the main thread, so they may touch views directly.
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }

    public void initAction() {
        swipe_refreshl_popular_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sets page back to 1 and loading to true around the reload; LoadingAll
                // does the clearing itself.
                page = 1;
                LoadingAll();
                loading = true;
            }
        });

        button_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                LoadingAll();
                loading = true;
            }
        });
    }

    public void LoadingAll() {
        // Clearing and notifying before the request empties the list on screen at once, while the
        // swipe indicator shows that a load is running.
        PopularVideoData.clear();
        articleAdapter.notifyDataSetChanged();
        swipe_refreshl_popular_fragment.setRefreshing(true);
          StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.allVideosUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray videos = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");
                            // Unlike GetAllPopular, this applies no [0] check and no title filter;
                            // an item of [0] fails getJSONObject, is caught, and gets skipped.
                            for (int i = 0; i < videos.length(); i++) {
                                // The try around each item means one malformed entry is skipped
                                // and the loop goes on with the next one.
                                try {
                                    JSONObject videoData = videos.getJSONObject(i);
                                    DataItemMaster dataItem = new DataItemMaster();
                                    dataItem.name = videoData.getString("video_title");
                                    dataItem.imgurl = videoData.getString("video_thumbnail_s");
                                    dataItem.videourl = videoData.getString("video_url");
                                    PopularVideoData.add(dataItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        articleAdapter.notifyDataSetChanged();
                        // Only the swipe indicator is stopped here; the centre spinner belongs to
                        // GetAllPopular.
                        swipe_refreshl_popular_fragment.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("error", "Error: " + error.getMessage());
                        // Because the list was cleared before the request, a failed refresh leaves
                        // an empty list.
                        swipe_refreshl_popular_fragment.setRefreshing(false);
                    }
                });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ApplicationClass.getInstance().addToRequestQueue(stringRequest);

    }

}
