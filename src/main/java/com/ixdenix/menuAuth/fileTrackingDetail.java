/*
 * Fills the shared detail layout from App.currentFollowFile once, in onCreate, and does not
 * refresh it later. The type and status fields are compared as strings ignoring case, so each
 * picks one of two labels.
 */
package com.ixdenix.menuAuth;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.App;
import com.ixdenix.R;

import helper.FontsOverride;
import helper.Utiles;

import widget.NumTextView;

/**
 * Shows one tracked file, App.currentFollowFile, which FileTracking and FileTrackingList set before
 * they open this screen: its category ("1" case flow, otherwise financial statement), its text,
 * its date and whether it is answered. It reuses the consultation detail layout, with the
 * question, answer, attachment and chat parts hidden.
 */
public class fileTrackingDetail extends AppCompatActivity {
    /**
     * Each view field is found in onCreate after the layout is set, and stays null until then.
     */
    NumTextView tvSubject, tvSubjectTitle, tvDate, toolbarTitle;
    LinearLayout linDetail, linPasokh;
    RelativeLayout btnAttachServer, btnAttachUser, btnShowChat;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_offline_detail);

        tvSubject = findViewById(R.id.tvSubject);
        tvSubjectTitle = findViewById(R.id.tvSubjectTitle);
        tvDate = findViewById(R.id.tvDate);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        linDetail = findViewById(R.id.linDetail);
        linPasokh = findViewById(R.id.linPasokh);
        btnAttachServer = findViewById(R.id.btnAttachServer);
        btnAttachUser = findViewById(R.id.btnAttachUser);
        btnShowChat = findViewById(R.id.btnShowChat);
        btnBack = findViewById(R.id.btnBack);

        // The user's font and text size apply to the body text and the date only; the subject
        // label and toolbar keep the layout's style.
        tvSubject.setTypeface(FontsOverride.GetTypeface());
        tvDate.setTypeface(FontsOverride.GetTypeface());
        tvSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());

        // Same labels as the rows of FileTrackingList (AdapterTracking).
        if (App.currentFollowFile.getType().equalsIgnoreCase("1")) {
            tvSubjectTitle.setText("جریان پرونده");
        } else {
            tvSubjectTitle.setText("صورت حساب مالی");
        }
        // The title is parsed as HTML and set as SPANNABLE so its formatting spans are kept in the
        // view.
        tvSubject.setText(Utiles.getHtmlText(App.currentFollowFile.getTitle()), TextView.BufferType.SPANNABLE);
        tvDate.setText("ثبت شده: " + App.currentFollowFile.getCreated_at());

        String strStatus;
        // Only the status "0" counts as unanswered; any other string, such as "1" or "2", shows
        // the answered label.
        if (App.currentFollowFile.getStatus().equalsIgnoreCase("0")) {
            strStatus = "(پاسخ داده نشده)";
        } else {
            strStatus = "(پاسخ داده شده)";
        }
        toolbarTitle.setText("دادپُرس - جزییات پیگیری " + strStatus);

        // GONE rather than INVISIBLE, so the unused parts take no space and the remaining rows
        // close up.
        linDetail.setVisibility(View.GONE);
        linPasokh.setVisibility(View.GONE);
        btnAttachServer.setVisibility(View.GONE);
        btnAttachUser.setVisibility(View.GONE);
        btnShowChat.setVisibility(View.GONE);

        // The toolbar button takes the same path as the system Back key instead of calling finish
        // directly.
        btnBack.setOnClickListener(view -> onBackPressed());
    }
}
