/*
 * Fills each row of a list view with one GetterSetter entry, inflating the ad_item layout only
 * when no recycled row is offered. getView loads the entry's icon with Picasso from a URL made of
 * the moreapplink string resource, the images/subcategory/ path and the stored icon name, then
 * shows the entry's name.
 */
package video.kwai.zili.Ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import video.kwai.zili.R;

public class Adapt_adItem extends BaseAdapter {
    private final ArrayList<GetterSetter> data;
    private final Context context;

    public Adapt_adItem(ArrayList<GetterSetter> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing.
        if (data != null) {
            return data.size();
        } else return 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Passing false lets the parent supply layout params while the list view attaches the
            // row itself.
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ad_item, viewGroup, false);
        }

        ItemImageView appIcon = view.findViewById(R.id.appIcon);
       TextView appName = view.findViewById(R.id.appName);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;

        // The icon is cropped to a square a third of the screen width, for example 360 by 360 on a
        // 1080-pixel screen; the launcher icon shows while loading and if loading fails.
        Picasso.get().load(context.getString(R.string.moreapplink) + "images/subcategory/" + data.get(position).getappIcon())
                .centerCrop().resize(screenWidth / 3, screenWidth / 3)
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .into(appIcon);
        appName.setText(data.get(position).getappName());
        // A TextView must be selected before a marquee ellipsize can scroll its text.
        appName.setSelected(true);

        return view;
    }
}
