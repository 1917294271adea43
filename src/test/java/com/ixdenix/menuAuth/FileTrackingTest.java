/*
 * Robolectric tests drive the FileTracking screen as a signed-in user. Each test builds the screen
 * with tracking, which types a code into edtFollowCode. It then clicks a button and follows the
 * started activity with Run.next, checking its texts, a toast or the latest dialog. Replies arrive
 * asynchronously, so the tests wait with Run.waitFor before they read a result. The shows helper
 * checks several texts at once against everything an activity displays.
 */
package com.ixdenix.menuAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.Run;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Following a file by its code, my followed files and the file's chat. */
@RunWith(RobolectricTestRunner.class)
public class FileTrackingTest {

    /**
     * JUnit runs this before each test, so every screen built afterwards starts with a session.
     */
    @Before
    public void signIn() {
        Run.signIn();
    }

    private static FileTracking tracking(String code) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the code is typed into them.
        FileTracking screen = Robolectric.buildActivity(FileTracking.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtFollowCode)).setText(code);
        return screen;
    }

    /** Whether the screen shows all the texts (the files' titles come as HTML paragraphs). */
    private static boolean shows(Activity screen, String... texts) {
        // Joins every text Run.texts collects into one string, so a wanted text may be only part
        // of a longer view text, such as a title inside an HTML paragraph.
        String shown = String.join("\n", Run.texts(screen));
        // Every given text must be a substring of the joined string; with no texts at all,
        // allMatch returns true.
        return Arrays.stream(texts).allMatch(shown::contains);
    }

    @Test
    public void trackByCodeOpensTheFile() {
        // A 15-digit code is one digit short, so the click answers with the detail dialog instead
        // of opening the file.
        tracking("123456789012345").findViewById(R.id.ntvParvande).performClick();
        assertEquals("کد پیگیری ۱۶ رقمی است.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDetail)).getText().toString());

        // Sixteen digits pass the length check, so this click should start the detail screen once
        // the reply arrives.
        FileTracking screen = tracking("6543210987654321");
        screen.findViewById(R.id.ntvParvande).performClick();
        // The detail screen starts only after the reply, so the test waits until a started
        // activity is queued before Run.next takes it.
        Run.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity detail = Run.next(screen);
        assertEquals(fileTrackingDetail.class, detail.getClass());
        assertTrue(shows(detail, "دادپُرس - جزییات پیگیری (پاسخ داده نشده)", "جریان پرونده", "پرونده تخلیه ملک"));
    }

    @Test
    public void offlineTrackingLeavesNoLoadingDialog() {
        // The connection drops while the code is registered, so the fetch that follows finds none.
        FileTracking dropped = tracking("1234567890123456");
        dropped.findViewById(R.id.ntvParvande).performClick();
        // Dropping the active network right after the click makes the fetch that follows the
        // registration see no connection.
        shadowOf((ConnectivityManager) App.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Passes only once App.dialogLoading has been cleared, so a loading dialog shown by the
        // first click must be dismissed even though the fetch failed.
        Run.waitFor(() -> App.dialogLoading == null);
        assertEquals("اتصال اینترنت یافت نشد.", Run.toast());

        FileTracking screen = tracking("1234567890123456");
        // Here the device is already offline before the click on ntvMali, which should answer with
        // the toast alone.
        screen.findViewById(R.id.ntvMali).performClick();
        assertEquals("اتصال اینترنت یافت نشد.", Run.toast());
        // Holds when no dialog was ever shown, or when the latest one is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myTrackedFilesOpenOne() {
        // The list of tracked files is opened with an empty code.
        FileTracking screen = tracking("");
        screen.findViewById(R.id.btnListOfTracking).performClick();
        Activity list = Run.next(screen);
        // Run.row finds the list row holding this title; its relMain view is the part that takes
        // the click.
        View row = Run.row(list.findViewById(R.id.recyWebsites), "پرونده مطالبه وجه چک");
        assertTrue(shows(list, "دادپُرس - لیست پیگیری ها", "جریان پرونده", "پاسخ داده شده"));
        row.findViewById(R.id.relMain).performClick();
        Activity detail = Run.next(list);
        assertTrue(shows(detail, "دادپُرس - جزییات پیگیری (پاسخ داده شده)", "پرونده مطالبه وجه چک"));
    }

    @Test
    public void chatOnATrackedFile() {
        FileTracking screen = tracking("1234567890123456");
        screen.findViewById(R.id.btnShowChat).performClick();
        Activity chat = Run.next(screen);
        assertTrue(Run.texts(chat).contains("دادپُرس - مکالمه پیگیری پرونده"));
        // System.nanoTime makes the message unique, so the row search cannot match a message left
        // by an earlier run.
        String text = "پیام پیگیری " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.edtChat)).setText(text);
        chat.findViewById(R.id.tvSend).performClick();
        // The test relies on Run.row finding the sent message among the chat rows as its check.
        Run.row(chat.findViewById(R.id.rcChats), text);
    }
}
