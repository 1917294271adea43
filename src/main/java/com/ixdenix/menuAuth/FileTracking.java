/*
 * Screen for tracking a case by a 16-character code. The ntvMali and ntvParvande buttons submit
 * the code with a type flag, another button opens the tracking list, and another opens the chat
 * for that code. A submit goes to setFollowCheck, which registers the code for the user through
 * HelperAuth.followFile. Only on success does it call getFollowCheck, which fetches the record,
 * stores it in App.currentFollowFile and opens fileTrackingDetail. Both steps repeat the same
 * length and connectivity checks, and each shows its own loading dialog.
 */
package com.ixdenix.menuAuth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.advise.ActivityChat;

import dao.entity.modelFollowFile;

import helper.Info;
import helper.Utiles;

import widget.MyEditText;
import widget.NumTextView;

public class FileTracking extends AppCompatActivity {
    ImageView btnBack;
    RelativeLayout btnListOfTracking, btnShowChat;
    Info info;
    NumTextView ntvParvande, ntvMali;
    MyEditText edtFollowCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_tracking);
        info = new Info(FileTracking.this);
        btnBack = findViewById(R.id.btnBack);
        ntvParvande = findViewById(R.id.ntvParvande);
        ntvMali = findViewById(R.id.ntvMali);
        edtFollowCode = findViewById(R.id.edtFollowCode);
        btnListOfTracking = findViewById(R.id.btnListOfTracking);
        btnShowChat = findViewById(R.id.btnShowChat);

        btnBack.setOnClickListener(view -> {
            finish();
        });
        ntvMali.setOnClickListener(view -> {
            // This button passes isMali true and ntvParvande passes false; in both server calls
            // the flag becomes the type string "2" or "1".
            setFollowCheck(edtFollowCode.getText().toString(), true);
        });
        ntvParvande.setOnClickListener(view -> {
            setFollowCheck(edtFollowCode.getText().toString(), false);

        });
        btnListOfTracking.setOnClickListener(view -> {
            startActivity(new Intent(FileTracking.this, FileTrackingList.class));
        });
        btnShowChat.setOnClickListener(view -> {
            // Only the length is checked, so any 16-character text opens the chat, passed as the
            // "id" extra with "is_ofc" set to false.
            if (edtFollowCode.getText().toString().length() == 16) {
                App.canSendResponseChat = true;
                startActivity(new Intent(this, ActivityChat.class).putExtra("id", edtFollowCode.getText().toString()).putExtra("is_ofc", false));
            } else {
                // The empty Runnable means dismissing the dialog triggers nothing further.
                info.showDialogDone("کد اشتباه", "کد پیگیری 16 رقمی است.", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });

    }

    /**
     * Fetches the tracking record; it is reached from setFollowCheck's success path, so the code
     * has already been registered by then.
     */
    void getFollowCheck(String code, boolean isMali) {
        if (code.length() == 16) {
            if (Utiles.isNetworkConnected()) {
                Utiles.showLoadingDialog(this);
                new HelperAuth().getFollowFile(
                        code,
                        App.sharedPrefs.getUserCode(),
                        isMali ? "2" : "1",
                        new HelperAuth.onFollowFile() {
                    @Override
                    public void onSuccess(modelFollowFile followFile) {
                        Utiles.hideDialogLoading();
                        // The record is handed over through the shared App.currentFollowFile
                        // rather than an Intent extra, so fileTrackingDetail sees whatever was
                        // stored last.
                        App.currentFollowFile = followFile;
                        startActivity(new Intent(FileTracking.this, fileTrackingDetail.class));
                    }

                    @Override
                    public void onFailed(String message) {
                        Utiles.hideDialogLoading();
                        // Messages are anchored to ntvParvande whichever button started the
                        // request.
                        info.showMassage(ntvParvande, message, R.color.colorBlue);
                    }

                });
            } else {
                Utiles.Toast("اتصال اینترنت یافت نشد.");
            }

        } else {
            info.showDialogDone("کد اشتباه", "کد پیگیری 16 رقمی است.", new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

    /**
     * Entry point for both submit buttons; the same code and flag are passed on to getFollowCheck.
     */
    void setFollowCheck(String code, boolean isMali) {
        if (code.length() == 16) {
            if (Utiles.isNetworkConnected()) {
                Utiles.showLoadingDialog(this);
                new HelperAuth().followFile(
                        code,
                        App.sharedPrefs.getUserCode(),
                        isMali ? "2" : "1",
                        new HelperAuth.onSignUp() {
                    @Override
                    public void onSuccess(HelperAuth.authMainResponse response) {
                        // This loading dialog is hidden before getFollowCheck shows its own, so
                        // two are never open together.
                        Utiles.hideDialogLoading();

                        getFollowCheck(code, isMali);

                    }

                    @Override
                    public void onFailed(String message) {
                        Utiles.hideDialogLoading();
                        info.showMassage(ntvParvande, message, R.color.colorBlue);
                    }

                });
            } else {
                Utiles.Toast("اتصال اینترنت یافت نشد.");
            }

        } else {
            info.showDialogDone("کد اشتباه", "کد پیگیری 16 رقمی است.", new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

}
