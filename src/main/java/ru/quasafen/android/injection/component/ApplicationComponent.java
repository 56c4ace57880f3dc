/*
 * Root Dagger component built from ApplicationModule. Its provision methods are the only
 * application-level bindings that ConfigPersistentComponent, which lists it as a dependency, can
 * see.
 */
package ru.quasafen.android.injection.component;

import android.content.Context;
import android.location.LocationManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Component;

import javax.inject.Singleton;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.local.cache.RealmDataService;
import ru.quasafen.android.injection.module.ApplicationModule;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.newChat.ChatManager;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
  //Exposed to ActivityComponent
  Context context();
  /**
   * Removing a provision method here hides that type from every screen injected through
   * ActivityComponent and breaks the Dagger build.
   */
  DataManager dataManager();
  NavigationManager navigationManager();
  PreferencesHelper preferencesHelper();
  ChatManager chatManager();
  RealmDataService cache();
  FirebaseRemoteConfig firebaseRemoteConfig();
  AnalyticsManager analyticsManager();
  LocationManager locationManager();
}
