/*
 * Covers the consultation services screen, reached from MainActivity's advice button, and two of
 * its info screens. The first test checks that the pager starts on the NonPerson page and that
 * strip tabs 0 and 1 switch to InPerson and back. It also checks that an open NonPerson card is
 * closed by a tab switch, or by a first Back before a second Back finishes the screen. The second
 * test runs a table of button, expected message prefix and dial URI through each screen.
 */
package com.ixdenix.advise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdenix.App;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;
import com.ixdenix.advise.inPerson.InPerson;
import com.ixdenix.advise.nonPerson.NonPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The consultation services' pages, free phone advice and mobile advice. */
@RunWith(RobolectricTestRunner.class)
public class ConsultingServicesTest {

    @Test
    public void adviceOpensOnNonPersonAndTheTabStripSwitchesPages() {
        Run.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAdvice).performClick();
        ConsultingServices services = Run.next(main);
        ViewPager pager = services.findViewById(R.id.viewPager);
        ViewGroup strip = services.findViewById(R.id.nts);
        assertTrue(services.viewPagerAdapter.getItem(pager.getCurrentItem()) instanceof NonPerson);

        // An open card is closed by a tab switch, and by Back before Back leaves.
        services.findViewById(R.id.linBottomViewOffline).performClick();
        strip.getChildAt(0).performClick();
        assertTrue(services.viewPagerAdapter.getItem(pager.getCurrentItem()) instanceof InPerson);
        assertFalse(services.nonPerson.isShowTopOffline);
        strip.getChildAt(1).performClick();
        assertTrue(services.viewPagerAdapter.getItem(pager.getCurrentItem()) instanceof NonPerson);
        services.findViewById(R.id.linBottomViewOnline).performClick();
        // This first Back only closes the online card, so the screen must not be finishing yet.
        services.onBackPressed();
        assertFalse(services.nonPerson.isShowTopOnline);
        assertFalse(services.isFinishing());
        services.onBackPressed();
        assertTrue(services.isFinishing());
    }

    @Test
    public void freePhoneAndMobileAdviceShowTheServersTextAndDialItsNumber() {
        ConsultingServices services = RequestFormsTest.services();
        // Each row holds the button to press, the start of the text the screen must show and the
        // URI the call button must dial.
        Object[][] screens = {
                {R.id.btnFreePhone, "مشاوره تلفنی رایگان، شنبه تا چهارشنبه", "tel:02100000000"},
                {R.id.btnMobile, "مشاوره با تلفن همراه هوشمند", "tel:09100000000"}};
        for (Object[] s : screens) {
            services.findViewById((int) s[0]).performClick();
            Activity screen = Run.next(services);
            // Waiting until App.dialogLoading is null lets the server's reply arrive before the
            // message is read.
            Run.waitFor(() -> App.dialogLoading == null);
            // startsWith is used, so only the prefix kept in the table has to match.
            assertTrue(((TextView) screen.findViewById(R.id.txtMsg)).getText().toString().startsWith((String) s[1]));
            screen.findViewById(R.id.btnCall).performClick();
            Intent dial = shadowOf(screen).getNextStartedActivity();
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(s[2], dial.getDataString());
        }
    }
}
