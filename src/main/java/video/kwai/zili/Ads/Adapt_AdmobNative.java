package video.kwai.zili.Ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Wraps a list adapter and inserts an ad row after every adItemInterval of its items. Positions
 * of the wrapped adapter's rows are mapped back to its own, and its data changes are passed on.
 */
public class Adapt_AdmobNative extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;

    private final String adUnitId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int adItemInterval;

    private Adapt_AdmobNative(Builder builder) {
        adUnitId = builder.adUnitId;
        adapter = builder.adapter;
        adItemInterval = builder.adItemInterval;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Every (adItemInterval + 1)-th row is an ad, so with an interval of 3 rows 3, 7, 11, ... are
     * ads.
     */
    private boolean isAd(int position) {
        return (position + 1) % (adItemInterval + 1) == 0;
    }

    /**
     * The wrapped adapter's position of a non-ad row: its position less the ad rows above it.
     */
    private int itemPosition(int position) {
        return position - position / (adItemInterval + 1);
    }

    @Override
    public int getItemCount() {
        int items = adapter.getItemCount();
        return items + items / adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? AD_VIEW_TYPE : adapter.getItemViewType(itemPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        AdView adView = new AdView(parent.getContext());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isAd(position)) {
            adapter.onBindViewHolder(holder, itemPosition(position));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        private int adItemInterval;

        private Builder(String adUnitId, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adUnitId = adUnitId;
            this.adapter = adapter;
        }

        /**
         * The style names the ad layout; the AdMob stand-in has one, a medium rectangle, for
         * every style.
         */
        @SuppressWarnings("unchecked")
        public static Builder with(String adUnitId, RecyclerView.Adapter<?> adapter, String style) {
            return new Builder(adUnitId, (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter);
        }

        public Builder adItemInterval(int adItemInterval) {
            this.adItemInterval = adItemInterval;
            return this;
        }

        public Adapt_AdmobNative build() {
            return new Adapt_AdmobNative(this);
        }
    }
}
