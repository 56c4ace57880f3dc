/*
 * Fills the injectable fields of a ProductFragmentRE from seven providers held since construction.
 * injectMembers pulls one value from each provider in a fixed order and hands it to a matching
 * static setter that writes straight into the fragment's field, so those fields cannot be private.
 * The static setters can also be called on their own to set a single dependency. Each call to
 * injectMembers asks every provider again, so whether the fragment gets a shared or a fresh object
 * depends on how each provider is scoped.
 */
package ru.quasafen.android.ui.productRE;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.adapter.RecommendationsAdapter;

public final class ProductFragmentRE_MembersInjector implements MembersInjector<ProductFragmentRE> {
  private final Provider<ProductPresenterRE> productPresenterProvider;
  private final Provider<RecommendationsAdapter> recommendedProductAdapterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;
  private final Provider<ModifierGroupProductAdapterRE> modifierGroupProductAdapterREProvider;
  private final Provider<ProductToppingsAdapter> productToppingsAdapterProvider;
  private final Provider<ProductToppingsBottomSheetDialog> viewAllToppingsDialogProvider;

  /**
   * Only stores the providers; none is queried until injectMembers runs, so building the injector
   * creates no dependencies.
   */
  public ProductFragmentRE_MembersInjector(
      Provider<ProductPresenterRE> productPresenterProvider,
      Provider<RecommendationsAdapter> recommendedProductAdapterProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<ModifierGroupProductAdapterRE> modifierGroupProductAdapterREProvider,
      Provider<ProductToppingsAdapter> productToppingsAdapterProvider,
      Provider<ProductToppingsBottomSheetDialog> viewAllToppingsDialogProvider) {
    this.productPresenterProvider = productPresenterProvider;
    this.recommendedProductAdapterProvider = recommendedProductAdapterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.modifierGroupProductAdapterREProvider = modifierGroupProductAdapterREProvider;
    this.productToppingsAdapterProvider = productToppingsAdapterProvider;
    this.viewAllToppingsDialogProvider = viewAllToppingsDialogProvider;
  }

  @Override
  public void injectMembers(ProductFragmentRE instance) {
    // Each of the seven fields is assigned once per call, and a second call overwrites all of them
    // with whatever the providers return then.
    injectProductPresenter(instance, productPresenterProvider.get());
    injectRecommendedProductAdapter(instance, recommendedProductAdapterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectModifierGroupProductAdapterRE(instance, modifierGroupProductAdapterREProvider.get());
    injectProductToppingsAdapter(instance, productToppingsAdapterProvider.get());
    injectViewAllToppingsDialog(instance, viewAllToppingsDialogProvider.get());
  }

  /**
   * Each static setter is a plain field write with no null check, so passing null leaves that
   * fragment field null.
   */
  public static void injectProductPresenter(
      ProductFragmentRE instance, ProductPresenterRE productPresenter) {
    instance.productPresenter = productPresenter;
  }

  public static void injectRecommendedProductAdapter(
      ProductFragmentRE instance, RecommendationsAdapter recommendedProductAdapter) {
    instance.recommendedProductAdapter = recommendedProductAdapter;
  }

  public static void injectNavigationManager(
      ProductFragmentRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectRemoteConfig(
      ProductFragmentRE instance, FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectModifierGroupProductAdapterRE(
      ProductFragmentRE instance, ModifierGroupProductAdapterRE modifierGroupProductAdapterRE) {
    instance.modifierGroupProductAdapterRE = modifierGroupProductAdapterRE;
  }

  public static void injectProductToppingsAdapter(
      ProductFragmentRE instance, ProductToppingsAdapter productToppingsAdapter) {
    instance.productToppingsAdapter = productToppingsAdapter;
  }

  /**
   * The toppings dialog is injected the same way as the adapters, as a ready object rather than
   * created by the fragment.
   */
  public static void injectViewAllToppingsDialog(
      ProductFragmentRE instance, ProductToppingsBottomSheetDialog viewAllToppingsDialog) {
    instance.viewAllToppingsDialog = viewAllToppingsDialog;
  }
}
