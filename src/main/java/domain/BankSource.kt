/*
 * Each list, QR and sub, refreshes through its own call.
 */
package domain

/** Refreshes the cached bank lists; each call answers whether the cached list is now current. */
interface BankSource {

    suspend fun fetchQrBanks(): Boolean

    suspend fun fetchSubBanks(): Boolean
}
