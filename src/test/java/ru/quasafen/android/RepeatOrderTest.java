/*
 * Places a three-line cash order for a logged-in user, opens that order's details, taps repeat and
 * confirms in the repeat sheet, then checks that the cart holds the product at the recomputed
 * total. Each screen or value is awaited through runUntil or waitFor with a ten-second limit and
 * then asserted, so a screen that never appears fails the test instead of hanging. JobsDSteps
 * supplies the login, ordering and lookup steps, and CartTest.text reads the total.
 */
package ru.quasafen.android;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.jobs.CartTest;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.RepeatBottomSheetDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J26: repeat an order into the cart from its details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RepeatOrderTest {

    @Test
    public void repeatsAnOrderIntoTheCart() throws Exception {
        // The runner is closed by try-with-resources even when an assertion fails part way.
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            // two lines of one product, the plain one first: each keeps its own toppings
            String number = String.format("%06d", Long.parseLong(JobsDSteps.placeOrder(app, "cash",
                    JobsDSteps.pizza("101", 2), JobsDSteps.pizza("103", 1), JobsDSteps.pizza("103", 1, "51"))));
            // number is placeOrder's result parsed as a long and zero-padded to six digits, so 42
            // becomes 000042; a non-numeric result throws NumberFormatException before the details
            // open.
            OrderInfoActivityRE info = JobsDSteps.openOrder(app, main, number);
            View repeat = info.findViewById(R.id.repeatOrderButton);
            assertTrue(app.runUntil(repeat::isShown, 10_000));
            AppRunner.tap(repeat);
            // A one-element array lets the lambda store the sheet it finds, because a lambda can
            // only capture effectively final locals.
            RepeatBottomSheetDialog[] sheet = new RepeatBottomSheetDialog[1];
            // The sheet counts only once its view exists, because the price check below reads
            // through getView().
            assertTrue("repeat sheet", app.runUntil(() -> (sheet[0] = JobsDSteps.find(info, RepeatBottomSheetDialog.class)) != null
                    && sheet[0].getView() != null, 10_000));
            // contentEquals compares the expected String with the TextView's CharSequence without
            // converting it.
            String price = "450 " + info.getString(R.string.rubble);
            assertTrue("line price", app.runUntil(() -> {
                TextView line = sheet[0].getView().findViewById(R.id.textProductPrice);
                return line != null && price.contentEquals(line.getText());
            }, 10_000));
            // The sheet's confirm button shares its id with the details screen's button, so it is
            // looked up inside the sheet's view to get the right one.
            AppRunner.tap(sheet[0].getView().findViewById(R.id.repeatOrderButton));
            CartActivityRE cart = app.waitFor(CartActivityRE.class, 10_000);
            assertNotNull(cart);
            assertTrue("product in cart", app.runUntil(() -> AppRunner.describe(cart).contains("Пепперони"), 10_000));
            // 2 × 450 + 390 + (390 + 60 for the double cheese)
            assertTrue("sum with the topping", app.runUntil(() -> CartTest.text(cart, R.id.total_price).startsWith("1 740"), 10_000));
        }
    }
}
