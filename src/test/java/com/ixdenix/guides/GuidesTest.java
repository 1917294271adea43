/*
 * Drives the Guides screen under Robolectric: a test signs in through Run, opens Guides, taps rows
 * in the job, educational or books lists, then checks the view pager page, the detail texts and
 * any started intents. The lists fill asynchronously, so every tap waits first on Run.waitForRows
 * or Run.waitFor. Back presses are checked to unwind one level at a time: from the detail page to
 * the tab it came from, from a category list to the top list, then finishing the activity.
 */
package com.ixdenix.guides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job and educational guides down to a guide's details and back up; books. */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    /**
     * Signs in before MainActivity is built, taps the guides button, and returns the Guides
     * activity that the tap started, as obtained through Run.next.
     */
    private Guides openGuides() {
        Run.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGuides).performClick();
        return Run.next(main);
    }

    /**
     * The cast requires id to name a TextView or a subclass; any other view type throws
     * ClassCastException here.
     */
    private static String text(Guides guides, int id) {
        return ((TextView) guides.findViewById(id)).getText().toString();
    }

    @Test
    public void jobGuidesGoDownToDetailsAndBackUp() {
        Guides guides = openGuides();
        guides.findViewById(R.id.btnJob).performClick();
        RecyclerView list = guides.findViewById(R.id.recyJob);
        // Row 1 of the top job list is "ثبت شرکت", a category, so tapping it swaps the same
        // RecyclerView's rows for that category's single entry.
        Run.waitForRows(list, "قرارداد کار", "ثبت شرکت");
        Run.row(list, 1).performClick();
        Run.waitForRows(list, "شرکت با مسئولیت محدود");
        Run.row(list, 0).performClick();

        // Page 3 is the shared detail page; both job and educational details land there.
        assertEquals(3, guides.viewPager.getCurrentItem());
        assertEquals("شرکت با مسئولیت محدود", text(guides, R.id.ntvBTitle));
        assertEquals("مدارک لازم", text(guides, R.id.ntvBDetail));
        assertTrue(text(guides, R.id.ntvText).startsWith("اساسنامه، شرکت‌نامه"));

        // The first back leaves the detail page for the job tab at page 0; the second only pops
        // the list from the category back to its top rows.
        guides.onBackPressed();
        assertEquals(0, guides.viewPager.getCurrentItem());
        guides.onBackPressed();
        Run.waitForRows(list, "قرارداد کار", "ثبت شرکت");
        // A swipe refresh after backing out must reload the top rows alone, not the category that
        // was open before.
        Run.refreshShowsOnly((SwipeRefreshLayout) list.getParent(), list, "قرارداد کار", "ثبت شرکت");
        // With the job list already at its top, a third back has nothing left to unwind and
        // finishes the activity.
        guides.onBackPressed();
        assertTrue(guides.isFinishing());
    }

    @Test
    public void educationalGuidesGoDownToDetailsAndBackToTheirTab() {
        Guides guides = openGuides();
        // The job list is left inside a category; back on the educational page moves only that page.
        guides.findViewById(R.id.btnJob).performClick();
        RecyclerView jobs = guides.findViewById(R.id.recyJob);
        Run.waitForRows(jobs, "قرارداد کار", "ثبت شرکت");
        Run.row(jobs, 1).performClick();
        Run.waitForRows(jobs, "شرکت با مسئولیت محدود");
        guides.findViewById(R.id.btnEducational).performClick();
        // The educational tab is page 1, so back from a detail opened here is expected to return
        // to 1, not 0.
        assertEquals(1, guides.viewPager.getCurrentItem());
        RecyclerView list = guides.findViewById(R.id.recyEducational);
        Run.waitForRows(list, "حقوق خانواده", "آیین دادرسی");
        Run.row(list, 0).performClick();
        Run.waitForRows(list, "مهریه");
        Run.row(list, 0).performClick();

        assertEquals(3, guides.viewPager.getCurrentItem());
        assertEquals("مهریه", text(guides, R.id.ntvBTitle));
        guides.onBackPressed();
        assertEquals(1, guides.viewPager.getCurrentItem());
        // This back moves only the educational list to its top rows; the job list stays inside its
        // category.
        guides.onBackPressed();
        Run.waitForRows(list, "حقوق خانواده", "آیین دادرسی");
        Run.refreshShowsOnly((SwipeRefreshLayout) list.getParent(), list, "حقوق خانواده", "آیین دادرسی");
    }

    @Test
    public void aRecreatedGuidesScreenStillOpensADetail() {
        Run.signIn();
        // recreate() destroys the activity and builds a new instance, so the lists and their click
        // handling are exercised on the rebuilt screen.
        Guides guides = Robolectric.buildActivity(Guides.class).setup().recreate().get();
        RecyclerView list = guides.findViewById(R.id.recyEducational);
        Run.waitForRows(list, "حقوق خانواده", "آیین دادرسی");
        Run.row(list, 0).performClick();
        Run.waitForRows(list, "مهریه");
        Run.row(list, 0).performClick();
        assertEquals("مهریه", text(guides, R.id.ntvBTitle));
    }

    @Test
    public void paidBookAnswersUnpaidThenDownloadsOncePaid() {
        Guides guides = openGuides();
        guides.findViewById(R.id.btnBooks).performClick();
        RecyclerView list = guides.findViewById(R.id.recyBooks);
        // Books are counted rather than matched by title because each row's text begins with a
        // title followed by more text.
        Run.waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<String> rows = Run.rows(list);
        // The row's actual text is the failure message, so a mismatch shows what was listed.
        assertTrue(rows.get(1), rows.get(1).startsWith("حقوق قراردادها به زبان ساده"));

        // An unpaid book answers with an ACTION_VIEW intent to the server's pay page for book 2
        // instead of a download.
        Run.row(list, 1).findViewById(R.id.ntvDownload).performClick();
        Run.waitFor(() -> shadowOf(guides).peekNextStartedActivity() != null);
        Intent pay = shadowOf(guides).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(Run.server().baseUrl() + "pay/book/2", pay.getDataString());

        // Once the server records the payment, the same tap starts DownloadFiles with the book's
        // file URL in App.selectedFiles.
        Run.server().markPaid("book", "1", "2");
        Run.row(list, 1).findViewById(R.id.ntvDownload).performClick();
        Run.waitFor(() -> shadowOf(guides).peekNextStartedActivity() != null);
        DownloadFiles download = Run.next(guides);
        assertEquals(App.MAIN_URL_HTTP_FILES + "book/book2.pdf", App.selectedFiles.get(0).getUrl());
        Run.row(download.findViewById(R.id.rcFiles), 0).findViewById(R.id.btnShow).performClick();
        // Tapping show saves the file as "book_book2.pdf", a name joined from the "book" folder
        // and the file name; the test waits until it exists.
        File file = new File(App.DAADPORS_FILE_LOCATION, "book_book2.pdf");
        Run.waitFor(file::exists);

        // A paid book with no file says so instead of downloading.
        Run.server().markPaid("book", "1", "3");
        // After the payment for id 3 is recorded, row 0 is tapped and the no-file message is
        // expected rather than a download.
        Run.row(list, 0).findViewById(R.id.ntvDownload).performClick();
        Run.waitFor(() -> Run.texts(guides).contains("فایل کتاب وجود ندارد."));
    }
}
