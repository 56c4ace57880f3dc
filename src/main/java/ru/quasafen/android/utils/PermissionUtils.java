/*
 * Asks for one runtime permission at a time and checks whether it was granted, using the two
 * arrays passed to the activity's permission callback. It also supplies a plain dialog saying the
 * location permission was refused. requestPermission and isPermissionGranted pair up through the
 * request code: the answer arrives in that callback, and its arrays are passed to
 * isPermissionGranted.
 */
package ru.quasafen.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import ru.quasafen.android.R;

/**
 * Runtime permission helpers.
 */
public class PermissionUtils {

    /**
     * The answer comes back asynchronously, carrying the same requestCode, so the caller must tell
     * its requests apart by that code.
     */
    public static void requestPermission(Activity activity, int requestCode, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** True when the permission is among the results and was granted. */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        // The loop is bounded by both arrays, so arrays of unequal length never index past the
        // shorter one; empty arrays end in false.
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                // The first entry naming the permission decides, even if a later entry repeats it.
                return grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
        }
        // Also reached when the permission is not in the arrays at all, such as when the request
        // was cancelled.
        return false;
    }

    /** Tells the user that the location permission was refused and what it is needed for. */
    public static class PermissionDeniedDialog extends DialogFragment {

        public static PermissionDeniedDialog newInstance() {
            return new PermissionDeniedDialog();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The OK button has no listener, so tapping it only dismisses the dialog.
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
