package ru.quasafen.android;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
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
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            String number = String.format("%06d", Long.parseLong(JobsDSteps.placeOrder(app)));
            OrderInfoActivityRE info = JobsDSteps.openOrder(app, main, number);
            View repeat = info.findViewById(R.id.repeatOrderButton);
            assertTrue(app.runUntil(repeat::isShown, 10_000));
            AppRunner.tap(repeat);
            RepeatBottomSheetDialog[] sheet = new RepeatBottomSheetDialog[1];
            assertTrue("repeat sheet", app.runUntil(() -> (sheet[0] = JobsDSteps.find(info, RepeatBottomSheetDialog.class)) != null
                    && sheet[0].getView() != null, 10_000));
            String price = "450 " + info.getString(R.string.rubble);
            assertTrue("line price", app.runUntil(() -> {
                TextView line = sheet[0].getView().findViewById(R.id.textProductPrice);
                return line != null && price.contentEquals(line.getText());
            }, 10_000));
            AppRunner.tap(sheet[0].getView().findViewById(R.id.repeatOrderButton));
            CartActivityRE cart = app.waitFor(CartActivityRE.class, 10_000);
            assertNotNull(cart);
            assertTrue("product in cart", app.runUntil(() -> AppRunner.describe(cart).contains("Пепперони"), 10_000));
        }
    }
}
