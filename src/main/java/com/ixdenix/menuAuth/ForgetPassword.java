/*
 * Starts a password reset. The phone number, prefilled when one is stored, is sent through
 * HelperAuth.Forgot. On success the returned user's phone and avatar are cached, its id is held in
 * App.USER_TEMP_CODE, and GetActivationCode opens while this screen closes.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperApi;
import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.Info;
import helper.Utiles;

import widget.NumTextView;

public class ForgetPassword extends AppCompatActivity {
    EditText etPhone;
    NumTextView btnForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        App.context = ForgetPassword.this;
        Info info = new Info(ForgetPassword.this);
        etPhone = findViewById(R.id.etPhone);
        btnForget = findViewById(R.id.btnForget);
        // When no number is stored the field stays empty for the user to type.
        if (App.sharedPrefs.getPhoneNumber().length() > 0) {
            etPhone.setText(App.sharedPrefs.getPhoneNumber());
        }
        btnForget.setOnClickListener(view -> {

            // Connectivity is checked before the input here, the reverse of the order in
            // EditProfile.
            if (!Utiles.isNetworkConnected()) {
                Utiles.showNoInternetDialog(ForgetPassword.this);
                return;
            }
            // Entries under 10 characters are rejected (a 9-digit entry fails); longer input is
            // sent as typed.
            if (etPhone.getText().length() < 10) {
                info.showMassage(view, "شماره همراه را وارد نکرده اید!", R.color.colorPrimary);
                return;
            }

            Utiles.showLoadingDialog(ForgetPassword.this);
            new HelperAuth().Forgot(etPhone.getText().toString(), new HelperAuth.onForgot() {
                @Override
                public void onSuccess(HelperAuth.authMainResponse response) {
                    Utiles.hideDialogLoading();

                    App.sharedPrefs.setPhoneNumber(response.getData().get(0).getPhone());
                    App.sharedPrefs.setAvatar(response.getData().get(0).getImage());
                    // The id goes into App.USER_TEMP_CODE, and the stored user code is left
                    // unchanged by this screen.
                    App.USER_TEMP_CODE = response.getData().get(0).getId();
                    info.showMassage(view, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                    startActivity(new Intent(ForgetPassword.this, GetActivationCode.class));
                    // finish removes this screen, so going back from the activation step does not
                    // land here.
                    finish();
                }
                @Override
                public void onFailed(String message) {
                    Utiles.hideDialogLoading();
                    info.showMassage(view, message, R.color.colorRed);
                }
            });


        });
    }
}
