package com.ixdenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixdenix.menuAuth.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J01/J02: the launcher routes by Utiles.isLogin, and the sound button flips the stored choice. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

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

    @Test
    public void storedUserGoesHome() {
        Run.server();
        App.sharedPrefs.setUserCode("1");
        assertEquals(MainActivity.class, routeAfterSplash());
    }

    @Test
    public void soundButtonFlipsTheStoredChoice() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        boolean before = App.sharedPrefs.getSound();
        splash.findViewById(R.id.fabSound).performClick();
        assertEquals(!before, App.sharedPrefs.getSound());
        splash.findViewById(R.id.fabSound).performClick();
        assertEquals(before, App.sharedPrefs.getSound());
        shadowOf(splash).getNextStartedActivity();
    }
}
