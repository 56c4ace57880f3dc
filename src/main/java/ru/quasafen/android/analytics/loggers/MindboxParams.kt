/*
 * Holds the Mindbox identifier key under which product and category guids are sent.
 */
package ru.quasafen.android.analytics.loggers

object MindboxParams {
  const val productCatalog = "productCatalog"
}
