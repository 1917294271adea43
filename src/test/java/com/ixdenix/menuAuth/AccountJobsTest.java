package com.ixdenix.menuAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixdenix.App;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.ixdenix.Run;

import helper.Utiles;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J03–J11: account and profile jobs through the real screens on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
        assertShown(signUp, "قوانین دادپرس را قبول نکرده اید");
        ((CheckBox) signUp.findViewById(R.id.chkRules)).setChecked(true);
        String phone = newPhone();
        String[][] fields = {{"نام را وارد نکرده اید!", "علی"}, {"نام خانوادگی را وارد نکرده اید!", "رضایی"},
                {"شماره تلفن خود را وارد نکرده اید!", phone}, {"رمز عبور را وارد نکرده اید!", "pass1"}};
        int[] ids = {R.id.etName, R.id.edtFamily, R.id.etPhone, R.id.etPassword};
        for (int i = 0; i < ids.length; i++) {
            click(signUp, R.id.btnReceiveCode);
            assertShown(signUp, fields[i][0]);
            type(signUp, ids[i], fields[i][1]);
        }
        click(signUp, R.id.btnReceiveCode);
        Run.waitFor(signUp::isFinishing);
        assertEquals(phone, App.sharedPrefs.getPhoneNumber());
        assertEquals(App.USER_TEMP_CODE, App.sharedPrefs.getUserCode());
        assertFalse("a code from sign-up is not a login", Utiles.isLogin());
        assertTrue(Run.next(signUp) instanceof GetActivationCode);
    }

    @Test
    public void activationRefusesAWrongCodeThenTakesTheResentCodeFromAnSms() {
        String phone = newPhone();
        GetActivationCode code = signUp(Robolectric.buildActivity(SignIn.class).setup(), phone, "pass1");
        String wrong = Run.server().codeFor(phone).equals("0000") ? "1111" : "0000";
        type(code, R.id.etActivationCode, wrong);
        click(code, R.id.btnActivation);
        Run.waitFor(() -> Run.texts(code).contains("کد وارد شده صحیح نیست."));

        Run.pass(60000);
        click(code, R.id.txtTimer);
        Run.waitFor(() -> Run.texts(code).contains("کد فعال‌سازی جدید به شماره همراه شما ارسال شد."));
        assertFalse(text(code, R.id.txtTimer).equals("ارسال مجدد"));

        receiveSms("کد فعال‌سازی دادپرس: " + Run.server().codeFor(phone));
        assertEquals(Run.server().codeFor(phone), text(code, R.id.etActivationCode));
        click(code, R.id.btnActivation);
        Run.waitFor(code::isFinishing);
        assertTrue(Run.next(code) instanceof MainActivity);
        assertTrue(Utiles.isLogin());
        assertEquals(phone, App.sharedPrefs.getPhoneNumber());
    }

    // ---------------------------------------------------------------- steps

    private static String newPhone() {
        return "09" + (100000000L + System.nanoTime() / 1000 % 900000000L);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(Activity activity, String text) {
        assertTrue(text + " in " + Run.texts(activity), Run.texts(activity).contains(text));
    }

    /** The text of the app's own toast (Utiles.Toast). */
    private static String toast() {
        View view = App.toast.getView();
        return view == null ? "" : ((TextView) view.findViewById(R.id.txtToast)).getText().toString();
    }

    /** Clicks the button and starts, as the platform would, the activity that it started. */
    private static <T extends Activity> T nextAfter(Activity from, int button) {
        click(from, button);
        return Run.next(from);
    }

    /** From sign-in, signs up a new user through the sign-up form; returns the code screen. */
    private static GetActivationCode signUp(ActivityController<SignIn> signIn, String phone, String password) {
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

    /** An incoming SMS as the platform broadcasts it: one 3GPP SMS-DELIVER PDU, its text in UCS-2. */
    private static void receiveSms(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; SMS-DELIVER; from "3000"; PID 0; DCS UCS-2; a time stamp; the text's length
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x03, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x21, 0x21, 0x43, 0x00, 0x00, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
