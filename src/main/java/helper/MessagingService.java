package helper;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dao.daadporsModelView;
import dao.entity.modelNotification;

import java.util.Map;

/**
 * Receives the push messages. Each one is kept in the notification table (the list of
 * NotificationList and the unread badge) and shown through NotificationHelper, unless the user
 * turned messages off in the drawer ("notif"). A new token goes to Utiles.setRefreshToken.
 * The message's data keys are the names of modelNotification's fields: id, title, tickerText,
 * notifType ("1".."9", the action NotificationHelper and NotificationList route on) and extraData
 * (a link, a text or a phone number, by type).
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is kept even before login, so the account calls can send it later.
        super.onNewToken(token);
        Utiles.setRefreshToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();

        modelNotification notification = new modelNotification();
        // Without an id of its own, the message's id marks it.
        notification.setId(data.get("id") != null ? data.get("id") : remoteMessage.getMessageId());
        String title = data.get("title");
        String text = data.get("tickerText");
        // A message sent with a notification part carries its texts there.
        if (remoteMessage.getNotification() != null) {
            if (title == null) title = remoteMessage.getNotification().getTitle();
            if (text == null) text = remoteMessage.getNotification().getBody();
        }
        notification.setTitle(title);
        notification.setTickerText(text);
        // A message without a type opens the message list when tapped.
        notification.setNotifType(data.get("notifType") != null ? data.get("notifType") : "0");
        notification.setExtraData(data.get("extraData"));
        // The time it arrived, in the seconds since 1970 that CalendarTool reads.
        notification.setTstamp(String.valueOf(System.currentTimeMillis() / 1000));
        // Unseen until it is opened.
        notification.setStatus("0");

        // Stored before the "notif" check, so the message list and badge keep every message, even
        // when alerts are off.
        new daadporsModelView(getApplication()).setNotification(notification);

        // Messages are on until the user turns them off.
        if (HelperSharedPrefrences.LoadBoolean("notif", true)) {
            // One system notification per message id: the same id again replaces it.
            NotificationHelper.notifyNotif(notification.getId().hashCode(), notification.getNotifType(), notification.getExtraData(),
                    this, notification.getTitle(), notification.getTickerText(), notification);
        }
    }
}
