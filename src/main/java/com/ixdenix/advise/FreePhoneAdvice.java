/*
 * Shows a message and a call button whose text and phone number come from the "fpc-text" and
 * "fpc-phone-number" settings in the shared view model. onCreate shows the cached values at once
 * and calls getData to refresh them. On success getData stores the settings, re-reads both keys
 * and redraws the message. The call button opens the dialer when a number is known; otherwise it
 * shows a notice and retries the fetch.
 */
package com.ixdenix.advise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.modelSetting;

import helper.Info;
import helper.Utiles;

public class FreePhoneAdvice extends AppCompatActivity {
    ImageView btnBack;
    TextView txtMsg;
    TextView btnCall;

    Info info;
    daadporsModelView daadporsModelView;
    modelSetting message, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_phone_advice);

        info = new Info(this);

        txtMsg = findViewById(R.id.txtMsg);
        btnCall = findViewById(R.id.btnCall);
        btnBack = findViewById(R.id.btnBack);

        txtMsg.setVisibility(View.VISIBLE);

        daadporsModelView = App.getViewModel(this);

        // getData is asynchronous, so the reads below use cached settings and the message may
        // change again when the refresh arrives.
        getData();

        message = daadporsModelView.getSetting("fpc-text");
        number = daadporsModelView.getSetting("fpc-phone-number");
        setMsg();
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    intent.setData(Uri.parse("tel:" + number.getValue()));
                    startActivity(intent);
                } else {
                    info.showMassage(v, "شماره ای برای تماس گرفتن وجود ندارد. لطفا از اتصال اینترنت مطمئن شده و یکبار دیگر تلاش کنید.", R.color.colorBlue);
                    // A missing number triggers a new fetch, so a later tap can succeed once it
                    // returns.
                    getData();
                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreePhoneAdvice.this.finish();
            }
        });
    }

    void setMsg() {
        // The setting is parsed as HTML; with no setting the layout's own text stays.
        if (message != null)
            txtMsg.setText(Html.fromHtml(message.getValue()));
    }

    void getData() {
        // Offline nothing happens, and no dialog is shown.
        if (Utiles.isNetworkConnected()) {
            Utiles.showLoadingDialog(this);
            new HelperAuth().getSettingfreePhone(new HelperAuth.onGetSettingPhone() {
                @Override
                public void onSuccess(HelperAuth.settingMainResponse response) {
                    Utiles.hideDialogLoading();
                    daadporsModelView.setAllSetting(response.getData());
                    message = daadporsModelView.getSetting("fpc-text");
                    number = daadporsModelView.getSetting("fpc-phone-number");
                    setMsg();
                }

                @Override
                public void onFailed(String message) {
                    // Failure only closes the dialog; the parameter shadows the field, so earlier
                    // values are kept.
                    Utiles.hideDialogLoading();
                }
            });

        }
    }
}
