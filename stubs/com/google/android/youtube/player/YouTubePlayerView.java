package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (not the real library). It
 * reports initialisation to the listener on the main thread and "plays" a loaded video by showing
 * its id in a TextView, reporting loading, loaded and started to the state listener.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoIdView;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoIdView = new TextView(context);
        videoIdView.setGravity(Gravity.CENTER);
        addView(videoIdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        initialize(this, listener);
    }

    /**
     * Hands a new player to the listener on the main thread, on behalf of provider.
     */
    void initialize(final YouTubePlayer.Provider provider, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(provider, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private PlayerStateChangeListener stateListener;

        @Override
        public void setShowFullscreenButton(boolean show) {
            // The stand-in has no fullscreen mode.
        }

        @Override
        public void setFullscreenControlFlags(int controlFlags) {
            // The stand-in has no fullscreen mode.
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            if (stateListener != null) {
                stateListener.onLoading();
            }
            videoIdView.setText(videoId);
            if (stateListener != null) {
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            }
        }
    }
}
