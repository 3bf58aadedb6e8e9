/*
 * Turns incoming push messages into system notifications that open a detail screen.
 * onMessageReceived reads the id, type and message data fields, asks getActionForNotificationType
 * for a launch Intent, and either posts a notification wrapping that Intent or, when there is no
 * Intent, hands the message to the base class.
 */
package no.privotra.festival.bl.pushes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import no.privotra.festival.privotra.R;
import no.privotra.festival.ui.detail.DetailActivity;

public class MessagingService extends FirebaseMessagingService {

    private static final String TAG = MessagingService.class.getSimpleName();
    /**
     * Every notification uses this same id, so a new push replaces the previous notification
     * instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 348;

    @Override public void onMessageReceived(final RemoteMessage remoteMessage) {
        final Intent actionForNotificationType = getActionForNotificationType(
                remoteMessage.getData().get("id"), remoteMessage.getData().get("type"));

        if (actionForNotificationType != null) {
            showNotification(getString(R.string.app_name), remoteMessage.getData().get("message"),
                    actionForNotificationType);
        } else {
            super.onMessageReceived(remoteMessage);
        }
    }

    private Intent getActionForNotificationType(final String id, final String type) {
        // Both id and type must be non-empty, otherwise null is returned and onMessageReceived
        // falls back to the base class. Any type other than "program", for example "news", goes to
        // launchNews.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
            if (type.equals("program")) {
                return launchProgram(id, getApplicationContext());
            } else {
                return launchNews(id, getApplicationContext());
            }
        } else {
            return null;
        }
    }

    private void showNotification(final String contentTitle, final String message, final Intent actionForNotificationType) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.client_ic_logo)
                        .setContentTitle(contentTitle)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setAutoCancel(true)
                        .setContentText(message);

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent for the same
        // target is updated with this intent's extras rather than keeping the old ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
                actionForNotificationType, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mBuilder.setContentIntent(resultPendingIntent);
        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private Intent launchNews(String id, Context context) {
        final Intent intent = DetailActivity.intent(context, id, DetailActivity.NEWS_ITEM);
        // The intent is built from the application context, outside any activity, so it needs
        // NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private Intent launchProgram(String id, Context context) {
        final Intent intent = DetailActivity.intent(context, id, DetailActivity.PROGRAM_ITEM);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
