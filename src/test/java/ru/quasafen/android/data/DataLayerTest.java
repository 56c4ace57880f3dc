/*
 * Drives DataManager directly, without screens: a guest token is fetched and set, a city is
 * selected, the first product of a catalog page is taken, and that product is added to the local
 * cart twice before the backend validates the cart. The test checks that the second add raises the
 * existing line's amount instead of creating a second line, and that the validated total is twice
 * the price with no delivery added.
 */
package ru.quasafen.android.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;

/** The data layer that the cart jobs rest on: DataManager with its local cart, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataLayerTest {

    @Test
    public void theLocalCartCountsEachProductAndTheBackendPricesIt() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            DataManager data = guestInSeversk();
            Product pizza = data.getProductList(574, 20, 0).blockingFirst().getData().getProducts().get(0);

            // Each add builds a new ProductGroup of the same product with the same empty string
            // and nulls; the cart still keeps a single group whose amount becomes 2.
            data.addOrUpdateProduct(new ProductGroup(pizza), "", null, null);
            data.addOrUpdateProduct(new ProductGroup(pizza), "", null, null);
            assertEquals(1, data.getCart().getProductGroups().size());
            assertEquals(2, data.getCart().getProductGroups().get(0).getAmount());
            // two pizzas at 450; no address yet, so no delivery
            assertEquals(900.0, data.validate(data.getCart()).blockingFirst().getTotalPrice(), 0.001);
        }
    }

    private static DataManager guestInSeversk() {
        // The DataManager comes from the application's component, so it is the same instance that
        // the app's screens use.
        DataManager data = QuasafenApplication.get(RuntimeEnvironment.getApplication()).getComponent().dataManager();
        // The token has to be set before selectCities, and blockingFirst waits for each call, so
        // the cart work starts with both in place.
        data.setToken(data.getGuestToken("device-1").blockingFirst().getData().getToken());
        data.selectCities(1).blockingFirst();
        return data;
    }
}
