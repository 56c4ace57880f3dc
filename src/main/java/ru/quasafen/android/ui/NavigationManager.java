/*
 * Launches the app's screens and hands out fragments from one injected singleton. Each start/open
 * method builds an Intent through the target screen's static factory, or its Kotlin companion
 * object, and starts it from the given Context, Activity or Fragment. The ForResult variants send
 * the result back to that Activity or Fragment under the request code passed in, or a fixed code
 * for the promo screens. The get*Fragment methods either reuse a fragment already registered under
 * its class's simple name or build a new one, and leave adding it to the caller. Apart from the
 * injected field, the class holds no state, so its methods can be called in any order.
 */
package ru.quasafen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.analytics.ab.FirebaseRemoteManager;
import ru.quasafen.android.data.models.LegalDocument;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.cartRE.CartFragmentRE;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.catalogRE.CatalogFragmentRE;
import ru.quasafen.android.ui.chat.ChatActivity;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteActivityRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteFragmentRE;
import ru.quasafen.android.ui.infoRE.DocumentsActivityRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.mainfragmentRE.MainFragmentRE;
import ru.quasafen.android.ui.newChat.ChatFragment;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.OrderSbpPaymentFailedActivity;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryFragmentRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;
import ru.quasafen.android.ui.profileRE.ProfileActivityRE;
import ru.quasafen.android.ui.promoactionsRE.PromoActionFragmentRE;
import ru.quasafen.android.ui.promoactionsRE.PromoactionsActivityRE;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoActivityRE;
import ru.quasafen.android.ui.promotionRE.PromotionFragmentRE;
import ru.quasafen.android.ui.recommendationsVM.RecommendationsActivityVM;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityBottomSheetActivityRE;
import ru.quasafen.android.ui.web.WebActivityRE;

@Singleton
public class NavigationManager {
    public final FirebaseRemoteManager firebaseRemoteManager;

    @Inject
    public NavigationManager(FirebaseRemoteManager firebaseRemoteManager) {
        this.firebaseRemoteManager = firebaseRemoteManager;
    }

    /**
     * No flags are added here, and starting an activity from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, so callers of this and the other plain Context launchers should pass
     * an Activity unless the intent already carries that flag.
     */
    public void startMainActivity(Context context) {
        context.startActivity(MainActivityRE.createStartIntent(context));
    }

    public void startNewMainActivity(Context context) {
        Intent intent = MainActivityRE.createStartIntent(context);
        // NEW_TASK lets this start from any context; CLEAR_TOP finishes every activity above an
        // existing main activity in the task instead of stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * startedByUser is forwarded unchanged; this one is a plain start, unlike the bottom-sheet
     * variant below, which returns a result.
     */
    public void startSelectCityActivity(Activity activity, boolean startedByUser) {
        activity.startActivity(SelectCityActivityRE.createStartIntent(activity, startedByUser));
    }

    public void startSelectCityActivityForResult(AppCompatActivity activity, int requestCode) {
        activity.startActivityForResult(SelectCityBottomSheetActivityRE.createStartIntent(activity), requestCode);
        // Passing 0, 0 right after the start call turns off the enter and exit animations, so the
        // bottom-sheet screen appears without the default window transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The result returns to this fragment's onActivityResult under requestCode; the intent is
     * built from fragment.getContext(), so call it only while the fragment is attached.
     */
    public void startCompositionActivityFromCartForResult(Fragment fragment, ProductGroup cartProduct, int requestCode) {
        fragment.startActivityForResult(
                CompositionActivityRE.createStartIntent(fragment.getContext(), cartProduct, true),
                requestCode);
    }

    public void startCartActivity(Context context) {
        context.startActivity(CartActivityRE.createStartIntent(context));
    }

    /**
     * Same intent as startCartActivity, but the activity's onActivityResult gets the outcome under
     * requestCode.
     */
    public void startCartActivityForResult(AppCompatActivity activity, int requestCode) {
        activity.startActivityForResult(CartActivityRE.createStartIntent(activity), requestCode);
    }

    public void startProfileActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(ProfileActivityRE.createStartIntent(activity), requestCode);
    }

    public void startAuthActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(AuthActivityRE.createStartIntent(activity), requestCode);
    }

    /**
     * Fragment overload: the result goes to the fragment rather than its host activity, and the
     * fragment must be attached because its context builds the intent.
     */
    public void startAuthActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(AuthActivityRE.createStartIntent(fragment.getContext()), requestCode);
    }

    public void startWebActivity(Context context, LegalDocument document) {
        // The document must be non-null; its name and link fill the same two slots as the name and
        // url of the String overload below.
        context.startActivity(WebActivityRE.createStartIntent(context, document.getName(), document.getLink()));
    }

    public void startWebActivity(Context context, String name, String url) {
        context.startActivity(WebActivityRE.createStartIntent(context, name, url));
    }

    public void startDocumentActivity(Context context, ArrayList<LegalDocument> legalDocuments) {
        context.startActivity(DocumentsActivityRE.createStartIntent(context, legalDocuments));
    }

    /**
     * Identifies the carousel by title and message rather than by id and version, and always
     * passes an empty string as the final argument.
     */
    public void startCarouselActivity(Context context, String title, String message, List<Product> carousel,
                                      List<ProductGroup> listMenuProductGroup, boolean isLandscape) {
        context.startActivity(CarouselActivityRE.createStartIntent(context, title, message, carousel,
                listMenuProductGroup, isLandscape, ""));
    }

    public void startCarouselActivity(Context context, Long carouselId, Long carouselVersion,
                                      List<Product> carousel, List<ProductGroup> listMenuProductGroup, boolean isLandscape) {
        context.startActivity(CarouselActivityRE.createStartIntent(context, carouselId, carouselVersion, carousel,
                listMenuProductGroup, isLandscape));
    }

    /**
     * Like the overload above but forwards the caller's carouselName as an extra argument.
     */
    public void startCarouselActivity(Context context, Long carouselId, Long carouselVersion,
                                      List<Product> carousel, List<ProductGroup> listMenuProductGroup, boolean isLandscape,
                                      String carouselName) {
        context.startActivity(CarouselActivityRE.createStartIntent(context, carouselId, carouselVersion, carousel,
                listMenuProductGroup, isLandscape, carouselName));
    }

    public void startPromoActionInfoActivityForResult(Activity activity, PromoActionBase promoAction) {
        // All three promo launchers use the fixed request code 204 rather than one supplied by the
        // caller, so an onActivityResult checking for 204 gets results from any of them and cannot
        // tell them apart by code alone.
        activity.startActivityForResult(PromoActionInfoActivityRE.createStartIntent(activity, promoAction), 204);
    }

    public void startPromoActionsActivity(Activity activity) {
        // Despite its plain name, this starts the promo list for a result under the same shared
        // code.
        activity.startActivityForResult(PromoactionsActivityRE.createStartIntent(activity), 204);
    }

    public void startPromoActionInfoActivity(Activity activity, String promoActionId) {
        activity.startActivityForResult(PromoActionInfoActivityRE.createStartIntent(activity, promoActionId), 204);
    }

    public void startFavoriteActivity(Context context) {
        context.startActivity(FavoriteActivityRE.createStartIntent(context));
    }

    public void startOrderInfoActivityForResult(Fragment fragment, OrderInList order, int requestCode) {
        // Overload taking a full order object; the String overload below passes only the id, and
        // both return the result to the fragment.
        fragment.startActivityForResult(OrderInfoActivityRE.createStartIntent(fragment.getContext(), order), requestCode);
    }

    /**
     * showRateOrderDialog is forwarded unchanged; the two-argument overload below omits it.
     */
    public void startOrderInfoActivity(Context context, String orderId, boolean showRateOrderDialog) {
        Intent intent = OrderInfoActivityRE.createStartIntent(context, orderId, showRateOrderDialog);
        context.startActivity(intent);
    }

    public void startOrderInfoActivity(Context context, String orderId) {
        Intent intent = OrderInfoActivityRE.createStartIntent(context, orderId);
        context.startActivity(intent);
    }

    public void startOrderInfoActivityForResult(Fragment fragment, String orderId, int requestCode) {
        fragment.startActivityForResult(OrderInfoActivityRE.createStartIntent(fragment.getContext(), orderId), requestCode);
    }

    public void openChatActivity(Context context) {
        context.startActivity(ChatActivity.createStartIntent(context));
    }

    public void openOrderHistoryActivity(Context context) {
        context.startActivity(OrderHistoryActivityRE.createStartIntent(context));
    }

    public void openOrderHistoryActivity(Context context, String orderId) {
        context.startActivity(OrderHistoryActivityRE.createStartIntent(context, orderId));
    }

    public void startOrderSbpPaymentFailedActivity(Context context) {
        // The intent factory sits on a Kotlin companion object, so Java reaches it through
        // Companion.
        Intent intent = OrderSbpPaymentFailedActivity.Companion.createIntent(context);
        context.startActivity(intent);
    }

    public void startPushNotificationSettingsActivity(Context context) {
        Intent intent = new Intent();
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from API 26 (O), which
        // is why older devices take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Below API 26 there is no public constant, so the action and both extras are passed
            // as literal strings, with the app uid added alongside the package name.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(intent);
    }

    public void startRecommendationsActivity(Context context) {
        context.startActivity(RecommendationsActivityVM.Companion.createStartIntent(context));
    }

    /**
     * Returns the InfoFragmentRE registered under its simple class name, or a new one when none
     * exists or recreate is true. For example, recreate=false with a registered fragment returns
     * that same object, while recreate=true returns a fresh one that is not yet added. Nothing is
     * added to the manager here; the caller must do it.
     */
    public Fragment getInfoFragment(FragmentManager manager, boolean recreate) {
        // The cast throws ClassCastException if a fragment of some other type holds this tag; the
        // same applies to each tagged lookup below.
        Fragment fragment = (InfoFragmentRE) manager.findFragmentByTag(InfoFragmentRE.class.getSimpleName());
        if (recreate || fragment == null) {
            fragment = InfoFragmentRE.newInstance();
        }
        return fragment;
    }

    public Fragment getMainFragment(FragmentManager manager, boolean recreate) {
        Fragment fragment = (MainFragmentRE) manager.findFragmentByTag(MainFragmentRE.class.getSimpleName());
        if (recreate || fragment == null) {
            fragment = MainFragmentRE.newInstance();
        }
        return fragment;
    }

    public Fragment getPromoActionFragment(FragmentManager manager, boolean recreate) {
        Fragment fragment = (PromoActionFragmentRE) manager.findFragmentByTag(PromoActionFragmentRE.class.getSimpleName());
        if (recreate || fragment == null) {
            fragment = PromoActionFragmentRE.newInstance();
        }
        return fragment;
    }

    public Fragment getFavoriteFragment(FragmentManager manager, boolean recreate) {
        Fragment fragment = (FavoriteFragmentRE) manager.findFragmentByTag(FavoriteFragmentRE.class.getSimpleName());
        if (recreate || fragment == null) {
            // Uses the same lookup-or-create rule as above; a new instance is built with an empty
            // string argument.
            fragment = FavoriteFragmentRE.newInstance("");
        }
        return fragment;
    }

    public Fragment getOrderHistoryFragment(FragmentManager manager, boolean recreate) {
        Fragment fragment = (OrderHistoryFragmentRE) manager.findFragmentByTag(OrderHistoryFragmentRE.class.getSimpleName());
        if (recreate || fragment == null) {
            fragment = OrderHistoryFragmentRE.newInstance();
        }
        return fragment;
    }

    /**
     * Always builds a new fragment for the given order id, with no lookup, so an existing history
     * fragment is never reused here.
     */
    public Fragment getOrderHistoryFragment(String orderId) {
        return OrderHistoryFragmentRE.newInstance(orderId);
    }

    public Fragment getChatFragment(FragmentManager manager, boolean recreate) {
        Fragment fragment = (ChatFragment) manager.findFragmentByTag(ChatFragment.class.getSimpleName());
        if (recreate || fragment == null) {
            // Built with its constructor rather than a newInstance factory, unlike the other
            // fragments here.
            fragment = new ChatFragment();
        }
        return fragment;
    }

    public Fragment getCatalogFragment(FragmentManager manager, boolean recreate) {
        Fragment fragment = (CatalogFragmentRE) manager.findFragmentByTag(CatalogFragmentRE.class.getSimpleName());
        if (recreate || fragment == null) {
            fragment = CatalogFragmentRE.newInstance();
        }
        return fragment;
    }

    /**
     * Always a fresh instance carrying highlightedCategoryId; unlike the overload above, no tag
     * lookup is done.
     */
    public Fragment getCatalogFragment(FragmentManager manager, int highlightedCategoryId) {
        return CatalogFragmentRE.newInstance(highlightedCategoryId);
    }

    /**
     * These last three factories build a new fragment on every call and never reuse an existing
     * one, so repeated calls yield distinct objects.
     */
    public Fragment getCartFragment() {
        return CartFragmentRE.newInstance();
    }

    /**
     * The validCart is handed straight to the fragment factory; the order confirmation factory
     * below does the same.
     */
    public Fragment getPromotionFragment(ValidCart validCart) {
        return PromotionFragmentRE.newInstance(validCart);
    }

    public Fragment getOrderConfirmationFragment(ValidCart validCart) {
        return OrderConfirmationFragmentRE.newInstance(validCart);
    }
}
