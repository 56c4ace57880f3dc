/*
 * Static steps that the job tests in this package call in order. mainScreen comes first and
 * returns a MainActivityRE; moreTab and logIn then act on it, and find, waitText and click work
 * with whatever the current activity shows. Text lookups walk the view tree depth first from the
 * window's decor view and skip any view that is not VISIBLE, along with its whole subtree. A click
 * goes to the nearest ancestor that has a click listener. The tab, login and offline steps are
 * handed to JobsDSteps.
 */
package ru.quasafen.android.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.Shadows;
import ru.quasafen.android.AppRunner;
import ru.quasafen.android.JobsDSteps;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;

import static org.junit.Assert.assertNotNull;

/** Steps shared by the job tests of jobs-b: from launch to the main screen, finding and clicking shown text. */
final class JobsBSteps {

    /**
     * The private constructor keeps the class as a holder of static steps only.
     */
    private JobsBSteps() {
    }

    /** Launches the app, picks the first city and waits for the main screen with its categories. */
    static MainActivityRE mainScreen(AppRunner app) {
        app.launch();
        // The city list has to load before it can be clicked, because click looks only once and
        // fails if the text is missing.
        assertNotNull(waitText(app, "Северск"));
        click(app.current(), "Северск");
        // Picking the city leads to MainActivityRE; if it never comes within the limit, the
        // assertion below fails the test.
        MainActivityRE main = app.waitFor(MainActivityRE.class, 20_000);
        assertNotNull(main);
        assertNotNull(waitText(app, "Роллы"));
        return main;
    }

    /** Opens the more tab of the main screen. */
    static void moreTab(AppRunner app, MainActivityRE main) {
        JobsDSteps.moreTab(app, main);
    }

    /** From the main screen: more tab, profile row, a phone and the SMS code the backend sent; back on the main screen. */
    static void logIn(AppRunner app, MainActivityRE main) {
        JobsDSteps.logIn(app, main);
    }

    /** The first shown view whose text contains the given text, under the root. */
    static TextView find(View v, String text) {
        // A view that is INVISIBLE or GONE hides its children, so the search of that branch stops
        // here.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is by substring, so "450" also finds "450 ₽". The first match in child order
        // wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Runs the app until the current screen shows the text; the view, or null. */
    static TextView waitText(AppRunner app, String text) {
        app.runUntil(() -> app.current() != null && find(app.current(), text) != null, 15_000);
        // The result of runUntil is ignored here. On timeout the lookup runs once more and returns
        // null, which callers then assert.
        return app.current() == null ? null : find(app.current(), text);
    }

    /** Clicks the shown text's view or its nearest clickable parent, as a tap there does. */
    static void click(Activity a, String text) {
        View v = find(a, text);
        assertNotNull("no \"" + text + "\" on " + AppRunner.describe(a), v);
        clickView(v);
    }

    static void clickView(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        AppRunner.tap(v);
    }

    /** Hands the result of a finished activity to the one that started it for a result, as the system does. */
    static void returnResult(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity done = Shadows.shadowOf(finished);
        // The finished activity's own intent is passed as the request, as if it were the one the
        // caller started it with.
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    /** The device loses its network. */
    static void offline() {
        JobsDSteps.offline(true);
    }
}
