/*
 * Checks Firebase push handling: registering the device token with the backend, and turning data
 * messages into notifications. The Backend rule supplies a test server whose registered devices
 * are polled with Await.until, because registration finishes asynchronously. Messages are built
 * from a data map with id, type and message keys, and the notifications are read back from
 * Robolectric's shadow NotificationManager.
 */
package no.privotra.festival.bl.pushes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import no.privotra.festival.Await;
import no.privotra.festival.Backend;
import no.privotra.festival.ui.MainActivity;
import no.privotra.festival.ui.detail.DetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule public Backend backend = new Backend();

    /**
     * Read once per test instance; both registration tests expect this same token at the server.
     */
    private final String token = FirebaseInstanceId.getInstance().getToken();

    @Test
    public void aRefreshedTokenIsRegistered() throws Exception {
        // Calling onTokenRefresh directly acts as Firebase issuing a new token.
        Robolectric.buildService(IdService.class).create().get().onTokenRefresh();

        Await.until(() -> backend.server().devices().contains(token));
    }

    @Test
    public void theProgramTabRegistersTheCurrentToken() throws Exception {
        // Setting up MainActivity alone, without a token refresh, must register the token.
        Robolectric.buildActivity(MainActivity.class).setup();

        Await.until(() -> backend.server().devices().contains(token));
    }

    @Test
    public void aMessageBecomesANotificationThatOpensItsDetail() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        service.onMessageReceived(message("ev-101", "program", "Starts in ten minutes"));
        Notification program = notifications.getAllNotifications().get(0);
        assertEquals("Festival", shadowOf(program).getContentTitle().toString());
        assertEquals("Starts in ten minutes", shadowOf(program).getContentText().toString());
        // The pending intent's saved intent shows which screen a tap opens and with which extras.
        Intent opens = shadowOf(program.contentIntent).getSavedIntent();
        assertEquals(DetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("ev-101", opens.getStringExtra("eventId"));

        service.onMessageReceived(message("news-2", "news", "Extra buses tonight"));
        // A "news" message carries its id as newsId instead of eventId.
        assertEquals("news-2", shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("newsId"));

        // Clears earlier notifications, so the size check below counts only the last two messages.
        manager.cancelAll();
        service.onMessageReceived(message(null, "news", "No id"));
        service.onMessageReceived(message("news-2", null, "No type"));
        // A message with a null id or a null type shows no notification.
        assertEquals(0, notifications.size());
    }

    private static RemoteMessage message(String id, String type, String text) {
        Map<String, String> data = new HashMap<>();
        // HashMap accepts null values, so a message can be sent with its id or type missing.
        data.put("id", id);
        data.put("type", type);
        data.put("message", text);
        return new RemoteMessage(data);
    }
}
