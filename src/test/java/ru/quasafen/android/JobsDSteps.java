/*
 * Shared steps for the app's Robolectric tests: reaching the main screen from launch, opening the
 * more tab, logging in with the SMS code the backend records, placing orders through the app's own
 * DataManager, and finding views, fragments and dialog text. Every step waits through app.runUntil
 * or app.waitFor and asserts when a screen doesn't come in time, so a failing step stops the test
 * at that screen. logIn needs mainScreen to have run first. offline keeps the connection in the
 * static network field between its two calls.
 */
package ru.quasafen.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Response;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Address;
import ru.quasafen.android.data.models.ValidTopping;
import ru.quasafen.android.data.remote.params.sendorder.ProductGroupToValid;
import ru.quasafen.android.data.remote.params.sendorder.SendOrderParams;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartParams;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the jobs-d tests share: from launch to the main screen, the more tab, log-in. */
public final class JobsDSteps {

    /**
     * Ten digits, the length the log-in screen accepts; the backend keeps the last SMS code sent
     * to each phone, and logIn reads it back by this number.
     */
    static final String PHONE = "9001234567";

    private JobsDSteps() {
    }

    /** Launches the app, picks the first city and waits for the main screen. */
    static MainActivityRE mainScreen(AppRunner app) {
        app.launch();
        SelectCityActivityRE cities = app.waitFor(SelectCityActivityRE.class, 30_000);
        assertNotNull("city choice", cities);
        RecyclerView list = cities.findViewById(R.id.recyclerViewCity);
        // Cities come in from the backend, so the list is empty until they load; the first row is
        // tapped, whichever city it is.
        assertTrue(app.runUntil(() -> list.getChildCount() > 0, 10_000));
        AppRunner.tap(list.getChildAt(0));
        MainActivityRE main = app.waitFor(MainActivityRE.class, 30_000);
        assertNotNull("main screen", main);
        return main;
    }

    /** Opens the more tab and returns its fragment once shown. */
    public static InfoFragmentRE moreTab(AppRunner app, MainActivityRE main) {
        AppRunner.tap(main.findViewById(R.id.bottomNavigationMoreMenuId));
        InfoFragmentRE[] more = new InfoFragmentRE[1];
        // more[0] is reassigned on each poll because the fragment can change while the tab opens;
        // the tab counts as open only once profileLayout is shown.
        boolean shown = app.runUntil(() -> (more[0] = find(main, InfoFragmentRE.class)) != null
                && more[0].getView() != null && more[0].getView().findViewById(R.id.profileLayout).isShown(), 10_000);
        // The message carries the main screen's description, to show what was on screen instead.
        assertTrue("more tab " + AppRunner.describe(main), shown);
        return more[0];
    }

    /** Types the phone on the log-in screen and taps next. */
    static void enterPhone(AppRunner app, AuthActivityRE auth, String phone) {
        auth.<EditText>findViewById(R.id.editTextPhoneNumber).setText(phone);
        // Setting the text alone sends nothing; the phone goes out only on the tap on next.
        AppRunner.tap(auth.findViewById(R.id.layoutNext));
    }

    /** From the main screen: more tab, profile row (logged out), the log-in screen. */
    static AuthActivityRE authScreen(AppRunner app, MainActivityRE main) {
        AppRunner.tap(moreTab(app, main).getView().findViewById(R.id.profileLayout));
        return app.waitFor(AuthActivityRE.class, 10_000);
    }

    /** From the main screen: more tab, profile row, phone, the SMS code; back on the main screen. */
    public static void logIn(AppRunner app, MainActivityRE main) {
        AuthActivityRE auth = authScreen(app, main);
        enterPhone(app, auth, PHONE);
        // The SMS code exists only once the backend has received the phone, so it is read back
        // from there rather than taken from a constant.
        assertTrue("SMS sent", app.runUntil(() -> app.backend.lastSmsCode(PHONE) != null, 10_000));
        // A short run lets the code field get ready before the code is typed into it.
        app.runUntil(() -> false, 300);
        auth.<EditText>findViewById(R.id.editTextConfirmCode).setText(app.backend.lastSmsCode(PHONE));
        // Typing the full code submits it; the auth activity finishing marks a successful log-in.
        assertTrue("logged in", app.runUntil(auth::isFinishing, 10_000));
        // The finished log-in screen's result is handed to the main screen under request code 203,
        // so the main screen takes in the log-in before the next step.
        returnResult(app, main, auth, 203);
    }

    /** Hands a finished activity's result to the one that started it for that request code, as the system does. */
    static void returnResult(AppRunner app, MainActivityRE caller, Activity finished, int requestCode) {
        // The result code and data are whatever the finished activity passed to setResult, read
        // from its Robolectric shadow.
        caller.onActivityResult(requestCode, Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        // Lets the main screen act on the result before the caller goes on.
        app.runUntil(() -> false, 300);
    }

    /** Places a cash order of one product through the app's own DataManager (the user's session); returns its id. */
    static String placeOrder(AppRunner app) throws Exception {
        return placeOrder(app, "cash");
    }

    /** The same order, paid in the given way. */
    static String placeOrder(AppRunner app, String payment) throws Exception {
        return placeOrder(app, payment, pizza("101", 2));
    }

    /** An order of those lines, paid in the given way. */
    static String placeOrder(AppRunner app, String payment, ProductGroupToValid... lines) throws Exception {
        SendOrderParams params = new SendOrderParams();
        // Only the second list of ValidatedCartParams gets the given lines; the first stays empty.
        params.setCart(new ValidatedCartParams(new ArrayList<>(), Arrays.asList(lines)));
        params.setAddress(new Address(null, null, "Ленина", "1", null, "5", null, null, null, 56.6, 84.9));
        params.setCustomerName("Иван");
        params.setCustomerPhone(PHONE);
        params.setPaymentType(payment);
        params.setDeliveryType("nearest_time");
        // The DataManager comes from the running application's component, so the order goes out
        // with whatever session the app holds, for example after logIn.
        DataManager dm = QuasafenApplication.get(RuntimeEnvironment.getApplication()).getComponent().dataManager();
        // blockingFirst waits for the first response, so the caller gets the order only once it is
        // placed.
        Response<ResponseBody> r = dm.sendOrder(params).blockingFirst();
        assertTrue("order placed", r.isSuccessful());
        // The id is read from data.order_id of the response JSON; a body without it throws a
        // JSONException and fails the test.
        return new JSONObject(r.body().string()).getJSONObject("data").getString("order_id");
    }

    /** An order's line of a pizza: the product, its amount and one of each topping. */
    static ProductGroupToValid pizza(String productId, int amount, String... toppingIds) {
        ProductGroupToValid line = new ProductGroupToValid();
        line.setProductId(productId);
        line.setCategoryId("574");
        line.setAmount(amount);
        List<ValidTopping> toppings = new ArrayList<>();
        // Each topping id becomes one topping of quantity 1. A repeated id gives two entries, and
        // no ids give an empty list.
        for (String id : toppingIds) {
            ValidTopping topping = new ValidTopping();
            topping.setId(id);
            topping.setQuantity(1);
            toppings.add(topping);
        }
        line.setToppings(toppings);
        return line;
    }

    /** More tab, history row, the order with that number; returns its details screen. */
    static OrderInfoActivityRE openOrder(AppRunner app, MainActivityRE main, String number) {
        AppRunner.tap(moreTab(app, main).getView().findViewById(R.id.historyLayout));
        OrderHistoryActivityRE history = app.waitFor(OrderHistoryActivityRE.class, 10_000);
        assertNotNull(history);
        // The history list loads from the backend; the wait ends when the number appears anywhere
        // in the screen's description.
        assertTrue("order listed", app.runUntil(() -> AppRunner.describe(history).contains(number), 10_000));
        RecyclerView list = history.findViewById(R.id.recyclerViewOrderHistory);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row with an order-number field is tapped, not only the one showing the given
            // number; with one order listed, that opens it.
            if (list.getChildAt(i).findViewById(R.id.textOrderNumber) != null) AppRunner.tap(list.getChildAt(i));
        }
        OrderInfoActivityRE info = app.waitFor(OrderInfoActivityRE.class, 10_000);
        assertNotNull(info);
        return info;
    }

    /** All the text that a view tree shows. */
    static String texts(View v) {
        // A view that is not VISIBLE gives nothing, and neither does its subtree; null gives an
        // empty string too.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text ends with a newline, and the children of a group follow in order,
        // depth first.
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** The text of the dialog shown last (a plain dialog, not a fragment's). */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog was shown or the last one has been closed.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Taps the button of the last shown dialog that reads that text. */
    static void tapDialogButton(String text) {
        // A dialog must have been shown before this is called; the first TextView with that text,
        // in depth-first order, is tapped.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean tap(View v, String text) {
        // contentEquals needs the whole text to match; the search stops as soon as a tap reports
        // true.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return AppRunner.tap(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Holds the network info that offline(true) removed, so that offline(false) can restore it;
     * being static, it keeps its value between calls in the same JVM.
     */
    private static NetworkInfo network;

    /** Takes the device off the network, or back on. */
    public static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only going offline records the current network, so offline(false) restores what the last
        // offline(true) saved; called first, it sets a null network.
        if (off) network = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    static <F extends Fragment> F find(Activity activity, Class<F> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Searches the activity's fragments and the direct children of each, returning the
            // first instance of cls. Deeper nesting is not searched, and the activity must be a
            // FragmentActivity or the cast throws.
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        return null;
    }
}
