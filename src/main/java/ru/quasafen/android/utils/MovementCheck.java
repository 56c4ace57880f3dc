/*
 * Link-click handling that, when opening a tapped link throws, shows a short toast instead of
 * letting the exception escape. The touch is then reported as handled.
 */
package ru.quasafen.android.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import ru.quasafen.android.R;

public class MovementCheck extends LinkMovementMethod {

    public static MovementCheck sInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance on every call.
     */
    public static MovementCheck getNewInstance() {
        if (sInstance == null)
            sInstance = new MovementCheck();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception ignored) {
            Toast.makeText(widget.getContext(), widget.getContext().getString(R.string.load_link_error), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
