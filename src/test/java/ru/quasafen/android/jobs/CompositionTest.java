/*
 * Puts Margherita in the cart from the catalog, opens its composition screen from the cart line,
 * taps off one ingredient, adds a topping and applies. backToCart waits for the composition screen
 * to finish and hands its result to the cart through returnResult. The cart line then shows the
 * new price and the topping.
 */
package ru.quasafen.android.jobs;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.JobsBSteps.*;

/** J13 edit a cart line's composition: leave out an ingredient, add a topping. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CompositionTest {

    /** Margherita put in the cart from the catalog, the cart open, its composition screen open from the line. */
    private static CompositionActivityRE compositionFromCart(AppRunner app) {
        MainActivityRE main = mainScreen(app);
        click(main, "Пицца");
        assertNotNull(waitText(app, "Маргарита"));
        // The add button is taken from the parent of the name text, so it belongs to Margherita's
        // own row.
        AppRunner.tap(((android.view.View) find(main, "Маргарита").getParent()).findViewById(R.id.addButton));
        AppRunner.tap(main.findViewById(R.id.bottomNavigationCartMenuId));
        CartActivityRE cart = app.waitFor(CartActivityRE.class, 10_000);
        // Margherita's 390 ₽ in the cart shows the line is in place before its composition is
        // edited.
        assertNotNull(waitText(app, "390 ₽"));
        clickView(cart.findViewById(R.id.composition_edit_image_view));
        CompositionActivityRE composition = app.waitFor(CompositionActivityRE.class, 10_000);
        // The Bacon text being shown means the composition screen has loaded its toppings.
        assertNotNull(waitText(app, "Бекон"));
        return composition;
    }

    private static CartActivityRE backToCart(AppRunner app, Activity composition) {
        // Waiting for isFinishing first shows that the apply tap closed the screen, before the
        // cart is looked up.
        assertTrue(app.runUntil(composition::isFinishing, 5_000));
        CartActivityRE cart = app.waitFor(CartActivityRE.class, 5_000);
        // The cart sees the edit only after returnResult delivers the composition screen's result
        // to it.
        returnResult(cart, composition);
        return cart;
    }

    @Test
    public void ingredientLeftOutAndToppingAddedChangeTheCartLine() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CompositionActivityRE composition = compositionFromCart(app);
            click(composition, "Томаты");
            click(composition, "Бекон");
            AppRunner.tap(composition.findViewById(R.id.buttonApply));
            CartActivityRE cart = backToCart(app, composition);
            // The line price goes from 390 to 470 once the topping is applied.
            assertNotNull(waitText(app, "470 ₽"));
            assertTrue(((TextView) cart.findViewById(R.id.textViewToppings)).getText().toString().contains("Бекон"));
        }
    }
}
