/*
 * Tests of the support chat against app.chat, which records what the visitor sends and lets a test
 * post operator typing and messages. openChatLoggedIn does all the setup: it turns chat on through
 * config_params, picks the first city, and opens the chat tab. It then logs in from the
 * not-authorised view with PHONE and the SMS code that app.backend issued, and waits until the
 * chat is connected and sending is enabled. The tests send text, quotes, files and pictures and
 * compare app.chat.history with the screen, and also cover a blank message, a lost connection, the
 * unread badge and a push. Requests that leave the app are read from app.outsideIntents and
 * answered with receiveResult.
 */
package ru.quasafen.android.ui.newChat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;
import ru.quasafen.android.utils.DostaFirebaseManager;

/** J34: the support chat from the app's start, against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatTest {

    /**
     * The login phone number. The SMS code for it is read back from app.backend by this value.
     */
    private static final String PHONE = "9001234567";

    /** Launch, pick a city, open the chat tab, log in from its "not authorised" view. */
    private static MainActivityRE openChatLoggedIn(AppRunner app) {
        // Set before launch so it holds for every activity the setup starts.
        app.returnResults = true;
        // Set before launch so the first system answer already turns the chat tab on.
        app.backend.setSystem("config_params", "{\"chat_enabled\": \"y\", \"chat_view\": \"y\", \"dashboard_banner\": \"\"}");
        app.launch();
        SelectCityActivityRE city = app.waitFor(SelectCityActivityRE.class, 30_000);
        RecyclerView cities = city.findViewById(R.id.recyclerViewCity);
        // The first city is tapped once the list has rows.
        app.runUntil(() -> cities.getChildCount() > 0, 10_000);
        AppRunner.tap(cities.getChildAt(0));
        MainActivityRE main = app.waitFor(MainActivityRE.class, 20_000);
        assertTrue(app.runUntil(() -> shown(main, R.id.bottomNavigationChatMenuId), 15_000));
        AppRunner.tap(main.findViewById(R.id.bottomNavigationChatMenuId));
        // Polled first and then asserted on its own, so a timeout fails with this assertion.
        app.runUntil(() -> shown(main, R.id.not_auth_layout), 5_000);
        assertTrue(shown(main, R.id.not_auth_layout));

        AppRunner.tap(main.findViewById(R.id.not_auth_layout));
        // The login screen is whatever activity comes in front of main; it is not checked by
        // class.
        app.runUntil(() -> app.current() != main, 5_000);
        Activity login = app.current();
        ((EditText) login.findViewById(R.id.editTextPhoneNumber)).setText(PHONE);
        AppRunner.tap(login.findViewById(R.id.layoutNext));
        // The code field and the code the backend issued for PHONE are polled together, since both
        // come after tapping next.
        assertTrue(app.runUntil(() -> app.backend.lastSmsCode(PHONE) != null
                && login.findViewById(R.id.editTextConfirmCode).isShown(), 10_000));
        ((EditText) login.findViewById(R.id.editTextConfirmCode)).setText(app.backend.lastSmsCode(PHONE));
        // Setup is complete only when all of these hold: back on main, logged in, a visitor token
        // issued, the input shown and send enabled. The tests rely on lastVisitorToken being set
        // here.
        assertTrue(app.runUntil(() -> app.current() == main && !shown(main, R.id.not_auth_layout)
                && app.chat.lastVisitorToken() != null && shown(main, R.id.inputView) && main.findViewById(R.id.sendView).isEnabled(), 15_000));
        return main;
    }

    private static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        // An id missing from the current layout counts as not shown instead of throwing.
        return v != null && v.isShown();
    }

    private static void send(Activity main, String text) {
        ((EditText) main.findViewById(R.id.inputView)).setText(text);
        AppRunner.tap(main.findViewById(R.id.sendView));
    }

    @Test
    public void aVisitorWritesAndTheOperatorTypesAndAnswers() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = openChatLoggedIn(app);
            String token = app.chat.lastVisitorToken();
            // The chat server has to receive the visitor's attributes and department 1 before they
            // are read.
            assertTrue(app.runUntil(() -> app.chat.attributes(token) != null && "1".equals(app.chat.department(token)), 10_000));
            // The region attribute carries the chosen city, which is the first in the list.
            assertEquals("Северск", app.chat.attributes(token).getAsJsonObject("attributes").get("Регион").getAsString());

            ((EditText) main.findViewById(R.id.inputView)).setText("Где мой заказ?");
            // Setting the text without sending already reaches the server as visitor typing.
            assertTrue(app.runUntil(() -> app.chat.visitorTyping(token).contains("Где мой заказ?"), 5_000));
            AppRunner.tap(main.findViewById(R.id.sendView));
            String sending = main.getString(R.string.chat_message_sending);
            // The message counts as sent once its text shows and the sending label is gone.
            assertTrue(app.runUntil(() -> AppRunner.describe(main).contains("\"Где мой заказ?\"")
                    && !AppRunner.describe(main).contains(sending), 10_000));
            assertEquals("Где мой заказ?", app.chat.history(token).get(0).get("content").getAsString());

            app.chat.postEmployeeTyping(token);
            String typing = main.getString(R.string.chat_typing);
            assertTrue(app.runUntil(() -> AppRunner.describe(main).contains(typing), 10_000));
            app.chat.postEmployeeMessage(token, "Анна", "Курьер уже едет");
            assertTrue(app.runUntil(() -> AppRunner.describe(main).contains("\"Курьер уже едет\"")
                    && AppRunner.describe(main).contains("\"Анна\"") && !AppRunner.describe(main).contains(typing), 10_000));

            RecyclerView list = main.findViewById(R.id.messagesView);
            // The last row holds the operator's message. Tapping its bubble opens a dialog whose
            // quote action attaches it to the next message.
            AppRunner.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.bubbleView));
            AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.quoteView));
            assertTrue(app.runUntil(() -> shown(main, R.id.quoteContainerView), 2_000));
            send(main, "Спасибо");
            assertTrue(app.runUntil(() -> app.chat.history(token).size() == 3 && !shown(main, R.id.quoteContainerView), 10_000));
            // The quote is sent in «» on its own line before the reply, so the third history entry
            // is "«Курьер уже едет»\nСпасибо".
            assertEquals("«Курьер уже едет»\nСпасибо", app.chat.history(token).get(2).get("content").getAsString());
        }
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = openChatLoggedIn(app);
            send(main, "   ");
            // A condition that is never true just runs the app for the whole limit, giving the
            // toast time to show.
            app.runUntil(() -> false, 500);
            assertEquals(main.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());
            // Nothing reaches the server for a message made only of spaces.
            assertTrue(app.chat.history(app.chat.lastVisitorToken()).isEmpty());
        }
    }

    @Test
    public void aLostLinkShowsTheStripAndBlocksSendingUntilItIsBack() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = openChatLoggedIn(app);
            String token = app.chat.lastVisitorToken();
            app.chat.dropConnections(token);
            // Dropping the server side of the connection for this token must bring up the error
            // strip.
            assertTrue(app.runUntil(() -> shown(main, R.id.error_view), 5_000));
            // the send button is off; the keyboard's send action names why
            assertFalse(main.findViewById(R.id.sendView).isEnabled());
            ((EditText) main.findViewById(R.id.inputView)).setText("Алло?");
            ((EditText) main.findViewById(R.id.inputView)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertEquals(main.getString(R.string.unavailable_send), ShadowToast.getTextOfLatestToast());
            assertTrue(app.chat.history(token).isEmpty());

            // The link comes back with no action from the test. After that a send goes through and
            // becomes the first history entry.
            assertTrue(app.runUntil(() -> !shown(main, R.id.error_view) && main.findViewById(R.id.sendView).isEnabled(), 10_000));
            send(main, "Алло?");
            assertTrue(app.runUntil(() -> app.chat.history(token).size() == 1, 10_000));
        }
    }

    @Test
    public void anAnswerWhileOnAnotherTabShowsTheUnreadBadge() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = openChatLoggedIn(app);
            BottomNavigationView tabs = main.findViewById(R.id.bottomNavView);
            AppRunner.tap(main.findViewById(R.id.bottomNavigationMainMenuId));
            // Lets the tab switch settle before the operator writes, so the message arrives while
            // another tab is open.
            app.runUntil(() -> false, 500);
            app.chat.postEmployeeMessage(app.chat.lastVisitorToken(), "Анна", "Ваш заказ доставлен");
            assertTrue(app.runUntil(() -> tabs.getBadge(R.id.bottomNavigationChatMenuId) != null
                    && tabs.getBadge(R.id.bottomNavigationChatMenuId).getNumber() == 1, 10_000));

            AppRunner.tap(main.findViewById(R.id.bottomNavigationChatMenuId));
            // Opening the chat tab must clear the badge and show the message.
            assertTrue(app.runUntil(() -> tabs.getBadge(R.id.bottomNavigationChatMenuId) == null
                    && AppRunner.describe(main).contains("\"Ваш заказ доставлен\""), 10_000));
        }
    }

    @Test
    public void aPicturePickedAsAFileIsUploadedAndShown() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = openChatLoggedIn(app);
            String token = app.chat.lastVisitorToken();
            // The media permissions are granted up front, so the attach actions go ahead without a
            // permission request.
            Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
            AppRunner.tap(main.findViewById(R.id.addView));
            app.runUntil(() -> ShadowDialog.getLatestDialog() != null, 2_000);
            Dialog attach = ShadowDialog.getLatestDialog();
            AppRunner.tap(attach.findViewById(R.id.fileView));
            // Picking a file leaves the app: the request is recorded in outsideIntents instead of
            // opening another activity.
            assertTrue(app.runUntil(() -> !app.outsideIntents.isEmpty(), 5_000));

            File photo = new File(main.getCacheDir(), "receipt.jpg");
            // Five bytes written to a cache file. The upload must reach the chat server unchanged.
            byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
            Files.write(photo.toPath(), bytes);
            // Main receives the answer to the last outside request, with the file's Uri as data,
            // as a file picker would return it.
            Shadows.shadowOf(main).receiveResult(app.outsideIntents.get(app.outsideIntents.size() - 1),
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertTrue(app.runUntil(() -> shown(main, R.id.filePreviewView), 5_000));
            // a picked file leaves the attach sheet open: back closes it
            attach.onBackPressed();
            AppRunner.tap(main.findViewById(R.id.sendView));

            assertTrue(app.runUntil(() -> app.chat.history(token).size() == 1, 10_000));
            JsonObject sent = app.chat.history(token).get(0);
            assertEquals("receipt.jpg", sent.get("name").getAsString());
            // The uploaded file is read back by the URL in the history entry and compared with the
            // bytes that were written.
            assertArrayEquals(bytes, app.chat.file(sent.get("url").getAsString()));
            RecyclerView list = main.findViewById(R.id.messagesView);
            assertTrue(app.runUntil(() -> !shown(main, R.id.filePreviewView) && list.getChildCount() > 0
                    && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.imageView).isShown(), 5_000));

            // "Фото и видео": the gallery's picture goes through the crop screen and is attached
            AppRunner.tap(main.findViewById(R.id.addView));
            app.runUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 2_000);
            // Counts the outside requests so far, so the gallery's request lands at this index.
            int asked = app.outsideIntents.size();
            AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.galleryView));
            assertTrue(app.runUntil(() -> app.outsideIntents.size() > asked, 5_000));
            // Answered with the same file; the crop step must end with the picture attached as a
            // preview.
            Shadows.shadowOf(main).receiveResult(app.outsideIntents.get(asked), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertTrue(app.runUntil(() -> shown(main, R.id.filePreviewView), 5_000));
            AppRunner.tap(main.findViewById(R.id.sendView));
            assertTrue(app.runUntil(() -> app.chat.history(token).size() == 2, 10_000));
            // The second entry must hold the same bytes.
            assertArrayEquals(bytes, app.chat.file(app.chat.history(token).get(1).get("url").getAsString()));
        }
    }

    @Test
    public void aChatPushOpensTheChat() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = openChatLoggedIn(app);
            AppRunner.tap(main.findViewById(R.id.bottomNavigationMainMenuId));
            app.chat.postEmployeeMessage(app.chat.lastVisitorToken(), "Анна", "Заказ передан курьеру");
            // The push is delivered by calling the messaging service directly, with only title and
            // body data.
            Robolectric.setupService(DostaFirebaseManager.class).onMessageReceived(
                    new RemoteMessage(Map.of("title", "Поддержка", "body", "Заказ передан курьеру"), null));

            NotificationManager notifications = main.getSystemService(NotificationManager.class);
            // The first posted notification is taken to be the chat push.
            Notification push = Shadows.shadowOf(notifications).getAllNotifications().get(0);
            // Starting the notification's saved intent stands for tapping it.
            app.start(Shadows.shadowOf(push.contentIntent).getSavedIntent());
            // A new MainActivityRE instance, not main, must open with the chat input and the
            // operator's message.
            assertTrue(app.runUntil(() -> app.current() instanceof MainActivityRE && app.current() != main
                    && shown(app.current(), R.id.inputView)
                    && AppRunner.describe(app.current()).contains("\"Заказ передан курьеру\""), 20_000));
        }
    }
}
