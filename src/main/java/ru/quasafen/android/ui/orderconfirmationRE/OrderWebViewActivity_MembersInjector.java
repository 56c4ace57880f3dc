/*
 * Static setters that write a DataManager and a NavigationManager into the web-view activity's
 * fields, one field per call with no checks. Both must be set before initViews uses them.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import dagger.MembersInjector;

import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.NavigationManager;

public final class OrderWebViewActivity_MembersInjector {

    public static void injectDataManager(OrderWebViewActivity instance,
                                         DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectNavigationManager(OrderWebViewActivity instance,
                                               NavigationManager nm) {
        instance.navigationManager = nm;
    }
}
