package helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import dao.entity.modelSms;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives incoming SMS (android.provider.Telephony.SMS_RECEIVED, registered by
 * GetActivationCode) and posts the first 4-digit code in the text as a modelSms on the default
 * EventBus. A message with no such code posts nothing.
 */
public class SmsListener extends BroadcastReceiver {

    // Four digits standing alone, so part of a longer number (a phone number) is not taken.
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()))
            return;

        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // A malformed broadcast can carry no PDUs; then nothing is posted.
        if (messages == null)
            return;

        // A long SMS arrives in parts; they are joined before the code is looked for.
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : messages) {
            // Empty or unreadable parts are skipped, not treated as an error.
            if (message != null && message.getMessageBody() != null)
                text.append(message.getMessageBody());
        }

        Matcher matcher = CODE.matcher(text);
        // Only the first code is posted, even if the text holds more.
        if (matcher.find()) {
            modelSms sms = new modelSms();
            sms.setCode(matcher.group());
            // Subscribers in the default thread mode run at once, on the receiver's thread.
            EventBus.getDefault().post(sms);
        }
    }
}
