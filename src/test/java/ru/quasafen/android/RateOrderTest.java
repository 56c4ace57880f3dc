package ru.quasafen.android;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.quasafen.android.ui.deeplink.DeepLinkTest;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.RateBottomSheetDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27: rate a delivered order from its details (stars, a tag, a comment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RateOrderTest {

    /** Launch, log in, an order delivered an hour ago, its details, "Оценить": the rating sheet. */
    private static RateBottomSheetDialog ratingSheet(AppRunner app) throws Exception {
        MainActivityRE main = JobsDSteps.mainScreen(app);
        JobsDSteps.logIn(app, main);
        // The details screen is found by the order id padded to six digits, so an id of 42 is
        // looked up as 000042; parseLong throws on a non-numeric id.
        String number = String.format("%06d", Long.parseLong(JobsDSteps.placeOrder(app)));
        app.backend.passMinutes(60);
        OrderInfoActivityRE info = JobsDSteps.openOrder(app, main, number);
        // The rate button can appear only after the details load, so the tap waits up to ten
        // seconds for it to be shown.
        assertTrue(app.runUntil(() -> isShown(info.findViewById(R.id.rateOrderInfo)), 10_000));
        AppRunner.tap(info.findViewById(R.id.rateOrderInfo));
        // A one-element array lets the lambda hand back the found sheet, and the condition also
        // needs its view, since the fragment can be found before its view exists.
        RateBottomSheetDialog[] sheet = new RateBottomSheetDialog[1];
        assertTrue(app.runUntil(() -> (sheet[0] = JobsDSteps.find(info, RateBottomSheetDialog.class)) != null && sheet[0].getView() != null, 5_000));
        return sheet[0];
    }

    @Test
    public void ratesADeliveredOrder() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            RateBottomSheetDialog sheet = ratingSheet(app);
            OrderInfoActivityRE info = (OrderInfoActivityRE) sheet.requireActivity();
            View root = sheet.getView();
            // Child 1 is the second star; the tags are awaited only after a star is chosen.
            AppRunner.tap(((ViewGroup) root.findViewById(R.id.rating_icons_layout)).getChildAt(1));
            ViewGroup chips = root.findViewById(R.id.chip_group);
            assertTrue("tags", app.runUntil(() -> chips.getChildCount() > 0, 5_000));
            AppRunner.tap(chips.getChildAt(0));
            root.<EditText>findViewById(R.id.rate_comment_et).setText("Всё горячее");
            AppRunner.tap(root.findViewById(R.id.button_send));
            // No polling here: the success title must already hold its text when the tap returns.
            assertEquals("Спасибо", root.<TextView>findViewById(R.id.success_rated_title).getText().toString());
            AppRunner.tap(root.findViewById(R.id.button_success));
            String yours = info.getString(R.string.your_review);
            // The rating counts as saved once the details screen's text includes the your_review
            // string.
            assertTrue("rated", app.runUntil(() -> AppRunner.describe(info).contains(yours), 10_000));
        }
    }

    @Test
    public void theRatingSheetBuiltAgainFromItsParcelShowsItsOrdersTime() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            RateBottomSheetDialog sheet = ratingSheet(app);
            OrderInfoActivityRE info = (OrderInfoActivityRE) sheet.requireActivity();
            String time = sheet.getView().<TextView>findViewById(R.id.text_order_time).getText().toString();
            // the system keeps a stopped screen's sheet arguments in a parcel and builds the sheet again from them
            Parcel parcel = Parcel.obtain();
            sheet.requireArguments().writeToParcel(parcel, 0);
            // Rewinding to the start is needed before reading, or readBundle would start past the
            // written data; the class loader lets any parcelable arguments be rebuilt.
            parcel.setDataPosition(0);
            Bundle arguments = parcel.readBundle(RateBottomSheetDialog.class.getClassLoader());
            parcel.recycle();
            // The original sheet is dismissed so only the rebuilt one is showing.
            sheet.dismiss();
            RateBottomSheetDialog again = new RateBottomSheetDialog();
            again.setArguments(arguments);
            again.show(info.getSupportFragmentManager(), "again");
            assertTrue(app.runUntil(() -> again.getView() != null, 5_000));
            TextView againTime = again.getView().findViewById(R.id.text_order_time);
            assertTrue(againTime.isShown());
            // The time must survive the parcel round trip unchanged and stay visible.
            assertEquals(time, againTime.getText().toString());
        }
    }

    @Test
    public void theMainScreenOffersToRateTheLastOrder() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE first = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, first);
            JobsDSteps.placeOrder(app);
            app.backend.passMinutes(60);
            app.launch(); // the app opened again: the main screen asks for the last order's review
            // The check needs a new MainActivityRE, not the first one, so a sheet on the original
            // screen does not pass.
            assertTrue("rating sheet", app.runUntil(() -> app.current() instanceof MainActivityRE && app.current() != first
                    && JobsDSteps.find(app.current(), RateBottomSheetDialog.class) != null, 30_000));
        }
    }

    @Test
    public void aReviewLinkOpensOneRatingSheetThatStaysOneWhenTheAppIsLeftAndOpenedAgain() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            MainActivityRE main = JobsDSteps.mainScreen(app);
            JobsDSteps.logIn(app, main);
            String id = JobsDSteps.placeOrder(app);
            app.backend.passMinutes(60);
            // Unlike the details lookup, the link carries the id as placeOrder returned it,
            // without padding.
            DeepLinkTest.open(app, "https://shop.example/order_review/" + id);
            OrderInfoActivityRE info = app.waitFor(OrderInfoActivityRE.class, 30_000);
            assertTrue("rating sheet", app.runUntil(() -> JobsDSteps.find(info, RateBottomSheetDialog.class) != null, 10_000));
            app.leaveAndReturn();
            // the screen loads the order again on its return
            app.runUntil(() -> false, 2_000);
            // Exactly one sheet must remain: a reload that added a second sheet would make the
            // count 2.
            assertEquals(1, info.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RateBottomSheetDialog).count());
        }
    }

    @Test
    public void sendWithoutStarsDoesNothing() throws Exception {
        try (AppRunner app = AppRunner.withStandIns()) {
            View root = ratingSheet(app).getView();
            AppRunner.tap(root.findViewById(R.id.button_send));
            // A fixed half-second wait gives any late response time to show the success layout
            // before checking that it stays hidden.
            app.runUntil(() -> false, 500);
            assertFalse(root.findViewById(R.id.success_rated_layout).isShown());
        }
    }

    private static boolean isShown(View v) {
        // findViewById gives null while the view is not in the layout, so null counts as not
        // shown.
        return v != null && v.isShown();
    }
}
