/*
 * Caches, once per process, whether Google Play services are usable on the device.
 * setIsGoogleServicesAvailable must run before the flag is read.
 */
package ru.quasafen.android.utils

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import kotlin.properties.Delegates

object PlatformUtils {
    @JvmStatic
    var isGoogleServicesAvailable by Delegates.notNull<Boolean>()

    @JvmStatic
    fun setIsGoogleServicesAvailable(context: Context) {
        // Only SUCCESS counts as available; any other status, such as an update being required,
        // stores false.
        isGoogleServicesAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
