/*
 * Two Retrofit calls that fetch the QR and sub bank lists as raw text from a full address given
 * per call, with the stored ETag attached.
 */
package api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * The bank-list hosts. [code] is the stored ETag, sent as If-None-Match (left out when null), so an
 * unchanged list comes back as 304 without a body.
 */
interface SbpApi {

    @GET
    suspend fun getQrBankList(@Url url: String, @Header("If-None-Match") code: String?): Response<String>

    @GET
    suspend fun getSubBankList(@Url url: String, @Header("If-None-Match") code: String?): Response<String>
}
