/*
 * Covers the catalog through the JobsBSteps helpers: opening a category tile and switching tabs,
 * loading while offline, scrolling a short list to its end in landscape, and filtering with chips.
 * Screens are checked by visible text, so the assertions rest on the product names and prices the
 * backend serves, such as Margherita at 390 and rolls at 520.
 */
package ru.quasafen.android.jobs;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.JobsBSteps.*;

/** J8 browse the catalog, J9 filter a category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CatalogTest {

    /** Taps the catalog's tab of that name. */
    static void tab(MainActivityRE main, String name) {
        // findText searches only inside the catalog's tab layout, so a product or chip with the
        // same text elsewhere is never tapped.
        AppRunner.tap(AppRunner.findText(main.findViewById(R.id.tabLayoutCatalog), name));
    }

    @Test
    public void categoryTileOpensItsProductsAndTabsSwitchCategories() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            click(main, "Роллы");
            assertNotNull(waitText(app, "Филадельфия"));
            assertNotNull(find(main, "520 ₽"));
            tab(main, "Пицца");
            assertNotNull(waitText(app, "Маргарита"));
            assertNotNull(find(main, "390 ₽"));
            // the page after the last one is not asked for: the list stays, no "not found"
            app.runUntil(() -> false, 1_000);
            assertNotNull(find(main, "Маргарита"));
            tab(main, "Хиты");
            assertNotNull(waitText(app, "Лимонад"));
            // a second trip to a tab whose page lost its view on the way builds that page again
            tab(main, "Острое");
            tab(main, "Пицца");
            assertNotNull(waitText(app, "Маргарита"));
        }
    }

    @Test
    public void offlineCatalogShowsTheInternetError() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            // The network is cut only after the main screen has loaded, so only the catalog tab's
            // request meets the offline state.
            offline();
            AppRunner.tap(main.findViewById(R.id.bottomNavigationCatalogMenuId));
            assertNotNull(waitText(app, main.getString(R.string.internet_error_message)));
            assertNull(find(main, "Маргарита"));
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void aListOfLessThanAPageScrolledToItsEndKeepsItsRows() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            app.launch();
            assertNotNull(waitText(app, "Северск"));
            // The city is picked by its shown name from the current activity instead of through
            // mainScreen.
            click(app.current(), "Северск");
            MainActivityRE main = app.waitFor(MainActivityRE.class, 20_000);
            AppRunner.tap(main.findViewById(R.id.bottomNavigationCatalogMenuId));
            assertNotNull(waitText(app, "Маргарита"));
            // on a phone held sideways the list is longer than the screen: the end asks for the next page, which is empty
            View list = find(main, "Маргарита");
            while (list.getId() != R.id.recyclerViewCategory) list = (View) list.getParent();
            // The loop climbs from the product text to the category RecyclerView; scrolling 10 000
            // px goes past any end, which makes the list ask for the next page.
            list.scrollBy(0, 10_000);
            app.runUntil(() -> false, 1_000);
            // After the empty page the list must still be shown with its rows, checked through
            // Margherita's price.
            assertTrue(list.isShown() && find(main, "390 ₽") != null);
        }
    }

    @Test
    public void aChipFiltersTheCategoryAndTappedAgainShowsItAll() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            click(main, "Пицца");
            assertNotNull(waitText(app, "Вегетарианские"));
            click(main, "Вегетарианские");
            // With the chip on, the 450 product has to be gone while Margherita stays; tapping the
            // same chip again brings 450 back.
            assertTrue(app.runUntil(() -> find(main, "450") == null && find(main, "Маргарита") != null, 10_000));
            click(main, "Вегетарианские");
            assertNotNull(waitText(app, "450"));
            // an ingredient's chip: on, only the products with it; tapped again, all of them
            assertTrue(app.runUntil(() -> find(main, "Маргарита") != null && AppRunner.findText(main, "Томаты") != null, 10_000));
            // Ingredient chips are tapped through findText over the whole screen, and the test
            // first waits until one of them is visible.
            AppRunner.tap(AppRunner.findText(main, "Пепперони"));
            assertTrue(app.runUntil(() -> find(main, "Маргарита") == null && find(main, "450") != null, 10_000));
            AppRunner.tap(AppRunner.findText(main, "Пепперони"));
            assertNotNull(waitText(app, "Маргарита"));
        }
    }
}
