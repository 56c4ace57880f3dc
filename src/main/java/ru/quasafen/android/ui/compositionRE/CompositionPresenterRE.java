/*
 * Drives a product composition screen. It loads the toppings available for a product group,
 * reconciles the group's excluded ingredients and toppings with the server's answer, and writes
 * the user's choices back before the screen closes. handleExtra shows the group with no topping
 * list, getToppings fetches toppings off the main thread and passes the pruned group to the view,
 * and applyComposition builds the final lists from the selected ids. The ProductGroup passed in is
 * changed in place by both getToppings and applyComposition. Only one toppings request is tracked
 * at a time, in getToppingsDisposable.
 */
package ru.quasafen.android.ui.compositionRE;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.remote.responses.ToppingsResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CompositionPresenterRE extends ToolbarPresenter<CompositionMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    /**
     * Holds the toppings request in flight; each getToppings call replaces it, and unsubscribe
     * disposes it.
     */
    public Disposable getToppingsDisposable;

    @Inject
    public CompositionPresenterRE(final DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(getToppingsDisposable);
    }

    public void handleExtra(ProductGroup selectedProductGroup) {
        checkViewAttached();
        getMvpView().setStateData();
        // Passing null toppings shows the group before any topping list has loaded.
        getMvpView().setItems(selectedProductGroup, null);
    }

    public void getToppings(final ProductGroup selectedProductGroup) {
        checkViewAttached();

        final long categoryId = selectedProductGroup.getProduct().getCategoryId();
        final long productId = selectedProductGroup.getProduct().getId();
        // Each call creates its own retry subject and hands it to the 500 error dialog, so a retry
        // signal only affects this request.
        final PublishSubject<Object> retryRequestSubject = PublishSubject.create();

        getMvpView().setStateLoading();

        // Disposing the earlier request first stops a slower, older response from overwriting the
        // newer one.
        RxUtils.dispose(getToppingsDisposable);
        getToppingsDisposable = dataManager.getToppings(categoryId, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    // Errors can arrive after the view has detached; in that case no dialog or
                    // error state is shown.
                    if (!isViewAttached()) return;
                    // A 500 error opens a dialog that can trigger a retry. Any other error hides
                    // that dialog and is reported through requestError.
                    if (Utils.is500Error(error)) getMvpView().show500ErrorDialog(retryRequestSubject);
                    else {
                        getMvpView().hide500ErrorDialog();
                        checkViewAttached();
                        requestError(error);
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(retryRequestSubject, (throwable, o) -> throwable))
                .subscribeWith(new DisposableObserver<ToppingsResponse>() {
                    @Override
                    public void onNext(ToppingsResponse toppingResponse) {
                        getMvpView().hide500ErrorDialog();
                        checkViewAttached();
                        getMvpView().setStateData();
                        // If the response has no data or no toppings, the group is left unchanged
                        // and an unknown server error state is shown.
                        if (toppingResponse.getData() != null && toppingResponse.getData().getToppings() != null) {

                            // меняем в productGroup все связанное с продуктом и игредиентами, но оставляем все что связанное с количеством для продукта и топпингом
                            selectedProductGroup.setProduct(toppingResponse.getData().getProduct());

                            // оставляем в excludedIngredients только опциональные ингредиенты
                            List<Ingredient> ingredientList = selectedProductGroup.getProduct().getIngredients();
                            // Ids of the new product's optional ingredients; excluded ingredients
                            // not in this set are dropped.
                            final Set<Long> ingredientSet = new HashSet<>();
                            for (Ingredient ingredient : ingredientList) {
                                if (ingredient.isOptional()) ingredientSet.add(ingredient.getId());
                            }

                            for (int i = 0; i < selectedProductGroup.getExcludedIngridients().size(); i++) {
                                if (!ingredientSet.contains(selectedProductGroup.getExcludedIngridients().get(i).getId())) {
                                    selectedProductGroup.getExcludedIngridients().remove(i);
                                    // Stepping back after a removal rechecks the element that
                                    // shifted into slot i. For example, excluded ids [3,5,7] with
                                    // optional {5}: 3 is removed, giving [5,7]; 5 is kept; then 7
                                    // is removed, leaving [5].
                                    i = i - 1;
                                }
                            }

                            // то же для топпингов: оставляем только пришедшие в ответе
                            List<Topping> toppingResponseToppings = toppingResponse.getData().getToppings();
                            // Ids of every topping in the response; the group keeps only toppings
                            // whose ids appear here, using the same step-back removal.
                            final Set<Long> toppingResponseSet = new HashSet<>();
                            for (Topping topping : toppingResponseToppings) {
                                toppingResponseSet.add(topping.getId());
                            }

                            for (int i = 0; i < selectedProductGroup.getToppings().size(); i++) {
                                if (!toppingResponseSet.contains(selectedProductGroup.getToppings().get(i).getId())) {
                                    selectedProductGroup.getToppings().remove(i);
                                    i = i - 1;
                                }
                            }

                            // The view receives the full response topping list, while the group
                            // holds only its still-valid selections.
                            getMvpView().setItems(selectedProductGroup, toppingResponse.getData().getToppings());
                        } else getMvpView().setStateUnknownServerError();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Reached only if the retry stream itself ends with an error; the dialog
                        // is hidden and the error reported.
                        getMvpView().hide500ErrorDialog();
                        checkViewAttached();
                        requestError(error);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    public void applyComposition(HashSet<Long> selectedIngredientsIds,
                                 HashSet<Long> selectedToppingsIds,
                                 List<Topping> toppings,
                                 ProductGroup selectedProductGroup,
                                 boolean fromBasketList) {
        checkViewAttached();

        // Ingredients whose ids are in selectedIngredientsIds become the group's excluded list.
        // Ids that do not match any of the product's ingredients are ignored.
        List<Ingredient> ingredients = new ArrayList<>();
        for (Ingredient ingredient : selectedProductGroup.getProduct().getIngredients()) {
            if (selectedIngredientsIds.contains(ingredient.getId())) ingredients.add(ingredient);
        }
        List<Topping> selectedToppings = new ArrayList<>();
        // toppings must not be null here, unlike in getStringSelectedToppings, which checks for
        // it.
        for (Topping topping : toppings) {
            if (selectedToppingsIds.contains(topping.getId())) selectedToppings.add(topping);
        }
        selectedProductGroup.setExcludedIngridients(ingredients);
        selectedProductGroup.setToppings(selectedToppings);

        if (fromBasketList) {
            // The amount is reset to 1 on both paths; fromBasketList only chooses which view
            // callback receives the result.
            selectedProductGroup.setAmount(1);
            // The category id is narrowed to int for the name lookup.
            getMvpView().setResultToBasketAndFinish(selectedProductGroup, dataManager.getCategoryNameById(selectedProductGroup.getCategoryId().intValue()), getStringSelectedToppings(selectedToppingsIds, toppings));
        } else {
            selectedProductGroup.setAmount(1);
            getMvpView().setResultAndFinish(selectedProductGroup, dataManager.getCategoryNameById(selectedProductGroup.getCategoryId().intValue()), getStringSelectedToppings(selectedToppingsIds, toppings));
        }
    }

    /**
     * Joins the names of selected toppings with commas, following the HashSet's iteration order.
     * For example, ids {1,2} naming "Cheese" and "Ham" give "Cheese,Ham" or "Ham,Cheese". A null
     * or empty input gives "", and ids that match no topping are skipped.
     */
    public final String getStringSelectedToppings(HashSet<Long> selectedToppingsIds, List<Topping> toppings) {
        StringBuilder names = new StringBuilder();
        if (toppings == null ||
                toppings.isEmpty() ||
                selectedToppingsIds == null ||
                selectedToppingsIds.isEmpty()) return names.toString();
        for (Long toppingId : selectedToppingsIds) {
            String name = findTopping(toppingId, toppings);
            if (!TextUtils.isEmpty(name)) names.append(name + ",");
        }
        // Drops the trailing comma that follows the last appended name.
        if (names.length() > 0) names.setLength(names.length() - 1);
        return names.toString();
    }

    /**
     * Returns the name of the first topping whose id equals toppingId, or null if none matches.
     */
    public final String findTopping(Long toppingId, List<Topping> toppings) {
        for (Topping topping : toppings) {
            if (topping.getId().equals(toppingId)) return topping.getName();
        }
        return null;
    }
}
