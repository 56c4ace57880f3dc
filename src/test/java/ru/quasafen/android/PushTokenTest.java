/*
 * Checks that the backend learns about the device and its push token. The first test takes the
 * device UUID from Mindbox's subscribeDeviceUuid and polls the backend's devicePhone for it. The
 * second test logs in, relaunches so the token goes out for the signed-in user, then feeds a new
 * token through DostaFirebaseManager.onNewToken. Tokens are looked up on the backend by
 * JobsDSteps.PHONE.
 */
package ru.quasafen.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cloud.mindbox.mobile_sdk.Mindbox;
import com.google.firebase.messaging.FirebaseMessaging;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.utils.DostaFirebaseManager;

/**
 * J39: the device registers with the backend at the app's start; the push token reaches it for a
 * signed-in user, at launch and when FCM renews it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTokenTest {

    @Test
    public void theDeviceRegistersAtTheFirstStartOnceTheGuestTokenExists() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            JobsDSteps.mainScreen(app);
            // The callback can run later than this line; the one-element array keeps the UUID for
            // the polled lambda, and as a Kotlin function the callback must return Unit.INSTANCE.
            String[] device = new String[1];
            Mindbox.INSTANCE.subscribeDeviceUuid(uuid -> {
                device[0] = uuid;
                return Unit.INSTANCE;
            });
            // sent as the app is created, before the guest token: a retry 3 s later gets through
            assertTrue(app.runUntil(() -> "".equals(app.backend.devicePhone(device[0])), 15_000));
        }
    }

    @Test
    public void signedInUserRegistersTokenAtLaunchAndOnRenewal() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            // Before the relaunch the backend holds no token for the phone, so a later match must
            // come from the launch.
            assertNull(app.backend.pushToken(JobsDSteps.PHONE));

            app.launch();
            // The current FCM token, which the backend's stored token must come to equal.
            String fcm = FirebaseMessaging.getInstance().getToken().getResult();
            assertTrue(app.runUntil(() -> fcm.equals(app.backend.pushToken(JobsDSteps.PHONE)), 20_000));

            // Robolectric builds and creates the service, and onNewToken is called directly, as
            // FCM would call it on renewal.
            Robolectric.buildService(DostaFirebaseManager.class).create().get().onNewToken("renewed-token");
            assertTrue(app.runUntil(() -> "renewed-token".equals(app.backend.pushToken(JobsDSteps.PHONE)), 10_000));
        }
    }
}
