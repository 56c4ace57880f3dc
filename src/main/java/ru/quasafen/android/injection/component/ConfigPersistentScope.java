package ru.quasafen.android.injection.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of ConfigPersistentComponent: its objects live as long as the screen's component in
 * BaseActivity.sComponentsMap, i.e. across configuration changes.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigPersistentScope {
}
