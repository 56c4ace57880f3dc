/*
 * Walks the checkout's order step: reaching it from the promotions step, filling the address from
 * the map, the receiver's name, the delivery time and the payment, then placing the order or
 * having it refused. The static helpers chain orderStep, typeAddress, saveAddress and choose, and
 * filledOrder composes them; they are static so other tests can call them. until(app, () -> false,
 * n) is a plain wait of n milliseconds that keeps the app running, since its condition never
 * holds. The map's result is handed to the cart explicitly through Robolectric shadows. The screen
 * size is fixed by the Config qualifiers.
 */
package ru.quasafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.CartTest.text;
import static ru.quasafen.android.jobs.CartTest.until;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.robolectric.Shadows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.mapRE.MapsActivityRE;
import ru.quasafen.android.ui.orderconfirmationRE.ChangeFromBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM;
import ru.quasafen.android.utils.AppReviewBottomSheetDialog;

/** J18/J19: checkout step 3, the order with its address, time and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderTest {

    /** Launch, log in, five lemonades, "Далее" twice: the order step. */
    static CartActivityRE orderStep(AppRunner app) {
        // CouponTest.promotionsStep brings the cart to the promotions step, and the overload below
        // moves it one step on.
        return orderStep(app, CouponTest.promotionsStep(app));
    }

    /** From the promotions step, "Далее": the order step. */
    static CartActivityRE orderStep(AppRunner app, CartActivityRE cart) {
        // untilUncovered waits until nothing covers the checkout button, so the tap reaches the
        // button itself.
        app.untilUncovered(cart.findViewById(R.id.button_checkout), 5_000);
        AppRunner.tap(cart.findViewById(R.id.button_checkout));
        // Both the fragment and its view must exist, because find can return the fragment before
        // its view is created.
        until(app, () -> JobsDSteps.find(cart, OrderConfirmationFragmentRE.class) != null
                && JobsDSteps.find(cart, OrderConfirmationFragmentRE.class).getView() != null, 10_000);
        // An extra second lets the step settle after its view appears.
        until(app, () -> false, 1_000);
        return cart;
    }

    /** On the map: types the street, takes the suggestion, types the house, takes it. */
    static MapsActivityRE typeAddress(AppRunner app, CartActivityRE cart, String street, String house) {
        AppRunner.tap(cart.findViewById(R.id.cardViewAddAddress));
        MapsActivityRE map = app.waitFor(MapsActivityRE.class, 10_000);
        map.<EditText>findViewById(R.id.delivery_street).setText(street);
        RecyclerView found = map.findViewById(R.id.recyclerSearchResult);
        // Street suggestions arrive asynchronously; the wait needs at least one row, then the
        // first row is taken.
        until(app, () -> found.getChildCount() > 0, 5_000);
        AppRunner.tap(found.getChildAt(0));
        until(app, () -> false, 1_000);
        map.<EditText>findViewById(R.id.delivery_house).setText(house);
        // The select button enables once a house is set; with an empty house it stays off, so the
        // isEmpty check ends the wait at once and leaves the caller to assert that the button is
        // disabled.
        until(app, () -> map.findViewById(R.id.button_select_address).isEnabled() || house.isEmpty(), 5_000);
        until(app, () -> false, 700);
        return map;
    }

    /** Saves the address on the map and hands the map's result back to the order step. */
    static void saveAddress(AppRunner app, CartActivityRE cart, MapsActivityRE map) {
        // the address panel shows only once the address is taken
        assertFalse(map.findViewById(R.id.button_save_address).isShown());
        AppRunner.tap(map.findViewById(R.id.button_select_address));
        until(app, () -> false, 500);
        assertTrue(map.findViewById(R.id.button_save_address).isShown());
        AppRunner.tap(map.findViewById(R.id.button_save_address));
        // isFinishing shows that the map closed itself after saving.
        assertTrue(until(app, map::isFinishing, 5_000));
        // Here the map's result does not reach the cart by itself, so receiveResult delivers the
        // map's intent, result code and result data to the cart.
        Shadows.shadowOf(cart).receiveResult(map.getIntent(), Shadows.shadowOf(map).getResultCode(), Shadows.shadowOf(map).getResultIntent());
        // A delivery price that starts with 150 shows that the cart took the new address.
        assertTrue(until(app, () -> text(cart, R.id.delivery_price_text_view).startsWith("150"), 5_000));
    }

    /** Taps the option whose title starts so, in a list of option cards. */
    static void choose(AppRunner app, CartActivityRE cart, int list, int title, int card, String start) {
        ViewGroup options = cart.findViewById(list);
        // Every row whose title starts with start is tapped, not only the first, so a prefix that
        // matches several cards taps each of them.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(title)).getText().toString().startsWith(start)) {
                app.untilUncovered(options.getChildAt(i), 5_000);
                // The tap goes to the card view inside the row, and only after the row is
                // uncovered.
                AppRunner.tap(options.getChildAt(i).findViewById(card));
            }
        }
        until(app, () -> false, 500);
    }

    /** Address from the map, name, nearest time, the payment: the order step filled. */
    static CartActivityRE filledOrder(AppRunner app, String payment) {
        CartActivityRE cart = orderStep(app);
        saveAddress(app, cart, typeAddress(app, cart, "Ленина", "10"));
        cart.<EditText>findViewById(R.id.editTextReceiverName).setText("Анна");
        // The title prefix "Как можно" picks the earliest delivery time option.
        choose(app, cart, R.id.deliveryTypeRecyclerView, R.id.delivery_type_title, R.id.delivery_type_card_view, "Как можно");
        choose(app, cart, R.id.paymentLinearLayout, R.id.titlePaymentType, R.id.payment_card_view, payment);
        return cart;
    }

    @Test
    public void anAddressFromTheMapANameTheTimeAndCashPlaceTheOrder() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = filledOrder(app, "Наличными");
            // J19: the address saved on the map (no intercom given) is listed on the step
            assertTrue(until(app, () -> cart.findViewById(R.id.address_full) != null && text(cart, R.id.address_full).endsWith("10"), 5_000));
            // cash asks about change on a sheet
            ChangeFromBottomSheetDialog[] change = new ChangeFromBottomSheetDialog[1];
            // The one-element array lets the lambda keep the sheet it finds; the sheet counts as
            // found only once its dialog exists, because the chips are read from that dialog.
            assertTrue("change sheet", until(app, () -> (change[0] = JobsDSteps.find(cart, ChangeFromBottomSheetDialog.class)) != null
                    && change[0].getDialog() != null, 5_000));
            // J18: a chip other than the first gives the change asked for
            ViewGroup chips = change[0].getDialog().findViewById(R.id.chip_group_change_from);
            // Takes the third chip, index 2, and keeps its label to compare with the
            // need_change_for value the backend receives.
            String from = ((TextView) chips.getChildAt(2)).getText().toString();
            AppRunner.tap(chips.getChildAt(2));
            AppRunner.tap(change[0].getDialog().findViewById(R.id.buttonApply));
            // The time is taken before the checkout tap; the shown delivery time is compared
            // against both this time and the current time, since the minute can change in between.
            long placed = System.currentTimeMillis();
            AppRunner.tap(cart.findViewById(R.id.button_checkout));
            OrderConfirmedActivityVM done = app.waitFor(OrderConfirmedActivityVM.class, 10_000);
            until(app, () -> false, 1_000);
            assertEquals("Заказ оформлен", ((TextView) done.findViewById(R.id.titleOrderStatus)).getText().toString());
            // orderParam reads need_change_for from order 1, the only order placed in this test,
            // and it must equal the chip label.
            assertEquals(from, app.backend.orderParam(1, "need_change_for"));
            // J23: the delivery time the server gave shows
            String shown = ((TextView) done.findViewById(R.id.deliveryTime)).getText().toString();
            // The shown text is also the failure message, so a mismatch prints what the screen
            // displayed.
            assertTrue(shown, shown.equals(nearest(placed)) || shown.equals(nearest(System.currentTimeMillis())));
            // J23: a first order asks for a review
            assertTrue(until(app, () -> review(done) != null && review(done).getDialog().isShowing(), 5_000));
        }
    }

    /** The confirmed line for the nearest time: the stand-in delivers in Северск's 50 minutes, a UTC+3 city. */
    static String nearest(long placed) {
        // For a placement at 12:00 UTC, GMT+03:00 gives 15:00, and adding 50 minutes gives "15:50"
        // at the end of the line.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
        return "Доставим как можно скорее, к " + time.format(new Date(placed + 50 * 60_000L));
    }

    static DialogFragment review(OrderConfirmedActivityVM done) {
        // The review sheet is looked up by its class name used as the fragment tag; this returns
        // null until the sheet is added, which the caller's polling allows.
        return (DialogFragment) done.getSupportFragmentManager().findFragmentByTag(AppReviewBottomSheetDialog.class.getName());
    }

    @Test
    public void missingFieldsAreNamedAndEachGoesOnceFilled() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = orderStep(app);
            // Checkout with nothing filled must name all four missing fields in one error view.
            AppRunner.tap(cart.findViewById(R.id.button_checkout));
            until(app, () -> false, 1_000);
            String all = text(cart, R.id.empty_error_layout);
            // Each field word is checked on its own, so their order in the message does not
            // matter; the full message is the failure text.
            for (String field : new String[] {"имя", "адрес", "время доставки", "способ оплаты"}) assertTrue(all, all.contains(field));
            until(app, () -> false, 3_000); // the add-address card waits out the checkout tap
            saveAddress(app, cart, typeAddress(app, cart, "Ленина", "10"));
            cart.<EditText>findViewById(R.id.editTextReceiverName).setText("Анна");
            // A pause after typing the name before checkout is tapped again.
            until(app, () -> false, 1_600);
            AppRunner.tap(cart.findViewById(R.id.button_checkout));
            until(app, () -> false, 1_000);
            // Only time and payment remain missing; replace rewrites one order of the two into the
            // other, so either order passes the exact comparison.
            assertEquals("Укажите время доставки и способ оплаты", text(cart, R.id.empty_error_layout).replace("способ оплаты и время доставки", "время доставки и способ оплаты"));
        }
    }

    @Test
    public void anAddressWithoutAHouseNumberIsRefused() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // With an empty house, typeAddress returns without waiting for the select button.
            MapsActivityRE map = typeAddress(app, orderStep(app), "Ленина", "");
            assertFalse(map.findViewById(R.id.button_select_address).isEnabled());
            map.<EditText>findViewById(R.id.delivery_house).setText("10");
            // Typing a house number is enough to enable selecting the address.
            assertTrue(until(app, () -> map.findViewById(R.id.button_select_address).isEnabled(), 5_000));
        }
    }
}
