/*
 * Shows the signed-in user's list for one advice category, chosen by App.CURRENT_FILE_CATEGORY,
 * with open, delete and (for OFC) chat actions on each row. onCreate first handles a pending
 * notification, the login check and a pending external link. It then builds the single adapter for
 * that category over an in-memory list and observes the matching database LiveData, which refills
 * that list. getData fetches the same category from the server and hands non-empty results to
 * daadporsModelView, so fetched rows reach the screen only through that observer. A selected row
 * reaches the next screen through static fields on App or through shared preferences, so these
 * must be set before the activity is started.
 */
package com.ixdenix.advise;

import Adapters.AdapterAdviseCMP;
import Adapters.AdapterAdviseCNT;
import Adapters.AdapterAdviseCST;
import Adapters.AdapterAdviseDFC;
import Adapters.AdapterAdviseOFC;
import Adapters.AdapterAdviseONC;
import Adapters.AdapterAdvisePRC;
import Adapters.AdapterAdvisePTT;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.HelperAdvise;
import api.HelperApi;
import api.HelperAuth;
import api.HelperWebinarVideoRules;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.menuAuth.SignIn;

import dao.daadporsModelView;
import dao.entity.modelCMP;
import dao.entity.modelCNT;
import dao.entity.modelCST;
import dao.entity.modelDFC;
import dao.entity.modelNotification;
import dao.entity.modelOFC;
import dao.entity.modelONC;
import dao.entity.modelPRC;
import dao.entity.modelPTT;

import helper.HelperSharedPrefrences;
import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

import widget.NumTextView;

/**
 * App.CURRENT_FILE_CATEGORY is read in onCreate and again on every getData call. Both must see the
 * same value for fetched rows to land in the list the adapter shows.
 */
public class AdviceList extends AppCompatActivity {

    /**
     * Filled by castViews. They stay null until onCreate has called setContentView and then
     * castViews.
     */
    RecyclerView rcList;
    SwipeRefreshLayout swipe;
    NumTextView nTvTitle;
    ImageView btnBack;

    /**
     * Only the adapter for the current category is ever created; the other seven stay null. Each
     * is touched only inside its own category's branches, so the two switches in onCreate must
     * agree on which one exists.
     */
    AdapterAdviseOFC adapterAdviseOFC;
    AdapterAdviseONC adapterAdviseONC;
    AdapterAdviseCMP adapterAdviseCMP;
    AdapterAdviseCNT adapterAdviseCNT;
    AdapterAdviseCST adapterAdviseCST;
    AdapterAdviseDFC adapterAdviseDFC;
    AdapterAdvisePRC adapterAdvisePRC;
    AdapterAdvisePTT adapterAdvisePTT;

    /**
     * Taken from App.getViewModel in onCreate. It serves reads (the LiveData lists, deletion
     * checks, unseen notifications) and writes (setAll calls, insertDeletedData).
     */
    daadporsModelView daadporsModelView;
    // The unseen list observed since the last resume, let go of before the next one is observed.
    LiveData<List<modelNotification>> notSeen;

    /**
     * Shows the colored status messages anchored on rcList, and the done dialog shown when a fetch
     * returns no rows.
     */
    Info info;

    /**
     * One backing list per category. Each list is passed to its adapter's constructor and
     * afterwards only cleared, refilled or shrunk in place, never reassigned. That way
     * notifyDataSetChanged reports changes to the same instance the adapter was built with.
     */
    ArrayList<modelOFC> modelOFCS = new ArrayList<>();
    ArrayList<modelONC> modelONCS = new ArrayList<>();
    ArrayList<modelCMP> modelCMPS = new ArrayList<>();
    ArrayList<modelCNT> modelCNTS = new ArrayList<>();
    ArrayList<modelCST> modelCSTS = new ArrayList<>();
    ArrayList<modelDFC> modelDFCS = new ArrayList<>();
    ArrayList<modelPRC> modelPRCS = new ArrayList<>();
    ArrayList<modelPTT> modelPTTS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_list);

        // The value "0" is skipped. Any other App.NOTIF_ID is marked seen as soon as this screen
        // opens.
        if (!App.NOTIF_ID.equalsIgnoreCase("0")) {
            App.setSeenNotif(App.NOTIF_ID);
        }

        // Must come after setContentView, because findViewById searches the layout just set. It
        // must also come before rcList or swipe is used below.
        castViews();

        // Must be assigned before the switches below, since the delete handlers and observers use
        // it.
        daadporsModelView = App.getViewModel(this);

        info = new Info(this);

        // Set before any adapter is attached, so the list can lay out as soon as the category
        // branch sets one.
        rcList.setLayoutManager(new LinearLayoutManager(this));

        // A signed-out user is sent to SignIn, and the method returns early. On that path no
        // title, adapter, observer or refresh listener is set up on this instance.
        if (Utiles.isLogin()) {
            // Either source is enough to redirect: the isLink preference, or an isLink boolean
            // extra on the launching intent. When the intent has no extras, the null check skips
            // the extra lookup.
            if (HelperSharedPrefrences.LoadBoolean("isLink", false) || (this.getIntent().getExtras() != null && this.getIntent().getExtras().getBoolean("isLink", false))) {
                // The target URL is read from the link preference and falls back to
                // App.MAIN_URL_HTTP_FILES when none is stored.
                String link = HelperSharedPrefrences.LoadString("link", App.MAIN_URL_HTTP_FILES);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                Utiles.LogTest("Link" + link);
                // Clearing the preference keeps the next launch of this screen from redirecting
                // again. The extra needs no clearing because it lives only on this intent.
                HelperSharedPrefrences.SaveBoolean("isLink", false);
                startActivity(intent);
                this.finish();
            } else {
                Utiles.LogTest("moLInk");
            }
        } else {
            startActivity(new Intent(this, SignIn.class));
            return;
        }

        // First pass: set the title and build the one adapter for the category. Each delegate
        // routes row taps to a detail or purchase flow and row deletes to a confirmation dialog.
        switch (App.CURRENT_FILE_CATEGORY) {
            case "offline_consultation":
                nTvTitle.setText("دادپُرس - لیست مشاوره های حقوقی آفلاین");

                // Taps go through showOfflineAdvice, which checks the purchase before anything
                // opens.
                adapterAdviseOFC = new AdapterAdviseOFC(this, new AdapterAdviseOFC.onListDelegate() {
                    @Override
                    public void onClick(modelOFC modelOFC) {
                        showOfflineAdvice(modelOFC);
                    }

                    @Override
                    public void onDelete(modelOFC modelOFC) {
                        // The dialog is built with the activity as context, so it cannot be
                        // created from a non-UI context.
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        // Confirming records the row under the key "ofc" and then drops it from
                        // the visible list at once. The same key is checked by the OFC observer's
                        // isDeletedData filter, so the row stays hidden when the database emits
                        // again. A mismatched key would bring the row back.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            daadporsModelView.insertDeletedData("ofc", modelOFC.getId());
                            modelOFCS.remove(modelOFC);
                            adapterAdviseOFC.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        // Cancelling only dismisses the dialog: nothing is recorded and the list
                        // keeps the row.
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }

                    @Override
                    public void onShowChat(modelOFC modelOFC) {
                        // Replies are allowed unless the status is exactly "-1" or "10". For
                        // example, status "10" gives false and "2" gives true. The constants call
                        // equals, so a null status counts as allowed instead of throwing.
                        App.canSendResponseChat = !"-1".equals(modelOFC.getStatus()) && !"10".equals(modelOFC.getStatus());
                        // The chat screen gets the row id as the "id" extra, while the reply
                        // permission travels in the App static set just above.
                        startActivity(new Intent(AdviceList.this, ActivityChat.class).putExtra("id", modelOFC.getId()));
                    }
                }, modelOFCS);
                rcList.setAdapter(adapterAdviseOFC);

                break;

            case "online_consultation":
                nTvTitle.setText("دادپُرس - لیست مشاوره های حقوقی آنلاین");

                adapterAdviseONC = new AdapterAdviseONC(this, new AdapterAdviseONC.onListDelegate() {
                    @Override
                    public void onClick(modelONC modelONC) {
                        // Status "1", compared ignoring case, stops the tap with a toast. Any
                        // other status goes on to the purchase check in showOnlineAdvise.
                        if (modelONC.getStatus().equalsIgnoreCase("1")) {
                            Utiles.Toast("این مشاوره بسته شده است.");
                        } else {
                            showOnlineAdvise(modelONC);
                        }
                    }

                    @Override
                    public void onDelete(modelONC modelONC) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "onc", the key the ONC observer filters on, before
                            // the row leaves modelONCS.
                            daadporsModelView.insertDeletedData("onc", modelONC.getId());
                            modelONCS.remove(modelONC);
                            adapterAdviseONC.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelONCS);
                rcList.setAdapter(adapterAdviseONC);

                break;

            case "petition":
                nTvTitle.setText("دادپُرس - پاسخ دادخواست ها");


                adapterAdvisePTT = new AdapterAdvisePTT(this, new AdapterAdvisePTT.onListDelegate() {
                    @Override
                    public void onClick(modelPTT modelPTT) {
                        // The detail screen reads the row from App.currentPTT rather than from an
                        // intent extra, so this assignment has to come before startActivity.
                        App.currentPTT = modelPTT;
                        startActivity(new Intent(AdviceList.this, adviseDetail.class));
                    }

                    @Override
                    public void onDelete(modelPTT modelPTT) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "ptt", matching the PTT observer's filter.
                            daadporsModelView.insertDeletedData("ptt", modelPTT.getId());
                            modelPTTS.remove(modelPTT);
                            adapterAdvisePTT.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelPTTS);

                rcList.setAdapter(adapterAdvisePTT);

                break;

            case "complaint":
                nTvTitle.setText("دادپُرس - پاسخ شکوائیه ها");

                adapterAdviseCMP = new AdapterAdviseCMP(this, new AdapterAdviseCMP.onListDelegate() {
                    @Override
                    public void onClick(modelCMP modelCMP) {
                        // Same hand-off as the other detail branches, through App.currentCMP.
                        App.currentCMP = modelCMP;
                        startActivity(new Intent(AdviceList.this, adviseDetail.class));
                    }

                    @Override
                    public void onDelete(modelCMP modelCMP) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "cmp"; the CMP observer skips ids recorded under that
                            // key.
                            daadporsModelView.insertDeletedData("cmp", modelCMP.getId());
                            modelCMPS.remove(modelCMP);
                            adapterAdviseCMP.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelCMPS);

                rcList.setAdapter(adapterAdviseCMP);

                break;

            case "defence":
                nTvTitle.setText("دادپُرس - پاسخ لوایح");

                adapterAdviseDFC = new AdapterAdviseDFC(this, new AdapterAdviseDFC.onListDelegate() {
                    @Override
                    public void onClick(modelDFC modelDFC) {
                        // adviseDetail reads App.currentDFC, so it must be set before the activity
                        // starts.
                        App.currentDFC = modelDFC;
                        startActivity(new Intent(AdviceList.this, adviseDetail.class));
                    }

                    @Override
                    public void onDelete(modelDFC modelDFC) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "dfc", matching the DFC observer.
                            daadporsModelView.insertDeletedData("dfc", modelDFC.getId());
                            modelDFCS.remove(modelDFC);
                            adapterAdviseDFC.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelDFCS);

                rcList.setAdapter(adapterAdviseDFC);

                break;

            case "contract":
                nTvTitle.setText("دادپُرس - لیست قراردادها");

                adapterAdviseCNT = new AdapterAdviseCNT(this, new AdapterAdviseCNT.onListDelegate() {
                    @Override
                    public void onClick(modelCNT modelCNT) {
                        // Hands the row to adviseDetail through App.currentCNT.
                        App.currentCNT = modelCNT;
                        startActivity(new Intent(AdviceList.this, adviseDetail.class));
                    }

                    @Override
                    public void onDelete(modelCNT modelCNT) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "cnt" before the in-memory removal, so the next
                            // database emission also leaves it out.
                            daadporsModelView.insertDeletedData("cnt", modelCNT.getId());

                            modelCNTS.remove(modelCNT);
                            adapterAdviseCNT.notifyDataSetChanged();

                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelCNTS);
                rcList.setAdapter(adapterAdviseCNT);

                break;

            case "practice_time":
                nTvTitle.setText("دادپُرس - وقت های جلسه تمرینی دادگاه");

                adapterAdvisePRC = new AdapterAdvisePRC(this, new AdapterAdvisePRC.onListDelegate() {
                    @Override
                    public void onClick(modelPRC modelPRC) {
                        // Hands the row to adviseDetail through App.currentPRC.
                        App.currentPRC = modelPRC;
                        startActivity(new Intent(AdviceList.this, adviseDetail.class));
                    }

                    @Override
                    public void onDelete(modelPRC modelPRC) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "prc", matching the PRC observer.
                            daadporsModelView.insertDeletedData("prc", modelPRC.getId());
                            modelPRCS.remove(modelPRC);
                            adapterAdvisePRC.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelPRCS);
                rcList.setAdapter(adapterAdvisePRC);

                break;

            case "consultation_time":
                nTvTitle.setText("دادپُرس - وقت های مشاوره های حضوری رایگان");

                adapterAdviseCST = new AdapterAdviseCST(this, new AdapterAdviseCST.onListDelegate() {
                    @Override
                    public void onClick(modelCST modelCST) {
                        // Hands the row to adviseDetail through App.currentCST.
                        App.currentCST = modelCST;
                        startActivity(new Intent(AdviceList.this, adviseDetail.class));
                    }

                    @Override
                    public void onDelete(modelCST modelCST) {
                        AlertDialog alertDialog = new AlertDialog.Builder(AdviceList.this).create();
                        alertDialog.setTitle("حذف اطلاعات");
                        alertDialog.setMessage("آیا مایل به حذف اطلاعات هستید؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "حذف", (dialog, which) -> {
                            // Recorded under "cst", matching the CST observer.
                            daadporsModelView.insertDeletedData("cst", modelCST.getId());
                            modelCSTS.remove(modelCST);
                            adapterAdviseCST.notifyDataSetChanged();
                            dialog.dismiss();
                        });

                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "بازگشت", (dialog, which) -> dialog.dismiss());

                        alertDialog.show();
                    }
                }, modelCSTS);
                rcList.setAdapter(adapterAdviseCST);

                break;
        }

        // The database LiveData is the single source of what the list shows. Each emission
        // replaces the list contents, so rows saved by getData appear here, less those the user
        // deleted (deleted_data).
        switch (App.CURRENT_FILE_CATEGORY) {
            case "offline_consultation":
                // The callback calls adapterAdviseOFC, which the first switch built for the same
                // category, so that switch must run first. Each emission rebuilds modelOFCS from
                // scratch, and isDeletedData is asked once for each row. Observing with this
                // activity as owner ends the subscription when the activity is destroyed.
                daadporsModelView.getAllLiveOFCs().observe(this, rows -> {
                    modelOFCS.clear();
                    for (modelOFC m : rows) if (!daadporsModelView.isDeletedData("ofc", m.getId())) modelOFCS.add(m);
                    adapterAdviseOFC.notifyDataSetChanged();
                });
                break;

            case "online_consultation":
                // Rebuilds modelONCS on every emission, skipping ids recorded under "onc".
                daadporsModelView.getAllLiveONCs().observe(this, rows -> {
                    modelONCS.clear();
                    for (modelONC m : rows) if (!daadporsModelView.isDeletedData("onc", m.getId())) modelONCS.add(m);
                    adapterAdviseONC.notifyDataSetChanged();
                });
                break;

            case "petition":
                // Rebuilds modelPTTS on every emission, skipping ids recorded under "ptt".
                daadporsModelView.getAllLivePTTs().observe(this, rows -> {
                    modelPTTS.clear();
                    for (modelPTT m : rows) if (!daadporsModelView.isDeletedData("ptt", m.getId())) modelPTTS.add(m);
                    adapterAdvisePTT.notifyDataSetChanged();
                });
                break;

            case "complaint":
                // Rebuilds modelCMPS on every emission, skipping ids recorded under "cmp".
                daadporsModelView.getAllLiveCMPs().observe(this, rows -> {
                    modelCMPS.clear();
                    for (modelCMP m : rows) if (!daadporsModelView.isDeletedData("cmp", m.getId())) modelCMPS.add(m);
                    adapterAdviseCMP.notifyDataSetChanged();
                });
                break;

            case "defence":
                // Rebuilds modelDFCS on every emission, skipping ids recorded under "dfc".
                daadporsModelView.getAllLiveDFCs().observe(this, rows -> {
                    modelDFCS.clear();
                    for (modelDFC m : rows) if (!daadporsModelView.isDeletedData("dfc", m.getId())) modelDFCS.add(m);
                    adapterAdviseDFC.notifyDataSetChanged();
                });
                break;

            case "contract":
                // Rebuilds modelCNTS on every emission, skipping ids recorded under "cnt".
                daadporsModelView.getAllLiveCNTs().observe(this, rows -> {
                    modelCNTS.clear();
                    for (modelCNT m : rows) if (!daadporsModelView.isDeletedData("cnt", m.getId())) modelCNTS.add(m);
                    adapterAdviseCNT.notifyDataSetChanged();
                });
                break;

            case "consultation_time":
                // Rebuilds modelCSTS on every emission, skipping ids recorded under "cst".
                daadporsModelView.getAllLiveCSTs().observe(this, rows -> {
                    modelCSTS.clear();
                    for (modelCST m : rows) if (!daadporsModelView.isDeletedData("cst", m.getId())) modelCSTS.add(m);
                    adapterAdviseCST.notifyDataSetChanged();
                });
                break;

            case "practice_time":
                // Rebuilds modelPRCS on every emission, skipping ids recorded under "prc".
                daadporsModelView.getAllLivePRCs().observe(this, rows -> {
                    modelPRCS.clear();
                    for (modelPRC m : rows) if (!daadporsModelView.isDeletedData("prc", m.getId())) modelPRCS.add(m);
                    adapterAdvisePRC.notifyDataSetChanged();
                });
                break;
        }

        // Pull-to-refresh calls getData directly, without the network check that onResume applies.
        swipe.setOnRefreshListener(this::getData);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches only when a network is reported. Offline, the list shows whatever the database
        // observer last delivered.
        if (Utiles.isNetworkConnected()) {
            this.getData();
        }

        if (notSeen != null) notSeen.removeObservers(this);
        // A fresh LiveData is taken on every resume. Removing the previous observers first keeps
        // badge updates from piling up across resumes.
        notSeen = daadporsModelView.getAllNotSeenNotificationLive();
        notSeen.observe(this, modelNotifications -> {
            // Only a non-null list updates the badge, and the count passed is its size: three
            // unseen notifications give 3.
            if (modelNotifications != null) {
                Utiles.applyBadgeOnLogo(modelNotifications.size());
            }
        });
    }

    /**
     * Opens an ONC row after asking the server whether the user has bought it.
     */
    void showOnlineAdvise(modelONC modelONC) {
        // The loading dialog opened here is hidden in each of the three callbacks below, whichever
        // one fires.
        Utiles.showLoadingDialog(this);

        // Both purchase outcomes open Webview with the returned link stored under linkONC. They
        // differ only in isPost: false when the item must still be bought, true when it already
        // has been. Webview therefore depends on both preferences being written before it starts.
        new HelperWebinarVideoRules().checkOncIsBuy(App.sharedPrefs.getUserCode(), modelONC.getId(), new HelperWebinarVideoRules.onCheckVideo() {
            @Override
            public void onMustBuy(String link) {
                HelperSharedPrefrences.SaveBoolean("isPost", false);
                HelperSharedPrefrences.SaveString("linkONC", link);
                Utiles.hideDialogLoading();
                startActivity(new Intent(AdviceList.this, Webview.class));
            }

            @Override
            public void onSuccess(String link) {
                HelperSharedPrefrences.SaveBoolean("isPost", true);
                HelperSharedPrefrences.SaveString("linkONC", link);
                Utiles.hideDialogLoading();
                startActivity(new Intent(AdviceList.this, Webview.class));
            }

            @Override
            public void onFailed(String error) {
                Utiles.hideDialogLoading();
                // The failure text is shown on rcList in the light red color; fetch failures in
                // getData use colorRed instead.
                info.showMassage(rcList, error, R.color.colorRedLight);
            }
        });
    }

    /**
     * Opens an OFC row after a purchase check. Which screen appears depends on the outcome: a
     * browser tab for buying, or the detail screen once bought.
     */
    void showOfflineAdvice(modelOFC modelOFC) {
        Utiles.showLoadingDialog(this);

        // Unlike the ONC flow, nothing goes to preferences. A must-buy result opens the returned
        // link in a Custom Tab, and success passes the row to adviseDetail through App.currentOFC.
        new HelperWebinarVideoRules().checkOfcIsBuy(App.sharedPrefs.getUserCode(), modelOFC.getId(), new HelperWebinarVideoRules.onCheckVideo() {
            @Override
            public void onMustBuy(String link) {
                Utiles.hideDialogLoading();

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .build();

                // Opened against this activity, so the tab returns here when closed.
                customTabsIntent.launchUrl(AdviceList.this, Uri.parse(link));
            }

            @Override
            public void onSuccess(String link) {
                Utiles.hideDialogLoading();
                App.currentOFC = modelOFC;
                startActivity(new Intent(AdviceList.this, adviseDetail.class));
            }

            @Override
            public void onFailed(String error) {
                Utiles.hideDialogLoading();
                info.showMassage(rcList, error, R.color.colorRedLight);
            }
        });
    }

    /**
     * Fetches the current category from the server. Every callback that sets anything turns the
     * refresh indicator off, since it is switched on first. On success the rows go to the
     * database, never straight into the backing list; the observer set up in onCreate then
     * refreshes the screen.
     */
    void getData() {
        swipe.setRefreshing(true);

        switch (App.CURRENT_FILE_CATEGORY) {
            case "offline_consultation":
                new HelperAdvise().getAdviseOFC(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdviseOFC() {
                    @Override
                    public void onSuccess(HelperAuth.ofcMainResponse ofcMainResponse) {
                        swipe.setRefreshing(false);

                        // A null or empty data list means there is nothing to show: the database
                        // is left as it was, and the done action of the dialog leaves the screen
                        // through onBackPressed. Otherwise the rows go to setAllOFCs, and the
                        // server's message, turned into text by HelperApi, is shown in blue.
                        if (ofcMainResponse.getData() != null && ofcMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllOFCs(ofcMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(ofcMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(ofcMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    // onCloseAdvise and onNoBuy have empty bodies, so neither touches the list,
                    // the database or the refresh indicator.
                    @Override
                    public void onCloseAdvise(HelperAuth.ofcMainResponse ofcMainResponse) {

                    }

                    @Override
                    public void onNoBuy(HelperAuth.ofcMainResponse ofcMainResponse) {
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "online_consultation":
                // Same rules as the OFC branch: non-empty data goes to setAllONCs, and empty data
                // ends with the done dialog and leaves the screen.
                new HelperAdvise().getAdviseONC(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdviseONC() {
                    @Override
                    public void onSuccess(HelperAuth.oncMainResponse oncMainResponse) {
                        swipe.setRefreshing(false);

                        if (oncMainResponse.getData() != null && oncMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllONCs(oncMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(oncMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(oncMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    // Empty bodies here as well; these outcomes leave everything on screen
                    // unchanged.
                    @Override
                    public void onCloseAdvise(HelperAuth.ofcMainResponse ofcMainResponse) {

                    }

                    @Override
                    public void onNoBuy(HelperAuth.ofcMainResponse ofcMainResponse) {
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "petition":
                // The PTT listener has only onSuccess and onFailed. The empty-data rule and the
                // messages match the branches above.
                new HelperAdvise().getAdvisePTT(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdvisePTT() {
                    @Override
                    public void onSuccess(HelperAuth.pttMainResponse pttMainResponse) {
                        swipe.setRefreshing(false);

                        // Only a non-empty result reaches setAllPTTs; the PTT observer then
                        // rebuilds modelPTTS from it.
                        if (pttMainResponse.getData() != null && pttMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllPTTs(pttMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(pttMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(pttMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "complaint":
                // Same flow for CMP rows, written through setAllCMPs.
                new HelperAdvise().getAdviseCMP(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdviseCMP() {
                    @Override
                    public void onSuccess(HelperAuth.cmpMainResponse cmpMainResponse) {
                        swipe.setRefreshing(false);

                        // A null or zero-size list leaves the screen through the done dialog
                        // instead of writing to the database.
                        if (cmpMainResponse.getData() != null && cmpMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllCMPs(cmpMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(cmpMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(cmpMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "defence":
                // Same flow for DFC rows, written through setAllDFCs.
                new HelperAdvise().getAdviseDFC(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdviseDFC() {
                    @Override
                    public void onSuccess(HelperAuth.dfcMainResponse dfcMainResponse) {
                        swipe.setRefreshing(false);

                        // The stored DFC rows are updated only when the server sends at least one
                        // row.
                        if (dfcMainResponse.getData() != null && dfcMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllDFCs(dfcMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(dfcMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(dfcMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "contract":
                // Same flow for CNT rows, written through setAllCNTs.
                new HelperAdvise().getAdviseCNT(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdviseCNT() {
                    @Override
                    public void onSuccess(HelperAuth.cntMainResponse cntMainResponse) {
                        swipe.setRefreshing(false);

                        // Deleted ids are not filtered here; the CNT observer drops them when the
                        // database emits.
                        if (cntMainResponse.getData() != null && cntMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllCNTs(cntMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(cntMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(cntMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "practice_time":
                // Same flow for PRC rows, written through setAllPRCs.
                new HelperAdvise().getAdvisePRC(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdvisePRC() {
                    @Override
                    public void onSuccess(HelperAuth.prcMainResponse prcMainResponse) {
                        swipe.setRefreshing(false);

                        // An empty result shows the done dialog and leaves; a non-empty one is
                        // stored and announced in blue.
                        if (prcMainResponse.getData() != null && prcMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllPRCs(prcMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(prcMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(prcMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;

            case "consultation_time":
                // Same flow for CST rows, written through setAllCSTs.
                new HelperAdvise().getAdviseCST(App.sharedPrefs.getUserCode(), new HelperAdvise.onAdviseCST() {
                    @Override
                    public void onSuccess(HelperAuth.cstMainResponse cstMainResponse) {
                        swipe.setRefreshing(false);

                        // As in every branch, success with no rows never clears what the database
                        // already holds for CST.
                        if (cstMainResponse.getData() != null && cstMainResponse.getData().size() > 0) {
                            daadporsModelView.setAllCSTs(cstMainResponse.getData());
                            info.showMassage(rcList, HelperApi.getStringErrorFromMessage(cstMainResponse.getMsg()), R.color.colorBlue);
                        } else {
                            info.showDialogDone(HelperApi.getStringErrorFromMessage(cstMainResponse.getMsg()), "اطلاعاتی برای نمایش وجود ندارد.", () -> onBackPressed());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        swipe.setRefreshing(false);
                        info.showMassage(rcList, error, R.color.colorRed);
                    }
                });
                break;
        }
    }

    /**
     * Looks up the four views by id in activity_advise_list and wires the back button. It must run
     * after setContentView.
     */
    private void castViews() {
        rcList = findViewById(R.id.rcList);
        swipe = findViewById(R.id.swipe);
        nTvTitle = findViewById(R.id.nTvTitle);
        btnBack = findViewById(R.id.btnBack);

        // The back button goes through onBackPressed, the same exit the empty-result dialogs use.
        btnBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * Only delegates to the default behavior. It is the single exit path called by btnBack and by
     * the done dialogs in getData.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
