/*
 * Plays one video full screen and shows its tutorial image. The Video arrives as a Serializable
 * intent extra under KEY_YOUTUBE_LINK. Player setup is asynchronous: initialize starts it, and
 * onInitializationSuccess configures the player and loads the video's link. Every player state
 * callback only writes a debug log entry.
 */
package com.brivara.codie.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.network.dto.Video;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * Intent extra key under which callers put the Video object, not just a link string.
     */
    public static final String KEY_YOUTUBE_LINK = "youtube_link";
    private YouTubePlayerView youTubeView;

    private TextView algorythmName;

    private ImageView tutorialImageView;
    private Video video;
    private YouTubePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube_player);
        // The extra is used right away for the image below, so the starting intent must carry a
        // Video under this key.
        video= (Video) getIntent().getSerializableExtra(KEY_YOUTUBE_LINK);
        algorythmName = (TextView) findViewById(R.id.algorythm_name);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtubePlayer);
        // This activity receives the result through onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        tutorialImageView = (ImageView) findViewById(R.id.tutorial_imageview);

        // Loads the tutorial image from the Video's image address into the image view.
        ImageLoader.getInstance().displayImage(video.getImage(), tutorialImageView);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        player.setShowFullscreenButton(true);
        player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
        // Routes the player's state changes to the logging callbacks below.
        player.setPlayerStateChangeListener(this);
        // The video is loaded as soon as the player is ready, using the link stored in the Video.
        player.loadVideo(video.getLink());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A failed initialization is only logged, so the player area stays empty.
        Log.d("Codie", "init fail");
    }

    @Override
    public void onLoading() {
        Log.d("Codie", "onLoading");
    }

    @Override
    public void onLoaded(String s) {
        Log.d("Codie", "onLoaded");
    }

    @Override
    public void onAdStarted() {
        Log.d("Codie", "onAdStarted");
    }

    @Override
    public void onVideoStarted() {
        Log.d("Codie", "onVideoStarted");
    }

    @Override
    public void onVideoEnded() {
        Log.d("Codie", "onVideoEnded");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        // Playback errors are only logged, with the reason text.
        Log.d("Codie", "onError: " + errorReason.toString());
    }


}
