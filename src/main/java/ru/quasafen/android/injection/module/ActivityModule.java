/*
 * Supplies per-screen bindings that all derive from the AppCompatActivity passed to the
 * constructor. Its Context binding is the activity itself, not the Application. The fragment
 * manager and in-app notifications are obtained by Dagger feeding in the activity binding.
 */
package ru.quasafen.android.injection.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.Provides;

import ru.quasafen.android.ui.internalNotifications.InternalNotifications;

@dagger.Module
public class ActivityModule {

    public AppCompatActivity mActivity;

    public ActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Provides
    public AppCompatActivity provideActivity() {
        return mActivity;
    }

    @Provides
    public Context providesContext(){
        return mActivity;
    }

    @Provides
    public FragmentManager provideFragmentManager(AppCompatActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Provides
    public InternalNotifications provideInternalNotifications(AppCompatActivity activity){
        // Unscoped, so each injection site gets a new InternalNotifications bound to the activity.
        return new InternalNotifications(activity);
    }
}
