/*
 * Every start goes through startIntent, which adapts the intent to the context and turns a missing
 * handler into a log line.
 */
package ru.quasafen.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * Intent helpers.
 */
public class IntentUtils {

    /** Opens the url in an app that can view it; nothing happens when there is none. */
    public static void goUrl(Context context, String url) {
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the intent; nothing happens when no app handles it. */
    public static void startIntent(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs a new task; the flag is added to
        // the caller's own intent object.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "no app for %s", intent);
        }
    }
}
