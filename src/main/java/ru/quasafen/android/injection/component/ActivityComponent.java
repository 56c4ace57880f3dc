/*
 * Declares the members-injection entry points of the per-activity Dagger subcomponent. A
 * ConfigPersistentComponent creates it from an ActivityModule. Each activity, fragment or dialog
 * then passes itself to the matching inject method, and Dagger fills its @Inject members from
 * ActivityModule bindings and from the provisions ApplicationComponent exposes. A dependency that
 * neither source can supply fails the build rather than the running app.
 */
package ru.quasafen.android.injection.component;

import dagger.Subcomponent;

import ru.quasafen.android.injection.module.ActivityModule;
import ru.quasafen.android.ui.authRE.AuthActivityRE;
import ru.quasafen.android.ui.authRE.confirmcode.EnterConfirmCodeFragmentRE;
import ru.quasafen.android.ui.authRE.phonenumber.EnterPhoneNumberFragmentRE;
import ru.quasafen.android.ui.call.ChooseCityToCallBottomSheetDialog;
import ru.quasafen.android.ui.cartRE.CartFragmentRE;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.catalogRE.CatalogFragmentRE;
import ru.quasafen.android.ui.categoryRE.CategoryFragmentRE;
import ru.quasafen.android.ui.chat.ChatActivity;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteActivityRE;
import ru.quasafen.android.ui.favoriteRE.FavoriteFragmentRE;
import ru.quasafen.android.ui.infoRE.DocumentsActivityRE;
import ru.quasafen.android.ui.infoRE.InfoFragmentRE;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.mainfragmentRE.MainFragmentRE;
import ru.quasafen.android.ui.mainfragmentRE.NotFoundBottomSheetDialog;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoActivity;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoBottomSheetDialog;
import ru.quasafen.android.ui.mapRE.MapsActivityRE;
import ru.quasafen.android.ui.newChat.ChatFragment;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE;
import ru.quasafen.android.ui.orderconfirmationRE.OrderWebViewActivity;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedRE.OrderConfirmedActivityRE;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.OrderSbpPaymentFailedActivity;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.OrderHistoryFragmentRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.OrderInfoActivityRE;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.RateBottomSheetDialog;
import ru.quasafen.android.ui.productRE.ProductFragmentRE;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;
import ru.quasafen.android.ui.profileRE.ProfileActivityRE;
import ru.quasafen.android.ui.promoactionsRE.PromoActionFragmentRE;
import ru.quasafen.android.ui.promoactionsRE.PromoactionsActivityRE;
import ru.quasafen.android.ui.promoactionsRE.infoRE.PromoActionInfoActivityRE;
import ru.quasafen.android.ui.promotionRE.PromotionFragmentRE;
import ru.quasafen.android.ui.recommendationsVM.RecommendationsActivityVM;
import ru.quasafen.android.ui.selectcityRE.SelectCityActivityRE;
import ru.quasafen.android.ui.selectcityRE.SelectCityFragmentRE;
import ru.quasafen.android.ui.update.UpdateVersionDialogFragment;
import ru.quasafen.android.utils.Error500DialogFragment;

/**
 * This subcomponent has no builder of its own and is obtained only through
 * ConfigPersistentComponent.activityComponent, which supplies the ActivityModule instance.
 */
@Subcomponent(
        modules = ActivityModule.class
)
public interface ActivityComponent {
    void inject(AuthActivityRE activity);

    /**
     * Each listed type needs its own method because Dagger generates a separate injector for each
     * parameter type.
     */
    void inject(EnterConfirmCodeFragmentRE fragment);

    void inject(EnterPhoneNumberFragmentRE fragment);

    /**
     * Dialogs are injected the same way as activities and fragments; Dagger does not treat the
     * kind of Android class differently.
     */
    void inject(ChooseCityToCallBottomSheetDialog dialog);


    void inject(CartFragmentRE fragment);

    void inject(CartActivityRE activity);

    void inject(CatalogFragmentRE fragment);

    void inject(CategoryFragmentRE fragment);

    void inject(ChatActivity activity);

    void inject(CompositionActivityRE activity);


    /**
     * The parameter name has no effect on injection; only the declared type FavoriteActivityRE
     * selects this method.
     */
    void inject(FavoriteActivityRE fragment);

    void inject(FavoriteFragmentRE fragment);

    void inject(DocumentsActivityRE activity);

    void inject(InfoFragmentRE fragment);

    void inject(LaunchScreenActivity activity);

    void inject(MainActivityRE activity);

    void inject(MainFragmentRE fragment);

    void inject(NotFoundBottomSheetDialog notFoundBottomSheetDialog);

    void inject(TechInfoActivity dialog);

    void inject(TechInfoBottomSheetDialog dialog);

    void inject(MapsActivityRE activity);

    void inject(ChatFragment fragment);

    void inject(OrderConfirmationFragmentRE fragment);

    void inject(OrderWebViewActivity activity);

    void inject(OrderConfirmedActivityRE activity);

    /**
     * OrderConfirmedActivityRE and OrderConfirmedActivityVM each have their own method, so each
     * class is injected only through its own overload.
     */
    void inject(OrderConfirmedActivityVM activity);

    void inject(OrderSbpPaymentFailedActivity activity);

    void inject(OrderHistoryActivityRE activity);

    void inject(OrderHistoryFragmentRE fragment);

    void inject(OrderInfoActivityRE activity);

    void inject(RateBottomSheetDialog fragment);

    void inject(ProductFragmentRE fragment);

    void inject(CarouselActivityRE activity);

    void inject(ProfileActivityRE activity);

    void inject(PromoActionFragmentRE fragment);

    void inject(PromoactionsActivityRE activity);

    void inject(PromoActionInfoActivityRE activity);

    void inject(PromotionFragmentRE fragment);

    /**
     * A new screen needs a new inject method here with its exact type; calling an existing
     * overload through a supertype reference would leave the new class's fields unset.
     */
    void inject(RecommendationsActivityVM activity);

    void inject(SelectCityActivityRE activity);

    void inject(SelectCityFragmentRE fragment);

    void inject(UpdateVersionDialogFragment fragment);

    /**
     * Types outside the ui packages are injected the same way, because only the parameter type
     * matters.
     */
    void inject(Error500DialogFragment fragment);
}
