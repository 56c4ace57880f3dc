/*
 * Makes chosen backend paths fail and checks the server-error dialog the app shows for them, in
 * four places: the city sheet opened from More, the catalog tab, the first run's city list, and
 * for a signed-in user with chat on. errorDialog waits for the Error500DialogFragment under its
 * class-name tag and returns its Dialog, and dialogGone tells when that fragment is removed.
 * dialed returns the number of the first dial intent that left the app, and installDialer
 * registers an activity for tel dial intents. Each test adds a path to backend.failing and checks
 * the dialog's buttons, then clears the list and taps retry to see the screen load.
 */
package ru.quasafen.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;
import static ru.quasafen.android.ui.selectcityRE.CityTest.shows;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.JobsDSteps;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.chat.ChatActivity;
import ru.quasafen.android.ui.call.ChooseCityToCallBottomSheetDialog;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityBottomSheetActivityRE;

/** J7: the server-error dialog with retry, call and chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServerErrorTest {

    /**
     * Null when the fragment never came within fifteen seconds, or when it is there but its Dialog
     * is not created yet.
     */
    static Dialog errorDialog(AppRunner app, AppCompatActivity screen) {
        app.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(Error500DialogFragment.class.getName()) != null, 15_000);
        Error500DialogFragment f = (Error500DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(Error500DialogFragment.class.getName());
        return f == null ? null : f.getDialog();
    }

    static boolean dialogGone(AppCompatActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag(Error500DialogFragment.class.getName()) == null;
    }

    /** The number the app asked the dialer to show, or null. */
    static String dialed(AppRunner app) {
        // The wait's result is unused: on timeout the stream below finds nothing and null is
        // returned.
        app.runUntil(() -> app.outsideIntents.stream().anyMatch(i -> Intent.ACTION_DIAL.equals(i.getAction())), 5_000);
        // getSchemeSpecificPart drops the tel scheme, so callers compare the bare number.
        return app.outsideIntents.stream().filter(i -> Intent.ACTION_DIAL.equals(i.getAction()))
                .map(i -> i.getData().getSchemeSpecificPart()).findFirst().orElse(null);
    }

    /** A dialer on the device, as a phone has one. */
    static void installDialer() {
        // Robolectric's package manager starts with no activity for dial intents; this adds one
        // whose filter has ACTION_DIAL, the default category and the tel scheme, which is what an
        // implicit dial intent is matched against.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
    }

    @Test
    public void cityChange500OffersCallThenRetryLoads() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = toMain(app, 0);
            // Lets the first catalog load finish before a path is made to fail, so only the later
            // city request is hit.
            app.runUntil(() -> shows(main, "\"Пицца\""), 20_000);
            installDialer();
            // Requests to this path fail for as long as it stays in the list.
            app.backend.failing.add("v2/cities");
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.city_layout));
            SelectCityBottomSheetActivityRE sheet = app.waitFor(SelectCityBottomSheetActivityRE.class, 10_000);
            Dialog dialog = errorDialog(app, sheet);
            // Without sign-in and chat settings the chat button is hidden; the last test checks
            // the opposite case.
            assertEquals(View.GONE, dialog.findViewById(R.id.chat_button).getVisibility());

            AppRunner.tap(dialog.findViewById(R.id.call_button));
            assertEquals("+7 800 000-00-01", dialed(app));

            app.backend.failing.clear();
            AppRunner.tap(dialog.findViewById(R.id.button_500_error));
            // The sheet's list is looked for in every dialog Robolectric has shown, and get()
            // fails the test if none holds it.
            RecyclerView list = ShadowDialog.getShownDialogs().stream().map(d -> (RecyclerView) d.findViewById(R.id.recyclerViewCity))
                    .filter(v -> v != null).findFirst().get();
            // Two rows is the city list expected once the request works; the dialog must be gone
            // as well, so a list left over from earlier does not pass alone.
            assertTrue(app.runUntil(() -> dialogGone(sheet) && list.getChildCount() == 2, 15_000));
        }
    }

    @Test
    public void menuTab500RetryLoadsTheCatalog() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = toMain(app, 0);
            app.runUntil(() -> shows(main, "\"Пицца\""), 20_000);
            // Failing this path is what makes the tap on the catalog tab raise the dialog on the
            // main screen.
            app.backend.failing.add("v4/categories");
            AppRunner.tap(main.findViewById(R.id.bottomNavigationCatalogMenuId));
            Dialog dialog = errorDialog(app, main);
            app.backend.failing.clear();
            AppRunner.tap(dialog.findViewById(R.id.button_500_error));
            // A product name in the list shows the retry reloaded the catalog, not only that the
            // dialog closed.
            assertTrue(app.runUntil(() -> dialogGone(main) && shows(main, "#textProductName \"Пепперони\""), 15_000));
        }
    }

    @Test
    public void firstRunCityList500RetryFailingAgainKeepsButtonAndCallOffersCities() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // Set before launch so that the very first city request, on the first-run city screen,
            // fails.
            app.backend.failing.add("v2/cities");
            app.launch();
            SelectCityActivityRE select = app.waitFor(SelectCityActivityRE.class, 30_000);
            Dialog dialog = errorDialog(app, select);
            TextView retry = dialog.findViewById(R.id.button_500_error);
            AppRunner.tap(retry);
            // After a retry that fails again, the button has to be clickable with text once more,
            // and the dialog must stay.
            assertTrue(app.runUntil(() -> retry.isClickable() && retry.getText().length() > 0, 10_000));
            assertFalse(dialogGone(select));

            // no city chosen yet: the call asks which city to call
            installDialer();
            AppRunner.tap(dialog.findViewById(R.id.call_button));
            // The city chooser is a child of the error fragment and is tagged with its simple
            // class name, unlike the full-name tag of the error dialog.
            Error500DialogFragment f = (Error500DialogFragment) select.getSupportFragmentManager().findFragmentByTag(Error500DialogFragment.class.getName());
            DialogFragment cities = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(ChooseCityToCallBottomSheetDialog.class.getSimpleName());
            RecyclerView toCall = cities.getDialog().findViewById(R.id.recyclerViewCity);
            // Rows appear only after the cities load, so the test waits for at least one before
            // tapping the first.
            app.runUntil(() -> toCall.getChildCount() > 0, 5_000);
            AppRunner.tap(toCall.getChildAt(0));
            assertEquals("+7 800 000-00-01", dialed(app));
            // Closed with back so the error dialog is in front again for the retry below.
            cities.getDialog().onBackPressed();

            app.backend.failing.clear();
            AppRunner.tap(retry);
            RecyclerView list = select.findViewById(R.id.recyclerViewCity);
            assertTrue(app.runUntil(() -> dialogGone(select) && list.getChildCount() == 2, 15_000));
        }
    }

    @Test
    public void signedInUserWithChatOnIsOfferedChat() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            // chat_enabled and chat_view set to y turn chat on for this run, which the chat button
            // checked at the end depends on.
            app.backend.setSystem("config_params", "{\"chat_enabled\": \"y\", \"chat_view\": \"y\", \"dashboard_banner\": \"\"}");
            MainActivityRE main = toMain(app, 0);
            // the bar gains its chat tab once the server's settings come: then More stays where it is tapped
            assertTrue(app.runUntil(() -> main.findViewById(R.id.bottomNavigationChatMenuId) != null, 15_000));
            AppRunner.tap(JobsDSteps.moreTab(app, main).getView().findViewById(R.id.profileLayout));
            AuthActivityRE auth = app.waitFor(AuthActivityRE.class, 10_000);
            ((EditText) auth.findViewById(R.id.editTextPhoneNumber)).setText("9001112233");
            AppRunner.tap(auth.findViewById(R.id.layoutNext));
            app.runUntil(() -> app.backend.lastSmsCode("9001112233") != null, 10_000);
            // A condition that never holds just runs the app for 300 ms, letting the screen settle
            // before the code is typed.
            app.runUntil(() -> false, 300);
            ((EditText) auth.findViewById(R.id.editTextConfirmCode)).setText(app.backend.lastSmsCode("9001112233"));
            // The auth screen finishing by itself after the code is typed marks a successful
            // sign-in, with no further tap.
            assertTrue(app.runUntil(auth::isFinishing, 10_000));

            app.backend.failing.add("v2/cities");
            AppRunner.tap(main.findViewById(R.id.city_layout));
            Dialog dialog = errorDialog(app, app.waitFor(SelectCityBottomSheetActivityRE.class, 10_000));
            // Visible here because the user is signed in and chat is on.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.chat_button).getVisibility());
            AppRunner.tap(dialog.findViewById(R.id.chat_button));
            assertNotNull(app.waitFor(ChatActivity.class, 10_000));
        }
    }
}
