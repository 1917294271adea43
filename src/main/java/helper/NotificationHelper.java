/*
 * Builds and posts a notification whose tap target depends on an action code. notifyNotif records
 * the notification id in App.NOTIF_ID and maps action to an Intent; codes 1 to 6 also set
 * App.CURRENT_FILE_CATEGORY before opening AdviceList. The Intent is wrapped in a PendingIntent,
 * the launcher badge is bumped, and the notification is built, with a high-importance channel
 * created first on Android 8 and later.
 */
package helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixdenix.App;
import com.ixdenix.NotificationList;
import com.ixdenix.R;
import com.ixdenix.advise.AdviceList;

import dao.entity.modelNotification;

public class NotificationHelper {

    public static void notifyNotif(int id, String action, String phoneNumber, Context context, String title, String txt, modelNotification notification) {
        App.NOTIF_ID = notification.getId();
        Intent resultIntent;
        // Codes "1" to "6" all open AdviceList and differ only in the category they set globally.
        // "9" opens the dialer with phoneNumber filled in. Any other code, such as "7", opens
        // NotificationList. action must not be null, because a switch on a null String throws.
        switch (action) {
            case "1":
                App.CURRENT_FILE_CATEGORY = "offline_consultation";
                resultIntent = new Intent(context, AdviceList.class);
                break;
            case "2":
                App.CURRENT_FILE_CATEGORY = "petition";
                resultIntent = new Intent(context, AdviceList.class);
                break;
            case "3":
                App.CURRENT_FILE_CATEGORY = "complaint";
                resultIntent = new Intent(context, AdviceList.class);
                break;
            case "4":
                App.CURRENT_FILE_CATEGORY = "defence";
                resultIntent = new Intent(context, AdviceList.class);
                break;
            case "5":
                App.CURRENT_FILE_CATEGORY = "consultation_time";
                resultIntent = new Intent(context, AdviceList.class);
                break;
            case "6":
                App.CURRENT_FILE_CATEGORY = "practice_time";
                resultIntent = new Intent(context, AdviceList.class);
                break;
            case "9":
                resultIntent = new Intent(Intent.ACTION_DIAL);
                resultIntent.setData(Uri.parse("tel:" + phoneNumber));
                break;
            default:
                resultIntent = new Intent(context, NotificationList.class);

        }

        // NEW_TASK lets the activity start from a non-Activity context, and CLEAR_TOP removes
        // activities above an existing instance of the target.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pending = PendingIntent.getActivity(context, 0, resultIntent, 0);


        // The badge shown is the stored count plus one; applyBadgeOnLogo stores the new count.
        int badge = HelperSharedPrefrences.LoadInt("badge", 0)+1;

        Utiles.applyBadgeOnLogo(badge,context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id starts as null; on Android 8 and later it is set in the branch below
        // before build().
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, null);
        mBuilder.setContentTitle(title).setSmallIcon(R.drawable.ic_stat_push).setAutoCancel(true).setContentIntent(pending).setContentText(txt);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(txt));

        String channelId;
        // Creating a channel again with the same id leaves the existing channel's importance
        // unchanged, so repeating this for each notification only takes effect the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "Ixdenix";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(R.string.app_name), importance);
            notificationChannel.setDescription("داد پرس");
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(channelId);
        } else {
            // Before Android 8, HIGH priority takes the place of channel importance, and the
            // caller's title is replaced by the app name.
            mBuilder.setContentTitle(context.getString(R.string.app_name))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(
                            ContextCompat.getColor(context, android.R.color.transparent))
                    .setAutoCancel(true);
        }
        // This colour is set after the branch, so it overrides the transparent colour set on older
        // versions.
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));

        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(id, mBuilder.build());

    }
}
