// Stand-in for the LikeButton library's view: a plain text view, so a layout can give it a word.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LikeButton extends TextView {
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
