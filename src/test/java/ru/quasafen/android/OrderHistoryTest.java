/*
 * Drives the app through its order history screens under Robolectric, and each test opens its own
 * AppRunner in try-with-resources so it is closed when the test ends. The tests share the
 * JobsDSteps helpers: mainScreen, logIn, moreTab, placeOrder and openOrder. The order number
 * passed to openOrder is the backend's id zero-padded to six digits. Waiting is done through
 * app.runUntil and app.waitFor with millisecond timeouts, and the tests assert on their results.
 * The cases are the empty list, an order's details and line price, the chat from a canceled order,
 * the logged-out redirect and the offline error.
 */
package ru.quasafen.android;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.chat.ChatActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J24, J25: the order history from the more tab, and an order's details; J34: a canceled order's chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderHistoryTest {

    @Test
    public void listsOrdersAndOpensOneWithItsStatus() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            // no orders yet: the empty history, not an error
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.historyLayout));
            // waitFor returns the history activity that the tap started; the empty text is read
            // from that activity's resources, so the check follows the app's own strings.
            OrderHistoryActivityRE none = app.waitFor(OrderHistoryActivityRE.class, 10_000);
            String empty = none.getString(R.string.order_history_empty_description);
            assertTrue(app.runUntil(() -> AppRunner.describe(none).contains(empty), 10_000));
            // The empty history is closed before an order exists, so it is not left open under the
            // screens that follow.
            none.finish();
            // placeOrder returns the id as a string; parseLong and %06d pad it, so "42" becomes
            // "000042", the form given to openOrder.
            String number = String.format("%06d", Long.parseLong(JobsDSteps.placeOrder(app)));
            OrderInfoActivityRE info = JobsDSteps.openOrder(app, main, number);
            // The address view can appear only after the order loads, so the test waits for it
            // before casting and reading it; startsWith pins just the street part.
            assertTrue(app.runUntil(() -> info.findViewById(R.id.textAddress) != null, 10_000));
            assertTrue(((TextView) info.findViewById(R.id.textAddress)).getText().toString().startsWith("Ленина"));
            // A freshly placed order is expected in the accepted status, read from the status
            // view's text.
            assertEquals(info.getString(R.string.order_status_accepted),
                    ((TextView) info.findViewById(R.id.textOrderStatusActivePrepare)).getText().toString());
            // the line shows the unit price that the order was placed at
            String price = "#textProductPrice \"450 " + info.getString(R.string.rubble) + "\"";
            RecyclerView lines = info.findViewById(R.id.recyclerViewOrderList);
            // RecyclerView creates views only for rows near the visible area, so the list is
            // scrolled to its last line before describe searches the screen text for the price.
            lines.scrollToPosition(lines.getAdapter().getItemCount() - 1);
            assertTrue(app.runUntil(() -> AppRunner.describe(info).contains(price), 10_000));
        }
    }

    @Test
    public void aCanceledOrdersContactUsOpensTheChat() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // The chat settings are put on the backend before mainScreen, so the settings the main
            // screen receives already turn the chat on.
            app.backend.setSystem("config_params", "{\"chat_enabled\": \"y\", \"chat_view\": \"y\", \"dashboard_banner\": \"\"}");
            MainActivityRE main = JobsDSteps.mainScreen(app);
            // the bar gains its chat tab once the server's settings come: then More stays where it is tapped
            assertTrue(app.runUntil(() -> main.findViewById(R.id.bottomNavigationChatMenuId) != null, 15_000));
            JobsDSteps.logIn(app, main);
            String id = JobsDSteps.placeOrder(app, "online");
            // settlePayment must report success; passing false settles the payment as not paid,
            // which is how this test gets a canceled order.
            assertTrue(app.backend.settlePayment(id, false));
            OrderInfoActivityRE info = JobsDSteps.openOrder(app, main, String.format("%06d", Long.parseLong(id)));
            // The card must exist and also be shown, because isShown is false while the card or
            // any of its parents is hidden.
            assertTrue(app.runUntil(() -> info.findViewById(R.id.cardContactUs) != null && info.findViewById(R.id.cardContactUs).isShown(), 10_000));
            AppRunner.tap(info.findViewById(R.id.cardContactUs));
            ChatActivity chat = app.waitFor(ChatActivity.class, 10_000);
            // The chat is ready only when the backend has seen a visitor token and the input is
            // shown and send is enabled; until then the typed text is not sent.
            assertTrue(app.runUntil(() -> app.chat.lastVisitorToken() != null && chat.findViewById(R.id.inputView) != null
                    && chat.findViewById(R.id.inputView).isShown() && chat.findViewById(R.id.sendView).isEnabled(), 15_000));
            ((EditText) chat.findViewById(R.id.inputView)).setText("Почему отменён?");
            AppRunner.tap(chat.findViewById(R.id.sendView));
            // the dialog of the visitor token that the app keeps, not of the last link the server saw
            String token = QuasafenApplication.get(chat).getComponent().dataManager().getVisitorToken();
            boolean sent = app.runUntil(() -> app.chat.history(token).size() == 1, 10_000);
            // On failure, the message names both tokens and dumps the chat screen, so a send to
            // the wrong dialog can be told apart from no send at all.
            assertTrue("to " + token + " (the server's last: " + app.chat.lastVisitorToken() + ")\n" + AppRunner.describe(chat), sent);
            // History entries are JSON objects; the first entry's content field must equal the
            // text that was typed.
            assertEquals("Почему отменён?", app.chat.history(token).get(0).get("content").getAsString());
        }
    }

    @Test
    public void loggedOutHistoryOpensLogIn() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.historyLayout));
            // Without logIn, the same history row leads to the auth screen instead of the list.
            assertNotNull(app.waitFor(AuthActivityRE.class, 10_000));
        }
    }

    @Test
    public void offlineHistoryShowsTheInternetError() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            // The network is cut only after logIn, so the login goes through and only the history
            // load fails.
            JobsDSteps.offline(true);
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.historyLayout));
            OrderHistoryActivityRE history = app.waitFor(OrderHistoryActivityRE.class, 10_000);
            String offline = history.getString(R.string.internet_error_message);
            assertTrue(app.runUntil(() -> AppRunner.describe(history).contains(offline), 10_000));
        }
    }
}
