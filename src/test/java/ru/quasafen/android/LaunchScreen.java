/*
 * A command run outside the test suite. It launches the app under Robolectric with native
 * graphics, waits for its first real screen, and can tap a city given by -Dstart.city. It then
 * prints that screen's description and saves a screenshot of it. main runs this single test
 * through JUnitCore and turns its result into the process exit code.
 */
package ru.quasafen.android;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;

/**
 * The start command: starts the stand-ins of stubs/, launches the app from the manifest's launcher
 * under Robolectric, lets it run until its first screen after launch settles (the city choice on a
 * first run; with -Dstart.city=NAME, the tap on that city and then the main screen), prints that
 * screen and writes target/screenshots/start.png. Not one of the tests (surefire's includes skip
 * it): run it with `mvn -B test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// the Application is made at launch, after the stand-ins are up and the settings point at them
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchScreen {

    @Test
    public void start() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            app.launch();
            // Waits out the launch screen; any other activity counts as the first screen.
            app.runUntil(() -> app.current() != null && !(app.current() instanceof LaunchScreenActivity), 30_000);
            // let the first screen load its data
            app.runUntil(() -> false, 3_000);
            // a first run asks for the city: with -Dstart.city=NAME the user's tap on it is made
            String city = System.getProperty("start.city");
            // The tap is made only when a city is named, the city choice is showing and a view
            // with exactly that text is on it; otherwise the current screen is captured as it is.
            if (city != null && !city.isEmpty() && app.current() instanceof SelectCityActivityRE
                    && AppRunner.findText(app.current(), city) != null) {
                AppRunner.tap(AppRunner.findText(app.current(), city));
                app.waitFor(MainActivityRE.class, 20_000);
                app.runUntil(() -> false, 3_000);
            }
            // Read again after the optional tap, so the capture is of the main screen when a city
            // was chosen.
            Activity screen = app.current();
            System.out.println(AppRunner.describe(screen));
            File png = AppRunner.screenshot(screen, new File("target/screenshots/start.png"));
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, so that the runner picks it up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(LaunchScreen.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        // The traces are printed first, then one line that tells whether the start worked.
        System.out.println(r.wasSuccessful() ? "started" : "start FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads
    }
}
