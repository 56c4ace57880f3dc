/*
 * Drives a product detail screen: it loads a product and the sibling products its modifiers allow,
 * renders the current one to the view, keeps price, weight and add-button text in step with the
 * cart, and handles favorites, toppings, recommendations and analytics. setProduct or
 * setProductGroup must run first, since getProduct, getProductId and getCategoryId all read
 * currentProductGroup. getProductDetails then calls loadProducts, which either fetches the single
 * product or fetches the modifier siblings first and the product after them. Each loaded product
 * reaches handleProduct, which renders it, fixes its amount and totals, and may start another load
 * or a toppings request. Shared state is currentProductGroup, the productGroups set of loaded
 * variants, and the two disposables that unsubscribe releases.
 */
package ru.quasafen.android.ui.productRE;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.data.models.modifiers.ModifierGroup;
import ru.quasafen.android.data.remote.responses.ProductResponse;
import ru.quasafen.android.data.remote.responses.ProductsResponse;
import ru.quasafen.android.data.remote.responses.ToppingsResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Presenter bound to a ProductMvpViewRE through ToolbarPresenter; several methods call getMvpView
 * without checking attachment, so they expect to run while a view is attached.
 */
public class ProductPresenterRE extends ToolbarPresenter<ProductMvpViewRE> {

    /**
     * Category ids for which handleProduct also requests toppings, matched against the shown
     * product's category id.
     */
    public final List<Long> PIZZA_CATEGORY_IDS = List.of(574L, 573L);

    /**
     * Both collaborators come from the injected constructor; some methods still null-check
     * dataManager before use.
     */
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    // Все загруженные группы продуктов экрана (текущий продукт и его модификации)
    public final Set<ProductGroup> productGroups = new HashSet<>();

    /**
     * Holds the product request chain started by loadProducts; the list request adds its follow-up
     * single-product request to this same composite, so one dispose cancels both stages.
     * loadProducts replaces it with a fresh composite on each run.
     */
    public CompositeDisposable productDetailsDisposable;
    /**
     * At most one toppings request is kept; getToppings disposes the previous one before starting
     * another.
     */
    public Disposable getToppingsDisposable;
    /**
     * Group being shown and edited; getProduct, getProductId and getCategoryId all read through
     * it, so it must be set before any of them run.
     */
    public ProductGroup currentProductGroup;
    /**
     * Accumulates similar products across every handled product; handleProduct deduplicates it by
     * id after each append.
     */
    public List<Product> similarProducts = new ArrayList<>();
    /**
     * Modifier groups of the product last passed to handleProduct; onModifierClick searches it to
     * find the group of a clicked modifier.
     */
    public List<ModifierGroup> modifierGroups = new ArrayList<>();

    @Inject
    public ProductPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Cancels both request chains; the state fields keep their values.
     */
    @Override
    public void unsubscribe() {
        RxUtils.dispose(productDetailsDisposable);
        RxUtils.dispose(getToppingsDisposable);
    }

    /**
     * Loading is shown before validating, so a missing product, id or category replaces it with
     * the unknown-server-error state instead of starting a request.
     */
    public void getProductDetails(String analyticsName) {
        getMvpView().setStateLoading();
        if (getProduct() == null || getProductId() == null || getCategoryId() == null) {
            getMvpView().setStateUnknownServerError();
            return;
        }
        loadProducts();
    }

    /**
     * Collects the product ids allowed by the current product's modifiers, skipping the current
     * product itself. Example: modifiers allowing 10 and 11 on product 10 give [11], so the list
     * path runs; if only 10 is allowed the list is empty and the single product is fetched
     * directly.
     */
    public final void loadProducts() {
        // Disposing first drops any earlier chain, which matters because handleProduct can call
        // this method again after the first load.
        RxUtils.dispose(productDetailsDisposable);
        productDetailsDisposable = new CompositeDisposable();
        List<Modifier> modifiers = getProduct().getModifiers();
        ArrayList<Integer> allowedIds = new ArrayList<>();
        if (modifiers != null) {
            for (Modifier modifier : modifiers) {
                for (Long allowed : modifier.getAllowed()) {
                    if (allowed.intValue() != getProductId().longValue()) {
                        allowedIds.add(allowed.intValue());
                    }
                }
            }
        }
        if (allowedIds.isEmpty()) {
            productDetailsDisposable.add(loadProduct(getProduct().getId(), currentProductGroup));
        } else {
            // The list response is handled before the current product is fetched: its onNext
            // creates groups for the siblings and only then queues loadProduct for the current
            // product.
            productDetailsDisposable.add(loadProducts(allowedIds));
        }
    }

    /**
     * Fetches one product by id in the current category; on success the product is stored in
     * requestedProductGroup, that group is added to productGroups, made current and handed to
     * handleProduct. The group is the caller's object, so it changes in place.
     */
    public final DisposableObserver<ProductResponse> loadProduct(long id, ProductGroup requestedProductGroup) {
        // Retry trigger handed to the 500 error dialog; each emission allows one resubscription
        // through retryWhen below.
        PublishSubject<Object> retryErrorSubject = PublishSubject.create();
        return dataManager.getProduct(getCategoryId(), id, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> {
                    // Errors arriving after the view detaches are dropped here without touching
                    // the view.
                    if (!isViewAttached()) return;
                    if (Utils.is500Error(throwable)) {
                        getMvpView().show500ErrorDialog(retryErrorSubject);
                    } else {
                        getMvpView().hide500ErrorDialog();
                        requestError(throwable);
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(retryErrorSubject, (throwable, s) -> throwable))
                .subscribeWith(new DisposableObserver<ProductResponse>() {
                    @Override
                    public void onNext(ProductResponse response) {
                        // The dialog is hidden on any reply, since a reply means the request got
                        // through.
                        getMvpView().hide500ErrorDialog();
                        // Success needs the flag plus non-null data and product; a not-found reply
                        // shows the meal-not-found state with the server message, and any other
                        // reply shows the server message or, when it is empty, the unknown-error
                        // state.
                        if (response.isSuccess() && response.getData() != null && response.getData().getProduct() != null) {
                            Product newProduct = response.getData().getProduct();
                            requestedProductGroup.setProduct(newProduct);
                            productGroups.add(requestedProductGroup);
                            // The current group is replaced before handleProduct, whose id guard
                            // reads getProductId through currentProductGroup and therefore matches
                            // newProduct here.
                            currentProductGroup = requestedProductGroup;
                            handleProduct(newProduct, requestedProductGroup);
                        } else if (response.isNotFound()) {
                            getMvpView().setStateError(R.drawable.meal_not_found, "", response.getMessage(), "Назад");
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                getMvpView().setStateUnknownServerError();
                            } else {
                                getMvpView().setStateError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().hide500ErrorDialog();
                        requestError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches several products by id in one request, with the same 500 retry scheme as
     * loadProduct. On success it adds a group per new sibling and then, within the same composite,
     * loads the current product so handleProduct runs with the siblings already registered.
     */
    public final DisposableObserver<ProductsResponse> loadProducts(ArrayList<Integer> productIds) {
        PublishSubject<Object> retryErrorSubject = PublishSubject.create();
        return dataManager.getProductList(productIds, true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> {
                    if (!isViewAttached()) return;
                    if (Utils.is500Error(throwable)) {
                        getMvpView().show500ErrorDialog(retryErrorSubject);
                    } else {
                        getMvpView().hide500ErrorDialog();
                        requestError(throwable);
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(retryErrorSubject, (throwable, s) -> throwable))
                .subscribeWith(new DisposableObserver<ProductsResponse>() {
                    @Override
                    public void onNext(ProductsResponse response) {
                        getMvpView().hide500ErrorDialog();
                        if (response.isSuccess() && response.getData() != null && response.getData().getProducts() != null) {
                            addProductGroups(response.getData().getProducts());
                            productDetailsDisposable.add(loadProduct(getProduct().getId(), currentProductGroup));
                        } else if (response.isNotFound()) {
                            getMvpView().setStateError(R.drawable.meal_not_found, "", response.getMessage(), "Назад");
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                getMvpView().setStateUnknownServerError();
                            } else {
                                getMvpView().setStateError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().hide500ErrorDialog();
                        requestError(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates a group for each product not yet represented in productGroups, matched by product
     * id. Each new group is a copy of currentProductGroup so it inherits the screen's current
     * settings, takes its amount from a matching cart entry if there is one, and then gets the
     * sibling product set on it. Products already present are left untouched.
     */
    public final void addProductGroups(List<Product> products) {
        for (Product product : products) {
            boolean found = false;
            for (ProductGroup group : productGroups) {
                found = group.getProductId().equals(product.getId());
                if (found) {
                    break;
                }
            }
            if (!found) {
                //Копируем группу текущего экрана для нового продукта
                ProductGroup productGroup = new ProductGroup(currentProductGroup);
                // The cart lookup runs before setProduct, on the copy as it came from
                // currentProductGroup.
                ProductGroup productGroupFromCart = getProductGroupFromCart(productGroup);
                if (productGroupFromCart != null) {
                    productGroup.setAmount(productGroupFromCart.getAmount());
                }
                productGroup.setProduct(product);
                productGroups.add(productGroup);
            }
        }
    }

    /**
     * Applies a loaded product to the screen, but only when it is the product the current group
     * holds; other calls return at once. It renders, switches the view to the data state, fixes
     * amount and totals, and may trigger a sibling load or a toppings load.
     */
    public final void handleProduct(@NonNull Product product, @NonNull ProductGroup currentGroup) {
        if (!getProductId().equals(product.getId())) {
            return;
        }
        setProductGroup(currentGroup);
        // similarProducts keeps growing across calls; the dedup right after keeps one entry per
        // id.
        similarProducts.addAll(product.getSimilarProducts());
        similarProducts = removeSimilarProductsDuplicates(similarProducts);
        modifierGroups = product.getModifierGroups();
        renderData();
        getMvpView().setStateData();
        currentGroup.setProduct(product);
        // A positive amount is replaced by the cart entry's amount, which is the group's own
        // amount when no entry matches since getProductGroupFromCart falls back to its argument;
        // zero becomes 1; a negative amount is left as is. Example: 0 becomes 1, and 2 with a cart
        // entry of 3 becomes 3.
        if (currentGroup.getAmount() > 0) {
            currentGroup.setAmount(getProductGroupFromCart(currentGroup).getAmount());
        } else if (currentGroup.getAmount() == 0) {
            currentGroup.setAmount(1);
        }
        recalculateTotals(currentGroup);
        // Copies the product's id and category onto the group so the group fields match the
        // product it now holds.
        currentGroup.setProductId(product.getId());
        currentGroup.setCategoryId(product.getCategoryId());
        // A set of one group means only the single-product path has run; if the full product
        // reveals modifier siblings, loadProducts runs again, now reading the modifiers of the
        // freshly loaded product, and takes the list path. Once siblings are added the set holds
        // more than one group and this branch is skipped.
        if (productGroups.size() == 1 && hasModifierSiblings(product)) {
            loadProducts();
        }
        // Only products whose category is in PIZZA_CATEGORY_IDS get a toppings request.
        if (PIZZA_CATEGORY_IDS.contains(product.getCategoryId())) {
            getToppings(currentGroup);
        }
    }

    /**
     * Same test as the filter in loadProducts: true when any modifier allows an id other than this
     * product's.
     */
    private boolean hasModifierSiblings(Product product) {
        if (product.getModifiers() == null) return false;
        for (Modifier modifier : product.getModifiers()) {
            for (Long allowed : modifier.getAllowed()) {
                if (allowed.intValue() != product.getId().longValue()) return true;
            }
        }
        return false;
    }

    /**
     * Favorites are stored locally as int ids, so the product id is narrowed to int before the
     * lookup; without a product id the view is not updated.
     */
    public void getFavoriteInfo() {
        if (getProductId() != null) {
            ArrayList<Integer> favorites = dataManager.getLocalFavorites();
            boolean contains = favorites.contains(getProductId().intValue());
            getMvpView().showFavorite(contains);
        }
    }

    /**
     * Adds the current group to the cart or updates it, logs the event, then rereads the cart
     * entry so totals and button text reflect the stored amount.
     */
    public void onAddToCartClick(String analyticsName) {
        //Если не оказалось в корзине, то количество задаем сразу в единицу.
        if (getProductGroupFromCartOrNull(currentProductGroup) == null) {
            currentProductGroup.setAmount(1);
        }
        if (dataManager != null) {
            String categoryName = dataManager.getCategoryNameById(currentProductGroup.getCategoryId().intValue());
            analyticsManager.logAddProductToCartEvent(currentProductGroup, categoryName, "item");
            dataManager.addOrUpdateProduct(currentProductGroup, analyticsName, "", null);
        }
        //Обновляем группу из корзины
        ProductGroup productGroupFromCart = getProductGroupFromCart(currentProductGroup);
        if (getMvpView() != null) {
            getMvpView().playAddToCartAnimation();
            // The cart entry, not currentProductGroup, is used so price, weight and the add-button
            // count follow what is stored; it falls back to currentProductGroup when no entry
            // matches.
            recalculateTotals(productGroupFromCart);
        }
    }

    /**
     * Mirrors onAddToCartClick: logs the removal with quantity 1, updates the cart, then
     * recalculates from whatever entry the cart now holds, or from currentProductGroup when none
     * remains.
     */
    public void onRemoveFromCartClick(String analyticsName) {
        if (dataManager != null) {
            String categoryName = dataManager.getCategoryNameById(currentProductGroup.getCategoryId().intValue());
            analyticsManager.logRemoveProductFromCartEvent(currentProductGroup, categoryName, analyticsName, "delete", 1);
            dataManager.removeOrUpdateProduct(currentProductGroup);
        }
        //Обновляем группу из корзины
        ProductGroup productGroupFromCart = getProductGroupFromCart(currentProductGroup);
        if (getMvpView() != null) {
            getMvpView().playAddToCartAnimation();
            recalculateTotals(productGroupFromCart);
        }
    }

    /**
     * Never returns null for a non-null argument: when the cart has no entry with the same
     * productCartId, the argument itself is returned. getProductGroupFromCartOrNull tells the two
     * cases apart.
     */
    @NonNull
    public final ProductGroup getProductGroupFromCart(ProductGroup productGroup) {
        ProductGroup productGroupFromCart = dataManager.getCart().getByProductCartId(productGroup.getProductCartId());
        return productGroupFromCart != null ? productGroupFromCart : productGroup;
    }

    @Nullable
    public final ProductGroup getProductGroupFromCartOrNull(ProductGroup productGroup) {
        return dataManager.getCart().getByProductCartId(productGroup.getProductCartId());
    }

    /**
     * Recommendation add path; unlike onAddToCartClick it checks attachment first and does not
     * recalculate the current product's totals.
     */
    public void addRecommendedToCart(ProductGroup recommended) {
        checkViewAttached();
        String categoryName = dataManager.getCategoryNameById(recommended.getCategoryId().intValue());
        analyticsManager.logAddProductToCartFromRecommendationsEvent(recommended, categoryName, "from_product");
        dataManager.addOrUpdateProduct(recommended, "from_product", "", null);
        getMvpView().playAddToCartAnimation();
    }

    public void removeRecommendedToCart(ProductGroup recommended) {
        checkViewAttached();
        dataManager.removeOrUpdateProduct(recommended);
        getMvpView().playAddToCartAnimation();
    }

    /**
     * Price is the product price plus every topping price; weight is the product weight plus every
     * topping weight that is present. Example: price 500 with toppings at 60 and 40 gives 600;
     * weight 450 with toppings of 30 and no weight gives 480. A null group, product or price
     * returns before the view is touched, while the toppings list is iterated without a check, so
     * it must be non-null.
     */
    public void recalculateTotals(ProductGroup productGroup) {
        if (productGroup == null) return;
        if (productGroup.getProduct() == null) return;
        if (productGroup.getProduct().getPrice() == null) return;
        double price = productGroup.getProduct().getPrice();
        List<Topping> toppings = productGroup.getToppings();
        for (Topping topping : toppings) {
            price += topping.getPrice();
        }
        getMvpView().updatePrice(price);

        int weight = productGroup.getProduct().getWeight();
        for (int i = 0; i < toppings.size(); i++) {
            Topping topping = toppings.get(i);
            if (topping.getWeight() != null) {
                weight += topping.getWeight().intValue();
            }
        }
        getMvpView().updateWeight(weight);
        // The add button is refreshed from the same group, so its count comes from the cart entry
        // matching that group's cart id.
        updateAddButton(productGroup);
    }

    /**
     * Recalculates from the cart entry for the current group, or from the group itself when the
     * cart has none.
     */
    public void recalculateTotalsFromCart() {
        ProductGroup productGroup = getProductGroupFromCart(currentProductGroup);
        if (productGroup == null) return;
        recalculateTotals(productGroup);
    }

    /**
     * Shows the cart amount on the button when the group's cart id is in the cart, otherwise the
     * plain add label; with no data manager or cart the button is left unchanged.
     */
    public final void updateAddButton(ProductGroup productGroup) {
        if (dataManager == null) return;
        Cart cart = dataManager.getCart();
        if (cart == null) return;
        ProductGroup productFromCart = cart.getByProductCartId(productGroup.getProductCartId());
        if (productFromCart != null) {
            getMvpView().updateAddMoreButtonText(String.valueOf(productFromCart.getAmount()));
        } else {
            getMvpView().updateAddButtonText(R.string.product_add);
        }
    }

    /**
     * Composition edits give the group a new cart id, so a differently composed product is looked
     * up as its own cart entry. Its amount is taken from that entry or reset to 1, the edited
     * group becomes current, and its toppings are pushed to every loaded variant so switching
     * modifiers keeps the chosen toppings.
     */
    public void onCompositionChanged(@Nullable ProductGroup updatedProductGroup) {
        checkViewAttached();
        if (updatedProductGroup == null) {
            return;
        }
        updatedProductGroup.regenerateProductCartId();
        ProductGroup productGroupFromCart = getProductGroupFromCartOrNull(updatedProductGroup);
        int amount = (productGroupFromCart != null) ? productGroupFromCart.getAmount() : 1;
        updatedProductGroup.setAmount(amount);
        currentProductGroup = updatedProductGroup;
        for (ProductGroup group : productGroups) { //И обновляем топпинги у всех групп экрана
            group.setToppings(updatedProductGroup.getToppings());
        }
        // Totals are recalculated only when both the excluded-ingredient and topping lists exist,
        // since recalculateTotals iterates the toppings without a null check.
        if (updatedProductGroup.getExcludedIngridients() != null && updatedProductGroup.getToppings() != null) {
            recalculateTotals(updatedProductGroup);
        }
    }

    /**
     * Logs the composition change with the names of the selected toppings, resolved through
     * ToppingsUtil.
     */
    public void logCompositionChange(ProductGroup productGroup) {
        String categoryName = dataManager.getCategoryNameById(productGroup.getCategoryId().intValue());
        analyticsManager.logCompositionChangeEvent(productGroup, categoryName, "item", "success", ToppingsUtil.INSTANCE.getSelectedToppingNames(productGroup.getToppings()));
    }

    /**
     * Pushes every field of the current product to the view, hiding blocks whose data is empty.
     * Description, badges and composition are read with isEmpty, so they must be non-null. The big
     * image layout is chosen when there is an image but no description.
     */
    public final void renderData() {
        Product product = getProduct();
        if (product.getImage() != null) {
            if (getMvpView() != null && product.getDescription().isEmpty()) {
                getMvpView().setBigSizeImage();
            }
            getMvpView().loadImage(product.getImage());
        }
        if (product.getBadges().isEmpty()) {
            getMvpView().hideBadgesBlock();
        } else {
            getMvpView().showBadges(product.getBadges());
        }
        if (TextUtils.isEmpty(product.getName())) {
            getMvpView().hideNameTextView();
        } else {
            getMvpView().setProductName(product.getName());
        }
        if (TextUtils.isEmpty(product.getAllergens())) {
            getMvpView().hideAllergens();
        } else {
            getMvpView().setAllergens(product.getAllergens());
        }
        if (product.getComposition().isEmpty()) {
            getMvpView().hideIngredientsButtonAndTextView();
        } else {
            getMvpView().showIngredientsButton(product.getComposition());
        }
        if (product.getDescription().isEmpty()) {
            getMvpView().hideDescription();
        } else {
            getMvpView().showDescription(product.getDescription());
        }
        if (product.getNutritionFacts() == null) {
            getMvpView().hideNutritionFactsBlock();
        } else {
            getMvpView().setNutritionFacts(product.getWeight(), product.getNutritionFacts());
        }
        getMvpView().setProductPrice(Utils.getStringPrice(product.getPrice()));
        if (!TextUtils.isEmpty(product.getOldPrice())) {
            getMvpView().showOldPrice(product.getOldPrice());
        } else {
            getMvpView().hideOldPrice();
        }
        // similarProducts here is the deduplicated list handleProduct set just before calling this
        // method.
        if (similarProducts.isEmpty()) {
            getMvpView().hideRecommendedProductsBlock();
        } else {
            getMvpView().setRecommendedProducts(similarProducts);
        }
        // Compares the product's city with the selected city from dataManager; on mismatch the
        // view is told the product is unavailable in this city.
        if (!product.getCityId().equals(dataManager.getSelectedCityId())) {
            getMvpView().setStateNotAvailableInCity();
        }
        // Modifiers are passed along with the current product id.
        if (product.getModifiers() != null && !product.getModifiers().isEmpty()) {
            getMvpView().addModifiers(product.getModifiers(), getProductId());
        }
    }

    /**
     * Toggles the product in local favorites by its int id, logging removal or addition (addition
     * also logs a wishlist event), then refreshes the favorite indicator from storage.
     */
    public void onFavoriteClick() {
        if (dataManager.getLocalFavorites().contains(getProduct().getId().intValue())) {
            dataManager.removeLocalFavorite(getProduct().getId().intValue());
            analyticsManager.logRemoveFromFavorites(getProduct(), dataManager.getCategoryNameById(getProduct().getCategoryId().intValue()), "item", null);
        } else {
            dataManager.addLocalFavorite(getProduct().getId().intValue());
            analyticsManager.logAddToFavorites(getProduct(), dataManager.getCategoryNameById(getProduct().getCategoryId().intValue()), "item", null);
            analyticsManager.logAddToWishlistEvent(getProduct(), dataManager.getCategoryNameById(getProduct().getCategoryId().intValue()));
        }
        getFavoriteInfo();
    }

    /**
     * Creates an empty group on first use so the product has a holder; later calls replace the
     * product in the existing group.
     */
    public void setProduct(Product product) {
        if (currentProductGroup == null) {
            setProductGroup(new ProductGroup());
        }
        currentProductGroup.setProduct(product);
    }

    /**
     * Swaps the current group without touching productGroups or the view.
     */
    public void setProductGroup(ProductGroup productGroup) {
        currentProductGroup = productGroup;
    }

    /**
     * Saves the edited recommended group to the cart with "recommended" as its source, then plays
     * the cart animation.
     */
    public void onRecommendedCompositionChanged(ProductGroup productGroup) {
        dataManager.addOrUpdateProduct(productGroup, "recommended", productGroup.getProduct().getName(), null);
        getMvpView().playAddToCartAnimation();
    }

    /**
     * Keeps the first product seen for each id. Ids are gathered into a HashSet and each is
     * matched back to the list, so the output order follows the set's iteration, not the input.
     * Example: [A(1), B(2), A2(1)] yields A and B, never A2.
     */
    public final List<Product> removeSimilarProductsDuplicates(List<Product> list) {
        ArrayList<Product> newList = new ArrayList<>();
        HashSet<Long> ids = new HashSet<>();
        for (Product p : list) {
            ids.add(p.getId());
        }
        for (long id : ids) {
            for (Product p : list) {
                if (p.getId() == id) {
                    newList.add(p);
                    break;
                }
            }

        }
        return newList;
    }

    /**
     * Both getters read the current group's product, so they throw if currentProductGroup or its
     * product is null.
     */
    public final Long getProductId() {
        return getProduct().getId();
    }

    public final Long getCategoryId() {
        return getProduct().getCategoryId();
    }

    /**
     * Logs a view of a recommended product, with its category looked up by id.
     */
    public void onRecommendClick(Product product) {
        analyticsManager.logViewProductEvent(product, dataManager.getCategoryById(product.getCategoryId().intValue()), "recommended", product.getName());
    }

    /**
     * Switches the screen to an already loaded variant: only a group whose product has the clicked
     * id, and which is not the product already shown, is applied. Nothing happens if that variant
     * has not been loaded.
     */
    public void onModifierClick(Modifier modifier, long productId) {
        for (ProductGroup productGroup : productGroups) {
            Product product = productGroup.getProduct();
            if (product.getId().equals(productId) && !getProductId().equals(productId)) { // Проверяем что продукт еще не активен
                Product previousProduct = getProduct();
                productGroup.setProductId(product.getId());
                productGroup.setCategoryId(product.getCategoryId());
                setProductGroup(productGroup);
                handleProduct(product, productGroup);
                getFavoriteInfo();
                // The lookup runs after handleProduct, so it searches the modifier groups of the
                // newly shown product; if none matches, null is logged.
                ModifierGroup modifierGroup = null;
                for (ModifierGroup mg : modifierGroups) {
                    if (mg.getId() == modifier.getGroup()) {
                        modifierGroup = mg;
                        break;
                    }
                }
                analyticsManager.logModifierChange(modifierGroup, modifier, product, previousProduct);
                // Stopping here is enough, since the current product now has this id and no other
                // group could pass the check.
                break;
            }
        }
    }

    /**
     * Only a non-empty large image opens the full-size view and logs the enlargement.
     */
    public void showFullImage() {
        Product product = currentProductGroup.getProduct();
        if (product.getImage() != null && !TextUtils.isEmpty(product.getImage().getLarge())) {
            getMvpView().showFullImage(product.getImage().getLarge());
            analyticsManager.logProductImageEnlarged(product);
        }
    }

    /**
     * Loads the toppings for a product and reconciles the group with them: the group takes the
     * product from the response, keeps only excluded ingredients that are still optional and only
     * toppings that are still offered, and then the view receives both.
     */
    public void getToppings(ProductGroup productGroup) {
        checkViewAttached();
        long currentCategoryId = productGroup.getProduct().getCategoryId();
        long currentProductId = productGroup.getProduct().getId();
        PublishSubject<Object> productsRetryErrorSubject = PublishSubject.create();
        // A new request cancels the previous one, so only the latest product's toppings arrive.
        RxUtils.dispose(getToppingsDisposable);
        getToppingsDisposable = dataManager.getToppings(currentCategoryId, currentProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (!isViewAttached()) return;
                    if (Utils.is500Error(throwable)) {
                        getMvpView().show500ErrorDialog(productsRetryErrorSubject);
                    } else {
                        getMvpView().hide500ErrorDialog();
                        checkViewAttached();
                        requestError(throwable);
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(productsRetryErrorSubject, (throwable, s) -> throwable))
                .subscribeWith(new DisposableObserver<ToppingsResponse>() {
                    @Override
                    public void onNext(ToppingsResponse toppingsResponse) {
                        getMvpView().hide500ErrorDialog();
                        checkViewAttached();
                        getMvpView().setStateData();
                        if (toppingsResponse.getData() != null && toppingsResponse.getData().getToppings() != null) {
                            // Replacing the product first means the optional-ingredient set below
                            // comes from the response's product.
                            productGroup.setProduct(toppingsResponse.getData().getProduct());
                            List<Ingredient> ingridients = productGroup.getProduct().getIngredients();
                            HashSet<Long> ingridientIds = new HashSet<>();
                            for (Ingredient ingridient : ingridients) {
                                if (ingridient.isOptional()) {
                                    ingridientIds.add(ingridient.getId());
                                }
                            }
                            // Removing by index needs the i-- so the element shifted into slot i
                            // is checked too. Example: excluded ids [5, 7, 9] with optional {5, 9}
                            // remove 7 and leave [5, 9].
                            for (int i = 0; i < productGroup.getExcludedIngridients().size(); i++) {
                                if (ingridientIds.contains(productGroup.getExcludedIngridients().get(i).getId())) {
                                    continue;
                                }
                                productGroup.getExcludedIngridients().remove(i);
                                i--;
                            }
                            List<Topping> toppings = toppingsResponse.getData().getToppings();
                            HashSet<Long> toppingsId = new HashSet<>();
                            for (Topping topping : toppings) {
                                toppingsId.add(topping.getId());
                            }
                            // Same in-place filter for the group's toppings against the topping
                            // ids in the response.
                            for (int i = 0; i < productGroup.getToppings().size(); i++) {
                                if (toppingsId.contains(productGroup.getToppings().get(i).getId())) {
                                    continue;
                                }
                                productGroup.getToppings().remove(i);
                                i--;

                            }
                            getMvpView().setToppings(productGroup, toppings);
                        } else {
                            // A response without toppings data shows the unknown-error state,
                            // replacing the data state set just before.
                            getMvpView().setStateUnknownServerError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        checkViewAttached();
                        requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requires currentProductGroup to be set; a null group throws here.
     */
    public Product getProduct() {
        return currentProductGroup.getProduct();
    }

}
