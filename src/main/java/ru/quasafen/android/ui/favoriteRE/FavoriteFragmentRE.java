/*
 * Shows the user's favorite products in a two-column grid, with a recommendations list beneath it,
 * as a fragment that hands nearly all logic to an injected presenter. The host activity supplies
 * the injector and must also act as a ToolbarMvpView. Hooks the base fragment calls (inject,
 * attachView, initViews, detachView) set the screen up and tear it down. The presenter calls back
 * through FavoriteMvpViewRE to fill, clear or refresh the adapters, toggle the recommendations
 * block and show a network error bar. Taps from both adapters go to the presenter or open a
 * product carousel.
 */
package ru.quasafen.android.ui.favoriteRE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class FavoriteFragmentRE extends ToolbarFragmentRE implements FavoriteMvpViewRE, FavoriteAdapterRE.OnCategoryInteractionListener,
        FavoriteRecommendationsAdapterVM.OnRecommendationsInteractionListener {

    /**
     * The network error bar now in use, or null; kept so that repeated errors do not stack bars
     * and so it can be dismissed later.
     */
    public Snackbar snackbar = null;

    /**
     * Set from the host context in onAttach; the cast fails with ClassCastException if the
     * activity does not implement ToolbarMvpView.
     */
    public ToolbarMvpView toolbarMvpView;

    @BindView(R.id.rvFavorites)
    RecyclerView rvFavorites;

    @BindView(R.id.rvFavoriteRecommendations)
    RecyclerView rvFavoriteRecommendations;

    @BindView(R.id.favoritesRecommendationsTitle)
    AppCompatTextView favoritesRecommendationsTitle;

    @Inject
    FavoritePresenterRE favoritePresenter;

    @Inject
    FavoriteAdapterRE favoriteAdapter;

    @Inject
    FavoriteRecommendationsAdapterVM recommendationsAdapter;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    NavigationManager navigationManager;

    /**
     * Subscription released in detachView through RxUtils.dispose.
     */
    public Disposable searchViewQueryChangesDisposable;

    /**
     * Stores the search string in the arguments; initViews reads it back under the same key and
     * passes it to the presenter, so both keys must stay equal.
     */
    public static FavoriteFragmentRE newInstance(String searchString) {
        final FavoriteFragmentRE fragment = new FavoriteFragmentRE();
        final Bundle args = new Bundle();
        args.putString("ru.quasafen.android.search.string", searchString);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        toolbarMvpView = (ToolbarMvpView) context;
        super.onAttach(context);
    }

    @Override
    public void initToolbar() {
        setTitle(R.string.drawer_favorite);
        setWhiteColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 returning RESULT_OK (-1); other results are ignored. data is
        // read with no null check, so a successful result must carry the product group extra.
        if (requestCode == 1 && resultCode == -1) {
            ProductGroup productGroup = data.getParcelableExtra("ru.quasafen.android.product_group");
            favoritePresenter.onCompositionChanged(productGroup);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the presenter re-applies its state to the
        // adapters each time the fragment returns to the foreground.
        favoritePresenter.modifyAllAdapters();
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_favorites_re;
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        favoritePresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Both lists are wired before the presenter gets the search string and is asked for
        // recommendations, so its callbacks find adapters in place.
        initRecyclerView();
        initRecommendationsRecyclerView();

        // getArguments() is used without a null check, which holds when the fragment is built
        // through newInstance.
        favoritePresenter.setSearchString(getArguments().getString("ru.quasafen.android.search.string"));
        favoritePresenter.logScreenViewEvent();
        favoritePresenter.getFavoritesRecommendations();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return new EmptyBundle(R.drawable.no_favorites, "", getString(R.string.category_favorite_not_found_desc),
                getString(R.string.category_favorite_not_found_button_text));
    }

    @Override
    public void emptyButtonClick() {
        // Switching back to the data state also rebinds the recommendations adapter through the
        // setStateData override, before the filter is dropped and the main screen opens.
        this.setStateData();
        favoritePresenter.deleteFilter();
        navigationManager.startMainActivity(requireActivity());
    }

    @Override
    public void errorButtonClick() {
        // Runs from the error button and from the snackbar's retry action; unlike emptyButtonClick
        // it stays on this screen.
        this.setStateData();
        favoritePresenter.deleteFilter();
    }

    @Override
    public void detachView() {
        favoritePresenter.detachView();
        // Teardown: the presenter stops getting view calls, the search action leaves the menu, and
        // the query subscription is released.
        removeMenuItem(R.id.action_search);
        RxUtils.dispose(searchViewQueryChangesDisposable);
    }

    public final void initRecyclerView() {
        // Width in pixels of the whole default display, not of the list; a 1080-pixel-wide screen
        // passes 1080 to the adapter whatever the list's padding.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        favoriteAdapter.setWidth(width);
        favoriteAdapter.setOnCategoryInteractionListener(this);
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvFavorites.setLayoutManager(layoutManager);
        rvFavorites.setAdapter(favoriteAdapter);

        // Runs after the adapter is attached, so the presenter pushes the cart into an adapter the
        // list already shows.
        favoritePresenter.modifyFavoriteAdapterWithCart();
    }

    @Override
    public void onProductClick(Product product, List<Product> products) {
        favoritePresenter.logViewProductEvent(product);
        // Passes the full list along with the tapped product's id and category id; null and false
        // are fixed for this entry point.
        navigationManager.startCarouselActivity(getActivity(), product.getId(), product.getCategoryId(), products, null, false);
    }

    @Override
    public void setStateData() {
        // Re-running initRecommendationsRecyclerView puts the recommendations adapter back on its
        // own list, since showRecommendationsWithEmptyFavorites takes it off.
        super.setStateData();

        initRecommendationsRecyclerView();
    }

    @Override
    public void getProducts() {
        // Connectivity and the flipper's displayed child are read at call time, so the presenter
        // sees the screen state as it is at that moment.
        favoritePresenter.getProducts(QuasafenApplication.get(getActivity()).isOnline(), rvFavorites, viewFlipperState.getDisplayedChild());
    }

    @Override
    public void addNewData(List<Product> products, ArrayList<Integer> favoriteIds) {
        // Favorite ids are set before the items are added and one full refresh follows, so rows
        // bind with the right favorite marks.
        favoriteAdapter.setFavorites(favoriteIds);
        favoriteAdapter.addNewItems(products);
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSnackbarInternetError() {
        // Builds a new indefinite bar only when none exists or the last one is no longer shown;
        // while one is on screen, further errors do nothing.
        if (snackbar == null || !snackbar.isShown()) {
            snackbar = Utils.getIndefiniteSnackBar(rvFavorites, R.string.internet_error_message);
            // Retry runs errorButtonClick, which returns to the data state and clears the filter.
            snackbar.setAction(R.string.repeat, view -> errorButtonClick());
            snackbar.show();
        }
    }

    @Override
    public void hideSnackbarInternetError() {
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
            // Cleared even when the bar was already hidden, so the next error always builds a
            // fresh one.
            snackbar = null;
        }
    }

    @Override
    public void clearItems() {
        // Guarded so the call does nothing while no adapter has been injected.
        if (favoriteAdapter != null) {
            favoriteAdapter.clear();
            favoriteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCartForAdapter(Cart cart) {
        // Only hands over the cart; no notify follows in this method.
        favoriteAdapter.setCart(cart);
    }

    @Override
    public void updateData(ArrayList<Integer> favoriteIds) {
        favoriteAdapter.setFavorites(favoriteIds);
        // Ids reach the adapter first, then the presenter re-applies state to all adapters, so
        // that pass sees the new ids.
        favoritePresenter.modifyAllAdapters();
    }

    @Override
    public void updateFavoritesRecommendations(List<Product> productList, List<ProductGroup> productGroupList, ArrayList<Integer> favoriteProductGroups) {
        updateRecommendationsData(productList, productGroupList, favoriteProductGroups);
    }

    @Override
    public void showRecommendationsBlock() {
        favoritesRecommendationsTitle.setVisibility(View.VISIBLE);
        rvFavoriteRecommendations.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecommendationsBlock() {
        // GONE rather than INVISIBLE, so the title and list take no space.
        favoritesRecommendationsTitle.setVisibility(View.GONE);
        rvFavoriteRecommendations.setVisibility(View.GONE);
    }


    public final void initRecommendationsRecyclerView() {
        recommendationsAdapter.setOnRecommendationsInteractionListener(this);
        rvFavoriteRecommendations.setAdapter(recommendationsAdapter);
        // A null animator turns off item animations, so setData updates redraw without change
        // animations.
        rvFavoriteRecommendations.setItemAnimator(null);
    }

    public final void updateRecommendationsData(List<Product> productList, List<ProductGroup> productGroupList, ArrayList<Integer> favoriteProductGroups) {
        recommendationsAdapter.setData(productList, productGroupList, favoriteProductGroups);
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup) {
        // Add and remove from the favorite grid pass through to the presenter as they are.
        favoritePresenter.tryToAddProduct(productGroup);
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup) {
        favoritePresenter.tryToRemoveProduct(productGroup);
    }

    @Override
    public void onFavoriteClick(Product product) {
        favoritePresenter.onFavoriteClick(product);
    }

    @Override
    public void onRecoProductAdd(@NonNull ProductGroup productGroup) {
        // Recommendation-list callbacks use presenter methods separate from the favorite grid's.
        favoritePresenter.addRecoProduct(productGroup);
    }

    @Override
    public void onRecoProductRemove(@NonNull ProductGroup productGroup) {
        favoritePresenter.removeRecoProduct(productGroup);
    }

    @Override
    public void onRecoFavoriteClick(@NonNull Product product) {
        favoritePresenter.onRecoFavoriteClick(product);
    }

    @Override
    public void showRecommendationsWithEmptyFavorites() {
        setRecyclerTitleVisibility(View.VISIBLE);
        setRecyclerTitleText(R.string.favorites_recommendations_title);

        // Takes the adapter off the recommendations list before handing it to injectAdapter, so
        // that list no longer holds it; setStateData puts it back.
        rvFavoriteRecommendations.setAdapter(null);
        injectAdapter(recommendationsAdapter);
    }

    @Override
    public void onOpenProduct(@NonNull Product product, @NonNull List<? extends Product> products) {
        // The wildcard list is cast to a raw List to fit the parameter; the true flag and source
        // label differ from the call in onProductClick.
        navigationManager.startCarouselActivity(requireContext(),
                product.getId(),
                product.getCategoryId(),
                (List) products,
                null,
                true,
                "personal_reco_block_product_card");
    }
}
