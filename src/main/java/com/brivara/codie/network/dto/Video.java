package com.brivara.codie.network.dto;

import java.io.Serializable;

/**
 * One tutorial video of the video list: its title, its YouTube id and its tutorial image's URL.
 */
public class Video implements Serializable {

    private String title;
    private String link;
    private String image;

    public String getTitle() {
        return title;
    }

    /**
     * The video's YouTube id.
     */
    public String getLink() {
        return link;
    }

    /**
     * The URL of the video's tutorial image.
     */
    public String getImage() {
        return image;
    }
}
