/*
 * Lists the calls the promotion presenter makes on its screen, on top of the shared cart-step
 * calls. They cover showing available, unavailable and extra promos, totals, empty and checkout
 * errors, gift-list updates and the coupon bottom sheet.
 */
package ru.quasafen.android.ui.promotionRE;

import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.CartStepsMvpView;

public interface PromotionMvpViewRE extends CartStepsMvpView {

    void onChangeValidCart();

    /**
     * This overload names the bonus that changed, while the version with no arguments gives no
     * bonus.
     */
    void onChangeValidCart(Bonus bonus);

    void showEmptyPromos();

    void showAvailablePromos(List<Bonus> availablePromoList, boolean promoLocked);

    void showEmptyAvailablePromos();

    void showUnavailablePromos(List<Bonus> unavailablePromoList);

    void showExtraPromos(Bonus bonus);

    void updateTotalPrice(Integer totalPriceReal, Integer totalLocalPrice, int totalProductsReal);

    /**
     * The screen receives the whole set of empty-state reasons at once, so it can show or hide
     * each message in one pass.
     */
    void checkEmptyErrors(HashSet<PromotionPresenterRE.EmptyParams> emptyErrorsHashSet);

    void showCartCheckoutError(String errorMessage);

    void disableCheckoutButton();

    /**
     * This takes the same adapter and header that GiftsBottomSheetDialog passes to its listener,
     * so the screen can redraw the open gift sheet.
     */
    void updatePromoRecyclerView(ValidCart validCart, Bonus bonus, ChooseActionAdapterRE promoActionAdapter, TextView promoHeader);

    void updateCart(ValidCart validCart, Bonus bonus);

    void saveLocalCoupon(Coupon couponCheck);

    /**
     * changeType is a plain int. Its meaning comes from the presenter that calls this method.
     */
    void checkCoupon(Bonus bonus, String couponCheck, int changeType);

    void showCheckBottomSheet(Cart cart);

    void updateCouponBottomSheet(Coupon coupon);

    void hideCouponBottomSheet();

    void showBottomSheetError(Throwable throwable);
}
