/*
 * Fills the activity's two injected fields from Dagger providers. injectMembers takes one
 * presenter and one InternalNotifications from their providers and writes them straight into the
 * fields. Those fields therefore cannot be private.
 */
package ru.quasafen.android.ui.productcarousel;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.internalNotifications.InternalNotifications;

public final class CarouselActivityRE_MembersInjector implements MembersInjector<CarouselActivityRE> {
  private final Provider<CarouselPresenterRE> carouselPresenterProvider;
  private final Provider<InternalNotifications> internalNotificationsProvider;

  public CarouselActivityRE_MembersInjector(Provider<CarouselPresenterRE> carouselPresenterProvider,
      Provider<InternalNotifications> internalNotificationsProvider) {
    this.carouselPresenterProvider = carouselPresenterProvider;
    this.internalNotificationsProvider = internalNotificationsProvider;
  }

  @Override
  public void injectMembers(CarouselActivityRE instance) {
    // Each injectMembers call asks both providers again; whether the same instances come back
    // depends on their scope.
    injectCarouselPresenter(instance, carouselPresenterProvider.get());
    injectInternalNotifications(instance, internalNotificationsProvider.get());
  }

  public static void injectCarouselPresenter(CarouselActivityRE instance, Object carouselPresenter) {
    // The presenter arrives typed as Object and is cast, so a value of any other type fails here
    // with ClassCastException.
    instance.carouselPresenter = (CarouselPresenterRE) carouselPresenter;
  }

  public static void injectInternalNotifications(CarouselActivityRE instance,
      InternalNotifications internalNotifications) {
    instance.internalNotifications = internalNotifications;
  }
}
