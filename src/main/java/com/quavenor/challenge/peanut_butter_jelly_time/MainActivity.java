/*
 * Shows the titles from three parallel string-array resources in a list. A tap builds a Video from
 * the same index of all three arrays and stores it in the static currentVideo, which the player
 * screens read. It then opens VideoActivity and finishes this screen.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Main screen. Lists the videos of res/values/arrays.xml; choosing one makes it currentVideo and
 * opens VideoActivity, which starts a new main screen when it leaves.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * This is shared state between screens. It is replaced on each tap, and the tests expect it to
     * be null again once a player screen returns here.
     */
    public static Video currentVideo;

    /**
     * The three arrays are read by one shared index, so they must be the same length. Otherwise a
     * tap on a row past the end of descriptions or urls throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles, descriptions, urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        titles = getResources().getStringArray(R.array.video_titles);
        descriptions = getResources().getStringArray(R.array.video_descriptions);
        urls = getResources().getStringArray(R.array.video_urls);

        ListView videoList = findViewById(R.id.lvVideos);
        // The adapter shows titles in array order, so list position i is index i in all three
        // arrays.
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        videoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new Video starts with the int default position of 0, so a picked video plays from the
        // start.
        currentVideo = new Video(titles[position], descriptions[position], urls[position]);
        startActivity(new Intent(MainActivity.this, VideoActivity.class));
        // Finishing keeps the list out of the back stack behind the player.
        finish();
    }
}
