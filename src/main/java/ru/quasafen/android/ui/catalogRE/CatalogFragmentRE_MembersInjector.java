/*
 * The Dagger members injector for CatalogFragmentRE. It keeps one Provider per injected field.
 * injectMembers takes a value from each provider and writes it straight into the fragment's field,
 * so those fields must be reachable from this package. The five writes run in a fixed order,
 * presenter first and analytics last. The static inject methods let a component set a single field
 * without this object.
 */
package ru.quasafen.android.ui.catalogRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.mainfragmentRE.SearchAdapterRE;
import ru.quasafen.android.ui.mainfragmentRE.SearchPresenterRE;

public final class CatalogFragmentRE_MembersInjector implements MembersInjector<CatalogFragmentRE> {
    private final Provider<CatalogPresenterRE> catalogPresenterProvider;

    private final Provider<NavigationManager> navigationManagerProvider;

    private final Provider<SearchPresenterRE> searchPresenterProvider;

    private final Provider<SearchAdapterRE> searchAdapterProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    /**
     * The providers are only stored here, and nothing is created until injectMembers.
     */
    public CatalogFragmentRE_MembersInjector(Provider<CatalogPresenterRE> catalogPresenterProvider,
            Provider<NavigationManager> navigationManagerProvider,
            Provider<SearchPresenterRE> searchPresenterProvider,
            Provider<SearchAdapterRE> searchAdapterProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.catalogPresenterProvider = catalogPresenterProvider;
        this.navigationManagerProvider = navigationManagerProvider;
        this.searchPresenterProvider = searchPresenterProvider;
        this.searchAdapterProvider = searchAdapterProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(CatalogFragmentRE instance) {
        // Each injectMembers call asks every provider again. Whether the fragment gets a shared or
        // a new instance depends on the provider's scope.
        injectCatalogPresenter(instance, catalogPresenterProvider.get());
        injectNavigationManager(instance, navigationManagerProvider.get());
        injectSearchPresenter(instance, searchPresenterProvider.get());
        injectSearchAdapter(instance, searchAdapterProvider.get());
        // The analytics manager is set last, after both presenters and the adapter are in place.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * The presenter arrives as Object (the component's catalogPresenterRE() returns Object) and is
     * cast. A value of any other type fails with ClassCastException.
     */
    public static void injectCatalogPresenter(CatalogFragmentRE instance, Object catalogPresenter) {
        instance.catalogPresenter = (CatalogPresenterRE) catalogPresenter;
    }

    public static void injectNavigationManager(CatalogFragmentRE instance,
            NavigationManager navigationManager) {
        // A plain field write with no check, so a null from the provider lands in the fragment as
        // null.
        instance.navigationManager = navigationManager;
    }

    public static void injectSearchPresenter(CatalogFragmentRE instance,
            SearchPresenterRE searchPresenter) {
        instance.searchPresenter = searchPresenter;
    }

    public static void injectSearchAdapter(CatalogFragmentRE instance,
            SearchAdapterRE searchAdapter) {
        instance.searchAdapter = searchAdapter;
    }

    public static void injectAnalyticsManager(CatalogFragmentRE instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
