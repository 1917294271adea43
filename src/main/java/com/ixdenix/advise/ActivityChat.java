/*
 * Shows the conversation for one consultation item and lets the user send text or an attached file
 * into it. The intent's is_ofc flag picks the title, the closed-chat notice, the server folder for
 * attachments, and which HelperAdvise send call and HelperAuth fetch call are used. Files move
 * between this screen, AttachFiles and DownloadFiles through the shared App.selectedFiles list and
 * the App.isNewFileSelected flag. onResume reads these to lock the text box and show a badge while
 * picked files wait to be sent. Every successful send clears that list and calls getChats, which
 * replaces the shown messages with the server's copy.
 */
package com.ixdenix.advise;

import Adapters.AdapterChat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.HelperAdvise;
import api.HelperAuth;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdenix.App;
import com.ixdenix.AttachFiles;
import com.ixdenix.DownloadFiles;
import com.ixdenix.R;

import dao.entity.ModelFile;
import dao.entity.modelChat;

import helper.FontsOverride;
import helper.Utiles;

import java.util.ArrayList;

import widget.NumTextView;

public class ActivityChat extends AppCompatActivity {
    AdapterChat adapterChat;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.edtChat)
    EditText edtChat;
    @BindView(R.id.edtFileSelected)
    EditText edtFileSelected;
    @BindView(R.id.tvTitle)
    NumTextView tvTitle;
    @BindView(R.id.rcChats)
    RecyclerView rcChat;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.imgPic)
    ImageView imgPic;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.TvNoChat)
    TextView TvNoChat;
    @BindView(R.id.crdBottom)
    CardView crdBottom;
    @BindView(R.id.ntvBBadge)
    NumTextView ntvBBadge;
    /**
     * Taken from the "id" extra and passed with every send and fetch, so it ties this screen to
     * one conversation.
     */
    String chatItemId = "";
    /**
     * True picks the "ofc" calls and folder and false the "ff" ones; it stays true when the extra
     * is absent.
     */
    boolean isOfc = true;
    /**
     * The same list instance is given to AdapterChat and is later cleared and refilled in place by
     * getChats, never reassigned.
     */
    ArrayList<modelChat> chats = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat);
        ButterKnife.bind(this);

        // Attachments are shared through App.selectedFiles, so a list left by another screen is
        // emptied first to keep it out of the next message.
        // A recreation (a rotation) keeps the files already picked here.
        if (savedInstanceState == null)
            App.selectedFiles.clear();

        // The shared flag decides whether the input bar or the closed notice is shown; exactly one
        // of the two is visible.
        if (App.canSendResponseChat) {
            crdBottom.setVisibility(View.VISIBLE);
            TvNoChat.setVisibility(View.GONE);
        } else {
            crdBottom.setVisibility(View.GONE);
            TvNoChat.setVisibility(View.VISIBLE);
        }


        btnBack.setOnClickListener(v -> onBackPressed());

        FontsOverride.SetAllUiBeautyFont(findViewById(android.R.id.content));

        // The starting intent must carry extras, because getExtras() is dereferenced directly.
        chatItemId = getIntent().getExtras().getString("id");
        isOfc = getIntent().getExtras().getBoolean("is_ofc", true);

        if (isOfc) {
            tvTitle.setText("دادپُرس - مکالمه مشاوره آفلاین");
            TvNoChat.setText("این مشاوره بسته شده و امکان ارسال پیام وجود ندارد.");
        } else {
            TvNoChat.setText("این پیگیری بسته شده و امکان چت وجود ندارد.");
            tvTitle.setText("دادپُرس - مکالمه پیگیری پرونده");
        }


        // A tap on a message opens its file in DownloadFiles, passing it as the only entry of
        // App.selectedFiles. This clear also drops any file picked for sending but not yet sent.
        adapterChat = new AdapterChat(chats, chat -> {
            App.selectedFiles.clear();

            if (chat.getFile() != null && chat.getFile().length() > 0) {
                String url = "";
                // Attachment URLs differ only by folder, for example a file "x.pdf" resolves to
                // MAIN_URL_HTTP_FILES + "ofc/chat/x.pdf" or + "ff/chat/x.pdf".
                if (isOfc)
                    url = App.MAIN_URL_HTTP_FILES + "ofc/chat/" + chat.getFile();
                else
                    url = App.MAIN_URL_HTTP_FILES + "ff/chat/" + chat.getFile();

                ModelFile modelFile = new ModelFile();
                modelFile.setLocalFile(false);
                modelFile.setUrl(url);
                // The type is the text after the last dot and the name is the text after the last
                // slash; "docs/report.pdf" gives type "pdf" and name "report.pdf". With no dot,
                // lastIndexOf returns -1 and the whole string becomes the type.
                String type = chat.getFile().substring(chat.getFile().lastIndexOf(".") + 1);
                modelFile.setFileName(chat.getFile().substring(chat.getFile().lastIndexOf('/') + 1));
                // The checks use contains, so "docx" is caught by the "doc" test, and a type
                // matching none of them leaves the file type unset.
                if (type.contains("jpg"))
                    modelFile.setFileType("jpg");
                else if (type.contains("jpeg"))
                    modelFile.setFileType("jpeg");
                else if (type.contains("tiff"))
                    modelFile.setFileType("tiff");
                else if (type.contains("png"))
                    modelFile.setFileType("png");
                else if (type.contains("pdf"))
                    modelFile.setFileType("pdf");
                else if (type.contains("mp4"))
                    modelFile.setFileType("mp4");
                else if (type.contains("doc") || type.contains("word") || type.contains("docx"))
                    modelFile.setFileType("doc");

                App.selectedFiles.add(modelFile);
                // Clearing the flag stops onResume from showing the badge for this file on return,
                // since it is one to view, not to send.
                App.isNewFileSelected = false;
                startActivity(new Intent(this, DownloadFiles.class));

            } else if (chat.getFile() != null && chat.getFile().length() == 0 &&
                    chat.getText() != null && chat.getText().length() == 0) {
                Utiles.Toast("فایلی جهت نمایش وجود ندارد.");
            }

        });
        linearLayoutManager = new LinearLayoutManager(this);
        rcChat.setLayoutManager(linearLayoutManager);
        rcChat.setAdapter(adapterChat);

        // Sending needs either typed text or at least one attachment; otherwise the tap does
        // nothing.
        tvSend.setOnClickListener(view -> {
            if (edtChat.getText().length() > 0 || App.selectedFiles.size() > 0) {
                addChat();
            }
        });

        // The first load runs only when a network is available; offline the list stays empty.
        if (Utiles.isNetworkConnected())
            this.getChats();


        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking from the chat is limited to one file, and the flag marks whatever
                // AttachFiles returns as an attachment for the next message.
                App.maxFileUpload = 1;
                App.isNewFileSelected = true;
                Intent intent = new Intent(ActivityChat.this, AttachFiles.class);
                startActivity(intent);


            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The limit goes back to Integer.MAX_VALUE on every resume, so the single-file limit set
        // before opening AttachFiles applies only while that picker is open.
        App.maxFileUpload = Integer.MAX_VALUE;
        // While new files are pending, typing is disabled and edtFileSelected is shown; otherwise
        // the input returns to normal.
        if (App.selectedFiles.size() > 0 && App.isNewFileSelected) {
            ntvBBadge.setVisibility(View.VISIBLE);
            edtChat.setEnabled(false);
            edtFileSelected.setVisibility(View.VISIBLE);

        } else {
            ntvBBadge.setVisibility(View.GONE);
            edtChat.setEnabled(true);
            edtFileSelected.setVisibility(View.GONE);

        }
    }


    /**
     * Shows a progress dialog and sends the current text with the user code and item id through
     * setChat or setChatFF, depending on isOfc. The two delegates behave the same.
     */
    void addChat() {

        Utiles.showLoadingDialogProgress(this, "در حال آماده سازی اطلاعات برای ارسال");

        if (isOfc)
            new HelperAdvise().setChat(App.sharedPrefs.getUserCode(),
                    chatItemId, edtChat.getText().toString(),
                    new HelperAdvise.onChatDelegate() {
                        @Override
                        public void onSuccess() {
                            Utiles.hideDialogLoadingProgress();
                            // The input is reset to the same state as onResume's else branch
                            // before the list is reloaded.
                            App.selectedFiles.clear();
                            edtChat.setText("");
                            ntvBBadge.setVisibility(View.GONE);
                            edtChat.setEnabled(true);
                            edtFileSelected.setVisibility(View.GONE);

                            getChats();
                        }

                        @Override
                        public void onProgress(int percent, int totalFiles, int currentUploadFileIndex, boolean isPrepaireData) {

                            // While uploading, the text shows file index, total and percent; for
                            // example 2, 3 and 40 read as file 2 of 3 at 40%.
                            if (isPrepaireData)
                                Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                            else
                                Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + currentUploadFileIndex + " از " + totalFiles + " (" + percent + "٪)");
                        }

                        @Override
                        public void onFailed(String message) {
                            // On failure only the dialog is closed, so the typed text and picked
                            // files remain for another attempt.
                            Utiles.hideDialogLoadingProgress();
                            Utiles.Toast(message);
                        }
                    });
        else
            new HelperAdvise().setChatFF(App.sharedPrefs.getUserCode(),
                    chatItemId, edtChat.getText().toString(),
                    new HelperAdvise.onChatDelegate() {
                        @Override
                        public void onSuccess() {
                            Utiles.hideDialogLoadingProgress();
                            App.selectedFiles.clear();
                            edtChat.setText("");
                            ntvBBadge.setVisibility(View.GONE);
                            edtChat.setEnabled(true);
                            edtFileSelected.setVisibility(View.GONE);
                            getChats();
                        }

                        @Override
                        public void onProgress(int percent, int totalFiles, int currentUploadFileIndex, boolean isPrepaireData) {

                            if (isPrepaireData)
                                Utiles.changLoadingDialogProgressText("در حال ثبت اطلاعات. کمی صبر کنید.");
                            else
                                Utiles.changLoadingDialogProgressText("در حال ارسال فایل " + currentUploadFileIndex + " از " + totalFiles + " (" + percent + "٪)");
                        }

                        @Override
                        public void onFailed(String message) {
                            Utiles.hideDialogLoadingProgress();
                            Utiles.Toast(message);
                        }
                    });

    }


    /**
     * Reloads the whole conversation and replaces the list contents. The loading dialog is hidden
     * on both success and failure.
     */
    void getChats() {
        Utiles.showLoadingDialog(this);
        if (isOfc)
            new HelperAuth().getAllChat(new HelperAuth.onChat() {
                @Override
                public void onSuccess(HelperAuth.chatMainResponse response) {
                    chats.clear();
                    chats.addAll(response.getData());
                    adapterChat.notifyDataSetChanged();
                    Utiles.hideDialogLoading();
                    // The scroll is posted 500 ms later instead of running at once, so the adapter
                    // change has time to be laid out first.
                    new Handler().postDelayed(() -> {
                        rcChat.smoothScrollToPosition(chats.size());
                    }, 500);
                }

                @Override
                public void onFailed(String message) {
                    Utiles.Toast(message);
                    Utiles.hideDialogLoading();
                }
            }, App.sharedPrefs.getUserCode(), chatItemId);


        else
            new HelperAuth().getAllFFChat(new HelperAuth.onChat() {
                // Same handling as the "ofc" branch, but fed by getAllFFChat.
                @Override
                public void onSuccess(HelperAuth.chatMainResponse response) {
                    chats.clear();
                    chats.addAll(response.getData());
                    adapterChat.notifyDataSetChanged();
                    Utiles.hideDialogLoading();
                    new Handler().postDelayed(() -> {
                        rcChat.smoothScrollToPosition(chats.size());
                    }, 500);
                }

                @Override
                public void onFailed(String message) {
                    Utiles.Toast(message);
                    Utiles.hideDialogLoading();

                }
            }, App.sharedPrefs.getUserCode(), chatItemId);
    }


}
