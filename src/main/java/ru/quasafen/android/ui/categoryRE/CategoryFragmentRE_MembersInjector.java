/*
 * Fills the injected fields of a CategoryFragmentRE. injectMembers takes one value from each of
 * the five providers in a fixed order, presenter, analytics, data, navigation and adapter, and
 * assigns each one through its static inject method. Each call asks the providers again, so
 * whether a fragment receives shared or new objects depends on how those providers are scoped. The
 * static methods can also be called one at a time to set a single field.
 */
package ru.quasafen.android.ui.categoryRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.NavigationManager;

public final class CategoryFragmentRE_MembersInjector implements MembersInjector<CategoryFragmentRE> {
    /**
     * Each provider field feeds the fragment field of the same name.
     */
    private final Provider<CategoryPresenterRE> categoryPresenterProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<DataManager> dataManagerProvider;

    private final Provider<NavigationManager> navigationManagerProvider;

    private final Provider<CategoryAdapterRE> categoryAdapterProvider;

    public CategoryFragmentRE_MembersInjector(Provider<CategoryPresenterRE> categoryPresenterProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<DataManager> dataManagerProvider,
            Provider<NavigationManager> navigationManagerProvider,
            Provider<CategoryAdapterRE> categoryAdapterProvider) {
        this.categoryPresenterProvider = categoryPresenterProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.navigationManagerProvider = navigationManagerProvider;
        this.categoryAdapterProvider = categoryAdapterProvider;
    }

    @Override
    public void injectMembers(CategoryFragmentRE instance) {
        injectCategoryPresenter(instance, categoryPresenterProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectNavigationManager(instance, navigationManagerProvider.get());
        injectCategoryAdapter(instance, categoryAdapterProvider.get());
    }

    /**
     * The presenter arrives as Object and is cast, so passing anything other than a
     * CategoryPresenterRE throws a ClassCastException.
     */
    public static void injectCategoryPresenter(CategoryFragmentRE instance,
            Object categoryPresenter) {
        instance.categoryPresenter = (CategoryPresenterRE) categoryPresenter;
    }

    public static void injectAnalyticsManager(CategoryFragmentRE instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void injectDataManager(CategoryFragmentRE instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectNavigationManager(CategoryFragmentRE instance,
            NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }

    public static void injectCategoryAdapter(CategoryFragmentRE instance,
            CategoryAdapterRE categoryAdapter) {
        instance.categoryAdapter = categoryAdapter;
    }
}
