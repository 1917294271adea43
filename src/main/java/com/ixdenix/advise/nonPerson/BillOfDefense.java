/*
 * An activity that collects a name, a family name and a defence text, lets the user attach files
 * through the AttachFiles screen, and submits everything with HelperAdvise.setDefence. onCreate
 * sets the shared static state in App: file category, context, and a cleared selectedFiles list.
 * It then wires the back, attach and send controls. The send handler validates input, shows a
 * loading dialog and drives it from the HelperAdvise callbacks. onResume refreshes the attachment
 * count every time the screen returns to the foreground.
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

/**
 * btnBack and btnSend are looked up with findViewById, while the BindView fields are filled by
 * ButterKnife.bind through BillOfDefense_ViewBinding.
 */
public class BillOfDefense extends AppCompatActivity {
    Info info;
    ImageView btnBack;
    TextView btnSend;
    @BindView(R.id.nTvAttach)NumTextView nTvAttach;
    @BindView(R.id.edtFamily)MyEditText edtFamily;
    @BindView(R.id.edtName)MyEditText edtName;
    @BindView(R.id.edtDescription)MyEditText edtDescription;
    @BindView(R.id.relAttach)RelativeLayout relAttach;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_of_defense);

        info = new Info(BillOfDefense.this);

        // Stores the attachment category in a static field; Complaint sets "complaint" here, so
        // the value reflects whichever of these screens ran onCreate last.
        App.CURRENT_FILE_CATEGORY = "defence";

        // Must follow setContentView, because binding searches the inflated decor view; it must
        // also precede the touch listener below, which uses the bound edtDescription.
        ButterKnife.bind(this);

        // App.context is static and now refers to this activity until another screen replaces it.
        App.context = BillOfDefense.this;

        // Clears attachments picked on an earlier screen so they are not sent with this bill;
        // onResume then shows a count of 0.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();
         // let the description field scroll inside its scrolling parent
         edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While a finger is down, the parent is asked not to intercept touches, so a drag
                // scrolls the description text instead of the outer container.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK removes the pointer-index bits, so the release is
                // matched for any pointer.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the event itself, for cursor
                // placement and selection.
                return false;
            }
        });



        btnBack = findViewById(R.id.btnBack);
        btnSend = findViewById(R.id.btnSend);



        btnBack.setOnClickListener(view->{
            onBackPressed();
        });



        relAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking files there changes App.selectedFiles, which onResume reads when this
                // screen comes back.
                startActivity(new Intent(BillOfDefense.this, AttachFiles.class));
            }
        });




        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and the first failure stops the send. The order is network,
                // name of at least 2 chars, family name of at least 2, description of at least 5.
                // Lengths count untrimmed UTF-16 chars, so "Al" passes and "A" fails.
                if(!Utiles.isNetworkConnected()){
                    Utiles.showNoInternetDialog(BillOfDefense.this);
                    return;
                }

                if(edtName.getText().toString().length()<2){
                    info.showMassage(view, "نام را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }

                if(edtFamily.getText().toString().length()<2){
                    info.showMassage(view, "نام خانوادگی را کامل وارد کنید!", R.color.colorPrimary);
                    return;
                }

                if(edtDescription.getText().toString().length()<5){
                    info.showMassage(view, "متن توضیح دفاعیه را کاملتر وارد کنید!", R.color.colorPrimary);
                    return;
                }

                // Both onSuccess and onFailed hide this dialog, so every outcome of the request
                // closes it.
                Utiles.showLoadingDialogProgress(BillOfDefense.this,"در حال آماده سازی اطلاعات برای ارسال");
                new HelperAdvise().setDefence(App.sharedPrefs.getUserCode(), edtName.getText().toString(), edtFamily.getText().toString(), edtDescription.getText().toString(), new HelperAdvise.onAdviseDelegate() {
                    @Override
                    public void onSuccess(HelperAuth.authMainResponse response) {
                        Utiles.hideDialogLoadingProgress();
                        // The server message is passed through HelperApi.getStringErrorFromMessage
                        // before display, and dismissing the dialog leaves the screen.
                        info.showDialogDone("اطلاعات با موفقیت ثبت شد.", HelperApi.getStringErrorFromMessage(response.getMsg()),()->{
                            onBackPressed();
                        });
                    }

                    @Override
                    public void onProgress(int percent, int totalFiles, int currentFile, boolean isSavePhase) {
                        // During upload the text shows file and percent; for example, currentFile
                        // 2, totalFiles 3 and percent 40 give "...2 از 3 (40٪)".
                        if(isSavePhase){
                            // فاز ثبت اطلاعات
                            Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                        } else {
                            // فاز ارسال فایل‌ها
                            Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + currentFile + " از " + totalFiles + " (" + percent + "٪)");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        Utiles.hideDialogLoadingProgress();
                        // The form stays filled after a failure, so the user can press send again.
                        info.showMassage(view, message, R.color.colorRed);
                    }
                });

            }
        });
    }

  @Override
    protected void onResume() {
        // Runs after onCreate and again after returning from AttachFiles, so the label shows 0 on
        // a fresh start and the new total after picking files.
        super.onResume();
        //update attachment count
        nTvAttach.setText("پیوست مدارک ("+ App.selectedFiles.size()+")");
    }
}
