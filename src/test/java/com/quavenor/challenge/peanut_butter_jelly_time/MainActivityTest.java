/*
 * Checks, under Robolectric, that the main screen shows one row per title in resource order. It
 * also checks that tapping row 1 stores that video at position 0, opens VideoActivity and finishes
 * the list.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheVideosAndAPickOpensThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = main.getResources().getStringArray(R.array.video_titles);
        ListView videoList = main.findViewById(R.id.lvVideos);
        assertEquals(titles.length, videoList.getAdapter().getCount());
        assertEquals(titles[1], videoList.getAdapter().getItem(1));

        // performItemClick goes through the listener set in onCreate, so this is the same path a
        // user tap takes. Index 1 needs at least two titles in the resources.
        shadowOf(videoList).performItemClick(1);
        assertEquals(titles[1], MainActivity.currentVideo.getTitle());
        assertEquals(main.getResources().getStringArray(R.array.video_urls)[1], MainActivity.currentVideo.getUrl());
        assertEquals(0, MainActivity.currentVideo.getPosition());
        // getNextStartedActivity returns the intent recorded by startActivity. Nothing is actually
        // launched.
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
