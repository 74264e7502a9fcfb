package com.brivara.codie.network.dto;

import java.util.List;

/**
 * The video list as the video server sends it.
 */
public class VideoList {

    private List<Video> videos;

    public List<Video> getVideos() {
        return videos;
    }
}
