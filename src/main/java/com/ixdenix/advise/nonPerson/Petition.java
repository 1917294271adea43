/*
 * Collects a petition (first name, family name and a description), checks it on the device, and
 * sends it with the stored user code through HelperAdvise.setPetition while a loading dialog
 * reports progress. Attachments are picked on the separate AttachFiles screen. The attach label
 * shows the size of the static App.selectedFiles list, which this activity empties on a fresh
 * start and rereads in onResume. Both the success and the failure callbacks close the loading
 * dialog before showing their result.
 */
package com.ixdenix.advise.nonPerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperAdvise;
import api.HelperApi;
import api.HelperAuth;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.R;

import helper.Info;
import helper.Utiles;

import widget.MyEditText;
import widget.NumTextView;

public class Petition extends AppCompatActivity {
    @BindView(R.id.edtName)
    MyEditText edtName;
    @BindView(R.id.edtFamily)
    MyEditText edtFamily;
    @BindView(R.id.nTvAttach)
    NumTextView nTvAttach;
    @BindView(R.id.relAttach)
    RelativeLayout relAttach;
    @BindView(R.id.edtDescription)
    MyEditText edtDescription;
    ImageView btnBack;
    TextView btnSend;
    Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petition);

        // Sets the shared static category in onCreate, so it is in place before AttachFiles can be
        // opened from this screen.
        App.CURRENT_FILE_CATEGORY = "petition";
        // Must follow setContentView: Petition_ViewBinding looks the annotated views up in the
        // window and throws if one is absent.
        ButterKnife.bind(this);
        // Points the app-wide static context at this activity.
        App.context = this;
        info = new Info(Petition.this);
        // Starts each visit with no attachments, so files picked for an earlier form are not sent
        // here; a recreation keeps this form's own picks.
        if (savedInstanceState == null)
            App.selectedFiles.clear();

        // Lets the multi-line description scroll its own text: while a finger is down the parent
        // is asked not to take the drag, and the request is lifted on ACTION_UP. Returning false
        // keeps the field's normal touch handling, such as cursor placement.
        edtDescription.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // These two views have no @BindView, so they are looked up by hand after the layout is
        // set.
        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(view -> {
            onBackPressed();
        });

        relAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker screen; onResume refreshes the count shown here when the user
                // comes back.
                startActivity(new Intent(Petition.this, AttachFiles.class));
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so an offline user sees the no-internet dialog
                // rather than a field message.
                if (!Utiles.isNetworkConnected()) {
                    Utiles.showNoInternetDialog(Petition.this);
                    return;
                }

                // Checks run in order and stop at the first failure, so only one message shows at
                // a time. Lengths count the raw text: a one-character name such as "A" is rejected
                // and two characters pass.
                if (edtName.getText().toString().length() < 2) {
                    info.showMassage(view, "نام را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }

                if (edtFamily.getText().toString().length() < 2) {
                    info.showMassage(view, "نام خانوادگی را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }

                // The description needs at least five characters; four are rejected.
                if (edtDescription.getText().toString().length() < 5) {
                    info.showMassage(view, "متن توضیح دادخواست را کاملتر وارد کنید!", R.color.colorPrimary);
                    return;
                }

                // This dialog stays open through the onProgress updates and is closed only by
                // onSuccess or onFailed.
                Utiles.showLoadingDialogProgress(Petition.this,  "در حال آماده سازی اطلاعات برای ارسال");

                new HelperAdvise().setPetition(
                        App.sharedPrefs.getUserCode(),
                        edtName.getText().toString(),
                        edtFamily.getText().toString(),
                        edtDescription.getText().toString(),
                        new HelperAdvise.onAdviseDelegate() {
                    @Override
                    public void onSuccess(HelperAuth.authMainResponse result) {
                        Utiles.hideDialogLoadingProgress();
                        info.showDialogDone("اطلاعات با موفقیت ثبت شد.", HelperApi.getStringErrorFromMessage(result.getMsg()),()->{
                            onBackPressed();
                        });
                    }

                    @Override
                    public void onProgress(int progress, int total, int fileNumber, boolean isUploadingData) {
                        if (isUploadingData) {
                            Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                        }else {
                            Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + fileNumber + " از " + total +" (" +progress+"٪)");
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Utiles.hideDialogLoadingProgress();
                        info.showMassage(view, errorMessage, R.color.colorRed);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after AttachFiles closes, so the count
        // stays current; with three selected files the label ends in "(3)".
        nTvAttach.setText("پیوست مدارک (" + App.selectedFiles.size() + ")");
    }
}
