/*
 * Lists the user's notifications and acts on a tapped one according to its type. The activity
 * keeps one ArrayList that the adapter also holds, and the observer on the full notification list
 * refills that same instance and redraws. A tap first writes an unread item back as read, then
 * opens a category screen, a link, a message dialog or the dialer. Deletes go only through the
 * view model, so rows change on screen when the observed list is emitted again. Each resume checks
 * the login and sets the launcher badge from the unseen list.
 */
package com.ixdenix;

import Adapters.AdapteNotification;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.advise.AdviceList;
import com.ixdenix.menuAuth.SignIn;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dao.daadporsModelView;
import dao.entity.modelNotification;

import helper.HelperSharedPrefrences;
import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

import widget.NumTextView;

/**
 * Opens only for a logged-in user; onResume sends anyone else to SignIn and closes this screen.
 */
public class NotificationList extends AppCompatActivity {

    RecyclerView rcList;
    NumTextView nTvTitle;
    daadporsModelView daadporsModelView;
    // The unseen list observed since the last resume, let go of before the next one is observed.
    LiveData<List<modelNotification>> notSeen;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never reassigned.
     */
    ArrayList<modelNotification> notifications = new ArrayList<>();
    AdapteNotification adapteNotification;
    Info info;
    ImageView btnBack;
    FloatingActionButton fabClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_list);

        // Runs right after setContentView, because every later step uses these views.
        castViews();

        daadporsModelView = App.getViewModel(this);
        info = new Info(this);
        HelperSharedPrefrences.LoadBoolean("notif", true);
        nTvTitle.setText("دادپُرس - لیست پیام‌ها");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcList.setHasFixedSize(true);
        rcList.setLayoutManager(linearLayoutManager);
        adapteNotification = new AdapteNotification(this, new AdapteNotification.onListDelegate() {
            @Override
            public void onClick(modelNotification model, int position) {

                // Only status "0" counts as unread; items already at "1" skip the write and the
                // redraw.
                if (model.getStatus().equalsIgnoreCase("0")) {
                    model.setStatus("1");
                    daadporsModelView.setNotification(model);
                    // The row at position is marked too, so it redraws as read without waiting for
                    // the observer.
                    notifications.get(position).setStatus("1");
                    adapteNotification.notifyDataSetChanged();
                }

                // Types "1" to "9" are handled; any other value does nothing beyond the read
                // marking above.
                switch (model.getNotifType()) {
                    case "1":
                        // The shared static category is set before the next screen starts; cases
                        // "1" to "6" differ only in this value.
                        App.CURRENT_FILE_CATEGORY = "offline_consultation";
                        NotificationList.this.startActivity(new Intent(NotificationList.this, AdviceList.class));
                        break;
                    case "2":
                        App.CURRENT_FILE_CATEGORY = "petition";
                        NotificationList.this.startActivity(new Intent(NotificationList.this, AdviceList.class));
                        break;
                    case "3":
                        App.CURRENT_FILE_CATEGORY = "complaint";
                        NotificationList.this.startActivity(new Intent(NotificationList.this, AdviceList.class));
                        break;
                    case "4":
                        App.CURRENT_FILE_CATEGORY = "defence";
                        NotificationList.this.startActivity(new Intent(NotificationList.this, AdviceList.class));
                        break;
                    case "5":
                        App.CURRENT_FILE_CATEGORY = "consultation_time";
                        NotificationList.this.startActivity(new Intent(NotificationList.this, AdviceList.class));
                        break;
                    case "6":
                        App.CURRENT_FILE_CATEGORY = "practice_time";
                        NotificationList.this.startActivity(new Intent(NotificationList.this, AdviceList.class));
                        break;
                    case "7":
                        // extraData opens only if it is a valid URL; otherwise the tap does
                        // nothing more.
                        if (URLUtil.isValidUrl(model.getExtraData())) {
                            String url = model.getExtraData();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                        break;
                    case "8":
                        AlertDialog dialog = new AlertDialog.Builder(NotificationList.this).create();
                        dialog.setTitle(model.getTitle());
                        // For this type, extraData carries the message text rather than a link.
                        dialog.setMessage(model.getExtraData());
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "بازگشت", (di, which) -> {
                            di.dismiss();
                        });
                        dialog.show();
                        break;
                    case "9":
                            // ACTION_DIAL fills in the dialer without placing the call; extraData
                            // "123" becomes "tel:123".
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + model.getExtraData()));
                            startActivity(intent);
                        break;

                }
            }

            @Override
            public void onDelete(modelNotification model, int position) {
                // Nothing is removed from the local list here; the row goes when the observed list
                // is emitted again.
                daadporsModelView.deleteNotification(model);
            }
        }, notifications);

        rcList.setAdapter(adapteNotification);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        daadporsModelView.getAllLiveNotification().observe(this, list -> {
            // Clear and addAll keep the adapter's list instance, so a new reference would leave
            // the adapter showing stale data.
            notifications.clear();
            notifications.addAll(list);
            adapteNotification.notifyDataSetChanged();
            // The clear-all button appears only when there is at least one notification; an empty
            // list hides it.
            if (notifications.size() > 0) {
                fabClear.show();
            } else {
                fabClear.hide();
            }
        });

        fabClear.setOnClickListener(v -> {
            AlertDialog dialog = new AlertDialog.Builder(NotificationList.this).create();
            dialog.setTitle("پاک کردن تمام پیام ها");
            dialog.setMessage("آیا تمام پیام های دریافتی پاک شود؟");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "حذف همه", (di, which) -> {
                // Deletes every stored notification, only after the positive button; the observer
                // then empties the list and hides the button.
                daadporsModelView.deletAllNotification();
                di.dismiss();
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "بازگشت", (di, which) -> {
                di.dismiss();
            });
            dialog.show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; return stops the unseen observer from being attached to a
        // closing screen.
        if (!Utiles.isLogin()) {
            startActivity(new Intent(NotificationList.this, SignIn.class));
            this.finish();
            return;
        }

        if (notSeen != null) notSeen.removeObservers(this);
        notSeen = daadporsModelView.getAllNotSeenNotificationLive();
        notSeen.observe(this, modelNotifications -> {
            // A null emission leaves the badge as it was.
            if (modelNotifications == null) {
                return;
            }
            // The badge shows the unseen count, e.g. three unread notifications give a badge of 3.
            Utiles.applyBadgeOnLogo(modelNotifications.size());
        });
    }

    private void castViews(){
        rcList = findViewById(R.id.rcList);
        nTvTitle = findViewById(R.id.nTvTitle);
        btnBack = findViewById(R.id.btnBack);
        fabClear = findViewById(R.id.fabClear);
        btnBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
