/*
 * Starts process-wide services when the app starts and exposes them, along with shared screen
 * state, through static fields. onCreate fills in the context, preferences, handler, inflater,
 * device ID, file directory and Room database, then starts the downloader, Firebase Analytics,
 * token retrieval and Metrix. Fields assigned in onCreate hold null or their initial values until
 * it has run. getRetrofit builds a new client on each call and also stores it in the retrofit
 * field. getViewModel gives activities and fragments a shared view model, and setSeenNotif marks a
 * notification as seen in the database.
 */
package com.ixdenix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.multidex.MultiDex;

import com.downloader.PRDownloader;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import dao.RoomDB;
import dao.daadporsModelView;
import dao.entity.ModelFile;
import dao.entity.modelAddress;
import dao.entity.modelCMP;
import dao.entity.modelCNT;
import dao.entity.modelCST;
import dao.entity.modelDFC;
import dao.entity.modelEdu;
import dao.entity.modelFollowFile;
import dao.entity.modelJob;
import dao.entity.modelNews;
import dao.entity.modelNokte;
import dao.entity.modelOFC;
import dao.entity.modelONC;
import dao.entity.modelPRC;
import dao.entity.modelPTT;
import dao.entity.modelRules;
import dao.entity.modelVideo;
import dao.entity.modelWebinar;

import helper.SharedPrefs;
import helper.Utiles;

import ir.metrix.sdk.Metrix;
import ir.metrix.sdk.MetrixConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application {

    public static RoomDB roomDB;

    /**
     * Created once when the class loads and never replaced in this class, so every holder of it
     * sees the same entries.
     */
    public static ArrayList<ModelFile> selectedFiles = new ArrayList<>();
    public static Context context;
    public static SharedPrefs sharedPrefs;
    public static Handler handler;
    public static Toast toast;
    public static Dialog dialogLoading;
    public static LayoutInflater inflater;
    public static ProgressDialog pgDialog;
    /**
     * Holds its own name as text until onCreate overwrites it with the device's Settings.Secure
     * ANDROID_ID.
     */
    public static String ANDROID_ID = "ANDROID_ID";
    /**
     * Null until the first getRetrofit call, then replaced on every later call.
     */
    public static Retrofit retrofit;
    public static Application currentApp;
    /**
     * Empty until onCreate sets it to the absolute path of the external cache directory, or of the
     * internal one.
     */
    public static String DAADPORS_FILE_LOCATION = "";
    public static String DAADPORS_FILE_LOCATION_TWO = "";
    @SuppressWarnings("FieldCanBeLocal")
    private FirebaseAnalytics mFirebaseAnalytics;

    public static final String APP_VERSION = "2.5.5";
    public static final String APP_TYPE = "site";

    // The server's address is a setting: the JVM property "ixdenix.server" points the app at another
    // host (the stand-in server on this machine, see README); the production host is the default.
    public static final String SERVER = System.getProperty("ixdenix.server", "https://legalportal.example/");
    /**
     * Base URL for every Retrofit call. It ends in a slash, which Retrofit's baseUrl requires.
     */
    public static final String HTTP_REST_API_ADDRESS = SERVER + "webservice/";
    public static final String MAIN_URL_APP_DOWNLOAD = "https://play.google.com/store/apps/details?id=com.ixdenix";
    public static final String MAIN_URL_HTTP_ONC = "https://widget.raychat.io/YOUR_RAYCHAT_WIDGET_ID";
    public static final String MAIN_URL_HTTP = SERVER;
    /**
     * Unlike its neighbours it is not final, so it can be reassigned at run time. It starts as the
     * server's storage/uploads/ path.
     */
    public static String MAIN_URL_HTTP_FILES = SERVER + "storage/uploads/";

    public static final String LOG_TAG = "ixdenix";

    /**
     * The currently selected record of each kind, shared across the app through static fields. All
     * start null, and this class never sets them.
     */
    public static modelAddress currentAddress;
    public static modelPTT currentPTT;
    public static modelEdu currentEdu;
    public static modelOFC currentOFC;
    public static modelCMP currentCMP;
    public static modelJob currentJob;

    public static modelCNT currentCNT;
    public static modelDFC currentDFC;
    public static modelPRC currentPRC;
    public static modelONC currentONC;
    public static modelVideo currentVideo;
    public static modelRules currentRules;
    public static modelNews currentNews;

    public static modelCST currentCST;
    public static modelFollowFile currentFollowFile;

    public static modelNokte currentNokte;
    public static modelWebinar currentWebinar;

    /**
     * Starts equal to CAT_CONSOLATION's value.
     */
    public static String CURRENT_FILE_CATEGORY = "offline_consultation";
    public static String NOTIF_ID = "-1";

    /**
     * Category keys as plain strings. The two with a slash below are path-like keys for chat
     * files.
     */
    public static final String CAT_USER = "user";
    public static final String CAT_PETITION = "petition";
    public static final String CAT_COMPLAINT = "complaint";
    public static final String CAT_DEFENCE = "defence";
    public static final String CAT_CONTRACT = "contract";

    public static final String CAT_CONSOLATION = "offline_consultation";
    public static final String CAT_CONSOLATION_ONLINE = "online_consultation";
    public static final String CAT_CONSOLATION_TIME = "consultation_time";
    public static final String CAT_PRACTICE_TIME = "practice_time";
    public static final String CAT_VIDEO = "video";
    public static final String CAT_SETTING = "variables";
    public static final String CAT_FOLLOW_FILE = "follow_file";
    public static final String CAT_WEBINAR = "webinar";
    public static final String CAT_BOOK = "book";

    public static final String CAT_OFC_CHAT_FILE = "ofc/chat";
    public static final String CAT_FF_CHAT_FILE = "ff/chat";

    public static Context AppContext;

    public static ArrayList<modelAddress> CurrentAddresses = new ArrayList<>();

    /**
     * Both flags start false and are never changed here.
     */
    public static boolean canSendResponseChat = false;
    public static boolean isNewFileSelected = false;
    public static String IS_FREE_BOOK = "0";

    //=====================Max File Upload======================
    public static int maxFileUpload = Integer.MAX_VALUE;

    //============================User Temp Code=============================
    public static String USER_TEMP_CODE = "";

    @Override
    public void onCreate() {
        // currentApp and application are assigned first, so static helpers such as setSeenNotif
        // can reach the Application as soon as startup begins.
        super.onCreate();
        currentApp = this;
        application = this;

        MultiDex.install(this);


        context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        AppContext = getApplicationContext();

        sharedPrefs = new SharedPrefs(context);

        // The no-argument Handler binds to the looper of the calling thread, which for
        // Application.onCreate is the main thread.
        handler = new Handler();
        toast = new Toast(context);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Reading ANDROID_ID triggers a lint warning about hardware identifiers, which this
        // annotation suppresses. The value is copied into the static field on the next line.
        @SuppressLint("HardwareIds") String AndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ANDROID_ID = AndroidId;
        // External cache dir is used as the download/upload location; getExternalCacheDir returns
        // null when external storage is unavailable, and the app's own cache dir is used then.
        File externalCache = getExternalCacheDir();
        DAADPORS_FILE_LOCATION = (externalCache != null ? externalCache : getCacheDir()).getAbsolutePath();
        File daadporsFile = new File(DAADPORS_FILE_LOCATION);
        roomDB = RoomDB.getDatabase(getApplicationContext());

        // Creates the directory and any missing parents. An existing directory is left as it is.
        if (!daadporsFile.exists()) {
            daadporsFile.mkdirs();
        }
        PRDownloader.initialize(getApplicationContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The token arrives asynchronously through a Task. On failure the exception message is
        // logged and the stored refresh token stays as it was. On success the token is handed to
        // Utiles.setRefreshToken.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Utiles.LogTest(task.getException().getMessage());
                        return;
                    }
                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    Utiles.setRefreshToken(token);
                });


        Metrix.onCreate(new MetrixConfig(this, "YOUR_METRIX_APP_ID"));
        Utiles.LogTest(Metrix.getInstance().getSessionNum() + "session");
    }

    /**
     * Repeated calls for the same activity return the same instance, which lives as long as that
     * activity.
     */
    public static daadporsModelView getViewModel(AppCompatActivity activity) {
        return ViewModelProviders.of(activity).get(daadporsModelView.class);
    }

    /**
     * Scoped to the fragment itself, so it is a separate instance from its host activity's.
     */
    public static daadporsModelView getViewModel(Fragment fragment) {
        return ViewModelProviders.of(fragment).get(daadporsModelView.class);
    }

    /**
     * Works through currentApp, so it needs onCreate to have run. It runs on the caller's thread,
     * and any exception is printed and swallowed, so the caller gets no failure signal.
     */
    public static void setSeenNotif(String notif_id){
        try {

            RoomDB.getDatabase(currentApp).daadporsDao().updateNotification(notif_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new OkHttpClient on every call, with a 60-second connect timeout, 45-second read
     * and write timeouts and full-body logging. The result replaces the static retrofit field
     * before it is returned.
     */
    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS).readTimeout(45, TimeUnit.SECONDS).writeTimeout(45, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(HTTP_REST_API_ADDRESS)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();


        return retrofit;
    }

    /**
     * Set in onCreate to the same instance as currentApp.
     */
    public static Application application;
}
