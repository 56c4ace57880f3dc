/*
 * Robolectric tests of the more tab: a document opens in the app's own web screen at the API's
 * docs path, and the contact rows start mail and dialer intents outside the app. Outside apps are
 * registered with the package manager before the taps so the intents can resolve. The intents are
 * then read back from app.outsideIntents.
 */
package ru.quasafen.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.infoRE.DocumentsActivityRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.web.WebActivityRE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J32 the more tab's contacts and rows, J33 documents and web pages in the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoreTabTest {

    @Test
    public void opensADocumentInTheApp() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            View more = JobsDSteps.moreTab(app, JobsDSteps.mainScreen(app)).getView();
            // The contacts come from the backend, so the tab is given time to show the mail
            // address before the documents row is tapped.
            app.runUntil(() -> JobsDSteps.texts(more).contains("feedback@delivery.example"), 10_000);
            AppRunner.tap(more.findViewById(R.id.documents_layout));
            DocumentsActivityRE docs = app.waitFor(DocumentsActivityRE.class, 10_000);
            assertNotNull(docs);
            ViewGroup list = docs.findViewById(R.id.documents_layout);
            assertTrue(JobsDSteps.texts(list).contains("Политика конфиденциальности"));
            // The first document row is tapped, and its title must become the web screen's toolbar
            // title.
            AppRunner.tap(list.getChildAt(0));
            WebActivityRE web = app.waitFor(WebActivityRE.class, 10_000);
            assertNotNull(web);
            assertEquals("Политика конфиденциальности", web.<Toolbar>findViewById(R.id.toolbar_re).getTitle().toString());
            // The page must be loaded from the base URL in the quasafen.api.url property with
            // docs/privacy appended.
            assertEquals(System.getProperty("quasafen.api.url") + "docs/privacy",
                    Shadows.shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void contactsOpenMailAndDialer() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            View more = JobsDSteps.moreTab(app, JobsDSteps.mainScreen(app)).getView();
            assertTrue(app.runUntil(() -> JobsDSteps.texts(more).contains("feedback@delivery.example"), 10_000));
            // Registered before the taps, so that the mail and dial intents each find an activity
            // to resolve to.
            installApp("mail", Intent.ACTION_SENDTO, "mailto");
            installApp("dialer", Intent.ACTION_DIAL, "tel");
            AppRunner.tap(more.findViewById(R.id.mail_layout));
            AppRunner.tap(more.findViewById(R.id.call_layout));
            // Each of the two taps must produce one outside intent, so the wait ends at two.
            app.runUntil(() -> app.outsideIntents.size() >= 2, 5_000);
            // The mail intent must carry the feedback address as the first entry of EXTRA_EMAIL.
            assertTrue(app.outsideIntents.stream().anyMatch(i -> Intent.ACTION_SENDTO.equals(i.getAction())
                    && "feedback@delivery.example".equals(i.getStringArrayExtra(Intent.EXTRA_EMAIL)[0])));
            assertTrue(app.outsideIntents.stream().anyMatch(i -> Intent.ACTION_DIAL.equals(i.getAction())));
        }
    }

    /** An outside app (mail, dialer) that the device has for that action and scheme. */
    private static void installApp(String name, String action, String scheme) {
        // The package and class are made up from the name; only the filter's action, default
        // category and scheme decide which intents match.
        ComponentName app = new ComponentName("example." + name, "example." + name + ".Main");
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent leaves an activity that is already registered as it is.
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so the filter needs it
        // to match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }
}
