/*
 * Lets the signed-in user edit their name, family name, email, national code and password, with
 * fields prefilled from App.sharedPrefs, and pick a new avatar through AttachFiles. Tapping the
 * avatar caps App.maxFileUpload at 1 and opens the picker. When control returns, onResume restores
 * the cap and previews the first entry of App.selectedFiles if its type is an accepted image
 * extension. Saving checks the name fields and connectivity, sends the form through HelperAuth,
 * and on success writes the returned user record back into App.sharedPrefs before leaving.
 * App.selectedFiles is shared state that is cleared on entry, on a rejected pick and after a
 * successful save.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperApi;
import api.HelperAuth;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.R;
import com.makeramen.roundedimageview.RoundedImageView;

import dao.entity.ModelFile;

import helper.Info;
import helper.Utiles;

import java.io.File;

import widget.NumTextView;

public class EditProfile extends AppCompatActivity {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etFamily)
    EditText etFamily;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etNationalCode)
    EditText etNationalCode;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnSave)
    NumTextView btnSave;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(EditProfile.this);
        App.context = EditProfile.this;
        Info info = new Info(EditProfile.this);
        // Clearing on entry means a file picked on another screen is never previewed by onResume
        // here.
        App.selectedFiles.clear();
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limits the picker to a single file for the avatar; onResume sets the limit back
                // to Integer.MAX_VALUE once this screen is shown again.
                App.maxFileUpload = 1;
                startActivity(new Intent(EditProfile.this, AttachFiles.class));
            }
        });

        etName.setText(App.sharedPrefs.getUserFname());
        etFamily.setText(App.sharedPrefs.getUserLname());
        etEmail.setText(App.sharedPrefs.getUserEmail());
        etNationalCode.setText(App.sharedPrefs.getNationalCode());

        // The avatar address is the stored file name under the user folder of the file host; the
        // logo drawable shows both while loading and when the load fails.
        String url = App.MAIN_URL_HTTP_FILES + "user/" + App.sharedPrefs.getAvatar();
        Glide.with(this).load(url).placeholder(R.drawable.logo).error(R.drawable.logo).into(avatar);
        btnSave.setOnClickListener(view -> {
            // Only the name fields are checked here, and only for length: "A" is rejected while
            // "Al" passes; email, national code and password are sent as typed.
            if (etName.getText().toString().length() < 2) {
                info.showMassage(view, "نام را وارد نکرده اید!", R.color.colorPrimary);
                return;
            }
            if (etFamily.getText().toString().length() < 2) {
                info.showMassage(view, "نام خانوادگی را وارد نکرده اید!", R.color.colorPrimary);
                return;
            }
            if (etFamily.getText().toString().length() < 2) {
                info.showMassage(view, "نام خانوادگی را وارد نکرده اید!", R.color.colorPrimary);
                return;
            }
            // Connectivity is checked after the local checks, so the no-internet dialog only
            // appears for a form that would otherwise be sent.
            if (!Utiles.isNetworkConnected()) {
                Utiles.showNoInternetDialog(EditProfile.this);
                return;
            }
            Utiles.showLoadingDialogProgress(EditProfile.this, "در حال آماده سازی اطلاعات برای ارسال");
            // The stored user code identifies the account; every other argument is the current
            // text of its field.
            new HelperAuth().EditProfile(App.sharedPrefs.getUserCode(), etEmail.getText().toString(), etName.getText().toString(), etFamily.getText().toString(), etPassword.getText().toString(), etNationalCode.getText().toString(), new HelperAuth.onEditProfile() {
                @Override
                public void onSuccess(HelperAuth.authMainResponse response) {
                    Utiles.hideDialogLoadingProgress();
                    // Only element 0 of the response data is read, so the updated user must arrive
                    // first. Every cached profile value, including the user code and the avatar
                    // file name, is overwritten from it.
                    App.sharedPrefs.setPhoneNumber(response.getData().get(0).getPhone());
                    App.sharedPrefs.setAvatar(response.getData().get(0).getImage());
                    App.sharedPrefs.setUserCode(response.getData().get(0).getId());
                    App.sharedPrefs.setUserEmail(response.getData().get(0).getEmail());
                    App.sharedPrefs.setUserFname(response.getData().get(0).getFirstname());
                    App.sharedPrefs.setUserLname(response.getData().get(0).getLastname());
                    App.sharedPrefs.setNationalCode(response.getData().get(0).getNationalCode());
                    info.showMassage(view, HelperApi.getStringErrorFromMessage(response.getMsg()), R.color.colorBlue);
                    // Clearing after success keeps the picked file from being previewed again on a
                    // later visit.
                    App.selectedFiles.clear();
                    onBackPressed();
                }
                @Override
                public void onProgress(int percent, int countSelectedFiles, int fileIndex, boolean isAllDone) {
                    // isAllDone switches the dialog from a per-file message built from fileIndex,
                    // countSelectedFiles and percent (for example file 1 of 1 at 40) to a waiting
                    // message for the final save.
                    if (isAllDone) {
                        Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید." );
                    } else {
                        Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + fileIndex + " از " + countSelectedFiles + " (" + percent + "٪)");
                    }
                }
                @Override
                public void onFailed(String message) {
                    // On failure the dialog is dismissed and the form keeps its contents, so the
                    // user can correct it and tap save again.
                    Utiles.hideDialogLoadingProgress();
                    info.showMassage(view, message, R.color.colorRed);
                }
            });

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after returning from AttachFiles; the limit is restored
        // here because the avatar click lowered it to 1.
        App.maxFileUpload = Integer.MAX_VALUE;
        if (App.selectedFiles.size() > 0) {
            ModelFile file = App.selectedFiles.get(0);
            File imgFile = new File(file.getPath());
            // Types are compared as exact strings, so only jpg, png, jpeg and tiff pass; anything
            // else shows a toast and clears the selection.
            switch (file.getFileType()) {
                case  "jpg":
                case "png":
                case "jpeg":
                case "tiff":
                    break;
                default:
                    Utiles.Toast("پسوند فایلی که پروفایل خود انتخاب کردید مناسب نیست. لطفا مجدد تصویر دیگری انتخاب کنید.");
                    App.selectedFiles.clear();
                    return;
            }
            // The preview is decoded straight from disk; if the file no longer exists, the current
            // image stays.
            if (imgFile.exists()) {
                avatar.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
            }
        }
    }
}
