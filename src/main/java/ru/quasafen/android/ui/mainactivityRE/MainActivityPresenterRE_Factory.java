/*
 * Dagger wires this factory with three providers. Both get and the static newInstance end in the
 * presenter's constructor, with the dependencies in the order DataManager, AnalyticsManager,
 * ChatManager.
 */
package ru.quasafen.android.ui.mainactivityRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.newChat.ChatManager;

/**
 * Dagger provider that builds a new presenter on every get() call, taking each dependency from its
 * provider at that time.
 */
public final class MainActivityPresenterRE_Factory implements Provider<MainActivityPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ChatManager> chatManagerProvider;

  public MainActivityPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public MainActivityPresenterRE get() {
    // Each call asks every provider again, so two presenters share instances only as far as the
    // providers' scopes make them.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get(), chatManagerProvider.get());
  }

  public static MainActivityPresenterRE_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ChatManager> chatManagerProvider) {
    // Only stores the providers; no presenter is built until get is called.
    return new MainActivityPresenterRE_Factory(dataManagerProvider, analyticsManagerProvider, chatManagerProvider);
  }

  public static MainActivityPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager, ChatManager chatManager) {
    // Builds a presenter straight from ready dependencies, without going through any provider.
    return new MainActivityPresenterRE(dataManager, analyticsManager, chatManager);
  }
}
