/*
 * Runs the account flows (sign-up, activation, sign-in, forgotten password, log-out, profile edit
 * and attorney registration) through the real activities and the server behind Run.server().
 * Screens are chained with nextAfter and Run.next, and asynchronous replies are awaited with
 * Run.waitFor. Each new account uses a phone number from newPhone, so tests seldom share server
 * state. The helpers at the end type into fields, click and drain the main looper, read the app's
 * toast, feed files through AttachFiles and broadcast an SMS. Static state is reset after each
 * test in endProcess.
 */
package com.ixdenix.menuAuth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;
import com.ixdenix.SplashScreen;
import com.ixdenix.signUpDetails;

import helper.HelperSharedPrefrences;
import helper.MessagingService;
import helper.Utiles;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and profile jobs through the real screens on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    // A 1x1 PNG.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    /**
     * Statics outlive a single test in the same JVM, so a temporary code or picked files left by
     * one test would otherwise carry into the next.
     */
    @After
    public void endProcess() {
        // What a new process starts with: the sign-up's temporary code and picks live in statics.
        App.USER_TEMP_CODE = "";
        App.selectedFiles.clear();
    }

    @Test
    public void signUpNamesEachEmptyFieldThenSendsACode() {
        Run.server();
        SignUp signUp = nextAfter(Robolectric.buildActivity(SignIn.class).setup().get(), R.id.btnSignup);
        click(signUp, R.id.btnReceiveCode);
        // The rules checkbox is checked before any field, so with everything empty the first
        // complaint is about the rules.
        assertShown(signUp, "قوانین دادپرس را قبول نکرده اید");
        ((CheckBox) signUp.findViewById(R.id.chkRules)).setChecked(true);
        String phone = newPhone();
        // Each pair is the message for an empty field and the value that fills it, in the same
        // order as ids below.
        String[][] fields = {{"نام را وارد نکرده اید!", "علی"}, {"نام خانوادگی را وارد نکرده اید!", "رضایی"},
                {"شماره تلفن خود را وارد نکرده اید!", phone}, {"رمز عبور را وارد نکرده اید!", "pass1"}};
        int[] ids = {R.id.etName, R.id.edtFamily, R.id.etPhone, R.id.etPassword};
        // Each tap must name the first field still empty; the loop then fills it. For example, at
        // i = 0 the name message shows and "علی" is typed, and at i = 1 the family-name message
        // follows.
        for (int i = 0; i < ids.length; i++) {
            click(signUp, R.id.btnReceiveCode);
            assertShown(signUp, fields[i][0]);
            type(signUp, ids[i], fields[i][1]);
        }
        // With every field filled, the tap sends the request, and the screen finishes once the
        // code is issued.
        click(signUp, R.id.btnReceiveCode);
        Run.waitFor(signUp::isFinishing);
        assertEquals(phone, App.sharedPrefs.getPhoneNumber());
        // Sign-up leaves a temporary code in App.USER_TEMP_CODE, but Utiles.isLogin() must stay
        // false until the code is confirmed.
        assertFalse(App.USER_TEMP_CODE.isEmpty());
        assertFalse("a code from sign-up is not a login", Utiles.isLogin());
        assertTrue(Run.next(signUp) instanceof GetActivationCode);
    }

    @Test
    public void activationRefusesAWrongCodeThenTakesTheResentCodeFromAnSms() {
        String phone = newPhone();
        // The controller is kept so the test can pause and resume SignIn around the
        // forgot-password detour.
        ActivityController<SignIn> signIn = Robolectric.buildActivity(SignIn.class).setup();
        // The user opens "forgot password", comes back, and signs up instead.
        signIn.pause();
        nextAfter(signIn.get(), R.id.btnForgotPassword).finish();
        signIn.resume();
        GetActivationCode code = signUp(signIn, phone, "pass1");
        // Chooses a code guaranteed to differ from the real one: if the server sent "0000", "1111"
        // is typed, otherwise "0000".
        String wrong = Run.server().codeFor(phone).equals("0000") ? "1111" : "0000";
        type(code, R.id.etActivationCode, wrong);
        click(code, R.id.btnActivation);
        Run.waitFor(() -> Run.texts(code).contains("کد وارد شده صحیح نیست."));

        // The clock moves 60 000 ms ahead before the timer is tapped, and the tap is then expected
        // to resend the code.
        Run.pass(60000);
        click(code, R.id.txtTimer);
        Run.waitFor(() -> Run.texts(code).contains("کد فعال‌سازی جدید به شماره همراه شما ارسال شد."));
        assertFalse(text(code, R.id.txtTimer).equals("ارسال مجدد"));

        // The screen is expected to read the code out of the incoming SMS into etActivationCode
        // without any typing.
        receiveSms("کد فعال‌سازی دادپرس: " + Run.server().codeFor(phone));
        assertEquals(Run.server().codeFor(phone), text(code, R.id.etActivationCode));
        click(code, R.id.btnActivation);
        Run.waitFor(code::isFinishing);
        assertTrue(Run.next(code) instanceof MainActivity);
        assertTrue(Utiles.isLogin());
        assertEquals(phone, App.sharedPrefs.getPhoneNumber());
    }

    @Test
    public void signInRefusesAWrongPasswordAndSendsAnUnverifiedAccountToActivation() {
        String phone = newPhone();
        signUp(Robolectric.buildActivity(SignIn.class).setup(), phone, "pass1");
        // Back later, the code never entered.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Run.pass(4200);
        SignIn signIn = Run.next(splash);
        type(signIn, R.id.etPhone, phone);
        type(signIn, R.id.etPassword, "wrong");
        click(signIn, R.id.btnSignin);
        Run.waitFor(() -> Run.texts(signIn).contains("شماره همراه یا رمز عبور اشتباه است."));
        type(signIn, R.id.etPassword, "pass1");
        click(signIn, R.id.btnSignin);
        // The right password for an unverified account ends SignIn with a toast and opens
        // ForgetPassword with the phone already filled in.
        Run.waitFor(signIn::isFinishing);
        assertEquals("حساب کاربری شما تایید نشده است. لطفا شماره موبایل خود را تایید کنید.", toast());
        ForgetPassword forget = Run.next(signIn);
        assertEquals(phone, text(forget, R.id.etPhone));
        click(forget, R.id.btnForget);
        Run.waitFor(forget::isFinishing);
        // Confirming the code sent from ForgetPassword goes straight to MainActivity and logs in.
        assertTrue(activate(Run.next(forget), phone) instanceof MainActivity);
        assertTrue(Utiles.isLogin());
    }

    @Test
    public void forgottenPasswordTakesACodeThenANewPasswordThatSignInAccepts() {
        String phone = newPhone();
        activate(signUp(Robolectric.buildActivity(SignIn.class).setup(), phone, "old1"), phone);
        // Signed out, as the drawer's exit leaves it, in a new process.
        App.sharedPrefs.setUserCode("");
        App.USER_TEMP_CODE = "";
        ForgetPassword forget = nextAfter(Robolectric.buildActivity(SignIn.class).setup().get(), R.id.btnForgotPassword);
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.btnForget);
        Run.waitFor(forget::isFinishing);
        // Reached from ForgetPassword, activation leads to editPassword rather than MainActivity,
        // as the type parameter of activate shows.
        editPassword newPassword = activate(Run.next(forget), phone);
        type(newPassword, R.id.etNewPass, "new2");
        click(newPassword, R.id.btnForget);
        Run.waitFor(newPassword::isFinishing);
        SignIn signIn = Run.next(newPassword);
        type(signIn, R.id.etPhone, phone);
        type(signIn, R.id.etPassword, "new2");
        click(signIn, R.id.btnSignin);
        Run.waitFor(signIn::isFinishing);
        assertTrue(Run.next(signIn) instanceof MainActivity);
        assertTrue(Utiles.isLogin());
    }

    @Test
    public void rulesPageFromSignUpShowsTheServersRules() {
        Run.server();
        signUpDetails rules = nextAfter(Robolectric.buildActivity(SignUp.class).setup().get(), R.id.checktextRules);
        Run.waitFor(() -> text(rules, R.id.txtSubject).equals("قوانین و مقررات دادپُرس"));
    }

    @Test
    public void logOutClearsTheUserAndTheBadgeAndReturnsToSignIn() {
        Run.signIn();
        // Two pushes: each is stored unseen, and the badge counts them.
        MessagingService messaging = Robolectric.buildService(MessagingService.class).create().get();
        for (String id : new String[]{"901", "902"}) {
            messaging.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId(id)
                    .addData("title", "پیام").addData("tickerText", "متن").build());
        }
        assertEquals(2, HelperSharedPrefrences.LoadInt("badge", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btnExit);
        Run.pass(280);
        // Accepting the confirmation dialog logs out: login, phone, badge and unseen notifications
        // are all expected cleared, with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        assertFalse(Utiles.isLogin());
        assertEquals("", App.sharedPrefs.getPhoneNumber());
        assertEquals(0, HelperSharedPrefrences.LoadInt("badge", 0));
        assertTrue(App.getViewModel(main).getAllNotSeenNotification().isEmpty());
        assertEquals("از حساب کاربری خود خارج شدید.", ShadowToast.getTextOfLatestToast());
        SplashScreen splash = Run.next(main);
        Run.pass(4200);
        assertTrue(Run.next(splash) instanceof SignIn);
    }

    @Test
    public void editProfileUploadsTheAvatarPickedInAttachFiles() throws Exception {
        String phone = newPhone();
        activate(signUp(Robolectric.buildActivity(SignIn.class).setup(), phone, "pass1"), phone);
        // EditProfile is paused while AttachFiles is in front and resumed after the pick, as the
        // platform would do when one activity covers another.
        ActivityController<EditProfile> edit = Robolectric.buildActivity(EditProfile.class).setup();
        edit.pause();
        AttachFiles attach = nextAfter(edit.get(), R.id.avatar);
        // The avatar picker is opened with a limit of one file.
        assertEquals(1, App.maxFileUpload);
        pick(attach, "avatar.png", PNG);
        edit.resume();
        type(edit.get(), R.id.etName, "مریم");
        click(edit.get(), R.id.btnSave);
        Run.waitFor(edit.get()::isFinishing);
        assertEquals("مریم", App.sharedPrefs.getUserFname());
        // The server keeps the upload under the avatar name it answered with.
        HttpURLConnection avatar = (HttpURLConnection) new URL(App.MAIN_URL_HTTP_FILES + "user/" + App.sharedPrefs.getAvatar()).openConnection();
        assertEquals(200, avatar.getResponseCode());
        assertArrayEquals(PNG, avatar.getInputStream().readAllBytes());
    }

    @Test
    public void attorneyRegistrationSendsItsPhotoAndLicenceFiles() {
        Run.signIn();
        ActivityController<AttorneyRegistration> form = Robolectric.buildActivity(AttorneyRegistration.class).setup();
        AttorneyRegistration registration = form.get();
        type(registration, R.id.edtName, "سارا");
        type(registration, R.id.edtFamily, "احمدی");
        type(registration, R.id.edtPhone, "09121112233");
        type(registration, R.id.edtAddress, "تهران، خیابان آزادی");
        // Each attachment opens AttachFiles over a paused form, and the form resumes when the pick
        // is done.
        form.pause();
        pick(nextAfter(registration, R.id.relAttachAks), "photo.png", PNG);
        form.resume().pause();
        pick(nextAfter(registration, R.id.relAttachOther), "licence.pdf", "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        form.resume();
        // The screen goes off and on again before Register.
        form.pause().resume();
        // Each label ends with the count of files picked for it, written as "(۱)" for one file.
        assertEquals("پیوست تصویر پرسنلی (۱)", text(registration, R.id.nTvAttachAks));
        assertEquals(" تصویر پروانه وکالت (۱)", text(registration, R.id.nTvAttachOther));
        click(registration, R.id.btnRegister);
        Run.waitFor(() -> toast().equals("درخواست شما ثبت شد و پس از بررسی، نتیجه به شما اعلام می‌شود."));
        // Closing the success dialog finishes the registration screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertTrue(registration.isFinishing());
    }

    // ---------------------------------------------------------------- steps

    private static String newPhone() {
        // Builds "09" plus a nine-digit number from 100000000 to 999999999 taken from the clock's
        // microseconds. Example: nanoTime/1000 = 1234567890 gives 334567890 after the remainder,
        // plus 100000000 gives "09434567890".
        return "09" + (100000000L + System.nanoTime() / 1000 % 900000000L);
    }

    /**
     * Sets the text directly; no key events or input method are involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the main looper runs work posted by the click before the next assertion or
        // wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(Activity activity, String text) {
        // On failure, the message lists every text on the screen.
        assertTrue(text + " in " + Run.texts(activity), Run.texts(activity).contains(text));
    }

    /** The text of the app's own toast (Utiles.Toast). */
    private static String toast() {
        View view = App.toast.getView();
        // App.toast's view can be null, which reads here as an empty string.
        return view == null ? "" : ((TextView) view.findViewById(R.id.txtToast)).getText().toString();
    }

    /** Clicks the button and starts, as the platform would, the activity that it started. */
    private static <T extends Activity> T nextAfter(Activity from, int button) {
        click(from, button);
        return Run.next(from);
    }

    /** From sign-in, signs up a new user through the sign-up form; returns the code screen. */
    private static GetActivationCode signUp(ActivityController<SignIn> signIn, String phone, String password) {
        // Run.server() is touched before any screen is built, as in the sign-up test above.
        Run.server();
        SignUp signUp = nextAfter(signIn.get(), R.id.btnSignup);
        ((CheckBox) signUp.findViewById(R.id.chkRules)).setChecked(true);
        type(signUp, R.id.etName, "علی");
        type(signUp, R.id.edtFamily, "رضایی");
        type(signUp, R.id.etPhone, phone);
        type(signUp, R.id.etPassword, password);
        click(signUp, R.id.btnReceiveCode);
        Run.waitFor(signUp::isFinishing);
        return Run.next(signUp);
    }

    /** Enters the code the server sent to phone; returns the screen that follows. */
    private static <T extends Activity> T activate(GetActivationCode code, String phone) {
        // Types the code the server issued for this phone, so the result depends on the server's
        // record and not on a fixed value.
        type(code, R.id.etActivationCode, Run.server().codeFor(phone));
        click(code, R.id.btnActivation);
        Run.waitFor(code::isFinishing);
        return Run.next(code);
    }

    /** In AttachFiles: taps "select", the system picker answers with the file, then taps Done. */
    private static void pick(AttachFiles attach, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        // Registering the stream makes the activity's content resolver return these bytes when it
        // opens the URI.
        shadowOf(attach.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        click(attach, R.id.linSelectFile);
        // Answers the picker intent that AttachFiles started with RESULT_OK and the URI, as the
        // system picker would.
        shadowOf(attach).receiveResult(shadowOf(attach).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        click(attach, R.id.btnDone);
        assertTrue(attach.isFinishing());
    }

    /** An incoming SMS as the platform broadcasts it: one 3GPP SMS-DELIVER PDU, its text in UCS-2. */
    private static void receiveSms(String text) {
        // The text becomes big-endian UTF-16 bytes, matching the UCS-2 coding named in the PDU
        // header below.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; SMS-DELIVER; from "3000"; PID 0; DCS UCS-2; a time stamp; the text's length
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x03, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x21, 0x21, 0x43, 0x00, 0x00, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        // The broadcast carries the "pdus" array and a "3gpp" format extra, and idling the looper
        // lets registered receivers handle it before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
