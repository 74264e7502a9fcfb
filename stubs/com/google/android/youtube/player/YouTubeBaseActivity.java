package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not the real library, which no
 * package registry serves): the plain activity that hosts a {@link YouTubePlayerView}.
 */
public class YouTubeBaseActivity extends Activity {
}
