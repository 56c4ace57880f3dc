package ru.quasafen.android.jobs;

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

    @Test
    public void categoryTileOpensItsProductsAndTabsSwitchCategories() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            click(main, "Роллы");
            assertNotNull(waitText(app, "Филадельфия"));
            assertNotNull(find(main, "520 ₽"));
            click(main, "Пицца");
            assertNotNull(waitText(app, "Маргарита"));
            assertNotNull(find(main, "390 ₽"));
            // the page after the last one is not asked for: the list stays, no "not found"
            app.runUntil(() -> false, 1_000);
            assertNotNull(find(main, "Маргарита"));
            click(main, "Хиты");
            assertNotNull(waitText(app, "Лимонад"));
        }
    }

    @Test
    public void offlineCatalogShowsTheInternetError() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            offline();
            main.findViewById(R.id.bottomNavigationCatalogMenuId).performClick();
            assertNotNull(waitText(app, main.getString(R.string.internet_error_message)));
            assertNull(find(main, "Маргарита"));
        }
    }

    @Test
    public void aChipFiltersTheCategoryAndTappedAgainShowsItAll() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            click(main, "Пицца");
            assertNotNull(waitText(app, "Вегетарианские"));
            click(main, "Вегетарианские");
            assertTrue(app.runUntil(() -> find(main, "Пепперони") == null && find(main, "Маргарита") != null, 10_000));
            click(main, "Вегетарианские");
            assertNotNull(waitText(app, "Пепперони"));
        }
    }
}
