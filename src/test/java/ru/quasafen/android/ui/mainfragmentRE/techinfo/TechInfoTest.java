/*
 * Tests of the maintenance notice, driven by the "maintenance" system entry set on app.backend
 * before toMain. With is_cancelable false the app opens TechInfoActivity over the main screen, and
 * its button finishes it. With is_cancelable true a TechInfoBottomSheetDialog, tagged with its
 * class name, is added to the main screen and removed by its button. An empty hint shows neither.
 * The third test waits for the chat tab from config_params, so the system answer is known to be
 * handled before it checks that no sheet was added.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.ui.selectcityRE.CityTest.shows;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

/** J5: the maintenance notice from the server's system info: full screen, or a sheet for a warning. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TechInfoTest {

    @Test
    public void maintenanceOpensFullScreenNoticeAndCloses() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // With is_cancelable false the test expects the full-screen notice rather than a
            // sheet.
            app.backend.setSystem("maintenance", "{\"title\": \"Технические работы\", \"hint\": \"Заказы принимаются по телефону\", \"button\": \"Понятно\", \"is_cancelable\": false}");
            toMain(app, 0);
            TechInfoActivity notice = app.waitFor(TechInfoActivity.class, 20_000);
            assertNotNull(notice);
            assertTrue(shows(notice, "\"Технические работы\""));
            assertTrue(shows(notice, "\"Заказы принимаются по телефону\""));
            assertEquals(View.GONE, notice.findViewById(R.id.chat_button).getVisibility());
            AppRunner.tap(notice.findViewById(R.id.tech_apply_btn_full));
            // The tap finishes the notice at once, without running the loop, and the main screen
            // becomes the current activity again.
            assertTrue(notice.isFinishing());
            assertTrue(app.current() instanceof MainActivityRE);
        }
    }

    @Test
    public void warningShowsSheetOverMainScreen() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            app.backend.setSystem("maintenance", "{\"title\": \"Доставка дольше обычного\", \"hint\": \"Курьеры заняты\", \"button\": \"Хорошо\", \"is_cancelable\": true}");
            MainActivityRE main = toMain(app, 0);
            String tag = TechInfoBottomSheetDialog.class.getName();
            assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null, 20_000));
            DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
            // The hint text must appear in the sheet's description view.
            assertEquals("Курьеры заняты", ((TextView) sheet.getDialog().findViewById(R.id.tech_description_tv)).getText().toString());
            AppRunner.tap(sheet.getDialog().findViewById(R.id.tech_apply_btn));
            // Closing removes the fragment, so the tag lookup then returns null.
            assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) == null, 5_000));
            assertTrue(app.current() instanceof MainActivityRE);
        }
    }

    @Test
    public void noticeWithoutTextShowsNothing() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            app.backend.setSystem("maintenance", "{\"title\": \"Технические работы\", \"hint\": \"\", \"button\": \"Понятно\", \"is_cancelable\": false}");
            // the same answer turns the chat tab on, after the notice is looked at
            app.backend.setSystem("config_params", "{\"chat_enabled\": \"y\", \"chat_view\": \"y\", \"dashboard_banner\": \"\"}");
            MainActivityRE main = toMain(app, 0);
            // Waiting for the chat tab gives the notice its chance to appear before the checks
            // below.
            assertTrue(app.runUntil(() -> main.findViewById(R.id.bottomNavigationChatMenuId) != null, 20_000));
            assertTrue(app.current() instanceof MainActivityRE);
            // An empty hint means no sheet, and the assertion above shows that no activity
            // replaced the main screen.
            assertNull(main.getSupportFragmentManager().findFragmentByTag(TechInfoBottomSheetDialog.class.getName()));
        }
    }
}
