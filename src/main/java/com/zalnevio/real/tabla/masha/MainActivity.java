/*
 * A tabla pad screen where each pad button plays a preloaded sample through one shared SoundPool,
 * a menu image slides an options panel in and out, and a toggle records the microphone to a
 * timestamped file under an AudioFolder directory on external storage. onCreate must run first,
 * because it creates the folder, routes every view to the single onClick handler and loads the
 * sample ids that handler plays. Banner and interstitial ads load at startup, and some buttons
 * show the interstitial when one is ready. The share button sends the file named by the last
 * recording's timestamp, and onDestroy ends any active recording and frees the pool.
 */
package com.zalnevio.real.tabla.masha;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener {

ImageView menu;
RelativeLayout item,layout;
Button one,two,three,four,five,six,share,nine,list,eight;
SoundPool sp;
    /**
     * Start time in milliseconds of the latest recording, set when recording begins and read by
     * the share case to rebuild that recording's file path.
     */
    long curr;
int streamid = 0;
ToggleButton record;
int soundid = 0;
float vol;
/**
 * True while the side panel is shown; only the menu case reads or flips it.
 */
Boolean flag = false;
    InterstitialAd mInterstitialAd;
    /**
     * Keeps the listener built in onCreate so the list case can put it back after its one-time
     * listener has run.
     */
    AdListener adListener;
String outputFile = null;
/**
 * Non-null only while a recording is starting or running; onClick and onDestroy test this rather
 * than the toggle's state.
 */
MediaRecorder myAudioRecorder;
String direc = null;
SharedPreferences mPref;
    @Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.activity_main);

        BannerAdmob();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();

      // Requesting a new ad on each close keeps a fresh interstitial loading, so later isLoaded
      // checks can succeed.
      mInterstitialAd.setAdListener(adListener = new AdListener() {
@Override
public void onAdClosed() {
        requestNewInterstitial();

        }
        });

        /** set the parameters*/
streamid = 0;
soundid = 0;
// The share and record cases build their paths from this same external-storage prefix plus
// "/AudioFolder/".
direc = Environment.getExternalStorageDirectory().toString()+"/AudioFolder/";
//file directory. where the recording will be stored
File output_File = new File(direc);
//creating the file directory
if (!output_File.exists()) {
        output_File.mkdir();
        Toast.makeText(getApplicationContext(), "successfully created", 1000).show();
        }

        /** initializing the button codes*/

        menu = findViewById(R.id.images);
item = findViewById(R.id.RightMenuOptions);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        nine = findViewById(R.id.nine);
        list = findViewById(R.id.list);
        eight = findViewById(R.id.eight);
        share = findViewById(R.id.sharerecord);
        record = findViewById(R.id.togglerecording);

        /** onclick listeners*/
menu.setOnClickListener(this);
one.setOnClickListener(this);
two.setOnClickListener(this);
three.setOnClickListener(this);
four.setOnClickListener(this);
five.setOnClickListener(this);
six.setOnClickListener(this);
list.setOnClickListener(this);
eight.setOnClickListener(this);
nine.setOnClickListener(this);
share.setOnClickListener(this);
record.setOnClickListener(this);
        // Up to 19 sounds can overlap on the music stream, and sample-rate
        // quality 0 is the default.
        sp = new SoundPool(19, AudioManager.STREAM_MUSIC, 0);
        // Each load returns the sample id that play needs later; the button-to-sample mapping is
        // not by number, for example button three plays beep3, which holds m9.
        beep = sp.load(this, R.raw.m3, 1);
        beep2 = sp.load(this, R.raw.m2, 1);
        beep3 = sp.load(this, R.raw.m9, 1);
        beep4 = sp.load(this, R.raw.m4, 1);
        beep5 = sp.load(this, R.raw.m5, 1);
        beep6 = sp.load(this, R.raw.m6, 1);
        beep8 = sp.load(this, R.raw.lefttabla, 1);
        beep9 = sp.load(this, R.raw.righttabla, 1);
        }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void BannerAdmob() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

/**
 * SoundPool sample ids, 0 until onCreate replaces them with the ids returned by load.
 */
int beep = 0;
int beep2 = 0;
int beep3 = 0;
int beep4 = 0;
int beep5 = 0;
int beep6 = 0;
int beep7 = 0;
int beep8 = 0;
int beep9 = 0;
@Override
public void onClick(View v) {
        switch (v.getId()){
        case R.id.images:
        // The panel is made visible before the slide-in starts so the animation is drawn, and
        // brought to the front so it sits above the pads.
        if(flag==false) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_animation_in);
        item.setVisibility(View.VISIBLE);
        item.startAnimation(animation);
        item.bringToFront();
        flag=true;
        }
        else
        {
        // Slides the panel out and marks it hidden so the next tap slides it back in.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_animation_out);
        item.setVisibility(View.GONE);
        item.startAnimation(animation);
        flag=false;
        }
        break;
        case R.id.one:
// Full left and right volume, priority 1, no loop (0) and normal rate (1.0); the returned stream
// id is not kept.
sp.play(beep,1.0f, 1.0f,1,0,1.0f);
        break;
case R.id.two:
sp.play(beep2,1.0f,1.0f,1,0,1.0f);
        break;
        case R.id.three:

            // Pads three and six show a ready interstitial, and the sample still plays whether or
            // not an ad was shown.
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
        sp.play(beep3,1.0f,1.0f,1,0,1.0f);
        break;
        case R.id.four:
        sp.play(beep4,1.0f,1.0f,1,0,1.0f);

        break;
        case R.id.five:
        sp.play(beep5,1.0f,1.0f,1,0,1.0f);

        break;
        case R.id.six:

            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
            sp.play(beep6,1.0f,1.0f,1,0,1.0f);
        break;

            case R.id.eight:
                sp.play(beep8,1.0f,1.0f,1,0,1.0f);
                break;

        case R.id.nine:
            sp.play(beep9,1.0f,1.0f,1,0,1.0f);
            break;
        case R.id.sharerecord:
            String file="file:///"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/AudioFolder/audio"+curr+".mp3";
            Intent sharingIntent=new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("audio/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(file));
            startActivity(Intent.createChooser(sharingIntent, "Share Sound File"));
            break;
        case R.id.list:
            // With an ad ready, opening the list waits until the ad closes; without one, the list
            // opens at once and the break inside else leaves the switch.
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }
            else{
                Intent listFile=new Intent(this,ListActivity.class);
                startActivity(listFile);
                break;
            }
            // Until the interstitial shown here closes, this replaces the listener set in onCreate.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                requestNewInterstitial();
                // Restores the saved listener so later closes, such as after pads three or six,
                // only reload the ad.
                mInterstitialAd.setAdListener(adListener);
                Intent listFile=new Intent(MainActivity.this,ListActivity.class);
               startActivity(listFile);
                }
            });
            break;
        case R.id.togglerecording:
            // Entered either to start (toggle now checked) or to stop (a recorder exists); an
            // unchecked toggle with no recorder does nothing.
            if(record.isChecked() || myAudioRecorder != null){

                if (myAudioRecorder == null) {
                    curr = System.currentTimeMillis();
                    outputFile = Environment.getExternalStorageDirectory().toString() + "/AudioFolder/audio" + curr + ".mp3";
                    myAudioRecorder = new MediaRecorder();
                    myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    // MediaRecorder needs source, then format, then encoder and output file,
                    // before prepare and start.
                    myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    myAudioRecorder.setOutputFile(outputFile);
                    try {
                        myAudioRecorder.prepare();
                        myAudioRecorder.start();
                    } catch (IllegalStateException | IOException e) {
                        e.printStackTrace();
                        // On failure the recorder is freed and cleared, and the toggle is
                        // unchecked, so the next tap tries a fresh start.
                        myAudioRecorder.release();
                        myAudioRecorder = null;
                        record.setChecked(false);
                        Toast.makeText(getApplicationContext(), "Recording failed", Toast.LENGTH_LONG).show();
                        break;
                    }

                    Toast.makeText(getApplicationContext(), "Recording started",
                            Toast.LENGTH_LONG).show();
                    // Leaving the switch here keeps the stop block below from running on the same
                    // tap that started recording.
                    break;
                }
                // the toggle was turned off while recording: stop it
                if (myAudioRecorder != null) {
                    // Stopping finalizes the file; clearing the field afterwards lets the next
                    // checked toggle start a new recording.
                    myAudioRecorder.stop();
                    myAudioRecorder.release();
                    myAudioRecorder = null;
                    Toast.makeText(getApplicationContext(), "Audio recorded successfully",
                            Toast.LENGTH_LONG).show();

                }
            }
                break;
            }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the activity is destroyed is stopped and released so the
        // file is finalized and the microphone is freed.
        if (myAudioRecorder != null) {
            myAudioRecorder.stop();
            myAudioRecorder.release();
        }
        // Frees every loaded sample; the pool cannot play after this.
        sp.release();
    }
}
