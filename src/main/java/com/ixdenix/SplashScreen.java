package com.ixdenix;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.menuAuth.SignIn;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import helper.Utiles;

public class SplashScreen extends AppCompatActivity {

    MediaPlayer mp;
    FloatingActionButton fabSound;
    AudioManager myAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slash_screen);

        VideoView videoHolder = findViewById(R.id.video_view);
        fabSound = findViewById(R.id.fabSound);

        // The video comes from a resource inside this app's own package, addressed by an
        // android.resource URI.
        videoHolder.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));

        myAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // The temporary user code is cleared on every launch of the splash screen.
        App.USER_TEMP_CODE = "";

        videoHolder.start();

        setSound();

        // The player only exists after preparation. Until then mp is null and every mute or icon
        // branch that checks it does nothing, so the stored choice is applied once it is ready.
        videoHolder.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { // Get the media player from the video view
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Save the media player in a variable for later use
                SplashScreen.this.mp = mp;
                SplashScreen.this.mp.setLooping(false);
                setSound();
            }
        });

        // If sound is off and the player is not ready yet, the icon keeps whatever the layout
        // sets.
        if (App.sharedPrefs.getSound()) {
            fabSound.setImageResource(R.drawable.ic_sound_on);
        } else if (mp != null) {
            fabSound.setImageResource(R.drawable.ic_sound);
        }

        fabSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored preference is flipped first, and setSound then reads the new value to
                // apply the mute state.
                boolean newSound = !App.sharedPrefs.getSound();
                if (newSound) {
                    fabSound.setImageResource(R.drawable.ic_sound_on);
                } else {
                    fabSound.setImageResource(R.drawable.ic_sound);
                }
                App.sharedPrefs.setSound(newSound);
                setSound();
            }
        });

        // After 4200 ms the user is routed to MainActivity or SignIn, depending on login. The
        // Thread is used only as a Runnable and runs on the main thread. Finishing the splash
        // keeps Back from returning to it.
        new Handler().postDelayed(new Thread() {

            @Override
            public void run() {
                // Back during the wait has already closed the splash, so nothing is opened.
                if (isFinishing()) {
                    return;
                }

                if (Utiles.isLogin()) {
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    SplashScreen.this.finish();
                } else {
                    startActivity(new Intent(SplashScreen.this, SignIn.class));
                    finish();
                }

            }

        }, 4200);
    }

    /**
     * This mutes or unmutes the device-wide music stream, not just this video. API 23 and up use
     * adjustStreamVolume and older versions use setStreamMute. Nothing happens while mp is null.
     * onDestroy unmutes the stream again, so the mute lasts only as long as the splash.
     */
    void setSound() {
        if (App.sharedPrefs.getSound() && mp != null) {
            fabSound.setImageResource(R.drawable.ic_sound_on);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        } else if (mp != null) {
            fabSound.setImageResource(R.drawable.ic_sound);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            } else {
                myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!App.sharedPrefs.getSound() && mp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                myAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }

}
