/*
 * Robolectric tests drive MainActivity by tapping views, then check toasts, view visibility,
 * played sound-pool samples, recorder state and started intents. launch gives each test a freshly
 * set-up activity. tap clicks a view and runs the main looper so posted work happens, such as the
 * stub interstitial's close callback. It then returns the next started activity. ShadowBusyMic
 * makes MediaRecorder.start throw, for the failed-recording case.
 */
package com.zalnevio.real.tabla.masha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Implements(MediaRecorder.class)
    public static class ShadowBusyMic extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            throw new IllegalStateException();
        }
    }

    /** Taps a view, runs what it posted, and returns the activity started. */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once; it gives null when none started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startMakesAudioFolder() {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AudioFolder").isDirectory());
        assertEquals("successfully created", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.RightMenuOptions).getVisibility());
    }

    @Test
    public void menuImageTogglesSideMenu() {
        tap(R.id.images);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RightMenuOptions).getVisibility());
        tap(R.id.images);
        assertEquals(View.GONE, activity.findViewById(R.id.RightMenuOptions).getVisibility());
    }

    @Test
    public void eachPadPlaysItsOwnSample() {
        // The two arrays pair by index: tapping R.id.three must play R.raw.m9 and no other listed
        // sample.
        int[] pads = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.eight, R.id.nine};
        int[] samples = {R.raw.m3, R.raw.m2, R.raw.m9, R.raw.m4, R.raw.m5, R.raw.m6, R.raw.lefttabla, R.raw.righttabla};
        ShadowSoundPool pool = shadowOf(activity.sp);
        for (int i = 0; i < pads.length; i++) {
            tap(pads[i]);
            for (int j = 0; j < samples.length; j++) {
                assertEquals(i == j, pool.wasResourcePlayed(samples[j]));
            }
            // clearPlayed empties the record so the next pad is judged on its own.
            pool.clearPlayed();
        }
    }

    @Test
    public void recordTogglesOnAndOff() {
        tap(R.id.togglerecording);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        ShadowMediaRecorder recorder = shadowOf(activity.myAudioRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The file name uses the activity's curr value, so the test reads it instead of fixing a
        // number.
        assertEquals(Environment.getExternalStorageDirectory() + "/AudioFolder/audio" + activity.curr + ".mp3",
                recorder.getOutputPath());
        tap(R.id.togglerecording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("Audio recorded successfully", ShadowToast.getTextOfLatestToast());
        // A third tap starts a new recording, so destroy must release a recorder that is still
        // running.
        tap(R.id.togglerecording);
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(activity.myAudioRecorder).getState());
    }

    @Test
    @Config(shadows = ShadowBusyMic.class)
    public void recordThatCannotStartIsNotShownAsStarted() {
        tap(R.id.togglerecording);
        assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
        assertNull(activity.myAudioRecorder);
        assertFalse(activity.record.isChecked());
    }

    @Test
    public void shareSendsLastRecording() {
        tap(R.id.togglerecording);
        Intent chooser = tap(R.id.sharerecord);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must point at outputFile, the path of the recording just started.
        assertEquals(activity.outputFile, new File(stream.getPath()).getPath());
    }

    @Test
    public void listOpensAtOnceOrWhenInterstitialCloses() {
        ComponentName list = new ComponentName(activity, ListActivity.class);
        // Without idling, the stub's queued close callback has not run, so nothing starts yet.
        activity.findViewById(R.id.list).performClick();
        // the interstitial shows first; while it is up, a second tap opens the list at once
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second tap opens the list directly, and the idle inside tap then runs the first
        // tap's queued close, which starts the list a second time.
        assertEquals(list, tap(R.id.list).getComponent());
        assertEquals(list, shadowOf(activity).getNextStartedActivity().getComponent());
        // an interstitial that a pad shows opens nothing when it closes
        assertNull(tap(R.id.three));
        // isLoaded is true again, so the activity requested a new ad after the pad's show cleared
        // the flag.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }
}
