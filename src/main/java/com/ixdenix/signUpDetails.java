/*
 * Shows the sign-up rules screen from three stored settings keyed "title", "text" and "image".
 * When online it shows a loading dialog, fetches the rules, stores them through the view model and
 * reads them again. Offline or on failure it shows a toast and goes back. Stored values are shown
 * at once after the views are found, so earlier data appears before the fetch ends.
 */
package com.ixdenix;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperAuth;

import com.bumptech.glide.Glide;

import dao.daadporsModelView;
import dao.entity.modelSetting;

import helper.FontsOverride;
import helper.Utiles;

import widget.NumTextView;

public class signUpDetails extends AppCompatActivity {

    modelSetting title, text, image;
    ImageView imgSignUpRules;
    NumTextView txtSubject, txtDescription;
    daadporsModelView daadporsModelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_news_details_no_webview);

        // Without a connection no request is made; the toast is shown and onBackPressed is called.
        if (Utiles.isNetworkConnected()) {
            Utiles.showLoadingDialog(this);
            new HelperAuth().getSignUpRules(new HelperAuth.onGetSignupRules() {
                @Override
                public void onSuccess(HelperAuth.signUpRulesMainResponse response) {
                    Utiles.hideDialogLoading();
                    // The response is stored first, so the following getData reads the fresh
                    // values.
                    daadporsModelView.setAllSetting(response.getData());
                    getData();
                }

                @Override
                public void onFailed(String message) {
                    Utiles.hideDialogLoading();
                    Utiles.Toast("خطا در دریافت اطلاعات");
                    onBackPressed();
                }
            });
        } else {
            Utiles.Toast("اتصال اینترنت وجود ندارد.");
            onBackPressed();
        }

        txtSubject = findViewById(R.id.txtSubject);
        txtDescription = findViewById(R.id.txtDescription);
        imgSignUpRules = findViewById(R.id.imgSignUpRules);
        daadporsModelView = App.getViewModel(this);
        // Shows whatever settings are already stored, before the request has answered.
        getData();
    }

    void getData() {
        title = daadporsModelView.getSetting("title");
        text = daadporsModelView.getSetting("text");
        image = daadporsModelView.getSetting("image");
        // Only a stored title triggers display; with none the screen stays unfilled.
        if (title != null) {
            setText();
        }
    }

    void setText() {
        txtSubject.setText(title.getValue());
        txtDescription.setText(text.getValue());
        txtSubject.setTypeface(FontsOverride.GetTypeface());
        txtDescription.setTypeface(FontsOverride.GetTypeface());
        // Both texts use the saved font size in sp units.
        txtSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        // The image setting holds a file name under the files base URL, e.g. "rules.png" becomes
        // base plus "variables/rules.png".
        String imageUrl = App.MAIN_URL_HTTP_FILES + "variables/" + image.getValue();
        Glide.with(this).load(imageUrl).into(imgSignUpRules);
    }

}
