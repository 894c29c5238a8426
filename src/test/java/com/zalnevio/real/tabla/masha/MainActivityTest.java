package com.zalnevio.real.tabla.masha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a view, lets the main thread run what was posted, and returns the activity then started. */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        int[] pads = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.eight, R.id.nine};
        int[] samples = {R.raw.m3, R.raw.m2, R.raw.m9, R.raw.m4, R.raw.m5, R.raw.m6, R.raw.lefttabla, R.raw.righttabla};
        ShadowSoundPool pool = shadowOf(activity.sp);
        for (int i = 0; i < pads.length; i++) {
            tap(pads[i]);
            for (int j = 0; j < samples.length; j++) {
                assertEquals("pad " + i + ", sample " + j, i == j, pool.wasResourcePlayed(samples[j]));
            }
            pool.clearPlayed();
        }
        // pads three and six showed the interstitial; once it closed a new one was loaded
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void recordStartsThenStopsOnNextCheckedTap() {
        tap(R.id.togglerecording);
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        ShadowMediaRecorder recorder = shadowOf(activity.myAudioRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(Environment.getExternalStorageDirectory() + "/AudioFolder/audio" + activity.curr + ".mp3",
                recorder.getOutputPath());
        tap(R.id.togglerecording);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        tap(R.id.togglerecording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("Audio recorded successfully", ShadowToast.getTextOfLatestToast());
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
        assertEquals(activity.outputFile, new File(stream.getPath()).getPath());
    }

    @Test
    public void listOpensAtOnceOrWhenInterstitialCloses() {
        ComponentName list = new ComponentName(activity, ListActivity.class);
        activity.findViewById(R.id.list).performClick();
        // the loaded interstitial is shown instead; while it is up none is loaded, so a second tap opens the list
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(list, tap(R.id.list).getComponent());
        assertEquals(list, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
