/*
 * Bundles UI helpers around one Context: styled Snackbar messages, sign-up form checks that submit
 * through HelperAuth, bottom-sheet toggles, a share chooser, tab colouring and several modal
 * dialogs. Colours and layouts are resolved through the stored context, and checkFields and
 * dialogExitProfile cast it to Activity to call finish(), so it must be an Activity for those two.
 * checkFields saves the phone number and shows a loading dialog before the network call, and both
 * callbacks hide that dialog before showing a Snackbar. The dialog methods hand control back to
 * callers through a Runnable that runs after dismissal.
 */
package helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import api.HelperApi;
import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.SplashScreen;
import com.ixdenix.menuAuth.GetActivationCode;
import com.ixdenix.menuAuth.SignUp;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import dao.daadporsModelView;

import widget.NumTextView;

public class Info {
    Context context;
    /**
     * Preference wrapper built on the same context; checkFields writes the phone number through
     * it.
     */
    SharedPrefs sharedPrefs;

    public Info(Context context) {
        this.context = context;
        this.sharedPrefs = new SharedPrefs(context);
    }

    /**
     * Shows a long Snackbar on view with the message in the Homa asset font at 14sp, centred, over
     * the colour resource colorId; a null or empty msg shows nothing. The Snackbar is stored in
     * the snackbar field, so each call replaces the reference to the previous one.
     */
    public void showMassage(View view, String msg, int colorId) {

        if (msg != null && msg.length() > 0) {
            snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
            View layout = snackbar.getView();
            TextView mainTextView = layout.findViewById(R.id.snackbar_text);
            // The typeface is loaded from assets on every call; createFromAsset throws if
            // font/Homa.ttf is not packaged under assets.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/Homa.ttf");
            mainTextView.setTypeface(typeface);
            mainTextView.setTextSize(14);

            // setTextAlignment exists only from API 17, so older devices fall back to gravity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            else
                mainTextView.setGravity(Gravity.CENTER_HORIZONTAL);

            mainTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Resources.getColor takes a colour resource id, so colorId must be an R.color value
            // rather than an ARGB int.
            layout.setBackgroundColor(context.getResources().getColor(colorId));
            snackbar.show();

        }

    }

    /**
     * Most recent Snackbar created by showMassage; null until the first non-empty message is
     * shown.
     */
    Snackbar snackbar;

    /**
     * Checks the static SignUp fields in the order name, family, phone, password, and shows a
     * message only for the first empty one. Email and national code are sent without being
     * checked. When all four are filled, it saves the phone number, shows the loading dialog on
     * App.context and calls HelperAuth.SignUp with all six values.
     */
    public void checkFields(View view) {
        if (SignUp.etName.getText().length() < 1)
            showMassage(view, "نام را وارد نکرده اید!", R.color.colorPrimary);
        else if (SignUp.etFamily.getText().length() < 1)
            showMassage(view, "نام خانوادگی را وارد نکرده اید!", R.color.colorPrimary);
        else if (SignUp.etPhone.getText().length() < 1)
            showMassage(view, "شماره تلفن خود را وارد نکرده اید!", R.color.colorPrimary);
        else if (SignUp.etPassword.getText().length() < 1)
            showMassage(view, "رمز عبور را وارد نکرده اید!", R.color.colorPrimary);
        else {
            sharedPrefs.setPhoneNumber(SignUp.etPhone.getText().toString());
            Utiles.showLoadingDialog(App.context);
            new HelperAuth().SignUp(SignUp.etName.getText().toString(), SignUp.etFamily.getText().toString(), SignUp.etPhone.getText().toString(), SignUp.etEmail.getText().toString(), SignUp.etPassword.getText().toString(), SignUp.etNationalCode.getText().toString(), new HelperAuth.onSignUp() {
                @Override
                public void onSuccess(HelperAuth.authMainResponse authMainResponse) {
                    Utiles.hideDialogLoading();
                    // The id of the first record in the response becomes App.USER_TEMP_CODE, which
                    // SharedPrefs.getUserCode returns ahead of any stored user code.
                    App.USER_TEMP_CODE = authMainResponse.getData().get(0).getId();
                    showMassage(view, HelperApi.getStringErrorFromMessage(authMainResponse.getMsg()), R.color.colorBlue);
                    // Opens the activation-code screen and finishes the current Activity, so
                    // pressing back does not return to the form.
                    context.startActivity(new Intent(context, GetActivationCode.class));
                    ((Activity) context).finish();

                }

                @Override
                public void onFailed(String msg) {
                    Utiles.hideDialogLoading();
                    showMassage(view, msg, R.color.colorRed);
                }
            });
        }


    }

    /**
     * Expands the given bottom sheet fully; closeMenu collapses it back to its peek height.
     */
    public void openMenu(BottomSheetBehavior bottomSheet) {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void closeMenu(BottomSheetBehavior bottomSheet) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void shareIntoduceCode(String msg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "  ");
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری با ..."));
    }

    /**
     * Colours the selected tab with colorPrimary and the other two with colorLightGray_1;
     * activeTabNews applies the same colouring.
     */
    public void activeTabGuide(TextView txtSelected, TextView txt_1, TextView txt_2) {
        txtSelected.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        txt_1.setTextColor(context.getResources().getColor(R.color.colorLightGray_1));
        txt_2.setTextColor(context.getResources().getColor(R.color.colorLightGray_1));
    }

    public void activeTabNews(TextView txtSelected, TextView txt_1, TextView txt_2) {
        txtSelected.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        txt_1.setTextColor(context.getResources().getColor(R.color.colorLightGray_1));
        txt_2.setTextColor(context.getResources().getColor(R.color.colorLightGray_1));
    }


    /**
     * Shows dialog_register without a title over a transparent window, so only the layout's own
     * background is drawn. Only the close button runs close, and it dismisses the dialog first.
     * Back can still cancel the dialog, while touching outside cannot, and cancelling with back
     * does not run close.
     */
    public void dialogRegister(final Runnable close) {

        final Dialog di = new Dialog(context);
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.dialog_register);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView btnClose = di.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                di.dismiss();
                close.run();
            }
        });

        di.setCanceledOnTouchOutside(false);
        di.setCancelable(true);

        di.show();

    }

    /**
     * Uses the same layout as dialogRegister, with title and text written into its two
     * NumTextViews.
     */
    public void showDialogDone(String title, String text, final Runnable close) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_register);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnClose = dialog.findViewById(R.id.btnClose);
        NumTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        NumTextView txtDetail = dialog.findViewById(R.id.txtDetail);

        txtTitle.setText(title);
        txtDetail.setText(text);
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
            close.run();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * This variant also relabels the close button and hides the title view when title is empty.
     * For example, title "" leaves only the detail text and the button. title must not be null
     * because length() is called on it.
     */
    public void showDialogDone(String title, String text, String button, final Runnable close) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_register);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnClose = dialog.findViewById(R.id.btnClose);
        NumTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        NumTextView txtDetail = dialog.findViewById(R.id.txtDetail);

        btnClose.setText(button);
        txtTitle.setText(title);
        if (title.length() < 1) {
            txtTitle.setVisibility(View.GONE);
        }
        txtDetail.setText(text);
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
            close.run();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Confirmation dialog for leaving the account. Accept clears the stored user code, phone,
     * avatar and names, resets the saved badge count, deletes all notifications through dvm, then
     * restarts at SplashScreen and finishes the current Activity.
     */
    public void dialogExitProfile(final daadporsModelView dvm) {

        final Dialog di = new Dialog(context);
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.dialog_exit_profile);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView btnExit = di.findViewById(R.id.btnAccept);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty strings are written rather than keys removed; the SharedPrefs getters
                // default to empty, so both read the same.
                App.sharedPrefs.setUserCode("");
                App.sharedPrefs.setPhoneNumber("");
                App.sharedPrefs.setAvatar("");
                App.sharedPrefs.setUserFname("");
                App.sharedPrefs.setUserLname("");
                // Zeroes the badge counter that NotificationHelper adds one to for each
                // notification.
                HelperSharedPrefrences.SaveInt("badge",0);
                dvm.deletAllNotification();
                di.dismiss();
                Toast.makeText(context, "از حساب کاربری خود خارج شدید.", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, SplashScreen.class));
                ((Activity) context).finish();


            }
        });

        di.setCanceledOnTouchOutside(false);
        di.setCancelable(true);

        di.show();

    }
}
