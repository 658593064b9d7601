/*
 * Shows one row per string in a category-name array; tapping a row starts Act_Video with that name
 * under the categoryname extra.
 */
package video.kwai.zili.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import video.kwai.zili.Act_Video;
import video.kwai.zili.R;

public class Adapt_CategoryName extends RecyclerView.Adapter<Adapt_CategoryName.CategoryHolder> {

    /**
     * Public and read directly by index; its length is the item count.
     */
    public String[] data;
    public Activity activity;

    public Adapt_CategoryName(String[] data, FragmentActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout attributes on the item's root element are not
        // applied and RecyclerView gives the row default layout params.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, null));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        try {
            // A null entry throws NullPointerException here, which the IllegalArgumentException
            // handler below does not catch.
            holder.categoryname.setText(data[position].toString());

            holder.card_view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Act_Video.class);
                    // Reads data at click time, so if the public array is replaced after binding,
                    // the name comes from the new array.
                    intent.putExtra("categoryname", data[position].toString());
                    activity.startActivity(intent);
                }
            });
        } catch (IllegalArgumentException e) {

        }

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView categoryname;
        public LinearLayout card_view_item;

        public CategoryHolder(View view) {
            super(view);
            this.card_view_item = view.findViewById(R.id.card_view_item);
            this.categoryname = view.findViewById(R.id.categoryname);
        }
    }
}
