/*
 * Static setters that store the presenter, adapter and analytics manager into
 * CompositionActivityRE's fields; initViews, attachView and the result methods read those fields,
 * so these must be set first.
 */
package ru.quasafen.android.ui.compositionRE;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class CompositionActivityRE_MembersInjector
{
    public static void injectCompositionPresenter(CompositionActivityRE instance, CompositionPresenterRE compositionPresenter)
    {
        instance.compositionPresenter = compositionPresenter;
    }

    public static void injectCompositionAdapter(CompositionActivityRE instance, CompositionAdapterRE compositionAdapter)
    {
        instance.compositionAdapter = compositionAdapter;
    }

    public static void injectAnalyticsManager(CompositionActivityRE instance, AnalyticsManager analyticsManager)
    {
        instance.analyticsManager = analyticsManager;
    }
}
