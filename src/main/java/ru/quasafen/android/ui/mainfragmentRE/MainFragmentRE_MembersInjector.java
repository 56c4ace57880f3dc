/*
 * Fills the five injected fields of MainFragmentRE from Dagger providers. injectMembers takes one
 * value from each provider and writes it through a static helper. The helpers assign
 * package-private fields directly, which works only because this class is in the fragment's
 * package.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;

public final class MainFragmentRE_MembersInjector implements MembersInjector<MainFragmentRE> {
    private final Provider<MainFragmentPresenterRE> mainFragmentPresenterProvider;

    private final Provider<SearchPresenterRE> searchPresenterProvider;

    private final Provider<SearchAdapterRE> searchAdapterProvider;

    private final Provider<NavigationManager> navigationManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public MainFragmentRE_MembersInjector(
            Provider<MainFragmentPresenterRE> mainFragmentPresenterProvider,
            Provider<SearchPresenterRE> searchPresenterProvider,
            Provider<SearchAdapterRE> searchAdapterProvider,
            Provider<NavigationManager> navigationManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider
    ) {
        this.mainFragmentPresenterProvider = mainFragmentPresenterProvider;
        this.searchPresenterProvider = searchPresenterProvider;
        this.searchAdapterProvider = searchAdapterProvider;
        this.navigationManagerProvider = navigationManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * The presenter arrives as Object and is cast, so a value of any other type fails with
     * ClassCastException during injection.
     */
    public static void injectMainFragmentPresenter(
            MainFragmentRE instance,
            Object mainFragmentPresenter
    ) {
        instance.mainFragmentPresenter = (MainFragmentPresenterRE) mainFragmentPresenter;
    }

    public static void injectSearchPresenter(
            MainFragmentRE instance,
            SearchPresenterRE searchPresenter
    ) {
        instance.searchPresenter = searchPresenter;
    }

    public static void injectSearchAdapter(
            MainFragmentRE instance,
            SearchAdapterRE searchAdapter
    ) {
        instance.searchAdapter = searchAdapter;
    }

    public static void injectNavigationManager(
            MainFragmentRE instance,
            NavigationManager navigationManager
    ) {
        instance.navigationManager = navigationManager;
    }

    public static void injectAnalyticsManager(
            MainFragmentRE instance,
            AnalyticsManager analyticsManager
    ) {
        instance.analyticsManager = analyticsManager;
    }

    @Override
    public void injectMembers(MainFragmentRE instance) {
        // Each provider is asked once per injection. Whether get returns a fresh or shared
        // instance depends on how the component binds that type.
        injectMainFragmentPresenter(instance, mainFragmentPresenterProvider.get());
        injectSearchPresenter(instance, searchPresenterProvider.get());
        injectSearchAdapter(instance, searchAdapterProvider.get());
        injectNavigationManager(instance, navigationManagerProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }
}
