package com.ixdenix;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric hosts the app. It starts the stand-in server, creates App from
 * the manifest, launches SplashScreen, lets the splash delay pass and prints the screen reached
 * and its visible texts. Not part of the test run (surefire excludes it); run it with
 * {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The base URL is printed so the requests the app makes can be followed.
        System.out.println("stand-in server at " + Run.server().baseUrl());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash delay has to pass before the splash starts the next screen.
        Run.pass(4200);
        Activity screen = Run.next(splash);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : Run.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
