/*
 * Holder for a loading row; it keeps the view and binds no data.
 */
package video.kwai.zili.Holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Hold_Loading extends RecyclerView.ViewHolder {
    public Hold_Loading(View itemView) {
        super(itemView);
    }
}
