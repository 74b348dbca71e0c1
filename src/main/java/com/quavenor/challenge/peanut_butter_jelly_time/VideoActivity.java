/*
 * Plays the video held in MainActivity.currentVideo, a static shared with MainActivity and
 * VideoFullscreenActivity, alongside its title and optional description. The playback position is
 * written back to currentVideo on pause and before switching to fullscreen, and read on prepare
 * and resume, so each screen continues where the other stopped. Leaving through back or a player
 * error clears currentVideo and starts MainActivity. An AdMob interstitial is loaded for display
 * after playback completes, and an AdMob banner fills the ad container once it loads.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.quavenor.challenge.peanut_butter_jelly_time.util.AppSettings;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private VideoView videoView;
    private TextView contentText;
    private ImageButton fullscreenButton, formatButton;
    private InterstitialAd interstitialAd;
    private AdView adView;

    private AppSettings settings;

    /**
     * Limits the completion interstitial to one show per activity instance, so replays in the same
     * instance do not show it again.
     */
    private boolean interstitialShown = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        // Keeps the screen on while this activity is visible, so playback is not interrupted by
        // the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings = new AppSettings(VideoActivity.this);

        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tvContent);
        TextView titleText = findViewById(R.id.tvTitle);

        setSupportActionBar(toolbar);

        // Without a current video the activity goes straight back to MainActivity, but the ad
        // setup below still runs before it finishes.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleText.setText(MainActivity.currentVideo.getTitle());
            // Size is in scaled pixels and follows the persisted large-text setting that the
            // format button toggles: 22 when large, 18 otherwise.
            if (settings.isLargeText())
                contentText.setTextSize(22);
            else
                contentText.setTextSize(18);
            // A null or empty description hides the text view with GONE, so it takes no layout
            // space.
            if (MainActivity.currentVideo.getDescription() != null && !MainActivity.currentVideo.getDescription().equals(""))
                contentText.setText(MainActivity.currentVideo.getDescription());
            else
                contentText.setVisibility(View.GONE);

            // Any exception while wiring the player only shows a generic toast; the activity stays
            // open without playback.
            try {
                MediaController ctlr = new MediaController(VideoActivity.this);
                ctlr.setAnchorView(videoView);
                videoView.setMediaController(ctlr);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();
                // Returning true marks the error as handled, so the completion listener is not
                // called for it; the user is then sent back to MainActivity.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Re-checked because an error or a back press may have cleared
                        // currentVideo before preparation finished.
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // If the ad has not loaded yet, nothing is shown and the flag stays false,
                        // so a later completion in the same instance can still show it.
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

        // The interstitial is created after the completion listener is attached; that listener
        // checks for null, so a completion before creation shows nothing.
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

        if (!"YOUR_ADMOB_BANNER_ID".equals("")) {
            setupAdView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A zero position is skipped here, because the prepared listener seeks and starts in that
        // case. Example: paused at 42000 ms, onPause stores 42000 and this seeks back to it and
        // starts.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            // Saves the position so VideoFullscreenActivity resumes there. This activity finishes,
            // and back in fullscreen later starts a new VideoActivity.
            if (videoView != null)
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            startActivity(new Intent(VideoActivity.this, VideoFullscreenActivity.class));
            finish();
        } else if (v == formatButton) {
            // Toggles and persists the setting, so the chosen size also applies the next time this
            // screen opens.
            if (settings.isLargeText()) {
                settings.setLargeText(false);
                contentText.setTextSize(18);
            } else {
                settings.setLargeText(true);
                contentText.setTextSize(22);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; returnToMain then also clears currentVideo
        // and starts MainActivity.
        super.onBackPressed();
        returnToMain();
    }

    private void returnToMain() {
        // Clearing it first makes later callbacks from this screen, such as prepare or pause, skip
        // their position work.
        MainActivity.currentVideo = null;
        startActivity(new Intent(VideoActivity.this, MainActivity.class));
        finish();
    }

    private void setupAdView() {
        final RelativeLayout containerAds = findViewById(R.id.containerAds);
        adView = new AdView(VideoActivity.this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        // SMART_BANNER sizes the ad to the screen width; the request follows the same
        // non-personalized rule as the interstitial.
        adView.setAdSize(AdSize.SMART_BANNER);
        containerAds.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
        }
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container becomes visible only from callback onAdLoaded().
                containerAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }
}
