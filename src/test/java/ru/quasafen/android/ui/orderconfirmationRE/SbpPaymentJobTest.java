/*
 * Drives a whole SBP order through AppRunner.withStandIns(). bankSheet walks from launch through
 * city, cart, SMS log-in, a saved address, delivery and payment choice to the SDK's bank list, and
 * returns that sheet's decor view. Each test then searches or taps banks and ends the payment with
 * app.backend.settlePayment, paid or refused, and follows the screens the app opens after that.
 * The helpers read only live view state: exact visible text, the bank rows laid out in the SDK's
 * list, and a DialogFragment showing on the current top activity. runUntil and waitFor advance the
 * app between checks.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.remote.params.UserAddressParams;
import ru.quasafen.android.jobs.CartTest;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.OrderSbpPaymentFailedActivity;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.SbpPaymentBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.SbpPaymentStatusBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.SbpWaitingPaymentBottomSheetDialog;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;
import ru.quasafen.android.utils.AppReviewBottomSheetDialog;

/** J22: an order paid by SBP, from the app's start through the SDK's bank sheet to the payment's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SbpPaymentJobTest {

    /**
     * Typed at log-in; lastSmsCode is looked up by this same string, so both must stay equal.
     */
    private static final String PHONE = "9001234567";

    @Test
    public void aBankChosenFromTheSearchedListPaysTheOrder() throws Exception {
        // The runner is closed after each test, and bankSheet launches the app anew, so no test
        // depends on another's order or session.
        try (AppRunner app = AppRunner.withStandIns()) {
            View sheet = bankSheet(app);
            // bankSheet already waited for exactly five rows, so this compares the whole list in
            // the order the sheet lays it out.
            assertEquals(List.of("Банк Северный", "Речной банк", "Степь Банк", "Гавань", "Лесной кредит"), banks(sheet));
            // The lowercase fragment must still leave the capitalised "Речной банк", so the filter
            // has to ignore case and match the start of the name.
            search(app, sheet, "речн");
            assertEquals(List.of("Речной банк"), banks(sheet));
            click(sheet, "Речной банк");
            // The bank's link is looked for among app.outsideIntents; findFirst().get() throws if
            // no ACTION_VIEW intent was recorded.
            assertTrue("waiting sheet", app.runUntil(() -> shown(app, SbpWaitingPaymentBottomSheetDialog.class) != null, 10_000));
            // the bank's link goes to the bank's app
            Intent bank = app.outsideIntents.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
            // The link itself is the assertion message, so a failure shows what the bank was
            // actually sent.
            assertTrue(bank.getDataString(), bank.getDataString().contains("bank100000000902"));

            // The assertion requires settlePayment to report true; the app only learns of the
            // result by polling, hence the 15 s wait that follows.
            assertTrue(app.backend.settlePayment("1", true));
            // waitFor returns null on timeout rather than throwing, so each wait is followed by
            // assertNotNull or a use that fails at once.
            OrderConfirmedActivityVM confirmed = app.waitFor(OrderConfirmedActivityVM.class, 15_000);
            assertNotNull("order confirmed", confirmed);

            // "to menu": the main screen opens the order once; back from it, the main screen's card
            assertTrue(app.runUntil(() -> confirmed.findViewById(R.id.buttonToMainMenu).getVisibility() == View.VISIBLE, 10_000));
            // a first order asks to rate the app on a sheet: back closes it
            assertTrue("app review sheet", app.runUntil(() -> shown(app, AppReviewBottomSheetDialog.class) != null, 5_000));
            // The dialog's own back closes the review sheet before the tap below.
            shown(app, AppReviewBottomSheetDialog.class).getDialog().onBackPressed();
            AppRunner.tap(confirmed.findViewById(R.id.buttonToMainMenu));
            // The first "to menu" passes through the placed order's info screen, and backing out
            // of it lands on order history before the main screen.
            OrderInfoActivityRE shownOnce = app.waitFor(OrderInfoActivityRE.class, 10_000);
            assertNotNull("the order just placed", shownOnce);
            shownOnce.onBackPressed();
            app.waitFor(OrderHistoryActivityRE.class, 10_000).onBackPressed();
            MainActivityRE main = app.waitFor(MainActivityRE.class, 10_000);
            // describe(main) is the message, so a missing card prints the screen's contents.
            assertTrue(AppRunner.describe(main), app.runUntil(() -> find(main.getWindow().getDecorView(), "Заказ оплачен") != null, 10_000));
            AppRunner.tap(main.findViewById(R.id.buttonSbpStatusToOrder));
            OrderInfoActivityRE order = app.waitFor(OrderInfoActivityRE.class, 10_000);
            assertNotNull("the paid order", order);
        }
    }

    /**
     * An unmatched search empties the SDK's list and shows its no_banks view; clearing the text
     * brings back all five.
     */
    @Test
    public void aSearchThatMatchesNoBankShowsTheNoBanksView() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            View sheet = bankSheet(app);
            search(app, sheet, "нет такого");
            assertEquals(List.of(), banks(sheet));
            assertEquals(View.VISIBLE, sheet.findViewById(sbp.payments.sdk.R.id.no_banks).getVisibility());
            search(app, sheet, "");
            // Only the count is checked here, since the order is already checked after the same
            // setup in the first test.
            assertEquals(5, banks(sheet).size());
        }
    }

    @Test
    public void whileThePaymentIsPolledBackOffersToWaitAndARefusalShowsTheFailedScreen() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            View sheet = bankSheet(app);
            click(sheet, "Гавань");
            assertTrue(app.runUntil(() -> shown(app, SbpWaitingPaymentBottomSheetDialog.class) != null, 10_000));
            // back on the waiting sheet: the status sheet; "wait" there: the waiting sheet again
            shown(app, SbpWaitingPaymentBottomSheetDialog.class).getDialog().cancel();
            assertTrue(app.runUntil(() -> shown(app, SbpPaymentStatusBottomSheetDialog.class) != null, 5_000));
            AppRunner.tap(shown(app, SbpPaymentStatusBottomSheetDialog.class).getDialog().findViewById(R.id.sbpWaitButton));
            // Both must hold together: the waiting sheet back and the status sheet gone.
            assertTrue(app.runUntil(() -> shown(app, SbpWaitingPaymentBottomSheetDialog.class) != null
                    && shown(app, SbpPaymentStatusBottomSheetDialog.class) == null, 5_000));
            // still unpaid after a poll or two
            app.runUntil(() -> false, 6_000);
            // runUntil with a condition that is never true always runs its full time, here 6 s of
            // polling with no settlement; the cart must still be on top.
            assertTrue(app.current() instanceof CartActivityRE);

            // Settling with false refuses the payment, and the next poll opens the failed screen.
            assertTrue(app.backend.settlePayment("1", false));
            OrderSbpPaymentFailedActivity failed = app.waitFor(OrderSbpPaymentFailedActivity.class, 15_000);
            assertNotNull("payment failed screen", failed);
            // back to the main screen: its card tells of the refusal, with no "К заказу"
            AppRunner.tap(failed.findViewById(R.id.buttonSbpBackToPay));
            // Up to three back presses, each after a 3 s wait for the main screen; the loop stops
            // as soon as waitFor finds it on top.
            for (int i = 0; i < 3 && app.waitFor(MainActivityRE.class, 3_000) == null; i++) app.current().onBackPressed();
            MainActivityRE main = app.waitFor(MainActivityRE.class, 5_000);
            // The main menu tab shows the card that reports the SBP result.
            AppRunner.tap(main.findViewById(R.id.bottomNavigationMainMenuId));
            assertTrue(AppRunner.describe(main), app.runUntil(() -> find(main.getWindow().getDecorView(), main.getString(R.string.sbp_main_screen_failed_title)) != null, 10_000));
            // A refused payment's card has no "to order" button text at all.
            assertNull(find(main.getWindow().getDecorView(), main.getString(R.string.screens_a_sbp_to_order)));
        }
    }

    /** From the app's start: a city, a product into the cart, log-in at checkout, a saved address, SBP; the bank sheet. */
    private static View bankSheet(AppRunner app) throws Exception {
        app.returnResults = true; // the log-in's result goes back to the cart
        app.launch();
        SelectCityActivityRE cities = app.waitFor(SelectCityActivityRE.class, 30_000);
        RecyclerView list = cities.findViewById(R.id.recyclerViewCity);
        // Rows must be laid out before click can find "Северск" by its text.
        assertTrue(app.runUntil(() -> list.getChildCount() > 0, 10_000));
        click(list, "Северск");
        MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
        assertTrue(app.runUntil(() -> find(main.getWindow().getDecorView(), "Роллы") != null, 10_000));
        click(main.getWindow().getDecorView(), "Роллы");
        assertTrue(app.runUntil(() -> find(main.getWindow().getDecorView(), "В корзину") != null, 10_000));
        click(main.getWindow().getDecorView(), "В корзину");
        // Half a second for adding to the cart to settle before the cart is opened.
        app.runUntil(() -> false, 500);
        click(main.getWindow().getDecorView(), "Корзина");
        CartActivityRE cart = app.waitFor(CartActivityRE.class, 10_000);
        assertTrue(app.runUntil(() -> find(cart.getWindow().getDecorView(), "Филадельфия") != null, 10_000));
        CartTest.closeCutleryWarning(app, cart);
        AppRunner.tap(cart.findViewById(R.id.button_checkout));

        AuthActivityRE auth = app.waitFor(AuthActivityRE.class, 10_000);
        auth.<EditText>findViewById(R.id.editTextPhoneNumber).setText(PHONE);
        AppRunner.tap(auth.findViewById(R.id.layoutNext));
        // The SMS code is read back from the backend, so this waits until one has been issued for
        // PHONE.
        assertTrue(app.runUntil(() -> app.backend.lastSmsCode(PHONE) != null, 10_000));
        app.runUntil(() -> false, 300);
        auth.<EditText>findViewById(R.id.editTextConfirmCode).setText(app.backend.lastSmsCode(PHONE));
        // With returnResults set, the log-in's result returns to the same cart instance, which
        // moves on to its promotions step.
        assertTrue("promotions step", app.runUntil(() -> app.current() == cart && find(cart.getWindow().getDecorView(), "Акции") != null, 10_000));
        // the address a user keeps in the profile (the address jobs are another issue's)
        QuasafenApplication.get(RuntimeEnvironment.getApplication()).getComponent().dataManager()
                .addUserAddress(new UserAddressParams().setCityId(1).setStreet("Ленина").setHouse("1")
                        .setGeoPosition(new UserAddressParams.GeoPosition().setLatitude(56.6).setLongitude(84.9))).blockingFirst();
        // blockingFirst above has already finished saving the address, so it exists before
        // checkout continues.
        AppRunner.tap(cart.findViewById(R.id.button_checkout));

        // The address card may not exist yet while the step builds, hence the null check before
        // isShown.
        assertTrue("order step", app.runUntil(() -> cart.findViewById(R.id.cardViewAddress) != null && cart.findViewById(R.id.cardViewAddress).isShown(), 10_000));
        AppRunner.tap(cart.findViewById(R.id.cardViewAddress));
        RecyclerView times = cart.findViewById(R.id.deliveryTypeRecyclerView);
        assertTrue(app.runUntil(() -> times.getChildCount() > 0, 5_000));
        app.untilUncovered(times, 5_000);
        // Picks the first delivery type's card.
        AppRunner.tap(times.getChildAt(0).findViewById(R.id.delivery_type_card_view));
        app.runUntil(() -> false, 300);
        cart.<EditText>findViewById(R.id.editTextReceiverName).setText("Иван");
        // Climbs two parents from the "СБП" label to its row and taps that row's
        // payment_card_view, so this depends on the label sitting exactly two levels inside the
        // row.
        AppRunner.tap(((View) find(cart.getWindow().getDecorView(), "СБП").getParent().getParent()).findViewById(R.id.payment_card_view));
        app.runUntil(() -> false, 300);
        // Choosing SBP shows an email sheet; shown returns null if it is missing, and getDialog
        // then throws.
        Dialog email = shown(app, EmailBottomSheetDialog.class).getDialog();
        email.<EditText>findViewById(R.id.emailEditText).setText("ivan@example.org");
        AppRunner.tap(email.findViewById(R.id.emailApplyButton));
        AppRunner.tap(cart.findViewById(R.id.button_checkout));

        // Waits for the sheet and for all five banks to be laid out, so every caller starts from
        // the full list.
        assertTrue("bank sheet", app.runUntil(() -> shown(app, SbpPaymentBottomSheetDialog.class) != null
                && banks(shown(app, SbpPaymentBottomSheetDialog.class).getDialog().getWindow().getDecorView()).size() == 5, 15_000));
        return shown(app, SbpPaymentBottomSheetDialog.class).getDialog().getWindow().getDecorView();
    }

    /**
     * Sets the SDK's search text, then lets 500 ms pass so the filtered list is laid out before it
     * is read.
     */
    private static void search(AppRunner app, View sheet, String text) {
        sheet.<EditText>findViewById(sbp.payments.sdk.R.id.search).setText(text);
        app.runUntil(() -> false, 500);
    }

    /**
     * Reads only the rows currently laid out as children, in their on-screen order, not the
     * adapter's data; at this screen size all five fit.
     */
    private static List<String> banks(View sheet) {
        RecyclerView list = sheet.findViewById(sbp.payments.sdk.R.id.banks);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(list.getChildAt(i).<TextView>findViewById(sbp.payments.sdk.R.id.bankName).getText().toString());
        }
        return names;
    }

    /** The app's sheet of that class while it is shown on the screen on top. */
    private static <F extends DialogFragment> F shown(AppRunner app, Class<F> cls) {
        // Only the top activity's support fragments are checked. The first instance whose dialog
        // exists and is showing is returned, and null when there is none or when the top activity
        // is not a FragmentActivity.
        Activity top = app.current();
        if (!(top instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Depth-first over the tree in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and only a TextView whose text equals the given text exactly
     * matches.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text's nearest clickable view, as a finger on the text does. */
    private static void click(View root, String text) {
        // Climbs from the matched text to its first clickable ancestor; the climb ends in null
        // when a parent is not a View, and the assertion then names the text.
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("no \"" + text + "\" to tap", v);
        AppRunner.tap(v);
    }
}
