/*
 * One test of a cold start. launch goes through the launcher activity, and the test waits for the
 * city choice, taps the city by its text, and waits for the main screen to show a category. The
 * waits poll with runUntil because each screen fills from the backend after it opens. When the
 * category never appears, describe of the current screen becomes the failure message.
 */
package ru.quasafen.android.ui.launchscreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;

/** J1: the cold start from the manifest's launcher, a first run through the city choice to the main screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColdStartTest {

    @Test
    public void firstRunGoesThroughTheCityChoiceToTheMainScreenWithTheDashboard() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            app.launch();
            SelectCityActivityRE cities = app.waitFor(SelectCityActivityRE.class, 20_000);
            assertNotNull("a first run asks for the city", cities);
            // The city list fills after the screen opens, so the text is polled before the tap
            // looks it up.
            assertTrue(app.runUntil(() -> AppRunner.findText(app.current(), "Северск") != null, 10_000));

            // The found text view itself is tapped, without the climb to a clickable parent that
            // JobsBSteps.click does.
            AppRunner.tap(AppRunner.findText(app.current(), "Северск"));
            MainActivityRE main = app.waitFor(MainActivityRE.class, 20_000);
            assertNotNull(main);
            // a category of the chosen city, from the backend's dashboard
            assertTrue(AppRunner.describe(app.current()),
                    app.runUntil(() -> AppRunner.findText(app.current(), "Пицца") != null, 20_000));
        }
    }
}
