/*
 * Presenter for the promotion step of checkout. It splits a validated cart's bonuses by action
 * priority and type into applicable and non-applicable lists for the view, and edits the cart's
 * selected bonuses when the user picks gifts, single "pie" gifts or coupons. It sends the cart for
 * server validation or a coupon for checking through RxJava, and turns error bodies into view
 * messages. State shared across calls: emptyErrorsSet, the missing-choice flags fed to both the
 * view and analytics; couponIsChecked, set by coupon select logging and cleared by coupon delete
 * logging; and one disposable per request kind, replaced on each new request and released in
 * unsubscribe.
 */
package ru.quasafen.android.ui.promotionRE;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.LocalCheckedGifts;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class PromotionPresenterRE extends ToolbarPresenter<PromotionMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Flags for required choices the user has not made. A HashSet, so adding the same flag twice
     * keeps one entry. The whole set is handed to the view's checkEmptyErrors and to the analytics
     * promo error event.
     */
    public final HashSet<EmptyParams> emptyErrorsSet = new HashSet<>();

    /**
     * In-flight validation request. checkout disposes the previous one before assigning, so only
     * the latest response reaches the view.
     */
    public Disposable validationDisposable;
    public Disposable couponDisposable;
    /**
     * Becomes true once a coupon select event is logged and false on a delete event.
     * logPromoSelectEvent reads it to log an automatic coupon delete when the user picks another
     * promo.
     */
    public boolean couponIsChecked = false;

    @Inject
    public PromotionPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    public void logPromoErrorEventRE(String clickActionType) {
        analyticsManager.logPromoErrorEventRE(emptyErrorsSet, clickActionType);
    }

    public void removeEmptyError(EmptyParams type) {
        emptyErrorsSet.remove(type);
    }

    public void addEmptyError(EmptyParams type) {
        emptyErrorsSet.add(type);
    }

    /**
     * Runs the extra-gift check first, then the main promo check. Both update emptyErrorsSet and
     * push it to the view, so afterwards the set reflects both checks. Their boolean results are
     * discarded here.
     */
    public void checkEmptyError(ValidCart cart, boolean wasPromoSelected, ArrayList<Coupon> couponsList, boolean addToAnalytics){
        checkExtraEmptyError(cart, addToAnalytics);
        checkAvailableEmptyError(cart, wasPromoSelected, couponsList, addToAnalytics);
    }

    /**
     * Maps the coupon outcome to analytics labels. A successful coupon gives green/success and a
     * failed one red/failed. A null coupon, meaning nothing was parsed, gives yellow with no code
     * and undefined.
     */
    public void logPromoCouponSelectEvent(Bonus bonus, Coupon coupon) {
        if (coupon != null) {
            if (coupon.isSuccess()) {
                analyticsManager.logPromoCouponSelectEvent("green", coupon.getCoupon(), "success");
            } else {
                analyticsManager.logPromoCouponSelectEvent("red", coupon.getCoupon(), "failed");
            }
        } else {
            analyticsManager.logPromoCouponSelectEvent("yellow", null, "undefined");
        }
        couponIsChecked = true;
    }

    public void logPromoCouponDeleteEvent(String type, String name) {
        couponIsChecked = false;
        analyticsManager.logPromoCouponDeleteEvent(type, name);
    }

    public void onCheckHeaderClick() {
        // The sheet receives the cart held by DataManager, not the ValidCart passed around by the
        // other methods.
        getMvpView().showCheckBottomSheet(dataManager.getCart());
    }

    public void logOrderStepPromoPreviewEvent() {
        analyticsManager.logOrderStepPromoPreviewEvent();
    }

    public void logRMPromoGiftEvent(Bonus bonus, Product product) {
        analyticsManager.logRMPromoGiftEvent(bonus, product);
    }

    public void logSelectPromoGiftEvent(Bonus bonus, Product product) {
        analyticsManager.logSelectPromoGiftEvent(bonus, product);
    }

    public void logSelectNotActivePromoEvent(Bonus bonus) {
        analyticsManager.logSelectNotActivePromoEvent(bonus);
    }

    public void logPromoNotSelectGiftEvent() {
        analyticsManager.logPromoNotSelectGiftEvent();
    }

    public void logCardPromoSelect(Bonus bonus) {
        analyticsManager.logCardPromoSelect(bonus);
    }

    @Override
    public void unsubscribe() {
        // Cancels both the validation request and the coupon request, so neither callback touches
        // the view afterwards.
        RxUtils.dispose(validationDisposable, couponDisposable);
    }

    /**
     * Same as the four-argument form, but it reports the promo selection as unchanged (false).
     */
    public void getPromoActions(ValidCart cart, int actionPriority, boolean fromExtraClick) {
        getMvpView().disableCheckoutButton();
        updatePromoActions(cart, actionPriority, fromExtraClick, false);
    }

    public void getPromoActions(ValidCart cart, int actionPriority, boolean fromExtraClick, boolean wasChecked) {
        getMvpView().disableCheckoutButton();
        updatePromoActions(cart, actionPriority, fromExtraClick, wasChecked);
    }

    /**
     * Keeps only bonuses whose priority equals actionPriority and whose type is gift_action,
     * coupon_action or discount_action, then splits them by isCanBeApplied. For example, with
     * priority 1 requested and bonuses [gift p1 applicable, coupon p1 not applicable, gift p2],
     * the available list is [gift p1] and the unavailable list is [coupon p1]. The p2 bonus
     * appears only through showExtraPromos, and only when fromExtraClick is true.
     */
    public final void updatePromoActions(ValidCart cart, int actionPriority, boolean fromExtraClick, boolean wasPromoChanged) {
        if (cart.getAvailableBonuses() != null && cart.getAvailableBonuses().size() > 0) {
            List<Bonus> availablePromos = new ArrayList<>();
            List<Bonus> unavailablePromos = new ArrayList<>();

            // Taken from the full available list before filtering, so the extra bonus is found
            // whatever actionPriority was requested.
            Bonus bonus = cartHasExtraBonus(cart);

            for (Bonus availableBonus : cart.getAvailableBonuses()) {
                if (availableBonus.getActionPriority() == actionPriority) {
                    if (availableBonus.getType().equals("gift_action")
                            || availableBonus.getType().equals("coupon_action")
                            || availableBonus.getType().equals("discount_action")) {
                        if (availableBonus.isCanBeApplied()) {
                            availablePromos.add(availableBonus);
                        } else {
                            unavailablePromos.add(availableBonus);
                        }
                    }
                }
            }

            if(availablePromos.size() > 0) {
                getMvpView().showAvailablePromos(availablePromos, wasPromoChanged);
            } else {
                getMvpView().showEmptyAvailablePromos();
            }

            // Unlike the available list, an empty unavailable list produces no view call.
            if(unavailablePromos.size() > 0){
                getMvpView().showUnavailablePromos(unavailablePromos);
            }

            if (bonus != null && fromExtraClick) {
                getMvpView().showExtraPromos(bonus);
            }
        } else {
            getMvpView().showEmptyPromos();
        }

        // The price update runs even when there are no bonuses, but only if a total exists.
        // intValue drops any fractional part, so 99.9 is shown as 99.
        if(cart.getTotalPrice() != null) {
            getMvpView().updateTotalPrice(cart.getBasketPriceWithoutDiscounts().intValue(), cart.getTotalPrice().intValue(), cart.getGiftCount());
        }
    }

    /**
     * Returns the first available bonus, in list order, whose priority is 2, or null. The cart's
     * available list must not be null.
     */
    public Bonus cartHasExtraBonus(ValidCart cart){
        for (Bonus bonus : cart.getAvailableBonuses()) {
            if (bonus.getActionPriority() == 2) {
                return bonus;
            }
        }
        return null;
    }

    /**
     * Selected bonuses carry int ids while available bonuses carry String ids, so each id is
     * parsed with Integer.parseInt. A non-numeric id throws NumberFormatException. The result is
     * the first priority-1 match, checked in the order of the selected list.
     */
    public Bonus cartHasBonusFirstType(ValidCart cart){
        for (ValidatedCartBonus cartBonus : cart.getSelectedBonuses()) {
            for (Bonus availableBonus : cart.getAvailableBonuses()) {
                if(cartBonus.getId() == Integer.parseInt(availableBonus.getId()) && availableBonus.getActionPriority() == 1){
                    return availableBonus;
                }
            }
        }
        return null;
    }

    /**
     * Removes only the first selected entry with the bonus's id. The break is required because
     * removing from a list inside its for-each loop throws ConcurrentModificationException on the
     * next step. The view is notified even when cart is null.
     */
    public void removeBonus(ValidCart cart, Bonus bonus){
        if(cart != null) {
            for (ValidatedCartBonus cartBonus : cart.getSelectedBonuses()) {
                if (cartBonus.getId() == Integer.parseInt(bonus.getId())) {
                    cart.getSelectedBonuses().remove(cartBonus);
                    break;
                }
            }
        }
        getMvpView().onChangeValidCart();
    }

    /**
     * updateList=false lets changeBonus and changePieBonus add an entry mid-edit without
     * redrawing. Those methods refresh the list themselves once the gift is set.
     */
    public void addBonus(ValidCart cart, Bonus bonus, boolean updateList) {
        if (cart != null) {
            cart.getSelectedBonuses().add(new ValidatedCartBonus(bonus));
        }

        if (updateList) {
            getPromoActions(cart, 1, false);

            getMvpView().onChangeValidCart();
        }
    }

    /**
     * Builds the entry from the locally checked gifts when they exist, otherwise from the bonus
     * alone. The bonus-specific change callback fires even when cart is null.
     */
    public void addGiftBonus(ValidCart cart, Bonus bonus, LocalCheckedGifts localCheckedGifts) {
        if (cart != null) {
            if(localCheckedGifts != null) {
                cart.getSelectedBonuses().add(new ValidatedCartBonus(bonus, localCheckedGifts));
            } else{
                cart.getSelectedBonuses().add(new ValidatedCartBonus(bonus));
            }

        }
        getMvpView().onChangeValidCart(bonus);
    }

    /**
     * Any existing entry for this bonus is removed first, so the bonus keeps a single entry. A
     * successful coupon adds an entry built from the coupon, redraws priority-1 promos and fires
     * the general callback. A failed or null coupon restores a plain bonus entry and fires the
     * bonus-specific callback.
     */
    public void addCouponBonus(ValidCart cart, Bonus bonus, Coupon coupon) {
        if (cart != null) {
            if (cart.getValidateBonus(bonus) != null) {
                cart.removeSelectedBonus(bonus);
            }
            if (coupon != null && coupon.isSuccess()) {
                cart.getSelectedBonuses().add(new ValidatedCartBonus(coupon));

                getPromoActions(cart, 1, false);
                getMvpView().onChangeValidCart();
            } else {
                cart.getSelectedBonuses().add(new ValidatedCartBonus(bonus));
                getMvpView().onChangeValidCart(bonus);
            }
        } else {
            getMvpView().onChangeValidCart(bonus);
        }
    }

    /**
     * Ensures an entry exists, then updates the gift on every entry with the bonus's id, capped by
     * maxGiftsSize. If the entry ends up with fewer than one gift it is dropped, so an emptied
     * gift bonus is not kept as selected. The second getValidateBonus call cannot return null here
     * because the entry was added just above.
     */
    public void changeBonus(ValidCart cart, Bonus bonus, Product product, int maxGiftsSize, ChooseActionAdapterRE adapter, TextView tvGiftNumber) {
        if(cart != null) {
            if (cart.getValidateBonus(bonus) == null) {
                addBonus(cart, bonus, false);
            }

            for (ValidatedCartBonus cartBonus : cart.getSelectedBonuses()) {
                if(cartBonus.getId() == Integer.parseInt(bonus.getId())) {
                    cartBonus.updateGift(product, maxGiftsSize);
                }
            }

            if(cart.getValidateBonus(bonus).getGiftSize() < 1){
                cart.getSelectedBonuses().remove(cart.getValidateBonus(bonus));
            }

            getMvpView().updatePromoRecyclerView(cart, bonus, adapter, tvGiftNumber);
        }

        getPromoActions(cart, 1, false);

        getMvpView().onChangeValidCart();
    }

    /**
     * Pie variant: one gift per bonus. It first merges priority-2 bonuses into availableBonuses
     * and stores that list on the cart. It then drops the old entry for the bonus and creates a
     * fresh one holding just this product with a limit of 1. Refreshing with fromExtraClick=true
     * shows the extra promos again.
     */
    public void changePieBonus(ValidCart cart, List<Bonus> availableBonuses, Bonus bonus, Product product) {
        if(cart != null) {
            if(!availableBonuses.isEmpty()){
                replaceBonusesFirstType(cart, availableBonuses);
            }

            // The break avoids ConcurrentModificationException from removing during iteration.
            // Only the first matching entry is dropped.
            for (ValidatedCartBonus cartBonus : cart.getSelectedBonuses()) {
                if(cartBonus.getId() == Integer.parseInt(bonus.getId())) {
                    cart.getSelectedBonuses().remove(cartBonus);
                    break;
                }
            }

            if (cart.getValidateBonus(bonus) == null) {
                addBonus(cart, bonus, false);
            }

            for (ValidatedCartBonus cartBonus : cart.getSelectedBonuses()) {
                if(cartBonus.getId() == Integer.parseInt(bonus.getId())) {
                    cartBonus.updateGift(product, 1);
                }
            }

            if(cart.getValidateBonus(bonus).getGiftSize() < 1){
                cart.getSelectedBonuses().remove(cart.getValidateBonus(bonus));
            }

            getPromoActions(cart, 1, true);
        }

        getMvpView().onChangeValidCart();
    }

    /**
     * For each priority-2 bonus on the cart, it overwrites the element with the same String id in
     * the caller's list, then installs that list as the cart's available list. Example: cart extra
     * bonus "7" and passed list [a "3", b "7"] become [a, cart's "7"]. Cart priority-2 bonuses
     * absent from the passed list are lost, because the list is replaced. The caller's list is
     * modified in place.
     */
    public final void replaceBonusesFirstType(ValidCart cart, List<Bonus> availableBonuses) {
        for (Bonus bonus : cart.getAvailableBonuses()) {
            if(bonus.getActionPriority() == 2) {
                for (int i = 0; i < availableBonuses.size(); i++) {
                    if (bonus.getId().equals(availableBonuses.get(i).getId())) {
                        availableBonuses.set(i, bonus);
                        break;
                    }
                }
            }
        }

        cart.setAvailableBonuses(availableBonuses);
    }

    /**
     * Without a connection it shows a fixed message. An empty product list shows a generic error.
     * Otherwise it shows progress, cancels any earlier validation and validates the cart after
     * clearing empty gift and coupon selections.
     */
    public void checkout(boolean isConnected, ValidCart cart, Bonus bonus) {
        if (isConnected) {
            if(!cart.getValidatedProducts().isEmpty()) {
                getMvpView().showProgressDialog();
                RxUtils.dispose(validationDisposable);
                final PublishSubject<Object> subject = PublishSubject.create();

                // clearEmptyGiftBonuses rewrites the selected list of the very cart passed in, not
                // a copy, before the request is built.
                validationDisposable = dataManager.validate(clearEmptyGiftBonuses(cart))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> {
                            // doOnError runs on the main thread for every failure, before
                            // retryWhen sees it. The view may have detached by then, hence the
                            // guard.
                            if (isViewAttached()) {
                                getMvpView().hideProgressDialog();
                                getMvpView().hideCouponBottomSheet();
                                // Only a 500 gets the dialog holding the subject. That subject is
                                // what the retryWhen below waits on to resubscribe.
                                if (Utils.is500Error(throwable)) {
                                    getMvpView().show500ErrorDialog(subject);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    getMvpView().hideProgressDialog();
                                    if (throwable instanceof HttpException) {
                                        ResponseBody body = ((HttpException) throwable).response().errorBody();
                                        if (body != null) {
                                            Gson gson = new Gson();
                                            try {
                                                // The error body is JSON read into EmptyResponse and
                                                // passed to parseError. Reading or parsing failures
                                                // fall back to the generic bottom-sheet error.
                                                // body.string() consumes the body, so it can be read
                                                // once.
                                                EmptyResponse response = gson.fromJson(body.string(), EmptyResponse.class);
                                                parseError(response);
                                            } catch (Exception e) {
                                                getMvpView().hideCouponBottomSheet();
                                                getMvpView().showBottomSheetError(null);
                                            }
                                        } else {
                                            getMvpView().hideCouponBottomSheet();
                                            getMvpView().showBottomSheetError(null);
                                        }
                                    } else {
                                        getMvpView().hideCouponBottomSheet();
                                        getMvpView().showBottomSheetError(null);
                                    }
                                }
                            }
                        })
                        // each retry waits until the subject emits (retry from the 500 error dialog)
                        .retryWhen(throwableObservable -> throwableObservable
                                .zipWith(subject, (throwable, o) -> throwable))
                        .subscribeWith(new DisposableObserver<ValidCart>() {
                            // The server returns a fresh cart. The view gets it together with the
                            // bonus that triggered checkout. If the new cart offers a priority-2
                            // bonus, the extra promos are shown again.
                            @Override
                            public void onNext(ValidCart validCart) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().updateCart(validCart, bonus);
                                Bonus extraBonus = cartHasExtraBonus(validCart);
                                if (extraBonus != null) {
                                    getMvpView().showExtraPromos(extraBonus);
                                }
                            }

                            // Repeats the error-body handling of doOnError, but without the
                            // view-attached guard.
                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                if (e instanceof HttpException) {
                                    ResponseBody body = ((HttpException) e).response().errorBody();
                                    if (body != null) {
                                        Gson gson = new Gson();
                                        try {
                                            EmptyResponse response = gson.fromJson(body.string(), EmptyResponse.class);
                                            parseError(response);
                                        } catch (Exception ex) {
                                            getMvpView().hideCouponBottomSheet();
                                            getMvpView().showBottomSheetError(null);
                                        }
                                    } else {
                                        getMvpView().hideCouponBottomSheet();
                                        getMvpView().showBottomSheetError(null);
                                    }
                                } else {
                                    getMvpView().hideCouponBottomSheet();
                                    getMvpView().showBottomSheetError(null);
                                }
                            }

                            @Override
                            public void onComplete() { }
                        });
            } else {
                getMvpView().hideCouponBottomSheet();
                getMvpView().showBottomSheetError(null);
            }

        } else {
            getMvpView().hideCouponBottomSheet();
            // A fixed user-facing message is wrapped in a Throwable, because showBottomSheetError
            // takes a Throwable.
            getMvpView().showBottomSheetError(new Throwable("\u0412\u043e\u0437\u043c\u043e\u0436\u043d\u043e, \u0443 \u0432\u0430\u0441 \u043f\u0440\u043e\u043f\u0430\u043b \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442, \u0438\u043b\u0438 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0438 \u043a\u0430\u043a\u0438\u0435-\u0442\u043e \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c."));
        }
    }

    /**
     * The request yields a Retrofit Response rather than a body, so HTTP error codes arrive in
     * onNext as unsuccessful responses. Transport failures still go through doOnError and the
     * subject-gated retry.
     */
    public void checkCoupon(boolean isConnected, final Bonus bonus, final String code, int priceWithoutDiscounts, ValidCart cart) {
        if (isConnected) {
            final PublishSubject<Object> subject = PublishSubject.create();

            getMvpView().showProgressDialog();
            RxUtils.dispose(couponDisposable);
            couponDisposable = dataManager.checkCoupon(code, priceWithoutDiscounts, cart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(subject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().showBottomSheetError(null);
                            }
                        }
                    })
                    .retryWhen(throwableObservable -> throwableObservable
                            .zipWith(subject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();
                            getMvpView().showBottomSheetError(null);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            getMvpView().hideProgressDialog();
                            Gson gson = new Gson();
                            // A 500 here opens the dialog with a null subject, so it is not linked
                            // to the retryWhen above.
                            if (!response.isSuccessful()) {
                                if (response.code() == 500) {
                                    getMvpView().show500ErrorDialog(null);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    if (response.errorBody() != null) {
                                        try {
                                            EmptyResponse errorBody = gson.fromJson(response.errorBody().string(), EmptyResponse.class);
                                            parseError(errorBody);
                                        } catch (Exception e) {
                                            getMvpView().hideCouponBottomSheet();
                                            getMvpView().showBottomSheetError(null);
                                        }
                                    } else {
                                        getMvpView().hideCouponBottomSheet();
                                        getMvpView().showBottomSheetError(null);
                                    }
                                }
                            } else {
                                getMvpView().hide500ErrorDialog();
                                if(response.body() != null) {
                                    try {
                                        // The successful body is parsed into a Coupon by hand.
                                        // Gson returns null for an empty body, and that case is
                                        // handled further down.
                                        Coupon coupon = gson.fromJson(response.body().string(), Coupon.class);

                                        if(coupon != null) {
                                            if(coupon.isSuccess()) {
                                                // A successful coupon whose type is neither "gift"
                                                // nor "discount" is downgraded to a failure with a
                                                // fixed message and an empty gift list. It then
                                                // takes the failure path below.
                                                if(!coupon.getCouponType().equals("gift") && !coupon.getCouponType().equals("discount")) {
                                                    coupon.setSuccess(false);
                                                    coupon.setMessage("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435, \u0447\u0442\u043e\u0431\u044b \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u044d\u0442\u043e\u0442 \u043a\u0443\u043f\u043e\u043d");
                                                    coupon.setGifts(new ArrayList<>());
                                                }
                                            }
                                            // Stamps the code and the owning bonus id on the
                                            // coupon. getLocalSavedCouponForBonus and
                                            // invalidateCouponPromoIfNeed later match saved
                                            // coupons to bonuses through that bonus id.
                                            coupon.setCoupon(code);
                                            coupon.setBonusId(bonus.getId());
                                            // Logging also sets couponIsChecked to true.
                                            logPromoCouponSelectEvent(bonus, coupon);
                                            getMvpView().saveLocalCoupon(coupon);

                                            if (coupon.isSuccess()) {
                                                addCouponBonus(cart, bonus, coupon);

                                                getMvpView().updateCouponBottomSheet(coupon);
                                            } else {
                                                getMvpView().updateCouponBottomSheet(coupon);
                                                // A failed coupon clears every selected bonus, not
                                                // just this coupon's entry.
                                                cart.getSelectedBonuses().clear();
                                                getMvpView().updateCart(cart, bonus);
                                                getMvpView().onChangeValidCart(bonus);
                                            }
                                        } else {
                                            // A null coupon is logged as yellow/undefined, and the
                                            // selected bonuses are cleared as in the failure case.
                                            logPromoCouponSelectEvent(bonus, coupon);
                                            cart.getSelectedBonuses().clear();
                                            getMvpView().updateCouponBottomSheet(coupon);
                                            getMvpView().updateCart(cart, bonus);
                                        }
                                    } catch (Exception e) {
                                        // The progress dialog was already hidden at the start of
                                        // onNext, so a parsing failure here leaves the view
                                        // without an error message.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            getMvpView().showBottomSheetError(new Throwable("\u0412\u043e\u0437\u043c\u043e\u0436\u043d\u043e, \u0443 \u0432\u0430\u0441 \u043f\u0440\u043e\u043f\u0430\u043b \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442, \u0438\u043b\u0438 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0438 \u043a\u0430\u043a\u0438\u0435-\u0442\u043e \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c."));
        }
    }

    /**
     * Responses that Utils.isMinPriceError recognises go to the cart checkout error with the
     * server message. Any other message is shown in the bottom sheet.
     */
    public final void parseError(BaseResponse response) {
        if(response == null) getMvpView().showBottomSheetError(null);

        if (Utils.isMinPriceError(response)) {
            getMvpView().showCartCheckoutError(response.getMessage());
        } else {
            getMvpView().showBottomSheetError(new Throwable(response.getMessage()));
        }
    }

    /**
     * Removes from a copy while iterating the original list, which avoids
     * ConcurrentModificationException. It drops gift_action entries with fewer than one gift and
     * coupon_action entries whose code TextUtils.isEmpty finds null or "". Example: [gift 5 with 0
     * gifts, coupon 6 with code "ABC", discount 8] becomes [coupon 6, discount 8]. Entries whose
     * id matches no available bonus are kept. The same cart object is returned.
     */
    public ValidCart clearEmptyGiftBonuses(ValidCart cart) {
        List<ValidatedCartBonus> cartBonuses = new ArrayList<>(cart.getSelectedBonuses());

        for (ValidatedCartBonus cartBonus : cart.getSelectedBonuses()) {
            for (Bonus bonus : cart.getAvailableBonuses()) {
                if (cartBonus.getId() == Integer.parseInt(bonus.getId())
                        && bonus.getType().equals("gift_action")
                        && cartBonus.getGiftSize() < 1) {
                    cartBonuses.remove(cartBonus);
                }

                if (cartBonus.getId() == Integer.parseInt(bonus.getId())
                        && bonus.getType().equals("coupon_action")
                        && TextUtils.isEmpty(cartBonus.getCouponCode())) {
                    cartBonuses.remove(cartBonus);
                }
            }
        }

        cart.setSelectedBonuses(cartBonuses);

        return cart;
    }

    public void setFavorites(ChooseActionPieAdapterRE adapter) {
        adapter.setFavorites(dataManager.getLocalFavorites());
    }

    public void logCheckoutStepPromoEvent(ValidCart cart) {
        analyticsManager.logCheckoutStepPromoEvent(cart);
    }

    /**
     * If a coupon had been checked, picking another promo first logs an automatic coupon delete,
     * which resets couponIsChecked. The category name is looked up only when a product is given;
     * otherwise null is logged.
     */
    public void logPromoSelectEvent(Integer position, Bonus bonus, Product product) {
        if (couponIsChecked) {
            logPromoCouponDeleteEvent("auto", bonus.getTitle());
        }
        analyticsManager.logCardPromoSelect(position, bonus, product, product == null ? null : dataManager.getCategoryNameById(product.getCategoryId()));
    }

    public void saveLocalGifts(ArrayList<LocalCheckedGifts> giftList, Bonus bonus) {
        saveLocalGifts(giftList, bonus, null, 0);
    }

    /**
     * Ensures giftList holds an entry keyed by the bonus id, then applies the product with its
     * counter. The second getLocalGift call finds the entry that may have just been added. The
     * two-argument overload passes a null product, so it only creates the entry.
     */
    public void saveLocalGifts(ArrayList<LocalCheckedGifts> giftList, Bonus bonus, Product product, int counter) {
        if (getLocalGift(giftList, bonus) == null) {
            giftList.add(new LocalCheckedGifts(bonus.getId()));
        }

        if (product != null) {
            getLocalGift(giftList, bonus).updateGift(product, counter);
        }
    }

    /**
     * Returns the first entry whose bonus id equals the bonus's String id, or null.
     */
    public final LocalCheckedGifts getLocalGift(ArrayList<LocalCheckedGifts> giftList, Bonus bonus) {
        for (LocalCheckedGifts localCheckedGift : giftList) {
            if (localCheckedGift.getBonusId().equals(bonus.getId())) {
                return localCheckedGift;
            }
        }
        return null;
    }

    /**
     * If the selected promos include a coupon, the view re-checks it with its bonus, its code and
     * the cart's current total price. cart.getTotalPrice() must be non-null here.
     */
    public void invalidateCouponPromoIfNeed(ValidCart cart) {
        Coupon coupon = cart.getCouponInSelectedPromos();
        if (coupon != null) {
            getMvpView().checkCoupon(cart.getBonusById(coupon.getBonusId()), coupon.getCoupon(), cart.getTotalPrice().intValue());
        }
    }

    /**
     * Returns true only when an applicable priority-2 bonus exists but has no selected entry. In
     * that case the EXTRA flag is added, pushed to the view and logged, but only if addToAnalytic
     * is set; otherwise the set is left as it was. Every other case clears EXTRA, pushes the set
     * and returns false.
     */
    public boolean checkExtraEmptyError(ValidCart cart, boolean addToAnalytic){
        Bonus bonus;
        if ((bonus = cartHasExtraBonus(cart)) != null && bonus.isCanBeApplied()) {
            if (cart.getValidateBonus(bonus) == null) {

                if (addToAnalytic) {
                    addEmptyError(EmptyParams.EXTRA);
                    getMvpView().checkEmptyErrors(emptyErrorsSet);
                    analyticsManager.logPromoNotSelectGiftEvent();
                }

                return true;
            } else {
                removeEmptyError(EmptyParams.EXTRA);
                getMvpView().checkEmptyErrors(emptyErrorsSet);

                return false;
            }
        } else {
            removeEmptyError(EmptyParams.EXTRA);
            getMvpView().checkEmptyErrors(emptyErrorsSet);

            return false;
        }
    }

    // Не выбрана акция
    public boolean checkAvailableEmptyError(ValidCart cart, boolean wasPromoSelected, ArrayList<Coupon> localSavedCoupons, boolean addToAnalytic){
        // Decision order: an explicit promo selection clears PROMO. So does a cart with no
        // applicable priority-1 promo. An applicable one with no selected priority-1 entry counts
        // as missing. A selected priority-1 coupon bonus whose locally saved check failed also
        // counts as missing. A coupon bonus with no saved check, a successful check or any other
        // selected type clears the flag. Missing cases add PROMO only when addToAnalytic is set,
        // and return true either way.
        if(wasPromoSelected){
            removeEmptyError(EmptyParams.PROMO);
            getMvpView().checkEmptyErrors(emptyErrorsSet);

            return false;
        } else{
            if(ifCartHasAvailableBonuses(cart)) {
                Bonus bonus = cartHasBonusFirstType(cart);

                if (cart.getSelectedBonuses() != null && bonus != null) {
                    if(bonus.getType().equals("coupon_action")){
                        Coupon savedCoupon = getLocalSavedCouponForBonus(bonus, localSavedCoupons);

                        if(savedCoupon != null && !savedCoupon.isSuccess()) {
                            if(addToAnalytic) {
                                addEmptyError(EmptyParams.PROMO);
                                getMvpView().checkEmptyErrors(emptyErrorsSet);
                            }

                            return true;
                        } else {
                            removeEmptyError(EmptyParams.PROMO);
                            getMvpView().checkEmptyErrors(emptyErrorsSet);

                            return false;
                        }
                    } else{
                        removeEmptyError(EmptyParams.PROMO);
                        getMvpView().checkEmptyErrors(emptyErrorsSet);

                        return false;
                    }
                } else {

                    if(addToAnalytic) {
                        addEmptyError(EmptyParams.PROMO);
                        getMvpView().checkEmptyErrors(emptyErrorsSet);
                    }

                    return true;
                }
            } else {
                removeEmptyError(EmptyParams.PROMO);
                getMvpView().checkEmptyErrors(emptyErrorsSet);

                return false;
            }
        }
    }

    /**
     * Returns the first saved coupon whose bonus id equals this bonus's id, or null if none
     * matches.
     */
    public final Coupon getLocalSavedCouponForBonus(Bonus bonus, ArrayList<Coupon> localSavedCoupons){
        for(Coupon coupon: localSavedCoupons){
            if(bonus.getId().equals(coupon.getBonusId())){
                return coupon;
            }
        }
        return null;
    }

    /**
     * Uses the same type and applicability filter as the available list in updatePromoActions at
     * priority 1. So it is true exactly when that list would be non-empty for priority 1.
     */
    public boolean ifCartHasAvailableBonuses(ValidCart cart){
        for (Bonus bonus : cart.getAvailableBonuses()) {
            if (bonus.getActionPriority() == 1 &&
                    (bonus.getType().equals("gift_action")
                            || bonus.getType().equals("coupon_action")
                            || bonus.getType().equals("discount_action")) &&
                    bonus.isCanBeApplied()){
                return true;
            }
        }
        return false;
    }

    /**
     * Missing-choice flags kept in emptyErrorsSet. Each carries a fixed display word, read through
     * getEmptyString.
     */
    public enum EmptyParams {
        EXTRA("подарок"),
        PROMO("акцию");

        public final String emptyString;

        EmptyParams(String emptyString){
            this.emptyString = emptyString;
        }

        public String getEmptyString(){
            return emptyString;
        }
    }
}
