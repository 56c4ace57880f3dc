/*
 * Tests that start the app from a browsable VIEW intent, resolved as the system would resolve it,
 * and follow where DeepLinkActivity sends it. open picks the first activity the package manager
 * returns for the link and starts it by explicit component through AppRunner. Three tests first
 * reach the main screen with toMain for the city at index 1. The fourth starts cold and chooses
 * the city only after the link, and checks that the product still opens. The outcomes checked are
 * a product card, a not-found sheet tagged with its class name, or staying on the main screen with
 * no sheet.
 */
package ru.quasafen.android.ui.deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.ui.selectcityRE.CityTest.pickCity;
import static ru.quasafen.android.ui.selectcityRE.CityTest.shows;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.mainfragmentRE.NotFoundBottomSheetDialog;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;

/** J38: an app link opened from outside goes through DeepLinkActivity to its screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkTest {

    /** Opens the link as the system does for a tapped link: the app's activity that handles it. */
    public static Activity open(AppRunner app, String url) {
        // BROWSABLE is added so that only activities accepting links from a browser match, as with
        // a tapped link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // get(0) throws when nothing in the manifest handles the link, which fails the test at
        // this point.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0);
        // Setting the component makes the intent explicit, so AppRunner starts exactly the
        // resolved activity.
        view.setComponent(new ComponentName(handler.activityInfo.packageName, handler.activityInfo.name));
        return app.start(view);
    }

    @Test
    public void productLinkOpensProductCard() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            toMain(app, 1);
            // The started activity must be the link handler itself, not the product screen.
            assertTrue(open(app, "https://shop.example/product/201") instanceof DeepLinkActivity);
            CarouselActivityRE card = app.waitFor(CarouselActivityRE.class, 30_000);
            assertNotNull(card);
            assertTrue(app.runUntil(() -> shows(card, "Филадельфия"), 15_000));
        }
    }

    @Test
    public void unknownLinkShowsNotFoundSheet() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            toMain(app, 1);
            open(app, "https://shop.example/blog/new-menu");
            MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
            String tag = NotFoundBottomSheetDialog.class.getName();
            // The sheet is found by a tag equal to its class name. Polling covers the time the
            // main screen needs to add it.
            assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null, 20_000));
            DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
            String title = main.getString(R.string.app_deeplink_unknown_title);
            // The dialog exists only after the fragment is shown, so both the dialog and its title
            // are polled.
            assertTrue(app.runUntil(() -> sheet.getDialog() != null && title.contentEquals(
                    ((TextView) sheet.getDialog().findViewById(R.id.title_tv)).getText()), 5_000));
        }
    }

    @Test
    public void linkToMissingProductStaysOnMainScreen() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            toMain(app, 1);
            open(app, "https://shop.example/product/999");
            MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
            assertTrue(app.runUntil(() -> shows(main, "\"Роллы\""), 20_000));
            // runUntil returns false when the condition never holds within its limit. This asserts
            // that no other activity comes to the front during that time.
            assertFalse(app.runUntil(() -> !(app.current() instanceof MainActivityRE), 2_000));
            // No not-found sheet appears either: a missing product is not handled like an unknown
            // link.
            assertNull(main.getSupportFragmentManager().findFragmentByTag(NotFoundBottomSheetDialog.class.getName()));
        }
    }

    @Test
    public void linkOnFirstRunOpensAfterCityChoice() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            open(app, "https://shop.example/product/201");
            // The link is opened before any city is chosen. The card must still come after
            // pickCity, so the link has to outlast the city choice.
            pickCity(app, 1);
            CarouselActivityRE card = app.waitFor(CarouselActivityRE.class, 30_000);
            assertNotNull(card);
        }
    }
}
