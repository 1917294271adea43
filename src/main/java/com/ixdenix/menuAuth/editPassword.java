/*
 * Sets a new password at the end of the reset flow. The button sends the stored phone number, the
 * stored user security code and the typed password to HelperAuth.updatePassword, and on success
 * returns to SignIn. The phone number comes from prefs, which GetActivationCode fills from the
 * verify response in reset mode.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperApi;
import api.HelperAuth;
import api.HelperAuth.authMainResponse;
import api.HelperAuth.onResetRandCode;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.Info;
import helper.Utiles;

import widget.NumTextView;

public class editPassword extends AppCompatActivity {

    EditText etNewPass;
    NumTextView btnForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        App.context = this;
        Info info = new Info(this);
        etNewPass = findViewById(R.id.etNewPass);
        btnForget = findViewById(R.id.btnForget);

        btnForget.setOnClickListener(v -> {
            if (!Utiles.isNetworkConnected()) {
                Utiles.showNoInternetDialog(this);
            } else {
                Utiles.showLoadingDialog(this);
                // Reuses the onResetRandCode callback type; the server message is shown in blue on
                // success and the failure status in red.
                new HelperAuth().updatePassword(App.sharedPrefs.getPhoneNumber(), App.sharedPrefs.getUserSecCode(), etNewPass.getText().toString(), new onResetRandCode() {
                    @Override
                    public void onSuccess(authMainResponse response) {
                        Utiles.hideDialogLoading();
                        info.showMassage(v, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                        // SignIn starts without clearing the task, and finish() removes only this
                        // screen; SignIn.onResume then resets isForgetPass to false.
                        startActivity(new Intent(editPassword.this, SignIn.class));
                        editPassword.this.finish();
                    }

                    @Override
                    public void onFailed(String status) {
                        Utiles.hideDialogLoading();
                        info.showMassage(v, status, R.color.colorRed);
                    }
                });
            }


        });
    }

}
