/*
 * Plays MainActivity.currentVideo full screen, without title or status bar and with the screen
 * kept on, sharing the playback position with VideoActivity through that static. The position is
 * saved on pause and on back, and restored on prepare and resume. Back returns to a new
 * VideoActivity, while a missing video or a player error clears currentVideo and returns to
 * MainActivity. An AdMob interstitial, requested non-personalized under the same consent rule as
 * the other screens, is shown at most once after playback completes.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    private VideoView videoView;
    private InterstitialAd interstitialAd;

    /**
     * Allows one interstitial per activity instance; it stays false until a loaded ad is actually
     * shown.
     */
    private boolean interstitialShown = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window changes must come before setContentView, because feature requests made after
        // content is set throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vvPlayer);

        // Without a current video the activity returns to MainActivity, though the interstitial
        // request below is still built.
        if (MainActivity.currentVideo != null) {

            try {
                MediaController ctlr = new MediaController(VideoFullscreenActivity.this);
                ctlr.setAnchorView(videoView);
                videoView.setMediaController(ctlr);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();
                // Returning true handles the error here, so the completion listener does not run;
                // the video is stopped and currentVideo is cleared.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The check covers currentVideo being cleared by an error before
                        // preparation completed.
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!interstitialShown) {
                            if (interstitialAd != null)
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    interstitialShown = true;
                                }
                        }
                    }
                });

            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }

        } else
            returnToMain();

        if (!"YOUR_ADMOB_VIDEO_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_VIDEO_INTERSTITIAL_ID");

            AdRequest.Builder builder = new AdRequest.Builder();
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
            }
            AdRequest adRequest = builder.build();
            interstitialAd.loadAd(adRequest);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Zero positions are left to the prepared listener, which seeks and starts on its own.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null && videoView != null) {
            // Saved on every pause so that a recreated or returning screen continues from this
            // point.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike VideoActivity, back skips the default handling; it saves the position and relies
        // on returnToVideo to finish this activity.
        if (videoView != null)
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
        returnToVideo();
    }

    private void returnToVideo() {
        // VideoActivity reads the position stored in currentVideo and continues playback from it.
        startActivity(new Intent(VideoFullscreenActivity.this, VideoActivity.class));
        finish();
    }

    private void returnToMain() {
        // Clearing the shared video makes VideoActivity and this screen treat their next launch as
        // having no video until it is set again.
        MainActivity.currentVideo = null;
        startActivity(new Intent(VideoFullscreenActivity.this, MainActivity.class));
        finish();
    }

}
