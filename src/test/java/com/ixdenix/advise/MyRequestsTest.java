/*
 * Checks the list screens reached from the consultation services: which rows appear, what tapping
 * a row or its menu opens, and how payment status decides between a detail, a chat and a payment
 * page. Requests are created directly through HelperAdvise for user 1, each with a subject made
 * unique by unique(). The helpers row, menu, tap and started wait for server replies before
 * returning views or intents, and ChatTest and RequestFormsTest use them too.
 */
package com.ixdenix.advise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import api.HelperAdvise;
import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.R;
import com.ixdenix.Run;

import dao.entity.ModelFile;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lists of my requests, their rows' menu and their details. */
@RunWith(RobolectricTestRunner.class)
public class MyRequestsTest {

    /**
     * Subject of a consultation the server already has; the tests mark consultation 1 of user 1
     * paid and expect this row to open as the paid, answered one.
     */
    private static final String OFC1 = "موجر ودیعه را پس نمی‌دهد، چه کنم؟";

    /** A text no other test uses, in the digits the screens show (NumTextView shows Persian ones). */
    static String unique() {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(System.nanoTime()).toCharArray()) {
            // Shifts each ASCII digit of nanoTime into the Extended Arabic-Indic digit block by
            // adding its distance from '0' to '۰'; for example, '3' becomes U+06F3.
            out.append((char) ('۰' + c - '0'));
        }
        return out.toString();
    }

    /**
     * Every test here acts as the user that Run.signIn stores, before any screen is built.
     */
    @Before
    public void signIn() {
        Run.signIn();
    }

    /** The row of the list screen that shows text, once the server's rows have arrived. */
    static View row(Activity list, String text) {
        return Run.row(list.findViewById(R.id.rcList), text);
    }

    /** Taps a row's menu and then one of the menu's buttons. */
    static void menu(View row, int button) {
        // The menu's buttons belong to the dialog this click shows, so tap has to come after it.
        row.findViewById(R.id.imgMenu).performClick();
        tap(button);
    }

    /** Taps a button of the dialog shown last. */
    static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Run.waitFor(() -> true);
    }

    /** The screen that from starts once a server reply has arrived. */
    static Intent started(Activity from) {
        // peek, not get, so the intent stays queued and Run.next can still open that screen after
        // this returns.
        Run.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /** A new offline consultation of user 1, sent as OfflineAdvice sends it; it is not paid. */
    static String newOffline(String subject) {
        // A one-element array lets the callback set the id, because an anonymous class can only
        // capture effectively final locals.
        String[] id = {null};
        // Cleared so that files picked by an earlier test are not sent with this request.
        App.selectedFiles.clear();
        new HelperAdvise().setOfflineAdvise("1", "09120000000", subject, "متن سوال " + subject, new HelperAdvise.onAdviseDelegateOFCInt() {
            public void onSuccess(HelperAuth.authMainResponseOFC r, int i) { id[0] = String.valueOf(i); }
            // Any failure reply fails the test through an AssertionError thrown from the callback.
            public void onFailed(String message) { throw new AssertionError(message); }
            public void onProgress(int a, int t, int p, boolean f) { }
        });
        // The id arrives asynchronously as the int passed to onSuccess and is turned into a
        // string.
        Run.waitFor(() -> id[0] != null);
        return id[0];
    }

    /** A delegate for a request sent as the forms send it, that marks done[i] on success. */
    static HelperAdvise.onAdviseDelegate sent(boolean[] done, int i) {
        // done is an array so that several requests can each flag their own slot, as the in-person
        // test does with two.
        return new HelperAdvise.onAdviseDelegate() {
            public void onSuccess(HelperAuth.authMainResponse r) { done[i] = true; }
            public void onFailed(String message) { throw new AssertionError(message); }
            public void onProgress(int a, int t, int p, boolean f) { }
        };
    }

    @Test
    public void offlineConsultationsOpenOnlyWhenPaid() {
        // The unpaid request is created before consultation 1 is marked paid, so the list shows
        // both states.
        String unpaid = "ودیعه پرداخت نشده " + unique();
        String id = newOffline(unpaid);
        Run.server().markPaid("ofc", "1", "1");
        Activity list = Run.consulting(R.id.listOffline);
        assertTrue(Run.texts(list).contains("دادپُرس - لیست مشاوره های حقوقی آفلاین"));

        View paid = row(list, OFC1);
        assertTrue(Run.texts(list).contains("مشاوره پاسخ داده شده"));
        paid.findViewById(R.id.relMain).performClick();
        // Waits for the reply that decides what the row opens before Run.next takes it.
        started(list);
        Activity detail = Run.next(list);
        assertEquals(adviseDetail.class, detail.getClass());
        // The detail must show the category text, the subject, a zero attachment count in Persian
        // digits and the answered title.
        assertTrue(Run.texts(detail).containsAll(java.util.Arrays.asList("اجاره", OFC1, "پیوست شما (۰)",
                "دادپُرس -جزییات مشاوره آفلاین (پاسخ داده شده)")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnShowChat).getVisibility());

        // Not paid: the payment page opens in a Custom Tab, not the detail.
        row(list, unpaid).findViewById(R.id.relMain).performClick();
        Intent pay = started(list);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(Run.server().baseUrl() + "pay/ofc/" + id, pay.getDataString());
    }

    @Test
    public void onlineConsultationReopensThroughItsPaymentCheck() {
        String subject = "مشاوره آنلاین " + unique();
        String[] id = {null};
        // Created directly through the helper with an empty question and never paid, so its row
        // carries the unpaid status text checked below.
        new HelperAdvise().setOnlineAdvise("1", "09120000000", subject, "", new HelperAdvise.onAdviseDelegateInt() {
            public void onSuccess(HelperAuth.authMainResponseOFC r, int i) { id[0] = String.valueOf(i); }
            public void onFailed(String message) { throw new AssertionError(message); }
            public void onProgress(int a, int t, int p, boolean f) { }
        });
        Run.waitFor(() -> id[0] != null);

        Activity list = Run.consulting(R.id.listOnline);
        View row = row(list, subject);
        assertTrue(Run.texts(list).contains("پرداخت ناموفق"));
        row.findViewById(R.id.relMain).performClick();
        started(list);
        Activity web = Run.next(list);
        assertEquals(Webview.class, web.getClass());
        assertTrue(Run.texts(web).contains("دادپُرس - پرداخت هزینه مشاوره آنلاین"));
        // Unlike the offline case, the online payment page loads inside the app's Webview, at
        // pay/onc/ followed by the id.
        assertEquals(Run.server().baseUrl() + "pay/onc/" + id[0],
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void hiddenRequestStaysHiddenAfterRefresh() {
        String subject = "درخواست حذفی " + unique();
        newOffline(subject);
        Activity list = Run.consulting(R.id.listOffline);
        // The menu's positive button, then the confirmation dialog's positive button, hide the
        // row.
        menu(row(list, subject), AlertDialog.BUTTON_POSITIVE);
        tap(AlertDialog.BUTTON_POSITIVE);
        // Waiting for a row that stays ensures the list has been redrawn before the hidden subject
        // is checked.
        row(list, OFC1);
        assertFalse(Run.texts(list).contains(subject));

        // Opened again, the list is fetched from the server again.
        Activity again = Run.consulting(R.id.listOffline);
        // Waiting for the success message ensures that the rows below come from the new fetch and
        // not from the first screen's data.
        Run.waitFor(() -> Run.texts(again).contains("اطلاعات با موفقیت دریافت شد."));
        row(again, OFC1);
        assertFalse(Run.texts(again).contains(subject));
    }

    @Test
    public void chatFromTheListFollowsTheConsultationsStatus() {
        String unpaid = "گفتگوی پرداخت نشده " + unique();
        newOffline(unpaid);
        Activity list = Run.consulting(R.id.listOffline);
        for (String text : new String[]{OFC1, unpaid}) {
            menu(row(list, text), AlertDialog.BUTTON_NEUTRAL);
            Activity chat = Run.next(list);
            // Only OFC1 is paid, so only its chat keeps the input card and lacks the
            // closed-consultation notice.
            boolean open = text.equals(OFC1);
            assertEquals(open ? View.VISIBLE : View.GONE, chat.findViewById(R.id.crdBottom).getVisibility());
            assertEquals(open, !Run.texts(chat).contains("این مشاوره بسته شده و امکان ارسال پیام وجود ندارد."));
        }
    }

    @Test
    public void petitionAnswerAndAttachmentsOpenInOneFilesScreen() throws Exception {
        String description = "دادخواست با دو پیوست " + unique();
        App.selectedFiles.clear();
        // Each file is written to DAADPORS_FILE_LOCATION with a petition_ prefix and queued in
        // App.selectedFiles as a local file, so setPetition sends both.
        for (String name : new String[]{"a.pdf", "b.png"}) {
            File f = new File(App.DAADPORS_FILE_LOCATION, "petition_" + name);
            Files.write(f.toPath(), name.getBytes());
            ModelFile file = new ModelFile();
            file.setPath(f.getAbsolutePath());
            file.setFileName(name);
            file.setLocalFile(true);
            App.selectedFiles.add(file);
        }
        boolean[] done = {false};
        new HelperAdvise().setPetition("1", "کاربر", "نمونه", description, sent(done, 0));
        Run.waitFor(() -> done[0]);

        Activity list = Run.consulting(R.id.btnPetitionList);
        // This row comes from the server already answered, with one answer attachment.
        row(list, "تنظیم دادخواست مطالبه وجه").findViewById(R.id.relMain).performClick();
        Activity answered = Run.next(list);
        assertTrue(Run.texts(answered).containsAll(java.util.Arrays.asList("دادپُرس -جزییات دادخواست (پاسخ داده شده)",
                "دادخواست تنظیم شد و پیوست است.", "پیوست جواب (۱)")));

        row(list, description).findViewById(R.id.relMain).performClick();
        Activity mine = Run.next(list);
        assertTrue(Run.texts(mine).contains("پیوست شما (۲)"));
        mine.findViewById(R.id.btnAttachUser).performClick();
        // The attachments button starts DownloadFiles once and nothing after it, with both files
        // placed in App.selectedFiles.
        assertEquals(DownloadFiles.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertEquals(2, App.selectedFiles.size());
        // The second file's URL points under the petition/ folder of MAIN_URL_HTTP_FILES.
        assertTrue(App.selectedFiles.get(1).getUrl().startsWith(App.MAIN_URL_HTTP_FILES + "petition/"));
    }

    @Test
    public void inPersonAppointmentsAndSessionsShowTheirSubject() {
        String subject = "وقت حضوری " + unique();
        boolean[] done = {false, false};
        App.selectedFiles.clear();
        // Both requests share one subject and flag separate slots, so the wait ends only after
        // both succeed.
        new HelperAdvise().setConsulationTime("1", subject, sent(done, 0));
        new HelperAdvise().setPracticeTime("1", subject, sent(done, 1));
        Run.waitFor(() -> done[0] && done[1]);
        // The same subject must appear in the detail reached from the appointment list and from
        // the session list.
        for (int button : new int[]{R.id.btnFreeAdviceList, R.id.btnTrainingList}) {
            Activity list = Run.consulting(button);
            row(list, subject).findViewById(R.id.relMain).performClick();
            assertTrue(Run.texts(Run.next(list)).contains(subject));
        }
    }
}
