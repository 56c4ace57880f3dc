/*
 * Dagger component in ConfigPersistentScope that depends on ApplicationComponent and creates an
 * ActivityComponent for each ActivityModule it is given.
 */
package ru.quasafen.android.injection.component;

import dagger.Component;

import ru.quasafen.android.injection.module.ActivityModule;

@ConfigPersistentScope
@Component(
        dependencies = ApplicationComponent.class
)
public interface ConfigPersistentComponent {
  ActivityComponent activityComponent(ActivityModule activityModule);
}
