/*
 * Drives the app inside Robolectric for end-to-end tests. The constructor starts the backend, chat
 * and bank-list servers and publishes the API address; launch opens the launcher activity.
 * runUntil then repeatedly idles the main looper, turns the starts the app requested into live
 * activities through start, and, with returnResults, hands results back. The controllers list
 * keeps every activity in start order, and current, leaveAndReturn, clearTop and close all walk
 * it. tap, findText and describe are static view helpers, and close, called by try-with-resources,
 * destroys activities newest first and then stops the servers.
 */
package ru.quasafen.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import chatserver.ChatServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import ru.quasafen.backend.BackendServer;
import sbpbanks.BankListServer;

/**
 * Plays the Android host's part for the start command and the job tests: starts the stand-ins of
 * stubs/ on loopback with the settings that point the app at them, launches the manifest's launcher
 * activity, and starts each activity that the app asks for, as the system would.
 */
public final class AppRunner implements AutoCloseable {

    /**
     * Public so tests can query the servers directly, as CardPaymentTest does with
     * backend.orderCount().
     */
    public final BackendServer backend;
    public final ChatServer chat;
    public final BankListServer banks;
    /**
     * Every activity started through start, oldest first; finished ones stay listed, so lookups
     * skip them by isFinishing or isDestroyed.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Intents the app started that no activity of the app handles (browser, bank apps, mail...). */
    public final List<Intent> outsideIntents = new ArrayList<>();
    /**
     * Whether activities live as the system keeps them: one that starts another pauses, and resumes
     * with the result it asked for, if any, once that one finishes; CLEAR_TOP finishes the activities
     * from an open copy of the started one up. Off by default: such a test hands results back itself.
     */
    public boolean returnResults;
    /** With returnResults: each activity the app started, with the activity that started it, until it finishes; the intent of those started for a result. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * An entry exists only when the caller asked for a result; its intent is the one passed back
     * with that result.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /**
     * The property is set before any activity exists, so the app, once launched, sees the
     * backend's address under quasafen.api.url.
     */
    private AppRunner() throws IOException {
        backend = new BackendServer();
        System.setProperty("quasafen.api.url", backend.start());
        chat = new ChatServer().start();
        banks = BankListServer.start();
    }

    /** The stand-ins up; the app not started yet. */
    public static AppRunner withStandIns() throws IOException {
        return new AppRunner();
    }

    /** Launches the launcher activity that the manifest names, as a tap on the app's icon does. */
    public Activity launch() {
        // Limiting the query to the app's package keeps other launchers out; the first match is
        // used, and an empty result fails at get(0).
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        return start(main);
    }

    /** Starts an activity from an intent (one that the app built, or the system's). */
    public Activity start(Intent intent) {
        try {
            // The intent must name a component; setup drives the new activity through create,
            // start and resume until visible, and adding its controller makes it the newest entry
            // current() sees.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controllers.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: the last started one that has not finished. */
    public Activity current() {
        // Newest first: with A, B and C started and C finishing, B is returned; null once every
        // activity has finished.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** The user leaves the app for the home screen and comes back: every activity still there stops, the one on top starts again. */
    public void leaveAndReturn() {
        // Every activity not yet destroyed is paused and stopped, including those already beneath
        // another, but only the top one is brought back. With none open, controllerOf(null) throws
        // IllegalStateException.
        for (ActivityController<? extends Activity> c : controllers) {
            if (!c.get().isDestroyed()) c.pause().stop();
        }
        controllerOf(current()).restart().resume().postResume();
    }

    /** Runs the main looper and the app's background work, starting what the app asks for, until the condition holds. */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, since the servers and background threads run in real
        // time.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round runs the looper's due tasks, turns requested starts into activities and
            // returns results of finished ones; only then is the condition checked.
            ShadowLooper.idleMainLooper();
            followStartedActivities();
            if (returnResults) handBackResults();
            // The condition is checked before the deadline, so even millis of 0 gives one full
            // round and one check.
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // The pause lets background threads and the servers make progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller's own waits still see it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs until an activity of that class is on top. */
    public <A extends Activity> A waitFor(Class<A> cls, long millis) {
        runUntil(() -> cls.isInstance(current()), millis);
        // Checked again after the wait, so a timeout yields null rather than whatever activity is
        // on top.
        return cls.isInstance(current()) ? cls.cast(current()) : null;
    }

    private void followStartedActivities() {
        ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        List<Intent> forResult = new ArrayList<>();
        ShadowActivity.IntentForResult request;
        // With returnResults, the top activity's for-result starts are drained first, and only
        // non-negative request codes are kept, since a negative code makes startActivityForResult
        // a plain start.
        while (returnResults && current() != null && (request = org.robolectric.Shadows.shadowOf(current()).getNextStartedActivityForResult()) != null) {
            if (request.requestCode >= 0) forResult.add(request.intent);
        }
        // Then every start the app made is drained in order. An intent without a component is
        // resolved as an implicit one; no match, or a match in another package, goes to
        // outsideIntents instead of starting.
        while ((next = app.getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(next, 0);
                if (found.isEmpty()) {
                    outsideIntents.add(next);
                    continue;
                }
                next.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
            }
            if (!next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outsideIntents.add(next);
                continue;
            }
            // CLEAR_TOP is applied before the caller is read, so the caller becomes the activity
            // left beneath the cleared ones.
            if (returnResults && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) clearTop(next);
            Activity caller = current();
            // remove both tells whether this start awaits a result and uses up the entry, so one
            // request is matched to one start only.
            boolean waits = caller != null && forResult.remove(next);
            // Without returnResults the caller stays resumed beneath the new activity and nothing
            // is recorded.
            boolean beneath = returnResults && caller != null;
            if (beneath) controllerOf(caller).pause();
            Activity started = start(next);
            if (beneath) callers.put(started, caller);
            if (waits) requests.put(started, next);
        }
    }

    /** Hands a finished activity's result to the activity that started it for one and resumes that one, as the system does. */
    private void handBackResults() {
        for (Iterator<Map.Entry<Activity, Activity>> it = callers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Activity, Activity> e = it.next();
            // An entry waits until the started activity finishes, and then until its caller is on
            // top again or finishing itself. For example, A started B and B finished: current() is
            // A, so A gets B's result and resumes. If B had started a still-open C, A would not be
            // current and would keep waiting.
            if (!e.getKey().isFinishing() || !e.getValue().isFinishing() && e.getValue() != current()) continue;
            // Removed before delivery so each finish is handled exactly once.
            it.remove();
            ShadowActivity done = org.robolectric.Shadows.shadowOf(e.getKey());
            Intent request = requests.remove(e.getKey());
            // Only a caller that asked for a result receives one, through its onActivityResult,
            // with the finished activity's result code and data.
            if (request != null) {
                org.robolectric.Shadows.shadowOf(e.getValue()).receiveResult(request, done.getResultCode(), done.getResultIntent());
            }
            // A caller that is itself finishing is not resumed.
            if (!e.getValue().isFinishing()) controllerOf(e.getValue()).resume().postResume();
        }
    }

    /** Finishes the open copy of the intent's activity and every activity started after it. */
    private void clearTop(Intent next) {
        // The oldest open activity of the intent's class is the match: it and every open activity
        // after it finish, newest first, and lose their caller entries, so no result of theirs is
        // delivered. Without an open match nothing changes.
        for (int i = 0; i < controllers.size(); i++) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && a.getClass().getName().equals(next.getComponent().getClassName())) {
                for (int j = controllers.size() - 1; j >= i; j--) {
                    Activity above = controllers.get(j).get();
                    if (!above.isFinishing() && !above.isDestroyed()) {
                        above.finish();
                        callers.remove(above);
                    }
                }
                return;
            }
        }
    }

    /**
     * Matches by identity; an activity not started here, or null, throws.
     */
    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity) return c;
        }
        throw new IllegalStateException("not started here: " + activity);
    }

    /**
     * A finger's tap: scrolls the view into sight as a user would, fails naming the view unless it
     * is shown, has a size, lies on the screen inside its window and no dialog or sheet shows over
     * that window; then presses and releases at its centre, sent to the window's root view, and runs
     * the main looper, so the view on top at that point takes the touch.
     */
    public static boolean tap(View v) {
        // Window coordinates below are relative to this root view, which also receives the touch.
        if (v == null) throw new AssertionError("nothing to tap");
        int[] at = new int[2];
        View window = v.getRootView();
        // the screen may still move after a scroll (a list filled, a picture loaded): scroll again, as a user does
        for (int tries = 0; tries < 3; tries++) {
            // With immediate true, the parent scroll containers bring the whole view in without
            // animation. The looper runs before and after so pending layout settles, and trying
            // stops once the view's top and bottom fit within the window's height.
            ShadowLooper.idleMainLooper();
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
            v.getLocationInWindow(at);
            if (at[1] >= 0 && at[1] + v.getHeight() <= window.getHeight()) break;
        }
        // Checked on both axes: a 100x40 view at 10,1260 in a 720x1280 window fails, because 1260
        // + 40 > 1280.
        boolean inWindow = at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight();
        String name = v.getClass().getSimpleName() + (v.getId() == View.NO_ID ? "" : " #" + safeName(v));
        // getGlobalVisibleRect is false when a parent clips the view away entirely; the message
        // gives position and sizes, or says the view isn't shown.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()) || v.getWidth() == 0 || v.getHeight() == 0 || !inWindow) {
            throw new AssertionError("can't tap " + name
                    + (v.isShown() ? " at " + at[0] + "," + at[1] + " sized " + v.getWidth() + "x" + v.getHeight()
                    + " in a window of " + window.getWidth() + "x" + window.getHeight() : ", not shown"));
        }
        // A covering dialog has its own window, so without this check the touch would still reach
        // the activity's view beneath it.
        Dialog over = dialogOver(v);
        if (over != null) {
            StringBuilder sheet = new StringBuilder();
            // The covering sheet's view tree is added to the message, so the failure shows what is
            // in the way.
            describe(over.getWindow().getDecorView(), "  ", sheet);
            throw new AssertionError("can't tap " + name + ", " + over.getClass().getSimpleName() + " shows over it:\n" + sheet);
        }
        // The press point is the centre in window coordinates: a 100x40 view at 10,200 is pressed
        // at 60,220.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        // Down and up share one timestamp, so the press lasts zero time and is never taken for a
        // long press.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        // Sent to the root view, ordinary touch routing picks whichever view lies on top at that
        // point, which may not be v.
        boolean taken = window.dispatchTouchEvent(down);
        // taken ends true only if both events were consumed.
        taken &= window.dispatchTouchEvent(up);
        // Recycled only after both dispatches, since neither event is used after that.
        down.recycle();
        up.recycle();
        // The click handler runs from a task posted during the up event, so the looper is idled
        // before returning.
        ShadowLooper.idleMainLooper();
        return taken;
    }

    /** Runs until no dialog or sheet shows over the view, as a user waits for a progress dialog to go. */
    public boolean untilUncovered(View v, long millis) {
        return runUntil(() -> dialogOver(v) == null, millis);
    }

    /** A dialog or sheet of the view's activity that shows over the view's window: one shown after it. */
    private static Dialog dialogOver(View v) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        View window = v.getRootView();
        // the view's own context: an activity window's root view has the application's
        Activity activity = activityOf(v.getContext());
        // When the view lies in a dialog, only dialogs shown after the last entry with that window
        // count; for a view in an activity window, from stays 0 and every shown dialog counts.
        // peekDecorView avoids creating a decor view for dialogs that have none.
        int from = 0;
        for (int i = 0; i < shown.size(); i++) {
            Window w = shown.get(i).getWindow();
            if (w != null && w.peekDecorView() == window) from = i + 1;
        }
        for (int i = from; i < shown.size(); i++) {
            Dialog d = shown.get(i);
            // The dialog must still be showing, have another window and belong to the same
            // activity, so dialogs of earlier activities left in the list never count.
            if (d.isShowing() && d.getWindow().getDecorView() != window && activityOf(d.getContext()) == activity) return d;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrappers such as themed contexts until an Activity appears; a chain ending
        // elsewhere gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown view whose text is the given one, climbing to the nearest clickable parent. */
    public static View findText(Activity activity, String text) {
        // A null activity gives null, so findText(app.current(), ...) is usable when nothing is
        // open.
        return activity == null ? null : findText(activity.getWindow().getDecorView(), text);
    }

    public static View findText(View v, String text) {
        // Non-VISIBLE subtrees are skipped, INVISIBLE and GONE alike, but a view scrolled out of
        // sight is still found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only the whole text matches; contentEquals also compares styled CharSequence text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Climbs to the nearest clickable ancestor, so a label inside a clickable row gives
            // the row; with no clickable ancestor up to the root, the text view itself is
            // returned.
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            // Searched depth first in child order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible screen as text: the activity, then each shown view with its id and text. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void describe(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Each line holds the indent, the class name, #entry name if the view has an id, and
        // quoted text if non-empty, as in: two spaces, then TextView #title "Cart".
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are indented two more spaces than their parent.
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), indent + "  ", out);
        }
    }

    private static String safeName(View v) {
        try {
            // Ids created at runtime have no resource entry; Resources.NotFoundException is then
            // caught and the number shown instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    /** Draws the activity's window into a PNG. */
    public static File screenshot(Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window never laid out has zero size; it is then measured and laid out at 720x1280
        // pixels before drawing.
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Missing parent directories are created so the file can be opened.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    @Override
    public void close() {
        // Newest first, as the system tears down a task from the top; an exception on one activity
        // is swallowed so the rest still close.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // The servers stop only after every activity is torn down.
        banks.stop();
        chat.shutdown();
        backend.stop();
    }
}
