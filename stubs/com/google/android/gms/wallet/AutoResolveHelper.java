// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet): hands a
// finished payment task to the activity's onActivityResult under the given request code.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /**
     * A successful task gives RESULT_OK with the payment data; a failed one gives RESULT_ERROR with
     * its status, readable with getStatusFromIntent.
     */
    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, finished -> {
            Intent data = new Intent();
            int resultCode;
            if (finished.isSuccessful()) {
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, finished.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            } else {
                // Every failure becomes RESULT_ERROR here; the real helper first starts the
                // resolution of a resolvable failure, such as showing the payment sheet, and
                // reports the outcome only after it.
                Exception e = finished.getException();
                Status status = e instanceof ApiException
                        ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e != null ? e.getMessage() : null);
                data.putExtra(EXTRA_STATUS, status);
                resultCode = RESULT_ERROR;
            }
            deliverResult(activity, requestCode, resultCode, data);
        });
    }

    @Nullable
    public static Status getStatusFromIntent(@Nullable Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    // onActivityResult is protected, so it is reached by reflection, as a finished result screen
    // would reach it.
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
