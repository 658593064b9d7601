// Stand-in for ExoPlayer 2 (the served ExoPlayer lacks the API the app calls); it plays nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
