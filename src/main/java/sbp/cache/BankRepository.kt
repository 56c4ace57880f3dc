/*
 * Keeps two bank lists, one for qr links and one for sub links, fresh in a CacheStore using
 * ETag-based conditional requests, and serves them as a flow. bankList picks one list from the
 * link, runs the matching fetch, then reads the list back from the cache whatever the fetch
 * returned, so a failed refresh still yields the last stored list. Each fetch sends the stored
 * ETag, stores the new body and ETag on success, then preloads every logo in that list into
 * Glide's disk cache. Fetches run on ioDispatcher and turn any thrown error into false.
 */
package sbp.cache

import android.content.Context
import api.SbpApi
import model.CacheKey
import bank.util.BankUtils
import bank.util.parseBankList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import domain.BankSource
import domain.CacheStore
import sbp.payments.sdk.entity.BankDictionary
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal class BankRepository(
    private val context: Context,
    private val api: SbpApi,
    private val cache: CacheStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val gson: Gson
) : BankSource {

    /** The payment link last given by SBP; bankList falls back to it when given none. */
    private var url: String? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    /**
     * Refreshes the list the link's kind names (the sub list for a sub link, else the qr list),
     * then emits the cached list, or an empty one when none could be had.
     */
    fun bankList(url: String?): Flow<List<BankDictionary>> = flow {
        // A null argument falls back to the link stored by setUrl; if both are null, sub is false
        // and the qr list is used, since the null let result is not equal to true.
        val sub = (url ?: this@BankRepository.url)?.let { BankUtils.isSubScheme(schemaUrl = it) } == true
        if (sub) fetchSubBanks() else fetchQrBanks()
        // The cache is read even when the fetch returned false.
        val cached = cache.load(if (sub) CacheKey.SUB_BANKS else CacheKey.QR_BANKS)
        // A missing entry or a parse failure both give an empty list, so exactly one value is
        // always emitted.
        emit(cached?.let { runCatching { it.parseBankList(gson) }.getOrNull() }.orEmpty())
    }

    /**
     * True means the cache holds the current list (fresh body or 304); any other status or
     * exception gives false.
     */
    override suspend fun fetchQrBanks(): Boolean = withContext(ioDispatcher) {
        try {
            // Null on first run, when no ETag has been stored yet.
            val etag = cache.load(CacheKey.QR_ETAG)
            val response = api.getQrBankList(url = "https://qr.nspk.ru/proxyapp/c2bmembers.json", code = etag)

            when {
                response.isSuccessful -> {
                    cache.save(CacheKey.QR_BANKS, response.body())
                    cache.save(CacheKey.QR_ETAG, response.headers()["ETag"])
                    // Logos are read back from the just-saved cache, not from the response object.
                    cacheQrLogos()
                    true
                }

                // 304: the cached list is still up to date
                response.code() == 304 -> true
                else -> false
            }
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Errors are caught per bank, so one bad logo URL does not stop the rest from preloading.
     */
    fun cacheQrLogos() {
        val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
        cache.load(CacheKey.QR_BANKS)?.parseBankList(gson)?.forEach { bank ->
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(bank.logoURL)
                    .apply(options)
                    .preload()
            } catch (e: Throwable) {
                "Failed to cache the logo for the ${bank.bankName}"
            }
        }
    }

    /**
     * Mirrors fetchQrBanks but uses the sub endpoint and the SUB_BANKS and SUB_ETAG keys.
     */
    override suspend fun fetchSubBanks(): Boolean = withContext(ioDispatcher) {
        try {
            val etag = cache.load(CacheKey.SUB_ETAG)
            val response = api.getSubBankList(url = "https://sub.nspk.ru/proxyapp/c2bmembers.json", code = etag)

            when {
                response.isSuccessful -> {
                    cache.save(CacheKey.SUB_BANKS, response.body())
                    cache.save(CacheKey.SUB_ETAG, response.headers()["ETag"])
                    cacheSubLogos()
                    true
                }

                // 304: the cached list is still up to date
                response.code() == 304 -> true
                else -> false
            }
        } catch (e: Throwable) {
            false
        }
    }

    fun cacheSubLogos() {
        val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

        cache.load(CacheKey.SUB_BANKS)?.parseBankList(gson)?.forEach { bank ->
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(bank.logoURL)
                    .apply(options)
                    .preload()
            } catch (e: Throwable) {
                "Failed to cache the logo for the ${bank.bankName}"
            }
        }
    }
}
