/*
 * Text storage keyed by the fixed CacheKey entries; FileCache implements it.
 */
package domain

import model.CacheKey

/** Text entries stored under a [CacheKey]. */
interface CacheStore {

    fun save(key: CacheKey, data: String?)

    fun load(key: CacheKey): String?

    fun hasData(key: CacheKey): Boolean
}
