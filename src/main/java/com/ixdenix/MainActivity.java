/*
 * Runs the main screen shown after sign-in: a side drawer that routes to the app's other screens,
 * a rotating server banner, a font-size control, a notification switch, an unseen-notification
 * badge, an update check and sharing of the installed APK. onCreate handles a deep link, binds the
 * views and starts getBanner, whose success callback stores the settings, refills the banner list,
 * shows a banner and runs the version check. onResume sends a signed-out user to SignIn; otherwise
 * it fills the profile header, re-observes unseen notifications and reshuffles banners from the
 * stored settings. setBanner and its click listener share the banner list, the chosen index and
 * name, and the last GIF drawable.
 */
package com.ixdenix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;

import api.HelperAuth;
import api.HelperWebinarVideoRules;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixdenix.advise.AdviceList;
import com.ixdenix.advise.ConsultingServices;
import com.ixdenix.guides.Guides;
import com.ixdenix.menuAuth.AboutUs;
import com.ixdenix.menuAuth.AttorneyRegistration;
import com.ixdenix.menuAuth.EditProfile;
import com.ixdenix.menuAuth.FileTracking;
import com.ixdenix.menuAuth.SignIn;
import com.ixdenix.newsRules.News_Rules;
import com.ixdenix.sites.ReferencesAddressMain;
import com.ixdenix.videoSite.Webinar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import dao.daadporsModelView;
import dao.entity.modelNotification;
import dao.entity.modelSetting;

import helper.HelperSharedPrefrences;
import helper.Info;
import helper.SharedPrefs;
import helper.Utiles;

import ir.heydarii.appupdater.AppUpdaterDialog;
import ir.heydarii.appupdater.pojo.Store;
import ir.heydarii.appupdater.pojo.UpdaterStoreList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import widget.NumTextView;

/**
 * Handles clicks for every drawer and menu button through onClick(View); the font-size buttons and
 * the notification button have their own listeners.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so all instances share it. It is set true in onStart and false in both onPause and
     * onStop.
     */
    static boolean active;
    ImageView btnMenu, imgUser;
    DrawerLayout drawerLayout;
    RelativeLayout btnProfile, btnExit, btnEditProfile, btnAdvice, btnGuides, btnAttorneyReg, btnShareApp,
            btnFileTracking, btnAbout, btnBuyPackage, btnNewsRules, btnWebinar, btnReferences;
    TextView txtUsername, txtUserNumber;
    daadporsModelView daadporsModelView;
    // The unseen list observed since the last resume, let go of before the next one is observed.
    LiveData<List<modelNotification>> notSeen;
    Info info;
    SharedPrefs sharedPrefs;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later, so the next back
     * press only leaves the screen inside that window.
     */
    Boolean isPressBackTwice = false;

    NumTextView ntvBBadge, ntvSize;
    FloatingActionButton fabNotification;

    ImageView imgPlus, imgMinus, imgBanner;
    /**
     * Refilled from the view model and shuffled in getBanner's success callback and in onResume.
     * setBanner then picks a random index from it.
     */
    ArrayList<modelSetting> banners = new ArrayList<>();
    /**
     * Index into banners of the banner last chosen. The click listener checks it against the list
     * size before opening a link.
     */
    int currentBanner = 0;
    // The name of the banner on screen; the list may be refilled in another order while it shows.
    String currentBannerName = "";
    CheckBox checkboxNotif;
    NumTextView checkTextNotif;
    /**
     * The last banner that loaded as a GIF. Whether it is still running decides if setBanner may
     * replace the banner.
     */
    GifDrawable gifDrawable;
    Thread gifThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        // The deep-link branch only runs when the launching intent carries extras.
        if (getIntent().getExtras() != null) {

            //get data of deep link
            String action = getIntent().getAction();
            String data = getIntent().getDataString();
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                // Keeps the text after the last slash, so a link ending in "/ofc" gives "ofc". A
                // link with no slash gives the whole string.
                String segment = data.substring(data.lastIndexOf("/") + 1);
                switch (segment) {

                    case "onc":
                        // The category goes into the static field before AdviceList starts. "main"
                        // and any unmatched segment leave the user on this screen.
                        App.CURRENT_FILE_CATEGORY = "online_consultation";
                        startActivity(new Intent(this, AdviceList.class));
                        break;

                    case "ofc":
                        App.CURRENT_FILE_CATEGORY = "offline_consultation";
                        startActivity(new Intent(this, AdviceList.class));
                        break;
                    case "main":
                        break;
                }
            }
        }
        // Views must be bound before the checkbox code below and before the banner callback
        // touches imgBanner.
        castViews();
        App.context = this;
        info = new Info(this);
        sharedPrefs = new SharedPrefs(this);
        // Assigned before getBanner, whose success callback writes the settings into this view
        // model.
        daadporsModelView = App.getViewModel(this);
        getBanner();

        // Without up-to-date Play services the switch is shown off and disabled, and the saved
        // preference is left as it was. Otherwise the saved preference, which defaults to true, is
        // applied.
        if (!isGooglePlayServicesAvailable(this)) {
            checkTextNotif.setText("گوگل پلی سرویس روی دستگاه شما بروز نیست.");
            checkboxNotif.setEnabled(false);
            checkboxNotif.setChecked(false);
            checkTextNotif.setEnabled(false);
        } else {
            checkboxNotif.setEnabled(true);
            checkTextNotif.setEnabled(true);
            // The saved state is restored before the listener is attached on the next line, so
            // restoring it does not go through the listener.
            if (HelperSharedPrefrences.LoadBoolean("notif", true)) enableNotif(); else disableNotif();
            checkboxNotif.setOnCheckedChangeListener((button, on) -> { if (on) enableNotif(); else disableNotif(); });
        }
    }

    /**
     * Returns true only for SUCCESS. For an error the user can resolve, it also shows the
     * library's error dialog with the request code given here. Any other status returns false
     * without a dialog.
     */
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Runs only from getBanner's success callback, after the server settings are stored. When the
     * server version is newer, it shows an update dialog with a single store entry in the bundled
     * Homa font.
     */
    public void checkVersion() {

        // Version strings are compared part by part (see versionNumber), so "2.5.5" is older than
        // a server value of "2.6.0" or "3.0". A server value that is not digits and dots makes
        // parseInt throw.
        int version = versionNumber(App.APP_VERSION);

        int serverVersion = versionNumber(daadporsModelView.getVersionName());

        if (serverVersion > version) {
            ArrayList<UpdaterStoreList> stores = new ArrayList<>();
            stores.add(new UpdaterStoreList(Store.GOOGLE_PLAY, "دریافت آخرین نسخه", R.drawable.appupdater_ic_google_play, "https://play.google.com/store/apps/details?id=com.ixdenix", "com.ixdenix"));

            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Homa.ttf");
            AppUpdaterDialog appUpdaterDialog = AppUpdaterDialog.Companion.getInstance("نسخه جدید برای بروزرسانی موجود است.", "به منظور بهبود کارایی لطفا آخرین نسخه را نصب کنید.", stores, false, typeface);
            appUpdaterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_FullWidth);
            appUpdaterDialog.show(getSupportFragmentManager(), "update");
        }
    }

    // The first three dot-separated parts, each worth a thousand of the next: "3.0" gives 3000000.
    static int versionNumber(String name) {
        String[] parts = name.split("\\.");
        int number = 0;
        for (int i = 0; i < 3; i++) {
            number = number * 1000 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
        }
        return number;
    }

    /**
     * Does nothing when offline, so neither the banner refresh nor the version check runs. On
     * failure it only hides the loading dialog.
     */
    void getBanner() {
        if (Utiles.isNetworkConnected()) {
            HelperAuth authHelper = new HelperAuth();
            authHelper.getSettingBanner(new HelperAuth.onGetSettingPhone() {
                @Override
                public void onSuccess(HelperAuth.settingMainResponse listModel) {
                    Utiles.hideDialogLoading();
                    // All settings are stored first, so getBanner and getVersionName read the
                    // fresh data.
                    daadporsModelView.setAllSetting(listModel.getData());
                    banners.clear();
                    banners.addAll(daadporsModelView.getBanner());
                    Collections.shuffle(banners);
                    setBanner();
                    checkVersion();
                }

                @Override
                public void onFailed(String errorMessage) {
                    Utiles.hideDialogLoading();
                }
            });
        }
    }

    /**
     * Picks a random banner, loads its image from the server's variables folder into imgBanner,
     * and re-attaches the click listener on every call, even when the list is empty.
     */
    void setBanner() {
        if (banners.size() > 0) {
            // A new banner is loaded only when no GIF is playing. A GIF still looping from an
            // earlier load keeps the current banner, and its stored name still matches the image
            // on screen.
            if (gifDrawable == null || !gifDrawable.isRunning()) {
                Random random = new Random();
                int max = banners.size() - 1;
                // nextInt(max + 1) equals nextInt(size), so three banners give an index from 0 to
                // 2.
                currentBanner = random.nextInt(max + 1);
                currentBannerName = banners.get(currentBanner).getName();
                String url = App.MAIN_URL_HTTP_FILES + "variables" + "/" + banners.get(currentBanner).getValue();
                Glide
                        .with(this)
                        .load(url)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Utiles.LogTest("onLoadFailed Gif one" + e.getMessage());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource instanceof GifDrawable) {
                                    gifDrawable = (GifDrawable) resource;
                                    // A GIF plays twice and then stops, and only after that can a
                                    // later setBanner call choose another banner.
                                    gifDrawable.setLoopCount(2);
                                } else {
                                    Utiles.LogTest("not Gif one");
                                }
                                // Returning false in both callbacks lets Glide put the result or
                                // the error on the view itself.
                                return false;
                            }
                        }).into(imgBanner);
            }
        }
        imgBanner.setOnClickListener(view -> {
            // no banner loaded yet, nothing to open
            if (currentBanner >= banners.size()) {
                return;
            }
            // The link is looked up by the stored name rather than the index, so it matches the
            // image shown even after banners is reshuffled. The browser opens only for a non-empty
            // value.
            modelSetting banner = daadporsModelView.getBannerLink(currentBannerName);
            if (banner != null && banner.getValue().length() > 0) {
                Intent intentOpenBrowser = new Intent(Intent.ACTION_VIEW);
                intentOpenBrowser.setData(Uri.parse(banner.getValue()));
                startActivity(intentOpenBrowser);
            }
        });
    }

    /**
     * Updates the checkbox, its label and the saved "notif" flag together. Calling setChecked with
     * the value it already has does not fire the change listener again, so a call from the
     * listener does not loop.
     */
    private void disableNotif() {
        checkboxNotif.setChecked(false);
        checkTextNotif.setText("نوتیفیکشن و پیام رسانی غیرفعال است");

        HelperSharedPrefrences.SaveBoolean("notif", false);
    }

    private void enableNotif() {
        checkboxNotif.setChecked(true);
        checkTextNotif.setText("نوتیفیکشن و پیام رسانی فعال است");

        HelperSharedPrefrences.SaveBoolean("notif", true);
    }

    /**
     * Binds the views and wires their listeners. Every text or click use in this class depends on
     * it running first.
     */
    private void castViews() {
        ntvSize = findViewById(R.id.ntvSize);
        imgPlus = findViewById(R.id.imgPlus);
        imgBanner = findViewById(R.id.imgBanner);
        imgMinus = findViewById(R.id.imgMinus);
        checkboxNotif = findViewById(R.id.checkboxNotif);
        checkTextNotif = findViewById(R.id.checkTextNotif);
        ntvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float oldFontSize = App.sharedPrefs.getFontSize();
                float newFontSize = oldFontSize;
                // The font size moves by 1 sp at a time between 12 and 50. At 50 a plus click
                // changes nothing, and at 12 a minus click changes nothing.
                if (oldFontSize < 50) {
                    newFontSize = oldFontSize + 1;
                    App.sharedPrefs.setFontSize(newFontSize);
                    // The preview is set from the value read back from preferences, so it shows
                    // what was saved.
                    ntvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
                }
            }
        });
        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float oldFontSize = App.sharedPrefs.getFontSize();
                float newFontSize = oldFontSize;
                if (oldFontSize > 12) {
                    newFontSize = oldFontSize - 1;
                    App.sharedPrefs.setFontSize(newFontSize);
                    ntvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
                }
            }
        });

        drawerLayout = findViewById(R.id.dl);
        fabNotification = findViewById(R.id.fabNotification);
        ntvBBadge = findViewById(R.id.ntvBBadge);
        // A null outline provider gives these views no outline, so they cast no elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ntvBBadge.setOutlineProvider(null);
            fabNotification.setOutlineProvider(null);

        }
        btnMenu = findViewById(R.id.btnMenu);
        btnProfile = findViewById(R.id.btnProfile);
        btnEditProfile = findViewById(R.id.btnEditProfile);
        btnAdvice = findViewById(R.id.btnAdvice);
        btnGuides = findViewById(R.id.btnGuides);
        btnAttorneyReg = findViewById(R.id.btnAttorneyReg);
        btnShareApp = findViewById(R.id.btnShareApp);
        btnBuyPackage = findViewById(R.id.btnPackage);
        btnWebinar = findViewById(R.id.btnWebinar);

        btnNewsRules = findViewById(R.id.btnNewsRules);

        btnFileTracking = findViewById(R.id.btnFileTracking);
        btnAbout = findViewById(R.id.btnAbout);

        btnReferences = findViewById(R.id.btnReferences);

        btnExit = findViewById(R.id.btnExit);

        txtUsername = findViewById(R.id.txtUsername);
        imgUser = findViewById(R.id.imgUser);
        txtUserNumber = findViewById(R.id.txtUserNumber);

        btnMenu.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnShareApp.setOnClickListener(this);
        btnEditProfile.setOnClickListener(this);
        btnBuyPackage.setOnClickListener(this);
        btnGuides.setOnClickListener(this);
        btnAdvice.setOnClickListener(this);
        btnAttorneyReg.setOnClickListener(this);
        btnWebinar.setOnClickListener(this);
        btnNewsRules.setOnClickListener(this);
        btnFileTracking.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnReferences.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        fabNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationList.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Items that close the drawer post their action 280 ms later, so it runs after the drawer
        // has started closing. Each Thread there is only used as a Runnable that the Handler runs
        // on the main thread; it is never started.
        switch (view.getId()) {
            case R.id.btnAbout:

                drawerLayout.closeDrawer(Gravity.RIGHT);
                new Handler().postDelayed(new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, AboutUs.class));
                    }
                }, 280);
                break;

            case R.id.btnAdvice:
                startActivity(new Intent(this, ConsultingServices.class));
                break;

            case R.id.btnAttorneyReg:

                drawerLayout.closeDrawer(Gravity.RIGHT);
                new Handler().postDelayed(new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, AttorneyRegistration.class));
                    }
                }, 280);
                break;

            case R.id.btnEditProfile:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                new Handler().postDelayed(new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, EditProfile.class));
                    }
                }, 280);
                break;

            case R.id.btnExit:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                new Handler().postDelayed(new Thread() {
                    public void run() {

                        // The exit-profile dialog gets a view model fetched fresh for this
                        // activity.
                        info.dialogExitProfile(App.getViewModel(MainActivity.this));
                    }
                }, 280);
                break;

            case R.id.btnFileTracking:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                new Handler().postDelayed(new Thread() {
                    public void run() {
                        startActivity(new Intent(MainActivity.this, FileTracking.class));
                    }
                }, 280);
                break;

            case R.id.btnGuides:
                startActivity(new Intent(this, Guides.class));
                break;

            case R.id.btnMenu:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

            case R.id.btnNewsRules:
                startActivity(new Intent(this, News_Rules.class));
                break;
            case R.id.btnPackage:
                // The loading dialog shown here is hidden in each of the three callbacks.
                Utiles.showLoadingDialog(this);
                HelperWebinarVideoRules inPurchaseHelper = new HelperWebinarVideoRules();
                // Checks the signed-in user's package by user code. In onMustBuy the message is
                // treated as a URL and opened in a Custom Tab. In onSuccess and onFailed the
                // message is only shown as a toast.
                inPurchaseHelper.checkPackageList(App.sharedPrefs.getUserCode(), new HelperWebinarVideoRules.onCheckVideo() {
                    @Override
                    public void onMustBuy(String message) {
                        Utiles.hideDialogLoading();
                        Utiles.hideDialogLoading();
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        customTabsIntent.launchUrl(MainActivity.this, Uri.parse(message));
                    }

                    @Override
                    public void onSuccess(String message) {
                        Utiles.hideDialogLoading();
                        Utiles.Toast(message);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Utiles.hideDialogLoading();
                        Utiles.Toast(errorMessage);
                    }
                });
                break;

            case R.id.btnReferences:
                startActivity(new Intent(this, ReferencesAddressMain.class));
                break;

            case R.id.btnShareApp:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                new Handler().postDelayed(new Thread() {
                    public void run() {
                        shareApplication();

                    }
                }, 280);
                break;

            case R.id.btnWebinar:
                startActivity(new Intent(this, Webinar.class));
                break;
        }
    }

    /**
     * Copies the installed APK from sourceDir to the ExtractedApk folder in the external cache and
     * offers it through a share chooser. It returns without sharing if the folder or file cannot
     * be created.
     */
    private void shareApplication() {
        ApplicationInfo app;
        app = getApplicationContext().getApplicationInfo();
        String filePath = app.sourceDir;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        File originalApk = new File(filePath);
        try {
            File tempFile = new File(getExternalCacheDir() + "/ExtractedApk");
            //Create the target directory if it does not exist yet
            if (!tempFile.isDirectory()) {
                if (!tempFile.mkdirs()) {
                    return;
                }
            }

            // The file name is the app label with spaces removed and lowercased, so a label "My
            // App" gives "myapp.apk".
            tempFile = new File(tempFile.getPath() + "/" + getString(app.labelRes).replace(" ", "").toLowerCase() + ".apk");
            //Create the apk copy file if it does not exist yet
            if (!tempFile.exists()) {
                if (!tempFile.createNewFile()) {
                    return;
                }
            }
            InputStream in = new FileInputStream(originalApk);
            // FileOutputStream truncates an existing copy, so each share writes the APK afresh.
            OutputStream out = new FileOutputStream(tempFile);

            byte[] buf = new byte[1024];
            int len;
            // The loop copies in 1 KB chunks until read returns -1 at the end of the stream. Both
            // streams are closed even when a read or write fails.
            try {
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            // default VM policy, so file:// URIs can be passed to other apps
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
            startActivity(Intent.createChooser(intent, "اشتراک گذاری دادپرس توسط:"));
        } catch (IOException e) {
            // On an I/O error the stack trace is printed and nothing is shared.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A signed-out user is sent to SignIn and this activity finishes, so none of the setup
        // below runs.
        if (!Utiles.isLogin()) {
            startActivity(new Intent(this, SignIn.class));
            finish();
        } else {
            txtUsername.setText(sharedPrefs.getUserFname() + " " + sharedPrefs.getUserLname());
            txtUserNumber.setText(sharedPrefs.getPhoneNumber());
            String url = App.MAIN_URL_HTTP_FILES + "user" + "/" + App.sharedPrefs.getAvatar();
            // The avatar falls back to the app logo while it loads and when it fails.
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(imgUser);

            if (notSeen != null) notSeen.removeObservers(this);
            notSeen = daadporsModelView.getAllNotSeenNotificationLive();
            // The count drives both the launcher-icon badge and the in-screen badge. Zero or a
            // null list hides the in-screen badge.
            notSeen.observe(this, models -> {
                if (models != null) {
                    Utiles.applyBadgeOnLogo(models.size());

                    if (models.size() == 0) ntvBBadge.setVisibility(View.GONE);
                    else {
                        ntvBBadge.setVisibility(View.VISIBLE);
                        // The count is turned into a String first, because setText(int) would
                        // treat it as a resource id.
                        ntvBBadge.setText("" + models.size());
                    }
                } else {
                    ntvBBadge.setVisibility(View.GONE);
                }
            });
            banners.clear();
            // This reuses the settings already stored in the view model, with no network call, so
            // each resume may show a different banner.
            banners.addAll(daadporsModelView.getBanner());
            Collections.shuffle(banners);
            setBanner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        // Clearing the Glide request stops the banner's load and animation while paused. onResume
        // loads a banner again.
        Glide.with(this).clear(imgBanner);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise the first press shows a snackbar and arms
        // isPressBackTwice, and a second press within 2000 ms does the default back action.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            if (isPressBackTwice) {
                super.onBackPressed();
            } else {
                Snackbar.make(findViewById(R.id.dl),
                        "برای خروج یکبار دیگر بازگشت را بزنید.", Snackbar.LENGTH_SHORT)
                        .setAction("خروج", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The snackbar's action ends the whole process with status 2
                                // instead of only finishing this activity.
                                System.exit(2);
                            }
                        }).show();
                isPressBackTwice = true;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPressBackTwice = false;
                    }
                }, 2000);
            }
        }
    }
}
