/*
 * Checks analytics events by reading the messages logged under each service's name as a ShadowLog
 * tag. received returns a tag's messages in order, sessions keeps the session_id of those messages
 * that start with the event name and a space, and sessionOf takes the first of them or null. The
 * test reaches the main screen, waits for one screen event, starts a second session with
 * leaveAndReturn and closes the app before comparing session ids across the tags.
 */
package ru.quasafen.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.quasafen.android.ui.selectcityRE.CityTest.toMain;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import ru.quasafen.android.AppRunner;

/** J40: session and screen events reach the analytics services (their stand-ins log what they receive). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnalyticsTest {

    static List<String> received(String service) {
        return ShadowLog.getLogsForTag(service).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The session ids that the service's events of that name carried, in order. */
    static List<String> sessions(String service, String event) {
        List<String> ids = new ArrayList<>();
        for (String m : received(service)) {
            // The id is the first session_id= match anywhere in the message, made only of
            // lowercase hex digits and hyphens; an event message with no such id is skipped.
            Matcher id = Pattern.compile("session_id=([0-9a-f-]+)").matcher(m);
            // The space after the event name stops the event from matching a longer event name
            // that starts with the same text.
            if (m.startsWith(event + " ") && id.find()) ids.add(id.group(1));
        }
        return ids;
    }

    static String sessionOf(String service, String event) {
        List<String> ids = sessions(service, event);
        return ids.isEmpty() ? null : ids.get(0);
    }

    @Test
    public void sessionCityAndMainScreenReachTheServices() throws Exception {
        AppRunner app = AppRunner.withStandIns();
        try {
            toMain(app, 1);
            // Waiting for the first view_screen makes sure the first session was reported before
            // the app is left and reopened.
            assertTrue(app.runUntil(() -> sessionOf("AppsFlyer", "view_screen") != null, 10_000));
            app.leaveAndReturn(); // a second session
        } finally {
            // Closing inside finally makes the second session's end get logged before the
            // assertions below read the log, and the runner is closed even if the waits above
            // fail.
            app.close(); // the user leaves the app: its last screen stops
        }
        // This is the first session's id; every tag's first view_screen and first session_end must
        // carry it.
        String session = sessionOf("YandexMetrica", "session_start");
        assertTrue(session != null);
        for (String service : new String[] {"YandexMetrica", "AppsFlyer", "HiAnalytics"}) {
            assertEquals(service, session, sessionOf(service, "view_screen"));
            assertEquals(service, session, sessionOf(service, "session_end"));
        }
        List<String> both = sessions("YandexMetrica", "session_start");
        // Two different start ids show that leaveAndReturn opened a new session.
        assertTrue(both.size() == 2 && !both.get(0).equals(both.get(1)));
        for (String service : new String[] {"YandexMetrica", "AppsFlyer", "HiAnalytics", "FirebaseAnalytics"}) {
            // Each tag's session_end ids must equal both start ids in the same order, so there is
            // exactly one end per session.
            assertEquals(service, both, sessions(service, "session_end"));
        }
        assertTrue(received("YandexMetrica").stream().anyMatch(m -> m.startsWith("select_city ")
                && m.contains("type=welcome") && m.contains("city_id=2")));
        assertTrue(received("HiAnalytics").stream().anyMatch(m -> m.startsWith("view_screen ") && m.contains("screen=main")));
    }
}
