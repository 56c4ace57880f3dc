/*
 * Hearts Margherita from its product card and checks the favorites list, once as a guest and once
 * after logging in. heartMargherita goes to the catalog, opens the card, taps the heart and closes
 * the card, and favorites opens the list from the more tab. For the guest, the heart in the list
 * removes the product and a reopened list shows the not-found text; for the logged-in user, the
 * product is listed and the personal recommendations row appears.
 */
package ru.quasafen.android.jobs;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.favoriteRE.FavoriteActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.JobsBSteps.*;

/** J14 favorites from a product card and the favorites list, as a guest and logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FavoritesTest {

    /** Opens Margherita's card from the catalog, taps its heart and closes the card. */
    private static void heartMargherita(AppRunner app, MainActivityRE main) {
        AppRunner.tap(main.findViewById(R.id.bottomNavigationCatalogMenuId));
        assertNotNull(waitText(app, "Маргарита"));
        click(main, "Маргарита");
        CarouselActivityRE card = app.waitFor(CarouselActivityRE.class, 10_000);
        assertNotNull(card);
        AppRunner.tap(card.findViewById(R.id.imageFavorite));
        // Finishing the card directly brings the main screen back without relying on back
        // navigation.
        card.finish();
        app.waitFor(MainActivityRE.class, 5_000);
    }

    private static FavoriteActivityRE favorites(AppRunner app, MainActivityRE main) {
        // moreTab opens the tab that holds favoriteLayout, so the tap that follows can reach it.
        moreTab(app, main);
        AppRunner.tap(main.findViewById(R.id.favoriteLayout));
        FavoriteActivityRE list = app.waitFor(FavoriteActivityRE.class, 10_000);
        assertNotNull(list);
        return list;
    }

    @Test
    public void aGuestsHeartedProductIsInTheListAndItsHeartTakesItOut() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            heartMargherita(app, main);
            FavoriteActivityRE list = favorites(app, main);
            assertNotNull(waitText(app, "Маргарита"));
            // The row is the parent of the name text inside rvFavorites, so the weight and heart
            // read below belong to Margherita's row.
            View item = (View) find(list.findViewById(R.id.rvFavorites), "Маргарита").getParent();
            assertEquals("420\u00a0г", item.<TextView>findViewById(R.id.textProductWeight).getText().toString());
            AppRunner.tap(item.findViewById(R.id.imageFavorite));
            list.finish();
            app.waitFor(MainActivityRE.class, 5_000);
            // The list is reopened so the removal shows as the empty state instead of a row still
            // on screen.
            FavoriteActivityRE again = favorites(app, main);
            String none = again.getString(R.string.category_favorite_not_found_desc);
            assertTrue(app.runUntil(() -> find(again, none) != null && find(again, "Маргарита") == null, 10_000));
            // a guest's more tab has no personal recommendations row
            assertTrue(!main.findViewById(R.id.recommendationsLayout).isShown());
        }
    }

    @Test
    public void aLoggedInUsersFavoriteIsListedAndTheRecommendationsRowShows() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            logIn(app, main);
            heartMargherita(app, main);
            // The recommendations row only has to exist at this point; it becomes visible later,
            // on returning from the list.
            assertTrue(app.runUntil(() -> main.findViewById(R.id.recommendationsLayout) != null, 5_000));
            FavoriteActivityRE list = favorites(app, main);
            assertNotNull(waitText(app, "Маргарита"));
            list.finish();
            app.waitFor(MainActivityRE.class, 5_000);
            // For a logged-in user with a favorite, the row becomes visible once the main screen
            // is back.
            assertTrue(app.runUntil(() -> main.findViewById(R.id.recommendationsLayout).isShown(), 10_000));
        }
    }
}
