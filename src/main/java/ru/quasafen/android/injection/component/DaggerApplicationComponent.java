/*
 * Builds the application-wide object graph from one ApplicationModule. The Builder insists on a
 * module, and the component constructor wires it into a chain of providers in initialize. Most
 * providers are wrapped in DoubleCheck, so each binding is created on first request and then
 * shared by every consumer of this component. The accessor methods hand out instances from those
 * providers. context() and locationManager() instead call the module directly on every request.
 * Providers must be built in dependency order, because each factory is handed the provider fields
 * assigned before it.
 */
package ru.quasafen.android.injection.component;

import android.content.Context;
import android.location.LocationManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.analytics.AnalyticsManager_Factory;
import ru.quasafen.android.analytics.ab.FirebaseRemoteManager;
import ru.quasafen.android.analytics.ab.FirebaseRemoteManager_Factory;
import ru.quasafen.android.analytics.loggers.AppsFlyerLogger;
import ru.quasafen.android.analytics.loggers.AppsFlyerLogger_Factory;
import ru.quasafen.android.analytics.loggers.FirebaseLogger;
import ru.quasafen.android.analytics.loggers.FirebaseLogger_Factory;
import ru.quasafen.android.analytics.loggers.HiLogger;
import ru.quasafen.android.analytics.loggers.HiLogger_Factory;
import ru.quasafen.android.analytics.loggers.MindboxLogger;
import ru.quasafen.android.analytics.loggers.MindboxLogger_Factory;
import ru.quasafen.android.analytics.loggers.VKLogger;
import ru.quasafen.android.analytics.loggers.VKLogger_Factory;
import ru.quasafen.android.analytics.loggers.YandexLogger;
import ru.quasafen.android.analytics.loggers.YandexLogger_Factory;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.DataManager_Factory;
import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.local.PreferencesHelper_Factory;
import ru.quasafen.android.data.local.cache.RealmDataService;
import ru.quasafen.android.data.local.cache.RealmDataService_Factory;
import ru.quasafen.android.data.remote.ApiQuasafenService;
import ru.quasafen.android.data.remote.VKLoggerService;
import ru.quasafen.android.injection.module.ApplicationModule;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideApiIQuasafenServiceFactory;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideContextFactory;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideFirebaseAnalyticsFactory;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideFirebaseRemoteConfigFactory;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideHiAnalyticsInstanceFactory;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideLocationManagerFactory;
import ru.quasafen.android.injection.module.ApplicationModule_ProvideVKLoggerServiceFactory;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.NavigationManager_Factory;
import ru.quasafen.android.ui.newChat.ChatManager;
import ru.quasafen.android.ui.newChat.ChatManager_Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  // Entry point: callers chain applicationModule(...) and then build(); there is no other way to
  // obtain the component.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects a null module here with a NullPointerException, instead of failing later inside a
      // factory.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException if applicationModule(...) was never called, so a component
      // cannot exist without its module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new ApplicationComponentImpl(applicationModule);
    }
  }

  public static final class ApplicationComponentImpl implements ApplicationComponent {
    public final ApplicationComponentImpl applicationComponentImpl = this;

    public final ApplicationModule applicationModule;

    /**
     * The only provider field not wrapped in DoubleCheck; each get asks the module again, which
     * returns the same Application anyway.
     */
    public Provider<Context> provideContextProvider;

    public Provider<PreferencesHelper> preferencesHelperProvider;

    public Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

    public Provider<FirebaseRemoteManager> firebaseRemoteManagerProvider;

    public Provider<NavigationManager> navigationManagerProvider;

    public Provider<ApiQuasafenService> provideApiIQuasafenServiceProvider;

    public Provider<HiAnalyticsInstance> provideHiAnalyticsInstanceProvider;

    public Provider<HiLogger> hiLoggerProvider;

    public Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

    public Provider<FirebaseLogger> firebaseLoggerProvider;

    public Provider<YandexLogger> yandexLoggerProvider;

    public Provider<AppsFlyerLogger> appsFlyerLoggerProvider;

    public Provider<VKLoggerService> provideVKLoggerServiceProvider;

    public Provider<VKLogger> vKLoggerProvider;

    public Provider<MindboxLogger> mindboxLoggerProvider;

    public Provider<AnalyticsManager> analyticsManagerProvider;

    public Provider<RealmDataService> realmDataServiceProvider;

    public Provider<DataManager> dataManagerProvider;

    public Provider<ChatManager> chatManagerProvider;

    /**
     * All provider fields are filled by initialize before the constructor returns, so accessors
     * are usable as soon as build() hands the component out.
     */
    public ApplicationComponentImpl(ApplicationModule applicationModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationModule applicationModuleParam) {
      this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam);
      // DoubleCheck memoizes: the first get runs the factory, and every later get returns that
      // same PreferencesHelper, with locking for concurrent first calls.
      this.preferencesHelperProvider = DoubleCheck.provider(PreferencesHelper_Factory.create(provideContextProvider));
      // One memoized remote-config instance is shared by FirebaseRemoteManager and FirebaseLogger,
      // so both see the same settings and defaults.
      this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseRemoteConfigFactory.create(applicationModuleParam));
      this.firebaseRemoteManagerProvider = DoubleCheck.provider(FirebaseRemoteManager_Factory.create(provideFirebaseRemoteConfigProvider));
      this.navigationManagerProvider = DoubleCheck.provider(NavigationManager_Factory.create(firebaseRemoteManagerProvider));
      this.provideApiIQuasafenServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideApiIQuasafenServiceFactory.create(applicationModuleParam));
      // The Huawei and Firebase analytics instances receive the unscoped context provider, which
      // resolves to the Application.
      this.provideHiAnalyticsInstanceProvider = DoubleCheck.provider(ApplicationModule_ProvideHiAnalyticsInstanceFactory.create(applicationModuleParam, provideContextProvider));
      this.hiLoggerProvider = DoubleCheck.provider(HiLogger_Factory.create(preferencesHelperProvider, provideHiAnalyticsInstanceProvider));
      this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseAnalyticsFactory.create(applicationModuleParam, provideContextProvider));
      this.firebaseLoggerProvider = DoubleCheck.provider(FirebaseLogger_Factory.create(preferencesHelperProvider, provideFirebaseAnalyticsProvider, provideFirebaseRemoteConfigProvider));
      this.yandexLoggerProvider = DoubleCheck.provider(YandexLogger_Factory.create(preferencesHelperProvider));
      this.appsFlyerLoggerProvider = DoubleCheck.provider(AppsFlyerLogger_Factory.create(provideContextProvider, preferencesHelperProvider));
      this.provideVKLoggerServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideVKLoggerServiceFactory.create(applicationModuleParam));
      this.vKLoggerProvider = DoubleCheck.provider(VKLogger_Factory.create(provideContextProvider, provideVKLoggerServiceProvider));
      this.mindboxLoggerProvider = DoubleCheck.provider(MindboxLogger_Factory.create(provideContextProvider, preferencesHelperProvider));
      // AnalyticsManager receives providers rather than instances, so a logger is only built when
      // AnalyticsManager's factory calls get on it.
      this.analyticsManagerProvider = DoubleCheck.provider(AnalyticsManager_Factory.create(hiLoggerProvider, firebaseLoggerProvider, yandexLoggerProvider, appsFlyerLoggerProvider, vKLoggerProvider, mindboxLoggerProvider));
      // Requesting the cache therefore builds the whole analytics chain first, including all six
      // loggers and their SDK instances.
      this.realmDataServiceProvider = DoubleCheck.provider(RealmDataService_Factory.create(provideContextProvider, analyticsManagerProvider));
      this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(provideApiIQuasafenServiceProvider, preferencesHelperProvider, realmDataServiceProvider));
      // Resolving ChatManager pulls in DataManager, which in turn needs the API service,
      // preferences and the Realm cache.
      this.chatManagerProvider = DoubleCheck.provider(ChatManager_Factory.create(dataManagerProvider));
    }

    @Override
    public Context context() {
      // Bypasses the provider field and calls the module's static factory method; the result is
      // the Application that the module holds.
      return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
    }

    @Override
    public PreferencesHelper preferencesHelper() {
      // Accessors from here on return the memoized instance, so repeated calls yield the same
      // object.
      return preferencesHelperProvider.get();
    }

    @Override
    public NavigationManager navigationManager() {
      return navigationManagerProvider.get();
    }

    @Override
    public DataManager dataManager() {
      return dataManagerProvider.get();
    }

    @Override
    public AnalyticsManager analyticsManager() {
      return analyticsManagerProvider.get();
    }

    @Override
    public FirebaseRemoteConfig firebaseRemoteConfig() {
      return provideFirebaseRemoteConfigProvider.get();
    }

    @Override
    public RealmDataService cache() {
      return realmDataServiceProvider.get();
    }

    @Override
    public LocationManager locationManager() {
      // Unscoped: every call performs a fresh system-service lookup through the module, and
      // nothing is cached in the component.
      return ApplicationModule_ProvideLocationManagerFactory.provideLocationManager(applicationModule);
    }

    @Override
    public ChatManager chatManager() {
      return chatManagerProvider.get();
    }
  }
}
