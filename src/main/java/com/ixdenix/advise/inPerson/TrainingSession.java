/*
 * Collects a subject for a training session and sends it, with the stored user code, through
 * HelperAdvise.setPracticeTime, showing a loading dialog that the request's progress callbacks
 * update. It mirrors FreeCounseling but writes "practice_time" into the static
 * App.CURRENT_FILE_CATEGORY. On a fresh start it empties the shared App.selectedFiles list, which
 * AttachFiles fills, and onResume shows that list's size. ButterKnife binds three views and
 * findViewById fills the back and send buttons, both after setContentView.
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

public class TrainingSession extends AppCompatActivity {

    /**
     * Not annotated, so TrainingSession_ViewBinding neither assigns nor clears these two fields.
     */
    ImageView btnBack;
    TextView btnSend;

    /**
     * Package-visible so TrainingSession_ViewBinding can write the field directly.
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
        setContentView(R.layout.activity_training_session);
        info = new Info(this );
        // Overwrites whatever category the previous screen stored, on recreation as well as on
        // first start.
        App.CURRENT_FILE_CATEGORY = "practice_time";
        // Clears attachments left from earlier screens so only files picked here are sent.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();
        // After setContentView, since the binding looks views up in the decor view and throws if a
        // required id is absent.
        ButterKnife.bind(this);
        // Static reference to this activity, later replaced by whichever screen sets it next.
        App.context = this;

        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);


        // Suggestions only; the check before sending looks at length alone, so free text not on
        // the list is also accepted.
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

        // Writes the chosen entry back into the field so the exact list text is what gets sent.
        autSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                autSubject.setText(adapterView.getItemAtPosition(position).toString());
                autSubject.setSelected(true);
            }
        });


        // The count is redrawn by onResume when this activity comes back to the front, not by this
        // click.
        btnAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrainingSession.this , AttachFiles.class));
            }
        });

        btnBack.setOnClickListener(v -> {
            onBackPressed();
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, the handler stops here without validating or sending.
                if(!Utiles.isNetworkConnected()){
                    Utiles.showNoInternetDialog(TrainingSession.this);
                    return;
                }

                // Untrimmed length: "ab c" is four characters and passes, "ab" fails, and leading
                // spaces count toward the four.
                if(autSubject.getText().toString().length() < 4){
                    info.showMassage( v , "موضوع را کامل وارد نکرده اید!", R.color.colorPrimary);
                }else {
                    // Opened before the request and closed by both the success and failure
                    // callbacks.
                    Utiles.showLoadingDialogProgress(TrainingSession.this , "در حال آماده سازی اطلاعات برای ارسال");
                    new HelperAdvise().setPracticeTime(App.sharedPrefs.getUserCode() ,autSubject.getText().toString(),new HelperAdvise.onAdviseDelegate() {
                        @Override
                        public void onSuccess(HelperAuth.authMainResponse response) {
                            // The done dialog shows the server message converted by
                            // HelperApi.getStringErrorFromMessage, and its dismissal closes this
                            // activity.
                            Utiles.hideDialogLoadingProgress();

                            info.showDialogDone( "اطلاعات با موفقیت ثبت شد." ,
                                    HelperApi.getStringErrorFromMessage(response.getMsg()) ,
                                    () -> {
                                        onBackPressed();
                                    });
                        }

                        @Override
                        public void onProgress(int percent, int totalFiles, int currentFile, boolean fileStatus) {
                            // While fileStatus is false each call names the file in progress, e.g.
                            // currentFile 1, totalFiles 2, percent 75 give "... 1 ... 2 (75٪)".
                            if(fileStatus){

                                Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");

                            }else {
                                Utiles.changLoadingDialogProgressText("در حال ارسال فایل " +currentFile+ " از "+totalFiles+" ("+percent+"٪)");
                            }
                        }

                        @Override
                        public void onFailed(String massage) {
                            // The failure text is shown in red against the send button, and the
                            // screen stays open with its input intact.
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
        // Runs after onCreate and on each return from AttachFiles, so an emptied list shows "(0)".
        nTvAttach.setText("پیوست مدارک ("+ App.selectedFiles.size() +")");
    }
}
