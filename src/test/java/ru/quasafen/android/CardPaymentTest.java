/*
 * End-to-end payment tests on top of AppRunner. OrderTest's helpers bring the cart to the order
 * step with a payment type chosen, and receiptEmail and bankPage carry it to the bank's page.
 * follow imitates a tap on a link of that page by fetching its HTML over HTTP and calling the
 * WebView client's callbacks itself, since Robolectric's WebView only records what it is asked to
 * load. The card tests end on the confirmed screen or the page's error state; the Google Pay tests
 * check which payment types are offered and that a refusal creates no order.
 */
package ru.quasafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.CartTest.until;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.wallet.PaymentsClient;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.orderconfirmationRE.EmailBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.ErrorBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.OrderWebViewActivity;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM;

/** J20/J23: an order paid by card on the bank's page (the backend stand-in's page, on loopback); J21 Google Pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardPaymentTest {

    /** An online payment asks for the receipt's e-mail on a sheet: typed, then applied. */
    static void receiptEmail(AppRunner app, CartActivityRE cart) {
        // The sheet is found by a tag equal to its class name; if it is missing, the call fails
        // with NullPointerException right here.
        Dialog email = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag(EmailBottomSheetDialog.class.getName())).getDialog();
        email.<EditText>findViewById(R.id.emailEditText).setText("anna@example.org");
        AppRunner.tap(email.findViewById(R.id.emailApplyButton));
        // The never-true condition turns this into a plain wait, giving the app time to apply the
        // address.
        until(app, () -> false, 500);
    }

    /** The order placed with "Картой онлайн": the bank's page open. */
    static OrderWebViewActivity bankPage(AppRunner app, CartActivityRE cart) {
        receiptEmail(app, cart);
        AppRunner.tap(cart.findViewById(R.id.button_checkout));
        // Waits up to 10 s for the WebView activity to be on top, and fails if it never is.
        OrderWebViewActivity page = app.waitFor(OrderWebViewActivity.class, 10_000);
        assertNotNull("bank page", page);
        return page;
    }

    /** The user taps the page's link so named: the WebView goes there, and that page finishes. */
    static String follow(AppRunner app, OrderWebViewActivity page, String link) throws Exception {
        WebView web = page.webView;
        // The shadow keeps the last URL the app asked the WebView to load, the bank page's address
        // on the loopback server.
        String at = Shadows.shadowOf(web).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(at).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Finds the first anchor written as href="..." directly followed by the link text and a
        // closing '<'; if none matches, the page's HTML becomes the assertion message.
        Matcher m = Pattern.compile("href=\"([^\"]+)\">" + link + "<").matcher(html);
        assertTrue(html, m.find());
        // A relative href is resolved against the page's own address.
        String to = new URL(new URL(at), m.group(1)).toString();
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // As on a real tap, the app's client sees the address first; its return value is ignored
        // and the address is fetched directly below.
        client.shouldOverrideUrlLoading(web, to);
        // Fetching makes the server register the choice, as a real load would.
        try (InputStream in = new URL(to).openStream()) {
            in.readAllBytes(); // the bank's result page loads
        }
        client.onPageFinished(web, to);
        return to;
    }

    @Test
    public void aCardPaidOnTheBanksPageEndsOnTheConfirmedScreen() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = OrderTest.filledOrder(app, "Картой онлайн");
            OrderWebViewActivity page = bankPage(app, cart);
            String done = follow(app, page, "Оплатить");
            // the page is reloaded once before the app trusts the success address
            until(app, () -> false, 1_500);
            Shadows.shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, done);
            // Waits up to 5 s for the page activity to finish on its own.
            assertTrue(until(app, page::isFinishing, 5_000));
            // returnResults stays off, so the page's result code and data are handed to the cart
            // by hand, as the system would when it finishes.
            Shadows.shadowOf(cart).receiveResult(page.getIntent(), Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
            OrderConfirmedActivityVM confirmed = app.waitFor(OrderConfirmedActivityVM.class, 10_000);
            assertNotNull(confirmed);
            until(app, () -> false, 1_000);
            // The title is read after a further second, once the confirmed screen has had time to
            // load the order.
            assertEquals("Заказ оформлен и оплачен", ((TextView) confirmed.findViewById(R.id.titleOrderStatus)).getText().toString());
        }
    }

    @Test
    public void aRefusedPaymentEndsOnThePagesErrorStateAfterItsRetries() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            OrderWebViewActivity page = bankPage(app, OrderTest.filledOrder(app, "Картой онлайн"));
            follow(app, page, "Отказаться");
            ViewFlipper state = page.findViewById(R.id.viewFlipperState);
            // At most three rounds, stopping once child 3 of the flipper shows. Each round blanks
            // the page and waits up to 1.5 s for the app to load another address, then reports
            // that address finished. If the app loads nothing new, the loop ends early.
            for (int i = 0; i < 3 && state.getDisplayedChild() != 3; i++) {
                // the page is reloaded, and finishes again; a page that isn't loaded doesn't finish
                page.webView.loadUrl("about:blank");
                if (!until(app, () -> !"about:blank".equals(Shadows.shadowOf(page.webView).getLastLoadedUrl()), 1_500)) break;
                Shadows.shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, Shadows.shadowOf(page.webView).getLastLoadedUrl());
            }
            // Child 3 of viewFlipperState is the error state, and the page activity stays open on
            // it.
            assertEquals(3, state.getDisplayedChild());
            assertFalse(page.isFinishing());
        }
    }

    /** The titles of the payment types that the order step offers. */
    private static List<String> offered(CartActivityRE cart) {
        // One child per payment type, read in display order from its titlePaymentType view.
        ViewGroup types = cart.findViewById(R.id.paymentLinearLayout);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            offered.add(((TextView) types.getChildAt(i).findViewById(R.id.titlePaymentType)).getText().toString());
        }
        return offered;
    }

    @Test
    public void googlePayNotReadyLeavesTheOtherPaymentTypes() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = OrderTest.orderStep(app);
            until(app, () -> false, 1_000);
            // Google Pay readiness is off by default, so only these four types appear, in this
            // order.
            assertEquals(List.of("СБП", "Наличными курьеру", "Картой онлайн", "Картой курьеру"), offered(cart));
        }
    }

    @Test
    public void googlePayReadyIsOfferedAndItsRefusalPlacesNoOrder() throws Exception {
        // Set before the app starts so its readiness check sees true; since it holds for the whole
        // test JVM, finally resets it even when an assertion fails.
        PaymentsClient.setReadyToPay(true);
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = OrderTest.filledOrder(app, "Google Pay");
            // A ready Google Pay is appended after the four other types.
            assertEquals(List.of("СБП", "Наличными курьеру", "Картой онлайн", "Картой курьеру", "Google Pay"), offered(cart));
            receiptEmail(app, cart);
            assertTrue(cart.findViewById(R.id.google_pay_button).isShown());
            AppRunner.tap(cart.findViewById(R.id.google_pay_button));
            String tag = ErrorBottomSheetDialog.class.getName();
            // Waits up to 10 s for the error sheet, found by its class-name tag, to contain the
            // Google Pay unavailable text.
            assertTrue(until(app, () -> cart.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && JobsDSteps.texts(((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag(tag)).getView())
                    .contains("Google Pay недоступен"), 10_000));
            // The refused payment must leave the backend with no order.
            assertEquals(0, app.backend.orderCount());
        } finally {
            PaymentsClient.setReadyToPay(false);
        }
    }
}
