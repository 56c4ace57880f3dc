/*
 * Shares city steps with other tests and checks two city cases. toMain and pickCity take a fresh
 * run from the city list to the main screen by tapping a row index. openTile opens the catalog
 * from a main-screen tile, and shows searches AppRunner.describe's dump of a screen. One test
 * picks a city, moves between tiles and tabs, then changes the city from the more tab. The other
 * taps a city offline, expects the internet error, and recovers with "Обновить".
 */
package ru.quasafen.android.ui.selectcityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.JobsDSteps;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

/** J2: choosing the city on the first run and changing it from the more tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CityTest {

    /** First run: launch, wait for the city list and tap the city at that row; returns the main screen. */
    public static MainActivityRE toMain(AppRunner app, int row) {
        app.launch();
        return pickCity(app, row);
    }

    /** On the first run's city list, once it shows: taps the city at that row; returns the main screen. */
    public static MainActivityRE pickCity(AppRunner app, int row) {
        // The list must be shown with exactly two rows before the tap; row is then 0 or 1.
        SelectCityActivityRE select = app.waitFor(SelectCityActivityRE.class, 30_000);
        RecyclerView list = select.findViewById(R.id.recyclerViewCity);
        app.runUntil(() -> list.isShown() && list.getChildCount() == 2, 10_000);
        AppRunner.tap(list.getChildAt(row));
        // waitFor can return null on timeout, so callers check or use the result.
        return app.waitFor(MainActivityRE.class, 20_000);
    }

    /** Taps the main screen's tile once it shows; waits for the catalog. */
    static void openTile(AppRunner app, MainActivityRE main, String tile) {
        assertTrue(app.runUntil(() -> AppRunner.findText(main, tile) != null, 10_000));
        AppRunner.tap(AppRunner.findText(main, tile));
        // The catalog tabs may not exist yet, hence the null check before isShown.
        assertTrue(app.runUntil(() -> main.findViewById(R.id.tabLayoutCatalog) != null && main.findViewById(R.id.tabLayoutCatalog).isShown(), 10_000));
    }

    public static boolean shows(Activity screen, String text) {
        // A plain substring test on describe's text, so any part of a longer string matches.
        return AppRunner.describe(screen).contains(text);
    }

    @Test
    public void firstRunPicksCityThenMoreTabChangesIt() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // Row 1 is the city the more tab later shows as "Озёрск".
            MainActivityRE main = toMain(app, 1);
            // the catalog from a tile, the main tab, the catalog from another tile, back to the main
            // screen and that tile once more; then the city changes
            openTile(app, main, "Роллы");
            AppRunner.tap(main.findViewById(R.id.bottomNavigationMainMenuId));
            openTile(app, main, "Острое");
            main.onBackPressed();
            openTile(app, main, "Острое");
            JobsDSteps.moreTab(app, main);
            assertEquals("Озёрск", ((TextView) main.findViewById(R.id.cityTextView)).getText().toString());

            AppRunner.tap(main.findViewById(R.id.city_layout));
            SelectCityBottomSheetActivityRE sheet = app.waitFor(SelectCityBottomSheetActivityRE.class, 10_000);
            // The city list is inside the sheet's dialog, so it is found through the latest dialog
            // and not through the activity.
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewCity);
            app.runUntil(() -> list.getChildCount() == 2, 10_000);
            AppRunner.tap(list.getChildAt(0));
            assertTrue(app.runUntil(sheet::isFinishing, 10_000));
            // The sheet must end with RESULT_OK before main is given the result.
            assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
            // The test hands the result to main itself, with the intent main started for result.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            // The city's name appears in quotes on the main screen once the change has been
            // applied.
            assertTrue(app.runUntil(() -> shows(main, "\"Северск\""), 10_000));
        }
    }

    @Test
    public void cityTappedOfflineShowsInternetErrorAndStays() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            app.launch();
            SelectCityActivityRE select = app.waitFor(SelectCityActivityRE.class, 30_000);
            RecyclerView list = select.findViewById(R.id.recyclerViewCity);
            app.runUntil(() -> list.getChildCount() == 2, 10_000);
            ConnectivityManager cm = (ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The current network is kept so it can be put back after the offline tap.
            NetworkInfo online = cm.getActiveNetworkInfo();
            // A null active network makes the app see itself as offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            AppRunner.tap(list.getChildAt(0));
            String offline = select.getString(R.string.internet_error_message);
            assertTrue(app.runUntil(() -> shows(select, offline), 5_000));
            // Asserts that the main screen does not open within a second, so the app stays on the
            // city list.
            assertFalse(app.runUntil(() -> app.current() instanceof MainActivityRE, 1_000));
            // back online, "Обновить" brings the list back and the city is chosen
            shadowOf(cm).setActiveNetworkInfo(online);
            AppRunner.tap(AppRunner.findText(select, select.getString(R.string.update)));
            // pickCity waits again for two rows, so it also checks that the list came back.
            assertNotNull(pickCity(app, 0));
        }
    }
}
