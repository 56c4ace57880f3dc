/*
 * Lazily builds one KoinApplication under a lock once a live context is set; while the context is
 * unset or collected it stays null, and once built it is kept.
 */
package di

import android.content.Context
import java.lang.ref.WeakReference
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication

/** The SDK's own Koin (apart from any global one) and what SBP.init gives to build it. */
object KoinHolder {

    var appDeclaration: KoinAppDeclaration? = null

    var contextReference: WeakReference<Context>? = null

    /** Built from [appDeclaration] on first use once the context is set; null before SBP.init. */
    var koin: KoinApplication? = null
        @Synchronized get() {
            if (field == null && contextReference?.get() != null) {
                field = appDeclaration?.let { koinApplication(it) }
            }
            return field
        }
}
