/*
 * Lets the user submit an offline legal question with a subject and attached files, then sends
 * them to the purchase or list screen. Sending checks the network and the field lengths, then
 * calls HelperAdvise.setOfflineAdvise. That call reports upload progress into a progress dialog
 * and returns a record id. Confirming the success dialog passes that id to
 * HelperWebinarVideoRules.checkOfcIsBuy. That check either opens a buy page in a custom tab, or
 * opens the offline list and finishes. The isPayed flag ties the buy page to onResume: when the
 * user comes back, the activity moves on to the list instead of showing the form again.
 */
package com.ixdenix.advise.nonPerson;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import api.HelperAdvise;
import api.HelperApi;
import api.HelperAuth;
import api.HelperWebinarVideoRules;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.R;
import com.ixdenix.advise.AdviceList;

import dao.daadporsModelView;
import dao.entity.modelSetting;

import helper.Info;
import helper.Utiles;

import widget.NumTextView;

public class OfflineAdvice extends AppCompatActivity {

    daadporsModelView daadporsModelView;
    RelativeLayout btnAttachment;
    AutoCompleteTextView autSubject;
    TextView btnSend;
    ImageView btnBack;
    Info info;
    @BindView(R.id.nTvAttach)
    NumTextView nTvAttach;
    @BindView(R.id.edtQuestion)
    EditText edtQuestion;

    @BindView(R.id.ntvTitle)
    NumTextView ntvTitle;

    /**
     * Set only after the buy page is launched. onResume reads it to decide between leaving for the
     * list and refreshing the form.
     */
    private boolean isPayed = false;

    modelSetting priceOffline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_advice);

        App.CURRENT_FILE_CATEGORY = "offline_consultation";

        ButterKnife.bind(this);
        App.context = this;

        daadporsModelView = App.getViewModel(this);

        // When the setting exists, its value is appended to the fixed title on a second line in
        // parentheses. Without it, the title stays one line.
        priceOffline = daadporsModelView.getSetting("ofc-text-app");
        String title = "دادپُرس - مشاوره آفلاین";
        if(priceOffline!=null){
            title = title+"\n"+" ("+priceOffline.getValue()+")";
        }
        ntvTitle.setText(title);

        isPayed = false;

        edtQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from stealing the scroll until the finger is lifted
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK strips the pointer-index bits, so ACTION_UP is
                // recognised however the event is encoded.
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, for scrolling
                // and placing the cursor.
                return false;
            }
        });
        info = new Info(this);

        // The attachment list is shared app-wide. Clearing it here stops files from an earlier
        // form from being sent with this question.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();

        autSubject = findViewById(R.id.autSubject);
        btnAttachment = findViewById(R.id.btnAttachment);
        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);

        // Suggestions appear only after two characters are typed. The subject can still be free
        // text, because only its length is checked on send.
        autSubject.setThreshold(2);
        String[] subjects = { "املاک و اراضی", "خانواده", "اسناد تجاری ( چک ، سفته و برات)", "دعاوی بانکی", "موجر و مستاجر",
                "سرقفلی و حق کسب و پیشه", "جرایم رایانه ای و فضای مجازی", "قراردادهای اموال منقول", "اختلافات ثبتی", "اختلافات مالیاتی", "اختلافات شهرداری",
                "اختلافات کارگری و کارفرمایی", "مالکیت فکری ، صنعتی و علامات تجاری", "بیمه تصادفات", "حقوق استخدامی و تامین اجتماعی", "سایر موضوعات حقوقی", "سایر موضوعات کیفری" };
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, subjects);
        autSubject.setAdapter(adapter);
        autSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the chosen suggestion's full text into the field.
                autSubject.setText(parent.getItemAtPosition(position).toString());
                autSubject.setSelected(true);
            }
        });

        btnAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attachment count label is refreshed from App.selectedFiles in onResume when
                // this activity returns to the front.
                Intent intent = new Intent(OfflineAdvice.this, AttachFiles.class);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so no progress dialog is opened while offline.
                if (!Utiles.isNetworkConnected()) {
                    Utiles.showNoInternetDialog(OfflineAdvice.this);
                    return;
                }

                // Counts string length, spaces included. A 9-character question is rejected and
                // the request is not sent.
                if (edtQuestion.getText().toString().length() < 10) {
                    info.showMassage(v, "متن سوال را کامل وارد نکرده اید!", R.color.colorPrimary);
                    return;
                }
                // A subject shorter than 4 characters, for example 3, stops the send with a
                // message.
                if (autSubject.getText().toString().length() < 4) {
                    info.showMassage(v, "موضوع مشاوره را کامل وارد نکرده اید!", R.color.colorPrimary);
                    return;
                }


                // This progress dialog stays open until onSuccess or onFailed of the request hides
                // it.
                Utiles.showLoadingDialogProgress(OfflineAdvice.this,"در حال آماده سازی اطلاعات برای ارسال");
                // User code and phone number come from the shared preferences, and subject and
                // question from the form. The id passed to onSuccess is later used for the
                // purchase check.
                new HelperAdvise().setOfflineAdvise(App.sharedPrefs.getUserCode(), App.sharedPrefs.getPhoneNumber(),
                        autSubject.getText().toString(), edtQuestion.getText().toString(),
                        new HelperAdvise.onAdviseDelegateOFCInt() {
                            @Override
                            public void onSuccess(HelperAuth.authMainResponseOFC response, int id) {

                                Utiles.hideDialogLoadingProgress();

                                info.showDialogDone(
                                        "اطلاعات با موفقیت ثبت شد.",
                                        HelperApi.getStringErrorFromMessage(response.getMsg()),
                                        "تایید و ادامه",
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // A plain loading dialog stays open through the
                                                // purchase check. Each branch below hides it.
                                                Utiles.showLoadingDialog(OfflineAdvice.this);

                                                // The record id is sent as a string to ask whether
                                                // this consultation still needs to be bought.
                                                new HelperWebinarVideoRules().checkOfcIsBuy(App.sharedPrefs.getUserCode(), String.valueOf(id), new HelperWebinarVideoRules.onCheckVideo() {

                                                    @Override
                                                    public void onMustBuy(String buyUrl) {
                                                        Utiles.hideDialogLoading();

                                                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                                                        customTabsIntent.launchUrl(OfflineAdvice.this, Uri.parse(buyUrl));
                                                        // Set after launching the tab, so that when the user
                                                        // returns, onResume opens the list and finishes this
                                                        // form.
                                                        isPayed = true;
                                                    }

                                                    @Override
                                                    public void onSuccess(String webinarUrl) {
                                                        //hide Loading
                                                        Utiles.hideDialogLoading();

                                                        // Sets the category before opening the list, then
                                                        // finishes, so Back from the list does not return to
                                                        // the submitted form.
                                                        App.CURRENT_FILE_CATEGORY = "offline_consultation";
                                                        Intent intent = new Intent(OfflineAdvice.this,AdviceList.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFailed(String Message) {
                                                        // hide Loading
                                                        Utiles.hideDialogLoading();
                                                        // Only the loading dialog is closed. The form stays
                                                        // open with its contents.
                                                        Utiles.Toast( Message);
                                                    }


                                                });

                                            }
                                        });
                            }

                            @Override
                            public void onProgress(int percent, int totalFiles, int numberOfFilesSend, boolean finish) {
                                // When finish is true, the file uploads are done and the text
                                // switches to the saving message. Otherwise it shows progress per
                                // file; for example, file 2 of 3 at 40 percent.
                                if (finish) {
                                    Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                                } else {
                                    Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + numberOfFilesSend + " از " + totalFiles + " (" + percent + "٪)");
                                }
                            }

                            @Override
                            public void onFailed(String errorStr) {
                                // The progress dialog is closed and the error is shown in red. The
                                // form keeps what was typed.
                                Utiles.hideDialogLoadingProgress();
                                info.showMassage(v, errorStr,R.color.colorRed);
                            }

                        });
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reached when the user comes back from the buy page. The form is replaced by the offline
        // list.
        if(isPayed){
            App.CURRENT_FILE_CATEGORY = "offline_consultation";
            Intent intent = new Intent(this, AdviceList.class);
            startActivity(intent);
            finish();
        }else{
            // Also runs on first start, since onResume follows onCreate, so the label always shows
            // the current number of selected files.
            nTvAttach.setText("پیوست مدارک ("+App.selectedFiles.size()+")");
        }
    }
}
