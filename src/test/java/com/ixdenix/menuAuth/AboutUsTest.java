package com.ixdenix.menuAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us from the drawer shows the server's text and attorneys; a tap dials one. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutUsShowsTheAttorneysAndATapDialsTheirNumber() {
        Run.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnMenu).performClick();
        main.findViewById(R.id.btnAbout).performClick();
        // Lets 300 ms of clock pass so the drawer's delayed start of About us happens before
        // Run.next.
        Run.pass(300);
        AboutUs about = Run.next(main);
        RecyclerView attorneys = about.findViewById(R.id.recy);
        // Both replies: the about text (settings) and the attorneys.
        Run.waitFor(() -> attorneys.getAdapter().getItemCount() == 2
                && about.txtAboutUs.getText().toString().startsWith("دادپُرس سامانه مشاوره حقوقی است."));
        // A little more clock so the rows are bound before their texts are read.
        Run.pass(100);
        assertTrue(Run.texts(about).contains("مریم احمدی"));

        about.findViewById(R.id.btnAboutUs).performClick();
        // Rows come newest id first: "علی رضایی" (2), then "مریم احمدی" (1).
        attorneys.findViewHolderForAdapterPosition(1).itemView.performClick();
        // ACTION_DIAL only opens the dialer with the number; it places no call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09121111111", dial.getDataString());
    }
}
