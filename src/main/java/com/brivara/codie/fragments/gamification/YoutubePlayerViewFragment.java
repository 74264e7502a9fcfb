package com.brivara.codie.fragments.gamification;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivara.codie.network.dto.Video;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * The player of the video test screen.
 */
public class YoutubePlayerViewFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    private Video video;
    private YouTubePlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new view needs a new player; it plays the video set by setVideo once it is ready.
        initialize("YOUR_YOUTUBE_API_KEY", this);
        return view;
    }

    /**
     * Keeps video to play once the player is ready.
     */
    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Plays video in the player this fragment already holds.
     */
    public void setYoutubePlayer(Video video) {
        this.video = video;
        player.loadVideo(video.getLink());
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        player.loadVideo(video.getLink());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Log.d("Codie", "init fail");
    }
}
