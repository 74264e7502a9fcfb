/*
 * Switches one container between a video list fragment and a video player fragment, using named
 * back-stack entries to move between them. onCreate shows the list and creates both fragments
 * once. fragmentReplace then either opens the player for a chosen video or goes back to the list.
 */
package com.brivara.codie.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivara.codie.R;
import com.brivara.codie.fragments.gamification.YoutubePlayerViewFragment;
import com.brivara.codie.fragments.gamification.YoutubeVideoListFragment;
import com.brivara.codie.network.dto.Video;

public class GamificationTestActivity extends FragmentActivity {

    private YoutubeVideoListFragment youtubeVideoListFragment;
    private YoutubePlayerViewFragment youTubePlayerFragment;
    private FragmentManager fm;
    private FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification_test);

        // The fragments and the FragmentManager are set up only when the layout has the fragment
        // container, so fragmentReplace depends on this branch having run.
        if (findViewById(R.id.fragment) != null) {

            youtubeVideoListFragment = new YoutubeVideoListFragment();
            youTubePlayerFragment = new YoutubePlayerViewFragment();

            fm = getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragment, youtubeVideoListFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Showing the list adds an entry named "youtubePlayerFragment" and showing the player first
     * adds one named "youtubeVideoListFragment". Trace: list, then player (stack count 1), then
     * list (count 2), then player again, which pops back to and including "youtubePlayerFragment"
     * and so returns to the player, then hands it the new video.
     */
    public void fragmentReplace(boolean playerFragment, Video video) {

        fragmentTransaction = fm.beginTransaction();
        if (playerFragment) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStackImmediate("youtubePlayerFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Here the player fragment already exists, so it is given the new video through
                // setYoutubePlayer rather than setVideo.
                youTubePlayerFragment.setYoutubePlayer(video);

            } else {
                // On the first switch the video is set before the fragment replaces the list.
                youTubePlayerFragment.setVideo(video);
                fragmentTransaction.replace(R.id.fragment, youTubePlayerFragment).addToBackStack("youtubeVideoListFragment").commit();
            }

        } else {
            fragmentTransaction.replace(R.id.fragment, youtubeVideoListFragment).addToBackStack("youtubePlayerFragment").commit();
        }
    }
}
