/*
 * Dagger provider that builds a new presenter on every get call, pulling an AnalyticsManager from
 * its own provider each time.
 */
package ru.quasafen.android.ui.productcarousel;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class CarouselPresenterRE_Factory implements Provider<CarouselPresenterRE> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CarouselPresenterRE_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public CarouselPresenterRE get() {
    return newInstance(analyticsManagerProvider.get());
  }

  /**
   * Lets the presenter be built directly from an AnalyticsManager without going through a
   * provider.
   */
  public static CarouselPresenterRE newInstance(AnalyticsManager analyticsManager) {
    return new CarouselPresenterRE(analyticsManager);
  }
}
