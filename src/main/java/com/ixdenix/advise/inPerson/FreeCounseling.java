/*
 * Collects a consultation subject and sends it, with the stored user code, through
 * HelperAdvise.setConsulationTime, showing a loading dialog that the request's progress callbacks
 * update. The activity shares static state through App: it sets CURRENT_FILE_CATEGORY to
 * "consultation_time", empties selectedFiles on a fresh start, and shows that list's size in
 * onResume after AttachFiles returns. ButterKnife fills three view fields and findViewById fills
 * the other two, so setContentView must run before both. A success dialog closes the screen, while
 * a failure leaves it open so the user can retry.
 */
package com.ixdenix.advise.inPerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import widget.NumTextView;

public class FreeCounseling extends AppCompatActivity {

    /**
     * Found with findViewById rather than ButterKnife, so FreeCounseling_ViewBinding never sets or
     * clears these two fields.
     */
    ImageView btnBack;
    TextView btnSend;
    /**
     * Bound fields stay package-visible because FreeCounseling_ViewBinding assigns them directly.
     */
    @BindView(R.id.btnAttachment)
    RelativeLayout btnAttachment;

    @BindView(R.id.autSubject)
    AutoCompleteTextView autSubject;


    @BindView(R.id.nTvAttach)
    NumTextView nTvAttach;

    Info info ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_counseling);
        // Set on every creation, including recreations, which overwrites any value that InPerson's
        // list buttons left in this shared static field.
        App.CURRENT_FILE_CATEGORY = "consultation_time";
        // Starts each visit with no attachments, so files picked on an earlier screen are not sent
        // with this request.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();

        info = new Info(this );

        // Must follow setContentView: the binding searches the window's decor view, and a required
        // view that is not found there makes it throw.
        ButterKnife.bind(this);
        // A static reference to this activity, replaced by the next screen that sets it.
        App.context = this;

        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);


        // Only suggestions: the field still accepts any typed text, and the send check looks only
        // at length.
        String[] subjects = new String[] {
                "املاک و اراضی",
                "خانواده",
                "اسناد تجاری ( چک ، سفته و برات)",
                "دعاوی بانکی",
                "موجر و مستاجر",
                "سرقفلی و حق کسب و پیشه",
                "جرایم رایانه ای و فضای مجازی",
                "قراردادهای اموال منقول",
                "اختلافات ثبتی",
                "اختلافات مالیاتی",
                "اختلافات شهرداری",
                "اختلافات کارگری و کارفرمایی",
                "مالکیت فکری ، صنعتی و علامات تجاری",
                "بیمه تصادفات",
                "حقوق استخدامی و تامین اجتماعی",
                "سایر موضوعات حقوقی",
                "سایر موضوعات کیفری"
        };

        ArrayAdapter subjectAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, subjects);

        autSubject.setAdapter(subjectAdapter);

        // Copies the picked suggestion into the field, so what is sent is the exact list string.
        autSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                autSubject.setText(adapterView.getItemAtPosition(position).toString());
                autSubject.setSelected(true);
            }
        });

        // The count label is not refreshed here; onResume does that when this screen returns to
        // the front.
        btnAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FreeCounseling.this , AttachFiles.class));
            }
        });

        btnBack.setOnClickListener(v -> {
            onBackPressed();
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, neither the length check nor the request runs.
                if(!Utiles.isNetworkConnected()){
                    Utiles.showNoInternetDialog(FreeCounseling.this);
                    return;
                }

                // Length counts every character, spaces included, and nothing is trimmed: "abc"
                // (3) is rejected, while "   a" (4) passes.
                if(autSubject.getText().toString().length() < 4){
                    info.showMassage( v , "موضوع مشاوره را کامل وارد نکرده اید!", R.color.colorPrimary);
                }else {

                    // Shown before the request starts; the onSuccess and onFailed paths both hide
                    // it.
                    Utiles.showLoadingDialogProgress(FreeCounseling.this , "در حال آماده سازی اطلاعات برای ارسال");

                    new HelperAdvise().setConsulationTime(App.sharedPrefs.getUserCode() , autSubject.getText().toString(),new HelperAdvise.onAdviseDelegate() {
                        @Override
                        public void onSuccess(HelperAuth.authMainResponse response) {

                            // The done dialog's text comes from the server message after
                            // HelperApi.getStringErrorFromMessage converts it, and dismissing it
                            // closes this screen.
                            Utiles.hideDialogLoadingProgress();

                            info.showDialogDone( "اطلاعات با موفقیت ثبت شد." ,
                                    HelperApi.getStringErrorFromMessage(response.getMsg()) ,
                                    () -> {
                                        onBackPressed();
                                    });

                        }

                        @Override
                        public void onProgress(int percent, int totalFiles, int currentFile, boolean fileStatus) {
                            // A true fileStatus switches to a general saving text; otherwise the
                            // text names the file, e.g. currentFile 2, totalFiles 3 and percent 40
                            // give "... 2 ... 3 (40٪)".
                            if(fileStatus){

                                Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");

                            }else {
                                Utiles.changLoadingDialogProgressText("در حال ارسال فایل " +currentFile+ " از "+totalFiles+" ("+percent+"٪)");
                            }
                        }

                        @Override
                        public void onFailed(String massage) {
                            // The message is shown against the send button in red, and the subject
                            // and attachments stay as they were for another try.
                            Utiles.hideDialogLoadingProgress();
                            info.showMassage( v, massage, R.color.colorRed);

                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs after onCreate and again on each return from AttachFiles, so picking two files
        // there shows "(2)" here.
        nTvAttach.setText("پیوست مدارک ("+ App.selectedFiles.size() +")");
    }
}
