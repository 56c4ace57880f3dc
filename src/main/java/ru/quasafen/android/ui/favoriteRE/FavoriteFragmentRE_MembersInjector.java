/*
 * Fills the injected fields of FavoriteFragmentRE from five providers. An instance is built,
 * directly or through create, with one provider per field; injectMembers then asks each provider
 * for a value with get() and assigns the fields in a fixed order, presenter first and navigation
 * manager last. The static setters write the fragment's package-private fields directly, which
 * compiles only because both classes share a package.
 */
package ru.quasafen.android.ui.favoriteRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;

public final class FavoriteFragmentRE_MembersInjector implements MembersInjector<FavoriteFragmentRE> {
    /**
     * Providers are kept rather than values, so each injectMembers call takes values from get() at
     * that moment; whether they are new objects depends on the component's scopes.
     */
    private final Provider<FavoritePresenterRE> favoritePresenterProvider;
    private final Provider<FavoriteAdapterRE> favoriteAdapterProvider;
    private final Provider<FavoriteRecommendationsAdapterVM> recommendationsAdapterProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<NavigationManager> navigationManagerProvider;

    public FavoriteFragmentRE_MembersInjector(Provider<FavoritePresenterRE> favoritePresenterProvider,
                                              Provider<FavoriteAdapterRE> favoriteAdapterProvider,
                                              Provider<FavoriteRecommendationsAdapterVM> recommendationsAdapterProvider,
                                              Provider<AnalyticsManager> analyticsManagerProvider,
                                              Provider<NavigationManager> navigationManagerProvider) {
        this.favoritePresenterProvider = favoritePresenterProvider;
        this.favoriteAdapterProvider = favoriteAdapterProvider;
        this.recommendationsAdapterProvider = recommendationsAdapterProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.navigationManagerProvider = navigationManagerProvider;
    }

    public static MembersInjector<FavoriteFragmentRE> create(Provider<FavoritePresenterRE> favoritePresenterProvider,
                                                             Provider<FavoriteAdapterRE> favoriteAdapterProvider,
                                                             Provider<FavoriteRecommendationsAdapterVM> recommendationsAdapterProvider,
                                                             Provider<AnalyticsManager> analyticsManagerProvider,
                                                             Provider<NavigationManager> navigationManagerProvider) {
        return new FavoriteFragmentRE_MembersInjector(favoritePresenterProvider,
                favoriteAdapterProvider,
                recommendationsAdapterProvider,
                analyticsManagerProvider,
                navigationManagerProvider);
    }

    @Override
    public void injectMembers(FavoriteFragmentRE instance) {
        // Each get() runs at injection time; a provider that throws leaves the fields after it
        // unset.
        injectFavoritePresenter(instance, favoritePresenterProvider.get());
        injectFavoriteAdapter(instance, favoriteAdapterProvider.get());
        injectRecommendationsAdapter(instance, recommendationsAdapterProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
        injectNavigationManager(instance, navigationManagerProvider.get());
    }

    /**
     * Takes Object and casts, so a value of another type fails here with ClassCastException rather
     * than at compile time.
     */
    public static void injectFavoritePresenter(FavoriteFragmentRE instance, Object favoritePresenter) {
        instance.favoritePresenter = (FavoritePresenterRE) favoritePresenter;
    }

    /**
     * This and the setters below assign one field with no check, so a null is stored as given.
     */
    public static void injectFavoriteAdapter(FavoriteFragmentRE instance, FavoriteAdapterRE favoriteAdapter) {
        instance.favoriteAdapter = favoriteAdapter;
    }

    public static void injectRecommendationsAdapter(FavoriteFragmentRE instance, FavoriteRecommendationsAdapterVM recommendationsAdapter) {
        instance.recommendationsAdapter = recommendationsAdapter;
    }

    public static void injectAnalyticsManager(FavoriteFragmentRE instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void injectNavigationManager(FavoriteFragmentRE instance, NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }
}
