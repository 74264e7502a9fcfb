package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (not the real library): only the
 * members the app calls. {@link YouTubePlayerView} implements it.
 */
public interface YouTubePlayer {

    /**
     * The player shows and hides the system bars itself when it enters and leaves fullscreen.
     */
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;

    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int controlFlags);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /**
     * Loads the video with this YouTube id and starts playing it.
     */
    void loadVideo(String videoId);

    /**
     * What gives out players: the view or the fragment that holds them.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * The stand-in player reports no errors, so it has no reasons.
     */
    enum ErrorReason {
    }
}
