/*
 * Collects an attorney's sign-up details plus two groups of attached files (personal photos and
 * licence files), checks them and sends everything through HelperAuth.SignUpLawyer while a
 * progress dialog shows the upload state. Files are picked in a separate AttachFiles activity that
 * shares App.selectedFiles with this one. An attach tap loads the matching local list into that
 * shared list, sets the flags and starts AttachFiles. The next onResume copies the shared list
 * back into the chosen list and clears it. On success a toast appears, then a register dialog
 * whose callback leaves the screen.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperApi;
import api.HelperAuth;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.R;

import dao.entity.ModelFile;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;

import widget.MyEditText;
import widget.NumTextView;

public class AttorneyRegistration extends AppCompatActivity {


    @BindView(R.id.edtName)
    MyEditText edtName;
    @BindView(R.id.edtFamily)
    MyEditText edtFamily;
    @BindView(R.id.mogheiatKari)
    MyEditText mogheiatKari;
    @BindView(R.id.edtPhone)
    MyEditText edtPhone;
    @BindView(R.id.edtAddress)
    MyEditText edtAddress;
    @BindView(R.id.edtTakhasos)
    MyEditText edtTakhasos;
    @BindView(R.id.edtDescription)
    MyEditText edtDescription;
    @BindView(R.id.relAttachOther)
    RelativeLayout relAttachOther;
    @BindView(R.id.relAttachAks)
    RelativeLayout relAttachAks;
    @BindView(R.id.btnRegister)
    NumTextView btnRegister;

    ImageView btnBack;

    Info info;
    @BindView(R.id.nTvAttachOther)
    NumTextView nTvAttachOther;
    @BindView(R.id.nTvAttachAks)
    NumTextView nTvAttachAks;

    /**
     * fileLicence is filled through relAttachOther and filePersonalImage through relAttachAks;
     * onResume replaces each one as a whole, and both must be non-empty before submitting.
     */
    ArrayList<ModelFile> fileLicence = new ArrayList<>();
    ArrayList<ModelFile> filePersonalImage = new ArrayList<>();
    /**
     * Which list the next AttachFiles result belongs to.
     */
    boolean isAttachAks = true;
    // True from an attach tap until the resume that takes AttachFiles' result.
    boolean isAttaching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attorney_registration);
        info = new Info(AttorneyRegistration.this);
        ButterKnife.bind(this);
        // Starts this screen with an empty shared selection; each attach tap fills it again from
        // its own list anyway.
        App.selectedFiles.clear();
        btnBack = findViewById(R.id.btnBack);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: name, family, phone, address, photo, licence file. The
                // first one that fails shows its message and returns, so each tap shows one
                // message. Lengths count raw characters without trimming, so a 9-character phone
                // fails, 10 passes, and two spaces pass the name check. Specialty, work position
                // and description are not checked and may be empty.
                if (edtName.getText().toString().length() < 2) {
                    info.showMassage(v, "نام را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }
                if (edtFamily.getText().toString().length() < 2) {
                    info.showMassage(v, "نام خانوادگی را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }
                if (edtPhone.getText().toString().length() < 10) {
                    info.showMassage(v, "تلفن همراه را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }
                if (edtAddress.getText().toString().length() < 4) {
                    info.showMassage(v, "آدرس خود را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }
                if (filePersonalImage.size() == 0) {
                    info.showMassage(v, "حداقل یک عکس پرسنلی از خود را انتخاب کنید!", R.color.colorPrimary);
                    return;
                }

                if (fileLicence.size() == 0) {
                    info.showMassage(v, "حداقل یک فایل برای پروانه وکالت انتخاب کنید!", R.color.colorPrimary);
                    return;
                }

                // Every path that ends the request hides this dialog; onProgress only changes its
                // text.
                Utiles.showLoadingDialogProgress(AttorneyRegistration.this, "در حال آماده سازی اطلاعات برای ارسال");
                // The argument order matters: user code from shared preferences, phone, specialty,
                // mogheiatKari, address, name, family, description, then the licence list and the
                // photo list.
                new HelperAuth().SignUpLawyer(App.sharedPrefs.getUserCode()
                        , edtPhone.getText().toString()
                        , edtTakhasos.getText().toString()
                        , mogheiatKari.getText().toString()
                        , edtAddress.getText().toString()
                        , edtName.getText().toString()
                        , edtFamily.getText().toString()
                        , edtDescription.getText().toString()
                        , fileLicence, filePersonalImage, new HelperAuth.onSignUpLaywer() {
                            @Override
                            public void onSuccess(HelperAuth.authMainResponse answer) {
                                Utiles.hideDialogLoadingProgress();
                                Utiles.Toast(HelperApi.getStringErrorFromMessage(answer.getMsg()));
                                // The dialog's callback runs onBackPressed, which leaves the form
                                // after registration.
                                info.dialogRegister(AttorneyRegistration.this::onBackPressed);
                            }

                            @Override
                            public void onProgress(int percent, int totalFiles, int fileIndex, boolean finish) {
                                // finish true means the uploads are done and the data is being
                                // saved; otherwise, fileIndex 2, totalFiles 3 and percent 40
                                // produce a message containing "2", "3" and "(40٪)".
                                if (finish) {
                                    Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                                } else {
                                    Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + fileIndex + " از " + totalFiles + " (" + percent + "٪)");
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                Utiles.hideDialogLoadingProgress();
                                // The empty action keeps the user on the filled-in form so they
                                // can try again.
                                info.showDialogDone("خطا در ثبت اطلاعات",error, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
            }
        });


        // btnBack is looked up by findViewById and is not part of the ButterKnife bindings.
        btnBack.setOnClickListener(v -> {
            finish();
        });

        relAttachAks.setOnClickListener(v -> {
            // Loads the current photos into the shared list so that AttachFiles starts from what
            // was already picked.
            App.selectedFiles.clear();
            App.selectedFiles.addAll(filePersonalImage);
            isAttachAks = true;
            isAttaching = true;
            startActivity(new Intent(AttorneyRegistration.this, AttachFiles.class));
        });

        relAttachOther.setOnClickListener(v -> {
            // Same as the photo picker, but for licence files; isAttachAks false sends the result
            // to fileLicence.
            App.selectedFiles.clear();
            App.selectedFiles.addAll(fileLicence);
            isAttachAks = false;
            isAttaching = true;
            startActivity(new Intent(AttorneyRegistration.this, AttachFiles.class));
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from AttachFiles, and also on every other resume. Only the resume
        // after AttachFiles copies the shared list into the list picked last and then clears it.
        if (isAttaching && isAttachAks) {
            filePersonalImage.clear();
            filePersonalImage.addAll(App.selectedFiles);
            App.selectedFiles.clear();
        } else if (isAttaching) {
            fileLicence.clear();
            fileLicence.addAll(App.selectedFiles);
            App.selectedFiles.clear();
        }
        // Cleared so that later resumes, such as coming back from the background, don't overwrite
        // a list with the already emptied shared list.
        isAttaching = false;
        // The labels show the current counts; for example, two photos give "(2)".
        nTvAttachAks.setText("پیوست تصویر پرسنلی (" + filePersonalImage.size() + ")");
        nTvAttachOther.setText(" تصویر پروانه وکالت (" + fileLicence.size() + ")");
    }
}
