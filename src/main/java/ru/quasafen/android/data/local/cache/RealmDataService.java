/*
 * Stores the local cart, the app-review state and the saved user addresses in a Realm database,
 * and returns model objects built from the stored rows. Every public method opens its own Realm
 * through getRealm and closes it before finishing. The cart and review methods each run inside one
 * transaction and treat their data as a single row fetched with findFirst. The product-changing
 * cart methods find a product group by productCartId, change amounts or the list, write the cart
 * back with copyToRealmOrUpdate, and build a Cart before committing. After the Realm is closed
 * they report the new cart to AnalyticsManager. The address methods are RxJava wrappers that open
 * and close a Realm for each unit of work.
 */
package ru.quasafen.android.data.local.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.local.cache.models.RealmBonuses;
import ru.quasafen.android.data.local.cache.models.RealmCart;
import ru.quasafen.android.data.local.cache.models.RealmProductGroup;
import ru.quasafen.android.data.local.cache.models.RealmReview;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.AppReview;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.data.remote.responses.UserAddressData;

import timber.log.Timber;

@Singleton
public class RealmDataService {

    /**
     * Application context. getRealm passes it to Realm.init on every call.
     */
    private final Context context;
    private final AnalyticsManager analyticsManager;

    @Inject
    public RealmDataService(Context context, AnalyticsManager analyticsManager) {
        this.context = context;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Initializes Realm and opens a configuration that discards the database instead of migrating
     * it when the schema changes. If opening still throws, the whole database is deleted and
     * opened again empty. The cart, review and addresses are then lost rather than the call
     * failing. A failure on the second open is not caught.
     */
    private Realm getRealm() {
            Realm.init(context);
            RealmConfiguration config =
                    new RealmConfiguration.Builder()
                            .deleteRealmIfMigrationNeeded()
                            .build();
        try {
            return Realm.getInstance(config);
        } catch (Throwable innerException) {
            Realm.deleteRealm(config);
            return Realm.getInstance(config);
        }

    }

    /**
     * Returns the stored cart, or a Cart wrapping a new, unsaved RealmCart when none exists, so
     * callers get a Cart even before anything was saved. Nothing is written to the database.
     */
    public Cart getCart() {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart realmCart = realm.where(RealmCart.class).findFirst();
        if (realmCart == null) {
            realmCart = new RealmCart();
        }

        // The Cart is built before the Realm is closed, because a managed RealmCart can only be
        // read while its Realm is open.
        Cart cart = new Cart(realmCart);

        realm.commitTransaction();
        realm.close();


        return cart;
    }

    /**
     * Overwrites the stored cart with one built from the given Cart. copyToRealmOrUpdate updates
     * the existing row when the primary key matches and inserts a row otherwise.
     */
    public void replaceCart(Cart cart) {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart realmCart = realm.where(RealmCart.class).findFirst();
        if (realmCart == null) {
            realmCart = new RealmCart();
        }

        realmCart = new RealmCart(cart);



        realm.copyToRealmOrUpdate(realmCart);

        realm.commitTransaction();
        realm.close();

    }

    /**
     * Appends a bonus built from validatedCartBonus to the cart's bonus list and returns the
     * updated cart. Duplicates are not merged: calling this twice with the same bonus stores two
     * entries.
     */
    public Cart addBonusInCart(ValidatedCartBonus validatedCartBonus) {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart == null) {
            cart = new RealmCart();
        }

        RealmList<RealmBonuses> realmBonuses = cart.getCartBonuses();

        RealmBonuses newBonus = new RealmBonuses(validatedCartBonus);

        realmBonuses.add(newBonus);

        cart.setCartBonuses(realmBonuses);

        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();



        return cartData;
    }

    public Cart removeBonusInCart(ValidatedCartBonus validatedCartBonus) {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart == null) {
            cart = new RealmCart();
        }

        RealmList<RealmBonuses> realmBonuses = cart.getCartBonuses();

        if (realmBonuses != null && !realmBonuses.isEmpty())
        {
            // Walks the list backwards so that deleting entries does not shift the positions still
            // to be visited. Every bonus with a matching id is deleted, not only the first one.
            for (int i = realmBonuses.size() - 1; i >= 0; i--)
            {
                RealmBonuses realmBonus = realmBonuses.get(i);
                if (realmBonus != null && realmBonus.getId() == validatedCartBonus.getId()) {
                    realmBonus.deleteFromRealm();
                }
            }
        }

        cart.setCartBonuses(realmBonuses);

        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();



        return cartData;
    }
    /**
     * Swaps one unit of oldCartProduct for one unit of cartProduct, matching groups by
     * productCartId. Step one lowers the old group's amount by one, and removes the group when the
     * amount would fall below 1. Step two adds the new product: an existing group gains one unit.
     * Otherwise a new group is inserted at the old group's index, or appended when the old group
     * was not found, and an add-to-cart analytics event is logged.
     */
    public Cart replaceProduct(ProductGroup cartProduct, ProductGroup oldCartProduct, String block, String list) {

        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart == null) {
            cart = new RealmCart();
        }

        RealmList<RealmProductGroup> productGroups = cart.getProductGroups();



        /**
         *  Уменьшаем кол-во старой группы в корзине
         */
        // Ищем в массиве айтем
        int index = -1;
        if (!productGroups.isEmpty()) {
            for (int i=0; i < productGroups.size(); i++) {
                if (TextUtils.equals(productGroups.get(i).getProductCartId(),oldCartProduct.getProductCartId())) {
                    index = i;
                    break;
                }
            }
        }

        /**
         * Если такой айтем уже существует
         *  то уменьшаем его на 1
         */
        if (index != -1) {

            // Example: an amount of 1 gives 0, which is below 1, so the group is removed from the
            // list and deleted. An amount of 3 is replaced by a group built from oldCartProduct
            // with amount 2.
            if ((productGroups.get(index).getAmount() - 1) < 1) {
                RealmProductGroup delete = productGroups.get(index);
                productGroups.remove(index);
                delete.deleteFromRealm();
            } else {


                // The replacement is built from the product passed in, so all its fields except
                // the amount come from oldCartProduct rather than from the stored row.
                RealmProductGroup realmProductGroup = new RealmProductGroup(oldCartProduct);
                realmProductGroup.setAmount( productGroups.get(index).getAmount() - 1);

                productGroups.set(index, realmProductGroup);

            }


        }

        /**
         *  Добавляем новую группу в корзину
         */
        // Ищем в массиве айтем
        int indexAdd = -1;
        if (!productGroups.isEmpty()) {
            for (int i=0; i < productGroups.size(); i++) {
                // This search runs after step one, so if the old group was removed, the indexes
                // already reflect the shorter list.
                if (TextUtils.equals(productGroups.get(i).getProductCartId(),cartProduct.getProductCartId())) {
                    indexAdd = i;
                    break;
                }
            }
        }

        /**
         * Если такой айтем уже существует
         *  то увеличиваем его на 1
         */
        if (indexAdd == -1) {

            if (index == -1) { // продукта не было вообще
                productGroups.add(new RealmProductGroup(cartProduct));
            } else { // на месте старого

                // If the old group was removed, index is the slot it left, and the new product
                // takes its place. If the old group was only decremented, the new product is
                // inserted in front of it.
                productGroups.add(index, new RealmProductGroup(cartProduct));
            }

            analyticsManager.logAddToCartEvent(cartProduct, block, "order_cart", list, null);


        } else {
            RealmProductGroup realmProductGroup = new RealmProductGroup(cartProduct);
            // Example: a stored amount of 2 becomes 3. The amount is always set here, overriding
            // whatever the constructor took from cartProduct.
            realmProductGroup.setAmount( productGroups.get(indexAdd).getAmount() + 1);

            productGroups.set(indexAdd, realmProductGroup);
        }



        // Writing the cart back also stores a cart that was newly created above because none
        // existed.
        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();
        // Analytics runs after the Realm is closed and sees only the Cart built before the commit.
        sendCartLog(cartData, cartProduct);
        return cartData;



    }

    /**
     * Lowers the matching group's amount by one and removes the group once the amount would fall
     * below 1. For example, 2 becomes 1 and is kept, while 1 is removed. An unknown productCartId
     * leaves the groups unchanged.
     */
    public Cart removeOrUpdateProduct(ProductGroup cartProduct, String block) {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart == null) {
            cart = new RealmCart();
        }

        RealmList<RealmProductGroup> productGroups = cart.getProductGroups();



        /**
         *  Уменьшаем кол-во группы в корзине
         */
        // Ищем в массиве айтем
        int index = -1;
        if (!productGroups.isEmpty()) {
            for (int i=0; i < productGroups.size(); i++) {
                if (TextUtils.equals(productGroups.get(i).getProductCartId(),cartProduct.getProductCartId())) {
                    index = i;
                    break;
                }
            }
        }


        if (index != -1) {

            if ((productGroups.get(index).getAmount() - 1) < 1) {
                RealmProductGroup delete = productGroups.get(index);
                productGroups.remove(index);
                delete.deleteFromRealm();
            } else {


                RealmProductGroup realmProductGroup = new RealmProductGroup(cartProduct);
                realmProductGroup.setAmount( productGroups.get(index).getAmount() - 1);

                productGroups.set(index, realmProductGroup);

            }


        }





        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();
        sendCartLog(cartData, cartProduct);
        return cartData;

    }

    /**
     * Adds one unit of cartProduct. If no group has its productCartId, a new group built from it
     * is appended. Otherwise the stored group is replaced by one built from cartProduct, with the
     * stored amount plus one.
     */
    public Cart addOrUpdateProduct(ProductGroup cartProduct, String block, String list, String promoCode, String comment) {

        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart == null) {
            cart = new RealmCart();
        }

        RealmList<RealmProductGroup> productGroups = cart.getProductGroups();

        // Ищем в массиве айтем
        int index = -1;
        if (!productGroups.isEmpty()) {
            for (int i=0; i < productGroups.size(); i++) {
                if (TextUtils.equals(productGroups.get(i).getProductCartId(),cartProduct.getProductCartId())) {
                    index = i;
                    break;
                }
            }
        }

        /**
         * Если такой айтем уже существует
         *  то увеличиваем его на 1
         */
        if (index == -1) {

            productGroups.add(new RealmProductGroup(cartProduct));
        } else {
            RealmProductGroup realmProductGroup = new RealmProductGroup(cartProduct);
            realmProductGroup.setAmount( productGroups.get(index).getAmount() + 1);

            productGroups.set(index, realmProductGroup);
        }



        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();
        sendCartLog(cartData, cartProduct);
        return cartData;
    }

    /**
     * Removes the whole matching group whatever its amount. An unknown productCartId changes
     * nothing, but analytics is still sent.
     */
    public Cart removeProduct(ProductGroup cartProduct) {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart == null) {
            cart = new RealmCart();
        }

        RealmList<RealmProductGroup> productGroups = cart.getProductGroups();


        // Ищем в массиве айтем
        int index = -1;
        if (!productGroups.isEmpty()) {
            for (int i=0; i < productGroups.size(); i++) {
                if (TextUtils.equals(productGroups.get(i).getProductCartId(),cartProduct.getProductCartId())) {
                    index = i;
                    break;
                }
            }
        }

        if (index != -1) {
            // The object is taken before it is removed from the list, so it can still be deleted
            // from Realm afterwards. Removing it from the list alone would only unlink it.
            RealmProductGroup delete = productGroups.get(index);
            productGroups.remove(index);
            delete.deleteFromRealm();
        }


        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();
        sendCartLog(cartData, cartProduct);
        return cartData;
    }

    /**
     * Deletes the stored cart, stores an empty RealmCart in its place and returns that empty cart.
     * No analytics event is sent from this method.
     */
    public Cart clearCart() {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmCart cart = realm.where(RealmCart.class).findFirst();
        if (cart != null) {
            cart.deleteFromRealm();
        }

        cart = new RealmCart();

        realm.copyToRealmOrUpdate(cart);

        Cart cartData = new Cart(cart);

        realm.commitTransaction();
        realm.close();

        return cartData;
    }


    /**
     * Returns the stored review state, or one built from an empty RealmReview when none was saved.
     * Nothing is written.
     */
    public AppReview getAppReview() {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmReview realmReview = realm.where(RealmReview.class).findFirst();
        if (realmReview == null) {
            realmReview = new RealmReview();
        }

        AppReview appReview = new AppReview(realmReview);

        realm.commitTransaction();
        realm.close();

        return appReview;
    }

    /**
     * Save the user's app rating
     * @param value rating value
     * @return updated model
     */
    public AppReview saveRateReview(int value) {
        Realm realm = getRealm();

        realm.beginTransaction();

        RealmReview realmReview = realm.where(RealmReview.class).findFirst();
        if (realmReview == null) {
            realmReview = new RealmReview();
        }

        realmReview.setReviewValue(value);

        // A value of 0 stores the rating but leaves the review event as it was.
        if (value != 0) {
            realmReview.setReviewEvent("send review to store");
        }

        realm.copyToRealmOrUpdate(realmReview);

        AppReview appReview = new AppReview(realmReview);

        realm.commitTransaction();
        realm.close();

        return appReview;
    }

    /**
     * Check user should rate app or not
     * @return updated model
     */
    public AppReview checkShouldReviewApp() {
        // Captured once and used both as "now" for the day count and as the new last review date.
        Calendar cal = Calendar.getInstance();

        Realm realm = getRealm();

        realm.beginTransaction();

        RealmReview realmReview = realm.where(RealmReview.class).findFirst();
        if (realmReview == null) {
            realmReview = new RealmReview();
        }


        String lastAlarmDate = realmReview.getLastReviewDate();


        // The date is stored as day.month.year text, so it parses to midnight of that day in the
        // default time zone.
        DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        Date lastDate = null;
        try {
            lastDate = sdf.parse(lastAlarmDate);
        } catch (ParseException e) {
            // A parse failure leaves lastDate null, so neither the flag nor the date is changed
            // below.
            Timber.d(e);
        }

        // Sets userShouldReview to 1 and moves the stored date to today only when more than 30
        // whole days have passed. Otherwise the flag is set to 0.
        if (lastDate != null)
        {
            Calendar calLastDate = Calendar.getInstance();
            calLastDate.setTime(lastDate);


            long diff = cal.getTimeInMillis() - calLastDate.getTimeInMillis();

            // toDays truncates. Example: a stored date at midnight and a current time 30 days and
            // 10 hours later give 30, which is not above 30, so the flag stays 0 until the next
            // day.
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);

            // More than 30 days since the last review date
            if (diffDays > 30) {
                String date = sdf.format(cal.getTime());

                // Resetting the date to today starts a new 30-day wait after each positive result.
                realmReview.setUserShouldReview(1);
                realmReview.setLastReviewDate(date);
            } else {
                realmReview.setUserShouldReview(0);
            }
        }


        realm.copyToRealmOrUpdate(realmReview);

        AppReview appReview = new AppReview(realmReview);

        realm.commitTransaction();
        realm.close();

        return appReview;
    }

    @NonNull
    public Single<List<RealmUserAddress>> listUserAddresses() {
        // Single.using opens a Realm for each subscription and copies every stored address into
        // plain objects, which stay usable after the Realm is closed. The Realm is closed when the
        // Single finishes or is disposed.
        return Single.using(
                this::getRealm,
                realm -> Single.fromCallable(() -> realm.copyFromRealm(realm.where(RealmUserAddress.class).findAll())),
                realm -> realm.close()
        );
    }

    public Completable clearUserAddresses() {
        // Deferred: nothing is deleted until the Completable is subscribed to. The finally block
        // closes the Realm even if the delete throws.
        return Completable.fromRunnable(() -> {
            Realm realm = getRealm();
            try {
                realm.executeTransaction(r -> r.delete(RealmUserAddress.class));
            } finally {
                realm.close();
            }
        });
    }

    public void clearUserAddressesSync() {
        // Runs the deletion on the calling thread and waits for it to finish.
        clearUserAddresses().blockingGet();
    }

    @NonNull
    public Observable<List<RealmUserAddress>> importUserAddresses(@NonNull List<UserAddressData> list) {
        // First clears all stored addresses, then saves each incoming address in its own
        // transaction, and emits the saved list once as a single item. The clear runs inside map,
        // so it happens only on subscription and before any address is written. An empty input
        // list clears the store and emits an empty list.
        return Single.just(list)
                .map(data -> {
                    clearUserAddressesSync();
                    return data;
                })
                .flatMapObservable(Observable::fromIterable)
                .flatMapSingle(data -> Single.fromCallable(() -> {
                    RealmUserAddress address = new RealmUserAddress(data);
                    Realm realm = getRealm();
                    try {
                        realm.executeTransaction(r -> r.copyToRealmOrUpdate(address));
                    } finally {
                        realm.close();
                    }
                    // Returns the object built above rather than the managed copy, so it stays
                    // readable after the Realm is closed.
                    return address;
                }))
                .toList()
                .toObservable();
    }

    /**
     * Logs a clear-cart event when the cart has no product groups, and a set-cart event with the
     * whole cart otherwise.
     */
    private void sendCartLog(Cart cart, ProductGroup product) {
        if (cart.getProductGroups().size() == 0) {
            analyticsManager.logClearCart();
        } else {
            analyticsManager.logSetCart(cart);
        }
    }
}
