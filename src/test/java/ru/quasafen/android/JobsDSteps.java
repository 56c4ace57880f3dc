package ru.quasafen.android;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.robolectric.Shadows;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the jobs-d tests share: from launch to the main screen, the more tab, log-in. */
final class JobsDSteps {

    static final String PHONE = "9001234567";

    private JobsDSteps() {
    }

    /** Launches the app, picks the first city and waits for the main screen. */
    static MainActivityRE mainScreen(AppRunner app) {
        app.launch();
        SelectCityActivityRE cities = app.waitFor(SelectCityActivityRE.class, 30_000);
        assertNotNull("city choice", cities);
        RecyclerView list = cities.findViewById(R.id.recyclerViewCity);
        assertTrue(app.runUntil(() -> list.getChildCount() > 0, 10_000));
        list.getChildAt(0).performClick();
        MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
        assertNotNull("main screen", main);
        return main;
    }

    /** Opens the more tab and returns its fragment once shown. */
    static InfoFragmentRE moreTab(AppRunner app, MainActivityRE main) {
        main.<BottomNavigationView>findViewById(R.id.bottomNavView).setSelectedItemId(R.id.bottomNavigationMoreMenuId);
        InfoFragmentRE[] more = new InfoFragmentRE[1];
        assertTrue("more tab", app.runUntil(() -> (more[0] = find(main, InfoFragmentRE.class)) != null
                && more[0].getView() != null, 10_000));
        return more[0];
    }

    /** Types the phone on the log-in screen and taps next. */
    static void enterPhone(AppRunner app, AuthActivityRE auth, String phone) {
        auth.<EditText>findViewById(R.id.editTextPhoneNumber).setText(phone);
        auth.findViewById(R.id.layoutNext).performClick();
    }

    /** From the main screen: more tab, profile row (logged out), the log-in screen. */
    static AuthActivityRE authScreen(AppRunner app, MainActivityRE main) {
        moreTab(app, main).getView().findViewById(R.id.profileLayout).performClick();
        return app.waitFor(AuthActivityRE.class, 10_000);
    }

    /** From the main screen: more tab, profile row, phone, the SMS code; back on the main screen. */
    static void logIn(AppRunner app, MainActivityRE main) {
        AuthActivityRE auth = authScreen(app, main);
        enterPhone(app, auth, PHONE);
        assertTrue("SMS sent", app.runUntil(() -> app.backend.lastSmsCode(PHONE) != null, 10_000));
        app.runUntil(() -> false, 300);
        auth.<EditText>findViewById(R.id.editTextConfirmCode).setText(app.backend.lastSmsCode(PHONE));
        assertTrue("logged in", app.runUntil(auth::isFinishing, 10_000));
        returnResult(app, main, auth, 203);
    }

    /** Hands a finished activity's result to the one that started it for that request code, as the system does. */
    static void returnResult(AppRunner app, MainActivityRE caller, Activity finished, int requestCode) {
        caller.onActivityResult(requestCode, Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        app.runUntil(() -> false, 300);
    }

    static <F extends Fragment> F find(Activity activity, Class<F> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        return null;
    }

    static String text(Activity a) {
        return AppRunner.describe(a);
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }
}
