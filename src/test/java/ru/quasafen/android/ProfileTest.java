/*
 * Exercises the profile screen reached from the more tab after login: editing the name and email
 * with their validation, logging out and deleting the profile. The private profile helper logs in,
 * taps the profile row, waits for the activity and idles half a second before returning it, so
 * every test starts from a loaded form. A save is checked by the success dialog's text, and in
 * editsNameAndEmail also by reopening the screen, so the values come back from the backend rather
 * than from the old activity's fields. After logout the finished profile's result is handed to the
 * main screen through JobsDSteps.returnResult.
 */
package ru.quasafen.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.profileRE.DeletionProfileBottomSheetDialog;
import ru.quasafen.android.ui.profileRE.DeletionProfileResultBottomSheetDialog;
import ru.quasafen.android.ui.profileRE.ProfileActivityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J29 view and edit the profile, J30 log out, J31 delete the profile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTest {

    private static ProfileActivityRE profile(AppRunner app, MainActivityRE main) {
        JobsDSteps.logIn(app, main);
        AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.profileLayout));
        ProfileActivityRE profile = app.waitFor(ProfileActivityRE.class, 10_000);
        assertNotNull(profile);
        // The condition never holds, so this is a 500 ms wait that lets the form fill in.
        app.runUntil(() -> false, 500);
        return profile;
    }

    @Test
    public void editsNameAndEmail() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            ProfileActivityRE profile = profile(app, main);
            profile.<EditText>findViewById(R.id.name_et).setText("Иван");
            profile.<EditText>findViewById(R.id.email_et).setText("ivan@mail.example");
            // The save button may enable only after the text change is handled; the result is not
            // asserted, because the tap that follows is checked by its effect.
            app.runUntil(() -> profile.findViewById(R.id.buttonSave).isEnabled(), 3_000);
            AppRunner.tap(profile.findViewById(R.id.buttonSave));
            String saved = profile.getString(R.string.save_profile_success);
            // The success message appears in a dialog, and dialogText reads the dialog's text.
            assertTrue("saved", app.runUntil(() -> JobsDSteps.dialogText().contains(saved), 10_000));
            profile.finish();
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.profileLayout));
            // The test waits for a new ProfileActivityRE instance, because just after the tap
            // app.current() can still be the finished one.
            assertTrue(app.runUntil(() -> app.current() instanceof ProfileActivityRE && app.current() != profile, 10_000));
            EditText name = app.current().findViewById(R.id.name_et);
            // The reopened form fills asynchronously, so the test polls until the name reads
            // "Иван" before checking the email.
            assertTrue("saved on the server", app.runUntil(() -> "Иван".equals(name.getText().toString()), 10_000));
            assertEquals("ivan@mail.example", app.current().<EditText>findViewById(R.id.email_et).getText().toString());
        }
    }

    @Test
    public void oneLetterNameAndBadEmailShowErrors() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            ProfileActivityRE profile = profile(app, JobsDSteps.mainScreen(app));
            profile.<EditText>findViewById(R.id.name_et).setText("И");
            app.runUntil(() -> profile.findViewById(R.id.buttonSave).isEnabled(), 3_000);
            AppRunner.tap(profile.findViewById(R.id.buttonSave));
            // The name error is asserted right after the tap with no wait.
            assertTrue(profile.findViewById(R.id.name_error_tv).getVisibility() == View.VISIBLE);
            profile.<EditText>findViewById(R.id.name_et).setText("Иван");
            // The name is corrected, so the only error left must come from the email, which has no
            // domain after the @.
            profile.<EditText>findViewById(R.id.email_et).setText("ivan@");
            AppRunner.tap(profile.findViewById(R.id.buttonSave));
            assertTrue(profile.findViewById(R.id.email_error_tv).getVisibility() == View.VISIBLE);
            // a hyphen and a subdomain make a valid address
            profile.<EditText>findViewById(R.id.email_et).setText("ivan@my-mail.example.ru");
            AppRunner.tap(profile.findViewById(R.id.buttonSave));
            String saved = profile.getString(R.string.save_profile_success);
            assertTrue("saved", app.runUntil(() -> JobsDSteps.dialogText().contains(saved), 10_000));
        }
    }

    @Test
    public void logsOut() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            ProfileActivityRE profile = profile(app, main);
            // Logout is a toolbar menu item; performIdentifierAction runs it as if the user picked
            // it.
            profile.<Toolbar>findViewById(R.id.toolbar_re).getMenu().performIdentifierAction(R.id.action_logout, 0);
            // The confirmation dialog is answered by its button's text.
            JobsDSteps.tapDialogButton(profile.getString(R.string.logout_yes));
            assertTrue("closed", app.runUntil(profile::isFinishing, 10_000));
            // returnResult delivers the finished profile's result to main, because here a finished
            // activity's result does not reach its caller by itself.
            JobsDSteps.returnResult(app, main, profile, 158);
            // Once logged out, the more tab greets with the hello_title_re text.
            assertEquals(main.getString(R.string.hello_title_re),
                    ((TextView) JobsDSteps.moreTab(app, main).getView().findViewById(R.id.textHello)).getText().toString());
        }
    }

    @Test
    public void deletesTheProfile() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            ProfileActivityRE profile = profile(app, main);
            AppRunner.tap(profile.findViewById(R.id.tvDeleteProfile));
            // A half-second wait lets the confirmation sheet appear before its delete button is
            // looked up.
            app.runUntil(() -> false, 500);
            AppRunner.tap(JobsDSteps.find(profile, DeletionProfileBottomSheetDialog.class).getView().findViewById(R.id.btnDeleteProfile));
            DeletionProfileResultBottomSheetDialog[] result = new DeletionProfileResultBottomSheetDialog[1];
            // The array keeps the result sheet found inside the lambda; the sheet counts only once
            // its view exists.
            assertTrue("result sheet", app.runUntil(() -> (result[0] = JobsDSteps.find(profile, DeletionProfileResultBottomSheetDialog.class)) != null
                    && result[0].getView() != null, 10_000));
            assertTrue(JobsDSteps.texts(result[0].getView()).contains("Профиль удалён"));
            AppRunner.tap(result[0].getView().findViewById(R.id.btnClose));
            // Closing the result sheet ends the profile screen, which the test takes as the user
            // being logged out.
            assertTrue("logged out", app.runUntil(profile::isFinishing, 10_000));
        }
    }
}
