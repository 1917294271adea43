/*
 * Handles the activation-code screen. A 60-second countdown starts at once, the app asks for
 * SMS-receive permission, and while the screen is resumed an SMS broadcast receiver is registered
 * and modelSms events from the EventBus fill the code field. Submitting a four-character code
 * sends the user code from App.sharedPrefs and the typed code to HelperAuth.Verify. On success,
 * the "isForgetPass" preference chooses the next screen, editPassword or MainActivity, with the
 * back stack cleared. When the countdown ends, the timer label acts as a resend button: it calls
 * resetRandCode for the stored phone number and restarts the countdown.
 */
package com.ixdenix.menuAuth;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperApi;
import api.HelperAuth;
import api.HelperAuth.authMainResponse;
import api.HelperAuth.onResetRandCode;
import api.HelperAuth.onVerify;

import com.ixdenix.App;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import dao.entity.modelSms;

import helper.HelperSharedPrefrences;
import helper.Info;
import helper.SmsListener;
import helper.Utiles;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetActivationCode extends AppCompatActivity {

    EditText etActivationCode;
    TextView txtTimer, btnActivation;
    Info info;
    /**
     * Holds the running countdown so cancelTimer can stop it; it is null until startTimer first
     * runs, and each startTimer call replaces it.
     */
    CountDownTimer cTimer = null;
    /**
     * Registered in onResume and unregistered in onPause, so SMS broadcasts reach it only while
     * this screen is in the foreground.
     */
    private SmsListener smsListener = new SmsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_activation_code);
        App.context = this;
        info = new Info(this);
        etActivationCode = findViewById(R.id.etActivationCode);
        txtTimer = findViewById(R.id.txtTimer);
        btnActivation = findViewById(R.id.btnActivation);

        // Starting the countdown here keeps resending disabled until the countdown reaches zero
        // and onFinish relabels txtTimer.
        startTimer();

        // Both callbacks are empty, so granting or denying the permission changes nothing in this
        // activity apart from the denied message TedPermission shows; typing the code by hand
        // works either way.
        PermissionListener permissions = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }

        };

        TedPermission.with(GetActivationCode.this)
                .setPermissionListener(permissions)
                .setDeniedMessage("به علت عدم دسترسی لطفا کد رهگیری را به صورت دستی وارد کنید.")
                .setPermissions(Manifest.permission.RECEIVE_SMS)
                .check();

        txtTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This acts only when the label equals the exact text onFinish writes; while
                // counting down, the label holds "mm : ss" and taps do nothing.
                if (txtTimer.getText().toString().equals("ارسال مجدد")) {
                    sendAgain();
                }
            }
        });

        btnActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utiles.isNetworkConnected()) {
                    Utiles.showNoInternetDialog(GetActivationCode.this);
                } else {

                    // The token fetch is asynchronous and not awaited, so verification below
                    // starts right away; Utiles.setRefreshToken runs whenever the task completes,
                    // and a failed task is only logged.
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

                    // length() counts characters, so exactly four are required; any other length
                    // shows a toast and sends no request.
                    if (etActivationCode.length() == 4) {
                        Utiles.showLoadingDialog(GetActivationCode.this);
                        new HelperAuth().Verify(App.sharedPrefs.getUserCode(), etActivationCode.getText().toString(),
                                new onVerify() {
                                    @Override
                                    public void onSuccess(authMainResponse response, String strToken) {
                                        Utiles.hideDialogLoading();

                                        // SignIn's forgot-password button sets this flag to true
                                        // and SignIn.onResume resets it to false; true means a
                                        // password reset, false means sign-up or
                                        // unverified-account verification.
                                        if (HelperSharedPrefrences.LoadBoolean("isForgetPass", false)) {
                                            // In reset mode, the stored user code and
                                            // App.USER_TEMP_CODE are cleared and only the phone
                                            // number is saved, which editPassword later reads
                                            // through getPhoneNumber.
                                            App.sharedPrefs.setUserCode("");
                                            App.USER_TEMP_CODE = "";
                                            App.sharedPrefs.setPhoneNumber(response.getData().get(0).getPhone());
                                            info.showMassage(v, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                                            // NEW_TASK together with CLEAR_TASK removes every
                                            // earlier screen in the task, so Back cannot return to
                                            // the auth flow.
                                            startActivity(new Intent(GetActivationCode.this, editPassword.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            GetActivationCode.this.finish();
                                        } else {
                                            // Only the first element of the response data is read;
                                            // its profile fields are copied into prefs before
                                            // MainActivity opens.
                                            App.sharedPrefs.setPhoneNumber(response.getData().get(0).getPhone());
                                            App.sharedPrefs.setAvatar(response.getData().get(0).getImage());
                                            App.sharedPrefs.setUserCode(response.getData().get(0).getId());
                                            App.sharedPrefs.setUserEmail(response.getData().get(0).getEmail());
                                            App.sharedPrefs.setUserFname(response.getData().get(0).getFirstname());
                                            App.sharedPrefs.setUserLname(response.getData().get(0).getLastname());
                                            App.sharedPrefs.setNationalCode(response.getData().get(0).getNationalCode());

                                            info.showMassage(v, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                                            startActivity(new Intent(GetActivationCode.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                            GetActivationCode.this.finish();
                                        }


                                    }

                                    @Override
                                    public void onFailed(String status) {
                                        Utiles.hideDialogLoading();
                                        info.showMassage(v, status, R.color.colorRed);
                                    }
                                });
                    } else {
                        Utiles.Toast("کد صحیح نیست.");
                    }

                }


            }
        });

    }

    /**
     * On success, it shows the server message and restarts the countdown; on failure, the label
     * keeps the resend text, so the user can tap again.
     */
    void sendAgain() {
        if (Utiles.isNetworkConnected()) {
            Utiles.showLoadingDialog(GetActivationCode.this);
            new HelperAuth().resetRandCode(App.sharedPrefs.getPhoneNumber(), new onResetRandCode() {
                @Override
                public void onSuccess(authMainResponse response) {
                    Utiles.hideDialogLoading();
                    info.showMassage(etActivationCode, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                    startTimer();
                }

                @Override
                public void onFailed(String status) {
                    Utiles.hideDialogLoading();
                    info.showMassage(etActivationCode, status, R.color.colorRed);
                }
            });
        } else {
            Utiles.showNoInternetDialog(this);
        }
    }

    void startTimer() {
        // Runs for 60 s with 1 s ticks. For example, with 45 300 ms left, toMinutes gives 0 and
        // toSeconds % 60 gives 45, so the label shows "00 : 45".
        cTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                String timeString = String.format(Locale.getDefault(), "%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

                txtTimer.setText(timeString);
            }

            public void onFinish() {
                // Writing this exact string is what enables the txtTimer click handler in
                // onCreate.
                txtTimer.setText("ارسال مجدد");
                cancelTimer();
            }
        };
        cTimer.start();
    }

    /**
     * Delivered on the main thread because it writes to the EditText; events arrive only between
     * the register call in onResume and the unregister call in onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(modelSms sms) {

        etActivationCode.setText(sms.getCode());

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(smsListener, new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED"));
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing when no timer has been created yet.
     */
    void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    @Override
    public void onPause() {

        // unregisterReceiver throws if the receiver is not registered; catching and logging the
        // exception lets the EventBus unregister below still run.
        try {
            if (smsListener != null) {
                unregisterReceiver(smsListener);
            }

        } catch (Exception e) {
            Utiles.LogTest(e.getMessage());
        }

        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick no longer writes to the views of a destroyed activity.
        cancelTimer();
        super.onDestroy();
    }

}
