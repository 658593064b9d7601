package video.kwai.zili.Holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.kwai.zili.Adapter.Adapt_Linear;
import video.kwai.zili.Model.DataItemMaster;
import video.kwai.zili.R;

/**
 * Row holder; its views are looked up once in the constructor and reused across binds.
 */
public class Hold_Linear extends RecyclerView.ViewHolder {

    public TextView tvVideoTitle;
    public ImageView iv_image,iv_play;
    RelativeLayout rl_main;
    public Hold_Linear(View itemView) {
        super(itemView);
        iv_play = itemView.findViewById(R.id.iv_play);
        iv_image = itemView.findViewById(R.id.iv_image);
        tvVideoTitle = itemView.findViewById(R.id.txt_title);
        rl_main = itemView.findViewById(R.id.rl_main);
    }

    /**
     * position and dataItem are captured at bind time. The listener receives those values, so the
     * row must be rebound after items move. listener must be non-null when a click happens.
     */
    public void bind(final int position, final DataItemMaster dataItem, final Adapt_Linear.OnItemClickListener listener){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position,dataItem,view);
            }
        });
    }
}
