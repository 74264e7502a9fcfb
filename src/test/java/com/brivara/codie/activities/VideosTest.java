/*
 * Starts the local video server before each test and points GamificationManager.SERVER_PROPERTY at
 * its URL. Each test then opens the Videos screen or the video test screen and waits on the main
 * looper for rows, images and fragments that arrive from background loading. waitFor and rows poll
 * by sleeping in real time and then idling the looper. Each test reads the first text child of the
 * player to tell which video id is playing.
 */
package com.brivara.codie.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.fragments.gamification.YoutubePlayerViewFragment;
import com.brivara.codie.fragments.gamification.YoutubeVideoListFragment;
import com.brivara.codie.network.GamificationManager;
import com.brivara.codie.network.dto.Video;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import videoserver.VideoServer;

/**
 * The Videos screen and the video test screen against the stand-in video server on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    private VideoServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getPort then reports.
        server = VideoServer.start(0);
        System.setProperty(GamificationManager.SERVER_PROPERTY, "http://localhost:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps it from reaching later tests in the same JVM.
        System.clearProperty(GamificationManager.SERVER_PROPERTY);
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make up the ten seconds; the sleep lets background work run in real
        // time, and idleFor runs whatever that work posted to the main looper.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more, so a timeout fails the test here instead of
        // returning quietly.
        assertTrue(condition.call());
    }

    /** Waits until list shows its rows and returns them laid out. */
    private static RecyclerView rows(final RecyclerView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server lists three videos, so three child rows mean the list has loaded and
                // been laid out.
                return list.getAdapter() != null && list.getChildCount() == 3;
            }
        });
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.video_title)).getText().toString();
    }

    private static String playing(View playerView) {
        // The first child of the player view is a TextView naming the id of the video it plays.
        return ((TextView) ((YouTubePlayerView) playerView).getChildAt(0)).getText().toString();
    }

    private GamificationActivity openVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the launcher's click handler directly with a null view instead of tapping a
        // button.
        main.OnVideosClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GamificationActivity.class, intent).setup().get();
    }

    @Test
    public void videosListsTheServersVideosAndPlaysATappedOne() throws Exception {
        GamificationActivity videos = openVideos();
        RecyclerView list = rows((RecyclerView) videos.findViewById(R.id.list_videos));
        assertEquals("Moving forward", title(list, 0));
        assertEquals("Playing a tune", title(list, 2));

        // Row 1 is the second video; its intent starts YouTubePlayerActivity, which is built here
        // from that intent.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(videos).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        final YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        final ImageView image = (ImageView) player.findViewById(R.id.tutorial_imageview);
        // The tutorial image arrives after the activity is set up, so the test waits for its
        // drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        assertEquals("turn0000002", playing(player.findViewById(R.id.youtubePlayer)));
        assertEquals(64, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void videosWithTheServerStoppedShowsTheNetworkErrorToast() throws Exception {
        // The server is stopped before the screen opens, so the list request fails.
        server.stop();
        openVideos();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("Network error: the videos could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoTestScreenPlaysATappedVideoAndBackReturnsToTheList() throws Exception {
        final GamificationTestActivity screen = Robolectric.buildActivity(GamificationTestActivity.class).setup().get();
        RecyclerView list = rows((RecyclerView) screen.findViewById(R.id.list_videos));

        list.getChildAt(0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tapping a row swaps the fragment in R.id.fragment from the list to the player;
                // the wait ends when the player's view shows the first video.
                Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
                return shown instanceof YoutubePlayerViewFragment && shown.getView() != null
                        && playing(shown.getView()).equals("move0000001");
            }
        });

        // Back brings back the list fragment; its RecyclerView is looked up again and awaited
        // before the third row is tapped.
        screen.onBackPressed();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof YoutubeVideoListFragment);
        list = rows((RecyclerView) screen.findViewById(R.id.list_videos));

        list.getChildAt(2).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
                return shown instanceof YoutubePlayerViewFragment && shown.getView() != null
                        && playing(shown.getView()).equals("tune0000003");
            }
        });
    }
}
