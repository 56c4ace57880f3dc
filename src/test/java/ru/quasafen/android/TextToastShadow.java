/*
 * Replaces Toast.makeText under Robolectric so that, for an app targeting an SDK below 30, a text
 * toast carries the framework's transient_notification view with the text written into
 * android.R.id.message, where tests can read it.
 */
package ru.quasafen.android;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The Android host's text toast as the platform makes it for the app's target SDK: below 30 it
 * carries the framework's toast view with the text in android.R.id.message (Robolectric's own
 * toast never has a view). Named in robolectric.properties.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // VERSION_CODES.R is 30; at or above it the toast keeps no view, the same as the toast
        // that Robolectric returns.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            // The layout is looked up by name in the android package rather than through a
            // compiled constant.
            int layout = context.getResources().getIdentifier("transient_notification", "layout", "android");
            View view = LayoutInflater.from(context).inflate(layout, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            // The view is set on the toast returned by Robolectric, so anything else that shadow
            // records stays in place.
            toast.setView(view);
        }
        return toast;
    }
}
