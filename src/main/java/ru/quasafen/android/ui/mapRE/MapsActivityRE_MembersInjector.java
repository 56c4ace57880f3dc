/*
 * Injects the presenter into a MapsActivityRE. injectMembers takes one presenter from the
 * provider, and injectPresenter assigns it straight to the activity's field, so that field cannot
 * be private and stays null until injection runs.
 */
package ru.quasafen.android.ui.mapRE;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MapsActivityRE_MembersInjector implements MembersInjector<MapsActivityRE> {
    private final Provider<MapPresenterRE> presenterProvider;

    public MapsActivityRE_MembersInjector(Provider<MapPresenterRE> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(MapsActivityRE instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(MapsActivityRE instance, MapPresenterRE presenter) {
        instance.presenter = presenter;
    }
}
