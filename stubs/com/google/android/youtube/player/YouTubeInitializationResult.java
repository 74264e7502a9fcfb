package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not the real library).
 * The stand-in player never fails to initialise, so no result is ever reported.
 */
public enum YouTubeInitializationResult {
}
