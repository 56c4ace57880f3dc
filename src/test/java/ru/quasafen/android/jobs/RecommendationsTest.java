/*
 * Tests of the recommendations screen, reached from the main screen's more tab after logging in.
 * open does the navigation and, when asked, cuts the network just before the tap, so only the
 * screen's first load fails. shown treats the list as loaded once it is visible and has at least
 * one child. The first test adds the first recommendation, checks both the row's counter and the
 * view model's cart groups, then opens the product card by tapping the row. The second test checks
 * the error title, restores a connected Wi-Fi network through Robolectric's ConnectivityManager
 * shadow, and taps the update button.
 */
package ru.quasafen.android.jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;
import ru.quasafen.android.ui.recommendationsVM.RecommendationsActivityVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.JobsBSteps.*;

/** J35 personal recommendations: logged in, More → recommendations, add one to the cart and open its card; offline and retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecommendationsTest {

    /** Logs in, opens More → recommendations; offline: the device loses its network just before the tap. */
    private static RecommendationsActivityVM open(AppRunner app, boolean offline) {
        MainActivityRE main = mainScreen(app);
        logIn(app, main);
        moreTab(app, main);
        // The row is polled until it is shown, so the tap does not land before the more tab has
        // laid it out.
        assertTrue(app.runUntil(() -> main.findViewById(R.id.recommendationsLayout).isShown(), 10_000));
        // The network goes only after login and the more tab have used it, so the recommendations
        // request is the first to meet the lost network.
        if (offline) offline();
        AppRunner.tap(main.findViewById(R.id.recommendationsLayout));
        RecommendationsActivityVM reco = app.waitFor(RecommendationsActivityVM.class, 10_000);
        assertNotNull(reco);
        return reco;
    }

    private static boolean shown(RecommendationsActivityVM reco) {
        RecyclerView rv = reco.findViewById(R.id.rvRecommendations);
        // A visible list with no children still counts as not shown, so an empty answer fails the
        // wait.
        return rv.isShown() && rv.getChildCount() > 0;
    }

    @Test
    public void aRecommendedProductGoesIntoTheCartAndOpensItsCard() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            RecommendationsActivityVM reco = open(app, false);
            assertTrue(app.runUntil(() -> shown(reco), 10_000));
            View item = reco.<RecyclerView>findViewById(R.id.rvRecommendations).getChildAt(0);
            assertTrue(item.<TextView>findViewById(R.id.textProductName).getText().length() > 0);
            AppRunner.tap(item.findViewById(R.id.addButton));
            assertTrue(app.runUntil(() -> {
                // The first child is fetched again on every poll, because the list may rebind or
                // replace its row views after the add.
                View now = reco.<RecyclerView>findViewById(R.id.rvRecommendations).getChildAt(0);
                return now.findViewById(R.id.viewPlusMinusButtonRoot).isShown()
                        && "1".contentEquals(now.<TextView>findViewById(R.id.textViewCount).getText());
            }, 10_000));
            // One product added must give exactly one group in the view model's cart.
            assertEquals(1, reco.getViewModel().getProductGroupsFromCart().size());
            // item is the row view from before the add, and the name is read from it after the
            // wait.
            String name = item.<TextView>findViewById(R.id.textProductName).getText().toString();
            AppRunner.tap(reco.<RecyclerView>findViewById(R.id.rvRecommendations).getChildAt(0));
            assertNotNull(app.waitFor(CarouselActivityRE.class, 10_000));
            // The card is recognised by showing the recommended product's name.
            assertNotNull(waitText(app, name));
        }
    }

    @Test
    public void offlineShowsTheErrorStateAndRetryOnlineShowsTheProducts() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            RecommendationsActivityVM reco = open(app, true);
            assertNotNull(waitText(app, reco.getString(R.string.unknown_server_error_title)));
            // In the error state the list must not count as shown.
            assertTrue(!shown(reco));
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Restores a connected Wi-Fi network so that the retry can reach the backend.
            Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // The update button is found by its text, taken from the app's resources just as the
            // error title is.
            click(reco, reco.getString(R.string.update));
            assertTrue(app.runUntil(() -> shown(reco), 10_000));
        }
    }
}
