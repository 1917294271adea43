/*
 * Sends each consultation request form from ConsultingServices to the server with a file picked
 * through AttachFiles, then checks the done dialog, the progress texts and where the app goes
 * next. Offline and online requests end on a payment page: an external ACTION_VIEW for offline and
 * the in-app Webview for online. Once payment is recorded, the same send leads to AdviceList
 * instead. The helpers type into fields, attach a file and wait for the done dialog by its
 * btnClose view. For the online case they also register and verify a new account through the
 * server's webservice endpoints with OkHttp.
 */
package com.ixdenix.advise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.Run;
import com.ixdenix.advise.nonPerson.OfflineAdvice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The request forms of the consultation services, with files. */
@RunWith(RobolectricTestRunner.class)
public class RequestFormsTest {

    @Test
    public void eachFormSendsItsRequestWithAFileAndTheRequestIsListed() {
        ConsultingServices services = services();
        // Each row holds the form's open button, its list button and the message it shows when
        // sent without a description or subject.
        Object[][] forms = {
                {R.id.btnPetition, R.id.btnPetitionList, "متن توضیح دادخواست را کاملتر وارد کنید!"},
                {R.id.btnComplaint, R.id.btnComplaintList, "متن توضیح شکوائیه را کاملتر وارد کنید!"},
                {R.id.btnBillOfDef, R.id.btnBillOfDefList, "متن توضیح دفاعیه را کاملتر وارد کنید!"},
                {R.id.btnContract, R.id.btnContractList, "متن توضیح قرارداد را کاملتر وارد کنید!"},
                {R.id.btnFreeAdvice, R.id.btnFreeAdviceList, "موضوع مشاوره را کامل وارد نکرده اید!"},
                {R.id.btnTraining, R.id.btnTrainingList, "موضوع را کامل وارد نکرده اید!"}};
        for (Object[] f : forms) {
            services.findViewById((int) f[0]).performClick();
            Activity form = Run.next(services);
            // Forms with a name field take a description and use relAttach; the others take
            // autSubject and use btnAttachment.
            boolean named = form.findViewById(R.id.edtName) != null;
            if (named) {
                type(form, R.id.edtName, "علی");
                type(form, R.id.edtFamily, "رضایی");
            }
            form.findViewById(R.id.btnSend).performClick();
            // The first send has no description or subject, so the row's message must appear.
            Run.waitFor(() -> Run.texts(form).contains(f[2]));

            // The form's class name keeps each request's text distinct within this loop.
            String text = "درخواست آزمایشی " + form.getClass().getSimpleName();
            type(form, named ? R.id.edtDescription : R.id.autSubject, text);
            attach(form, named ? R.id.relAttach : R.id.btnAttachment, "madrak.pdf");
            form.findViewById(R.id.btnSend).performClick();
            Dialog done = done();
            assertEquals("اطلاعات با موفقیت ثبت شد.", ((TextView) done.findViewById(R.id.txtTitle)).getText().toString());
            done.findViewById(R.id.btnClose).performClick();
            // Closing the done dialog finishes the form, which returns to ConsultingServices for
            // the list button.
            assertTrue(form.isFinishing());

            services.findViewById((int) f[1]).performClick();
            AdviceList list = Run.next(services);
            MyRequestsTest.row(list, text).findViewById(R.id.relMain).performClick();
            // The request's detail must count one attachment from the user.
            assertTrue(Run.texts(Run.next(list)).contains("پیوست شما (۱)"));
        }
    }

    @Test
    public void aFormAsksForEachMissingFieldInTurnAndSendsNothing() {
        ConsultingServices services = services();
        services.findViewById(R.id.btnPetition).performClick();
        Activity form = Run.next(services);
        // A one-letter name fails the name check before the family name is looked at.
        type(form, R.id.edtName, "ع");
        form.findViewById(R.id.btnSend).performClick();
        Run.waitFor(() -> Run.texts(form).contains("نام را کامل وارد کنید!"));
        type(form, R.id.edtName, "علی");
        form.findViewById(R.id.btnSend).performClick();
        Run.waitFor(() -> Run.texts(form).contains("نام خانوادگی را کامل وارد کنید!"));
        // App.pgDialog is still null, which shows that no upload began.
        assertEquals(null, App.pgDialog);
    }

    @Test
    public void offlineRequestUploadsItsFileThenOpensThePaymentPageAndLaterTheList() {
        ActivityController<OfflineAdvice> offline = sendOffline();
        OfflineAdvice form = offline.get();
        // The title must end with the offline price in Persian digits.
        assertTrue(shown(form, R.id.ntvTitle).endsWith("(۳۰ هزار تومان)"));
        List<String> progress = progressUntilReply();
        // At least one step must report the single file as half sent.
        assertTrue(progress.contains("در حال ارسال فایل 1 از 1 (50٪)"));
        assertEquals("در حال ثبت اطلاعات. کمی صبر کنید.", progress.get(progress.size() - 1));
        Dialog done = done();
        assertEquals("تایید و ادامه", ((TextView) done.findViewById(R.id.btnClose)).getText().toString());
        done.findViewById(R.id.btnClose).performClick();
        // The payment link opens after the server replies, so the test waits for the intent.
        Run.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertTrue(pay.getDataString().startsWith(Run.server().baseUrl() + "pay/ofc/"));
        // The loading dialog must be gone once the payment page has been opened.
        assertEquals(null, App.dialogLoading);

        // Coming back from the payment page is played as a pause and resume, which must open
        // AdviceList for offline consultations and finish the form.
        offline.pause().resume();
        assertEquals(AdviceList.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("offline_consultation", App.CURRENT_FILE_CATEGORY);
        assertTrue(form.isFinishing());
    }

    @Test
    public void offlineDoneDialogClosedWithBackLeavesNoLoadingDialog() {
        // Reset first so that a dialog left by another test cannot decide the check.
        App.dialogLoading = null;
        sendOffline();
        done().onBackPressed();
        // Runs every queued task so that the dismissal work has happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.dialogLoading == null || !App.dialogLoading.isShowing());
    }

    @Test
    public void onlineRequestOpensItsPaymentPageInWebviewAndOnceOpenGoesToTheList() {
        ConsultingServices services = services();
        // A new account has no open online consultation, so the first send must lead to payment.
        signInFresh();
        services.findViewById(R.id.newOnline).performClick();
        Activity form = Run.next(services);
        assertTrue(shown(form, R.id.ntvTitle).endsWith("(۵۰ هزار تومان)"));
        assertEquals("زمان پاسخ گویی: همه روزه به جز تعطیلات رسمی\nساعت شروع: ۰۹:۰۰ ساعت پایان: ۲۱:۰۰", shown(form, R.id.tvDetail));
        type(form, R.id.autSubject, "دعاوی بانکی");
        attach(form, R.id.btnAttachment, "vam.pdf");
        form.findViewById(R.id.btnSend).performClick();
        Dialog done = done();
        assertEquals("تایید و پرداخت هزینه", ((TextView) done.findViewById(R.id.btnClose)).getText().toString());
        done.findViewById(R.id.btnClose).performClick();
        Run.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Webview page = Run.next(form);
        String link = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(link.startsWith(Run.server().baseUrl() + "pay/onc/"));
        assertTrue(Run.texts(page).contains("دادپُرس - پرداخت هزینه مشاوره آنلاین"));

        // Paid, the consultation is open: a new request is sent to the list instead.
        Run.server().markPaid("onc", App.sharedPrefs.getUserCode(), link.substring(link.lastIndexOf('/') + 1));
        // Sent again, the form finds an open paid consultation, so the done dialog offers the list
        // instead.
        form.findViewById(R.id.btnSend).performClick();
        done = done();
        assertEquals("مشاهده لیست مشاوره‌ها", ((TextView) done.findViewById(R.id.btnClose)).getText().toString());
        done.findViewById(R.id.btnClose).performClick();
        assertEquals(AdviceList.class, Run.next(form).getClass());
        assertEquals("online_consultation", App.CURRENT_FILE_CATEGORY);
    }

    /** The consultation services screen of the signed-in sample user, both pages made. */
    static ConsultingServices services() {
        Run.signIn();
        ConsultingServices services = Robolectric.buildActivity(ConsultingServices.class).setup().get();
        // Waits until the onc-start setting has arrived, so the screens that read settings have
        // them.
        Run.waitFor(() -> App.getViewModel(services).getSetting("onc-start") != null);
        return services;
    }

    private static ActivityController<OfflineAdvice> sendOffline() {
        ConsultingServices services = services();
        services.findViewById(R.id.newOffline).performClick();
        ActivityController<OfflineAdvice> offline =
                Robolectric.buildActivity(OfflineAdvice.class, shadowOf(services).getNextStartedActivity()).setup();
        OfflineAdvice form = offline.get();
        type(form, R.id.autSubject, "خانواده");
        type(form, R.id.edtQuestion, "حضانت فرزند پس از طلاق با کیست؟");
        attach(form, R.id.btnAttachment, "sanad.pdf");
        form.findViewById(R.id.btnSend).performClick();
        return offline;
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** The form's attach button, then AttachFiles with one picked file, then its done button. */
    private static void attach(Activity form, int button, String name) {
        form.findViewById(button).performClick();
        Activity attachFiles = Run.next(form);
        Run.pickFiles(attachFiles, name);
        attachFiles.findViewById(R.id.btnDone).performClick();
    }

    /** What the upload's progress dialog says, task by task on the main looper, until the reply. */
    private static List<String> progressUntilReply() {
        // Read before the loop, because the loop ends when a newer dialog replaces this one as the
        // latest.
        ProgressDialog progress = App.pgDialog;
        List<String> texts = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // Stops when another dialog becomes the latest, such as the done dialog, or after 15
        // seconds.
        while (ShadowDialog.getLatestDialog() == progress && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                // When the looper is idle, sleeps 20 ms so background work can post its next task.
                LockSupport.parkNanos(20_000_000);
            } else {
                // Runs one task at a time and records the message after each, so every
                // intermediate progress text is caught and not only the last.
                looper.runOneTask();
                texts.add(shadowOf(progress).getMessage().toString());
            }
        }
        return texts;
    }

    /** The app's done dialog (Info.showDialogDone), once the server's reply has shown it. */
    private static Dialog done() {
        // Requiring btnClose skips any dialog without that view, such as the progress dialog, that
        // may be the latest first.
        Run.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnClose) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in a new verified account of the stand-in, so no other test's consultation is open. */
    private static void signInFresh() {
        // Builds an 11-character number starting with 0935 from nanoTime; when nanoTime % 9000000
        // is 123, it is 09351000123.
        String phone = "0935" + (1000000 + System.nanoTime() % 9000000);
        JsonObject user = post("register", "phone=" + phone + "&password=123456&firstname=a&lastname=b")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Verifies with the code that the server reports for this phone.
        post("verify_user", "id=" + user.get("id").getAsString() + "&randCode=" + Run.server().codeFor(phone));
        // Storing the id and phone makes the app act as this user from here on.
        App.sharedPrefs.setUserCode(user.get("id").getAsString());
        App.sharedPrefs.setPhoneNumber(phone);
    }

    private static JsonObject post(String endpoint, String form) {
        Request request = new Request.Builder().url(Run.server().baseUrl() + "webservice/" + endpoint)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        // try-with-resources closes the response, and an IOException becomes an AssertionError so
        // the test fails at once.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
