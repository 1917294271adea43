/*
 * Exercises MainActivity's jobs against the test server and the stored preferences and database.
 * It covers the profile and unread badge, the banner and update prompt driven by server settings,
 * font-size steps, the notification switch with and without Play Services, APK sharing, double
 * back to exit, menu targets, deep links and buying a package. Every test signs in with Run.signIn
 * and builds a new activity through home(), so preferences written by one activity are seen by the
 * next one in the same test. Server settings changed by a test are put back in finally so the
 * remaining tests see the values they expect.
 */
package com.ixdenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.Browser;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixdenix.advise.AdviceList;
import com.ixdenix.advise.ConsultingServices;
import com.ixdenix.guides.Guides;
import com.ixdenix.menuAuth.AboutUs;
import com.ixdenix.menuAuth.AttorneyRegistration;
import com.ixdenix.menuAuth.EditProfile;
import com.ixdenix.menuAuth.FileTracking;
import com.ixdenix.newsRules.News_Rules;
import com.ixdenix.sites.ReferencesAddressMain;
import com.ixdenix.videoSite.Webinar;

import dao.daadporsModelView;
import helper.HelperSharedPrefrences;
import ir.heydarii.appupdater.AppUpdaterDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home screen's jobs and buying a package. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * A plain launch intent; the overload below lets a test pass a browser-style deep-link intent
     * instead.
     */
    private static MainActivity home() {
        return home(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static MainActivity home(Intent intent) {
        // Signing in first gives the home screen a stored user code, phone and name to show.
        Run.signIn();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void homeShowsStoredUserAvatarAndUnreadCount() {
        // Emptied first so only the three messages added here are counted.
        daadporsModelView store = NotificationJobsTest.emptyStore();
        store.setNotification(NotificationJobsTest.message("j12-1", "0", "", "0"));
        store.setNotification(NotificationJobsTest.message("j12-2", "0", "", "0"));
        // Two messages with status 0 and one with status 1, so the badge should count 2, only the
        // status-0 ones.
        store.setNotification(NotificationJobsTest.message("j12-3", "0", "", "1"));
        Run.signIn();
        // Stored before home() so the screen asks the server for this avatar as it starts.
        App.sharedPrefs.setAvatar("lawyer1.png");
        MainActivity main = home();
        // The served avatar is all blue-grey, unlike the logo (placeholder and fallback).
        Run.waitFor(() -> {
            Bitmap shown = ((BitmapDrawable) main.imgUser.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == 0xFF607D8B;
        });
        assertEquals("کاربر نمونه", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("09120000000", ((TextView) main.findViewById(R.id.txtUserNumber)).getText().toString());
        Run.waitFor(() -> main.ntvBBadge.getVisibility() == View.VISIBLE);
        // The badge shows Persian digits, so a count of 2 appears as ۲.
        assertEquals("۲", main.ntvBBadge.getText().toString());
        // The same count is also kept in preferences under "badge".
        assertEquals(2, HelperSharedPrefrences.LoadInt("badge", 0));
    }

    @Test
    public void bannerFromSettingsShowsGifAndTapOpensItsLink() {
        String base = Run.server().baseUrl();
        // Points banner2's link at a server page; the shown banner is then expected to open page/
        // plus its own name.
        Run.server().setSetting("banner2-link", base + "page/banner2");
        try {
            MainActivity main = home();
            Run.waitFor(() -> main.imgBanner.getDrawable() instanceof GifDrawable);
            // Read before the reorder so the click below can be checked against the banner that
            // was on screen.
            String shown = main.banners.get(main.currentBanner).getName();
            // The settings reply refills the list in another order while the GIF still plays (here
            // its window counts as hidden, so it is made to play).
            main.gifDrawable.setVisible(true, false);
            main.gifDrawable.start();
            assertTrue(main.gifDrawable.isRunning());
            // Reversing the list and calling setBanner act as a refreshed reply; the assertion
            // below requires the tap to still open the banner already on screen, not the one now
            // at currentBanner.
            Collections.reverse(main.banners);
            main.setBanner();

            main.findViewById(R.id.imgBanner).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(base + "page/" + shown, open.getDataString());
        } finally {
            // Put back so that other tests' home screens see an empty banner2 link.
            Run.server().setSetting("banner2-link", "");
        }
    }

    @Test
    public void updatePromptOnlyWhenServerVersionIsNewer() {
        // A separate store instance used only to read the version name the settings reply saves.
        daadporsModelView store = new daadporsModelView(RuntimeEnvironment.getApplication());
        try {
            // 2.5.4 must not count as newer than the installed version, so no fragment tagged
            // update may appear.
            Run.server().setSetting("version", "2.5.4");
            MainActivity older = home();
            // Waiting until the version is stored proves the settings reply was handled before the
            // dialog's absence is asserted.
            Run.waitFor(() -> store.getVersionName().equals("2.5.4"));
            assertNull(older.getSupportFragmentManager().findFragmentByTag("update"));

            // Fewer parts, but newer.
            Run.server().setSetting("version", "3.0");
            MainActivity newer = home();
            Run.waitFor(() -> newer.getSupportFragmentManager().findFragmentByTag("update") != null);
            assertTrue(newer.getSupportFragmentManager().findFragmentByTag("update") instanceof AppUpdaterDialog);
        } finally {
            // Restores the version setting that the other tests run with.
            Run.server().setSetting("version", "2.5.5");
        }
    }

    @Test
    public void fontSizeStepsByOneWithin12To50AndIsKept() {
        Run.signIn();
        // Starting at 49, two plus clicks would reach 51 but must stop at the upper bound 50.
        App.sharedPrefs.setFontSize(49);
        MainActivity main = home();
        View plus = main.findViewById(R.id.imgPlus);
        View minus = main.findViewById(R.id.imgMinus);
        plus.performClick();
        plus.performClick();
        assertEquals(50f, App.sharedPrefs.getFontSize(), 0f);
        float density = main.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize returns pixels, so the expected size is the stored sp value times
        // scaledDensity.
        assertEquals(50f * density, main.ntvSize.getTextSize(), 0.01f);

        // From 13, two minus clicks must stop at the lower bound 12.
        App.sharedPrefs.setFontSize(13);
        minus.performClick();
        minus.performClick();
        assertEquals(12f, App.sharedPrefs.getFontSize(), 0f);
        assertEquals(12f * density, main.ntvSize.getTextSize(), 0.01f);
    }

    /** Play Services as on a device that has them: the package, signed as the library checks. */
    private static void installPlayServices() throws Exception {
        // Reads, by reflection, the first certificate the Play Services library itself accepts, so
        // the installed packages pass its signature check.
        Field certs = Class.forName("com.google.android.gms.common.zzi").getDeclaredField("zzaj");
        certs.setAccessible(true);
        Object cert = ((Object[]) certs.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzd").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        // Play Services and the Play Store, both signed with Google's key.
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            // The library's own required version code, so the installed package is not reported as
            // out of date.
            p.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            p.signatures = new Signature[] {new Signature((byte[]) bytes.invoke(cert))};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.enabled = true;
            // Registering both packages with Robolectric's package manager makes them visible to
            // the availability check in the next home().
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
    }

    @Test
    public void notificationSwitchIsKeptAndLockedWithoutPlayServices() throws Exception {
        // Before installPlayServices neither package exists, so the switch is disabled and the
        // label says Play Services is not up to date.
        MainActivity without = home();
        assertFalse(((CheckBox) without.findViewById(R.id.checkboxNotif)).isEnabled());
        assertEquals("گوگل پلی سرویس روی دستگاه شما بروز نیست.",
                ((TextView) without.findViewById(R.id.checkTextNotif)).getText().toString());

        installPlayServices();
        MainActivity main = home();
        CheckBox box = main.findViewById(R.id.checkboxNotif);
        TextView label = main.findViewById(R.id.checkTextNotif);
        assertTrue(box.isEnabled());
        assertTrue(box.isChecked());
        assertEquals("نوتیفیکشن و پیام رسانی فعال است", label.getText().toString());

        // Each click flips the stored notif flag and the label. LoadBoolean is read with the
        // opposite default each time, so each assertion proves a value was really written.
        box.performClick();
        assertFalse(HelperSharedPrefrences.LoadBoolean("notif", true));
        assertEquals("نوتیفیکشن و پیام رسانی غیرفعال است", label.getText().toString());
        // A new home screen reads the stored flag, so the unchecked state survives into the next
        // activity.
        assertFalse(((CheckBox) home().findViewById(R.id.checkboxNotif)).isChecked());

        box.performClick();
        assertTrue(HelperSharedPrefrences.LoadBoolean("notif", false));
        assertEquals("نوتیفیکشن و پیام رسانی فعال است", label.getText().toString());
    }

    @Test
    public void shareAppSendsACopyOfTheApk() throws Exception {
        MainActivity main = home();
        File apk = new File(main.getApplicationInfo().sourceDir);
        // As the platform does for an app that targets API 24 or later (ActivityThread).
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            main.findViewById(R.id.btnShareApp).performClick();
            // Moves the looper clock on so that work posted by the share click runs before the
            // chooser is read.
            Run.pass(300);
        } finally {
            StrictMode.setVmPolicy(policy);
        }
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared file is a copy in an ExtractedApk folder, and the next line checks it byte
        // for byte against the installed APK.
        assertEquals("ExtractedApk", copy.getParentFile().getName());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = home();
        // The first back only shows the exit hint, which Run.texts finds among the screen's
        // visible texts.
        main.onBackPressed();
        Run.pass(50);
        assertTrue(Run.texts(main).contains("برای خروج یکبار دیگر بازگشت را بزنید."));
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window, so the next back counts as a first press again,
        // and only the immediate third press finishes.
        Run.pass(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeAndDrawerItemsOpenTheirScreens() {
        MainActivity main = home();
        // Each pair is a clickable view id and the activity class its click must start.
        Object[][] targets = {
                {R.id.btnAdvice, ConsultingServices.class}, {R.id.btnGuides, Guides.class},
                {R.id.btnWebinar, Webinar.class}, {R.id.btnReferences, ReferencesAddressMain.class},
                {R.id.btnNewsRules, News_Rules.class}, {R.id.fabNotification, NotificationList.class},
                {R.id.btnEditProfile, EditProfile.class}, {R.id.btnAttorneyReg, AttorneyRegistration.class},
                {R.id.btnFileTracking, FileTracking.class}, {R.id.btnAbout, AboutUs.class}};
        for (Object[] t : targets) {
            main.findViewById((Integer) t[0]).performClick();
            // The looper clock moves 300 ms before the started intent is read, so starts posted
            // with a delay are included.
            Run.pass(300);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), started.getComponent().getClassName());
        }
    }

    /** As a browser hands a link to the app: VIEW, the link, and the browser's id as an extra. */
    private static Intent link(String path) {
        // VIEW on the app's link host, with BROWSABLE and the browser's id, as a browser delivers
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://legalportal.example/" + path));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        return intent;
    }

    @Test
    public void deepLinkOpensTheRightList() {
        // pay/onc and pay/ofc both start AdviceList; only the category set in
        // App.CURRENT_FILE_CATEGORY tells them apart.
        MainActivity onc = home(link("pay/onc"));
        assertEquals(AdviceList.class.getName(), shadowOf(onc).getNextStartedActivity().getComponent().getClassName());
        assertEquals("online_consultation", App.CURRENT_FILE_CATEGORY);

        MainActivity ofc = home(link("pay/ofc"));
        assertEquals(AdviceList.class.getName(), shadowOf(ofc).getNextStartedActivity().getComponent().getClassName());
        assertEquals("offline_consultation", App.CURRENT_FILE_CATEGORY);

        // A link to main starts no further screen.
        assertNull(shadowOf(home(link("main"))).getNextStartedActivity());
    }

    @Test
    public void buyPackageOpensPaymentPageUntilPaid() {
        MainActivity main = home();
        main.findViewById(R.id.btnPackage).performClick();
        // The package request is answered asynchronously, so the test waits for the started intent
        // instead of reading it at once.
        Run.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals(Run.server().baseUrl() + "pay/package/1", pay.getDataString());
        // The loading dialog must have been dismissed, or never created, once the payment page
        // opens.
        assertTrue(App.dialogLoading == null || !App.dialogLoading.isShowing());

        // After the server marks the purchase paid, the same click must show the active-package
        // toast and start nothing.
        Run.server().markPaid("package", "1", "1");
        main.findViewById(R.id.btnPackage).performClick();
        Run.waitFor(() -> App.toast.getView() != null
                && "بسته شما فعال است.".contentEquals(((TextView) App.toast.getView().findViewById(R.id.txtToast)).getText()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
