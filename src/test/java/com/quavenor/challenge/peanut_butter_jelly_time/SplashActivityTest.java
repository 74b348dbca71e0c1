/*
 * Drives the launch screen through its buttons and lifecycle under Robolectric. Each test starts
 * it from the manifest's launcher intent. Some state outlives a single launch: the open count kept
 * by AppSettings and the consent status kept by ConsentInformation, so a second launch within a
 * test sees what the first one saved. Consent behaviour depends on the default Locale's country,
 * which the EEA tests switch to Germany before clicking or launching.
 */
package com.quavenor.challenge.peanut_butter_jelly_time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavenor.challenge.peanut_butter_jelly_time.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the launch screen as the launcher does, from the manifest's launcher intent. */
    private static SplashActivity launch() {
        // The package manager's launcher intent makes the screen see the same intent as a real
        // launch. setup() runs it through create, start and resume.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void launchIsFullScreenSaysFakeVersionAndCountsOpens() {
        SplashActivity splash = launch();
        // Only the FLAG_FULLSCREEN bit is tested. Other window flags may be set too.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        String copyright = splash.getString(R.string.copyright, "Peanut Butter Jelly Time version 1.0");
        assertEquals(copyright + " ( " + splash.getString(R.string.fake_version) + " )",
                ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString());
        // The open count is 1 after one launch, so it starts at 0 in this test and each launch
        // adds one.
        assertEquals(1, new AppSettings(splash).getOpenCount());
        launch();
        // A second activity instance sees 2, so the count is read back from preferences rather
        // than kept in the instance.
        assertEquals(2, new AppSettings(splash).getOpenCount());
    }

    @Test
    public void startOnlyToastsFakeVersion() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        // The start button must neither open another screen nor close this one.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void sendSharesStoreLinkAndCancelCloses() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Because the dialog is not cancelable, only its two buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirm must close the dialog and start a chooser whose EXTRA_INTENT is a text/plain
        // share carrying the store link.
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(splash.getString(R.string.send_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.quavenor.challenge.peanut_butter_jelly_time",
                share.getStringExtra(Intent.EXTRA_TEXT));

        splash.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // Exit closes the dialog without starting anything.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void legalShowsConsentFormInEeaElseGdprError() {
        SplashActivity splash = launch();
        splash.findViewById(R.id.ibLegal).performClick();
        // The gdpr_error toast appears only while the starting locale's country is non-empty and
        // outside the EEA list. An empty country counts as "unknown" and would show the form
        // instead.
        assertEquals(splash.getString(R.string.gdpr_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Germany's country "DE" is in the EEA list, so isRequestLocationInEeaOrUnknown turns true
        // and the form is shown.
        Locale.setDefault(Locale.GERMANY);
        splash.findViewById(R.id.ibLegal).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentFormShowsAtLaunchInEeaUntilAChoiceIsMade() {
        Locale.setDefault(Locale.GERMANY);
        launch();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The negative button records NON_PERSONALIZED in the "consent" preferences through the
        // form's click listener.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the next launch.
        shadowOf(getMainLooper()).idle();

        // Clearing the recorded dialogs lets a null below mean that the second launch showed no
        // form. The status is no longer UNKNOWN.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void focusGainBouncesTheButtonsIn() {
        SplashActivity splash = launch();
        View[] buttons = {splash.findViewById(R.id.ibStart), splash.findViewById(R.id.ibSend), splash.findViewById(R.id.ibLegal)};
        for (View button : buttons) {
            // Zeroing scale and alpha first means the checks can pass only if focus gain animates
            // the buttons back to 1.
            button.setScaleX(0);
            button.setScaleY(0);
            button.setAlpha(0);
        }
        splash.onWindowFocusChanged(true);
        // Advancing the paused looper clock by 1800 ms lets the animations run to their end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        for (View button : buttons) {
            assertEquals(1f, button.getScaleX(), 0.01f);
            assertEquals(1f, button.getScaleY(), 0.01f);
            assertEquals(1f, button.getAlpha(), 0.01f);
        }
    }
}
