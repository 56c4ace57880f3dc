/*
 * Builds MaterialDialog instances and returns them unshown, so callers call show themselves. The
 * three createProgressDialog overloads chain from the default message resource to a resource id to
 * a string, ending in a single builder.
 */
package ru.quasafen.android.utils;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import ru.quasafen.android.R;

public class DialogUtils {

    public static MaterialDialog createProgressDialog(Context context) {
        return createProgressDialog(context, R.string.dialog_progress_default);
    }

    public static MaterialDialog createProgressDialog(Context context, @StringRes int id) {
        String message = context.getResources().getString(id);
        return createProgressDialog(context, message);
    }

    /**
     * Indeterminate spinner with no cap; cancelable false keeps back press and outside taps from
     * closing it, so the caller must dismiss it.
     */
    public static MaterialDialog createProgressDialog(Context context, String message) {
        return new MaterialDialog.Builder(context)
                .content(message)
                .cancelable(false)
                .progress(true, 0)
                .build();
    }

    /**
     * Offers a settings button and a cancel button wired to the given callbacks; the user may also
     * cancel it by back press or an outside tap.
     */
    public static MaterialDialog createImpossibilityLocationDialog(Context context, String content, MaterialDialog.SingleButtonCallback onPositive, MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(context.getResources().getString(R.string.settings))
                .negativeText(context.getResources().getString(R.string.cancel))
                .cancelable(true)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .build();
    }

    /**
     * Single OK button with no callback; content and button colours come from resources.
     */
    public static MaterialDialog createDialogErrorEnterPhone(Context context) {
        return new MaterialDialog.Builder(context)
                .contentColor(ContextCompat.getColor(context, R.color.dialog_text_content))
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_text_button_enable))
                .content(R.string.error_enter_phone)
                .cancelable(true)
                .positiveText(R.string.ok)
                .build();
    }

    /**
     * Same look as the phone error dialog, but shows the server's text as given.
     */
    public static MaterialDialog createDialogErrorCheckout(Context context, String serverErrorText) {
        return new MaterialDialog.Builder(context)
                .contentColor(ContextCompat.getColor(context, R.color.dialog_text_content))
                .positiveColor(ContextCompat.getColor(context, R.color.dialog_text_button_enable))
                .content(serverErrorText)
                .cancelable(true)
                .positiveText(R.string.ok)
                .build();
    }
}
