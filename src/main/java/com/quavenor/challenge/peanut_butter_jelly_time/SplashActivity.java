/*
 * Shows the launch screen. Each onCreate bumps a persisted open counter and checks the runtime
 * package name to set isOriginalVersion. Only when that check passes does it load the Facebook and
 * AdMob interstitials and the Facebook banner. The three buttons go through onClick: start opens
 * MainActivity and then tries one interstitial chosen by the parity of the open counter, send
 * opens a share dialog, and legal reopens the consent form. AdMob requests carry the
 * non-personalized flag when ConsentInformation reports an EEA-or-unknown location with
 * NON_PERSONALIZED status, and onCreate shows the consent form itself while that status is
 * UNKNOWN.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavenor.challenge.peanut_butter_jelly_time.ads.TestDeviceIds;
import com.quavenor.challenge.peanut_butter_jelly_time.util.AppSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton startButton, sendButton, legalButton;
    private static boolean animationStarted = false;

    /**
     * Static, so it keeps the result of the most recent onCreate package check for the whole
     * process. It is false until the first check runs, and onClick refuses to open MainActivity
     * while it is false.
     */
    public static boolean isOriginalVersion;

    /**
     * Created only when the original-version branch builds the banner; onDestroy checks it for
     * null before destroying it.
     */
    private AdView bannerAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Facebook interstitial whose placement rotates per launch through the ad index stored in
     * AppSettings; it stays null when the version check or the placement-id guard skips it.
     */
    private InterstitialAd facebookInterstitialAd;

    /**
     * Kept in a field because the listener's onConsentFormLoaded callback must reach the built
     * form to show it.
     */
    private ConsentForm consentForm;

    private AppSettings settings;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawable resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onClick(View v) {
        Toast toast;
        // A non-original build only gets a toast. An original build opens MainActivity first, and
        // without a network it opens it with no ad attempt at all.
        if (v == startButton) {
            if (isOriginalVersion) {
                if (isNetworkAvailable()) {
                    openMainActivity();
                    // Open-count parity picks the ad network: even counts try Facebook and odd
                    // counts try AdMob. For example, the third launch (count 3) tries the AdMob
                    // interstitial. Either ad is shown only if it has already loaded; otherwise
                    // nothing is shown.
                    if (settings.getOpenCount() % 2 == 0) {
                        if (facebookInterstitialAd != null)
                            if (facebookInterstitialAd.isAdLoaded())
                                facebookInterstitialAd.show();
                    } else if (interstitialAd != null) {
                        if (interstitialAd.isLoaded())
                            interstitialAd.show();
                    }
                } else
                    openMainActivity();
            } else {
                toast = Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (v == sendButton) {
            // The dialog cannot be cancelled, so it closes only through its cancel or send
            // buttons; the transparent window background lets the layout's own shape show.
            final Dialog dialog = new Dialog(SplashActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);
            Button cancel = dialog.findViewById(R.id.btnExit);
            Button send = dialog.findViewById(R.id.btnConfirm);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the store link as plain text, wrapped in a chooser so the user picks
                    // the target app each time; the dialog is dismissed after the chooser starts.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.quavenor.challenge.peanut_butter_jelly_time");
                    Intent shareChooser = Intent.createChooser(share, getString(R.string.send_title));
                    startActivity(shareChooser);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == legalButton) {
            // The form is only offered when ConsentInformation's isRequestLocationInEeaOrUnknown()
            // returns true. Otherwise the gdpr_error toast is shown.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown())
                showConsentForm();
            else {
                toast = Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal must be requested before setContentView, because window feature requests
        // made after content is set throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        settings = new AppSettings(SplashActivity.this);
        // Incremented on every onCreate, including recreations such as rotation, so the parity
        // used by the start button flips each time the activity is created.
        settings.setOpenCount(settings.getOpenCount() + 1);

        // The SDK is initialized only when the app id literal is non-empty; the same literal guard
        // pattern gates each ad block below.
        if (!"YOUR_ADMOB_APP_ID".equals(""))
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        TextView copyright = findViewById(R.id.tvCopyright);

        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);

        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The reversed string is the expected package name without dots; any other package is a repackaged copy
        String packageName = new StringBuilder("emit_yllej_rettub_tunaepegnellahcamiahcmoc").reverse().toString();
        String realPackageName = getApplicationContext().getPackageName();
        if (packageName.equalsIgnoreCase(realPackageName.replace(".", ""))) {
            isOriginalVersion = true;
            copyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));
        } else {
            isOriginalVersion = false;
            copyright.setText(String.format("%s ( %s )", String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }

        if (isOriginalVersion){

            if (!"YOUR_FB_PLACEMENT_ID_1".equals("") && !"YOUR_FB_PLACEMENT_ID_2".equals("") && !"YOUR_FB_PLACEMENT_ID_3".equals("") && !"YOUR_FB_PLACEMENT_ID_4".equals("") && !"YOUR_FB_PLACEMENT_ID_5".equals("")){
                // Rotates through five placements: the stored index picks this launch's placement
                // and stores the next one, wrapping 5 back to 1. Any value outside 2 to 5 takes
                // the default, which uses placement 1 and stores 2. Example: index 4 loads
                // placement 4 and saves 5.
                switch (settings.getAdIndex()) {
                    case 2:
                        settings.setAdIndex(3);
                        facebookInterstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_2");
                        break;
                    case 3:
                        settings.setAdIndex(4);
                        facebookInterstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_3");
                        break;
                    case 4:
                        settings.setAdIndex(5);
                        facebookInterstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_4");
                        break;
                    case 5:
                        settings.setAdIndex(1);
                        facebookInterstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_5");
                        break;
                    default:
                        settings.setAdIndex(2);
                        facebookInterstitialAd = new InterstitialAd(this, "YOUR_FB_PLACEMENT_ID_1");
                }
                // Registers every id in TestDeviceIds with the Facebook SDK before loading, so
                // those devices receive test ads.
                List<String> deviceIdList = new ArrayList<>();
                for (int i = 0; i < TestDeviceIds.IDS.length; i++) {
                    deviceIdList.add(TestDeviceIds.IDS[i]);
                }
                AdSettings.addTestDevices(deviceIdList);
                facebookInterstitialAd.loadAd();
            }

            if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
                interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

                AdRequest.Builder builder = new AdRequest.Builder();
                // Non-personalized ads are requested only when the location is EEA-or-unknown and
                // the stored status is NON_PERSONALIZED. Otherwise the default builder is used,
                // which covers PERSONALIZED and UNKNOWN alike.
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

            if (!"YOUR_FB_BANNER_PLACEMENT_ID".equals("")){
                // The container is made visible only from the listener's onAdLoaded callback.
                final RelativeLayout containerAds = findViewById(R.id.containerAds); // Initialize banner Ad
                // The banner is added to the container before loading; its error, click and
                // impression callbacks do nothing.
                bannerAd = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                containerAds.addView(bannerAd);
                List<String> deviceIdList = new ArrayList<>();
                for (int i = 0; i < TestDeviceIds.IDS.length; i++) {
                    deviceIdList.add(TestDeviceIds.IDS[i]);
                }
                AdSettings.addTestDevices(deviceIdList);
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        containerAds.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                bannerAd.loadAd();
            }

        }

        // Runs whatever the version check decided, so the consent form appears on launch inside
        // the EEA or an unknown location while the status is UNKNOWN.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }

    }

    @Override
    protected void onDestroy() {
        // Null when the original-version branch or its placement guard skipped creating the
        // banner.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, so returning to this window replays the intro sequence; below
        // API 16 nothing is animated.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator bounce = createBounceAnimator();
            ValueAnimator fadeIn = createFadeAnimator();
            bounce.setDuration(800);
            fadeIn.setDuration(1000);
            AnimatorSet set = new AnimatorSet();
            // The bounce runs for 800 ms and the fade follows for 1000 ms, so the sequence lasts
            // 1.8 s in total.
            set.playSequentially(bounce, fadeIn);
            set.start();

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        // The animated fraction is the BounceInterpolator output, so each button's scale and alpha
        // rise to 1, dip back and settle on 1. At the start all three buttons are invisible and
        // zero-sized; at the end they are full size and opaque.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());

                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());

                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });
        return animator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        return animator;
    }

    private boolean isNetworkAvailable() {
        // A null active network means no network is up and counts as unavailable; otherwise the
        // network must also report connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void openMainActivity() {
        // Finishes the splash so that pressing back in MainActivity does not return here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    private void showConsentForm() {
        // If the URL fails to parse, the stack trace is printed and the form is built with a null
        // privacy URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The field is assigned before load is called, because the listener's onConsentFormLoaded
        // callback calls show() on this field.
        consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Loading is asynchronous: the form appears only once onConsentFormLoaded fires, and
        // nothing happens on a load error because onConsentFormError is empty.
        consentForm.load();
    }

}
