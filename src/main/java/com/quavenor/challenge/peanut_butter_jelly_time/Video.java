package com.quavenor.challenge.peanut_butter_jelly_time;

/**
 * A video of the list. The position, in ms, is where playback goes on; both players share it
 * through MainActivity.currentVideo.
 */
public class Video {

    private final String title, description, url;
    private int position;

    public Video(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
