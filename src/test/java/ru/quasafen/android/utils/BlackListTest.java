/*
 * Signs in with a phone number the backend treats as blocked and checks three things. First, the
 * auth screen shows the black-list dialog. Second, its e-mail link hands a mailto intent out of
 * the app. Third, a fresh launch shows the same dialog on the launch screen and never moves on.
 * blackDialog waits up to fifteen seconds for the fragment under its class-name tag and returns
 * it, or null if it never came.
 */
package ru.quasafen.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import android.content.Intent;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.JobsDSteps;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

/** J6: a blocked phone gets the black-list dialog, and from then on the app stops at launch. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlackListTest {

    static DialogFragment blackDialog(AppRunner app, AppCompatActivity screen) {
        String tag = BlackErrorDialogFragment.class.getName();
        // The wait's result is ignored: on timeout the lookup below returns null and the caller
        // decides what that means.
        app.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, 15_000);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void blockedPhoneShowsSupportMailThenLaunchStopsThere() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = toMain(app, 0);
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.profileLayout));
            AuthActivityRE auth = app.waitFor(AuthActivityRE.class, 10_000);
            ((EditText) auth.findViewById(R.id.editTextPhoneNumber)).setText("9000000000");
            AppRunner.tap(auth.findViewById(R.id.layoutNext));
            DialogFragment dialog = blackDialog(app, auth);
            AppRunner.tap(dialog.getDialog().findViewById(R.id.black_error_email));
            app.runUntil(() -> !app.outsideIntents.isEmpty(), 5_000);
            // get() throws when only other intents left the app, which fails the test instead of
            // reaching the comparison.
            Intent mail = app.outsideIntents.stream().filter(i -> Intent.ACTION_SENDTO.equals(i.getAction())).findFirst().get();
            assertEquals("mailto:support@delivery.example", mail.getDataString());

            // Relaunching in the same runner checks that the block outlasts this session: the
            // launch screen has to show the dialog by itself.
            app.launch();
            LaunchScreenActivity launch = app.waitFor(LaunchScreenActivity.class, 10_000);
            assertTrue(blackDialog(app, launch) != null);
            // runUntil gives false when its condition never held in time, so this asserts the app
            // stays on the launch screen for the whole three seconds.
            assertFalse(app.runUntil(() -> !(app.current() instanceof LaunchScreenActivity), 3_000));
        }
    }
}
