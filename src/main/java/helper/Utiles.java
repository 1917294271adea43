package helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdenix.App;
import com.ixdenix.R;

/**
 * Static helpers used across the app: login state, the API token, HTML text, toasts, logging,
 * connectivity, the loading and upload-progress dialogs, the no-internet dialog, the badge count
 * and the push (refresh) token.
 */
public class Utiles {

    // The API token sent as "token" with every request. Its real value is not in the sources (like
    // App's other "YOUR_..." keys); the stand-in server accepts any token.
    private static final String TOKEN = "YOUR_API_TOKEN";

    /**
     * Logged in means a user code is stored. The stored "userCode" preference is read directly,
     * not SharedPrefs.getUserCode(), which prefers App.USER_TEMP_CODE: that temporary code is set
     * after sign-up or a forgotten-password request, before the phone is verified.
     */
    public static boolean isLogin() {
        // An empty or absent "userCode" means logged out.
        return App.sharedPrefs.getPreferences().getString("userCode", "").length() > 0;
    }

    public static String getToken() {
        return TOKEN;
    }

    /**
     * Parses HTML into styled text; null gives empty text.
     */
    public static Spanned getHtmlText(String text) {
        if (text == null)
            text = "";
        // The flag form of fromHtml exists only from API 24; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(text);
    }

    /**
     * Shows msg in the app's single toast, in the app font, on the main thread; a null or empty
     * msg shows nothing. The toast's view is made once and its text replaced on each call.
     */
    public static void Toast(final String msg) {
        if (msg == null || msg.length() < 1)
            return;
        // Toasts must be shown from the main thread; this lets callers on network threads use it.
        App.handler.post(() -> {
            View view = App.toast.getView();
            // First call: the custom view is built once, in the app font.
            if (view == null) {
                view = App.inflater.inflate(R.layout.custom_toast, null);
                ((TextView) view.findViewById(R.id.txtToast)).setTypeface(FontsOverride.GetTypeface());
                App.toast.setView(view);
                App.toast.setDuration(Toast.LENGTH_LONG);
            }
            ((TextView) view.findViewById(R.id.txtToast)).setText(msg);
            App.toast.show();
        });
    }

    /**
     * Debug log under App.LOG_TAG; a null msg is logged as "null".
     */
    public static void LogTest(String msg) {
        Log.d(App.LOG_TAG, String.valueOf(msg));
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when the device has no active network.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the modal loading dialog on context, which must be an Activity. A dialog already
     * shown is dismissed first, so two calls in a row leave one dialog.
     */
    public static void showLoadingDialog(Context context) {
        // Without this, a second call would leave the first dialog on screen with nothing that
        // could dismiss it.
        hideDialogLoading();
        App.dialogLoading = new Dialog(context);
        App.dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        App.dialogLoading.setContentView(R.layout.dialog_loading);
        // Transparent, so only the layout's own shape shows.
        App.dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside tap closes it; only hideDialogLoading does.
        App.dialogLoading.setCanceledOnTouchOutside(false);
        App.dialogLoading.setCancelable(false);
        App.dialogLoading.show();
    }

    /**
     * Dismisses the loading dialog if there is one; safe to call when none shows, twice, or after
     * its Activity has gone.
     */
    public static void hideDialogLoading() {
        dismiss(App.dialogLoading);
        // Cleared, so later calls find nothing to dismiss.
        App.dialogLoading = null;
    }

    private static void dismiss(Dialog dialog) {
        // Dismissing after the Activity's window has gone throws. That error is only logged, so
        // hide calls never crash.
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            LogTest(e.getMessage());
        }
    }

    /**
     * Shows the upload-progress dialog with msg; its text is then changed with
     * changLoadingDialogProgressText. A progress dialog already shown is dismissed first.
     */
    public static void showLoadingDialogProgress(Context context, String msg) {
        hideDialogLoadingProgress();
        App.pgDialog = new ProgressDialog(context);
        App.pgDialog.setMessage(msg);
        App.pgDialog.setCanceledOnTouchOutside(false);
        App.pgDialog.setCancelable(false);
        App.pgDialog.show();
    }

    public static void changLoadingDialogProgressText(String text) {
        // Does nothing when no progress dialog is showing.
        if (App.pgDialog != null)
            App.pgDialog.setMessage(text);
    }

    public static void hideDialogLoadingProgress() {
        dismiss(App.pgDialog);
        App.pgDialog = null;
    }

    /**
     * The app's message dialog (Info.showDialogDone) saying there is no internet connection;
     * context must be an Activity.
     */
    public static void showNoInternetDialog(Context context) {
        // The callback is empty: the dialog's button only closes it.
        new Info(context).showDialogDone("عدم اتصال به اینترنت", "اتصال اینترنت یافت نشد. لطفا اتصال خود را بررسی کنید و دوباره تلاش کنید.", () -> {
        });
    }

    /**
     * Keeps count as the logo badge ("badge"). There is no badge library: the launcher draws its
     * badge from the notifications the app posts (NotificationHelper), and the stored count is
     * what the next notification adds one to.
     */
    public static void applyBadgeOnLogo(int count) {
        // Only stored; nothing is drawn on the icon here.
        HelperSharedPrefrences.SaveInt("badge", count);
    }

    public static void applyBadgeOnLogo(int count, Context context) {
        applyBadgeOnLogo(count);
    }

    /**
     * Keeps the push token that the account calls send as refreshToken.
     */
    public static void setRefreshToken(String token) {
        HelperSharedPrefrences.SaveString("refreshToken", token);
    }

    public static String getRefreshToken() {
        // "" until a token has arrived.
        return HelperSharedPrefrences.LoadString("refreshToken", "");
    }
}
