// Stand-in for ExoPlayer 2 (the served ExoPlayer lacks the API the app calls); it plays nothing.
package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Logs what it is given to play and when it is released, under the tag "SimpleExoPlayer".
 */
public class SimpleExoPlayer implements Player {
    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        Log.i("SimpleExoPlayer", "prepare " + mediaSource);
    }

    public void setRepeatMode(int repeatMode) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public void addListener(EventListener listener) {
    }

    public void removeListener(EventListener listener) {
    }

    public void release() {
        Log.i("SimpleExoPlayer", "release");
    }
}
