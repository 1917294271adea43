/*
 * Drives SplashScreen through Robolectric. Each routing test builds it, lets 4200 ms pass, checks
 * that it is finishing and reads the class of the screen it started, which depends on whether a
 * user code is stored. A nested App subclass models a device with no external cache. The sound
 * tests check that the stored preference toggles, and that music is muted only between the video's
 * preparation and the screen's destruction.
 */
package com.ixdenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.ixdenix.menuAuth.SignIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The launcher routes by Utiles.isLogin, and the sound button flips the stored choice. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Asserting isFinishing first separates a splash that never left from one that went to the
     * wrong screen.
     */
    private Class<?> routeAfterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Run.pass(4200);
        assertTrue(splash.isFinishing());
        return Run.next(splash).getClass();
    }

    @Test
    public void noStoredUserGoesToSignIn() {
        assertEquals(SignIn.class, routeAfterSplash());
    }

    /** A device whose external storage is unavailable. */
    public static class NoExternalStorage extends App {
        @Override
        public File getExternalCacheDir() {
            return null;
        }
    }

    @Test
    @Config(application = NoExternalStorage.class)
    public void startsWithoutExternalStorageKeepingFilesInItsOwnCache() {
        // With getExternalCacheDir returning null, DAADPORS_FILE_LOCATION must fall back to the
        // internal cache directory, and routing must still reach SignIn.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(), App.DAADPORS_FILE_LOCATION);
        assertEquals(SignIn.class, routeAfterSplash());
    }

    @Test
    public void storedUserGoesHome() {
        Run.server();
        // Any stored user code, here "1", makes the splash route to MainActivity instead of
        // SignIn.
        App.sharedPrefs.setUserCode("1");
        assertEquals(MainActivity.class, routeAfterSplash());
    }

    @Test
    public void soundButtonFlipsTheStoredChoice() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The test reads the current choice instead of assuming a default, so two clicks must
        // bring it back exactly.
        boolean before = App.sharedPrefs.getSound();
        splash.findViewById(R.id.fabSound).performClick();
        assertEquals(!before, App.sharedPrefs.getSound());
        splash.findViewById(R.id.fabSound).performClick();
        assertEquals(before, App.sharedPrefs.getSound());
        shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void soundOffMutesMusicOnlyWhileTheSplashLasts() {
        App.sharedPrefs.setSound(false);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        VideoView video = controller.get().findViewById(R.id.video_view);
        // The VideoView is never really prepared here, so the test calls its prepared listener by
        // hand with a new MediaPlayer to run the muting code.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        Run.pass(4200);
        // Running the controller through to destroy must restore the stream, which shows that the
        // mute lasts only as long as the splash.
        controller.pause().stop().destroy();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
