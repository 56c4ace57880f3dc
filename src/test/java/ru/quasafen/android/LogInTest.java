/*
 * Robolectric tests of logging in by phone from the more tab: a full log-in with the code the
 * backend issued, a short phone number with a wrong code, and an attempt while offline. Each test
 * starts its own app and backend and reaches the log-in screen through JobsDSteps.
 */
package ru.quasafen.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J16: log in by phone and the SMS code from the more tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogInTest {

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            InfoFragmentRE more = JobsDSteps.moreTab(app, main);
            // After log-in, the profile row's login text must be the fill_profile string.
            assertEquals(main.getString(R.string.fill_profile),
                    ((TextView) more.getView().findViewById(R.id.textLogin)).getText().toString());
        }
    }

    @Test
    public void shortPhoneKeepsNextOffAndWrongCodeShowsError() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            AuthActivityRE auth = JobsDSteps.authScreen(app, JobsDSteps.mainScreen(app));
            // Nine digits, one short of PHONE, must leave next disabled.
            auth.<EditText>findViewById(R.id.editTextPhoneNumber).setText("900123456");
            assertFalse(auth.findViewById(R.id.layoutNext).isEnabled());
            JobsDSteps.enterPhone(app, auth, JobsDSteps.PHONE);
            assertTrue(app.runUntil(() -> app.backend.lastSmsCode(JobsDSteps.PHONE) != null, 10_000));
            // Picks a code sure to differ from the issued one: 0000, unless that was issued, in
            // which case 1111.
            String wrong = app.backend.lastSmsCode(JobsDSteps.PHONE).equals("0000") ? "1111" : "0000";
            auth.<EditText>findViewById(R.id.editTextConfirmCode).setText(wrong);
            View error = auth.findViewById(R.id.check_code_error_text);
            // The wrong code must both show the inline error and toast the backend's message.
            assertTrue("code error shown", app.runUntil(() -> error.getVisibility() == View.VISIBLE, 10_000));
            assertTrue("server's message toasted", app.runUntil(() -> "Неверный код".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()), 5_000));
            // A wrong code must keep the log-in screen open.
            assertFalse(auth.isFinishing());
        }
    }

    @Test
    public void offlinePhoneIsRefused() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            AuthActivityRE auth = JobsDSteps.authScreen(app, JobsDSteps.mainScreen(app));
            // The device goes offline before the phone is sent, so the app must refuse the request
            // itself, and the backend must never record an SMS code for the phone.
            JobsDSteps.offline(true);
            JobsDSteps.enterPhone(app, auth, JobsDSteps.PHONE);
            String offline = auth.getString(R.string.internet_error_message);
            assertTrue(app.runUntil(() -> AppRunner.describe(auth).contains(offline), 5_000));
            assertNull(app.backend.lastSmsCode(JobsDSteps.PHONE));
        }
    }
}
