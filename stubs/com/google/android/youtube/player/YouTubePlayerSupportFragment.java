package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not the real library):
 * a support fragment whose view is a {@link YouTubePlayerView}. initialize may be called before the
 * view exists; the player is then handed out once the view is created.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayerView playerView;
    private YouTubePlayer.OnInitializedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new YouTubePlayerView(getActivity());
        if (listener != null) {
            playerView.initialize(this, listener);
            listener = null;
        }
        return playerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playerView = null;
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (playerView != null) {
            playerView.initialize(this, listener);
        } else {
            this.listener = listener;
        }
    }
}
