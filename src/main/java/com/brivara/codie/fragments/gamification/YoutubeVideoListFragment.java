/*
 * onCreateView builds the list and starts a fetch with this fragment as the listener. The fetch
 * calls back on a background thread, so both callbacks post their work to the UI thread. On
 * success, a VideoAdapter is installed whose taps go to the host activity's fragmentReplace
 * instead of a new player screen.
 */
package com.brivara.codie.fragments.gamification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivara.codie.R;
import com.brivara.codie.activities.GamificationTestActivity;
import com.brivara.codie.adapters.VideoAdapter;
import com.brivara.codie.network.GamificationManager;
import com.brivara.codie.network.dto.Video;
import com.brivara.codie.network.dto.VideoList;

/**
 * The video list of the video test screen; a tapped video plays in the screen's player fragment.
 */
public class YoutubeVideoListFragment extends Fragment implements GamificationManager.OnVideosReceivedListener {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the gamification screen's layout for its list_videos RecyclerView.
        View view = inflater.inflate(R.layout.activity_gamification, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The view is made anew each time the list comes back, so the list is fetched again.
        GamificationManager.getVideoList(this);
        return view;
    }

    @Override
    public void onResponseSuccess(final VideoList list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each response gets a new adapter. The host must be a GamificationTestActivity
                // for the cast in onVideoClick to succeed.
                recyclerView.setAdapter(new VideoAdapter(getActivity(), list) {
                    @Override
                    protected void onVideoClick(Video video) {
                        ((GamificationTestActivity) getActivity()).fragmentReplace(true, video);
                    }
                });
            }
        });
    }

    @Override
    public void onError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed fetch leaves the list empty and shows a short network-error toast.
                Toast.makeText(getActivity(), getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
