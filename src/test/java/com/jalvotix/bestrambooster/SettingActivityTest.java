/*
 * Taps each row of SettingActivity and checks the result. The about dialog opens and closes, the
 * store and mail intents carry the expected data, and back returns to RamBooster while finishing.
 */
package com.jalvotix.bestrambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity settings;

    @Before
    public void setUp() {
        // A fresh activity per test, so started intents and finishing state from one test do not
        // leak into another.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        // Returns the next intent the activity started, or null when the tap started none.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void aboutDialogOpensAndItsButtonClosesIt() {
        tap(R.id.aboutuslay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAndMoreAppsOpenTheirStorePages() {
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.jalvotix.bestrambooster&hl=en"),
                tap(R.id.RateUslay).getData());
        assertEquals("/store/apps/developer", tap(R.id.moreappsLay).getData().getPath());
    }

    @Test
    public void feedbackOpensMailWithModelAndReleaseOrToastsWithoutMailApp() {
        Uri mail = tap(R.id.feedbackLay).getData();
        assertEquals("mailto", mail.getScheme());
        // The mailto URI carries the device model and Android release in brackets.
        assertTrue(mail.toString().contains("[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]"));

        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity handles, as here for mailto, so the app's toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.feedbackLay);
        assertEquals("Please Install app for email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backRowAndBackKeyOpenRamBoosterAndFinish() {
        assertEquals(RamBooster.class.getName(), tap(R.id.backlay).getComponent().getClassName());
        // The back row both starts RamBooster and finishes the settings screen.
        assertTrue(settings.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(RamBooster.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
