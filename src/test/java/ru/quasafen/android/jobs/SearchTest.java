/*
 * Tests of the main toolbar's search. openSearch taps the search action and returns the search
 * view's text field, and the tests set its text directly. One test checks that a query that is too
 * short brings the main content back; the other checks that a search without a network shows the
 * internet error message.
 */
package ru.quasafen.android.jobs;

import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.jobs.JobsBSteps.*;

/** J10 search products from the main screen's toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {

    private static EditText openSearch(MainActivityRE main) {
        AppRunner.tap(main.findViewById(R.id.action_search));
        // The field is found by the id that SearchView gives its text box.
        return main.findViewById(R.id.search_src_text);
    }

    @Test
    public void fewerThanThreeLettersKeepTheMainView() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            EditText field = openSearch(main);
            field.setText("марг");
            assertNotNull(waitText(app, "Маргарита"));
            // The query has two letters and a trailing space and must count as too short. "Хиты"
            // from the main view returns and "Маргарита" goes away.
            field.setText("ма ");
            assertTrue(app.runUntil(() -> find(main, "Маргарита") == null && find(main, "Хиты") != null, 5_000));
        }
    }

    @Test
    public void offlineSearchShowsTheInternetError() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = mainScreen(app);
            // The network goes away after the main screen has loaded, so only the search request
            // fails.
            offline();
            openSearch(main).setText("марг");
            assertNotNull(waitText(app, main.getString(R.string.internet_error_message)));
        }
    }
}
