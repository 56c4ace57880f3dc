/*
 * Robolectric tests of the product card and of the category list's quick add, run on a 360 by 640
 * dp xhdpi screen. openPepperoni goes from the main screen into the pizza category and opens the
 * card by its price. price reads the card's total shown next to the add button. The tests tap a
 * size, toggle a topping or press the counters, then wait with runUntil until the shown price or
 * count reaches the expected value, because updates come after the tap rather than at once. Each
 * test opens its own AppRunner in try-with-resources, so it is closed even when an assertion
 * fails.
 */
package ru.quasafen.android.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.JobsBSteps.*;

/** J11 the product card: modifier, toppings, add to cart; J12 quick add and remove from a list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductCardTest {

    private static CarouselActivityRE openPepperoni(AppRunner app) {
        MainActivityRE main = mainScreen(app);
        click(main, "Пицца");
        // the product by its price: its name is also an ingredient's chip, shown first
        assertNotNull(waitText(app, "450"));
        click(main, "450");
        CarouselActivityRE card = app.waitFor(CarouselActivityRE.class, 10_000);
        assertNotNull(waitText(app, "Бекон"));
        return card;
    }

    private static String price(Activity card) {
        View bar = card.findViewById(R.id.buttonAddProduct);
        // The price is searched under the add button's parent rather than the whole activity, so
        // only the price next to that button is read.
        return ((TextView) ((View) bar.getParent()).findViewById(R.id.textProductPrice)).getText().toString();
    }

    @Test
    public void modifierAndToppingSetThePriceAndAddPutsItInTheCart() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CarouselActivityRE card = openPepperoni(app);
            assertEquals("450 ₽", price(card));
            // The size label's parent is tapped directly instead of going through click's climb to
            // a listener.
            AppRunner.tap(((View) find(card, "30 см").getParent()));
            assertNotNull(waitText(app, "Пепперони 30 см"));
            // The prices across these tests work out as follows. The base is 450 ₽ and the 30 cm
            // size is 620 ₽. Bacon adds 80 ₽ on either size: 620 + 80 = 700 ₽ and 450 + 80 = 530
            // ₽.
            assertEquals("620 ₽", price(card));
            click(card, "Бекон");
            assertTrue(app.runUntil(() -> price(card).equals("700 ₽"), 5_000));
            AppRunner.tap(card.findViewById(R.id.buttonAddProduct));
            // The cart badge reading 1 confirms the add reached the cart before the cart is
            // opened.
            assertTrue(app.runUntil(() -> "1".equals(((TextView) card.findViewById(R.id.textCartProductCount)).getText().toString()), 5_000));
            AppRunner.tap(card.findViewById(R.id.action_cart));
            assertNotNull(app.waitFor(CartActivityRE.class, 10_000));
            // waitText matches by substring; the equality also checks that the found view's whole
            // text is exactly 700 ₽.
            assertEquals("700 ₽", waitText(app, "700 ₽").getText().toString());
        }
    }

    @Test
    public void aToppingUncheckedTakesItsPriceOff() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CarouselActivityRE card = openPepperoni(app);
            click(card, "Бекон");
            assertTrue(app.runUntil(() -> price(card).equals("530 ₽"), 5_000));
            click(card, "Бекон");
            // A second click on the same topping unchecks it and brings the total back to the base
            // 450 ₽.
            assertTrue(app.runUntil(() -> price(card).equals("450 ₽"), 5_000));
        }
    }

    @Test
    public void quickAddAndRemoveFromTheCategoryList() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            click(main, "Пицца");
            assertNotNull(waitText(app, "Маргарита"));
            // The row is the parent of the product name. The add button and the counter are looked
            // up inside that row, so other products' rows are not touched.
            View item = (View) find(main, "Маргарита").getParent();
            TextView add = item.findViewById(R.id.addButton);
            TextView count = item.findViewById(R.id.textViewCount);
            AppRunner.tap(add);
            assertTrue(app.runUntil(() -> count.isShown() && "1".equals(count.getText().toString()), 5_000));
            AppRunner.tap(item.findViewById(R.id.buttonAddMoreProduct));
            assertTrue(app.runUntil(() -> "2".equals(count.getText().toString()), 5_000));
            AppRunner.tap(item.findViewById(R.id.buttonRemoveProduct));
            AppRunner.tap(item.findViewById(R.id.buttonRemoveProduct));
            // Two removals from a count of 2 bring it to zero. At zero the counter must hide and
            // the add button show again.
            assertTrue(app.runUntil(() -> add.isShown() && !count.isShown(), 5_000));
        }
    }
}
