/*
 * Takes a notice's text from the held activity and shows it through the snackbar that
 * Utils.getShortSnackBar builds on the content view.
 */
package ru.quasafen.android.ui.internalNotifications;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ru.quasafen.android.utils.Utils;

/**
 * Shows in-app notices as a short snackbar over the activity's content.
 */
public class InternalNotifications {

    public final AppCompatActivity activity;

    public InternalNotifications(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showNotification(InternalNotification notification) {
        View content = activity.findViewById(android.R.id.content);
        // With no content view, or while the activity is finishing, the notice is dropped without
        // showing anything.
        if (content == null || activity.isFinishing()) return;
        Utils.getShortSnackBar(content, notification.getMessage(activity)).show();
    }
}
