/*
 * Opens the promo actions list from the more tab, checks that it loads, opens the first promotion
 * and expects its description and participating products to show. It then checks that tapping a
 * product opens the product carousel and that the menu button closes the details. The second test
 * cuts the network after the main screen is up and expects the list screen to show the internet
 * error. Each test runs its own AppRunner, closed by try-with-resources.
 */
package ru.quasafen.android;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;
import ru.quasafen.android.ui.promoactionsRE.PromoactionsActivityRE;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoActivityRE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J28: the promo actions list from the more tab, and a promotion's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromoActionsTest {

    @Test
    public void listsPromotionsAndOpensOne() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            AppRunner.tap(JobsDSteps.moreTab(app, JobsDSteps.mainScreen(app)).getView().findViewById(R.id.promoLayout));
            PromoactionsActivityRE promos = app.waitFor(PromoactionsActivityRE.class, 10_000);
            assertNotNull(promos);
            RecyclerView list = promos.findViewById(R.id.recyclerViewPromoActions);
            // The list is null-checked inside the poll; a child count above zero means rows have
            // been bound.
            assertTrue("listed", app.runUntil(() -> list != null && list.getChildCount() > 0, 10_000));
            AppRunner.tap(list.getChildAt(0));
            PromoActionInfoActivityRE info = app.waitFor(PromoActionInfoActivityRE.class, 10_000);
            assertNotNull(info);
            // describe returns the screen's text, so contains finds the promotion's description
            // once it has loaded.
            assertTrue("details", app.runUntil(() -> AppRunner.describe(info).contains("Каждый вторник вторая пицца за полцены."), 10_000));
            assertTrue("participating products", app.runUntil(() -> AppRunner.describe(info).contains("Маргарита"), 10_000));
            // findText returns the view that shows the product name, and that view is tapped.
            AppRunner.tap(AppRunner.findText(info, "Маргарита"));
            assertNotNull("its card", app.waitFor(CarouselActivityRE.class, 10_000));
            AppRunner.tap(info.findViewById(R.id.open_menu_button));
            // This is asserted with no wait, so the tap itself must finish the details screen.
            assertTrue("back to the menu", info.isFinishing());
        }
    }

    @Test
    public void offlineListShowsTheInternetError() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // The more tab is reached before going offline, so the main screen loads online and
            // only the promo list meets the missing network.
            View more = JobsDSteps.moreTab(app, JobsDSteps.mainScreen(app)).getView();
            JobsDSteps.offline(true);
            AppRunner.tap(more.findViewById(R.id.promoLayout));
            PromoactionsActivityRE promos = app.waitFor(PromoactionsActivityRE.class, 10_000);
            String offline = promos.getString(R.string.internet_error_message);
            assertTrue(app.runUntil(() -> AppRunner.describe(promos).contains(offline), 10_000));
        }
    }
}
