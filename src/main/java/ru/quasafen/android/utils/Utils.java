/*
 * Static Android helpers for showing toasts and snackbars, converting dp to pixels, and formatting
 * phone numbers, prices and weights. They also classify network errors, server errors and response
 * codes, parse HTML, open the dialer, and run work on the main thread or only while the app is in
 * the foreground. The methods share no state. The string-resource overloads resolve the text and
 * then delegate to showToast or getSnackBar.
 */
package ru.quasafen.android.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import com.google.android.material.snackbar.Snackbar;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.HttpException;

import ru.quasafen.android.R;
import ru.quasafen.android.data.remote.responses.BaseResponse;

public class Utils {

    public static String getImageUrl(String url) {
        return url;
    }


    public static void showShortToast(Context context, @NonNull String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, @StringRes int message) {
        showToast(context, context.getResources().getString(message), Toast.LENGTH_SHORT);
    }

    /**
     * Pads the text with two tabs on each side, then centers the toast's standard message view
     * before showing it; a null message shows as "null" and skips the centering.
     */
    public static void showToast(Context context, String message, int length) {
        Toast toast = Toast.makeText(context, String.format("\t\t%s\t\t", message), length);
        TextView textView = toast.getView().findViewById(android.R.id.message);
        if (message != null) {
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * The short, long and indefinite variants below all delegate to getSnackBar; the resource-id
     * overloads first resolve the string from the view's resources.
     */
    public static Snackbar getShortSnackBar(View view, @NonNull String message) {
        return getSnackBar(view, message, Snackbar.LENGTH_SHORT);
    }

    public static Snackbar getShortSnackBar(View view, @StringRes int message) {
        return getSnackBar(view, view.getResources().getString(message), Snackbar.LENGTH_SHORT);
    }

    public static Snackbar getLongSnackBar(View view, @NonNull String message) {
        return getSnackBar(view, message, Snackbar.LENGTH_LONG);
    }

    public static Snackbar getLongSnackBar(View view, @StringRes int message) {
        return getSnackBar(view, view.getResources().getString(message), Snackbar.LENGTH_LONG);
    }

    public static Snackbar getIndefiniteSnackBar(View view, @NonNull String message) {
        return getSnackBar(view, message, Snackbar.LENGTH_INDEFINITE);
    }

    public static Snackbar getIndefiniteSnackBar(View view, @StringRes int message) {
        return getSnackBar(view, view.getResources().getString(message), Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Builds the snackbar without showing it, so the caller must call show(); the text may wrap to
     * at most 4 lines.
     */
    public static Snackbar getSnackBar(View view, @NonNull String message, int length) {
        Snackbar snackbar = Snackbar.make(view, message, length);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (tv != null) tv.setMaxLines(4);
        return snackbar;
    }


    /**
     * Scales by densityDpi divided by 160 from the system display metrics and rounds, so 10dp at
     * 480dpi gives 30px.
     */
    public static int dpToPx(double dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Splits the string into groups of 3, 3, 2 and the rest: "9161234567" becomes "916 123 45 67".
     * Strings shorter than 8 characters throw StringIndexOutOfBoundsException.
     */
    public static String formatPhoneNumber(String phone) {
        return String.format("%s %s %s %s", phone.substring(0, 3), phone.substring(3, 6), phone.substring(6, 8), phone.substring(8));
    }

    /**
     * Timeouts and unknown hosts match directly. Otherwise the lowercased message is searched for
     * connection phrases, so any message containing "connection" or "timeout" also matches. A null
     * throwable or an empty message returns false.
     */
    public static boolean isInternetError(Throwable throwable) {
        if (throwable == null) return false;
        if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException)
            return true;
        return !TextUtils.isEmpty(throwable.getMessage()) &&
                (throwable.getMessage().toLowerCase().contains("unable to resolve host")
                        || throwable.getMessage().toLowerCase().contains("timeout")
                        || throwable.getMessage().toLowerCase().contains("connection")
                        || throwable.getMessage().toLowerCase().contains("failed to connect to")
                        || throwable.getMessage().toLowerCase().contains("no address associated with hostname")
                );
    }

    /**
     * True for a Retrofit HttpException with code 500, or for a message containing "http 500" or
     * "internal server error". There is no null check, so the throwable must not be null.
     */
    public static boolean is500Error(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            if (exception != null && exception.code() == 500)
                return true;
        }
        return !TextUtils.isEmpty(throwable.getMessage()) &&
                (throwable.getMessage().toLowerCase().contains("http 500")
                        || throwable.getMessage().toLowerCase().contains("internal server error")
                );
    }

    /**
     * Matches either the exact message text or code 106; TextUtils.equals lets a null message
     * simply fail the text check.
     */
    public static boolean isTokenError(BaseResponse response) {
        return TextUtils.equals(response.getMessage(), "Токен не существует") || (response.getCode() == 106);
    }

    /**
     * Each of these checks compares the response code to one fixed value: 107 here, then 108, 117
     * and 109 below.
     */
    public static boolean isMinPriceError(BaseResponse response) {
        return (response.getCode() == 107);
    }

    public static boolean isBlackListError(BaseResponse response) {
        return (response.getCode() == 108);
    }

    public static boolean isUnavailableProductError(BaseResponse response) {
        return (response.getCode() == 117);
    }

    public static boolean isValidCartError(BaseResponse response) {
        return (response.getCode() == 109);
    }

    /**
     * Same pattern as isTokenError: the exact city message text or code 105.
     */
    public static boolean isCityError(BaseResponse response) {
        return TextUtils.equals(response.getMessage(), "Город не выбран") || (response.getCode() == 105);
    }

    /**
     * Any parse failure, including null or non-numeric text, returns an empty string instead of
     * throwing.
     */
    public static String getStringPrice(String stringPrice) {
        try {
            return getStringPrice(Double.parseDouble(stringPrice));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats with US grouping and up to 2 decimals, then swaps the separators. For example,
     * 1234567.5 becomes "1,234,567.5", then "1 234 567,5", and the single decimal digit is padded
     * to "1 234 567,50". Whole numbers get no decimals: 1000.0 gives "1 000". Commas must be
     * replaced before dots, or the decimal comma would turn into a space.
     */
    public static String getStringPrice(Double price) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setGroupingUsed(true);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        String result = nf.format(price).replace(',', ' ').replace('.', ',');
        int comaIndex = result.indexOf(',');
        if (comaIndex != -1 && ((result.length() - comaIndex) == 2)) result += "0";
        return result;
    }

    /**
     * Compact mode separates block elements such as paragraphs with single line breaks.
     */
    public static Spanned fromHtml(String str) {
        return HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_COMPACT);
    }

    /**
     * Returns an empty string for 0; otherwise the number is followed directly by the gram string
     * resource with no space. Comparing with 0 unboxes weight, so it must not be null.
     */
    @SuppressLint("DefaultLocale")
    public static String getWeight(Integer weight, Resources resources) {
        if (weight == 0) return "";
        return String.format("%d%s", weight, resources.getString(R.string.gram));
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. If no
     * app handles the intent, a long toast is shown instead of starting the activity.
     */
    public static void makeCall(Context context, String phone) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, " unable to find call app", Toast.LENGTH_LONG).show();
        }
    }

    public static void delayed(Runnable runnable, long msec) {
        // Posts to the main looper whatever the calling thread, so the runnable runs on the UI
        // thread after at least msec milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, msec);
    }

    /**
     * Runs the action synchronously, and only when a running process named after this package
     * reports foreground importance; otherwise the action is dropped, not queued.
     */
    public static void performActionInForeground(Context context, Runnable action) {
        if (action == null) return;

        final String hostingPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(hostingPackageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                action.run();
                // Stopping at the first match means the action runs at most once.
                break;
            }
        }
    }
}
