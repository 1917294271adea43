/*
 * An activity that gathers a name, a family name and a complaint text, with files attached through
 * AttachFiles, and submits them with HelperAdvise.setComplaint. onCreate sets App's static
 * category and context and clears selectedFiles on a fresh start. It then finds the views and
 * wires the back, attach and send handlers. The send handler validates fields, shows a loading
 * dialog, and updates or closes it from the HelperAdvise callbacks. onResume shows the current
 * attachment count.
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
 * Only nTvAttach is bound by ButterKnife; the other views are assigned by findViewById inside
 * onCreate.
 */
public class Complaint extends AppCompatActivity {
    Info info;
    ImageView btnBack;
    TextView btnSend;
    @BindView(R.id.nTvAttach)NumTextView nTvAttach;
    MyEditText edtFamily;
    MyEditText edtName;
    MyEditText edtDescription;
    RelativeLayout relAttach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        info = new Info(Complaint.this);

        // Static category value read elsewhere; BillOfDefense sets "defence", so the last of these
        // screens created decides it.
        App.CURRENT_FILE_CATEGORY = "complaint";
        ButterKnife.bind(this);

        // Static reference now pointing at this activity until another screen overwrites it.
        App.context = Complaint.this;

        // Clears attachments left from another screen so they are not sent with this complaint.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();

        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);

        edtName = findViewById(R.id.edtName);
        edtFamily = findViewById(R.id.edtFamily);
        // Must be assigned before the touch listener below is attached, or setOnTouchListener
        // would run on null.
        edtDescription = findViewById(R.id.edtDescription);

        // let the description field scroll inside its scrolling parent
        edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Keeps the scrolling parent from taking the drag while the finger is down, so the
                // description scrolls itself; ACTION_UP releases it again.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // false leaves normal EditText handling of the touch in place.
                return false;
            }
        });


        relAttach = findViewById(R.id.relAttach);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        relAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Files chosen on that screen go into App.selectedFiles and are counted in
                // onResume on return.
                startActivity(new Intent(Complaint.this, AttachFiles.class));
            }
        });



        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation stops at the first failure: network, then name and family name of at
                // least 2 untrimmed chars, then description of at least 5. For example, a 4-char
                // description shows the third message and sends nothing.
                if(!Utiles.isNetworkConnected()){
                    Utiles.showNoInternetDialog(Complaint.this);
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
                    info.showMassage(view, "متن توضیح شکوائیه را کاملتر وارد کنید!", R.color.colorPrimary);
                    return;
                }

                // The dialog stays up through upload and save phases; onSuccess and onFailed both
                // hide it.
                Utiles.showLoadingDialogProgress(Complaint.this,"در حال آماده سازی اطلاعات برای ارسال");
                new HelperAdvise().setComplaint(App.sharedPrefs.getUserCode(), edtName.getText().toString(),edtFamily.getText().toString(),edtDescription.getText().toString() ,new HelperAdvise.onAdviseDelegate() {
                    @Override
                    public void onSuccess(HelperAuth.authMainResponse response) {
                        Utiles.hideDialogLoadingProgress();
                        // Shows the server's message, converted by
                        // HelperApi.getStringErrorFromMessage; closing the dialog goes back.
                        info.showDialogDone("اطلاعات با موفقیت ثبت شد.", HelperApi.getStringErrorFromMessage(response.getMsg()),()->{
                            onBackPressed();
                        });
                    }

                    @Override
                    public void onProgress(int percent, int totalFiles, int currentFile, boolean isSavePhase) {
                        // The save phase shows a fixed text; otherwise, for example, file 1 of 2
                        // at 75 percent displays those three numbers.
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
                        // Fields keep their text after a failure, so the send can be retried.
                        info.showMassage(view, message, R.color.colorRed);
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        // Called after onCreate and after each return from AttachFiles, so the count is 0 on a
        // fresh start and the new total afterwards.
        super.onResume();
        //update attachment count
        nTvAttach.setText("پیوست مدارک ("+ App.selectedFiles.size()+")");
    }
}
