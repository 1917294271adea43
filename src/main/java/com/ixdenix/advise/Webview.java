package com.ixdenix.advise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.R;

import helper.HelperSharedPrefrences;

import widget.NumTextView;

/**
 * Opens an online consultation's page inside the app. The callers (onlineAdvice, AdviceList) save
 * the address under "linkONC" and "isPost": true when the consultation is paid and the link is its
 * page, false when the link is the payment page.
 */
public class Webview extends AppCompatActivity {
    ImageView btnBack;
    NumTextView toolbarTitle;
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        btnBack = findViewById(R.id.btnBack);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        webView = findViewById(R.id.webView);

        // Both come from shared preferences, as the last caller saved them; a missing isPost gives
        // the payment title.
        boolean isPost = HelperSharedPrefrences.LoadBoolean("isPost", false);
        String link = HelperSharedPrefrences.LoadString("linkONC", "");

        if (isPost) {
            toolbarTitle.setText("دادپُرس - مشاوره آنلاین");
        } else {
            toolbarTitle.setText("دادپُرس - پرداخت هزینه مشاوره آنلاین");
        }

        // Scripts and DOM storage are off in a WebView by default; both are turned on for the
        // loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Pages and their redirects (the bank's and back) stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);

        btnBack.setOnClickListener(view -> finish());
    }

    /**
     * Back walks the page history first and closes the screen only at the first page, while the
     * toolbar button closes at once.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
