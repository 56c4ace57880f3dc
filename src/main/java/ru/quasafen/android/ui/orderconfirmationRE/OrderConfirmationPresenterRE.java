/*
 * Drives a delivery-order checkout screen: the customer's choices (address, name, payment type,
 * change, e-mail, delivery type and time, two flags) live in fields that most methods read,
 * validators collect gaps in emptyErrorsSet for the view, and DataManager serves addresses, route
 * checks, coupons, order creation and sbp status. setValidCart must come first, since many methods
 * dereference savedCartInfo. Checkout runs checkHistoryBeforeOrder,
 * checkAvailableRoutingBeforeOrder and checkDiffBeforeOrder, then sendOrder, either directly or
 * after a Google Pay token arrives via setGpayTokenData. An sbp order then polls its payment
 * status. Requests run on io and answer on the main thread.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.Address;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.DateTimeRangeModel;
import ru.quasafen.android.data.models.cart.DeliveryTypeModel;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.models.SbpPaymentStatusEnum;
import ru.quasafen.android.data.remote.params.UserAddressParams;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.params.sendorder.SendOrderParams;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartParams;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.CreateOrderResponse;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.data.remote.responses.OrderHistoryResponse;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.data.remote.responses.SbpPaymentStatusResponse;
import ru.quasafen.android.data.remote.responses.UnavailableProductsErrorResponse;
import ru.quasafen.android.data.remote.responses.paymenttypes.AllowedPaymentTypesData;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Several requests share one retry pattern: each failure is zipped with an emission of a local
 * PublishSubject that is handed only to show500ErrorDialog, so a retry starts only when the view
 * emits on it.
 */
public class OrderConfirmationPresenterRE extends ToolbarPresenter<OrderConfirmationMvpViewRE> {

    //region Fields
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    /**
     * Input gaps found by checkAddress, checkName and checkTime, and by checkPaymentType when
     * showError is true; checkPhone reports on its own and never adds here. As a set it keeps one
     * entry per kind however often a gap is added, and the whole set goes to the view through
     * checkEmptyErrors and to order-error analytics.
     */
    public final HashSet<EmptyParams> emptyErrorsSet = new HashSet<>();

    /**
     * One disposable per request kind: each starter disposes the previous one before assigning, so
     * a new call cancels a still running request of the same kind, and unsubscribe disposes all
     * eight together.
     */
    public Disposable checkAvailableRoutingDisposable;
    public Disposable addAddressDisposable;
    public Disposable sendOrderDisposable;
    public Disposable couponDisposable;
    public Disposable getUserAddressDisposable;
    public Disposable orderHistoryDisposable;
    public Disposable deleteAddressDisposable;
    public Disposable getSbpPaymentStatusDisposable;

    public String customerName;
    public String paymentType;
    /**
     * Cash change amount as set by setChangeFrom, where 0 is stored as -1; createSendOrderParams
     * sends it only for cash when positive, otherwise 0.
     */
    public int changeFrom;
    public boolean needToConfirm;
    public boolean contactlessDelivery;
    public String oldName;
    public String orderEmail;
    public String gPayToken;
    /**
     * Delivery type code; the codes compared in this class are "nearest_time" and "certain_time".
     * It stays null until setDeliveryType, and checkTime treats null as no choice.
     */
    public String selectDeliveryType;
    /**
     * Chosen certain delivery moment, taken from tempSelectDateTimeDelivery in
     * setDateTimeDelivery. While it is null, route checks send "nearest_time" as the delivery type
     * whatever selectDeliveryType holds.
     */
    public Date selectDateTimeDelivery;
    /**
     * Ranges of the delivery type last opened in selectDateDelivery; selectTimeDelivery uses them
     * to limit the time picker.
     */
    public List<DateTimeRangeModel> timeRanges = new ArrayList<>();
    public Calendar tempSelectDateTimeDelivery;
    /**
     * Selected delivery address; the constructor and removeAddress put a fresh RealmUserAddress
     * here instead of null, so readers call its getters without a null check.
     */
    public RealmUserAddress address;

    /**
     * Cart from setValidCart; setPaymentTypeTo, setOrderEmail, initPaymentPart,
     * invalidateCouponPromoIfNeed, checkPaymentType and createSendOrderParams dereference it
     * without a null check, so they need setValidCart to have run.
     */
    public ValidCart savedCartInfo;

    /**
     * Order response kept for an sbp payment; its order id drives getSbpPaymentStatus and the
     * success screen once payment is accepted.
     */
    public CreateOrderResponse sbpCreateOrderResponse;

    /**
     * sbpPaymentStatus and sbpPaymentEndTime form the polling timer: sendOrder sets them for sbp,
     * initSbpStatusParams clears them to null and 0, and polling continues only while the status
     * is active and the current time is before the end time in epoch milliseconds.
     */
    public Constants.SbpPaymentStatus sbpPaymentStatus;
    public long sbpPaymentEndTime;
    //endregion

    //region Constructors
    @Inject
    public OrderConfirmationPresenterRE(final DataManager dataManager, final AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.address = new RealmUserAddress();
    }
    //endregion

    //region Lifecycle Events
    @Override
    public void unsubscribe() {
        // Only requests are cancelled; the checkout fields, including the sbp order and its timer,
        // stay as they are.
        RxUtils.dispose(
                checkAvailableRoutingDisposable,
                addAddressDisposable,
                sendOrderDisposable,
                couponDisposable,
                getUserAddressDisposable,
                orderHistoryDisposable,
                deleteAddressDisposable,
                getSbpPaymentStatusDisposable
        );
    }
    //endregion

    //region Analytics Service

    /**
     * Событие ошибка заказа
     */
    public void logOrderErrorEventRE(final String failureType) {
        // Sends the gaps currently in emptyErrorsSet with the failure type, so it reflects
        // whatever the validators left there; checkAvailableRoutingBeforeOrder calls it with
        // "button" after running all of them.
        analyticsManager.logOrderErrorEventRE(emptyErrorsSet, failureType);
    }

    /**
     * Сброс списка ошибок ввода заказа
     */
    public void clearEmptyErrors() {
        // Pushing the now empty set lets the view clear every marked field at once.
        emptyErrorsSet.clear();
        getMvpView().checkEmptyErrors(emptyErrorsSet);
    }

    /**
     * Событие eCommerce
     *
     * @param eventType Тип события EventLabel
     * @param cartInfo  Данные корзины для отправки
     * @param listId    Экран (список), с которого был оформлен заказ list_name
     */
    public void logEPurchaseEvents(String eventType, ValidCart cartInfo, String listId) {
        // Logs the purchase and its items, then the first-purchase event only while
        // dataManager.hasOrders is false; saving true afterwards makes that event fire once until
        // the flag changes, and checkHistoryBeforeOrder refreshes the flag from the server before
        // checkout.
        analyticsManager.logEPurchaseEvent(eventType, cartInfo, listId);
        analyticsManager.logEPurchaseItemsEvent(eventType, cartInfo, dataManager.getLocalCategories(), listId);
        if (!dataManager.hasOrders()) {
            analyticsManager.logEPurchaseEventFirst(eventType, cartInfo);
            dataManager.saveHasOrders(true);
        }
    }

    /**
     * Событие изменение переключателя
     *
     * @param controlName название переключателя
     * @param isEnable    false -  выключен, true - включен
     */
    public void logChangeControlEvent(String controlName, boolean isEnable) {
        // The boolean is mapped to "on" or "off"; e.g. false sends "off".
        analyticsManager.logChangeControlEvent(controlName, isEnable ? "on" : "off");
    }

    public void logOrderActionEvent(String typeClick) {
        analyticsManager.logOrderActionEvent(typeClick);
    }


    public void logOrderStepPromoPreviewEvent() {
        analyticsManager.logOrderStepPromoPreviewEvent();
    }
    //endregion

    //region Global Service
    public void setValidCart(ValidCart cart) {
        // Must run before most other methods because it fills savedCartInfo; it also closes the
        // progress dialog and redraws the screen from the new cart.
        savedCartInfo = cart;
        getMvpView().hideProgressDialog();
        getMvpView().setStateData();
        getMvpView().setOrderInfoOnScreen(cart);
    }

    public void getUserAddress(boolean isInternet) {
        getMvpView().showAddressesLoader();
        // Each emission on this subject pairs with one failure in the retryWhen below and so
        // resubscribes once.
        final PublishSubject subject = PublishSubject.create();
        // Without connectivity no request is made; the loader is hidden and the view shows its
        // internet-error state.
        if (isInternet) {
            RxUtils.dispose(getUserAddressDisposable);
            getUserAddressDisposable = dataManager
                    .listUserAddressesAndCache()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(subject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                                getMvpView().hideAddressesLoader();
                            }
                        }
                    })
                    .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<List<RealmUserAddress>>() {

                        @Override
                        public void onNext(List<RealmUserAddress> addresses) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideAddressesLoader();
                            // A null or empty result still calls showListAddress with an empty
                            // list, so the view replaces its list in both cases.
                            if (addresses != null && !addresses.isEmpty()) {
                                getMvpView().showListAddress(addresses, dataManager.getSelectCity());
                            } else {
                                getMvpView().showListAddress(new ArrayList<>(), dataManager.getSelectCity());
                            }
                        }

                        // Ordinary failures are held inside retryWhen, so this runs only when the
                        // retry handler, i.e. the subject, ends with an error.
                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
                            getMvpView().hideAddressesLoader();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            getMvpView().hideAddressesLoader();
            getMvpView().setStateInternetError();
        }
    }

    public void updateAddress(@NonNull RealmUserAddress address) {
        // Coordinates of exactly 0 and 0 are treated as an address without a position, and
        // disableSwitchWithCall is used; any other pair, even one zero coordinate, enables the
        // switch.
        this.address = address;
        if (address.getLatitude() == 0 && address.getLongitude() == 0) {
            getMvpView().disableSwitchWithCall();
        } else {
            getMvpView().enableSwitchWithCall();
        }
        // Routing is re-checked with needTime true so the server validates the cart against the
        // new address and updateValidCart gets the result.
        checkAvailableRouting(true);
    }

    public void removeAddressFromAccount(RealmUserAddress address) {
        // An address with a null or empty id has no server entry, so only the view removes it; a
        // null address is still passed on to the view.
        if (address == null || TextUtils.isEmpty(address.getId())) {
            getMvpView().onRemoveAccountAddress(address);
            return;
        }
        RxUtils.dispose(deleteAddressDisposable);
        deleteAddressDisposable = dataManager
                .deleteUserAddress(new UserAddressParams().setAddressId(address.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<EmptyResponse>() {

                    @Override
                    public void onNext(EmptyResponse response) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().onRemoveAccountAddress(address);
                    }

                    // The view drops the address on failure as on success, so the list shrinks
                    // even when the server delete fails.
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().onRemoveAccountAddress(address);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Добавляет новый адрес
     */
    public void sendNewUserAddress() {
        // Street and house are the minimum for saving; without them, or with no address, nothing
        // is sent and the view just reloads the list.
        if (address != null
                && !TextUtils.isEmpty(address.getHouse())
                && !TextUtils.isEmpty(address.getStreet())) {
            final UserAddressParams params = createNewUserAddressParam(address);
            final PublishSubject subject = PublishSubject.create();
            RxUtils.dispose(addAddressDisposable);
            addAddressDisposable = dataManager
                    .addUserAddress(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(subject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                // The snackbar gets a separate RealmUserAddress built from address
                                // rather than the field itself.
                                getMvpView().showSaveAddressErrorSnackbar(new RealmUserAddress(address));
                            }
                        }
                    })
                    .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<EmptyResponse>() {

                        @Override
                        public void onNext(EmptyResponse response) {
                            // On success the view reloads the address list so the added entry
                            // shows up.
                            getMvpView().hide500ErrorDialog();
                            getMvpView().getUserAddress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showSaveAddressErrorSnackbar(new RealmUserAddress(address));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            getMvpView().getUserAddress();
        }
    }

    public void removeAddress() {
        // Replaces the selection with a fresh RealmUserAddress rather than null, so code reading
        // address keeps working, and turns the switch off as for an address without coordinates.
        address = new RealmUserAddress();
        getMvpView().disableSwitchWithCall();
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
        checkOrderButtonStatus();
    }

    public void setChangeFrom(Integer value) {
        // Zero means no change is needed and is stored as -1; any other value is kept, e.g. 5000
        // stays 5000.
        if (value == 0) {
            this.changeFrom = -1; //БЕЗ СДАЧИ
        } else {
            this.changeFrom = value;
        }
    }

    public void setPaymentTypeTo(String paymentType) {
        this.paymentType = paymentType;
        // An empty or null type is logged as a failed selection, but it is still stored and the
        // view still redraws.
        if (!TextUtils.isEmpty(paymentType)) {
            logOrderActionEvent("pay_type");
            analyticsManager.logSelectPayTypeEvent(paymentType, "success", null);
        } else {
            analyticsManager.logSelectPayTypeEvent(paymentType, "failed", null);
        }

        // Redraws payment types with the current change and e-mail, so savedCartInfo must already
        // be set.
        getMvpView().updatePaymentTypes(paymentType, savedCartInfo.getPaymentTypes(), changeFrom, orderEmail);
        checkOrderButtonStatus();

        // Contactless delivery is offered only for "online", "google_pay" and "sbp"; the Google
        // Pay button shows only for "google_pay".
        if (!TextUtils.isEmpty(paymentType)
                && (paymentType.equals("online")
                || paymentType.equals("google_pay")
                || paymentType.equals("sbp"))) {
            getMvpView().enableSwitchContactlessDelivery();
        } else {
            getMvpView().disableSwitchContactlessDelivery();
        }

        if (!TextUtils.isEmpty(paymentType) && paymentType.equals("google_pay")) {
            getMvpView().showGPayButton();
        } else {
            getMvpView().hideGPayButton();
        }
    }

    /**
     * Only switching confirmation on is logged; switching it off just stores false.
     */
    public void setNeedToConfirm(boolean isNeedToConfirm) {
        this.needToConfirm = isNeedToConfirm;
        if (isNeedToConfirm) {
            analyticsManager.logSelectOrderConfirmEvent();
        }
    }

    /**
     * Likewise only enabling contactless delivery is logged.
     */
    public void setContactlessDelivery(boolean isContactlessDelivery) {
        this.contactlessDelivery = isContactlessDelivery;
        if (isContactlessDelivery) {
            analyticsManager.logSelectContactlessDeliveryEvent("success", null);
        }
    }

    public void checkSavedCustomerInfo() {
        // Fills the form from the profile; the name falls back to the stored unregistered-order
        // name, and the result is kept in oldName so sendOrder can log when the customer changes
        // it.
        final ProfileData profile = dataManager.getProfileData();
        String name = profile.getName();
        String phone = profile.getPhone();
        String email = profile.getEmail();
        if (TextUtils.isEmpty(name)) {
            name = dataManager.getCustomerUnregOrderDataName();
        }

        oldName = name;

        if (!name.isEmpty()) {
            setCustomerName(name);
            getMvpView().setName(name);
        }

        if (!TextUtils.isEmpty(phone)) {
            getMvpView().setPhone(getDisplayPhone(phone));
        }

        // The e-mail goes through setOrderEmail so the payment section is redrawn with it.
        if (!TextUtils.isEmpty(email)) {
            setOrderEmail(email);
        }
    }

    public void checkSavedCustomerEmail() {
        final ProfileData profile = dataManager.getProfileData();
        final String email = profile.getEmail();
        if (!TextUtils.isEmpty(email)) {
            setOrderEmail(email);
        }
    }

    public void setOrderEmail(String email) {
        this.orderEmail = email;
        getMvpView().updatePaymentTypes(paymentType, savedCartInfo.getPaymentTypes(), changeFrom, orderEmail);

    }

    public boolean checkName() {
        // trim makes a name of only spaces count as missing; in both branches the set is pushed to
        // the view.
        if (customerName == null || customerName.trim().equals("")) {
            addEmptyError(EmptyParams.NAME);
            getMvpView().checkEmptyErrors(emptyErrorsSet);
            return false;
        } else {
            removeEmptyError(EmptyParams.NAME);
            getMvpView().checkEmptyErrors(emptyErrorsSet);
            return true;
        }
    }

    public boolean checkTime(boolean showError) {
        // The whole time block is unavailable when there is no cart, or when nearest-time ordering
        // is off and certain-time ordering is off or has no ranges; && binds tighter than ||, so
        // the null test short-circuits first. This gap is recorded even when showError is false.
        if (savedCartInfo == null
                || (!savedCartInfo.canOrderOnCertainTimeRE()
                || savedCartInfo.getDeliveryTimeRanges() == null
                || savedCartInfo.getDeliveryTimeRanges().isEmpty())
                && !savedCartInfo.canOrderOnNearestTimeRE()) {
            addEmptyError(EmptyParams.BLOCK_TIME);
            analyticsManager.logCheckoutErrorEvent("delivery_time");
            getMvpView().checkEmptyErrors(emptyErrorsSet);
            return false;
        }
        // A choice is valid only as "nearest_time" while the cart allows it, or as "certain_time"
        // with a date set while the cart allows that; e.g. "certain_time" without a date fails,
        // and so does a null type.
        if (selectDeliveryType == null
                || (!selectDeliveryType.equals("nearest_time")
                || !savedCartInfo.canOrderOnNearestTimeRE())
                && !(selectDeliveryType.equals("certain_time") && selectDateTimeDelivery != null && savedCartInfo.canOrderOnCertainTimeRE())) {
            if (showError) {
                addEmptyError(EmptyParams.TIME);
                analyticsManager.logCheckoutErrorEvent("delivery_time");
                getMvpView().checkEmptyErrors(emptyErrorsSet);
            }
            return false;
        } else {
            // A valid time removes TIME from the set even when showError is false; only the view
            // refresh depends on the flag.
            removeEmptyError(EmptyParams.TIME);
            if (showError) {
                getMvpView().checkEmptyErrors(emptyErrorsSet);
            }
            return true;
        }
    }

    public boolean checkPaymentType(boolean showError) {
        // A type counts only if the cart still finds it among its available methods; with
        // showError false the set is left untouched.
        if (paymentType == null || savedCartInfo.findAvailablePaymentsMethod(paymentType) == null) {
            if (showError) {
                addEmptyError(EmptyParams.PAYMENT_TYPE);
                getMvpView().checkEmptyErrors(emptyErrorsSet);
            }
            return false;
        } else {
            if (showError) {
                removeEmptyError(EmptyParams.PAYMENT_TYPE);
                getMvpView().checkEmptyErrors(emptyErrorsSet);
            }
            return true;
        }
    }

    public final boolean checkPhone() {
        // The phone comes from dataManager, not from the form, and a missing one shows its own
        // error instead of joining emptyErrorsSet.
        if (!TextUtils.isEmpty(dataManager.getUserPhone())) {
            return true;
        }

        getMvpView().showPhoneEmptyError();
        return false;
    }

    public boolean checkAddress() {
        // Both street and house must be non-empty; the set is updated and pushed before the same
        // test is returned.
        if (!TextUtils.isEmpty(address.getStreet()) && !TextUtils.isEmpty(address.getHouse())) {
            removeEmptyError(EmptyParams.ADDRESS);
        } else {
            addEmptyError(EmptyParams.ADDRESS);
        }
        getMvpView().checkEmptyErrors(emptyErrorsSet);
        return !TextUtils.isEmpty(address.getStreet()) && !TextUtils.isEmpty(address.getHouse());
    }

    public void initPaymentPart() {
        // The previous paymentType is re-applied only when checkPaymentType passes and it is still
        // among the cart's available codes; setPaymentTypeTo then re-logs and redraws. The view is
        // redrawn anyway afterwards, with the field unchanged when the check fails.
        if (checkPaymentType(false)
                && containsCheckedMethod(savedCartInfo.getPaymentTypes()) != null) {
            setPaymentTypeTo(containsCheckedMethod(savedCartInfo.getPaymentTypes()));
        }
        if (getMvpView() != null) {
            getMvpView().updatePaymentTypes(paymentType, savedCartInfo.getPaymentTypes(), changeFrom, orderEmail);
        }
    }

    public void invalidateCouponPromoIfNeed(boolean isInternet) {
        // Only a coupon among the selected promos is re-checked, and isInternet becomes
        // checkCoupon's needCheck, so offline an error sheet appears instead of a request.
        final Coupon coupon = savedCartInfo.getCouponInSelectedPromos();
        if (coupon != null) {
            checkCoupon(isInternet, coupon, savedCartInfo);
        }
    }

    public void invalidateUserPhone() {
        // Refreshes phone and name from the stored user; a missing name becomes "" so the field
        // shows blank text rather than keeping the old value.
        final String phone = dataManager.getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            getMvpView().setPhone(getDisplayPhone(phone));
        }
        String userName = dataManager.getUserName();

        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        setCustomerName(userName);
        getMvpView().setName(userName);
        checkOrderButtonStatus();
    }

    public void selectTimeDelivery(int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance keeps the current time of day and set takes a zero-based month,
        // e.g. 2 for March; setDateTimeDelivery overwrites hour, minute and second later.
        tempSelectDateTimeDelivery = Calendar.getInstance();
        tempSelectDateTimeDelivery.set(year, monthOfYear, dayOfMonth);
        // The time picker is limited to what DateUtils allows for that day from timeRanges and the
        // selected city.
        final Timepoint[] timepoints = DateUtils.getSelectableTimes(tempSelectDateTimeDelivery, timeRanges, dataManager.getSelectCity());
        getMvpView().openInputTimeDeliveryAlert(timepoints);
    }

    public void setDateTimeDelivery(int hourOfDay, int minute) {
        // Needs tempSelectDateTimeDelivery from selectTimeDelivery; clearSelectedTime sets it to
        // null, so a time cannot be set without picking a date again.
        tempSelectDateTimeDelivery.set(Calendar.HOUR_OF_DAY, hourOfDay);
        tempSelectDateTimeDelivery.set(Calendar.MINUTE, minute);
        tempSelectDateTimeDelivery.set(Calendar.SECOND, 0);
        // The city is applied through DateUtils before getTime, so this step has to stay ahead of
        // building selectDateTimeDelivery.
        DateUtils.setTimeZone(tempSelectDateTimeDelivery, dataManager.getSelectCity());

        selectDateTimeDelivery = tempSelectDateTimeDelivery.getTime();
        logOrderActionEvent("delivery_time");
        // The analytics label depends only on whether a delivery type is set: null gives "asap",
        // any code, "nearest_time" included, gives "to_time".
        analyticsManager.logSelectDeliveryTimeEvent(selectDeliveryType == null ? "asap" : "to_time");
        checkOrderButtonStatus();
        // Routing is re-checked without needTime, now sending "certain_time" and the formatted
        // time when that type is chosen.
        checkAvailableRouting(false);
    }

    public void selectDateDelivery(DeliveryTypeModel deliveryTypeModel) {
        // timeRanges is replaced even when the new value is null, and then no date picker opens.
        timeRanges = deliveryTypeModel.getDeliveryTimeRanges();

        if (timeRanges == null) {
            return;
        }

        List<Calendar> calendarDays = new ArrayList<>();
        // Each range adds its min and max date, so n ranges give 2n calendars in min, max order;
        // e.g. two ranges give four entries.
        for (DateTimeRangeModel timeRange : timeRanges) {
            Calendar calendarMin = Calendar.getInstance();
            calendarMin.setTime(timeRange.getMinDate());
            calendarDays.add(calendarMin);

            Calendar calendarMax = Calendar.getInstance();
            calendarMax.setTime(timeRange.getMaxDate());
            calendarDays.add(calendarMax);
        }
        Calendar[] calendars = calendarDays.toArray(new Calendar[calendarDays.size()]);
        getMvpView().openInputDateDeliveryAlert(selectDateTimeDelivery, calendars);
    }

    public void setDeliveryType(DeliveryTypeModel deliveryTypeModel) {
        selectDeliveryType = deliveryTypeModel.getCode();
        // The date picker opens only for a type with ranges and while no date is chosen; an
        // existing date is kept when switching types.
        if (deliveryTypeModel.getDeliveryTimeRanges() != null
                && !deliveryTypeModel.getDeliveryTimeRanges().isEmpty()
                && selectDateTimeDelivery == null) {
            selectDateDelivery(deliveryTypeModel);
        }
        // The check runs at once, before any date is picked, so it sends "nearest_time" while
        // selectDateTimeDelivery is still null.
        checkAvailableRouting(false);
        logOrderActionEvent("delivery_time");
        analyticsManager.logSelectDeliveryTimeEvent(selectDeliveryType == null ? "asap" : "to_time");
    }

    /**
     * Redraws the delivery types of the cart with the chosen type and date marked.
     */
    public void initDateTimeDelivery() {
        if (getMvpView() != null && savedCartInfo != null) {
            getMvpView().updateDeliveryTypes(savedCartInfo, selectDeliveryType, selectDateTimeDelivery);
        }
    }

    /**
     * Drops the chosen certain time, so a new date has to be picked before ordering.
     */
    public void clearSelectedTime() {
        selectDateTimeDelivery = null;
        tempSelectDateTimeDelivery = null;
        checkOrderButtonStatus();
        initDateTimeDelivery();
    }

    /**
     * Whether a receipt e-mail is needed for this payment type: its own is_fiscalization_enabled
     * parameter when it has one, else the cart's flag.
     */
    public boolean checkFiscalization(AllowedPaymentTypesData paymentType) {
        // A per-type Boolean wins over the cart: e.g. false there gives false even when the cart
        // enables fiscalization; a missing or non-Boolean value falls back to the cart, and no
        // cart gives false.
        if (paymentType.getAdditionalParams() != null
                && paymentType.getAdditionalParams().get(AllowedPaymentTypesData.IS_FISCALIZATION_ENABLED) instanceof Boolean) {
            return (Boolean) paymentType.getAdditionalParams().get(AllowedPaymentTypesData.IS_FISCALIZATION_ENABLED);
        }
        return savedCartInfo != null && savedCartInfo.isFiscalizationEnabled();
    }

    public void openDeliveryAddress(RealmUserAddress selectedUserAddress) {
        // The date string is passed only for "certain_time" with a date; every other case passes
        // an empty string, not null.
        getMvpView().openDeliveryAddress(selectedUserAddress,
                selectDeliveryType,
                TextUtils.equals(selectDeliveryType, "certain_time")
                        && selectDateTimeDelivery != null
                        ? DateUtils.getDateStringFrom(selectDateTimeDelivery, dataManager.getSelectCity())
                        : ""
        );
    }


    public void logAddressSelectEvent(String updatePlace) {
        // Both leading analytics arguments are empty here; only the place varies.
        analyticsManager.logAddressSelectEvent("", "", updatePlace);
    }

    public void sendUpdatedUserAddress(RealmUserAddress address) {
        // A null address is ignored; otherwise the update uses the same retry pattern as
        // sendNewUserAddress and shares addAddressDisposable, so an update cancels a pending add
        // and the other way round.
        if (address == null) {
            return;
        }
        final PublishSubject subject = PublishSubject.create();
        final UserAddressParams params = createEditableUserAddressParam(address);
        RxUtils.dispose(addAddressDisposable);
        addAddressDisposable = dataManager
                .updateUserAddress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(subject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showUpdateAddressErrorSnackbar(address);
                        }
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, o) -> throwable))
                .subscribeWith(new DisposableObserver<EmptyResponse>() {

                    @Override
                    public void onNext(EmptyResponse response) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().getUserAddress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().showUpdateAddressErrorSnackbar(address);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public String getSelectDeliveryType() {
        return selectDeliveryType;
    }

    /**
     * Decides whether an address id can be sent as a number: "42" gives true, while null, "abc"
     * and values beyond int range such as "3000000000" give false.
     */
    public boolean isInteger(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        } catch (NullPointerException npe) {
            return false;
        }
    }

    public String containsCheckedMethod(List<AllowedPaymentTypesData> types) {
        // Returns the current paymentType only if it is among the available codes of types, else
        // null; e.g. "sbp" with sbp unavailable gives null.
        if (paymentType != null && getStringPaymentTypes(types).contains(paymentType)) {
            return paymentType;
        }
        return null;
    }

    public final List<String> getStringPaymentTypes(List<AllowedPaymentTypesData> allowedPaymentTypesData) {
        List<String> types = new ArrayList<>();
        if (allowedPaymentTypesData != null) {
            for (AllowedPaymentTypesData type : allowedPaymentTypesData) {
                // Unavailable types are skipped, so the list holds only codes that can be chosen
                // now; a null input yields an empty list.
                if (type.isAvailable()) {
                    types.add(type.getCode());
                }
            }
        }
        return types;
    }

    /**
     * Expects the stored number without the country code, e.g. "9001234567" becomes
     * "+79001234567".
     */
    @NonNull
    public final String getDisplayPhone(@NonNull String phone) {
        // prepend +7 to the stored phone number
        return "+7" + phone;
    }

    public void checkOrderButtonStatus() {
        // If address, the stored phone or customerName is null the button is left as it is;
        // otherwise it is enabled only when street, house, phone and name are filled and the time
        // and payment checks pass without showing errors.
        if (address != null && dataManager.getUserPhone() != null && customerName != null) {
            if (!TextUtils.isEmpty(address.getStreet())
                    && !TextUtils.isEmpty(address.getHouse())
                    && !TextUtils.isEmpty(dataManager.getUserPhone())
                    && !TextUtils.isEmpty(customerName)
                    && checkTime(false)
                    && checkPaymentType(false)) {
                getMvpView().enabledOrderButton();
            } else {
                getMvpView().disabledOrderButton();
            }
        }
    }

    public void onCheckHeaderClick() {
        getMvpView().showCheckBottomSheet(dataManager.getCart(), address);
    }

    public void checkHistoryBeforeOrder() {
        // The history is fetched only while the local flag says there are no orders, so
        // logEPurchaseEvents reads a flag confirmed by the server; checkout continues whether the
        // fetch succeeds or fails.
        if (!dataManager.hasOrders()) {
            RxUtils.dispose(orderHistoryDisposable);
            orderHistoryDisposable = dataManager.getOrderHistory(1, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<OrderHistoryResponse>() {

                        @Override
                        public void onNext(OrderHistoryResponse response) {
                            if (response.isSuccess() && response.getData() != null) {
                                // The flag becomes true only when the server returns at least one
                                // order.
                                dataManager.saveHasOrders(response.getData().getOrders() != null
                                        && !response.getData().getOrders().isEmpty());
                            }
                            checkAvailableRoutingBeforeOrder(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            checkAvailableRoutingBeforeOrder(false);

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            checkAvailableRoutingBeforeOrder(false);
        }
    }

    public void setGpayTokenData(String token) {
        // The token is kept for createSendOrderParams, which attaches it only for google_pay;
        // sendOrder then re-runs all validations before sending.
        this.gPayToken = token;
        sendOrder();
    }

    public void splitUnavailableProducts() {
        dataManager.splitUnavailableProducts();
    }

    public void checkAvailableRouting(boolean needTime) {
        // Ordering stays disabled until the check returns; onNext re-enables it through
        // checkOrderButtonStatus only on a successful response.
        getMvpView().disabledOrderButton();

        getMvpView().showProgressDialog();

        final ValidCart validatedCart = savedCartInfo;
        final double latitude = address.getLatitude();
        final double longitude = address.getLongitude();
        // Ids that are not integers are sent as null.
        final Integer addressId = isInteger(address.getId()) ? Integer.parseInt(address.getId()) : null;
        // Without a chosen date the type falls back to "nearest_time"; e.g. "certain_time" with no
        // date sends "nearest_time" and a null time.
        final String deliveryType = selectDateTimeDelivery != null ? selectDeliveryType : "nearest_time";
        final String deliveryTime =
                selectDeliveryType != null
                        && selectDeliveryType.equals("certain_time")
                        && selectDateTimeDelivery != null
                        ? DateUtils.getDateStringFrom(selectDateTimeDelivery, dataManager.getSelectCity())
                        : null;

        CheckRoutingParams params = new CheckRoutingParams(
                validatedCart,
                latitude,
                longitude,
                addressId,
                deliveryType,
                deliveryTime,
                needTime
        );
        final PublishSubject subject = PublishSubject.create();

        RxUtils.dispose(checkAvailableRoutingDisposable);
        checkAvailableRoutingDisposable = dataManager.checkRouting(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(subject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showBottomSheetError(throwable);
                            getMvpView().hideProgressDialog();
                        }
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, o) -> throwable))
                .subscribeWith(new DisposableObserver<Response<CheckRoutingData>>() {

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().showBottomSheetError(e);
                        getMvpView().hideProgressDialog();
                    }

                    // HTTP error codes arrive here rather than in onError because the result is
                    // wrapped in Retrofit's Response; retryWhen only sees thrown failures.
                    @Override
                    public void onNext(Response<CheckRoutingData> response) {
                        getMvpView().hideProgressDialog();
                        if (response.isSuccessful()) {
                            getMvpView().hide500ErrorDialog();
                            CheckRoutingData cartData = response.body();
                            if (cartData != null) {
                                // An unserviced address is unchecked and the view receives null
                                // instead of cart data.
                                if (cartData.isAddressServiced()) {
                                    getMvpView().updateValidCart(cartData);
                                } else {
                                    getMvpView().uncheckAddressWithErrorSnackbar();
                                    getMvpView().updateValidCart(null);
                                }
                            } else {
                                getMvpView().showBottomSheetError(null);
                            }

                            checkOrderButtonStatus();
                        } else {
                            // A 500 code shows the dialog with no subject, so this path has no
                            // retry; other codes parse the body as
                            // UnavailableProductsErrorResponse, and any read or parse failure ends
                            // in a generic error.
                            if (response.code() == 500) {
                                getMvpView().show500ErrorDialog(null);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    try {
                                        String error = response.errorBody().string();
                                        parseError(gson.fromJson(error, UnavailableProductsErrorResponse.class));
                                    } catch (Exception ex) {
                                        getMvpView().showBottomSheetError(null);
                                    }
                                } else {
                                    getMvpView().showBottomSheetError(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void checkAvailableRoutingBeforeOrder(boolean needTime) {
        // Non-short-circuit | makes every check run, so each records its gap and the view can mark
        // all missing fields at once; with || the first failure would hide the rest.
        if (!checkAddress()
                | !checkPhone()
                | !checkName()
                | !checkTime(true) | !checkPaymentType(true)) {
            logOrderErrorEventRE("button");

            // BLOCK_TIME shows only its own error and returns before any field messages.
            if (emptyErrorsSet.contains(EmptyParams.BLOCK_TIME)) {
                getMvpView().showBlockTimeError();
                return;
            }

            if (emptyErrorsSet.contains(EmptyParams.ADDRESS)) {
                getMvpView().showAddressEmptyError();
                analyticsManager.logCheckoutErrorEvent("address");
            }

            if (emptyErrorsSet.contains(EmptyParams.NAME)) {
                getMvpView().showEmptyNameError();
                analyticsManager.logCheckoutErrorEvent("name");
            }

            if (emptyErrorsSet.contains(EmptyParams.TIME)) {
                getMvpView().showEmptyTimeError();
                analyticsManager.logCheckoutErrorEvent("delivery_time");
            }

            if (emptyErrorsSet.contains(EmptyParams.PAYMENT_TYPE)) {
                getMvpView().showEmptyPaymentTypeError();
                analyticsManager.logCheckoutErrorEvent("pay_type");
            }

            return;
        }

        getMvpView().disabledOrderButton();

        getMvpView().showProgressDialog();

        final ValidCart validatedCart = savedCartInfo;
        final double latitude = address.getLatitude();
        final double longitude = address.getLongitude();
        final Integer addressId = isInteger(address.getId()) ? Integer.parseInt(address.getId()) : null;
        final String deliveryType = selectDateTimeDelivery != null ? selectDeliveryType : "nearest_time";
        final String deliveryTime =
                selectDeliveryType != null
                        && selectDeliveryType.equals("certain_time")
                        && selectDateTimeDelivery != null
                        ? DateUtils.getDateStringFrom(selectDateTimeDelivery, dataManager.getSelectCity())
                        : null;

        CheckRoutingParams params = new CheckRoutingParams(
                validatedCart,
                latitude,
                longitude,
                addressId,
                deliveryType,
                deliveryTime,
                needTime
        );

        // Unlike checkAvailableRouting there is no retryWhen here: every thrown failure reaches
        // onError and is also recorded through logPreOrderError.
        RxUtils.dispose(checkAvailableRoutingDisposable);
        checkAvailableRoutingDisposable = dataManager.checkRouting(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<CheckRoutingData>>() {

                    @Override
                    public void onError(Throwable e) {
                        logPreOrderError(e);
                        if (Utils.is500Error(e)) {
                            getMvpView().show500ErrorDialog(null);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showBottomSheetError(e);
                            getMvpView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(Response<CheckRoutingData> response) {
                        getMvpView().hideProgressDialog();
                        if (response.isSuccessful()) {
                            getMvpView().hide500ErrorDialog();
                            CheckRoutingData cartData = response.body();

                            if (cartData == null) {
                                logPreOrderError();
                                getMvpView().showBottomSheetError(null);
                            } else {
                                if (cartData.isAddressServiced()) {
                                    // A serviced address goes to checkDiffBeforeOrder, which
                                    // either stops to show changed options or continues to
                                    // payment.
                                    checkDiffBeforeOrder(cartData);
                                } else {
                                    getMvpView().uncheckAddressWithErrorSnackbar();
                                    getMvpView().updateValidCart(null);
                                }
                            }

                            checkOrderButtonStatus();
                        } else {
                            // If we get an error response
                            logPreOrderError(new Throwable(response.code() + " " + (response.errorBody() == null ? "" : response.errorBody().toString())));
                            if (response.code() == 500) {
                                getMvpView().show500ErrorDialog(null);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    try {
                                        String error = response.errorBody().string();
                                        parseError(gson.fromJson(error, UnavailableProductsErrorResponse.class));
                                    } catch (Exception ex) {
                                        getMvpView().showBottomSheetError(null);
                                    }
                                } else {
                                    getMvpView().showBottomSheetError(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void logPreOrderError(Throwable throwable) {
        // Each report carries the device id followed by the message; for null it is the string
        // form of a new Throwable, i.e. the device id then "java.lang.Throwable: empty response".
        String message;
        if (throwable != null) {
            message = throwable.getMessage();
            FirebaseCrashlytics.getInstance().recordException(
                    new Throwable(dataManager.getDeviceId() + " " + message));
        } else {
            message = "empty response";
            FirebaseCrashlytics.getInstance().recordException(
                    new Throwable(dataManager.getDeviceId() + " " + new Throwable(message)));
        }
    }

    public final void logPreOrderError() {
        logPreOrderError(null);
    }

    public final void checkDiffBeforeOrder(CheckRoutingData data) {
        // Compares the server's fresh options with the local choice in a fixed order, payment
        // type, delivery type, then time range; the first mismatch shows a toast, hands the new
        // data to updateValidCart and stops without ordering.
        if (!getStringPaymentTypes(data.getPaymentTypes()).contains(paymentType)) {
            getMvpView().showDiifToastError(R.string.diff_payment_type_error);
            getMvpView().updateValidCart(data);
            return;
        }

        if (data.getAllowedDeliveryTypes() == null
                || !data.getAllowedDeliveryTypes().contains(selectDeliveryType)) {
            getMvpView().showDiifToastError(R.string.diff_delivery_type_error);
            getMvpView().updateValidCart(data);
            return;
        }

        // Only a certain time is range-checked; a time outside every returned range shows the
        // delivery-type message.
        if (TextUtils.equals(selectDeliveryType, "certain_time")
                && selectDateTimeDelivery != null
                && !DateUtils.isInTimeRange(selectDateTimeDelivery, data.getDeliveryTimeRanges())) {
            getMvpView().showDiifToastError(R.string.diff_delivery_type_error);
            getMvpView().updateValidCart(data);
            return;
        }

        // google_pay goes through the view for a token and setGpayTokenData then calls sendOrder;
        // other types send at once.
        if (paymentType.equals("google_pay")) {
            getGPayToken();
        } else {
            sendOrder();
        }
    }

    /**
     * Blacklist errors store the e-mail from the response in the local blacklist and show a
     * dedicated dialog; anything else shows the server message.
     */
    public final void parseError(final BaseResponse errorResponse) {
        if (errorResponse == null) {
            getMvpView().showBottomSheetError(null);
            return;
        }

        if (Utils.isBlackListError(errorResponse)) {
            dataManager.addUserToBlackList(errorResponse.getEmail());
            getMvpView().showBlackErrorDialog(errorResponse.getEmail());
        } else {
            getMvpView().showBottomSheetError(new Throwable(errorResponse.getMessage()));
        }
    }

    public void getGPayToken() {
        getMvpView().requestGPayPayment();
    }

    /**
     * Handles the same cases as the BaseResponse overload plus unavailable products, whose ids are
     * stored in dataManager before the view's sheet opens; null gives a generic error.
     */
    public final void parseError(final UnavailableProductsErrorResponse errorResponse) {
        if (errorResponse == null) {
            getMvpView().showBottomSheetError(null);
            return;
        }

        if (Utils.isBlackListError(errorResponse)) {
            dataManager.addUserToBlackList(errorResponse.getEmail());
            getMvpView().showBlackErrorDialog(errorResponse.getEmail());
        } else if (Utils.isUnavailableProductError(errorResponse)) {
            dataManager.addUnavailableIds(errorResponse.getProducts());
            getMvpView().showUnavailableProductBottomSheetError();
        } else {
            getMvpView().showBottomSheetError(new Throwable(errorResponse.getMessage()));
        }
    }

    public final void sendOrder() {
        // oldName is the name prefilled by checkSavedCustomerInfo, so a changed or newly typed
        // name is logged first, even if validation then fails.
        if (!Objects.equals(oldName, customerName)) {
            analyticsManager.logPassClientNameEvent(customerName, "profile");
        }

        // The checks repeat those of checkAvailableRoutingBeforeOrder because setGpayTokenData
        // reaches this method directly; unlike there, no order-error event is logged.
        if (!checkAddress()
                | !checkPhone()
                | !checkName()
                | !checkTime(true) | !checkPaymentType(true)) {
            if (emptyErrorsSet.contains(EmptyParams.BLOCK_TIME)) {
                getMvpView().showBlockTimeError();
                return;
            }

            if (emptyErrorsSet.contains(EmptyParams.ADDRESS)) {
                getMvpView().showAddressEmptyError();
                analyticsManager.logCheckoutErrorEvent("address");
            }

            if (emptyErrorsSet.contains(EmptyParams.NAME)) {
                getMvpView().showEmptyNameError();
                analyticsManager.logCheckoutErrorEvent("name");
            }

            if (emptyErrorsSet.contains(EmptyParams.TIME)) {
                getMvpView().showEmptyTimeError();
                analyticsManager.logCheckoutErrorEvent("delivery_time");
            }

            if (emptyErrorsSet.contains(EmptyParams.PAYMENT_TYPE)) {
                getMvpView().showEmptyPaymentTypeError();
                analyticsManager.logCheckoutErrorEvent("pay_type");
            }
            return;
        }

        // Both onError and onNext unblock the button, so it stays blocked for exactly one request.
        getMvpView().blockSendOrderButton();

        getMvpView().showProgressDialog();

        // Building the params also stores the customer name as a side effect.
        final SendOrderParams params = createSendOrderParams();

        RxUtils.dispose(sendOrderDisposable);
        sendOrderDisposable =
                dataManager.sendOrder(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().unblockSendOrderButton();
                                getMvpView().hideProgressDialog();
                                if (Utils.is500Error(e)) {
                                    getMvpView().show500ErrorDialog(null);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    getMvpView().showBottomSheetError(e);
                                }
                            }

                            @Override
                            public void onNext(Response<ResponseBody> response) {
                                // Dialog and button are released first, whatever the outcome.
                                getMvpView().hideProgressDialog();

                                getMvpView().unblockSendOrderButton();

                                Gson gson = new Gson();
                                // Error bodies are parsed as EmptyResponse; the cast on null
                                // selects the UnavailableProductsErrorResponse overload of
                                // parseError, whose null branch shows a generic error.
                                if (!response.isSuccessful()) {
                                    logPreOrderError(new Throwable(response.code() + " " + (response.errorBody() == null ? "" : response.errorBody().toString())));
                                    if (response.code() == 500) {
                                        getMvpView().show500ErrorDialog(null);
                                    } else {
                                        getMvpView().hide500ErrorDialog();
                                        if (response.errorBody() != null) {
                                            try {
                                                String error = response.errorBody().string();
                                                parseError(gson.fromJson(error, EmptyResponse.class));
                                            } catch (Exception e) {
                                                parseError((UnavailableProductsErrorResponse) null);
                                            }
                                        } else {
                                            parseError((UnavailableProductsErrorResponse) null);
                                        }
                                    }
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    if (response.body() != null) {
                                        String responseBody = null;
                                        try {
                                            responseBody = response.body().string();
                                            CreateOrderResponse orderResponse = gson.fromJson(responseBody, CreateOrderResponse.class);
                                            // An order counts as created only when data and an
                                            // order id are present; then the stored order request
                                            // id is cleared.
                                            if (orderResponse.getData() != null && orderResponse.getData().getOrderId() != null) {
                                                analyticsManager.logInitiateCheckoutEvent(orderResponse.getData().getOrderId(), savedCartInfo);
                                                dataManager.clearOrderRequestId();
                                                if (!TextUtils.isEmpty(orderResponse.getData().getPaymentUrl())) {
                                                    // Branches on the type actually sent in params; a
                                                    // payment URL for any type other than these three
                                                    // leaves the screen as it is, with the dialog
                                                    // already hidden.
                                                    switch (params.getPaymentType()) {
                                                        case "online":
                                                        case "google_pay":
                                                            getMvpView().moveUserToPaymentScreen(orderResponse.getData().getPaymentUrl(), orderResponse.getData().getAdditionalContent());
                                                            break;
                                                        case "sbp":
                                                            getMvpView().showSbpWidget(orderResponse.getData().getPaymentUrl());
                                                            sbpCreateOrderResponse = orderResponse;
                                                            // The QR lifetime in seconds becomes an absolute
                                                            // deadline in milliseconds; e.g. 300 seconds read at
                                                            // time T gives T + 300000. The L suffix keeps the
                                                            // product in long arithmetic.
                                                            sbpPaymentEndTime = System.currentTimeMillis() + sbpCreateOrderResponse.getData().getQrCodeExpriresInSeconds() * 1000L;
                                                            sbpPaymentStatus = Constants.SbpPaymentStatus.SBP_PAYMENT_IS_ACTIVE;
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                } else {
                                                    // Without a payment URL the success screen opens at
                                                    // once with the order id and the current choices.
                                                    getMvpView().showOrderSuccessScreen(orderResponse.getData().getOrderId(), savedCartInfo, paymentType, orderResponse.getData().getAdditionalContent(), selectDeliveryType);
                                                }
                                            } else {
                                                logPreOrderError(new Throwable(orderResponse.getMessage()));
                                                getMvpView().showBottomSheetError(new Throwable(orderResponse.getMessage()));
                                            }
                                        } catch (Exception e) {
                                            // Any failure while reading or parsing the body is
                                            // logged and the same text is tried again as
                                            // EmptyResponse; if that also fails, a generic error
                                            // is shown.
                                            logPreOrderError(e);
                                            try {
                                                parseError(gson.fromJson(responseBody, EmptyResponse.class));
                                            } catch (Exception ex) {
                                                parseError((UnavailableProductsErrorResponse) null);
                                            }
                                        }
                                    } else {
                                        logPreOrderError();
                                        parseError((UnavailableProductsErrorResponse) null);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    public void removeAddress(RealmUserAddress address) {
        // When the removed address is the selected one, the selection is reset first and then the
        // server entry is deleted; another address only triggers the delete.
        if (this.address != null && this.address.getId() != null && this.address.getId().equals(address.getId())) {
            removeAddress();
            removeAddressFromAccount(address);
            getMvpView().disableSwitchWithCall();
        } else {
            removeAddressFromAccount(address);
        }
    }
    //endregion

    //region Service
    public void addEmptyError(EmptyParams emptyError) {
        emptyErrorsSet.add(emptyError);
    }

    public void removeEmptyError(EmptyParams emptyError) {
        emptyErrorsSet.remove(emptyError);
    }

    @NonNull
    public final UserAddressParams createNewUserAddressParam(RealmUserAddress realmUserAddress) {
        // An empty name falls back to a fixed default label, and the city id comes from
        // dataManager, narrowed to int, not from the address.
        return new UserAddressParams()
                .setStreet(realmUserAddress.getStreet())
                .setHouse(realmUserAddress.getHouse())
                .setFloor(realmUserAddress.getFloor())
                .setApartment(realmUserAddress.getApartment())
                .setCityId((int) dataManager.getSelectCityId())
                .setStaircase(realmUserAddress.getStaircase())
                .setTownship(realmUserAddress.getTownship())
                .setName(TextUtils.isEmpty(realmUserAddress.getName()) ? "Мой адрес" : realmUserAddress.getName())
                .setGeoPosition(new UserAddressParams.GeoPosition()
                        .setLatitude(realmUserAddress.getLatitude())
                        .setLongitude(realmUserAddress.getLongitude()))
                .setComment(realmUserAddress.getComment());
    }

    @NonNull
    public final UserAddressParams createEditableUserAddressParam(RealmUserAddress realmUserAddress) {
        // Same fields as createNewUserAddressParam plus the address id that updateUserAddress
        // needs.
        return new UserAddressParams()
                .setAddressId(realmUserAddress.getId())
                .setStreet(realmUserAddress.getStreet())
                .setHouse(realmUserAddress.getHouse())
                .setFloor(realmUserAddress.getFloor())
                .setApartment(realmUserAddress.getApartment())
                .setCityId((int) dataManager.getSelectCityId())
                .setStaircase(realmUserAddress.getStaircase())
                .setTownship(realmUserAddress.getTownship())
                .setName(TextUtils.isEmpty(realmUserAddress.getName()) ? "Мой адрес" : realmUserAddress.getName())
                .setGeoPosition(new UserAddressParams.GeoPosition()
                        .setLatitude(realmUserAddress.getLatitude())
                        .setLongitude(realmUserAddress.getLongitude()))
                .setComment(realmUserAddress.getComment());
    }

    public final SendOrderParams createSendOrderParams() {
        // Integer ids are sent as numbers and other ids as null; the fifth argument is passed as
        // null.
        Address address = new Address(isInteger(this.address.getId()) ? Integer.parseInt(this.address.getId()) : null, this.address.getTownship(), this.address.getStreet(),
                this.address.getHouse(), null, this.address.getApartment(), this.address.getStaircase(),
                this.address.getFloor(), this.address.getComment(), this.address.getLatitude(), this.address.getLongitude());

        // For contactless delivery a fixed label is placed directly in front of the existing
        // comment, or becomes the comment when there is none; only the new Address is edited, not
        // the stored selection.
        if (contactlessDelivery) {
            if (address.getComment() != null) {
                StringBuilder sbText = new StringBuilder(address.getComment());
                sbText.insert(0, "Бесконтактная доставка");
                address.setComment(sbText.toString());
            } else {
                address.setComment("Бесконтактная доставка");
            }
        }

        // The name is stored through dataManager each time params are built, before the request,
        // so it is kept even if the order fails.
        saveCustomerInfo();

        final SendOrderParams params = new SendOrderParams();
        params.setCart(new ValidatedCartParams(savedCartInfo));
        params.setSaucesProvided(savedCartInfo.isProvideSauces());
        params.setCutleryProvided(savedCartInfo.isProvideCutlery());
        params.setNeedSauces(dataManager.getSavedSaucesChange());
        params.setNeedCutlery(dataManager.getSavedCutleryChange());
        params.setAddress(address);
        params.setCustomerName(customerName);
        params.setCustomerPhone(dataManager.getUserPhone());
        params.setPaymentType(paymentType);
        // Change is sent only for "cash" with a positive amount: cash with 5000 sends 5000, cash
        // with -1 sends 0, and "online" with 5000 sends 0.
        params.setChangeFor(TextUtils.equals(paymentType, "cash") && changeFrom > 0 ? changeFrom : 0);
        params.setDeliveryType(selectDeliveryType);
        // The time is formatted for the city only for "certain_time" with a date; every other case
        // sends null.
        params.setDeliveryTime(TextUtils.equals(selectDeliveryType, "certain_time") ? selectDateTimeDelivery != null ? DateUtils.getDateStringFrom(selectDateTimeDelivery, dataManager.getSelectCity()) : null : null);
        params.setConfirmOrderByPhone(needToConfirm);
        if (paymentType != null && (paymentType.equals("online") || paymentType.equals("google_pay") || paymentType.equals("sbp")) && !TextUtils.isEmpty(orderEmail) && orderEmail.matches("[a-zA-Z0-9._-]{1,100}+@[a-zA-Z0-9-]{1,100}+([.][a-zA-Z0-9-]{1,100})*[.][a-zA-Z]{1,100}")) {
            params.setCustomerEmail(orderEmail);
        }
        // The token is attached only for google_pay; an exception while setting it is ignored and
        // the params are returned without it.
        if (paymentType != null && paymentType.equals("google_pay") && !TextUtils.isEmpty(gPayToken)) {
            try {
                params.setPaymentAdditionalData(gPayToken);
            } catch (Exception ignore) {
            }
        }
        // intValue drops any fractional part of the delivery price.
        params.setDeliveryPrice(savedCartInfo.getDeliveryPrice().intValue());

        return params;
    }

    public final void saveCustomerInfo() {
        dataManager.setCustomerOrderConfData(customerName);
    }

    public final void checkCoupon(boolean needCheck, Coupon selectedCoupon, ValidCart cartInfo) {
        // With needCheck false no request is made and a fixed error sheet is shown instead.
        if (needCheck) {
            final PublishSubject subject = PublishSubject.create();

            getMvpView().showProgressDialog();

            RxUtils.dispose(couponDisposable);
            // The cart total is truncated to int for the request, and savedCartInfo is passed
            // alongside, not cartInfo.
            couponDisposable = dataManager.checkCoupon(selectedCoupon.getCoupon(), cartInfo.getTotalPrice().intValue(), savedCartInfo)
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
                    .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();
                            getMvpView().showBottomSheetError(null);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {

                            getMvpView().hideProgressDialog();

                            Gson gson = new Gson();
                            if (!responseBodyResponse.isSuccessful()) {
                                if (responseBodyResponse.code() == 500) {
                                    getMvpView().show500ErrorDialog(null);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    if (responseBodyResponse.errorBody() != null) {
                                        try {
                                            String error = responseBodyResponse.errorBody().string();
                                            parseError(gson.fromJson(error, EmptyResponse.class));
                                        } catch (Exception e) {
                                            getMvpView().showBottomSheetError(null);
                                        }
                                    } else {
                                        getMvpView().showBottomSheetError(null);
                                    }
                                }
                            } else {
                                getMvpView().hide500ErrorDialog();
                                if (responseBodyResponse.body() != null) {
                                    try {
                                        Coupon coupon = gson.fromJson(responseBodyResponse.body().string(), Coupon.class);
                                        if (coupon != null) {
                                            // A successful coupon of a type other than "gift" or
                                            // "discount" is turned into a failure with a fixed
                                            // message and no gifts, so it reaches the view through
                                            // onCheckCouponError.
                                            if (coupon.isSuccess()
                                                    && !coupon.getCouponType().equals("gift")
                                                    && !coupon.getCouponType().equals("discount")) {
                                                coupon.setSuccess(false);
                                                coupon.setMessage("Обновите приложение, чтобы использовать этот купон");
                                                coupon.setGifts(new ArrayList<>());
                                            }
                                            // Code and bonus id are taken from selectedCoupon so
                                            // the error handler sees the coupon the user picked.
                                            coupon.setCoupon(selectedCoupon.getCoupon());
                                            coupon.setBonusId(selectedCoupon.getBonusId());
                                            // A successful check changes nothing on screen; only
                                            // failures, including a null parse result, reach
                                            // onCheckCouponError, and parse exceptions are only
                                            // printed.
                                            if (!coupon.isSuccess()) {
                                                getMvpView().onCheckCouponError(savedCartInfo, coupon);
                                            }
                                        } else {
                                            getMvpView().onCheckCouponError(savedCartInfo, coupon);
                                        }
                                    } catch (Exception e) {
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
            getMvpView().showBottomSheetError(new Throwable("Возможно, у вас пропал интернет, или произошли какие-то проблемы с сервером."));
        }
    }

    public void initSbpParamsForAsyncTask() {
        // Resets the sbp timer and status, which makes startSbpPaymentStatus do nothing until a
        // new sbp order sets them again.
        initSbpStatusParams();
    }

    public void startSbpPaymentStatus() {
        // Polling resumes only for an sbp order with a non-empty id and a set status and deadline;
        // e.g. once the deadline is cleared to 0, nothing starts.
        if (sbpCreateOrderResponse != null
                && sbpCreateOrderResponse.getData() != null
                && !sbpCreateOrderResponse.getData().getOrderId().isEmpty()
                && sbpPaymentStatus != null && sbpPaymentEndTime != 0) {
            startSbpPaymentStatusAsyncTask();
        }
    }

    /**
     * Логика проверки статуса:
     * 1 - если статус с МПД и время с МПД еще активно, запускаю асинхронную задачу
     * 2 - если время с МПД истекло, все сбрасывается, выдаю ошибку что операция с оплатой не удалась.
     */
    public final void startSbpPaymentStatusAsyncTask() {
        // The timer is checked before the status; while the timer runs but the status is no longer
        // active, nothing happens and polling ends quietly.
        if (checkSbpTimerIsActive()) {
            if (checkSbpPaymentIsActive()) {
                getSbpPaymentStatus();
            }
        } else {
            initSbpStatusParams();
            getMvpView().hideSbpPaymentAllBottomSheets();
            getMvpView().showSbpPaymentFailed();
        }
    }

    public final boolean checkSbpPaymentIsActive() {
        return sbpPaymentStatus == Constants.SbpPaymentStatus.SBP_PAYMENT_IS_ACTIVE;
    }

    public final boolean checkSbpTimerIsActive() {
        // Compares wall-clock milliseconds with the deadline; a cleared deadline of 0 always reads
        // as expired.
        return System.currentTimeMillis() < sbpPaymentEndTime;
    }

    public final void initSbpStatusParams() {
        sbpPaymentEndTime = 0;
        sbpPaymentStatus = null;
    }

    public final void getSbpPaymentStatus() {
        RxUtils.dispose(getSbpPaymentStatusDisposable);
        // Each poll disposes the previous one, so one status request runs at a time; unsubscribe
        // stops polling, and startSbpPaymentStatus can restart it because the state fields remain.
        getSbpPaymentStatusDisposable = dataManager
                .getSbpPaymentStatus(sbpCreateOrderResponse.getData().getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Errors are shown here, but the observer's onError is empty, so a failed
                    // request ends polling until startSbpPaymentStatus is called again.
                    if (isViewAttached()) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().hideBottomSheetError();
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(null);
                        } else {
                            getMvpView().showBottomSheetError(null);
                        }
                    }
                })
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SbpPaymentStatusResponse>() {

                    @Override
                    public void onNext(SbpPaymentStatusResponse response) {
                        getMvpView().hideProgressDialog();
                        if (response.isSuccess() && response.getData() != null) {
                            SbpPaymentStatusEnum status = SbpPaymentStatusEnum.Companion.getSbpPaymentStatus(response.getData().getPaymentStatus());

                            // ACCEPTED and REJECTED end polling after clearing the timer; any
                            // other status, or an unsuccessful response, loops back through
                            // startSbpPaymentStatusAsyncTask, which re-checks the deadline before
                            // the next request.
                            switch (status) {
                                case ACCEPTED:
                                    initSbpStatusParams();
                                    getMvpView().hideSbpPaymentAllBottomSheets();
                                    getMvpView().showOrderSuccessScreen(sbpCreateOrderResponse.getData().getOrderId(), savedCartInfo, paymentType, sbpCreateOrderResponse.getData().getAdditionalContent(), selectDeliveryType);
                                    break;
                                case REJECTED:
                                    initSbpStatusParams();
                                    getMvpView().hideSbpPaymentAllBottomSheets();
                                    getMvpView().showSbpPaymentFailed();
                                    break;
                                default:
                                    startSbpPaymentStatusAsyncTask();
                                    break;
                            }
                        } else {
                            startSbpPaymentStatusAsyncTask();
                        }
                    }

                    @Override
                    public void onError(final Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Kinds of input gaps kept in emptyErrorsSet; each carries a text, and BLOCK_TIME's is a whole
     * sentence rather than a field name.
     */
    public enum EmptyParams {
        ADDRESS("адрес"),
        NAME("имя"),
        TIME("время доставки"),
        PAYMENT_TYPE("способ оплаты"),
        BLOCK_TIME("К сожалению, доставка временно недоступна");

        public final String emptyString;

        EmptyParams(String emptyString) {
            this.emptyString = emptyString;
        }

        public String getEmptyString() {
            return emptyString;
        }
    }
    //endregion

}
