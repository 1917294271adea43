/*
 * Tests HelperAuth against the server that Run.server() provides: login refusals, phone
 * verification with the stored security code and push token, and a city sync run twice. Each call
 * answers through a callback, so every test waits with Run.waitFor for the answer before
 * asserting.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdenix.App;
import com.ixdenix.Run;

import dao.daadporsModelView;
import dao.entity.modelCity;

import helper.Utiles;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HelperAuth's own rules against the stand-in server: the account answers and the cities sync. */
@RunWith(RobolectricTestRunner.class)
public class HelperAuthTest {

    /** What a call reported: the answer on success, or the failure text. */
    private static class Reply implements HelperAuth.onSignUp, HelperAuth.onLogin, HelperAuth.onVerify {
        /**
         * ok holds the answer on success and failed holds the message on failure. token is set
         * only by the two-argument onSuccess, which Verify reports through.
         */
        HelperAuth.authMainResponse ok;
        String failed, token;

        public void onSuccess(HelperAuth.authMainResponse response) {
            ok = response;
        }

        public void onSuccess(HelperAuth.authMainResponse response, String strToken) {
            ok = response;
            token = strToken;
        }

        public void onFailed(String errorMessage) {
            failed = errorMessage;
        }

        /**
         * Blocks until either outcome is set, so the caller always reads a finished reply.
         */
        Reply await() {
            Run.waitFor(() -> ok != null || failed != null);
            return this;
        }
    }

    /** A new, unverified account on the stand-in; returns its id. */
    private static String signUp(String phone) {
        Reply r = new Reply();
        new HelperAuth().SignUp("آزمون", "کاربر", phone, "", "secret1", "", r);
        // The new account's id is in the first element of the answer's data list; Verify needs it.
        return r.await().ok.getData().get(0).getId();
    }

    private static Reply login(String phone, String password) {
        Reply r = new Reply();
        new HelperAuth().Login(phone, password, r);
        return r.await();
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnverifiedAccount() {
        Run.server();
        // A known phone with the wrong password must fail with this exact message.
        assertEquals("شماره همراه یا رمز عبور اشتباه است.", login("09120000000", "wrong").failed);
        // Makes a fresh phone for each run, so sign-up never meets an existing account. For
        // example, nanoTime 123456789012 gives 6789012 and the phone 09336789012.
        String phone = String.format("0933%07d", System.nanoTime() % 10000000);
        signUp(phone);
        // SignIn sends an unverified account to confirm its phone by this phrase.
        assertTrue(login(phone, "secret1").failed.contains("تایید نشده"));
    }

    @Test
    public void verifyRefusesAWrongCodeAndKeepsTheAcceptedOneAsSecCode() {
        Run.server();
        // Set first, so the test can check that Verify hands this stored token back.
        Utiles.setRefreshToken("push-token-1");
        String phone = String.format("0934%07d", System.nanoTime() % 10000000);
        String id = signUp(phone);
        // The code the server issued for this phone's sign-up, as the text message would carry it.
        String code = Run.server().codeFor(phone);

        Reply wrong = new Reply();
        // The "x" prefix makes a code that cannot match, and that failure must leave no security
        // code stored.
        new HelperAuth().Verify(id, "x" + code, wrong);
        assertEquals("کد وارد شده صحیح نیست.", wrong.await().failed);
        assertEquals("", App.sharedPrefs.getUserSecCode());

        Reply right = new Reply();
        new HelperAuth().Verify(id, code, right);
        assertNull(right.await().failed);
        assertEquals(code, App.sharedPrefs.getUserSecCode());
        assertEquals("push-token-1", right.token);
        // After verification, the same phone and password log in and return this phone.
        assertEquals(phone, login(phone, "secret1").ok.getData().get(0).getPhone());
    }

    @Test
    public void citiesSyncedTwiceAreStoredOnceAndTheirTimeIsKept() {
        Run.server();
        daadporsModelView db = new daadporsModelView(RuntimeEnvironment.getApplication());
        // Runs the sync twice into the same database to check that the stored cities are not
        // duplicated.
        for (int i = 0; i < 2; i++) {
            boolean[] done = {false};
            new HelperAuth().getAllCities(new HelperAuth.onCity() {
                public void onSuccess(HelperAuth.cityMainResponse data) {
                    db.setAllCity(data.getData());
                    done[0] = true;
                }

                public void onFailed(String e) {
                    throw new AssertionError(e);
                }
            });
            Run.waitFor(() -> done[0]);
        }
        // Cities with parent "0" are the provinces. Finding two after two syncs means the second
        // sync replaced rows rather than adding them.
        List<modelCity> provinces = db.getCity("0");
        assertEquals(2, provinces.size());
        // The last refresh time is stored as milliseconds in text. It must fall within the last
        // minute, which shows the syncs just run wrote it.
        assertTrue(System.currentTimeMillis() - Double.parseDouble(App.sharedPrefs.getLastRefreshTime()) < 60000);
    }
}
