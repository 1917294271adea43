/*
 * Shows a consultation message and dials a phone number, both read as settings from the app's view
 * model. onCreate starts a network refresh through getData, then reads the two settings and
 * renders the message. When the refresh succeeds, the callback stores every returned setting,
 * reads both keys again and renders once more. The click handler uses whichever number is held at
 * that moment, and if there is none it shows a notice and retries the refresh.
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

/**
 * The smartphone consultation: the twin of FreePhoneAdvice on the "smartPhone" settings. Shows the
 * text and dials the number stored under the keys "spc-text" and "spc-phone-number".
 */
public class MobileAdvice extends AppCompatActivity {
    ImageView btnBack;
    TextView txtMsg;
    TextView btnCall;

    Info info;
    daadporsModelView daadporsModelView;
    /**
     * Both may be null when no setting exists for their key, so setMsg and the click handler check
     * before use; each successful refresh replaces them.
     */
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

        // The cached settings show at once; onSuccess replaces them when fresh data arrives.
        getData();

        message = daadporsModelView.getSetting("spc-text");
        number = daadporsModelView.getSetting("spc-phone-number");
        setMsg();
        btnCall.setOnClickListener(v -> {
            if (number != null) {
                // ACTION_DIAL only opens the dialer with the number filled in.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number.getValue()));
                startActivity(intent);
            } else {
                info.showMassage(v, "شماره ای برای تماس گرفتن وجود ندارد. لطفا از اتصال اینترنت مطمئن شده و یکبار دیگر تلاش کنید.", R.color.colorBlue);
                // Retrying lets a later tap find the number; when offline this call does nothing.
                getData();
            }
        });

        btnBack.setOnClickListener(v -> MobileAdvice.this.finish());
    }

    void setMsg() {
        // With no message the previous text is kept; Html.fromHtml renders the setting's markup.
        if (message != null)
            txtMsg.setText(Html.fromHtml(message.getValue()));
    }

    void getData() {
        // When offline, nothing is fetched and no loading dialog is shown, so the cached values
        // stay in place.
        if (Utiles.isNetworkConnected()) {
            Utiles.showLoadingDialog(this);
            new HelperAuth().getSettingSmartPhone(new HelperAuth.onGetSettingPhone() {
                @Override
                public void onSuccess(HelperAuth.settingMainResponse response) {
                    Utiles.hideDialogLoading();
                    // Storing the response first lets the getSetting calls below read the fresh
                    // values.
                    daadporsModelView.setAllSetting(response.getData());
                    message = daadporsModelView.getSetting("spc-text");
                    number = daadporsModelView.getSetting("spc-phone-number");
                    setMsg();
                }

                @Override
                public void onFailed(String message) {
                    // On failure only the dialog is hidden and the fields keep their old values.
                    Utiles.hideDialogLoading();
                }
            });
        }
    }
}
