/*
 * Feeds push payloads straight into the app's Firebase messaging service and checks what follows.
 * Pushes with the app's own origin show a notification whose tap opens the linked product or, with
 * an empty link, the app from its launch screen. A payload with only a description becomes a chat
 * notification, and an uninstall-tracking payload shows nothing. receive builds a fresh service
 * for every message and reads back the notification posted under id 0 through Robolectric's shadow
 * of the notification manager.
 */
package ru.quasafen.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quasafen.android.ui.selectcityRE.CityTest.shows;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;

/** J37: a push arrives through DostaFirebaseManager, shows a notification, and a tap opens its target. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest {

    /** FCM hands the message to the app's messaging service; returns the notification it shows. */
    static Notification receive(Map<String, String> data) {
        // A new service instance per call, so nothing held by one instance carries over to the
        // next push.
        Robolectric.buildService(DostaFirebaseManager.class).create().get().onMessageReceived(new RemoteMessage(data, null));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing is posted under id 0, which the last test relies on to show that a
        // push was ignored.
        return shadowOf(nm).getNotification(0);
    }

    @Test
    public void ownPushWithLinkOpensItsProduct() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            toMain(app, 1);
            // a push shown before it: the newer notification's tap opens the newer link
            receive(Map.of("origin", "Quasafen", "deepLink", ""));
            Notification n = receive(Map.of("origin", "Quasafen", "header", "Новинка", "description", "Попробуйте Филадельфию",
                    "deepLink", "https://shop.example/product/201"));
            assertNotNull(n);
            assertEquals("Новинка", shadowOf(n).getContentTitle().toString());
            assertEquals("Попробуйте Филадельфию", shadowOf(n).getContentText().toString());

            // Sending the PendingIntent runs it as a tap on the notification would.
            n.contentIntent.send();
            CarouselActivityRE card = app.waitFor(CarouselActivityRE.class, 30_000);
            assertNotNull(card);
            // The product's text is checked, not only the activity, so the link must have resolved
            // to that product.
            assertTrue(app.runUntil(() -> shows(card, "Филадельфия"), 15_000));
        }
    }

    @Test
    public void ownPushWithoutLinkOpensMainScreen() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // The main screen is finished first, so the tap has to start the app again, which is
            // why the launch screen is expected before the main one.
            toMain(app, 1).finish();
            Notification n = receive(Map.of("origin", "Quasafen", "deepLink", ""));
            assertEquals("Quasafen", shadowOf(n).getContentTitle().toString());
            n.contentIntent.send();
            assertNotNull(app.waitFor(LaunchScreenActivity.class, 10_000));
            MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
            assertTrue(app.runUntil(() -> shows(main, "\"Роллы\""), 20_000));
        }
    }

    @Test
    public void otherPushesShowChatNotificationOrNothing() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            toMain(app, 1);
            Notification chat = receive(Map.of("description", "Оператор ответил"));
            // A payload without the origin key goes to the chat channel, and its tap intent
            // carries the chat deep-link type.
            assertEquals("Chat_notifications", chat.getChannelId());
            assertEquals("Оператор ответил", shadowOf(chat).getContentText().toString());
            // getSavedIntent reads the intent inside the PendingIntent without sending it, so no
            // screen opens here.
            Intent open = shadowOf(chat.contentIntent).getSavedIntent();
            assertEquals("chat", open.getStringExtra("ru.quasafen.android.selected.deeplink.type"));

            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cleared so that a null from receive means this push posted nothing, not that the
            // chat notification was read again.
            nm.cancelAll();
            assertEquals(null, receive(Map.of("af-uinstall-tracking", "1")));
        }
    }
}
