/*
 * Downloads the video list as JSON and parses it into a VideoList with Gson. The server's base
 * address comes from a system property, or the local default when the property is not set. The
 * caller gets one of the two callbacks, from the worker thread.
 */
package com.brivara.codie.network;

import com.brivara.codie.network.dto.VideoList;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the video list from the video server.
 */
public class GamificationManager {

    /**
     * The system property holding the video server's address.
     */
    public static final String SERVER_PROPERTY = "codie.video.server";
    private static final String DEFAULT_SERVER = "http://localhost:8765";

    public interface OnVideosReceivedListener {
        void onResponseSuccess(VideoList list);

        void onError();
    }

    /**
     * Fetches the list on a background thread and calls listener back on that thread.
     */
    public static void getVideoList(final OnVideosReceivedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoList list;
                try {
                    // /videos is appended to the base as it is, so a base that ends in a slash
                    // gives a double slash.
                    URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/videos");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                        list = new Gson().fromJson(reader, VideoList.class);
                    } finally {
                        // Runs whether or not parsing succeeded.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any Exception, from a malformed address or an HTTP error status to bad JSON,
                    // ends in onError and skips onResponseSuccess.
                    listener.onError();
                    return;
                }
                // Called outside the try, so an exception thrown by the listener is not turned
                // into onError.
                listener.onResponseSuccess(list);
            }
        }).start();
    }
}
