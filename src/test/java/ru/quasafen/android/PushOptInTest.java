/*
 * Checks what the app does when notifications are off: the NotificationManager shadow is switched
 * off after the main screen exists, and the tests check the more tab's push row, the permission
 * request and the main screen's subscribe sheet. Intents the app sends outside itself are
 * collected in app.outsideIntents, and settingsOpened and asks read from that list. A signed-in
 * user gets the row and the sheet, both of which lead to the notification settings. A guest gets
 * no row, but the permission is asked once, even across a second launch.
 */
package ru.quasafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.SubscribePushBottomSheetDialog;

/** J36: with notifications off the app offers to turn them on and opens the system's notification settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushOptInTest {

    /** The system's notification settings screen the app asked for, or null. */
    static Intent settingsOpened(AppRunner app) {
        // Polls for up to five seconds for a notification settings intent and ignores the poll's
        // result; the search below then returns the first match, or null, for the caller to
        // assert.
        app.runUntil(() -> app.outsideIntents.stream().anyMatch(i -> Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(i.getAction())), 5_000);
        return app.outsideIntents.stream().filter(i -> Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(i.getAction())).findFirst().orElse(null);
    }

    static NotificationManager notifications() {
        // The application's NotificationManager, whose Robolectric shadow the tests switch off.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void signedInMoreTabPushRowOpensNotificationSettings() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            shadowOf(notifications()).setNotificationsEnabled(false);
            JobsDSteps.logIn(app, main);
            View row = JobsDSteps.moreTab(app, main).getView().findViewById(R.id.pushLayout);
            // Signed in with notifications off, the push row is visible.
            assertEquals(View.VISIBLE, row.getVisibility());
            AppRunner.tap(row.findViewById(R.id.buttonPush));
            Intent settings = settingsOpened(app);
            assertNotNull(settings);
            // EXTRA_APP_PACKAGE must name this app's package, so the settings open for this app.
            assertEquals("ru.quasafen.android", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        }
    }

    @Test
    public void guestGetsNoPushRowButMainScreenAsksPermissionOnce() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            shadowOf(notifications()).setNotificationsEnabled(false);
            // A guest still gets exactly one notification permission request from the main screen.
            assertTrue(app.runUntil(() -> asks(app) == 1, 5_000));
            View row = JobsDSteps.moreTab(app, main).getView().findViewById(R.id.pushLayout);
            // The push row is hidden for a guest.
            assertEquals(View.GONE, row.getVisibility());
            // After a second launch and three more seconds of running, the count is still one, so
            // the request is not repeated.
            app.launch();
            app.runUntil(() -> false, 3_000);
            assertEquals(1, asks(app));
        }
    }

    static long asks(AppRunner app) {
        // Counts intents whose action ends with REQUEST_PERMISSIONS and whose extras, matched by
        // their string form, mention POST_NOTIFICATIONS.
        return app.outsideIntents.stream().filter(i -> i.getAction().endsWith("REQUEST_PERMISSIONS")
                && String.valueOf(i.getExtras()).contains(Manifest.permission.POST_NOTIFICATIONS)).count();
    }

    @Test
    public void signedInUserGetsSubscribeSheetOnMainScreen() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE first = JobsDSteps.mainScreen(app);
            shadowOf(notifications()).setNotificationsEnabled(false);
            JobsDSteps.logIn(app, first);

            // Relaunching after login makes the main screen start signed in, which is when it
            // offers the sheet.
            app.launch();
            MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
            String tag = SubscribePushBottomSheetDialog.class.getName();
            // The sheet is found by its class name as the fragment tag, with up to 20 s for it to
            // be added.
            assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null, 20_000));
            DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
            // Tapping subscribe on the sheet must send the settings intent.
            AppRunner.tap(sheet.getDialog().findViewById(R.id.buttonSubscribePush));
            assertNotNull(settingsOpened(app));
        }
    }
}
