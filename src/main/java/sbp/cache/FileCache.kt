/*
 * Stores each CacheKey's string as a file named by its key inside an sbp_sdk folder under the
 * app's files directory. File access goes through one lock shared by every instance. Saving null
 * or blank text deletes the file, so a later load returns null. Failures are swallowed: save and
 * clear do nothing, load returns null after dropping both ETags, hasData returns false.
 */
package sbp.cache

import android.content.Context
import model.CacheKey
import domain.CacheStore
import java.io.File

internal class FileCache(private val context: Context) : CacheStore {

    companion object {
        /**
         * Held in the companion object, so all FileCache instances in the process share it.
         */
        private val LOCK = Any()
    }

    override fun save(key: CacheKey, data: String?) {
        try {
            // Whitespace-only text counts as absent too and removes the stored file.
            if (data.isNullOrBlank()) {
                clear(key);
                return
            }

            synchronized(LOCK) {
                val folder = File(context.filesDir, "sbp_sdk").apply {
                    mkdirs()
                }
                File(folder, key.key).writeText(data)
            }
        } catch (e: Throwable) {
            "Failed to cache data: ${key.key}"
        }
    }

    override fun load(key: CacheKey): String? {
        return try {
            // Only the existence check and read are locked; the folder is created outside the
            // lock.
            val folder = File(context.filesDir, "sbp_sdk").apply { mkdirs() }
            val file = File(folder, key.key)

            synchronized(LOCK) {
                // A directory with the key's name also gives null.
                if (file.exists() && file.isFile) file.readText() else null
            }
        } catch (e: Throwable) {
            "Failed to get cached data: ${key.key}"
            // A broken cache must not leave stale ETags behind, or the lists would never be reloaded
            clear(CacheKey.QR_ETAG)
            clear(CacheKey.SUB_ETAG)
            null
        }
    }

    fun clear(key: CacheKey) {
        try {
            synchronized(LOCK) {
                val folder = File(context.filesDir, "sbp_sdk").apply {
                    mkdirs()
                }
                // Deleting an absent file simply does nothing.
                File(folder, key.key).apply { delete() }
            }
        } catch (e: Throwable) {
            "Failed to clear cached data: ${key.key}"
        }
    }

    override fun hasData(key: CacheKey): Boolean = try {
        synchronized(LOCK) {
            val folder = File(context.filesDir, "sbp_sdk").apply { mkdirs() }
            val file = File(folder, key.key)
            // An empty file gives false here, although load would return an empty string for it.
            file.exists() && file.isFile && file.length() > 0
        }
    } catch (ignored: Throwable) {
        false
    }
}
