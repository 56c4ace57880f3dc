/*
 * Tests the cart screen from a fresh launch. openCart picks the first city and opens the cart tab,
 * addRecommended adds a product from the empty cart's recommendations, and the tests then change
 * its quantity, clear the cart and toggle cutlery. until is the shared wait that also moves the
 * main looper's clock forward. sheet finds whichever dialog fragment is showing inside the cart's
 * fragments, and closeCutleryWarning uses it. The helpers are public static so that other tests
 * can reuse them.
 */
package ru.quasafen.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.cutlerySausesWarning.CutleryAndSausesWarningBottomSheetDialog;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;

/** J15: the cart, from the app's start (first city, cart tab, the empty cart's recommendations). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CartTest {

    /** Runs the app, letting the main looper's clock move too (layout frames, delayed posts). */
    public static boolean until(AppRunner app, BooleanSupplier cond, long ms) {
        // Every poll idles the main looper by 20 ms before checking the condition, so posts
        // delayed by less than the time already idled run first; the result is runUntil's, and
        // several callers here ignore it.
        return app.runUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return cond.getAsBoolean();
        }, ms);
    }

    /** Launch, pick the first city, open the cart tab: the empty cart. */
    public static CartActivityRE openCart(AppRunner app) {
        app.launch();
        SelectCityActivityRE city = app.waitFor(SelectCityActivityRE.class, 30_000);
        RecyclerView cities = city.findViewById(R.id.recyclerViewCity);
        // The result of this wait is not checked: if the list stays empty, the tap on its first
        // child below is what fails.
        until(app, () -> cities.getChildCount() > 0, 10_000);
        AppRunner.tap(cities.getChildAt(0));
        MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
        AppRunner.tap(main.findViewById(R.id.bottomNavigationCartMenuId));
        CartActivityRE cart = app.waitFor(CartActivityRE.class, 10_000);
        RecyclerView rec = cart.findViewById(R.id.recycler_view_empty_cart_recommended);
        // More than one child means at least two recommended rows are laid out before the cart is
        // returned.
        until(app, () -> rec.getChildCount() > 1, 10_000);
        return cart;
    }

    /** Adds the recommended product named so from the empty cart. */
    public static void addRecommended(AppRunner app, CartActivityRE cart, String name) {
        RecyclerView rec = cart.findViewById(R.id.recycler_view_empty_cart_recommended);
        // Every laid-out row whose name matches exactly is tapped, so two rows with the same name
        // would add the product twice, and a row that is not laid out is never seen.
        for (int i = 0; i < rec.getChildCount(); i++) {
            TextView n = rec.getChildAt(i).findViewById(R.id.textProductName);
            if (n.getText().toString().equals(name)) AppRunner.tap(rec.getChildAt(i).findViewById(R.id.addButton));
        }
        RecyclerView lines = cart.findViewById(R.id.recyclerViewCart);
        // The wait ends once any cart line's plus button exists, meaning the cart has at least one
        // line.
        until(app, () -> lines.findViewById(R.id.buttonAddProduct) != null, 5_000);
    }

    public static String text(CartActivityRE cart, int id) {
        // A view that is not a TextView throws ClassCastException, and a missing id throws
        // NullPointerException.
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void changeQuantitiesPassTheMinimumAndSendAGuestToLogIn() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = openCart(app);
            addRecommended(app, cart, "Лимонад");
            // 120 ₽ is under the city's minimum: the backend's 107 shows inline on checkout
            AppRunner.tap(cart.findViewById(R.id.button_checkout));
            until(app, () -> text(cart, R.id.min_price_error_title).contains("500"), 5_000);
            assertEquals("Минимальная сумма заказа — 500 ₽", text(cart, R.id.min_price_error_title));
            RecyclerView lines = cart.findViewById(R.id.recyclerViewCart);
            // Four more taps from one lemonade make five, 5 × 120 = 600, which is over the 500
            // minimum; the 200 ms wait on a condition that is never true only lets each change
            // settle before the next tap.
            for (int i = 0; i < 4; i++) {
                AppRunner.tap(lines.findViewById(R.id.buttonAddProduct));
                until(app, () -> false, 200);
            }
            until(app, () -> text(cart, R.id.total_price).startsWith("600"), 5_000);
            // Going over the minimum opens the cutlery warning sheet, which has to be closed
            // before the line can be read.
            closeCutleryWarning(app, cart);
            assertEquals("5", ((TextView) lines.findViewById(R.id.textProductCount)).getText().toString());
            assertTrue("the message goes above the minimum", until(app, () -> !cart.findViewById(R.id.min_price_error_title).isShown(), 5_000));
            // One fewer gives 4 × 120 = 480, which is under the minimum again; the next tap brings
            // the total back to 600.
            AppRunner.tap(lines.findViewById(R.id.buttonRemoveProduct));
            until(app, () -> text(cart, R.id.total_price).startsWith("480"), 5_000);
            AppRunner.tap(lines.findViewById(R.id.buttonAddProduct));
            until(app, () -> text(cart, R.id.total_price).startsWith("600"), 5_000);
            // while the minimum's message shows, the button leads to the menu
            until(app, () -> !cart.findViewById(R.id.min_price_error_title).isShown(), 5_000);
            AppRunner.tap(cart.findViewById(R.id.button_checkout));
            // Because the runner is a guest, checkout over the minimum opens AuthActivityRE
            // instead of the order screen.
            assertNotNull("a guest is sent to log in", app.waitFor(AuthActivityRE.class, 10_000));
        }
    }

    @Test
    public void clearingAsksFirstThenEmptiesTheCart() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = openCart(app);
            addRecommended(app, cart, "Лимонад");
            AppRunner.tap(cart.findViewById(R.id.action_clear_cart));
            // The first sheet that shows after the clear action is the confirmation.
            DialogFragment sheet = sheet(app, cart);
            AppRunner.tap(sheet.getDialog().findViewById(R.id.keep_btn));
            // keep_btn closes the sheet without emptying the cart, so the total is still 120.
            until(app, () -> !sheet.isAdded(), 5_000);
            assertTrue(text(cart, R.id.total_price).startsWith("120"));
            AppRunner.tap(cart.findViewById(R.id.action_clear_cart));
            // A fresh lookup is needed because the first sheet has already been removed.
            DialogFragment again = sheet(app, cart);
            AppRunner.tap(again.getDialog().findViewById(R.id.delete_btn));
            until(app, () -> cart.findViewById(R.id.textEmptyDescription).isShown(), 5_000);
            assertEquals("Корзина пуста", text(cart, R.id.textEmptyDescription));
        }
    }

    @Test
    public void overTheMinimumCutleryIsOfferedWithAWarningAndExtrasWithTheirPlus() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CartActivityRE cart = openCart(app);
            addRecommended(app, cart, "Лимонад");
            RecyclerView lines = cart.findViewById(R.id.recyclerViewCart);
            // The same five lemonades as in the first test take the cart over the minimum.
            for (int i = 0; i < 4; i++) {
                AppRunner.tap(lines.findViewById(R.id.buttonAddProduct));
                until(app, () -> false, 200);
            }
            closeCutleryWarning(app, cart);
            CheckBox cutlery = lines.findViewById(R.id.cutleryCheckBox);
            // Cutlery is shown and already checked once the cart is over the minimum; sauces stay
            // hidden.
            assertTrue(cutlery.isShown() && cutlery.isChecked());
            assertFalse("no sauces without rolls", lines.findViewById(R.id.saucesCheckBox).isShown());
            TextView title = lines.findViewById(R.id.textViewSavePlanet);
            assertEquals(cart.getString(R.string.save_planet_text_give_up_cutlery), title.getText().toString());
            AppRunner.tap(cutlery);
            until(app, () -> false, 500);
            // Unchecking cutlery changes the title from the give-up text to the thank-you text.
            assertEquals(cart.getString(R.string.save_planet_text_thank_you_cutlery), title.getText().toString());
            // "Добавить к заказу" offers extras; the lemonade among them, with its count in the cart and its own −/+
            RecyclerView extras = cart.findViewById(R.id.rvCartVis);
            assertTrue("\"Добавить к заказу\" rows", until(app, () -> extras.isShown() && extras.getChildCount() > 0, 5_000));
            View row = extras.getChildAt(0);
            assertEquals("5", ((TextView) row.findViewById(R.id.textViewCount)).getText().toString());
            // The plus on the extras row raises the same cart line: 6 × 120 = 720, and the line
            // count reads 6.
            AppRunner.tap(row.findViewById(R.id.buttonAddMoreProduct));
            assertTrue(until(app, () -> text(cart, R.id.total_price).startsWith("720"), 5_000));
            assertEquals("6", ((TextView) lines.findViewById(R.id.textProductCount)).getText().toString());
        }
    }

    /** Once over the minimum, validation offers cutlery, with a warning sheet the first time: its "ОК" closes it. */
    public static void closeCutleryWarning(AppRunner app, CartActivityRE cart) {
        DialogFragment warning = sheet(app, cart);
        // String.valueOf turns the found fragment, or null, into the failure message.
        assertTrue(String.valueOf(warning), warning instanceof CutleryAndSausesWarningBottomSheetDialog);
        AppRunner.tap(warning.getDialog().findViewById(R.id.cutleryWarningOkButton));
        until(app, () -> !warning.isAdded(), 5_000);
    }

    public static DialogFragment sheet(AppRunner app, CartActivityRE cart) {
        DialogFragment[] found = new DialogFragment[1];
        until(app, () -> {
            // Only dialogs held in the child fragment managers of the activity's fragments are
            // searched, so a dialog added straight to the activity's own manager is missed; when
            // several match, the last one iterated wins.
            for (Fragment host : cart.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        }, 5_000);
        // null when no dialog showed within five seconds; callers then fail on their next use of
        // it.
        return found[0];
    }
}
