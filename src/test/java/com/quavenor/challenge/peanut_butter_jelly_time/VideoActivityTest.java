/*
 * Tests both player screens under Robolectric, which plays no media. Playback, errors and ad
 * events are triggered by calling the listeners that ShadowVideoView captured. The players are
 * built without extras and read the video from MainActivity.currentVideo, so the position saved
 * there carries across pause and resume and into and out of fullscreen. Returning to the main
 * screen clears that field, so tests call selectVideo again before building another player. Large
 * text is kept in AppSettings, so it carries over to a new instance.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.quavenor.challenge.peanut_butter_jelly_time.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inline player, and the fullscreen one that it opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * The URL is never loaded. It is only compared with the URI string that the shadow records.
     */
    private static final String URL = "https://videos.example/v.mp4";

    /**
     * This runs before each test because a return to the main screen sets currentVideo to null. A
     * fresh Video also resets the position to 0.
     */
    @Before
    public void selectVideo() {
        MainActivity.currentVideo = new Video("Title", "Description", URL);
    }

    private static VideoView player(Activity activity) {
        return activity.findViewById(R.id.vvPlayer);
    }

    /**
     * A return to the main screen means three things: currentVideo is cleared, MainActivity is
     * started, and the current screen is finishing.
     */
    private static void assertReturnedToMain(Activity activity) {
        assertNull(MainActivity.currentVideo);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTitleAndDescriptionHiddenWhenEmpty() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Title", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TextView content = activity.findViewById(R.id.tvContent);
        assertEquals("Description", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());

        MainActivity.currentVideo = new Video("Title", "", URL);
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // An empty description hides the content view with GONE rather than showing a blank view.
        assertEquals(View.GONE, activity.findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void playsOncePreparedAndKeepsPositionAcrossPauseAndResume() {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        ShadowVideoView player = shadowOf(player(controller.get()));
        assertEquals(URL, player.getVideoURIString());
        // Playback must not start until the prepared callback fires. Passing null works because
        // the shadow takes no player object.
        assertNotEquals(ShadowVideoView.START, player.getCurrentVideoState());
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        player(controller.get()).seekTo(3000);
        controller.pause();
        // Pausing copies the player's position, 3000 ms, into currentVideo.
        assertEquals(3000, MainActivity.currentVideo.getPosition());
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        // Seeking to 0 before resume proves that resume restores the saved 3000, not whatever
        // position the player holds.
        player(controller.get()).seekTo(0);
        controller.resume();
        assertEquals(3000, player(controller.get()).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void formatButtonFlipsAndSavesLargeText() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tvContent);
        // getTextSize is in pixels. 18 and 22 match the sizes in sp only when the density and font
        // scale are 1.
        assertEquals(18f, content.getTextSize(), 0.01f);
        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(22f, content.getTextSize(), 0.01f);
        assertTrue(new AppSettings(activity).isLargeText());

        // A new instance starts at the large size, so it reads the saved setting.
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        content = activity.findViewById(R.id.tvContent);
        assertEquals(22f, content.getTextSize(), 0.01f);
        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(18f, content.getTextSize(), 0.01f);
    }

    @Test
    public void fullscreenGoesOnAtTheSamePositionAndBackReturns() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The player is at 7000 ms when fullscreen is pressed. The fullscreen screen is expected
        // to start at that same 7000, taken from currentVideo.
        player(activity).seekTo(7000);
        activity.findViewById(R.id.ibFullscreen).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The recorded intent is reused so the fullscreen screen is built the way the inline one
        // started it.
        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class, next).setup().get();
        assertTrue((fullscreen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(URL, shadowOf(player(fullscreen)).getVideoURIString());
        assertEquals(7000, player(fullscreen).getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(player(fullscreen)).getCurrentVideoState());

        player(fullscreen).seekTo(9000);
        // Back from fullscreen saves 9000 into currentVideo and reopens the inline player rather
        // than the list.
        fullscreen.onBackPressed();
        assertEquals(9000, MainActivity.currentVideo.getPosition());
        assertEquals(VideoActivity.class.getName(), shadowOf(fullscreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fullscreen.isFinishing());
    }

    @Test
    public void backErrorsAndNoVideoReturnToMain() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        activity.onBackPressed();
        assertReturnedToMain(activity);

        selectVideo();
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Returning true tells the platform that the error was handled.
        assertTrue(shadowOf(player(activity)).getOnErrorListener().onError(null, 1, 0));
        assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertReturnedToMain(activity);

        selectVideo();
        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
        // The toast from the inline error has the same text, so clearing it makes sure the check
        // sees the fullscreen player's own toast.
        ShadowToast.reset();
        assertTrue(shadowOf(player(fullscreen)).getOnErrorListener().onError(null, 1, 0));
        assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertReturnedToMain(fullscreen);

        // selectVideo is not called here, so currentVideo is still null from the last return. A
        // player with no video is expected to go straight back to the main screen.
        activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertReturnedToMain(activity);
    }

    @Test
    public void bannerShowsWhenLoadedNotOnceDestroyedAndInterstitialOncePerScreen() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerAds).getVisibility());
        // The banner's load is posted to the main looper. Destroying the screen before idling
        // drops the banner's listener, so onAdLoaded never fires and the container stays GONE.
        VideoActivity left = Robolectric.buildActivity(VideoActivity.class).create().destroy().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, left.findViewById(R.id.containerAds).getVisibility());
        assertOneInterstitialOnCompletion(activity);
        assertOneInterstitialOnCompletion(Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get());
    }

    private static void assertOneInterstitialOnCompletion(Activity activity) {
        // Resetting makes the shown-dialog count start at zero for this screen.
        ShadowDialog.reset();
        shadowOf(player(activity)).getOnCompletionListener().onCompletion(null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // show marks the interstitial as no longer loaded. The second completion must therefore
        // show nothing, leaving exactly one dialog recorded.
        shadowOf(player(activity)).getOnCompletionListener().onCompletion(null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
