/*
 * Robolectric tests of checkout step 2. Each test drives the app from launch to the promotions
 * step, then works the coupon sheet, the gift sheet or the order's sheet, and checks the sums the
 * cart screen shows. promotionsStep builds the cart and opens the step, couponSheet and apply work
 * the coupon, and checkSheet and line read the order's sheet. Every wait goes through until, which
 * lets the app run until a condition holds or its time runs out. Each test owns one AppRunner in
 * try-with-resources, so its app and backend are closed when the test ends.
 */
package ru.quasafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.CartTest.addRecommended;
import static ru.quasafen.android.jobs.CartTest.text;
import static ru.quasafen.android.jobs.CartTest.until;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.jobs.CartTest;
import ru.quasafen.android.ui.cartRE.CheckBottomSheetDialog;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.promotionRE.CouponBottomSheetDialog;
import ru.quasafen.android.ui.promotionRE.GiftsBottomSheetDialog;
import ru.quasafen.android.ui.promotionRE.PromotionFragmentRE;

/** J17: checkout step 2, the coupon promotion (logged in, 5 lemonades: 600 ₽; delivery comes with the address on step 3) and a gift one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CouponTest {

    /** Launch, log in, cart tab, five lemonades, "Далее": the promotions step. */
    static CartActivityRE promotionsStep(AppRunner app) {
        // Five lemonades at 120 ₽ each make 600 ₽, the sum both the cart and the step must show
        // before this returns.
        return promotionsStep(app, 5, "600", "600");
    }

    /** The same with that many lemonades (120 ₽ each), once the cart and then the step show their sums. */
    static CartActivityRE promotionsStep(AppRunner app, int lemonades, String cartSum, String stepSum) {
        MainActivityRE main = JobsDSteps.mainScreen(app);
        JobsDSteps.logIn(app, main);
        AppRunner.tap(main.findViewById(R.id.bottomNavigationCartMenuId));
        CartActivityRE cart = app.waitFor(CartActivityRE.class, 10_000);
        RecyclerView rec = cart.findViewById(R.id.recycler_view_empty_cart_recommended);
        until(app, () -> rec.getChildCount() > 1, 10_000);
        addRecommended(app, cart, "Лимонад");
        RecyclerView lines = cart.findViewById(R.id.recyclerViewCart);
        // The recommended card already puts one lemonade in, so the loop taps plus lemonades minus
        // one times; for 5 that is i = 1..4, and i == 4 is the fifth lemonade.
        for (int i = 1; i < lemonades; i++) {
            AppRunner.tap(lines.findViewById(R.id.buttonAddProduct));
            // A condition that is never true makes the wait run its full 200 ms, giving each tap
            // time to reach the cart before the next one.
            until(app, () -> false, 200);
            // the fifth (600 ₽) passes the city's minimum
            if (i == 4) CartTest.closeCutleryWarning(app, cart);
        }
        // The sum is matched by prefix, so "600" accepts "600 ₽" and "1 080" accepts the grouped
        // sum of nine lemonades.
        until(app, () -> text(cart, R.id.total_price).startsWith(cartSum), 5_000);
        AppRunner.tap(cart.findViewById(R.id.button_checkout));
        // Both conditions are needed: the fragment appears before the step's sum is recalculated,
        // and the tests read that sum next.
        until(app, () -> JobsDSteps.find(cart, PromotionFragmentRE.class) != null && text(cart, R.id.total_price).startsWith(stepSum), 10_000);
        return cart;
    }

    /** Taps the coupon promotion's card and returns its sheet. */
    static CouponBottomSheetDialog couponSheet(AppRunner app, CartActivityRE cart) {
        PromotionFragmentRE step = JobsDSteps.find(cart, PromotionFragmentRE.class);
        // The card list fills only after the step loads its promotions, so the card is looked up
        // again once it exists rather than kept from an earlier lookup.
        until(app, () -> card(step, "Промокод") != null, 5_000);
        AppRunner.tap(card(step, "Промокод"));
        // bottomSheetDialog is set on the fragment when its card is tapped, but its Dialog comes
        // later, and callers use getDialog() right away.
        until(app, () -> step.bottomSheetDialog != null && step.bottomSheetDialog.getDialog() != null, 5_000);
        return step.bottomSheetDialog;
    }

    /** The promotion's card on step 2, by its title. */
    static View card(PromotionFragmentRE step, String promotion) {
        ViewGroup list = step.getView().findViewById(R.id.available_promo_parent_ll);
        // Only direct children of the list are checked. The first whose title equals the text
        // exactly gives its inner card view, the part that takes the tap. The result is null when
        // none matches or the list is still empty.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_promo_action);
            if (title != null && title.getText().toString().equals(promotion)) return list.getChildAt(i).findViewById(R.id.bonus_card_view);
        }
        return null;
    }

    /**
     * Types the code into the coupon sheet, taps apply when the button allows it, and returns the
     * info text the sheet then shows.
     */
    static String apply(AppRunner app, CouponBottomSheetDialog sheet, String code) {
        View v = sheet.getDialog().findViewById(R.id.buttonApply);
        sheet.getDialog().<EditText>findViewById(R.id.couponET).setText(code);
        // The button is expected to follow the trimmed text: "  SALE10 " enables it and blank text
        // keeps it off, so a blank code is never tapped through.
        until(app, () -> v.isEnabled() == !code.trim().isEmpty(), 3_000);
        if (v.isEnabled()) AppRunner.tap(v);
        TextView info = sheet.getDialog().findViewById(R.id.couponInfo);
        // Any non-empty info text ends the wait, whether it is a success message or the backend's
        // refusal.
        until(app, () -> info.getText().length() > 0, 5_000);
        return info.getText().toString();
    }

    /**
     * Passes when the step's saved state can be written into a parcel without throwing.
     */
    @Test
    public void theStepsStateGoesIntoAParcelWhenTheAppIsLeft() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            PromotionFragmentRE step = JobsDSteps.find(promotionsStep(app), PromotionFragmentRE.class);
            // the system writes a stopped screen's saved state into a parcel
            Bundle state = new Bundle();
            // The fragment's save hook is called directly and the Bundle is written as the system
            // would do it; any saved value that cannot be parcelled fails the test.
            step.onSaveInstanceState(state);
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            parcel.recycle();
        }
    }

    @Test
    public void aValidCouponChangesTheSum() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = promotionsStep(app);
            CouponBottomSheetDialog coupon = couponSheet(app, cart);
            // The code is sent with spaces around it, and the test expects it to be accepted as
            // SALE10.
            assertEquals("Скидка 10% применена", apply(app, coupon, "  SALE10 "));
            // 10% off 600 ₽ is 60 ₽, so the step must show 540 with the old 600 kept in
            // prev_price.
            assertTrue(text(cart, R.id.total_price), until(app, () -> text(cart, R.id.total_price).startsWith("540"), 10_000));
            assertTrue(text(cart, R.id.prev_price).startsWith("600"));
            // the order's sheet, on this step and the next, prices the 5-piece line whole, beside its old sum
            coupon.dismiss();
            CheckBottomSheetDialog check = checkSheet(app, cart);
            assertEquals("540 ₽ | 600 ₽", line(app, check, "Лимонад"));
            check.dismiss();
            // OrderTest.orderStep moves the same cart on to step 3, where the order's sheet must
            // still show 540 against 600.
            assertEquals("540 ₽ | 600 ₽", line(app, checkSheet(app, OrderTest.orderStep(app, cart)), "Лимонад"));
        }
    }

    /** Taps the order's header once it shows; returns the sheet it opens. */
    static CheckBottomSheetDialog checkSheet(AppRunner app, CartActivityRE cart) {
        // The header must be on screen before the tap, or the tap would reach a hidden view.
        assertTrue("header", until(app, () -> cart.findViewById(R.id.check_header).isShown(), 5_000));
        AppRunner.tap(cart.findViewById(R.id.check_header));
        // A one-element array lets the lambda keep the sheet it found, since a lambda cannot
        // assign a local variable.
        CheckBottomSheetDialog[] check = new CheckBottomSheetDialog[1];
        assertTrue("check sheet", until(app, () -> (check[0] = JobsDSteps.find(cart, CheckBottomSheetDialog.class)) != null
                && check[0].getDialog() != null, 5_000));
        return check[0];
    }

    /** The sheet's line of that product: "its sum | its old sum". */
    static String line(AppRunner app, CheckBottomSheetDialog check, String product) {
        View sheet = check.getDialog().getWindow().getDecorView();
        // The failure message is the sheet's whole text, so a missing product shows what was
        // listed instead.
        assertTrue(JobsDSteps.texts(sheet), until(app, () -> AppRunner.findText(sheet, product) != null, 5_000));
        View row = AppRunner.findText(sheet, product);
        while (row.findViewById(R.id.textProductPrice) == null) row = (View) row.getParent();
        return textIn(row, R.id.textProductPrice) + " | " + textIn(row, R.id.textProductFullPrice);
    }

    /**
     * A blank code leaves apply disabled, while an unknown code is sent and the backend's text is
     * shown with the sum unchanged.
     */
    @Test
    public void anEmptyCouponIsNotSentAnUnknownOneShowsTheBackendsMessage() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = promotionsStep(app);
            CouponBottomSheetDialog sheet = couponSheet(app, cart);
            sheet.getDialog().<EditText>findViewById(R.id.couponET).setText("   ");
            // One second of running lets the text watcher update the button before its state is
            // read.
            until(app, () -> false, 1_000);
            assertFalse(sheet.getDialog().findViewById(R.id.buttonApply).isEnabled());
            assertEquals("Такого купона нет", apply(app, sheet, "NOPE"));
            until(app, () -> false, 1_000);
            assertTrue(text(cart, R.id.total_price).startsWith("600"));
            // "Далее" with no promotion chosen names the missing choice on step 2
            sheet.dismiss();
            PromotionFragmentRE step = JobsDSteps.find(cart, PromotionFragmentRE.class);
            // Tapping "Далее" with no promotion chosen keeps the app on step 2 and fills
            // empty_error_layout.
            AppRunner.tap(cart.findViewById(R.id.button_checkout));
            assertEquals("Выберите акцию", ((TextView) step.getView().findViewById(R.id.empty_error_layout)).getText().toString());
        }
    }

    @Test
    public void aGiftIsPickedOnItsSheetAndNamedOnItsCard() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // Nine lemonades make 9 × 120 = 1 080 ₽, over the 1000 ₽ the gift promotion's title
            // names, so its card is offered.
            CartActivityRE cart = promotionsStep(app, 9, "1 080", "1 080");
            PromotionFragmentRE step = JobsDSteps.find(cart, PromotionFragmentRE.class);
            String gift = "Морс в подарок от 1000 ₽";
            until(app, () -> card(step, gift) != null, 5_000);
            AppRunner.tap(card(step, gift));
            GiftsBottomSheetDialog[] sheet = new GiftsBottomSheetDialog[1];
            assertTrue("gift sheet", until(app, () -> (sheet[0] = JobsDSteps.find(cart, GiftsBottomSheetDialog.class)) != null
                    && sheet[0].getDialog() != null, 5_000));
            RecyclerView gifts = sheet[0].getDialog().findViewById(R.id.promo_recycler_view);
            until(app, () -> gifts.getChildCount() > 0, 5_000);
            // Adds the first gift in the sheet; its count must read 1 before the sheet closes.
            AppRunner.tap(gifts.getChildAt(0).findViewById(R.id.buttonAddProduct));
            assertTrue(until(app, () -> "1".equals(textIn(gifts.getChildAt(0), R.id.textProductCount)), 5_000));
            sheet[0].dismiss();
            // The card is looked up again on each poll, since the list can be rebuilt after the
            // sheet closes.
            assertTrue("the card names the gift", until(app, () -> card(step, gift) != null
                    && textIn(card(step, gift), R.id.textViewGifts).contains("Морс (подарок)"), 5_000));
            // the header opens the order's sheet: its lines and its sum
            View sheetView = checkSheet(app, cart).getDialog().getWindow().getDecorView();
            // The sheet must list the lemonade and the gift line together with the 1 080 sum.
            assertTrue(JobsDSteps.texts(sheetView), until(app, () -> JobsDSteps.texts(sheetView).contains("Лимонад")
                    && JobsDSteps.texts(sheetView).contains("Морс (подарок)") && JobsDSteps.texts(sheetView).contains("1 080"), 5_000));
        }
    }

    /**
     * The view must hold that id as a TextView; otherwise the cast or getText throws and fails the
     * test.
     */
    private static String textIn(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
