package sbp.cache

import android.content.Context
import api.SbpApi
import model.CacheKey
import bank.util.parseBankList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import domain.BankSource
import domain.CacheStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class BankRepository(
    private val context: Context,
    private val api: SbpApi,
    private val cache: CacheStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val gson: Gson
) : BankSource {

    /**
     * Returns true when the list was refreshed or the server answered 304, false on any other
     * status or exception. The stored ETag is sent back so an unchanged list is not downloaded
     * again.
     */
    override suspend fun fetchQrBanks(): Boolean = withContext(ioDispatcher) {
        try {
            val etag = cache.load(CacheKey.QR_ETAG)
            val response = api.getQrBankList(url = "https://qr.nspk.ru/proxyapp/c2bmembers.json", code = etag)

            when {
                response.isSuccessful -> {
                    // A null or blank body clears the cached list. A missing ETag header clears
                    // the stored tag, so the next call fetches the full list again.
                    cache.save(CacheKey.QR_BANKS, response.body())
                    cache.save(CacheKey.QR_ETAG, response.headers()["ETag"])
                    // Logos are preloaded into Glide's disk cache after each fresh list, so they
                    // can later be shown from disk.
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

    fun cacheQrLogos() {
        val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
        // Nothing is preloaded when no list is cached or parsing yields null. Each logo has its
        // own try, so one failing entry does not stop the rest.
        cache.load(CacheKey.QR_BANKS)?.parseBankList(gson)?.forEach { bank ->
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(bank.logoUrl)
                    .apply(options)
                    .preload()
            } catch (e: Throwable) {
                "Failed to cache the logo for the ${bank.bankName}"
            }
        }
    }

    /**
     * Same flow as fetchQrBanks, with the sub list's own body and ETag keys.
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
                    .load(bank.logoUrl)
                    .apply(options)
                    .preload()
            } catch (e: Throwable) {
                "Failed to cache the logo for the ${bank.bankName}"
            }
        }
    }
}
