/*
 * Shows the detail screen for one request item that is already held in shared static state on App:
 * App.CURRENT_FILE_CATEGORY picks which current record (currentOFC, currentPTT, currentCMP,
 * currentDFC, currentCNT, currentPRC or currentCST) is read, so that record must be set before
 * this activity starts. onCreate binds the views, applies the shared typeface and font size, then
 * fills the labels, texts, toolbar title and attachment counts from that record. The two
 * attachment buttons pass the record's file2 or file1 name list to showAttachment, which rebuilds
 * App.selectedFiles and opens DownloadFiles. Only the offline consultation case makes the question
 * block and a chat button visible; that button opens ActivityChat with the record id.
 */
package com.ixdenix.advise;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.R;

import dao.entity.ModelFile;

import helper.FontsOverride;
import helper.Utiles;

import java.util.ArrayList;

import widget.NumTextView;

public class adviseDetail extends AppCompatActivity {
    @BindView(R.id.tvSubject)
    NumTextView tvSubject;
    @BindView(R.id.tvSubjectTitle)
    NumTextView tvSubjectTitle;
    @BindView(R.id.tvQuestion)
    NumTextView tvQuestion;
    @BindView(R.id.tvQuestionTitle)
    NumTextView tvQuestionTitle;
    @BindView(R.id.tvAnswer)
    NumTextView tvAnswer;
    /**
     * Hidden in the offline consultation case; no other case changes its visibility, so elsewhere
     * it stays as the layout inflates it.
     */
    @BindView(R.id.linPasokh)
    LinearLayout linPasokh;
    @BindView(R.id.tvAnswerTitle)
    NumTextView tvAnswerTitle;
    @BindView(R.id.tvDate)
    NumTextView tvDate;
    @BindView(R.id.tvDateTitle)
    NumTextView tvDateTitle;
    /**
     * Made visible for offline consultation and hidden for every other category, which never fills
     * tvQuestion.
     */
    @BindView(R.id.linDetail)
    LinearLayout linDetail;
    @BindView(R.id.tvAnsAttach)
    NumTextView tvAnsAttach;
    @BindView(R.id.tvUsrAttach)
    NumTextView tvUsrAttach;
    @BindView(R.id.toolbarTitle)
    NumTextView toolbarTitle;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    /**
     * Opens the record's file2 list; tvAnsAttach shows the size of that same list.
     */
    @BindView(R.id.btnAttachServer)
    RelativeLayout btnAttachServer;
    /**
     * Opens the record's file1 list; tvUsrAttach shows the size of that same list.
     */
    @BindView(R.id.btnAttachUser)
    RelativeLayout btnAttachUser;
    @BindView(R.id.btnShowChat)
    RelativeLayout btnShowChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_offline_detail);
        // Must run after setContentView so the ids can be found in the inflated layout; every
        // field access below depends on it.
        ButterKnife.bind(this);

        // Only the four content views get the shared typeface and the user's font size; the title
        // views are left as the layout sets them.
        tvQuestion.setTypeface(FontsOverride.GetTypeface());
        tvAnswer.setTypeface(FontsOverride.GetTypeface());
        tvDate.setTypeface(FontsOverride.GetTypeface());
        tvSubject.setTypeface(FontsOverride.GetTypeface());

        tvSubject.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.sharedPrefs.getFontSize());


        // Default status suffix for the toolbar title; each category replaces it only for the
        // statuses it checks, so any other status keeps this default.
        String strWaitResponse = "(بدون پاسخ)";
        // A String switch compares with equals, so a category not listed here, or one that differs
        // in case, leaves every view as inflated and the toolbar title unset; a null category
        // throws NullPointerException.
        switch (App.CURRENT_FILE_CATEGORY) {
            /***************************************************Offline_Consultation */
            case "offline_consultation":
                tvSubject.setText(Utiles.getHtmlText(App.currentOFC.getSubject()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("موضوع درخواست");
                linDetail.setVisibility(View.VISIBLE);
                tvQuestion.setText(Utiles.getHtmlText(App.currentOFC.getQuestion()), TextView.BufferType.SPANNABLE);
                tvQuestionTitle.setText("متن سوال");
                tvAnswer.setText(Utiles.getHtmlText(App.currentOFC.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentOFC.getCreated_at() + " بروزشده: ::" + App.currentOFC.getUpdated_at());
                // The listeners read App.currentOFC at click time, not at onCreate, so replacing
                // that record while this screen is open changes which list is shown.
                btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentOFC.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentOFC.getFile1()));
                // Counts are taken once here; getFile2 and getFile1 must return non-null lists or
                // size() throws.
                tvAnsAttach.setText("پیوست جواب ("+App.currentOFC.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentOFC.getFile1().size()+")");


                /**************** status button*/
                btnShowChat.setVisibility(View.VISIBLE);
                // For offline consultations the answer attachment button and the answer block are
                // hidden, although the answer text and its listener are still set above.
                btnAttachServer.setVisibility(View.GONE);
                linPasokh.setVisibility(View.GONE);
                btnShowChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(adviseDetail.this, ActivityChat.class);
                        // ActivityChat receives the record id under the extra key "id".
                        intent.putExtra("id", App.currentOFC.getId());
                        startActivity(intent);
                    }
                });

                // Status sets both the toolbar suffix and the shared flag App.canSendResponseChat:
                // "-1" and "10" clear it, "0" and "1" set it. Any other value, for example "2",
                // keeps the default suffix and leaves the flag as an earlier screen left it.
                switch (App.currentOFC.getStatus()) {
                    case "-1":
                        strWaitResponse = "(پرداخت ناموفق)";
                        App.canSendResponseChat = false;
                        break;
                    case "10":
                        strWaitResponse = "(مشاوره بسته شده)";
                        App.canSendResponseChat = false;
                        break;
                    case "0":
                        App.canSendResponseChat = true;
                        strWaitResponse = "(منتظر پاسخ ادمین)";
                        break;
                    case "1":
                        App.canSendResponseChat = true;
                        strWaitResponse = "(پاسخ داده شده)";
                        break;

                }


                toolbarTitle.setText("دادپُرس -جزییات مشاوره آفلاین "+strWaitResponse);
                break;
            /***************************************************petition */
            case "petition":
                // A null status would throw here; only "1" changes the suffix, so every other
                // status shows the default.
                if (App.currentPTT.getStatus().equalsIgnoreCase("1")) {
                    strWaitResponse = "(پاسخ داده شده)";
                }
                toolbarTitle.setText("دادپُرس -جزییات دادخواست "+strWaitResponse);
                tvSubject.setText(Utiles.getHtmlText(App.currentPTT.getDescription()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("توضیح دادخواست");
                // The question views are not filled for petitions; hiding linDetail keeps them out
                // of view.
                linDetail.setVisibility(View.GONE);
                tvAnswer.setText(Utiles.getHtmlText(App.currentPTT.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentPTT.getCreated_at() + " بروزشده: ::" + App.currentPTT.getUpdated_at());
               btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentPTT.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentPTT.getFile1()));
                tvAnsAttach.setText("پیوست جواب ("+App.currentPTT.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentPTT.getFile1().size()+")");
                break;
            /***************************************************complaint */
            case "complaint":
                // Same steps as the petition case, reading App.currentCMP.
                if (App.currentCMP.getStatus().equalsIgnoreCase("1")) {
                    strWaitResponse = "(پاسخ داده شده)";
                }
                toolbarTitle.setText("دادپُرس -جزییات شکوائیه "+strWaitResponse);
                tvSubject.setText(Utiles.getHtmlText(App.currentCMP.getDescription()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("توضیح شکوائیه");
                linDetail.setVisibility(View.GONE);
                tvAnswer.setText(Utiles.getHtmlText(App.currentCMP.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentCMP.getCreated_at() + " بروزشده: ::" + App.currentCMP.getUpdated_at());
                btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentCMP.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentCMP.getFile1()));
                tvAnsAttach.setText("پیوست جواب ("+App.currentCMP.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentCMP.getFile1().size()+")");
                break;
            /***************************************************defence */
            case "defence":
                // Same steps as the petition case, reading App.currentDFC.
                if (App.currentDFC.getStatus().equalsIgnoreCase("1")) {
                    strWaitResponse = "(پاسخ داده شده)";
                }
                toolbarTitle.setText("دادپُرس -جزییات دفاعیه "+strWaitResponse);
                tvSubject.setText(Utiles.getHtmlText(App.currentDFC.getDescription()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("توضیح دفاعیه");
                linDetail.setVisibility(View.GONE);
                tvAnswer.setText(Utiles.getHtmlText(App.currentDFC.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentDFC.getCreated_at() + " بروزشده: ::" + App.currentDFC.getUpdated_at());
                btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentDFC.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentDFC.getFile1()));
                tvAnsAttach.setText("پیوست جواب ("+App.currentDFC.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentDFC.getFile1().size()+")");
                break;
            /***************************************************Contract */
            case "contract":
                // Same steps as the petition case, reading App.currentCNT.
                if (App.currentCNT.getStatus().equalsIgnoreCase("1")) {
                    strWaitResponse = "(پاسخ داده شده)";
                }
                toolbarTitle.setText("دادپُرس -جزییات قرارداد "+strWaitResponse);
                tvSubject.setText(Utiles.getHtmlText(App.currentCNT.getDescription()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("توضیح قرارداد");
                linDetail.setVisibility(View.GONE);
                tvAnswer.setText(Utiles.getHtmlText(App.currentCNT.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentCNT.getCreated_at() + " بروزشده: ::" + App.currentCNT.getUpdated_at());
                btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentCNT.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentCNT.getFile1()));
                tvAnsAttach.setText("پیوست جواب ("+App.currentCNT.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentCNT.getFile1().size()+")");
                break;
            /***************************************************PracticeTime */
            case "practice_time":
                if (App.currentPRC.getStatus().equalsIgnoreCase("1")) {
                    strWaitResponse = "(پاسخ داده شده)";
                }
                toolbarTitle.setText("دادپُرس -جزییات جلسه تمرینی دادگاه "+strWaitResponse);
                // Practice time and consultation time fill tvSubject from getSubject, while
                // petition, complaint, defence and contract use getDescription.
                tvSubject.setText(Utiles.getHtmlText(App.currentPRC.getSubject()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("توضیحات");
                linDetail.setVisibility(View.GONE);
                tvAnswer.setText(Utiles.getHtmlText(App.currentPRC.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentPRC.getCreated_at() + " بروزشده: ::" + App.currentPRC.getUpdated_at());
                btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentPRC.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentPRC.getFile1()));
                tvAnsAttach.setText("پیوست جواب ("+App.currentPRC.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentPRC.getFile1().size()+")");
                break;
            /***************************************************consultationTime */
            case "consultation_time":
                if (App.currentCST.getStatus().equalsIgnoreCase("1")) {
                    strWaitResponse = "(پاسخ داده شده)";
                }
                toolbarTitle.setText("دادپُرس -جزییات مشاوره حضوری "+strWaitResponse);
                tvSubject.setText(Utiles.getHtmlText(App.currentCST.getSubject()), TextView.BufferType.SPANNABLE);
                tvSubjectTitle.setText("توضیحات مشاوره");
                linDetail.setVisibility(View.GONE);
                tvAnswer.setText(Utiles.getHtmlText(App.currentCST.getAnswer()), TextView.BufferType.SPANNABLE);
                tvDate.setText("ثبت شده: " + App.currentCST.getCreated_at() + " بروزشده: ::" + App.currentCST.getUpdated_at());
                btnAttachServer.setOnClickListener((View view) -> showAttachment(App.currentCST.getFile2()));
                btnAttachUser.setOnClickListener((View view) -> showAttachment(App.currentCST.getFile1()));
                tvAnsAttach.setText("پیوست جواب ("+App.currentCST.getFile2().size()+")");
                tvUsrAttach.setText("پیوست شما ("+App.currentCST.getFile1().size()+")");
                break;
        }

        // Delegates to the activity's default back handling.
        btnBack.setOnClickListener((View view) -> {
            onBackPressed();
        });
    }

    /**
     * Builds App.selectedFiles from the given names and starts one DownloadFiles that lists them
     * all. An empty list clears the selection and starts nothing.
     */
    void showAttachment(ArrayList<String> file_list) {
        ModelFile file;
        // Cleared first so the shared list holds only this call's files; the intent below carries
        // no extras, so this list is the only data handed over here.
        App.selectedFiles.clear();
        for (String strFile: file_list) {
            file = new ModelFile();
            file.setLocalFile(false);
            // The URL is the files base address, the category, a slash, then the stored name
            // unchanged; for example, category "petition" and name "a/report.pdf" give
            // MAIN_URL_HTTP_FILES + "petition/a/report.pdf".
            file.setUrl(App.MAIN_URL_HTTP_FILES + App.CURRENT_FILE_CATEGORY + "/" + strFile);
            // The extension is the text after the last dot; with no dot lastIndexOf returns -1, so
            // the whole name is used: "a/report.pdf" gives "pdf" and "notes" gives "notes".
            String extension = strFile.substring(strFile.lastIndexOf(".") + 1);
            // The display name drops any directory part, so "a/report.pdf" gives "report.pdf".
            file.setFileName(strFile.substring(strFile.lastIndexOf('/') + 1));
            // Matching uses case-sensitive contains, so "JPG" matches nothing and leaves the type
            // unset, as does any extension not listed; "jpeg" does not contain "jpg", so it
            // reaches its own branch, and "docx" already matches "doc".
            if (extension.contains("jpg")) {
                file.setFileType("jpg");
            } else if (extension.contains("jpeg")) {
                file.setFileType("jpeg");
            } else if (extension.contains("tiff")) {
                file.setFileType("tiff");
            } else if (extension.contains("png")) {
                file.setFileType("png");
            } else if (extension.contains("pdf")) {
                file.setFileType("pdf");
            } else if (extension.contains("mp4")) {
                file.setFileType("mp4");
            } else if (extension.contains("doc") || extension.contains("word") || extension.contains("docx")) {
                file.setFileType("doc");
            }
            App.selectedFiles.add(file);
        }
        // An empty list still clears App.selectedFiles above, but no screen opens, so a button
        // with a count of 0 does nothing visible.
        if (!file_list.isEmpty()) {
            Intent intent = new Intent(this, DownloadFiles.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
