/*
 * Handles login with phone number and password. The sign-in button starts an asynchronous Firebase
 * token refresh, checks the inputs and calls HelperAuth.Login. On success, the first profile
 * record is copied into App.sharedPrefs and MainActivity opens; a failure whose status marks an
 * unverified account redirects to ForgetPassword instead. The other two buttons open SignUp or
 * ForgetPassword, the latter after setting the isForgetPass preference that GetActivationCode
 * reads, and onResume sets that flag back to false.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperApi;
import api.HelperAuth;
import api.HelperAuth.authMainResponse;
import api.HelperAuth.onLogin;

import com.ixdenix.App;
import com.ixdenix.MainActivity;
import com.ixdenix.R;
import com.google.firebase.iid.FirebaseInstanceId;

import helper.HelperSharedPrefrences;
import helper.Info;
import helper.Utiles;

public class SignIn extends AppCompatActivity {

    TextView btnSignin,btnSignup,btnForgotPassword;
    EditText etPhone, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        App.context = this;
        Info info = new Info(this);

        btnSignin = findViewById(R.id.btnSignin);
        btnSignup = findViewById(R.id.btnSignup);
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        btnForgotPassword = findViewById(R.id.btnForgotPassword);

        btnSignin.setOnClickListener(v -> {

            // The token fetch runs on every tap, before and regardless of the network and input
            // checks, and its result is not awaited.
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

            if (!Utiles.isNetworkConnected()) {
                Utiles.showNoInternetDialog(this);
            } else if (etPhone.getText().length() < 10) {
                info.showMassage(v, "شماره همراه را وارد نکرده اید!", R.color.colorPrimary);
            } else if (etPassword.getText().length() < 1) {
                info.showMassage(v, "پسورد را وارد نکرده اید!", R.color.colorPrimary);
            } else {
                Utiles.showLoadingDialog(this);
                new HelperAuth().Login(etPhone.getText().toString(), etPassword.getText().toString(), new onLogin() {
                    @Override
                    public void onSuccess(authMainResponse response) {
                        Utiles.hideDialogLoading();
                        // Only the first element of the response data is used to fill the stored
                        // profile.
                        App.sharedPrefs.setPhoneNumber(response.getData().get(0).getPhone());
                        App.sharedPrefs.setAvatar(response.getData().get(0).getImage());
                        App.sharedPrefs.setUserCode(response.getData().get(0).getId());
                        App.sharedPrefs.setUserEmail(response.getData().get(0).getEmail());
                        App.sharedPrefs.setUserFname(response.getData().get(0).getFirstname());
                        App.sharedPrefs.setUserLname(response.getData().get(0).getLastname());
                        App.sharedPrefs.setNationalCode(response.getData().get(0).getNationalCode());

                        info.showMassage(v, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                        // No task flags are set here, unlike GetActivationCode; finish() removes
                        // only this screen.
                        startActivity(new Intent(SignIn.this, MainActivity.class));
                        SignIn.this.finish();
                    }

                    @Override
                    public void onFailed(String status) {
                        Utiles.hideDialogLoading();

                        // The status text is matched by substring. A match opens ForgetPassword
                        // without setting isForgetPass, so the flag stays false as onResume left
                        // it and GetActivationCode later takes its MainActivity path.
                        if (status.contains("تایید نشده")) {
                            Utiles.Toast("حساب کاربری شما تایید نشده است. لطفا شماره موبایل خود را تایید کنید.");
                            startActivity(new Intent(SignIn.this, ForgetPassword.class));
                            SignIn.this.finish();
                        } else {
                            info.showMassage(v, status, R.color.colorRed);
                        }


                    }
                });
            }

        });

        btnSignup.setOnClickListener(v -> {
            startActivity(new Intent(this, SignUp.class));
        });

        btnForgotPassword.setOnClickListener(v -> {
            // Set just before leaving this screen; the next onResume here resets it to false.
            HelperSharedPrefrences.SaveBoolean("isForgetPass", true);
            startActivity(new Intent(this, ForgetPassword.class));
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag each time this screen returns to the foreground, so a forgot-password
        // flow that came back here does not affect later verification.
        HelperSharedPrefrences.SaveBoolean("isForgetPass", false);
    }

}
