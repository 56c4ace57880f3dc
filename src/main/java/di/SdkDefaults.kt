/*
 * Wires the SDK's singletons into one Koin module, plus two Retrofit pieces: an interceptor that
 * can reroute bank-list requests through a base address named by a system property, and a
 * converter that returns bodies as strings.
 */
package di

import android.content.Context
import api.SbpApi
import com.google.gson.Gson
import domain.CacheStore
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import sbp.cache.BankRepository
import sbp.cache.FileCache
import sbp.payments.sdk.exception.SbpLibraryNotInitializedException

/** The SDK's default Koin declaration: the bank-list API, the file cache and the repository. */
object SdkDefaults {

    /** Name of the system property that points the bank-list hosts at another address. */
    const val BANKS_URL_PROPERTY: String = "sbp.banks.url"

    val appDeclaration: KoinAppDeclaration = {
        modules(module {
            // Resolved when first needed; throws while the context is unset or already collected.
            single<Context> { KoinHolder.contextReference?.get() ?: throw SbpLibraryNotInitializedException }
            single { Gson() }
            single<CoroutineDispatcher> { Dispatchers.IO }
            single<CacheStore> { FileCache(get()) }
            single<SbpApi> {
                // The @Url given to each SbpApi call overrides this base, which Retrofit still
                // requires; every call passes through the interceptor below.
                Retrofit.Builder()
                    .baseUrl("https://qr.nspk.ru/")
                    .client(OkHttpClient.Builder().addInterceptor(BanksUrlInterceptor).build())
                    .addConverterFactory(StringConverterFactory)
                    .build()
                    .create(SbpApi::class.java)
            }
            // Each get() is resolved by the constructor parameter's type from the singles above.
            single { BankRepository(get(), get(), get(), get(), get()) }
        })
    }

    /**
     * With [BANKS_URL_PROPERTY] set, a request goes to that address with the host as the first
     * path segment (https://qr.nspk.ru/a.json -> <property>/qr.nspk.ru/a.json); else unchanged.
     */
    private val BanksUrlInterceptor = Interceptor { chain ->
        val request = chain.request()
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client; an unparsable value counts as unset.
        val base = System.getProperty(BANKS_URL_PROPERTY)?.toHttpUrlOrNull()
        if (base == null) {
            chain.proceed(request)
        } else {
            // Example: base B/m and a request to host h with path /x/a.json and query v=2 give
            // B/m/h/x/a.json?v=2; the encoded path and query are copied as they are, so nothing is
            // encoded twice.
            val url = base.newBuilder()
                .addPathSegment(request.url.host)
                .addEncodedPathSegments(request.url.encodedPath.removePrefix("/"))
                .encodedQuery(request.url.encodedQuery)
                .build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    /** Hands String bodies over as text. */
    private object StringConverterFactory : Converter.Factory() {
        /**
         * Returning null for other types sends Retrofit to look for another factory; string()
         * reads the whole body into memory.
         */
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? =
            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
    }
}
