/*
 * Collects a contract request (first name, family name and a description), checks it on the
 * device, and sends it with the stored user code through HelperAdvise.setContract while a loading
 * dialog shows progress. Files are picked on the AttachFiles screen. The attach label counts the
 * static App.selectedFiles list, which onCreate empties on a fresh start and onResume rereads.
 * Only onSuccess and onFailed close the loading dialog; onProgress just rewrites its text.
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

public class WritingContract extends AppCompatActivity {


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
    Info info;
    TextView btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_contract);
        // Created after setContentView and before any click can arrive, since every validation and
        // result message goes through it.
        info = new Info(WritingContract.this);
        // Sets the shared static category before AttachFiles can be opened from this form.
        App.CURRENT_FILE_CATEGORY = "contract";
        // Must follow setContentView: WritingContract_ViewBinding searches the window and throws
        // if an annotated view is missing.
        ButterKnife.bind(this);
        App.context = this;
        // Empties the shared list so attachments from another form are not sent with this
        // contract.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();
        // Keeps drags inside the description so its text scrolls instead of the parent. The hold
        // is released on ACTION_UP, and returning false keeps normal EditText touch handling.
        edtDescription.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Tell the parent view we want this event
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });


        // Not covered by @BindView, so they are found by hand after the layout exists.
        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(view -> onBackPressed());

        relAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attach count is not updated here but in onResume, once the picker screen
                // closes.
                startActivity(new Intent(WritingContract.this,AttachFiles.class));
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked before the fields, so an offline user sees only the no-internet dialog.
                if (!Utiles.isNetworkConnected()) {
                    Utiles.showNoInternetDialog(WritingContract.this);
                    return;
                }

                // Checks stop at the first failure. Untrimmed text is measured, so "A" fails while
                // any two characters pass.
                if (edtName.getText().toString().length() < 2) {
                    info.showMassage(view, "نام را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }

                if (edtFamily.getText().toString().length() < 2) {
                    info.showMassage(view, "نام خانوادگی را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }

                // At least five characters are needed; a four-character description is rejected.
                if (edtDescription.getText().toString().length() < 5) {
                    info.showMassage(view, "متن توضیح قرارداد را کاملتر وارد کنید!", R.color.colorPrimary);
                    return;
                }

                // Stays open while the request runs; only the success and failure callbacks close
                // it.
                Utiles.showLoadingDialogProgress(WritingContract.this, "در حال آماده سازی اطلاعات برای ارسال");

                new HelperAdvise().setContract(
                        App.sharedPrefs.getUserCode(),
                        edtName.getText().toString(),
                        edtFamily.getText().toString(),
                        edtDescription.getText().toString(),
                        new HelperAdvise.onAdviseDelegate() {
                    @Override
                    public void onSuccess(HelperAuth.authMainResponse result) {
                        Utiles.hideDialogLoadingProgress();
                        // Shows the server message through HelperApi.getStringErrorFromMessage;
                        // the lambda then leaves the form through onBackPressed.
                        info.showDialogDone("اطلاعات با موفقیت ثبت شد.", HelperApi.getStringErrorFromMessage(result.getMsg()),()->{
                            onBackPressed();
                        });
                    }

                    @Override
                    public void onProgress(int progress, int total, int fileNumber, boolean isUploadingData) {
                        // Data registration gets a fixed text. A file upload shows fileNumber,
                        // total and progress in that order, so 1, 4 and 75 give 1 … 4 (75٪).
                        if (isUploadingData) {
                            Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                        }else {
                            Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + fileNumber + " از " + total +" (" +progress+"٪)");
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // The dialog is closed first so the red message is visible, and the fields
                        // stay filled for a retry.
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
        // Re-runs on each return to this screen, so after picking two files in AttachFiles the
        // label ends in "(2)".
        nTvAttach.setText("پیوست مدارک (" + App.selectedFiles.size() + ")");
    }
}
