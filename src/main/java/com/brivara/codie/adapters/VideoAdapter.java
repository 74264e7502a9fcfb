/*
 * Lists videos from a VideoList with one title per row. Each holder sets its click listener once,
 * and the listener reads the holder's current video, so a recycled row opens whatever it was last
 * bound to. Taps go through onVideoClick, which by default starts the player screen and can be
 * overridden.
 */
package com.brivara.codie.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivara.codie.R;
import com.brivara.codie.activities.YouTubePlayerActivity;
import com.brivara.codie.network.dto.Video;
import com.brivara.codie.network.dto.VideoList;

/**
 * A row with the title of each video; tapping a row plays its video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private VideoList list;

    public VideoAdapter(Context context, VideoList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setViewHolder(list.getVideos().get(position));
    }

    @Override
    public int getItemCount() {
        return list.getVideos().size();
    }

    /**
     * Opens the player screen for video.
     */
    protected void onVideoClick(Video video) {
        Intent intent = new Intent(context, YouTubePlayerActivity.class);
        // The Video object itself is the extra, so the player screen reads it back under
        // KEY_YOUTUBE_LINK rather than as a plain link string.
        intent.putExtra(YouTubePlayerActivity.KEY_YOUTUBE_LINK, video);
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        Video video;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.video_title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoClick(video);
                }
            });
        }

        /**
         * Runs on every bind. Updating video here keeps the click handler in step with the shown
         * title.
         */
        public void setViewHolder(Video item) {
            video = item;
            title.setText(item.getTitle());
        }
    }
}
