/*
 * Activity where a user enters a subject for an online request, sends it, and then either opens
 * the request list or goes on to a purchase check, depending on the server's reply. onCreate reads
 * four settings from the view model to build the title and detail text, gives the subject field a
 * fixed suggestion list, and wires the buttons. Attachments are picked in AttachFiles and held in
 * the shared App.selectedFiles list, whose size onResume shows. Sending goes through HelperAdvise,
 * whose delegate updates and closes a loading dialog, and a later step passes a link to Webview
 * through shared preferences.
 */
package com.ixdenix.advise.nonPerson;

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
import api.HelperWebinarVideoRules;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.R;
import com.ixdenix.advise.AdviceList;
import com.ixdenix.advise.Webview;

import dao.daadporsModelView;
import dao.entity.modelSetting;

import helper.HelperSharedPrefrences;
import helper.Info;
import api.ProgressRequestBody;
import helper.Utiles;

import widget.NumTextView;

/**
 * The progress the user sees comes from the onProgress method of the delegate built in the send
 * handler, not from the UploadCallbacks methods of this class.
 */
public class onlineAdvice extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {
    Info info;
    ImageView btnBack;
    RelativeLayout btnAttachment;
    AutoCompleteTextView autSubject;
    TextView btnSend;
    @BindView(R.id.nTvAttach)
    NumTextView nTvAttach;
    @BindView(R.id.ntvTitle)
    NumTextView ntvTitle;
    @BindView(R.id.tvDetail)
    NumTextView tvDetail;

    daadporsModelView daadporsModelView;
    /**
     * Each setting can be null and onCreate checks for that before reading any value.
     */
    modelSetting EndOnline,StartOnline,detailOnline,priceOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_advice);
        // This static category is shared, so the list dialog sets it again before it opens
        // AdviceList.
        App.CURRENT_FILE_CATEGORY = "online_consultation";
        ButterKnife.bind(this);

        App.context = onlineAdvice.this;
        info = new Info(onlineAdvice.this);
        daadporsModelView = App.getViewModel(onlineAdvice.this);
        priceOnline = daadporsModelView.getSetting("onc-text-app");
        StartOnline = daadporsModelView.getSetting("onc-start");
        EndOnline = daadporsModelView.getSetting("onc-end");
        detailOnline = daadporsModelView.getSetting("onc-text");
        // With a price setting whose value is V, the title is the fixed text, a line break, then
        // "(V)". With no price setting, only the fixed text is shown.
        String title= priceOnline!=null?"دادپُرس - مشاوره آنلاین\n ("+priceOnline.getValue()+")":"دادپُرس - مشاوره آنلاین";
        ntvTitle.setText(title);
        // The detail line is written only when all three settings exist. If any one is null, the
        // layout's own text stays.
        if(StartOnline!=null&&EndOnline!=null&&detailOnline!=null)
            tvDetail.setText("زمان پاسخ گویی: "+detailOnline.getValue()+"\nساعت شروع: "+StartOnline.getValue()+" ساعت پایان: "+EndOnline.getValue());
        // Attachments are shared through App.selectedFiles, so the list is emptied here to keep
        // files picked on another screen from being sent with this request.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();
        autSubject = findViewById(R.id.autSubject);

        btnAttachment = findViewById(R.id.btnAttachment);
        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.btnBack);

        // Set up the AutoCompleteTextView
        autSubject.setThreshold(2); // Start showing suggestions after 2 characters

        // These are only suggestions: any typed text is accepted and checked only for length.
        String[] suggestions = {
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

        // Create adapter for the AutoCompleteTextView
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions);
        autSubject.setAdapter(adapter);

        // Put the chosen suggestion into the field
        autSubject.setOnItemClickListener((parent, view, position, id) -> {
            // The picked suggestion replaces whatever text was typed.
            autSubject.setText(parent.getItemAtPosition(position).toString());
            autSubject.setSelected(true);
        });

        // Files picked on that screen go into App.selectedFiles, and onResume refreshes the count
        // shown here on return.
        btnAttachment.setOnClickListener(v -> {
            onlineAdvice.this.startActivity(new Intent(onlineAdvice.this, AttachFiles.class));
        });

        btnBack.setOnClickListener(v -> {
            onlineAdvice.this.finish();
        });

        // Checks run in this order: network first, then subject length. Both stop before any
        // dialog opens or any request is sent.
        btnSend.setOnClickListener(v -> {
            if (!Utiles.isNetworkConnected()) {
                Utiles.showNoInternetDialog(onlineAdvice.this);
                return;
            }
            // The text is not trimmed, so "abc" (3 characters) is rejected but four spaces pass.
            // Every suggestion is longer than the limit.
            if (autSubject.getText().toString().length() < 4) {
                info.showMassage(v, "موضوع مشاوره را کامل وارد نکرده اید!", R.color.colorPrimary);
                return;
            }
            // Every delegate path closes this dialog: onSuccess and onFailed both hide it, while
            // onProgress only changes its text.
            Utiles.showLoadingDialogProgress(onlineAdvice.this, "در حال آماده سازی اطلاعات برای ارسال");
            // The subject and the user code and phone number from shared preferences are sent,
            // with an empty string as the fourth argument.
            new HelperAdvise().setOnlineAdvise(App.sharedPrefs.getUserCode(), App.sharedPrefs.getPhoneNumber(), autSubject.getText().toString(), "", new HelperAdvise.onAdviseDelegateInt() {
                @Override
                public void onSuccess(HelperAuth.authMainResponseOFC response,int id) {
                    Utiles.hideDialogLoadingProgress();
                    // The branch depends only on whether the server message contains this fixed
                    // phrase. If it does, the dialog's button opens AdviceList. Otherwise the
                    // button starts the purchase check for the returned id.
                    if(HelperApi.getStringErrorFromMessage(response.getMsg()).contains("آنلاین باز")){
                        info.showDialogDone("", HelperApi.getStringErrorFromMessage(response.getMsg()), "مشاهده لیست مشاوره‌ها", new Runnable() {
                            @Override
                            public void run() {
                                App.CURRENT_FILE_CATEGORY = "online_consultation";
                                onlineAdvice.this.startActivity(new Intent(onlineAdvice.this, AdviceList.class));
                            }
                        });
                    }else{
                        info.showDialogDone("", HelperApi.getStringErrorFromMessage(response.getMsg()), "تایید و پرداخت هزینه", new Runnable() {
                            @Override
                            public void run() {

                                Utiles.showLoadingDialog(onlineAdvice.this);
                                // The new request's id from onSuccess is passed on as a string.
                                new HelperWebinarVideoRules().checkOncIsBuy(App.sharedPrefs.getUserCode(), String.valueOf(id), new HelperWebinarVideoRules.onCheckVideo() {
                                    @Override
                                    public void onMustBuy(String out) {
                                        // onMustBuy and onSuccess do the same steps except for the
                                        // "isPost" flag (false here, true below). Both save the
                                        // flag and the link before Webview starts.
                                        Utiles.hideDialogLoading();
                                        HelperSharedPrefrences.SaveBoolean("isPost",false);
                                        HelperSharedPrefrences.SaveString("linkONC",out);
                                        onlineAdvice.this.startActivity(new Intent(onlineAdvice.this, Webview.class));
                                    }

                                    @Override
                                    public void onSuccess(String out) {
                                        Utiles.hideDialogLoading();
                                        HelperSharedPrefrences.SaveBoolean("isPost",true);
                                        HelperSharedPrefrences.SaveString("linkONC",out);
                                        onlineAdvice.this.startActivity(new Intent(onlineAdvice.this, Webview.class));
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        // On failure only the message is shown, and the user stays
                                        // on this screen.
                                        Utiles.hideDialogLoading();
                                        Utiles.Toast(message);
                                    }
                                });

                            }
                        });
                    }
                }

                @Override
                public void onProgress(int percent, int totalFiles, int uploadedFiles, boolean isFinished) {
                    // For example, file 1 of 3 at 40 percent shows "1", "3" and "(40٪)" in the
                    // text. Once isFinished is true, the fixed message replaces the counts.
                    if (isFinished) {
                        Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                    } else {
                        Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + uploadedFiles + " از " + totalFiles + " (" + percent + "٪)");
                    }
                }

                @Override
                public void onFailed(String message) {
                    // The subject and attachments stay as they were, so the user can press send
                    // again.
                    Utiles.hideDialogLoadingProgress();
                    info.showMassage(v, message, R.color.colorRed);
                }
            });
        });
    }


    @Override
    public void onProgressUpdate(int percentage, int totalFile, int currentFile) {

    }

    public void onError() {

    }

    @Override
    public void onFinish(boolean isLastFile) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs again after AttachFiles closes, so picking two files there makes the label
        // show (2).
        nTvAttach.setText("پیوست مدارک (" + App.selectedFiles.size() + ")");
    }
}
