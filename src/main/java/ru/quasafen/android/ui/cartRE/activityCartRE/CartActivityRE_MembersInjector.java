/*
 * Sets the cart activity's two @Inject fields, the presenter and the navigation manager, from
 * their providers. Each injectMembers call pulls a fresh value from both providers.
 */
package ru.quasafen.android.ui.cartRE.activityCartRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class CartActivityRE_MembersInjector implements MembersInjector<CartActivityRE> {
    private final Provider<ActivityCartPresenterRE> cartPresenterProvider;
    private final Provider<NavigationManager> navigationManagerProvider;

    public CartActivityRE_MembersInjector(Provider<ActivityCartPresenterRE> cartPresenterProvider,
            Provider<NavigationManager> navigationManagerProvider) {
        this.cartPresenterProvider = cartPresenterProvider;
        this.navigationManagerProvider = navigationManagerProvider;
    }

    @Override
    public void injectMembers(CartActivityRE instance) {
        injectCartPresenter(instance, cartPresenterProvider.get());
        injectNavigationManager(instance, navigationManagerProvider.get());
    }

    /**
     * Takes Object and casts it, so passing anything other than an ActivityCartPresenterRE fails
     * with ClassCastException.
     */
    public static void injectCartPresenter(CartActivityRE instance, Object cartPresenter) {
        instance.cartPresenter = (ActivityCartPresenterRE) cartPresenter;
    }

    public static void injectNavigationManager(CartActivityRE instance,
            NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }
}
