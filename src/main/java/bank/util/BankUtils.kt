/*
 * Package-level helpers for the bank code: the Koin application held by KoinHolder, parsing a bank
 * list JSON with Gson, and checks on a scheme URL's first dot-separated segment. BankUtils exposes
 * the same calls as object methods.
 */
package bank.util

import sbp.payments.sdk.entity.BankDictionary
import bank.model.BankListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.KoinApplication
import di.KoinHolder
import sbp.payments.sdk.exception.SbpLibraryNotInitializedException

/**
 * Throws SbpLibraryNotInitializedException whenever KoinHolder.koin is still null.
 */
internal fun getKoin(): KoinApplication = KoinHolder.koin ?: throw SbpLibraryNotInitializedException

internal fun String.parseBankList(gson: Gson): List<BankDictionary> =
    gson.fromJson<BankListResponse>(this, object : TypeToken<BankListResponse>() {}.type).banks

/**
 * Only the part before the first dot is checked, ignoring case: "QRpay.app" gives true, "pay.qr"
 * gives false.
 */
internal fun String.isQrScheme(): Boolean = split(".").first().contains("qr", ignoreCase = true)

internal fun String.isSubScheme(): Boolean = split(".").first().contains("sub", ignoreCase = true)

/** The helpers above under the names the SDK's classes call them by. */
internal object BankUtils {

    fun koinApplication(): KoinApplication = getKoin()

    fun isQrScheme(schemaUrl: String): Boolean = schemaUrl.isQrScheme()

    fun isSubScheme(schemaUrl: String): Boolean = schemaUrl.isSubScheme()
}
