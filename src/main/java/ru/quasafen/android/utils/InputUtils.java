package ru.quasafen.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Provides utility methods to work with the soft keyboard
 */
public final class InputUtils {

    /**
     * Hides the soft keyboard using the window token of the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flags 0 put no condition on the hide request.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
