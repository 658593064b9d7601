/*
 * An ImageView that overrides only onMeasure; each constructor just forwards to ImageView, so the
 * view can be built in code or inflated from XML.
 */
package video.kwai.zili.Ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ItemImageView extends ImageView {
    public ItemImageView(Context context) {
        super(context);
    }

    public ItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

// Keeps the image square: height follows the measured width
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The parent's pass runs first so that getMeasuredWidth is valid; the height it measured is
    // thrown away.
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
}
}
