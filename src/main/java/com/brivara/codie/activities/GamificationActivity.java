/*
 * Shows a list of videos fetched through GamificationManager in a RecyclerView. onCreate starts
 * the request and passes this activity as the listener; the success or error callback then updates
 * the screen. Both callbacks switch to the UI thread before touching views, so they work whatever
 * thread GamificationManager calls them on.
 */
package com.brivara.codie.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.brivara.codie.R;
import com.brivara.codie.adapters.VideoAdapter;
import com.brivara.codie.network.GamificationManager;
import com.brivara.codie.network.dto.VideoList;

public class GamificationActivity extends AppCompatActivity implements GamificationManager.OnVideosReceivedListener{

    RecyclerView recyclerView;
    VideoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamification);

        recyclerView = (RecyclerView) findViewById(R.id.list_videos);
        // The list's size does not depend on its contents, which lets RecyclerView skip
        // re-measuring it when items change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is attached only once this request succeeds; until then the list is empty.
        GamificationManager.getVideoList(this);
    }

    @Override
    public void onResponseSuccess(final VideoList list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built for each response, replacing any earlier list.
                adapter = new VideoAdapter(GamificationActivity.this, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request only shows a short toast; the list keeps whatever it showed
                // before.
                Toast.makeText(GamificationActivity.this, getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
