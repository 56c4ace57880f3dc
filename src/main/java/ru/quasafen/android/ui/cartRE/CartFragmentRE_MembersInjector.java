/*
 * Sets the injected fields of CartFragmentRE from Dagger Providers: the constructor or the static
 * create stores six providers, and injectMembers calls get on each and assigns the results through
 * the static inject methods in a fixed order. The static setters can also be called alone to set a
 * single field. Writing the fields directly works because they are protected or package-private
 * and this class sits in the same package.
 */
package ru.quasafen.android.ui.cartRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.adapter.RecommendationsAdapter;

/**
 * The stored providers stay fixed after construction; whether get returns a new or shared object
 * depends on the bindings that supplied them.
 */
public final class CartFragmentRE_MembersInjector implements MembersInjector<CartFragmentRE> {
  private final Provider<CartPresenterRE> cartPresenterProvider;
  private final Provider<CartAdapterRE> cartAdapterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;
  private final Provider<CartVisBottomSheet> cartVisBottomSheetProvider;
  private final Provider<RecommendationsAdapter> recommendedCartAdapterProvider;
  private final Provider<CartVisAdapterRE> visCartAdapterREProvider;

  public CartFragmentRE_MembersInjector(
      Provider<CartPresenterRE> cartPresenterProvider,
      Provider<CartAdapterRE> cartAdapterProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CartVisBottomSheet> cartVisBottomSheetProvider,
      Provider<RecommendationsAdapter> recommendedCartAdapterProvider,
      Provider<CartVisAdapterRE> visCartAdapterREProvider) {
    this.cartPresenterProvider = cartPresenterProvider;
    this.cartAdapterProvider = cartAdapterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.cartVisBottomSheetProvider = cartVisBottomSheetProvider;
    this.recommendedCartAdapterProvider = recommendedCartAdapterProvider;
    this.visCartAdapterREProvider = visCartAdapterREProvider;
  }

  /**
   * The presenter is assigned first and the Vis adapter last; each provider's get runs once per
   * call.
   */
  @Override
  public void injectMembers(CartFragmentRE instance) {
    injectCartPresenter(instance, cartPresenterProvider.get());
    injectCartAdapter(instance, cartAdapterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectCartVisBottomSheet(instance, cartVisBottomSheetProvider.get());
    injectRecommendedCartAdapter(instance, recommendedCartAdapterProvider.get());
    injectVisCartAdapterRE(instance, visCartAdapterREProvider.get());
  }

  /**
   * Accepts Object and casts it, so a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectCartPresenter(
      CartFragmentRE instance, Object cartPresenter) {
    instance.cartPresenter = (CartPresenterRE) cartPresenter;
  }

  public static void injectCartAdapter(CartFragmentRE instance, CartAdapterRE cartAdapter) {
    instance.cartAdapter = cartAdapter;
  }

  public static void injectNavigationManager(
      CartFragmentRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectCartVisBottomSheet(
      CartFragmentRE instance, CartVisBottomSheet cartVisBottomSheet) {
    instance.cartVisBottomSheet = cartVisBottomSheet;
  }

  public static void injectRecommendedCartAdapter(
      CartFragmentRE instance, RecommendationsAdapter recommendedCartAdapter) {
    instance.recommendedCartAdapter = recommendedCartAdapter;
  }

  public static void injectVisCartAdapterRE(CartFragmentRE instance,
      CartVisAdapterRE visCartAdapterRE) {
    instance.visCartAdapterRE = visCartAdapterRE;
  }

  /**
   * Static factory equivalent to the constructor, taking the same six providers in the same order.
   */
  public static MembersInjector<CartFragmentRE> create(
      Provider<CartPresenterRE> cartPresenterProvider,
      Provider<CartAdapterRE> cartAdapterProvider, Provider<NavigationManager> navigationManagerProvider,
      Provider<CartVisBottomSheet> cartVisBottomSheetProvider,
      Provider<RecommendationsAdapter> recommendedCartAdapterProvider,
      Provider<CartVisAdapterRE> visCartAdapterREProvider) {
    return new CartFragmentRE_MembersInjector(cartPresenterProvider, cartAdapterProvider, navigationManagerProvider, cartVisBottomSheetProvider, recommendedCartAdapterProvider, visCartAdapterREProvider);
  }
}
