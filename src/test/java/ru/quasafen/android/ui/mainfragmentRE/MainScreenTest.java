/*
 * Tests of the main screen's category list for two cities, chosen by index in toMain. loaded waits
 * until "Пицца" is shown and returns the list's CategoriesAdapterRE, whose view types and banner
 * and promo lists the tests read. The city at index 0 has one banner and no promo actions; the
 * city at index 1 has a single promo action. The offline test removes the active network right
 * after the city is tapped, then puts the saved one back before tapping retry.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quasafen.android.ui.selectcityRE.CityTest.shows;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;

/** J3: the main screen's banners or promo actions, categories and compilations for the chosen city. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainScreenTest {

    static CategoriesAdapterRE loaded(AppRunner app, MainActivityRE main) {
        // The wait's result is ignored here, so a failed load shows up in the assertions on the
        // adapter.
        app.runUntil(() -> shows(main, "\"Пицца\""), 20_000);
        return (CategoriesAdapterRE) ((RecyclerView) main.findViewById(R.id.recyclerViewCategories)).getAdapter();
    }

    @Test
    public void cityWithBannerShowsBannerCategoriesAndCompilations() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = toMain(app, 0);
            CategoriesAdapterRE adapter = loaded(app, main);
            // Position 1 has view type 5 for this city and 1 for the city without a banner. These
            // are the adapter's own type values, compared as plain numbers.
            assertEquals(5, adapter.getItemViewType(1));
            assertEquals(1, adapter.banners.size());
            assertTrue(adapter.promoActions.isEmpty());
            String screen = AppRunner.describe(main);
            // describe gives a text dump of the screen, and each name is looked for in quotes.
            for (String name : new String[] {"Пицца", "Роллы", "Хиты", "Острое"}) {
                assertTrue(name, screen.contains("\"" + name + "\""));
            }
        }
    }

    @Test
    public void cityWithoutBannerShowsItsPromoActions() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            CategoriesAdapterRE adapter = loaded(app, toMain(app, 1));
            assertEquals(1, adapter.getItemViewType(1));
            assertEquals(1, adapter.promoActions.size());
            assertEquals("Вторая пицца за полцены", adapter.promoActions.get(0).getTitle());
        }
    }

    @Test
    public void offlineShowsInternetErrorThenRetryLoads() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            app.launch();
            app.waitFor(SelectCityActivityRE.class, 30_000);
            RecyclerView list = app.current().findViewById(R.id.recyclerViewCity);
            // Two cities are expected in the list before the first one is tapped.
            app.runUntil(() -> list.getChildCount() == 2, 10_000);
            AppRunner.tap(list.getChildAt(0));
            // The current network is saved before it is cleared, so the same one can be restored
            // for the retry.
            NetworkInfo online = cm.getActiveNetworkInfo();
            // Cleared after the tap but before the main screen loads, so the screen's first load
            // meets no network.
            shadowOf(cm).setActiveNetworkInfo(null);
            MainActivityRE main = app.waitFor(MainActivityRE.class, 20_000);
            String offline = main.getString(R.string.internet_error_message);
            assertTrue(app.runUntil(() -> shows(main, offline), 10_000));

            shadowOf(cm).setActiveNetworkInfo(online);
            AppRunner.tap(main.findViewById(R.id.buttonError));
            // Success needs both the category back and the error message gone.
            assertTrue(app.runUntil(() -> shows(main, "\"Пицца\"") && !shows(main, offline), 20_000));
        }
    }
}
