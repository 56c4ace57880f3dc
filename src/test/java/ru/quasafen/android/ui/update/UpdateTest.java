/*
 * Checks that when the backend's system settings report a newer latest version, the main screen
 * shows an update dialog that cannot be dismissed, and that its confirm button sends a view intent
 * out of the app. updateDialog looks the dialog up by the fragment tag it is shown under, and
 * returns null until it is added.
 */
package ru.quasafen.android.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

/** J4: the update-required dialog when the server's system info says a newer version is out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {

    static DialogFragment updateDialog(MainActivityRE main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getName());
    }

    @Test
    public void newerVersionAsksToUpdateAndOpensDownload() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // Set before the app reaches the main screen, so the value is already served when the
            // settings are fetched; the value is a JSON string, hence the inner quotes.
            app.backend.setSystem("latest_version", "\"2.38.0\"");
            MainActivityRE main = toMain(app, 0);
            // Both checks are needed because the fragment is added before its Dialog is created,
            // and the getDialog calls below would otherwise hit null.
            assertTrue(app.runUntil(() -> updateDialog(main) != null && updateDialog(main).getDialog() != null, 20_000));
            // A dialog that is not cancelable cannot be closed with back or a tap outside, so the
            // update cannot be skipped.
            assertEquals(false, updateDialog(main).isCancelable());

            AppRunner.tap(updateDialog(main).getDialog().findViewById(R.id.tvConfirmUpdate));
            // The wait's result is not asserted; the null check below reports the failure if no
            // view intent left the app in time.
            app.runUntil(() -> app.outsideIntents.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 5_000);
            Intent view = app.outsideIntents.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().orElse(null);
            assertNotNull(view);
            // The link itself is the failure message, so a wrong address shows in the report.
            assertTrue(view.getDataString(), view.getDataString().endsWith("/docs/update"));
        }
    }
}
