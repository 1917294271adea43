/*
 * Shows the books as a pull-to-refresh list fed by the shared view model's live book data, and
 * lets the user fetch a book's file. getData asks the server for all books and stores them in the
 * view model. The observer set in onCreateView then replaces the adapter's list, so the list
 * changes only through that observer. Choosing download first asks the server whether the user has
 * bought the book. If not, the returned URL opens in a Custom Tab; if so, the book's file path
 * becomes an entry in App.selectedFiles and DownloadFiles is started to handle it.
 */
package com.ixdenix.guides;

import Adapters.AdapterBooks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperApi;
import api.HelperAuth;
import api.HelperGuide;
import api.HelperWebinarVideoRules;

import com.ixdenix.App;
import com.ixdenix.DownloadFiles;
import com.ixdenix.R;

import dao.daadporsModelView;
import dao.entity.ModelFile;
import dao.entity.modelBook;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;

public class BooksList extends Fragment {

    RecyclerView recyBooks;
    ArrayList<modelBook> books = new ArrayList<>();
    AdapterBooks adapterBooks;
    Info info;
    daadporsModelView daadporsModelView;
    SwipeRefreshLayout swipe;

    public BooksList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_books_list, container, false);
        recyBooks = v.findViewById(R.id.recyBooks);
        info = new Info(getActivity());
        // Sets the shared category that showAttachment puts into each file URL, so it has to run
        // before any download is chosen from this list.
        App.CURRENT_FILE_CATEGORY = "book";
        swipe = v.findViewById(R.id.swipe);
        daadporsModelView = App.getViewModel(this);
        adapterBooks = new AdapterBooks(getActivity(), books, new AdapterBooks.onBookDelegate() {
            @Override
            public void onSelectBook(modelBook book) {
            }

            @Override
            public void onDownaloadSelect(modelBook book) {
                // The loading dialog stays up until one of the three purchase-check callbacks
                // below hides it, and each of them does so before anything else.
                Utiles.showLoadingDialog(getActivity());
                HelperWebinarVideoRules helperWebinarVideoRules = new HelperWebinarVideoRules();
                helperWebinarVideoRules.checkBookIsBuy(App.sharedPrefs.getUserCode(), book.getId(), new HelperWebinarVideoRules.onCheckVideo() {
                    @Override
                    public void onMustBuy(String url) {
                        Utiles.hideDialogLoading();
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                        customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
                    }

                    @Override
                    public void onSuccess(String msg) {
                        Utiles.hideDialogLoading();
                        // A null or empty file path means there is nothing to fetch, so only a red
                        // message is shown.
                        if (book.getFile() != null && book.getFile().length() > 0) {
                            // The shared files list is reused, so it is cleared to hold just this
                            // book's single file.
                            files.clear();
                            files.add(book.getFile());
                            showAttachment(files);

                        } else {
                            info.showMassage(recyBooks, "فایل کتاب وجود ندارد.", R.color.colorRedLight);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        Utiles.hideDialogLoading();
                        Utiles.Toast(msg);
                    }
                });
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyBooks.setHasFixedSize(true);
        recyBooks.setLayoutManager(linearLayoutManager);
        recyBooks.setAdapter(adapterBooks);

        // The observer is tied to this view's lifecycle. Every emission replaces the whole list and
        // redraws it.
        daadporsModelView.getAllLiveBook().observe(getViewLifecycleOwner(), newData -> {
            books.clear();
            books.addAll(newData);
            adapterBooks.notifyDataSetChanged();
        });


        swipe.setOnRefreshListener(() -> {
            getData();
        });
        // An automatic fetch happens only when a network is connected at creation; pulling to
        // refresh always tries.
        if (Utiles.isNetworkConnected()) {
            getData();
        }
        return v;
    }

    /**
     * Reused buffer of file paths passed to showAttachment; after a download choice it holds only
     * that book's file.
     */
    ArrayList<String> files = new ArrayList<>();

    void showAttachment(ArrayList<String> files) {
        // App.selectedFiles is cleared so the download screen sees only the files of this call.
        App.selectedFiles.clear();
        for (String url : files) {
            ModelFile modelFile = new ModelFile();
            modelFile.setLocalFile(false);
            // Example: for the path "docs/intro.pdf" the URL is App.MAIN_URL_HTTP_FILES + "book/"
            // + "docs/intro.pdf", the extension is "pdf" and the name is "intro.pdf". With no dot
            // or slash, lastIndexOf gives -1 and the whole path is used.
            modelFile.setUrl(App.MAIN_URL_HTTP_FILES + App.CURRENT_FILE_CATEGORY + "/" + url);
            String exte = url.substring(url.lastIndexOf(".") + 1);
            String name = url.substring(url.lastIndexOf('/') + 1);
            modelFile.setFileName(name);
            // Matching uses contains in this order, so "docx" is typed "doc". An extension that
            // matches none of these leaves the file type unset.
            if (exte.contains("jpg")) {
                modelFile.setFileType("jpg");
            } else if (exte.contains("jpeg")) {
                modelFile.setFileType("jpeg");
            } else if (exte.contains("tiff")) {
                modelFile.setFileType("tiff");
            } else if (exte.contains("png")) {
                modelFile.setFileType("png");
            } else if (exte.contains("pdf")) {
                modelFile.setFileType("pdf");
            } else if (exte.contains("mp4")) {
                modelFile.setFileType("mp4");
            } else if (exte.contains("doc") || exte.contains("word") || exte.contains("docx")) {
                modelFile.setFileType("doc");
            }
            App.selectedFiles.add(modelFile);
            // A download screen is started for each path right after it is added; with one book
            // file that means one start.
            Intent intent = new Intent(getActivity(), DownloadFiles.class);
            startActivity(intent);
        }
    }

    void getData() {
        // The spinner is turned on here and turned off in both callbacks below.
        swipe.setRefreshing(true);
        HelperGuide helperGuide = new HelperGuide();
        helperGuide.getAllBook(new HelperGuide.onBook() {
            @Override
            public void onSuccess(HelperAuth.bookMainResponse book) {
                daadporsModelView.setAllBook(book.getData());
                swipe.setRefreshing(false);
                // The server message is passed through HelperApi.getStringErrorFromMessage and
                // shown in blue; a failure shows its raw message in red.
                info.showMassage(recyBooks, HelperApi.getStringErrorFromMessage(book.getMsg()), R.color.colorBlue);
            }

            @Override
            public void onFailed(String msg) {
                swipe.setRefreshing(false);
                info.showMassage(recyBooks, msg, R.color.colorRed);
            }
        });
    }
}
